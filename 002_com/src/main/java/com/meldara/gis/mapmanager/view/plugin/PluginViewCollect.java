/*
 * Shows a dialog of collect types beside the map toolbar and reports the chosen one to the collect
 * presenter. showSelectCollectTypeDialog closes any earlier dialog, builds a DialogCollectType for
 * the given plugins, sizes it from the grid of items and places it near the bottom right. A tap
 * marks the plugin pressed, passes it to the presenter and names it in a toast. stopDialog closes
 * and drops the dialog, and since it runs before each new one is built, at most one dialog is held
 * at a time.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.view.WindowManager;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectView;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

public class PluginViewCollect extends BasePluginView implements IPluginCollectView
{
    /**
     * The open dialog, or null when none is shown.
     */
    private DialogCollectType mDialog;
    private IPluginCollectPresenter mPresenter;

    public PluginViewCollect(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
        // Must be set before an item is picked, because the click handler calls mPresenter
        // directly.
        mPresenter = (IPluginCollectPresenter) presenter;
    }

    @Override
    public void showSelectCollectTypeDialog(ArrayList<MapCollectPlugin> plugins)
    {
        // Closes any dialog still open so a second call does not stack them.
        stopDialog();
        mDialog = new DialogCollectType(mContext, plugins);
        mDialog.setOnItemClickListener(new OnItemClickListener<MapCollectPlugin>()
        {
            @Override
            public void onItemClick(int position, MapCollectPlugin data)
            {
                // Closes the dialog first, then marks the choice pressed and hands it to the
                // presenter; the toast appends the plugin name to the localized prefix.
                stopDialog();
                data.setIsPress(true);
                mPresenter.setCurrentCollectPlugin(data);
                ToastHelper.showShortToast(mContext.getString(R.string.plugin_view_collect_present_way) + data.getName());
            }

            @Override
            public void onItemLongClick(int position, MapCollectPlugin data)
            {

            }
        });

        // Size the dialog from the grid of collect types and place it at the bottom right of the screen
        int bxItemWidthPx = (int) mContext.getResources().getDimension(R.dimen.map_tool_btn_size);
        int bxItemHeightPx = (int) mContext.getResources().getDimension(R.dimen.map_tool_btn_size);
        int bxColumnCount = mContext.getResources().getInteger(R.integer.collect_type_column_num);
        int bxItemMarginLeftRightPx = (int) mContext.getResources().getDimension(R.dimen.collect_type_item_marginLeftRight);
        int bxItemMarginTopBottomPx = (int) mContext.getResources().getDimension(R.dimen.collect_type_item_marginTopBottom);
        int btnSizpx = (int) mContext.getResources().getDimension(R.dimen.map_tool_btn_size);
        int bxItemCount = plugins.size();
        // Ceiling division: 5 types in 3 columns give 5/3 = 1 plus 1 for the remainder, so 2 rows;
        // an empty list gives 0 rows, and a column count of 0 throws ArithmeticException.
        int itemRowCount = bxItemCount/bxColumnCount + (bxItemCount%bxColumnCount == 0 ? 0 : 1);
        // Each column holds an item plus a margin on both sides, with one more pair of margins for
        // the dialog edges; 48 px items, 4 px margins and 3 columns give 3 * 56 + 8 = 176 px.
        int bxDialogWidth = (bxColumnCount * (bxItemWidthPx + bxItemMarginLeftRightPx * 2) + bxItemMarginLeftRightPx * 2);
        // One button size on top of the rows, each row an item height plus two vertical margins.
        int bxDialogHeight = btnSizpx + itemRowCount * (bxItemHeightPx + bxItemMarginTopBottomPx * 2);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screeHeightPx = windowManager.getDefaultDisplay().getHeight();
        int screenWidthPx = windowManager.getDefaultDisplay().getWidth();
        // Top edge: screen height minus a quarter of collect_type_item_bottom_des and minus the
        // dialog height, plus map_tool_bar_marginBottom2.
        int dYColletion = (int) (screeHeightPx - mContext.getResources().getDimension(R.dimen.collect_type_item_bottom_des)*0.25 - bxDialogHeight + mContext.getResources().getDimension(R.dimen.map_tool_bar_marginBottom2));
        // Left edge puts the dialog's right side map_tool_bar_marginLeft2 pixels in from the
        // screen's right edge.
        int dXColletion = (int) (screenWidthPx - bxDialogWidth - mContext.getResources().getDimension(R.dimen.map_tool_bar_marginLeft2));
        
        mDialog.showDialog(dXColletion, dYColletion, 1.0f);
    }
    
    @Override
    public void stopDialog()
    {
        // The null check, together with the reset to null, makes later calls do nothing once the
        // dialog is gone.
        if (null != mDialog)
        {
            mDialog.cancel();
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
