/*
 * Lists node edit actions with fixed integer codes from 0 to 3, which toInt returns.
 */
package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public enum  EditNodeType implements Serializable {
    Type_Move(0),
    Type_Insert(1),
    Type_Delete(2),
    Type_Save(3);


    EditNodeType(int value)
    {
        mValue=value;
    }

    private int mValue=0;

    public int toInt()
    {
        return mValue;
    }
}
