/*
 * Shows a pop-up with a grid of filter attributes. The user toggles each attribute on or off, and
 * the OK button's click goes to a listener the caller supplies. Tapping a cell flips that item's
 * selected flag in the list given to the constructor and refreshes the grid. Releasing a touch
 * above the content panel dismisses the pop-up.
 */
package com.meldara.datamanager.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.FiltrateAttrInfo;
import com.meldara.datamanager.view.FiltrateAdapter;

import java.util.List;

/**
 *筛选弹出框
 */

public class SelectFiltratePopupWindow extends PopupWindow {

    private Context mContext;
    private View mMenuView;
    private GridView mGvFiltrate;
    private FiltrateAdapter mFiltrateAdapter;
    /**
     * This is the caller's own list object, not a copy, so item clicks change its entries and the
     * caller can read the chosen filters from it when OK is pressed.
     */
    private List<FiltrateAttrInfo> mFiltrates;
    private LayoutRipple mLrFiltrateOk;

    public SelectFiltratePopupWindow(Context context, View.OnClickListener itemsOnClick, List<FiltrateAttrInfo> filtrateAttrInfos) {

        super(context);
        mContext = context;
        mFiltrates = filtrateAttrInfos;
        //加载布局文件
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_filtrate_pop_window, null);

        mGvFiltrate = (GridView) mMenuView.findViewById(R.id.gv_filtrate);
        mLrFiltrateOk = (LayoutRipple) mMenuView.findViewById(R.id.lr_filtrate_ok);

        //设置按钮事件传入进来
        mLrFiltrateOk.setOnClickListener(itemsOnClick);
        //设置弹出框布局
        this.setContentView(mMenuView);
        //设置弹出框宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出框高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出框可获得焦点
        this.setFocusable(true);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击内容区域上方的空白处时关闭弹出框
                int height = mMenuView.findViewById(R.id.ll_select_filtrate).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: if the panel's top is 400 px, a release at y=250 dismisses the
                    // pop-up and a release at y=500 does not; presses and moves never dismiss.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed the pop-up.
                return true;
            }
        });

        mFiltrateAdapter = new FiltrateAdapter(context, mFiltrates);
        //绑定适配器
        mGvFiltrate.setAdapter(mFiltrateAdapter);

        //设置条目点击监听
        mGvFiltrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped entry's flag in place, so a second tap restores it; the notify
                // call then makes the grid redraw its cells with the new state.
                mFiltrates.get(position).setSelected(!mFiltrates.get(position).isSelected());
                mFiltrateAdapter.notifyDataSetChanged();
            }
        });
    }
}
