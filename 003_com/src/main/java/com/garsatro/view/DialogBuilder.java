/*
 * Shows one PopupWindow at a time from a DialogAdapter, inflating the adapter's layout and
 * optionally caching the window per layout id so later shows reuse it. A full-size background
 * view, added to the parent at construction, is made visible while a dialog that asks for it is
 * up, and the dismiss listener hides it again. Size, animation and background colour start from
 * constructor defaults that the adapter may override. show first dismisses the current window.
 */
package com.garsatro.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meldara.gpsmanager.rio.U;

import java.util.HashMap;

/**
 * 对话框页面布局生成器
 * @Title DialogBuilder.java
 */
public class DialogBuilder {
    // 页面布局的Map集合
    private HashMap<Integer, PopupWindow> mViewMap;
    // 当前的PopupWindow对象
    private PopupWindow mPopupWindow;
    // 菜单窗体的Parent(若有分离窗口，则为分离窗口的跟视图)
    private View mParent, mBackground;
    // 生成布局文件的上下文
    private Context mContext;
    // 动画类型
    private int mAnimation;
    // 窗口显示的重力条件
    private int mGravity;
    // 背景颜色
    private int mBackgroundColor;
    
    // 窗口默认的宽度和高度
    private int mWidth;
    private int mHeight;
    
    /**
     * 页面布局适配器
     * @Title DialogBuilder.java
     */
    public interface DialogAdapter {
        /**
         * 返回菜单页面的View对象
         * 
         * @Param view 布局文件
         * @Param params 传递的参数
         * @Return 生成的view布局对象 
         * @see {@link DialogBuilder#show(DialogBuilder.DialogAdapter, Object...)}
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
        boolean isCache();
        
        /**
         * 设置是否使用背景
         */
        boolean isBackground();
        
        /**
         * 设置获取焦点的模式
         * @Return setFocusable焦点
         */
        boolean isFocus();
        
        /**
         * 如果使用全局变量进行布局的设定,返回input
         * @Param width 初始设定的宽度
         */
        int getWidth(int width);
        
        /**
         * 如果使用全局变量进行布局的设定,返回input
         * @Param height 初始设定的高度
         */
        int getHeight(int height);

        /**
         * 可选择使用其他anchor作为定位控件
         * @Return 返回使用的定位控件
         */
        View getAnchor();
        
        /**
         * 若指定使用锚控件进行定位，则可以返回其坐标偏移量
         * @Return 控件的x偏移量
         */
        int getXoff();
        
        /**
         * 若指定使用锚控件进行定位，则可以返回其坐标偏移量
         * @Return 控件的y偏移量
         */
        int getYoff();

        /**
         * 若使用弹框的自定义动画切换
         * @Return 返回的动画效果
         */
        int getAnimation();
        
        /**
         * 若使用背景，返回定义的背景资源
         * @Return 返回的背景
         */
        int getBackgroundColor(int defaultColor);
        
        /**
         * 弹出菜单的回调
         * 
         * @Param popupWindow Pop实现类
         */
        void onShow(PopupWindow popupWindow);
        
        /**
         * 关闭菜单的回调
         * 
         * @Param popupWindow Pop实现类
         */
        void onDismiss(PopupWindow popupWindow);
    }
    
    /**
     * 创建页面布局生成器的构造函数，初始化成员变量
     * 
     * @Param context 生成布局文件的上下文
     * @Param parent 布局文件的父类的View引用
     * @Param gravity 弹出窗口的显示条件
     * @Param animation 布局的动画效果
     */
    public DialogBuilder(final Context context, final View parent, int gravity, int width, int height, int bgcolor,
            int animation) {
        this.mContext = context;
        this.mAnimation = animation;
        this.mParent = parent;
        this.mGravity = gravity;
        this.mBackgroundColor = bgcolor;
        this.mWidth = width;
        this.mHeight = height;
        // 初始化缓存
        mViewMap = new HashMap<Integer, PopupWindow>();
        // The background layer is created only when this check passes on the constructor colour.
        // The parent must then be a ViewGroup, or the cast below throws ClassCastException. The
        // layer starts GONE and shows nothing until show turns it on.
        if (U.notNull(bgcolor)) {
            mBackground = new View(context);
            mBackground.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            mBackground.setVisibility(View.GONE);
            ((ViewGroup) parent).addView(mBackground);
        }
    }
    
