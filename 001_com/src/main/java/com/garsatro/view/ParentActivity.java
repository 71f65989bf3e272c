/*
 * Hosts child activities inside this activity group and gives each registered ViewFlipper its own
 * back stack, so several navigation stacks share one window. setRoot registers a flipper with its
 * root child class, and showRoot makes one flipper visible, starting its root child on first use.
 * addDecorView pushes a child, goBack pops one and redirect replaces the top one. mRootKey names
 * the visible flipper and mCurrentyKey is the index of its top child; that index is also the
 * child's Stack position and its view index in the flipper, and it forms part of the child's
 * LocalActivityManager tag. Navigation state lives in static fields that onCreate resets and
 * onQuit nulls.
 */
package com.garsatro.view;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.meldara.gpsmanager.rio.U;
import com.garsatro.utils.base.BaseActivityGroup;
import com.meldara.democors.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

public abstract class ParentActivity extends BaseActivityGroup {
    public static final int ROOT_KEY = 0;
    public static final String LABEL = "child";
    /**
     * Read once in onCreate and served through static getters, so other classes can use them
     * without a reference to this activity.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static float mDensity;
    private static int mRootKey;
    /**
     * The flipper ID that onResume opens while mRootActivity is null; it stays 0 unless setRoot
     * marks a root as global.
     */
    private static int mGlobalRootKey;
    private static int mCurrentyKey;
    private FrameLayout mMainFrame;
    /**
     * Only the onResume path through showRoot sets this. addDecorView, goBack, goStatckRoot and
     * redirect call onDisplayChild and onDisplay only while it is non-null.
     */
    private static IRootChild mRootActivity;
    private LocalActivityManager mActivityManager;
    private Animation mAnimatAddIn;
    private Animation mAnimatAddOut;
    private Animation mAnimatDelIn;
    private Animation mAnimatDelOut;
    /**
     * Every child ever started is appended here and none is removed on a pop, so quitAllActivity
     * can reach each of them at destroy time.
     */
    private static List<ChildActivity> mActivityList;
    private static LinkedHashMap<Integer, Stack<ChildActivity>> mActivityStack;
    private static LinkedHashMap<Integer, Class<? extends ChildActivity>> mRootClassList;
    private static LinkedHashMap<Integer, ViewFlipper> mViewFlipper;
    private MenuBuilder mMenu;
    private DialogBuilder mDialog;
    private TipsBuilder mTips;
    private ToastBuilder mToast;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display m = this.getWindowManager().getDefaultDisplay();
        mScreenWidth = m.getWidth();
        mScreenHeight = m.getHeight();
        mDensity = this.getResources().getDisplayMetrics().density;
        mActivityManager = this.getLocalActivityManager();
        // The fields are static, so new maps discard any stacks left over from an earlier
        // instance.
        mActivityStack = new LinkedHashMap<>();
        mViewFlipper = new LinkedHashMap<>();
        mRootClassList = new LinkedHashMap<>();
        mActivityList = new ArrayList<>();
        mRootKey = ROOT_KEY;
        mCurrentyKey = 0;
    }
    
    /**
     * Must run before setTipsConfig, setMenuConfig and setDialogConfig, because those builders
     * capture mMainFrame when they are constructed.
     */
    protected void init(int contentView) {
        this.setContentView(contentView);
        mMainFrame = (FrameLayout) this.findViewById(R.anim.pop_in);
    }
    
    /**
     * Registers a flipper and its root child class without starting anything, and keeps the
     * flipper hidden until showRoot. Registering the same ID again replaces its stack with an
     * empty one.
     */
    public void setRoot(Class<? extends ChildActivity> childClass,
        int viewFlipperID, boolean isGolableRoot) {
        Stack<ChildActivity> tmpStack = new Stack<>();
        ViewFlipper tmpFlipper = (ViewFlipper) this.findViewById(viewFlipperID);
        mRootClassList.put(viewFlipperID, childClass);
        mActivityStack.put(viewFlipperID, tmpStack);
        mViewFlipper.put(viewFlipperID, tmpFlipper);
        tmpFlipper.setVisibility(View.GONE);
        if (isGolableRoot) {
            mGlobalRootKey = viewFlipperID;
        }
    }
    
    public void showRoot(int viewFlipperID) {
        showRoot(viewFlipperID, false);
    }
    
    /**
     * Does nothing if the ID was never registered or its flipper is already visible. Otherwise it
     * hides every visible flipper and shows this one. An empty flipper gets its root child started
     * at index 0, and a non-empty one resumes at its top child; params go to that child's
     * onDisplay.
     */
    private void showRoot(
        int viewFlipperID, boolean setInRootActivity, Object... params) {
        if (mActivityStack.containsKey(viewFlipperID)
            && mViewFlipper.containsKey(viewFlipperID)) {
            Stack<ChildActivity> tmpStack = mActivityStack.get(viewFlipperID);
            ViewFlipper tmpFlipper = mViewFlipper.get(viewFlipperID);
            if (tmpFlipper.getVisibility() == View.GONE) {
                for (ViewFlipper tempViewFlipper : mViewFlipper.values()) {
                    if (tempViewFlipper.getVisibility() == View.VISIBLE) {
                        tempViewFlipper.setVisibility(View.GONE);
                    }
                }
                tmpFlipper.setVisibility(View.VISIBLE);
                int childCount = tmpFlipper.getChildCount();
                if (childCount == 0) {
                    mRootKey = viewFlipperID;
                    mCurrentyKey = 0;
                    Class<? extends ChildActivity> tmpClass =
                        mRootClassList.get(viewFlipperID);
                    Intent tmpIntent = new Intent(this, tmpClass);
                    // Both keys are set before the tag is built, so the root child gets index 0 of
                    // this flipper.
                    String tmpLabel = getActvityTag();
                    View tmpView = mActivityManager.
                        startActivity(tmpLabel, tmpIntent).getDecorView();
                    ChildActivity tmpActivity =
                        (ChildActivity) mActivityManager.getActivity(tmpLabel);
                    tmpActivity.setParentActivity(this);
                    tmpActivity.setThreadPool(this.getThreadPool());
                    tmpFlipper.addView(tmpView);
                    tmpStack.push(tmpActivity);
                    mActivityList.add(tmpActivity);
                    if (setInRootActivity) {
                        // Only the onResume call passes true, so the root shown that way becomes
                        // the static root child.
                        mRootActivity = (IRootChild) tmpActivity;
                    }
                    // The subclass hook runs before the child's own onDisplay and, by default,
                    // closes any open menu, dialog or tips.
                    onDisplayChild(tmpActivity, mRootKey, mCurrentyKey);
                    String formClassName = getLocalClassName();
                    tmpActivity.onDisplay(formClassName,
                        mCurrentyKey, ParentActivity.this, params);
                    if (mAnimatAddIn != null && mAnimatAddOut != null) {
                        tmpFlipper.setInAnimation(mAnimatAddIn);
                        tmpFlipper.setOutAnimation(mAnimatAddOut);
                    }
                    tmpFlipper.setDisplayedChild(mCurrentyKey);
                    ((IRootChild) tmpActivity).onChangeRoot(mCurrentyKey);
                }
                else {
                    // Read before mRootKey changes, so this is the top child of the stack being
                    // left; it is passed to onDisplay as the previous screen.
                    ChildActivity lastActivity = this.getCurrentChild();
                    if (U.notNull(lastActivity)) {
                        mRootKey = viewFlipperID;
                        // For example, a flipper with 3 children resumes at index 2.
                        mCurrentyKey = childCount - 1;
                        ChildActivity tmpActivity = tmpStack.lastElement();
                        onDisplayChild(tmpActivity, mRootKey, mCurrentyKey);
                        String formatClassName = lastActivity.getLocalClassName();
                        tmpActivity.onDisplay(formatClassName,
                            mCurrentyKey, lastActivity, params);
                        // This local shares the static field's name but holds this stack's bottom
                        // child; the static field itself is not changed.
                        IRootChild mRootActivity =
                            (IRootChild) tmpStack.firstElement();
                        mRootActivity.onChangeRoot(mCurrentyKey);
                    }
                }
            }
        }
    }
    
    /**
     * Returns a registered stack to its root child. An empty flipper is handed to showRoot;
     * otherwise every child above index 0 is destroyed and its view removed, and this flipper
     * becomes the only visible one. Unlike showRoot, it acts even when the flipper is already
     * visible.
     */
    public void goStatckRoot(int viewFlipperID) {
        if (mActivityStack.containsKey(viewFlipperID)
            && mViewFlipper.containsKey(viewFlipperID)) {
            Stack<ChildActivity> tmpStack = mActivityStack.get(viewFlipperID);
            ViewFlipper tmpFlipper = mViewFlipper.get(viewFlipperID);
            if (tmpFlipper.getChildCount() == 0) {
                showRoot(viewFlipperID);
                return;
            }
            mRootKey = viewFlipperID;
            mCurrentyKey = tmpFlipper.getChildCount() - 1;
            // The tag is built before each decrement, so it names the child at the current index;
            // with 3 children it destroys the tags ending in 2 and then 1.
            while (mCurrentyKey != 0) {
                String tmpLabel = this.getActvityTag();
                mActivityManager.destroyActivity(tmpLabel, true);
                tmpStack.pop();
                tmpFlipper.removeViewAt(mCurrentyKey);
                --mCurrentyKey;
            }
            ChildActivity tmpActivity = tmpStack.firstElement();
            if (U.notNull(mRootActivity)) {
                onDisplayChild(tmpActivity, mRootKey, mCurrentyKey);
                String formatClassName = getLocalClassName();
                tmpActivity.onDisplay(formatClassName,
                    mCurrentyKey,
                    ParentActivity.this);
            }
            for (ViewFlipper tempViewFlipper : mViewFlipper.values()) {
                if (tempViewFlipper.getVisibility() == View.VISIBLE) {
                    tempViewFlipper.setVisibility(View.GONE);
                }
            }
            tmpFlipper.setVisibility(View.VISIBLE);
            ((IRootChild) tmpActivity).onChangeRoot(mCurrentyKey);
        }
    }
    
    /**
     * Pushes the child described by intent onto the current stack. Nothing happens if that class
     * equals the visible child's class. Requires a current child and an intent with an explicit
     * component.
     */
    public void addDecorView(Intent intent, Object... params) {
        if (intent != null && U.notNull(mActivityStack)
            && U.notNull(mActivityManager)
            && U.notNull(mViewFlipper)) {
            ChildActivity lastChild = getCurrentChild();
            String intentNmae =
                intent.getComponent().getClassName();
            String lastName = lastChild.getClass().getName();
            if (!intentNmae.equals(lastName)) {
                Stack<ChildActivity> tmpStack = mActivityStack.get(mRootKey);
                ViewFlipper tmpFlipper = mViewFlipper.get(mRootKey);
                // Incrementing first gives the new child the next index, so its tag, stack
                // position and view position all match mCurrentyKey.
                ++mCurrentyKey;
                String tmpLabel = this.getActvityTag();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                View tmpView = mActivityManager.startActivity(tmpLabel, intent).
                    getDecorView();
                ChildActivity tmpActivity =
                    (ChildActivity) mActivityManager.getActivity(tmpLabel);
                tmpActivity.setParentActivity(this);
                tmpActivity.setThreadPool(this.getThreadPool());
                tmpFlipper.addView(tmpView);
                tmpStack.push(tmpActivity);
                mActivityList.add(tmpActivity);
                if (U.notNull(mRootActivity)) {
                    onDisplayChild(tmpActivity, mRootKey, mCurrentyKey);
                    String formatClassName =
                        lastChild.getLocalClassName();
                    tmpActivity.onDisplay(formatClassName,
                        mCurrentyKey, lastChild, params);
                }
                if (mAnimatAddIn != null && mAnimatAddOut != null) {
                    tmpFlipper.setInAnimation(mAnimatAddIn);
                    tmpFlipper.setOutAnimation(mAnimatAddOut);
                }
                tmpFlipper.setDisplayedChild(mCurrentyKey);
            }
        }
    }
    
    public void goBack() {
        goBack(null);
    }
    
    /**
     * At index 0 there is nothing to pop, so the action goes to onKeyBackHome, which finishes the
     * activity by default. Otherwise the top child is popped and destroyed, and the child below
     * gets onDisplay with the popped child as the previous screen.
     */
    public void goBack(Object... params) {
        if (mCurrentyKey != 0) {
            Stack<ChildActivity> tmpStack = mActivityStack.get(mRootKey);
            ViewFlipper tmpFlipper = mViewFlipper.get(mRootKey);
            ChildActivity formShowActivity = tmpStack.pop();
            ChildActivity toShowActivity = tmpStack.lastElement();
            // Taken before the decrement, so the tag names the child being popped.
            String formRemoveLabel = getActvityTag();
            mActivityManager.destroyActivity(formRemoveLabel, true);
            --mCurrentyKey;
            if (U.notNull(mRootActivity)) {
                onDisplayChild(toShowActivity, mRootKey, mCurrentyKey);
                String formatClassName =
                    formShowActivity.getLocalClassName();
                toShowActivity.onDisplay(formatClassName,
                    mCurrentyKey, formShowActivity, params);
            }
            if (mAnimatDelIn != null && mAnimatDelOut != null) {
                tmpFlipper.setInAnimation(mAnimatDelIn);
                tmpFlipper.setOutAnimation(mAnimatDelOut);
            }
            // Shows the lower view before removing the top one, so the flipper can animate between
            // them; for example, at key 2 it shows index 1 and then removes index 2.
            tmpFlipper.setDisplayedChild(mCurrentyKey);
            tmpFlipper.removeViewAt(mCurrentyKey + 1);
        }
        else {
            onKeyBackHome();
        }
    }
    
    /**
     * Replaces the top child while keeping mCurrentyKey. It does nothing at index 0, so a root
     * child is never replaced this way.
     */
    public void redirect(Intent intent, Object... params) {
        if (intent != null && mCurrentyKey != 0) {
            Stack<ChildActivity> tmpStack = mActivityStack.get(mRootKey);
            ViewFlipper tmpFlipper = mViewFlipper.get(mRootKey);
            String tmpLabel = getActvityTag();
            ChildActivity formShowActivity = tmpStack.pop();
            mActivityManager.destroyActivity(tmpLabel, true);
            // The new child starts under the tag that was just destroyed, so it takes over the
            // same slot.
            View tmpView = mActivityManager.startActivity(tmpLabel, intent).
                getDecorView();
            ChildActivity tmpActivity =
                (ChildActivity) mActivityManager.getActivity(tmpLabel);
            tmpActivity.setParentActivity(this);
            tmpActivity.setThreadPool(this.getThreadPool());
            tmpFlipper.addView(tmpView);
            tmpStack.push(tmpActivity);
            mActivityList.add(tmpActivity);
            if (U.notNull(mRootActivity)) {
                onDisplayChild(tmpActivity, mRootKey, mCurrentyKey);
                String formatClassName =
                    formShowActivity.getLocalClassName();
                tmpActivity.onDisplay(formatClassName,
                    mCurrentyKey, formShowActivity, params);
            }
            if (mAnimatAddIn != null && mAnimatAddOut != null) {
                tmpFlipper.setInAnimation(mAnimatAddIn);
                tmpFlipper.setOutAnimation(mAnimatAddOut);
            }
            // The new view was appended at mCurrentyKey + 1. Showing it and then removing the old
            // view leaves it at mCurrentyKey; for example, at key 1 it shows index 2 and then
            // removes index 1.
            tmpFlipper.setDisplayedChild(mCurrentyKey + 1);
            tmpFlipper.removeViewAt(mCurrentyKey);
        }
    }
    
    /**
     * The tag is "child" followed by the decimal root ID and the current index; for example, root
     * 5 at index 2 gives "child52". A child must therefore be looked up or destroyed while both
     * keys still point at it.
     */
    private String getActvityTag() {
        return LABEL + mRootKey + mCurrentyKey;
    }
    
    /**
     * The add pair animates pushes, root starts and redirects, and the delete pair animates
     * goBack. A pair is applied only when both halves are non-null.
     */
    protected void setFlipperAnimation(
        int addIn, int addOut, int delIn, int delOut) {
        mAnimatAddIn = AnimationUtils.loadAnimation(this, addIn);
        mAnimatAddOut = AnimationUtils.loadAnimation(this, addOut);
        mAnimatDelIn = AnimationUtils.loadAnimation(this, delIn);
        mAnimatDelOut = AnimationUtils.loadAnimation(this, delOut);
    }
    
    protected void setToastConfig(int gravity, int view) {
        mToast = new ToastBuilder(this, view, gravity);
    }
    
    protected void setTipsConfig(int inAnimation) {
        mTips = new TipsBuilder(this, mMainFrame, inAnimation);
    }
    
    protected void setMenuConfig(int gravity, int inAnimation) {
        mMenu = new MenuBuilder(this, mMainFrame, gravity, inAnimation);
    }
    
    protected void setDialogConfig(int gravity, int width, int height, int style,
        int inAnimation) {
        mDialog = new DialogBuilder(this,
            mMainFrame, gravity, width, height, style, inAnimation);
    }
    
    /**
     * Without a configured ToastBuilder, the adapter's text is shown through U.showToast; with
     * neither a builder nor an adapter, nothing is shown.
     */
    public void show(ToastBuilder.ToastAdapter adapter, Object... params) {
        if (U.notNull(mToast)) {
            mToast.show(adapter, params);
        }
        else if (U.notNull(adapter)) {
            U.showToast(getActivity(),
                adapter.getContent(getActivity(), params));
        }
    }
    
    public void show(MenuBuilder.MenuAdapter adapter, Object... params) {
        if (U.notNull(mMenu)) {
            mMenu.show(adapter, params);
        }
    }
    
    public void hideMenu() {
        if (mMenu != null) {
            mMenu.dismiss();
        }
    }
    
    public void show(DialogBuilder.DialogAdapter adapter, Object... params) {
        if (U.notNull(mDialog)) {
            mDialog.show(adapter, params);
        }
    }
    
    public void hideDialog() {
        if (U.notNull(mDialog)) {
            mDialog.dismiss();
        }
    }
    
    public void show(TipsBuilder.TipsAdapter adapter) {
        if (U.notNull(mTips)) {
            mTips.addTips(adapter);
        }
    }
    
    public void showTips() {
        if (U.notNull(mTips)) {
            mTips.show();
        }
    }
    
    public void hideTips() {
        if (U.notNull(mTips)) {
            mTips.clear();
        }
    }
    
    /**
     * Back and Menu are consumed by returning true; every other key returns false without calling
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            case KeyEvent.KEYCODE_MENU:
                onKeyMenu();
                break;
            default:
                flag = false;
        }
        return flag;
    }
    
    public int getCurrentKey() {
        return mCurrentyKey;
    }
    
    public static int getScreenWidth() {
        return mScreenWidth;
    }
    
    public static int getScreenHeight() {
        return mScreenHeight;
    }
    
    public static float getDensity() {
        return mDensity;
    }
    
    protected void onKeyBackHome() {
        this.finish();
    }
    
    protected void onKeyMenu() {
        
    }
    
    /**
     * Hook run before each child's onDisplay during navigation; the default closes the menu,
     * dialog and tips so none of them stays over the next screen.
     */
    protected void onDisplayChild(
        ChildActivity child, int rootKey, int curKey) {
        clearAllWindows();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Starting the root here means roots registered with setRoot during onCreate already
        // exist. Once mRootActivity is set, later resumes skip this step.
        if (U.isNull(mRootActivity)) {
            showRoot(mGlobalRootKey, true);
        }
    }
    
    /**
     * Returns the child at mCurrentyKey in the current stack. It returns null after onQuit has
     * nulled the maps, or when mRootKey was never registered.
     */
    public ChildActivity getCurrentChild() {
        ChildActivity tmpActivity = null;
        if (U.notNull(mActivityStack)
            && mActivityStack.containsKey(mRootKey)) {
            tmpActivity = mActivityStack.get(mRootKey).get(mCurrentyKey);
        }
        return tmpActivity;
    }
    
    @Override
    public void onPause() {
        this.clearAllWindows();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // The current child is paused first. clearAllWindows and quitAllActivity run before
        // onQuit, because onQuit nulls mActivityList and the builders they use.
        ChildActivity tmpActivity = this.getCurrentChild();
        if (U.notNull(tmpActivity)) {
            tmpActivity.onPause();
        }
        super.onDestroy();
        this.clearAllWindows();
        this.quitAllActivity();
        this.onQuit();
    }
    
    protected void onQuit() {
        mRootActivity = null;
        mActivityManager = null;
        mActivityList = null;
        mActivityStack = null;
        mViewFlipper = null;
        mRootClassList = null;
        if (U.notNull(mMenu)) {
            mMenu.clear();
            mMenu = null;
        }
        if (U.notNull(mDialog)) {
            mDialog.clear();
            mDialog = null;
        }
        if (U.notNull(mTips)) {
            mTips.clear();
            mTips = null;
        }
        if (U.notNull(mToast)) {
            mToast.clear();
            mToast = null;
        }
    }
    
    /**
     * Calls onQuit on every child in the order it was started, popped ones included, then empties
     * the list.
     */
    private void quitAllActivity() {
        if (U.notNull(mActivityList)
            && !mActivityList.isEmpty()) {
            Iterator<ChildActivity> iterator = mActivityList.listIterator();
            ChildActivity formActivty = null;
            while (iterator.hasNext()) {
                formActivty = iterator.next();
                if (U.notNull(formActivty)) {
                    formActivty.onQuit();
                }
            }
            mActivityList.clear();
        }
    }
    
    public void clearAllWindows() {
        this.hideMenu();
        this.hideDialog();
        this.hideTips();
    }
    
    protected FrameLayout getMainFrame() {
        return mMainFrame;
    }
}
