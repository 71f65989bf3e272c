/*
 * Groups ToolsItemInfo entries under one titled category. The list lives in the base class's
 * classify list, so base-class code and these typed accessors read and write the same data.
 */
package com.meldara.peripheral.model;

import com.meldara.controlset.base.BaseClassify;

import java.util.List;

public class ToolsClassify extends BaseClassify {
    /**
     * 工具集列表信息
     */
    private List<ToolsItemInfo> mToolsItemInfos;

    public ToolsClassify() {
    }

    public ToolsClassify(String title, String titleResourceStr, List<ToolsItemInfo> toolsItemInfos) {
        super(title, titleResourceStr, toolsItemInfos);
    }

    /**
     * Unchecked cast of the base list. It holds only while everything stored there is a
     * ToolsItemInfo.
     */
    public List<ToolsItemInfo> getToolsItemInfos() {
        return (List<ToolsItemInfo>) super.getClassifyArrayList();
    }

    public void setToolsItemInfos(List<ToolsItemInfo> toolsItemInfos) {
        super.setClassifyArrayList(toolsItemInfos);
    }

    @Override
    public String toString() {
        // Reads the base class list. An unset list yields the title, a tab
        // and "null".
        String result = this.mTitle;

        if (getToolsItemInfos() == null) {
            result += "\tnull";
            return result;
        }

        // Each item appends a tab, its title, a tab and its parameters. For example, category
        // "Camera" holding item "Photo" with parameters "1;2" gives "Camera\tPhoto\t1;2".
        for (ToolsItemInfo item : getToolsItemInfos()) {
            result += "\t" + item.getTitle() + "\t" + item.getParameters();
        }

        return result;
    }
}
