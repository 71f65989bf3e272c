/*
 * Outer list of tool categories: each row shows a ToolsClassify title over a nested RecyclerView
 * of its items driven by a ToolsItemAdapter, as a vertical list in portrait or a two-column grid
 * otherwise. A tap on an item reaches openSettingDetails, which resolves the target activity from
 * the item's class name and then branches on the item's title. Photo, video and record set a media
 * subfolder. The coordinate-system and dictionary tools let the static IGetDataCallBack fill the
 * intent and are launched directly. A fixed set of titles only shows a "Coming Soon!" toast. The
 * remaining cases get a storage path and the screen-on flag, then are started.
 */
package com.meldara.peripheral.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meldara.controlset.adapter.BaseClassifyRecyclerViewAdapter;
import com.meldara.controlset.adapter.BaseItemRecyclerViewAdapter;
import com.meldara.database.ProjectEntity;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.ToolsClassify;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.presenter.ToolsSettingInfoHelper;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.ExternalStorage;

import java.io.File;
import java.util.List;

/**
 * <p>
 * Description: 工具分类的适配器
 * </p>
 */
public class ToolsClassifyAdapter extends BaseClassifyRecyclerViewAdapter {

    /**
     * The application context is kept for the toasts, while navigation uses the inherited
     * mActivity.
     */
    private Context mcontext;

    private List<ToolsClassify> mToolsClassifies;

    /**
     * Static and shared by every instance, so it must be registered through setIGetDataCallback
     * before a coordinate-system or dictionary item is tapped.
     */
    private static IGetDataCallBack mIGetDataCallback;

    private boolean mIsScreenOn;

    /**
     * Same key value as ToolsActivity.SCREENON_TAG, so the screen-on choice travels under one
     * name.
     */
    public static final String SCREENON_TAG = "ScreenOn_Tag";
	private String commingsoon = "Coming Soon!";

    public static void setIGetDataCallback(IGetDataCallBack IGetDataCallback) {
        mIGetDataCallback = IGetDataCallback;
    }

    /**
     * 构造方法
     *
     * @param activity the current activity
     * @param list     the data
     */
    public ToolsClassifyAdapter(Activity activity, List<?> list, boolean isScreenOn) {
        super(activity, list);
        mcontext = activity.getApplicationContext();
        // Uses the base class's stored list, so the list passed in must hold ToolsClassify
        // objects.
        mToolsClassifies = (List<ToolsClassify>) mArrayList;
        mIsScreenOn = isScreenOn;
    }

    /**
     * 自定义的界面展示
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        // 分类的名字
        holder.mClassifyTextView.setText(mToolsClassifies.get(position).getTitle());
        // 相应的设置项的适配器
        ToolsItemAdapter adapter = new ToolsItemAdapter(mActivity,
                mToolsClassifies.get(position).getToolsItemInfos());
        // A new child adapter and listener are created on every bind; the listener casts its data
        // to ToolsItemInfo, which matches the tag ToolsItemAdapter puts on each row.
        adapter.setOnItemClickListener(new BaseItemRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                openSettingDetails(view, (ToolsItemInfo) data);
            }
        });
        // 竖屏用列表布局，横屏用格子布局
        if (SystemHelper.isOrientationPortrait(mActivity)) // 竖屏
        {
            // The orientation is checked on every bind, so after a rotation the rebound rows
            // switch between list and grid layouts.
            holder.mSettingsClassifyList.setLayoutManager(new LinearLayoutManager(mActivity));
        } else {
            holder.mSettingsClassifyList.setLayoutManager(new GridLayoutManager(mActivity, 2)); // 横屏
        }
        holder.mSettingsClassifyList.setAdapter(adapter);
    }

    private void openSettingDetails(View v, ToolsItemInfo toolsItemInfo) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The class is resolved before any title branch, so an unresolvable class name ends in
            // the catch below even for titles that would only show a toast.
            String className = toolsItemInfo.getClassName();
            //设置跳转的类
            intent.setClass(mActivity, Class.forName(className));
            // The helper's singleton ToolsItemInfo is reused, so each launch overwrites its path
            // before it is serialised into the bundle.
            ToolsItemInfo infoBean = ToolsSettingInfoHelper.getInstance().getToolsItemInfo();
            //发送bundle数据
            //存储照片或视频的目录根据工程名做下处理 否则没有工程名则用默认path

            String mediaType = "";
            // Titles are matched against localised string resources, so a title from the XML must
            // equal one of these strings exactly to get its special handling.
            if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_photograph))) {
                mediaType = mActivity.getString(R.string.directory_layout_root_media_photo);
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_video))) {
                mediaType = mActivity.getString(R.string.directory_layout_root_media_video);
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_record))) {
                mediaType = mActivity.getString(R.string.directory_layout_root_media_voice);
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_coord_system))) {
                // 其他activity在启动时需要从上个activity中获取数据，交给统一的IGetDataCallback接口实现类来获取数据
                mIGetDataCallback.getCoordinateSystemActivityData(intent);
                // The callback supplies all of this intent's extras; no path or screen-on flag is
                // added before launch.
                mActivity.startActivity(intent);
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_dic))) {
                mIGetDataCallback.getDicManagerActivityData(intent);
                mActivity.startActivity(intent);
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_calculator))) {
               
			   // The tap ends here without starting the resolved class.
			   Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_calculate_triangle))) {
                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_calculate_included_angle))) {

                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_calculate_equidistant_point))) {

                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_unit_conversion))) {

                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_file_browser))) {

                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            } else if (toolsItemInfo.getTitle().equals(mActivity.getString(R.string.activity_tools_project_calendar))) {

                Toast.makeText(mcontext, commingsoon, Toast.LENGTH_SHORT).show();
                return;
            }
            // A title that matches no branch reaches this point with an empty mediaType, so its
            // path ends at the media folder followed by a separator.
            String path;

            // The project folder is used only when a project instance exists with a non-empty name
            // and a non-null map; otherwise the default location is used.
            if (ProjectEntity.getInstance() != null && (!TextUtils.isEmpty(ProjectEntity.getInstance().getProjectName()))
                    && (ProjectEntity.getInstance().getMap() != null)) {
                // With project dir D, media folder name M and media type T, the path becomes
                // D/M/T.
                path = ProjectEntity.getInstance().getProjectInfo().getProjectDir() + File.separator + mActivity.getString(R.string.directory_layout_root_media) + File.separator + mediaType;
            } else {
                // The SD card path and the root directory string are joined without a separator,
                // so one of them must supply it.
                path = ExternalStorage.getSdCardPath() + mActivity.getString(R.string.directory_layout_root) + File.separator + mActivity.getString(R.string.directory_layout_root_media) + File.separator + mediaType;
            }
            infoBean.setPath(path);
            // The bundle is stored under the item's title, both inside the bundle and as the
            // intent extra, so the receiving activity needs that same title to read it.
            bundle.putSerializable(toolsItemInfo.getTitle(), infoBean);
            intent.putExtra(toolsItemInfo.getTitle(), bundle);
            // Passes the flag received from ToolsActivity on to the launched tool.
            intent.putExtra(SCREENON_TAG, mIsScreenOn);
            mActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A missing class is only logged and printed, so the tap does nothing visible.
            LogUtil.addError(e, "ToolsClassifyAdapter.java", "openSettingDetails()");
            e.printStackTrace();
        }
    }
}
