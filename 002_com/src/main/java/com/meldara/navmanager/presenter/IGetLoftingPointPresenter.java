/*
 * Presenter contract for choosing lofting points: points are stored and read back per import way,
 * and the three check methods validate a chosen DTL, TXT or CSV file before its points can be read
 * back.
 */
package com.meldara.navmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;

import java.io.File;
import java.util.ArrayList;

public interface IGetLoftingPointPresenter extends BasePresenter {

    public void setLoftPoint(TextModel.ImportWay importWay, LoftingPoint loftPoint);
    public void setLoftPoints(TextModel.ImportWay importWay, ArrayList<LoftingPoint> loftPoints);

    public LoftingPoint getLoftPoint(TextModel.ImportWay importWay);
    public ArrayList<LoftingPoint> getLoftPoints(TextModel.ImportWay importWay);

    public boolean checkDtlFile (File file);
    public boolean checkTxtFile (File file);
    public boolean checkCsvFile (File file);


}