    /**
     * 显示菜单页面，未指定动画时使用默认动画
     */
    public void show(DialogAdapter dialogAdapter, Object... params) {
        if (U.isNull(dialogAdapter)) return;
        // Dismissing first clears mPopupWindow, so the window shown below is either a cache hit or
        // a freshly built one, never the previous dialog.
        dismiss();
        // A cache hit reuses the earlier window as is, so getView is not called again and new
        // params do not reach the view; a non-caching adapter always gets a new window.
        if (dialogAdapter.isCache() && U.notNull(dialogAdapter.getLayout()))
            mPopupWindow = getViewMap(dialogAdapter.getLayout());
        if (U.isNull(mPopupWindow)) {
            View view = dialogAdapter.getView(LayoutInflater.from(mContext).inflate(dialogAdapter.getLayout(), null),
                    params);
            // The adapter size hooks receive the constructor width and height and return the size
            // to use; returning the input keeps the default.
            mPopupWindow = new PopupWindow(view, dialogAdapter.getWidth(mWidth), dialogAdapter.getHeight(mHeight));
            int animation = dialogAdapter.getAnimation();
            if (U.notNull(animation))
                mPopupWindow.setAnimationStyle(animation);
            else
                mPopupWindow.setAnimationStyle(mAnimation);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));// 设置透明背景
            mPopupWindow.setFocusable(dialogAdapter.isFocus());// 设置PopupWindow可获得焦点
            mPopupWindow.setTouchable(true);// 设置可进行事件处理
            mPopupWindow.setOutsideTouchable(true);// 设置点击空白区域的默认效果
            mPopupWindow.update();
            // The listener holds this window and adapter, so a cached window keeps calling back
            // the adapter it was first built with, even when a different adapter with the same
            // layout shows it later.
            mPopupWindow.setOnDismissListener(new OnWindowDismissListener(mPopupWindow, dialogAdapter));
            
            // 添加到缓存中
            if (dialogAdapter.isCache())
                mViewMap.put(dialogAdapter.getLayout(), mPopupWindow);
        }
        // With an anchor, the window drops below it, shifted by the adapter offsets; otherwise it
        // is placed on the parent using the builder gravity and no offset.
        View anchor = dialogAdapter.getAnchor();
        if (U.notNull(anchor))
            mPopupWindow.showAsDropDown(anchor, dialogAdapter.getXoff(), dialogAdapter.getYoff());
        else
            mPopupWindow.showAtLocation(mParent, mGravity, 0, 0);
        if (U.notNull(mBackground) && dialogAdapter.isBackground()) {
            // The adapter's value is used as a resource id and is seeded with the constructor
            // colour; the dismiss listener resets visibility to GONE.
            mBackground.setBackgroundResource(dialogAdapter.getBackgroundColor(mBackgroundColor));
            mBackground.setVisibility(View.VISIBLE);
        }
        // 回调显示事件
        dialogAdapter.onShow(mPopupWindow);
    }
    
    /**
     * 关闭菜单页面
     */
    public void dismiss() {
        if (U.notNull(mPopupWindow)) {
            // PopupWindow.dismiss runs OnWindowDismissListener, which hides the background and
            // notifies the adapter before the reference is dropped; a cached window stays in
            // mViewMap.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    
    /**
     * 内部监听类，实现PopupWindow.OnDismissLisener接口
     */
    private class OnWindowDismissListener implements PopupWindow.OnDismissListener {
        private PopupWindow mPopupWindow;
        private DialogAdapter mAdapter;
        
        public OnWindowDismissListener(PopupWindow dialog, DialogAdapter adapter) {
            this.mAdapter = adapter;
            this.mPopupWindow = dialog;
        }
        
        @Override
        public void onDismiss() {
            // Also runs when the system dismisses the window, for example on an outside touch, so
            // the background is hidden however the dialog closes.
            if (U.notNull(mBackground) && mBackground.getVisibility() == View.VISIBLE)
                mBackground.setVisibility(View.GONE);
            if (U.notNull(mAdapter) && U.notNull(mPopupWindow))
                mAdapter.onDismiss(mPopupWindow);
        }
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
    
    /**
     * 解除当前窗体的内存占用
     */
    public void clear() {
        dismiss();
        // After this the map is null, so clear must be the last call on this builder; a later
        // caching show would reach the null map.
        mViewMap.clear();
        mViewMap = null;
    }
}
