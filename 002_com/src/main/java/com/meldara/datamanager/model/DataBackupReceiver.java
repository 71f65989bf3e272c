/*
 * Copies the current project folder into a Backup subfolder named after the project whenever the
 * backup alarm fires. The folder is read from the intent and the project from ProjectEntity. The
 * copy runs on a worker thread while goAsync keeps the broadcast open.
 */
package com.meldara.datamanager.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldara.database.ProjectEntity;
import com.meldara.log.LogUtil;
import com.meldara.utils.file.Helper;

public class DataBackupReceiver extends BroadcastReceiver {
    public DataBackupReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null project only logs the end of the backup, and nothing is copied.
        if(ProjectEntity.getInstance() == null){
            LogUtil.d("Databackup","数据备份结束--->项目异常");
        }else{
            try {
                // Without a project folder there is nothing to copy, so the receiver returns
                // before going async.
                if(ProjectEntity.getInstance().getPrjDir() == null){
                    LogUtil.d("Databackup","数据备份异常--->mProjectInfo为空");
                    return;
                }
                final String prjDir = ProjectEntity.getInstance().getPrjDir();
                final String prjName = ProjectEntity.getInstance().getProjectName();
                // For example, main path /sd and project P give /sd/Backup/P.
                final String backupDir = intent.getStringExtra(DataBackupService.Main_Path_Tag)+"/Backup/" + prjName;
                // The copy runs on its own thread; the broadcast is kept open until it ends.
                final PendingResult pendingResult = goAsync();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Helper.copyFolder(prjDir, backupDir);
                        LogUtil.d("Databackup","数据备份结束--->"+prjDir+"--->"+prjName);
                        // Called only after the copy and the log step, which ends the async
                        // broadcast.
                        pendingResult.finish();
                    }
                }).start();
            } catch (Exception e) {
                // An exception here is only printed; in that case goAsync may not have run.
                e.printStackTrace();
            }
        }
    }
}
