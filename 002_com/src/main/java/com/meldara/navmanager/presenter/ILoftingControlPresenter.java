/*
 * Presenter contract for the lofting calculation: a coordinate converter can be injected, a point
 * or point list stored and read back, and calculate turns a point list plus input type into a
 * LoftingInfo.
 */
package com.meldara.navmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.navmanager.model.LoftingInfo;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;

import java.util.ArrayList;

public interface ILoftingControlPresenter extends BasePresenter {
    public void setConvert (CoordinateConverter converter);

    void setLoftPoint(LoftingPoint loftingPoint);
    void setLoftPoints(ArrayList<LoftingPoint> loftingPoints);

    public LoftingInfo calculate (ArrayList<LoftingPoint> loftingPoints, TextModel.InputType inputType);

    public LoftingPoint getLoftPoint ();
    public ArrayList<LoftingPoint> getLoftPoints ();

}
