/*
 * A horizontally scrolling side menu whose single LinearLayout child holds a menu panel and a
 * content panel side by side; the scroll offset decides how much of the menu shows. Offset 0 shows
 * the whole menu, and an offset equal to the menu width hides it. Touch release, openMenu and
 * closeMenu move the offset with smoothScrollTo and set mIsOpen to match, and toggleMenu goes
 * through the last two. onScrollChanged turns each offset into scale, alpha and translation for
 * both panels. The panel references and menu width are set only on the first onMeasure, so
 * closeMenu does nothing until that pass has run.
 */
package com.meldara.controlset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * @描述   侧滑菜单
 *
 */
public class SideSlipMenu extends HorizontalScrollView {
    
    /**
     * 屏幕宽度
     */
    private int mWindowWidth;
    /**
     * 菜单宽度=屏幕宽度-右边距离
     */
    private int mLeftSideSlipMenuWidth;
    /**
     * Filled once from the wrapper's children in onMeasure and null until then.
     */
    private ViewGroup mLeftSideSlipMenu, mContent;
    private LinearLayout mWapper;
    /**
     * Guards the one-time child lookup and width setup in onMeasure, so later measure passes keep
     * the widths already written.
     */
    private boolean mIsInit = false;
    private int mContentWidth;
    /**
     * True when the menu is scrolled fully into view; set by the release handler, openMenu and
     * closeMenu, and read by the content click listener and toggleMenu.
     */
    private boolean mIsOpen = false;

    /**
     * The strip of screen left uncovered by the open menu, in pixels; the menu width is screen
     * width minus this, e.g. 1080 - 80 = 1000 px.
     */
    private int ssm_mLeftMenuRightPadding= 80;
    // 侧滑内容缩放最小比例值
    float ssm_mMinContentScale = 0.7f;
    // 侧滑内容渐变透明度最小值
    float ssm_mMinContentAlpha = 0.6f;

