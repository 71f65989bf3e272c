/*
 * Stores the two lofting accuracy settings, a prompt accuracy and an accuracy, as one database
 * row. The table and column names come from Lofting_Table_Info through xUtils annotations.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 放样配置
 *
 */
@Table(name = Lofting_Table_Info.TableName)
public class Lofting implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Id(column = Lofting_Table_Info.Id)
    private int Id;

    /**
     * Both accuracies are doubles with no range check, so zero or negative values are kept as
     * given.
     */
    @Column(column = Lofting_Table_Info.LoftPromptPrecisionAccuracy)
    private double LoftPromptPrecisionAccuracy;//放样精度提示 精度
    @Column(column = Lofting_Table_Info.LoftPrecisionAccuracy)
    private double LoftPrecisionAccuracy;//放样精度 精度


    public double getLoftPromptPrecisionAccuracy() {
        return LoftPromptPrecisionAccuracy;
    }

    public void setLoftPromptPrecisionAccuracy(double loftPromptPrecisionAccuracy) {
        LoftPromptPrecisionAccuracy = loftPromptPrecisionAccuracy;
    }

    public double getLoftPrecisionAccuracy() {
        return LoftPrecisionAccuracy;
    }

    public void setLoftPrecisionAccuracy(double loftPrecisionAccuracy) {
        LoftPrecisionAccuracy = loftPrecisionAccuracy;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
