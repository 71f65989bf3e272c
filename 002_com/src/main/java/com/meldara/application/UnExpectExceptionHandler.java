/*
 * Process-wide uncaught-exception handler that saves map data, shows an error toast and schedules
 * an app restart. init must run first: it stores the context and the previous default handler,
 * then installs this object. On a crash it asks MapFragment to save its temporary data, and
 * handlerException logs the error and shows a toast. handlerException returns true for any
 * non-null throwable, so the previous handler runs only for a null throwable when one was saved.
 * Otherwise a background thread waits three seconds, sets an alarm to launch StartActivity, and
 * kills the process.
 */
package com.meldara.application;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.StartActivity;
import com.meldara.log.LogUtil;

/**
 * 未捕获异常处理: 保存临时数据、提示错误并重启应用
 */
public class UnExpectExceptionHandler implements Thread.UncaughtExceptionHandler  {
    public static final String TAG = "UnExpectExceptionHandler";

    @SuppressLint("StaticFieldLeak")
    private static UnExpectExceptionHandler mInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private IGlobalException mToldException;
    public void setToldException(IGlobalException ietion){
        mToldException = ietion;
    }


    /**
     * Lazy creation without synchronization. The restart path sets mInstance to null, so a later
     * call builds a fresh instance that needs init again.
     */
    public static UnExpectExceptionHandler getInstance() {

        if(mInstance == null) {
            mInstance = new UnExpectExceptionHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        // Captured before this object replaces it, so uncaughtException can still delegate to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        if(MapFragment.getInstance()!=null){
            MapFragment.getInstance().saveTempDataInException();
        }
         if(!handlerException(e) && mDefaultHandler!=null) {
            mDefaultHandler.uncaughtException(t, e);
         } else {
             if(mDefaultHandler !=null) {
                 mDefaultHandler =null;
             }
             if(mInstance !=null) {
                 mInstance =null;
             }
            new Thread(){
                @Override
                public void run() {
                    // Give the error toast time to be shown before the process is ended.
                    try {
                        // The 3000 ms pause gives the toast thread time to show its message before
                        // the process is killed.
                        Thread.sleep(3000);
                    } catch (InterruptedException ignored) {
                    }
                    //1秒钟后重启应用
                    Intent i = new Intent(mContext,StartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent restartIntent = PendingIntent.getActivity(
                            mContext, 0, i,
                            PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
                    // RTC uses wall-clock time, so the restart fires 1000 ms after the alarm is
                    // set. The alarm is held by the system and outlives the process killed below.
                    mgr.set(AlarmManager.RTC,
                            System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用

                    Process.killProcess(Process.myPid());
                    System.exit(10);
                }
            }.start();
        }
    }

    public boolean handlerException(Throwable ex) {
        if(ex == null) {
            return false;
        }

        ex.getLocalizedMessage();
        ex.getStackTrace();
        String msg = ex.getMessage();

        // The message is the localized prefix, a CRLF, then the exception message. A null message
        // appears as the text "null".
        String errInfo = mContext.getString(R.string.error_unExpect_Msg)+ "\r\n" + msg+"";

        LogUtil.addError(ex,TAG,"handlerException");
        // A toast needs a thread with a Looper, so this new thread prepares one. Looper.loop never
        // returns here, which keeps the thread alive until the process is killed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, errInfo, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
        return true;
    }
}