    // 侧滑菜单缩放最小比例值
    float ssm_mMinMenuScale = 0.7f;
    // 侧滑菜单渐变透明度最小值
    float ssm_mMinMenuAlpha = 0.6f;
    // 是否允许手势操作
    private boolean mIsAllowGestures = true;
    public SideSlipMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The index loop visits only attributes actually set in XML, so any attribute that is left
        // out keeps its field default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.SideSlipMenu,defStyleAttr,0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            if(attr == R.styleable.SideSlipMenu_ssm_rightPadding){
                // The dimension comes back in pixels; the dp conversion of the current value is
                // used only as the fallback.
                ssm_mLeftMenuRightPadding = a.getDimensionPixelSize(attr,(int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, ssm_mLeftMenuRightPadding, context.getResources().getDisplayMetrics()));
            }
           else if(attr == R.styleable.SideSlipMenu_ssm_minContentScale){
                ssm_mMinContentScale =  a.getFloat(attr,ssm_mMinContentScale);
            }
            else if(attr == R.styleable.SideSlipMenu_ssm_minContentAlpha){
                ssm_mMinContentAlpha =  a.getFloat(attr,ssm_mMinContentAlpha);
            }
            else if(attr == R.styleable.SideSlipMenu_ssm_minMenuScale){
                ssm_mMinMenuScale =  a.getFloat(attr,ssm_mMinMenuScale);
            }
            else if(attr == R.styleable.SideSlipMenu_ssm_minMenuAlpha){
                ssm_mMinMenuAlpha =  a.getFloat(attr,ssm_mMinMenuAlpha);
            }
        }

        // The typed array is pooled and must not be read after recycle, so this comes after the
        // loop.
        a.recycle();

        // 获取屏幕宽度
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        // Read once at construction; the menu and content widths come from this value, not from
        // the measure spec passed to onMeasure.
        mWindowWidth = outMetrics.widthPixels;
    }

    public SideSlipMenu(Context context) {
        this(context, null);
    }

    public SideSlipMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child must be a LinearLayout whose children 0 and 1 are ViewGroups, the menu
        // then the content; any other shape fails these casts.
        if (!mIsInit) {
            mWapper = (LinearLayout) getChildAt(0);
            mLeftSideSlipMenu = (ViewGroup) mWapper.getChildAt(0);
            mContent = (ViewGroup) mWapper.getChildAt(1);

            // ssm_mLeftMenuRightPadding 为左侧菜单右边距距离
            mLeftSideSlipMenu.getLayoutParams().width = mLeftSideSlipMenuWidth = mWindowWidth
                    - ssm_mLeftMenuRightPadding;

            // The content gets the full screen width, so the wrapper is menu width plus screen
            // width, and scrolling by exactly the menu width hides the menu.
            mContent.getLayoutParams().width = mContentWidth = mWindowWidth;

            mIsInit = true;
            // Tapping the content while the menu is open closes it; while closed, the tap does
            // nothing here.
            mContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mIsOpen) {
                        closeMenu(false);
                    }

                }
            });
        }

        // Runs after the widths are written, so even the first measure uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Normal layout runs first so the scroll range exists before scrollTo; each layout with
        // changed set jumps straight to the hidden offset without animation.
        super.onLayout(changed, l, t, r, b);
        // 首次打开界面是隐藏菜单
        if (changed) {
            // 隐藏菜单
            this.scrollTo(mLeftSideSlipMenuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With gestures off, this view never intercepts, so a drag over a child is not taken over
        // as a scroll.
        if(!mIsAllowGestures){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = true;
        switch (ev.getAction()) {
            // On release the menu snaps to one end by a one-third rule: with a 1000 px menu,
            // scrollX 400 (at least 333) hides it and scrollX 200 opens it. The release is not
            // passed to the superclass, so its own fling handling does not run.
            case MotionEvent.ACTION_UP:
                // 隐藏在左边部分
                if (getScrollX() >= mLeftSideSlipMenuWidth / 3) {
                    // 隐藏菜单
                    this.smoothScrollTo(mLeftSideSlipMenuWidth, 0);
                    mIsOpen = false;
                } else {
                    this.smoothScrollTo(0, 0);
                    mIsOpen = true;
                }

                break;

            default:
                // Down and move go to HorizontalScrollView, which drags the offset and so drives
                // onScrollChanged.
                flag = super.onTouchEvent(ev);
                break;
        }

        return flag;
    }
    public void setAllowGesture(boolean isAllowGesture){
        this.mIsAllowGestures = isAllowGesture;
    }
    /**
     * Has no width check, so it scrolls to 0 even before measure; it does nothing if the menu is
     * already open.
     */
    public void openMenu() {
        if (!mIsOpen) {
            this.smoothScrollTo(0, 0);
            mIsOpen = true;
        }
    }
    public void closeMenu(boolean isIgnoreMenuState) {
        // 忽略菜单状态时，无论当前是否打开都直接关闭菜单
        if(isIgnoreMenuState || mIsOpen) {
            // The width is 0 until the first onMeasure, so before that the call does nothing and
            // mIsOpen keeps its value.
            if(mLeftSideSlipMenuWidth > 0) {
                this.smoothScrollTo(mLeftSideSlipMenuWidth, 0);
                mIsOpen = false;
            }
        }
    }
    public void toggleMenu() {
        if (mIsOpen) {
            closeMenu(false);
        } else {
            openMenu();
        }
    }
    public boolean getMenuState(){
        return mIsOpen;
    }

    /**
     * 经动画处理 ：左侧菜单部分出现缩放、透明度变化、滑动
     *             右侧内容部分出现缩放、透明度变化
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 0~1
        float scale = l * 1.0f / mLeftSideSlipMenuWidth;

        // 1~ssm_mMinMenuScale
        float leftScale = 1 - scale * (1 - ssm_mMinMenuScale);
        float leftAlpha = 1 - scale * (1 - ssm_mMinMenuAlpha);

        // Worked example with a 1000 px menu at offset 500 and default minimums: scale 0.5, menu
        // scale 1 - 0.5*0.3 = 0.85, menu alpha 1 - 0.5*0.4 = 0.8, menu shift 1000*0.5*0.4 = 200
        // px, content scale 0.7 + 0.3*0.5 = 0.85, content alpha 0.8. Shifting the menu right while
        // it scrolls left makes it move slower than the content.
        ViewHelper.setTranslationX(mLeftSideSlipMenu, mLeftSideSlipMenuWidth * scale * 0.4f);
        ViewHelper.setScaleX(mLeftSideSlipMenu, leftScale);
        ViewHelper.setScaleY(mLeftSideSlipMenu, leftScale);
        ViewHelper.setAlpha(mLeftSideSlipMenu, leftAlpha);

        // 调整主界面的缩放属性：ssm_mMinContentScale~1
        float rightScale = ssm_mMinContentScale + (1.0f - ssm_mMinContentScale) * scale;
        float rightAlpha = ssm_mMinContentAlpha + (1.0f - ssm_mMinContentAlpha) * scale;

        ViewHelper.setScaleX(mContent, rightScale);
        ViewHelper.setScaleY(mContent, rightScale);
        ViewHelper.setAlpha(mContent, rightAlpha);
        // The pivot sits at the content's left edge and vertical middle, so the content shrinks
        // toward the side that meets the menu.
        ViewHelper.setPivotX(mContent, 0);
        ViewHelper.setPivotY(mContent, mContent.getHeight() / 2);
    }
}
