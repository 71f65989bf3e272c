/*
 * Presenter that holds the IDicManagerView passed to its constructor and declares no operations of
 * its own.
 */
package com.meldara.dicmanager.presenter;

import android.content.Context;

import com.meldara.dicmanager.view.IDicManagerView;

public class DicManagerPresenterImpl implements IDicManagerPresenter {

	private static final String TAG = DicManagerPresenterImpl.class.getSimpleName();

	private IDicManagerView mDicManagerView;

	private Context mContext;

	public DicManagerPresenterImpl(IDicManagerView mDicManagerView) {
		this.mDicManagerView = mDicManagerView;
	}
}
