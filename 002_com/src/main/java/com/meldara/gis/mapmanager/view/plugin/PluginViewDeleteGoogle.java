/*
 * Mirrors the delete view above for another map variant. Start and stop only toggle the button
 * highlight. Success and failure show short toasts. The confirmation dialog posts the presenter's
 * deleteData call, and then dismisses the dialog, through mHandler. The presenter given to
 * setPresenter must implement the delete presenter interface, or the cast fails.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeletePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeleteView;
import com.meldara.gis.mapmanager.R;

import java.util.Map;

public class PluginViewDeleteGoogle extends BasePluginView implements IPluginDeleteView {

    /**
     * Filled in by setPresenter and used only by the dialog's accept action.
     */
    private IPluginDeletePresenter mPresenter;

    public PluginViewDeleteGoogle(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void showDeleteStart() {
        setBackgroundInfo(true);
    }

    @Override
    public void showDeleteStop() {
        setBackgroundInfo(false);
    }

    @Override
    public void showDeleteSuccessful() {
        ToastHelper.showShortToast(R.string.plugin_delete_suf);
    }

    @Override
    public void showDeleteFailed() {
        ToastHelper.showShortToast(R.string.plugin_delete_failed);
    }

    @Override
    public void showDeleteDialog(final Map<String, int[]> data) {
        final Dialog sureDialog = new Dialog(mContext, mContext.getString(R.string.plugin_delete_dialog_title), mContext.getString(R.string.plugin_delete_dialog_msg));
        // The cancel path closes the dialog without touching the presenter or the data.
        sureDialog.addCancelButton(mContext.getString(R.string.plugin_delete_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureDialog.dismiss();
            }
        });
        sureDialog.show();
        // The dialog's built-in accept button is reused: its text and click listener are set once
        // the dialog is showing.
        sureDialog.getButtonAccept().setText(mContext.getString(R.string.plugin_delete_dialog_continue));
        sureDialog.getButtonAccept().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The work is queued on mHandler so the presenter call and the dismiss happen
                // after this click returns, in that order.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mPresenter.deleteData(data);
                        sureDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
        mPresenter = (IPluginDeletePresenter) presenter;
    }

    private void setBackgroundInfo(boolean b) {
        // The highlight flag picks the pressed or normal icon, and the delete label comes from
        // resources each time.
        setBackground(b ? R.drawable.mapview_delete_p : R.drawable.mapview_delete_n,
                mContext.getString(R.string.map_toolbar_delete_name), b, false);
    }
}
