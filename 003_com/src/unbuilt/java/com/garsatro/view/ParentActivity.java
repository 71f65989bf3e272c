/*
 * An activity group that hosts several roots, each a ViewFlipper with its own stack of
 * ChildActivity screens started through LocalActivityManager. setRoot registers a flipper and its
 * root class, and showRoot makes one flipper visible, starting its root child on first display.
 * addDecorView, goBack, redirect and goStatckRoot push, pop, replace and unwind screens in the
 * current flipper. They rely on shared static state: mRootKey picks the flipper, and mCurrentyKey
 * is the index of the top child in both that flipper and its stack. Together these form the tag
 * each child is started and destroyed under. The class also owns the menu, dialog, tips and toast
 * builders and closes their windows before every child display and on pause.
 */
package com.garsatro.view;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.garsatro.utils.U;
import com.garsatro.utils.base.BaseActivityGroup;
import com.meldara.serialPort.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * 主视图
 * 
 */
public abstract class ParentActivity extends BaseActivityGroup {
	public static final int ROOT_KEY = 0;
	/**
	 * Tags are LABEL + root key + index, e.g. root 5 at index 2 gives "child52".
	 */
	public static final String LABEL = "child";
	/**
	 * Each stack's size matches its flipper's child count, and the element at mCurrentyKey is the
	 * displayed child.
	 */
	private static LinkedHashMap<Integer, Stack<ChildActivity>> mActivityStack;
	private static LinkedHashMap<Integer, Class<? extends ChildActivity>> mRootClassList;
	private static LinkedHashMap<Integer, ViewFlipper> mViewFlipper;
	/**
	 * Every started child is appended here and is not removed when popped, so quitAllActivity
	 * reaches popped children too.
	 */
	private static List<ChildActivity> mActivityList;
	/**
	 * Set only when showRoot runs with setRoot true, as it does from onResume. While null,
	 * addDecorView, goBack and goStatckRoot skip the onDisplay callbacks, and onResume uses it to
	 * decide whether to show the global root.
	 */
	private static IRootChild mRootActivity;
	private LocalActivityManager mActivityManager;
	private MenuBuilder mMenu;
	private DialogBuilder mDialog;
	private TipsBuilder mTips;
	private ToastBuilder mToast;
	private static int mScreenWidth;
	private static int mScreenHeight;
	private static float mDensity;
	private static int mCurrentyKey;
	private static int mRootKey;
	/**
	 * The flipper id onResume shows first. The last setRoot call with isGlobalRoot true sets it.
	 */
	private static int mGlobalRootKey;
	private FrameLayout mMainFrame;
	private Animation mAnimatAddIn;
	private Animation mAnimatAddOut;
	private Animation mAnimatDelIn;
	private Animation mAnimatDelOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = this.getWindowManager().getDefaultDisplay();
		mScreenWidth = display.getWidth();
		mScreenHeight = display.getHeight();
		mDensity = this.getResources().getDisplayMetrics().density;
		mActivityManager = getLocalActivityManager();
		// The maps and list are static and recreated here, so any previous instance's
		// registrations are lost.
		mActivityStack = new LinkedHashMap<Integer, Stack<ChildActivity>>();
		mViewFlipper = new LinkedHashMap<Integer, ViewFlipper>();
		mRootClassList = new LinkedHashMap<Integer, Class<? extends ChildActivity>>();
		mActivityList = new ArrayList<ChildActivity>();
		mRootKey = ROOT_KEY;
		mCurrentyKey = 0;
	}

	/**
	 * 初始化主根布局
	 * 
	 * @param layout
	 */
	protected void init(int layout) {
		setContentView(layout);
		// mMainFrame is the parent for tips, menus and dialogs. The config methods read it, so
		// init must run before them.
		mMainFrame = (FrameLayout) findViewById(R.anim.pop_in);
	}

	/**
	 * 設置根視圖
	 * 
	 * @param cls
	 * @param flipperID
	 * @param isGlobalRoot
	 */
	public void setRoot(Class<? extends ChildActivity> cls, int flipperID, boolean isGlobalRoot) {
		// The flipper stays hidden until showRoot. showRoot ignores ids that were not registered
		// here.
		Stack<ChildActivity> ma = new Stack<ChildActivity>();
		ViewFlipper vf = (ViewFlipper) findViewById(flipperID);
		mRootClassList.put(flipperID, cls);
		mActivityStack.put(flipperID, ma);
		mViewFlipper.put(flipperID, vf);
		vf.setVisibility(View.GONE);
		if (isGlobalRoot) {
			mGlobalRootKey = flipperID;
		}
	}

	/**
	 * 顯示指定跟視圖
	 * 
	 * @param flipperID
	 */
	public void showRoot(int flipperID) {
		showRoot(flipperID, false);
	}

	/**
	 * 顯示指定跟視圖
	 * 
	 * @param flipperID
	 * @param setRoot
	 */
	private void showRoot(int flipperID, boolean setRoot, Object... params) {
		if (!mActivityStack.containsKey(flipperID) || !mViewFlipper.containsKey(flipperID)) {
			return;
		}
		Stack<ChildActivity> activityStack = mActivityStack.get(flipperID);
		ViewFlipper flipper = mViewFlipper.get(flipperID);
		// Acts only on a hidden flipper. Calling it for the one already visible does nothing.
		if (flipper.getVisibility() == View.GONE) {
			Collection<ViewFlipper> flippers = mViewFlipper.values();
			// Hides whichever flipper is visible. The continue has no effect.
			for (ViewFlipper viewFlipper : flippers) {
				if (viewFlipper.getVisibility() == View.VISIBLE) {
					viewFlipper.setVisibility(View.GONE);
					continue;
				}
			}
			flipper.setVisibility(View.VISIBLE);
			int size = flipper.getChildCount();
			// First display: the root class starts at index 0 under tag "child" + id + "0".
			if (size == 0) {
				mRootKey = flipperID;
				mCurrentyKey = 0;
				Class<? extends ChildActivity> cls = mRootClassList.get(flipperID);
				Intent intent = new Intent(this, cls);
				String tag = getActvityTag();
				Window window = mActivityManager.startActivity(tag, intent);
				View decorView = window.getDecorView();
				ChildActivity child = (ChildActivity) mActivityManager.getActivity(tag);
				// The child gets its parent and thread pool before its view is attached or
				// displayed.
				child.setParentActivity(this);
				child.setThreadPool(getThreadPool());
				flipper.addView(decorView);
				activityStack.push(child);
				mActivityList.add(child);
				if (setRoot) {
					// The root class must implement IRootChild, since the child is cast to it
					// unconditionally a few lines below.
					mRootActivity = (IRootChild) child;
				}
				onDisplayChild(child, mRootKey, mCurrentyKey);
				String clsName = getLocalClassName();
				child.onDisplay(clsName, mCurrentyKey, this, params);
				if (mAnimatAddIn != null && mAnimatAddOut != null) {
					flipper.setInAnimation(mAnimatAddIn);
					flipper.setOutAnimation(mAnimatAddOut);
				}
				flipper.setDisplayedChild(mCurrentyKey);
				((IRootChild) child).onChangeRoot(mCurrentyKey);
			} else {
				// Returning to a flipper that has children restores its top. For example, 3
				// children make mCurrentyKey 2. The previous root's current child, read before
				// mRootKey changes, is passed as the source.
				ChildActivity lastChild = getCurrentChild();
				if (U.notNull(lastChild)) {
					mRootKey = flipperID;
					mCurrentyKey = size - 1;
					ChildActivity child = activityStack.lastElement();
					onDisplayChild(child, mRootKey, mCurrentyKey);
					child.onDisplay(lastChild.getLocalClassName(), mCurrentyKey, lastChild, params);
					IRootChild activity = (IRootChild) activityStack.firstElement();
					activity.onChangeRoot(mCurrentyKey);
				}
			}
		}
	}

	/**
	 * 清除返回棧恢復到根視圖
	 * 
	 * @param flipperID
	 */
	public void goStatckRoot(int flipperID) {
		if (!mActivityStack.containsKey(flipperID) || !mViewFlipper.containsKey(flipperID)) {
			return;
		}
		Stack<ChildActivity> activityStack = mActivityStack.get(flipperID);
		ViewFlipper flipper = mViewFlipper.get(flipperID);
		// A flipper never shown falls back to showRoot, which starts its root child.
		if (flipper.getChildCount() == 0) {
			showRoot(flipperID);
			return;
		}
		mRootKey = flipperID;
		mCurrentyKey = flipper.getChildCount() - 1;
		// Unwinds from the top down to index 1. With 3 children it destroys tags ending 2 then 1
		// and removes those views, leaving the root at index 0.
		while (mCurrentyKey != 0) {
			String tag = getActvityTag();
			mActivityManager.destroyActivity(tag, true);
			activityStack.pop();
			flipper.removeViewAt(mCurrentyKey);
			mCurrentyKey--;
		}
		ChildActivity root = activityStack.firstElement();
		if (U.notNull(mRootActivity)) {
			onDisplayChild(root, mRootKey, mCurrentyKey);
			String clsName = getLocalClassName();
			root.onDisplay(clsName, mCurrentyKey, this);
		}
		Collection<ViewFlipper> flippers = mViewFlipper.values();
		for (ViewFlipper viewFlipper : flippers) {
			if (viewFlipper.getVisibility() == View.VISIBLE) {
				viewFlipper.setVisibility(View.GONE);
				continue;
			}
		}
		flipper.setVisibility(View.VISIBLE);
		((IRootChild) root).onChangeRoot(mCurrentyKey);
	}

	/**
	 * 添加子視圖
	 * 
	 * @param intent
	 * @param params
	 */
	public void addDecorView(Intent intent, Object... params) {
		if (intent == null || !U.notNull(mActivityStack) || !U.notNull(mActivityManager) || !U.notNull(mViewFlipper)) {
			return;
		}
		// The current child of the current root is read before the index moves, so it can be
		// passed to the new child as its source.
		ChildActivity lastChild = getCurrentChild();
		String itentClsName = intent.getComponent().getClassName();
		String lastClsName = lastChild.getClass().getName();
		// Pushing the same class as the displayed child is ignored.
		if (itentClsName.equals(lastClsName)) {
			return;
		}
		Stack<ChildActivity> activityStack = mActivityStack.get(mRootKey);
		ViewFlipper flipper = mViewFlipper.get(mRootKey);
		// The index is bumped first so the tag names the new slot.
		mCurrentyKey = mCurrentyKey + 1;
		String tag = getActvityTag();
		// setFlags replaces any flags the caller set on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = mActivityManager.startActivity(tag, intent);
		View decorView = window.getDecorView();
		ChildActivity child = (ChildActivity) mActivityManager.getActivity(tag);
		child.setParentActivity(this);
		child.setThreadPool(getThreadPool());
		flipper.addView(decorView);
		activityStack.push(child);
		mActivityList.add(child);
		if (U.notNull(mRootActivity)) {
			onDisplayChild(child, mRootKey, mCurrentyKey);
			child.onDisplay(lastChild.getLocalClassName(), mCurrentyKey, lastChild, params);
		}
		if (mAnimatAddIn != null && mAnimatAddOut != null) {
			flipper.setInAnimation(mAnimatAddIn);
			flipper.setOutAnimation(mAnimatAddOut);
		}
		flipper.setDisplayedChild(mCurrentyKey);
	}

	/**
	 * 返回上一視圖
	 */
	public void goBack() {
		goBack(null);
	}
	/**
	 * 返回上一視圖
	 * @param params
	 */
	public void goBack(Object... params) {
		// At the root of a stack, going back leaves through onKeyBackHome, which finishes the
		// activity by default.
		if (mCurrentyKey == 0) {
			onKeyBackHome();
			return;
		}
		Stack<ChildActivity> activityStack = mActivityStack.get(mRootKey);
		ViewFlipper flipper = mViewFlipper.get(mRootKey);
		ChildActivity oldChild = activityStack.pop();
		ChildActivity newChild = activityStack.lastElement();
		// The tag is built before the decrement, so it names the popped child.
		String tag = getActvityTag();
		mActivityManager.destroyActivity(tag, true);
		mCurrentyKey = mCurrentyKey - 1;
		if (U.notNull(mRootActivity)) {
			onDisplayChild(newChild, mRootKey, mCurrentyKey);
			newChild.onDisplay(oldChild.getLocalClassName(), mCurrentyKey, oldChild, params);
		}
		if (mAnimatDelIn != null && mAnimatDelOut != null) {
			flipper.setInAnimation(mAnimatDelIn);
			flipper.setOutAnimation(mAnimatDelOut);
		}
		// Shows the new top, then removes the old one. From index 2 the index drops to 1, child 1
		// is displayed and view 2 is removed.
		flipper.setDisplayedChild(mCurrentyKey);
		flipper.removeViewAt(mCurrentyKey + 1);
	}

	/**
	 * 重定向
	 * 
	 * @param intent
	 */
	public void redirect(Intent intent, Object... params) {
		// The root child cannot be redirected. Only a pushed child can be.
		if (intent == null || mCurrentyKey == 0) {
			return;
		}
		Stack<ChildActivity> stack = mActivityStack.get(mRootKey);
		ViewFlipper flipper = mViewFlipper.get(mRootKey);
		String tag = getActvityTag();
		// The old child is destroyed and the new one started under the same tag, so the index does
		// not change.
		ChildActivity oldChild = stack.pop();
		mActivityManager.destroyActivity(tag, true);
		Window window = mActivityManager.startActivity(tag, intent);
		View decorView = window.getDecorView();
		ChildActivity newChild = (ChildActivity) mActivityManager.getActivity(tag);
		newChild.setParentActivity(this);
		newChild.setThreadPool(getThreadPool());
		flipper.addView(decorView);
		stack.push(newChild);
		mActivityList.add(newChild);
		if (U.notNull(mRootActivity)) {
			onDisplayChild(newChild, mRootKey, mCurrentyKey);
			newChild.onDisplay(oldChild.getLocalClassName(), mCurrentyKey, oldChild, params);
		}
		if (mAnimatAddIn != null && mAnimatAddOut != null) {
			flipper.setInAnimation(mAnimatAddIn);
			flipper.setOutAnimation(mAnimatAddOut);
		}
		// The new view is appended one past the top. For example, at index 2 views 0, 1, 2 and the
		// new view 3 exist. Displaying 3 and then removing 2 leaves the new view at index 2.
		flipper.setDisplayedChild(mCurrentyKey + 1);
		flipper.removeViewAt(mCurrentyKey);
	}

	private String getActvityTag() {
		StringBuilder tag = new StringBuilder();
		tag.append(LABEL);
		tag.append(mRootKey);
		tag.append(mCurrentyKey);
		return tag.toString();
	}

	/**
	 * 設置視圖切換動畫
	 * 
	 * @param addin
	 * @param addout
	 * @param delin
	 * @param delout
	 */
	protected void setFlipperAnimation(int addin, int addout, int delin, int delout) {
		// These are loaded only here. Each transition animates only when its in and out pair is
		// non-null.
		mAnimatAddIn = AnimationUtils.loadAnimation(this, addin);
		mAnimatAddOut = AnimationUtils.loadAnimation(this, addout);
		mAnimatDelIn = AnimationUtils.loadAnimation(this, delin);
		mAnimatDelOut = AnimationUtils.loadAnimation(this, delout);
	}

	/**
	 * 設置Toast樣式
	 * 
	 * @param gravity
	 * @param layout
	 */
	protected void setToastConfig(int gravity, int layout) {
		mToast = new ToastBuilder(this, layout, gravity);
	}

	/**
	 * 設置提示
	 * 
	 * @param animation
	 */
	protected void setTipsConfig(int animation) {
		mTips = new TipsBuilder(this, mMainFrame, animation);
	}

	/**
	 * 設置菜單樣式
	 */
	protected void setMenuConfig(int gravity, int animation) {
		mMenu = new MenuBuilder(this, mMainFrame, gravity, animation);
	}

	/**
	 * 設置dialog樣式
	 */
	protected void setDialogConfig(int gravity, int width, int height, int background, int animation) {
		mDialog = new DialogBuilder(this, mMainFrame, gravity, width, height, background, animation);
	}

	/**
	 * 顯示Toast
	 * 
	 * @param adapter
	 * @param params
	 */
	public void show(ToastBuilder.ToastAdapter adapter, Object... params) {
		// Without setToastConfig, the adapter's text is shown through U.showToast instead of the
		// custom layout.
		if (U.notNull(mToast)) {
			mToast.show(adapter, params);
		} else if (U.notNull(adapter)) {
			U.showToast(getActivity(), adapter.getContent(getActivity(), params));
		}
	}

	/**
	 * 顯示菜单
	 * 
	 * @param adapter
	 */
	public void show(MenuBuilder.MenuAdapter adapter, Object... params) {
		if (U.notNull(mMenu)) {
			mMenu.show(adapter, params);
		}
	}

	/**
	 * 隐藏菜单
	 */
	public void hideMenu() {
		if (mMenu != null) {
			mMenu.dismiss();
		}
	}

	/**
	 * 顯示對話框
	 * 
	 * @param adapter
	 */
	public void show(DialogBuilder.DialogAdapter adapter, Object... params) {
		if (U.notNull(mDialog)) {
			mDialog.show(adapter, params);
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void hideDialog() {
		if (U.notNull(mDialog)) {
			mDialog.dismiss();
		}
	}

	/**
	 * 顯示提示
	 * 
	 * @param adapter
	 */
	public void show(TipsBuilder.TipsAdapter adapter) {
		// Only queues the tip. showTips displays the queue.
		if (U.notNull(mTips)) {
			mTips.addTips(adapter);
		}
	}

	/**
	 * 顯示所有提示
	 */
	public void showTips() {
		if (U.notNull(mTips)) {
			mTips.show();
		}
	}

	/**
	 * 隐藏提示
	 */
	public void hideTips() {
		if (U.notNull(mTips)) {
			mTips.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed. Every other key returns false for default handling.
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
			break;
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
		finish();
	}
	protected void onKeyMenu(){
		
	}

	/**
	 * The default closes menus, dialogs and tips before each child is displayed. Overrides that
	 * skip super skip this.
	 */
	protected void onDisplayChild(ChildActivity child, int root, int location) {
		clearAllWindows();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume starts the global root, because showRoot with setRoot true then
		// sets mRootActivity. onQuit clears it again.
		if (U.isNull(mRootActivity)) {
			showRoot(mGlobalRootKey, true);
		}
	}

	public ChildActivity getCurrentChild() {
		if (U.notNull(mActivityStack) && mActivityStack.containsKey(mRootKey)) {
			Stack<ChildActivity> activityStack = mActivityStack.get(mRootKey);
			// Reads the stack at mCurrentyKey. It returns null when the maps are gone or the
			// current root key is not registered.
			return activityStack.get(mCurrentyKey);
		}
		return null;
	}

	@Override
	public void onPause() {
		clearAllWindows();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The current child is paused directly. Then windows are closed, every child is told to
		// quit, and the static state is cleared.
		ChildActivity current = getCurrentChild();
		if (U.notNull(current)) {
			current.onPause();
		}
		super.onDestroy();
		clearAllWindows();
		quitAllActivity();
		onQuit();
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

	private void quitAllActivity() {
		// Calls onQuit on each child ever started, then empties the list.
		if (!U.notNull(mActivityList) || mActivityList.isEmpty()) {
			return;
		}
		for (ListIterator<ChildActivity> iterator = mActivityList.listIterator(); iterator.hasNext();) {
			ChildActivity child = iterator.next();
			if (U.notNull(child)) {
				child.onQuit();
			}
		}
		mActivityList.clear();
	}

	public void clearAllWindows() {
		hideMenu();
		hideDialog();
		// Unlike menu and dialog, which are only dismissed, hideTips clears the whole tip queue.
		hideTips();
	}

	protected FrameLayout getMainFrame() {
		return mMainFrame;
	}
}
