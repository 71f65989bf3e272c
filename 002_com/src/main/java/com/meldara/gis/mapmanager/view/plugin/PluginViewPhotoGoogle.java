/*
 * Opens the camera screen from the Google map view, with the current project's photo folder as the
 * target path. takePhoto sets the tools item's path to the project's photos directory and places
 * the item in a Bundle keyed by a resource string. It nests that Bundle in the Intent under the
 * same key and sets Camera_Mode to 1 before starting the activity.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPhotoPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPhotoView;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.presenter.ToolsSettingInfoHelper;
import com.meldara.peripheral.view.ItemViews.CameraActivity;

public class PluginViewPhotoGoogle extends BasePluginView implements IPluginPhotoView{

    public static final String CAMERA_MODE = "Camera_Mode";

    IPluginPhotoPresenter mPluginPhotoPresenter;

    public PluginViewPhotoGoogle(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void takePhoto() {

        Intent intent = new Intent(mContext, CameraActivity.class);
        Bundle mBundle = new Bundle();
        intent.putExtra(CAMERA_MODE, 1);

        ToolsSettingInfoHelper helper = ToolsSettingInfoHelper.getInstance();
        ToolsItemInfo toolsItemInfo = helper.getToolsItemInfo();

        ProjectEntity projectEntity = ProjectEntity.getInstance();
        String picDir = projectEntity.getProjectInfo().getPhotosDir();
        toolsItemInfo.setPath(picDir);

        // One key serves both levels: the Intent extra holds the Bundle, and the Bundle holds the
        // item.
        mBundle.putSerializable(mContext.getString(R.string.activity_tools_photograph), toolsItemInfo);
        intent.putExtra(mContext.getString(R.string.activity_tools_photograph), mBundle);
        mContext.startActivity(intent);    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
        // A presenter that is not an IPluginPhotoPresenter makes this cast throw.
        mPluginPhotoPresenter = (IPluginPhotoPresenter) presenter;
    }
}
