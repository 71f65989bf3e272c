/*
 * An empty INewDamModel implementation with no state or behaviour.
 */
package com.meldara.coordinatemanager.model;

import com.meldara.coordinatemanager.base.INewDamModel;

public class NewDamModelImpl implements INewDamModel {

    public NewDamModelImpl() {
        super();
    }
}
