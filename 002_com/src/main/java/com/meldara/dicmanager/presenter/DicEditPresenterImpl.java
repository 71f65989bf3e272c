/*
 * Presenter that holds the IDicEditView passed to its constructor and declares no operations of
 * its own.
 */
package com.meldara.dicmanager.presenter;

import android.content.Context;

import com.meldara.dicmanager.view.IDicEditView;

public class DicEditPresenterImpl implements IDicEditPresenter{

	private static final String TAG = DicEditPresenterImpl.class.getSimpleName();

	private IDicEditView mDicEditView;

	private Context mContext;
	
	public DicEditPresenterImpl(IDicEditView mDicEditView) {
		this.mDicEditView = mDicEditView;
	}
}
