/*
 * Declares one callback, delProject, that receives a list of strings.
 */
package com.meldara.gis.projectmanager.view;

import java.util.ArrayList;

public interface IDelProjectCallback {
    void delProject(ArrayList<String> list);
}
