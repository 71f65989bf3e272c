package com.meldara.gis.projectmanager.model;

import com.meldara.gis.hiqiipe.entity.Project;

/**
 * One row of the project list: the project and whether it is ticked in multiple choice.
 */
public class ProjectItem {
    private Project project;
    private boolean select;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
