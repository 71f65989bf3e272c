/*
 * BaseView bound to IMediaToolsPresenter, adding one request to preview media files.
 */
package com.meldara.peripheral.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.peripheral.presenter.IMediaToolsPresenter;

public interface IMediaToolsView extends BaseView<IMediaToolsPresenter>
{
	public void previewMediaFiles();
}
