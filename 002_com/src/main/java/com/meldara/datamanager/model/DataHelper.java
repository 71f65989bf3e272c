/*
 * Builds a layer's data folder path beside the project map file, for example /p/a.map with layer
 * roads giving /p/roads.data/.
 */
package com.meldara.datamanager.model;

import com.meldara.database.ProjectEntity;
import com.meldara.utils.file.Helper;

import java.io.File;

public class DataHelper {

    public static String getLayerPath(String layerName) {
    	return new File( ProjectEntity.getInstance().getProjectInfo().getMapPath()).getParentFile().getAbsolutePath() + "/" + Helper.getFileNameNoEx(layerName) + ".data/";
    }
}
