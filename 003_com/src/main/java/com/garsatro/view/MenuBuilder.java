/*
 * Shows a full-width, content-high PopupWindow built from a MenuAdapter's layout, placed on the
 * parent with a fixed gravity, and reuses cached windows keyed by layout id when the adapter asks.
 * The current window is a static field, so all MenuBuilder instances share it: a show or dismiss
 * on one replaces or closes a menu opened by another. setWindowState makes each new window
 * focusable, touchable and dismissible by an outside touch.
 */
package com.garsatro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meldara.gpsmanager.rio.U;

import java.util.HashMap;

/**
 * 半屏菜单页面布局生成器
 * @Title MenuBuilder.java
 */
public class MenuBuilder {
    // 页面布局的Map集合
    private HashMap<Integer, PopupWindow> mViewMap;
    // 当前的PopupWindow对象
    private static PopupWindow mPopupWindow;
    // 菜单窗体的Parent(若有分离窗口，则为分离窗口的跟视图)
    private View mParent;
    // 生成布局文件的上下文
    private Context mContext;
    // 动画类型
    private int mAnimation;
    // 窗口显示的重力条件
    private int mGravity;
    
    /**
     * 页面布局适配器
     * @Title MenuBuilder.java
     */
    public interface MenuAdapter {
        /**
         * 返回菜单页面的View对象
         * 
         * @Param view 布局文件
         * @Param params 传递的参数
         * @Return 生成的view布局对象
         * @see {@link MenuBuilder#show(MenuAdapter, Object...)}
         */
        View getView(View view, Object... params);
        
        /**
         * 设置菜单页面的布局文件id
         * @Return layoutID
         */
        int getLayout();
        
        /**
         * 设置是否使用缓存模式
         */
        boolean useCache();
    }
    
    /**
     * 创建页面布局生成器的构造函数，初始化成员变量
     * 
     * @Param context 生成布局文件的上下文
     * @Param parent 布局文件的父类的View引用
     * @Param gravity 弹出窗口的显示条件
     * @Param animation 布局的动画效果
     */
    public MenuBuilder(final Context context, final View parent, int gravity, int animation) {
        this.mContext = context;
        this.mAnimation = animation;
        this.mParent = parent;
        this.mGravity = gravity;
        // 初始化缓存
        mViewMap = new HashMap<Integer, PopupWindow>();
    }
    
    /**
     * 显示菜单页面
     * 
     * @param menuAdapter 菜单适配器
     * @param params 传递的参数
     */
    public void show(final MenuAdapter menuAdapter, Object... params) {
        if (U.isNull(menuAdapter))
            return;
        
        dismiss();
        // A cached window is reused without calling getView, so params passed to this show are not
        // applied to it.
        if (menuAdapter.useCache() && U.notNull(menuAdapter.getLayout()))
            mPopupWindow = getViewMap(menuAdapter.getLayout());
        if (U.isNull(mPopupWindow)) {
            // 创建PopupWindow对象，指定宽度和高度
            View view = menuAdapter.getView(LayoutInflater.from(mContext).inflate(menuAdapter.getLayout(), null),
                    params);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Protected so subclasses can change the window setup; it runs only for newly built
            // windows, not for cache hits.
            setWindowState(mPopupWindow);
            
            if (menuAdapter.useCache())
                mViewMap.put(menuAdapter.getLayout(), mPopupWindow);
        }
        // Position always comes from the parent and gravity with zero offsets; there is no anchor
        // option here.
        mPopupWindow.showAtLocation(mParent, mGravity, 0, 0);
    }
    
    /**
     * 设置窗口的状态信息
     * 
     * @Param popupWindow
     */
    protected void setWindowState(PopupWindow popupWindow) {
        // The no-argument BitmapDrawable holds no bitmap and serves as an empty background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(mAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    /**
     * 关闭当前显示的菜单
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            // A cached window stays in mViewMap after this, so the next show can reuse it.
            mPopupWindow = null;
        }
    }

    /**
     * 解除当前窗体的内存占用
     */
    public void clear() {
        dismiss();
        mViewMap.clear();
        // After clear the map is null, so clear must be the last call; a caching show would reach
        // the null map.
        mViewMap = null;
    }

    /**
     * 获得缓存池中的页面试图
     *
     * @Param position 布局页面的资源id
     * @Return 生成的view布局对象
     */
    private PopupWindow getViewMap(Integer position) {
        if (mViewMap.containsKey(position)) {
            return mViewMap.get(position);
        }
        return null;
    }
}
