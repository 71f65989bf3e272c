/*
 * Presenter for the new coordinate system window that connects an INewDamView to an INewDamModel
 * and creates its own model instance.
 */
package com.meldara.coordinatemanager.presenter;

import com.meldara.coordinatemanager.base.INewDamModel;
import com.meldara.coordinatemanager.base.INewDamPresenter;
import com.meldara.coordinatemanager.base.INewDamView;
import com.meldara.coordinatemanager.model.NewDamModelImpl;

/**
 * 新建坐标系窗口
 */

public class NewDamPresenterImpl implements INewDamPresenter {

    private static final String TAG = NewDamPresenterImpl.class.getSimpleName();

    private INewDamView mINewDamView;
    private INewDamModel mNewDamModel;

    /**
     * Keeps the view it is given and builds a fresh NewDamModelImpl, so each presenter owns a
     * separate model.
     */
    public NewDamPresenterImpl(INewDamView iNewDamView) {

        mINewDamView = iNewDamView;
        mNewDamModel = new NewDamModelImpl();
    }

    @Override
    public void create() {

    }

}
