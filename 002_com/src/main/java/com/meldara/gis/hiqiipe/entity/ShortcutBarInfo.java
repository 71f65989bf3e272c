/*
 * Stores which shortcut-bar buttons are shown, grouped by the collect screen, the lofting screen
 * and other modules, as one row of booleans. Unlike the other entities here, it names its table
 * and columns with string literals inside the annotations, so those strings are the only place the
 * stored names are kept. Each flag has an is and set accessor pair and starts false on a new
 * object.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 快捷工具栏开关
 *
 */
@Table(name = "ShortcutBarInfo")
public class ShortcutBarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key column named by the literal Id; 0 until setId is called.
     */
    @Id(column = "Id")
    private int Id;

    /**
     * 采集界面
     */
    @Column(column = "IsShowShortcutBarCollectAmendNode")
    private boolean IsShowShortcutBarCoolectAmendNode;//修改节点
    @Column(column = "IsShowShortcutBarCollectDetialPoint")
    private boolean IsShowShortcutBarCollectDetialPoint;//碎部点
    @Column(column = "IsShowShortcutBarCollectPPKSurvey")
    private boolean IsShowShortcutBarCollectPPKSurvey;//PPK采集
    /**
     * 放样界面
     */
    @Column(column = "IsShowShortcutBarLoftImport")
    private boolean IsShowShortcutBarLoftImport;//直接导入
    /**
     * 其它 模块
     */
    @Column(column = "IsShowShortcutBarOthersNtripSetting")
    private boolean IsShowShortcutBarOtherNtripSetting;//NTRIP设置
    /**
     * The sketch and photograph flags use Others in both their field and column names.
     */
    @Column(column = "IsShowShortcutBarOthersSketch")
    private boolean IsShowShortcutBarOthersSketch;//绘图
    @Column(column = "IsShowShortcutBarOthersPhotograph")
    private boolean IsShowShortcutBarOthersPhotograph;//拍照


    /**
     * 采集界面
     */
    public boolean isShowShortcutBarCoolectAmendNode() {
        // The accessor names follow the field's Coolect spelling, while the stored column is
        // IsShowShortcutBarCollectAmendNode; the table uses the column literal, not the field
        // name.
        return IsShowShortcutBarCoolectAmendNode;
    }

    public void setShowShortcutBarCoolectAmendNode(boolean showShortcutBarCoolectAmendNode) {
        IsShowShortcutBarCoolectAmendNode = showShortcutBarCoolectAmendNode;
    }

    /**
     * DetialPoint is spelled the same way in the field, column and accessor names, so lookups must
     * use that form.
     */
    public boolean isShowShortcutBarCollectDetialPoint() {
        return IsShowShortcutBarCollectDetialPoint;
    }

    public void setShowShortcutBarCollectDetialPoint(boolean showShortcutBarCollectDetialPoint) {
        IsShowShortcutBarCollectDetialPoint = showShortcutBarCollectDetialPoint;
    }

    public boolean isShowShortcutBarCollectPPKSurvey() {
        return IsShowShortcutBarCollectPPKSurvey;
    }

    public void setShowShortcutBarCollectPPKSurvey(boolean showShortcutBarCollectPPKSurvey) {
        IsShowShortcutBarCollectPPKSurvey = showShortcutBarCollectPPKSurvey;
    }

    /**
     * 放样界面
     */

    public boolean isShowShortcutBarLoftImport() {
        // The lofting screen has a single flag, for direct import.
        return IsShowShortcutBarLoftImport;
    }

    public void setShowShortcutBarLoftImport(boolean showShortcutBarLoftImport) {
        IsShowShortcutBarLoftImport = showShortcutBarLoftImport;
    }


    /**
     * 其它界面
     */
    public boolean isShowShortcutBarOtherNtripSetting() {
        // The field and accessors use Other while the column literal uses Others; renaming the
        // field leaves the stored column IsShowShortcutBarOthersNtripSetting as it is.
        return IsShowShortcutBarOtherNtripSetting;
    }

    public void setShowShortcutBarOtherNtripSetting(boolean showShortcutBarOtherNtripSetting) {
        IsShowShortcutBarOtherNtripSetting = showShortcutBarOtherNtripSetting;
    }

    /**
     * These accessors put photograph before sketch, the reverse of the field order; the order has
     * no effect on the stored row.
     */
    public boolean isShowShortcutBarOthersPhotograph() {
        return IsShowShortcutBarOthersPhotograph;
    }

    public void setShowShortcutBarOthersPhotograph(boolean showShortcutBarOthersPhotograph) {
        IsShowShortcutBarOthersPhotograph = showShortcutBarOthersPhotograph;
    }

    public boolean isShowShortcutBarOthersSketch() {
        return IsShowShortcutBarOthersSketch;
    }

    public void setShowShortcutBarOthersSketch(boolean showShortcutBarOthersSketch) {
        IsShowShortcutBarOthersSketch = showShortcutBarOthersSketch;
    }


    /**
     * The id accessors come last; the id is 0 until set.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
