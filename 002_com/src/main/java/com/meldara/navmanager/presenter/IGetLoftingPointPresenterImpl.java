/*
 * Collects lofting points for the point-picking view, keyed by import way. A DTL, TXT or CSV file
 * goes through the matching check method, which validates it with DtlFileHelper and keeps the
 * points it yields; getLoftPoints(FromDtlFile) then returns them, so a check call must come first.
 * Map and input ways are not stored by setLoftPoint. The last constructed instance is reachable
 * through getInstance.
 */
package com.meldara.navmanager.presenter;

import android.content.Context;

import com.meldara.navmanager.model.DtlFileHelper;
import com.meldara.navmanager.model.LoftingInfo;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/*
    这个View获取放样点方式：
        1 = 地图选点FromMap
        2 = 手动输入点位FromInput
        3 = 从收藏点获取FromFavorites
        4 = 从Dtl文件导入FromDtlFile
        5 = 从已采集特征点获取FromCollectedFeatures
 */

public class IGetLoftingPointPresenterImpl implements IGetLoftingPointPresenter {
    private static final String TAG = IGetLoftingPointPresenterImpl.class.getSimpleName();
    /**
     * Holds the most recently constructed presenter weakly. getInstance returns null before any
     * presenter is built, or once that presenter is no longer referenced elsewhere.
     */
    private static WeakReference<IGetLoftingPointPresenter> mInstance;
    private Context mContext;
    private LoftingPoint mLoftingPoint;

    private ArrayList<LoftingPoint> mLoftingPoints;
    private LoftingInfo mLoftingInfo;
    private File mDtlFile;
    private IGetLoftingPointView mIGetLoftingPointView;

    private DtlFileHelper mDtlFileHelper;

    public IGetLoftingPointPresenterImpl (Context context, IGetLoftingPointView getLoftingPointView) {
        mIGetLoftingPointView = getLoftingPointView;
        mContext = context;
        // Each construction replaces the weak reference, so getInstance returns the newest
        // presenter, not the first.
        mInstance = new WeakReference<IGetLoftingPointPresenter>(this);
        // One helper per presenter, shared by all three check methods, which read their points
        // from it after validation.
        mDtlFileHelper = new DtlFileHelper(mContext);
    }

    public static IGetLoftingPointPresenter getInstance () {
        return mInstance == null ? null : mInstance.get();
    }

    @Override
    public void setLoftPoint(TextModel.ImportWay importWay, LoftingPoint loftPoint) {
        // A null way is ignored; map and input ways leave the stored point unchanged, and every
        // other way stores loftPoint, even null.
        if (importWay != null) {
            switch (importWay) {
                case FromMap:
                case FromInput:
                    break;
                default:
                    mLoftingPoint = loftPoint;
                    break;
            }
        }
    }

    @Override
    public void setLoftPoints(TextModel.ImportWay importWay, ArrayList<LoftingPoint> loftPoints) {

    }

    @Override
    public LoftingPoint getLoftPoint(TextModel.ImportWay importWay) {
        if (importWay == null) {
            return null;
        }
        // Map and input ways return whatever point is stored; any other way clears the stored
        // point first, so it returns null.
        switch (importWay) {
            case FromMap:
            case FromInput:
                break;
            default:
                mLoftingPoint = null;
                break;
        }
        return mLoftingPoint;
    }

    @Override
    public ArrayList<LoftingPoint> getLoftPoints(TextModel.ImportWay importWay) {
        if (importWay == null) {
            return null;
        }
        switch (importWay) {
            case FromMap:
            case FromInput:
                break;
            case FromDtlFile:
                // An empty list becomes null, so callers see null both before any file was checked
                // and after a failed check.
                if (mLoftingPoints == null || mLoftingPoints.isEmpty()) {
                    mLoftingPoints = null;
                }
                break;
            default:
                // Favorites, collected features and any other way replace the stored list with a
                // new empty one, discarding points read from a file.
                mLoftingPoints = new ArrayList<>();
                break;
        }
        return mLoftingPoints;
    }

    @Override
    public boolean checkDtlFile(File file) {
        mDtlFile = file;
        boolean isOK = false;

        // The list is cleared in place, so a list already handed out by getLoftPoints is emptied
        // too; after a failed check the empty list remains.
        if (mLoftingPoints == null) {
            mLoftingPoints = new ArrayList<>();
        }

        if (!mLoftingPoints.isEmpty()) {
            mLoftingPoints.clear();
        }

        // Existence and directory checks run first, and short-circuiting means getLoftingPoints is
        // read only after both isDtlFile and isDtlFileOK pass.
        if ((mDtlFile != null)
                && (mDtlFile.exists())
                && (!mDtlFile.isDirectory())) {
            if ((mDtlFileHelper.isDtlFile(mDtlFile))
                    && (mDtlFileHelper.isDtlFileOK(mDtlFile))) {
                mLoftingPoints = mDtlFileHelper.getLoftingPoints();
                isOK = true;
            }
        }

        return isOK;
    }

    @Override
    public boolean checkTxtFile(File file) {
        // Same steps as checkDtlFile but with the helper's TXT tests; the file is still kept in
        // mDtlFile.
        mDtlFile = file;
        boolean isOK = false;

        if (mLoftingPoints == null) {
            mLoftingPoints = new ArrayList<>();
        }

        if (!mLoftingPoints.isEmpty()) {
            mLoftingPoints.clear();
        }

        if ((mDtlFile != null)
                && (mDtlFile.exists())
                && (!mDtlFile.isDirectory())) {
            if ((mDtlFileHelper.isTxtFile(mDtlFile))
                    && (mDtlFileHelper.isTxtFileOK(mDtlFile))) {
                mLoftingPoints = mDtlFileHelper.getLoftingPoints();
                isOK = true;
            }
        }

        return isOK;
    }

    @Override
    public boolean checkCsvFile(File file) {
        // Same steps as checkDtlFile, validated with the helper's CSV tests before its points
        // replace the list.
        mDtlFile = file;
        boolean isOK = false;

        if (mLoftingPoints == null) {
            mLoftingPoints = new ArrayList<>();
        }

        if (!mLoftingPoints.isEmpty()) {
            mLoftingPoints.clear();
        }

        if ((mDtlFile != null)
                && (mDtlFile.exists())
                && (!mDtlFile.isDirectory())) {
            if ((mDtlFileHelper.isCsvFile(mDtlFile))
                    && (mDtlFileHelper.isCsvFileOK(mDtlFile))) {
                mLoftingPoints = mDtlFileHelper.getLoftingPoints();
                isOK = true;
            }
        }

        return isOK;
    }
}
