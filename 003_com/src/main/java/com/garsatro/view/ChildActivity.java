/*
 * Base for activities hosted inside a ParentActivity. Once setParentActivity supplies the host,
 * each helper forwards menu, dialog, tips, toast, navigation and task requests to it; until then
 * every helper does nothing. The menu key goes to the host and the back key goes to the
 * overridable onKeyBack. Subclasses must implement onDisplay.
 */
package com.garsatro.view;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.garsatro.utils.base.BaseActivity;

/**
 * 子类Activity基类
 * @Title ChildActivity.java
 */
public abstract class ChildActivity extends BaseActivity {
    /**
     * Host that all forwarding goes through; it is null until setParentActivity is called, and
     * each use below checks it first.
     */
    private ParentActivity mParentActivity;
    
    protected ParentActivity getParentActivity() {
        return mParentActivity;
    }
    
    /**
     * 关闭该子Activity组件
     */
    protected void onQuit() {
        finish();
    }
    
    protected void setParentActivity(ParentActivity parent) {
        this.mParentActivity = parent;
    }
    
    /**
     * 发送父窗体命令接口，用于进行自身视图切换命令等
     * 
     * @see {@link ParentActivity#onReceiveTask(int, Object...)}
     * @Param action 指定的命令标识
     * @Param params 传递命令的参数信息
     */
    protected void sendParentTask(int action, Object... params) {
        // The task runs directly on the host in the caller's thread; with no host the command is
        // silently dropped.
        if (mParentActivity != null)
            mParentActivity.onReceiveTask(action, params);
    }
    
    /**
     * 激活组件在系统中的注册
     * 
     * @Param cls 要显示的子Activity类
     * @Param params 传递的Object对象
     */
    protected void showActivity(Class<? extends ChildActivity> cls, Object... params) {
        if (mParentActivity == null)
            return;
        // Only an explicit Intent from this context to cls is built here; the host's addDecorView
        // decides how it is shown, and params travel beside the Intent rather than as its extras.
        Intent intent = new Intent(this, cls);
        mParentActivity.addDecorView(intent, params);
    }
    
    /**
     * 弹出半屏窗体，依附于屏幕底部沿中设置
     * See {@link MenuBuilder#show(MenuBuilder.MenuAdapter, Object...)}
     */
    protected void show(MenuBuilder.MenuAdapter menuAdapter, Object... params) {
        if (mParentActivity != null)
            mParentActivity.show(menuAdapter, params);
    }
    
    /**
     * 隐藏半屏菜单
     */
    protected void hideMenu() {
        if (mParentActivity != null)
            mParentActivity.hideMenu();
    }
    
    /**
     * 弹出对话框，依附于屏幕居中设置
     * See {@link DialogBuilder#show(DialogBuilder.DialogAdapter, Object...)}
     */
    protected void show(DialogBuilder.DialogAdapter dialogAdapter, Object... params) {
        if (mParentActivity != null)
            mParentActivity.show(dialogAdapter, params);
    }
    
    /**
     * 隐藏对话框
     */
    protected void hideDialog() {
        if (mParentActivity != null)
            mParentActivity.hideDialog();
    }
    
    /**
     * Unlike the show overloads, showTips takes no adapter, so the host decides what tips appear.
     */
    public void showTips() {
        if (mParentActivity != null)
            mParentActivity.showTips();
    }
    
    /**
     * 显示Tips提示，上方显示
     */
    public void show(TipsBuilder.TipsAdapter tipsAdapter) {
        if (mParentActivity != null)
            mParentActivity.show(tipsAdapter);
    }
    
    public void hideTips() {
        if (mParentActivity != null)
            mParentActivity.hideTips();
    }
    
    /**
     * 弹出吐司提示，居中显示
     */
    protected void show(ToastBuilder.ToastAdapter toastAdapter, Object... params) {
        if (mParentActivity != null)
            mParentActivity.show(toastAdapter, params);
    }
    
    /**
     * 截获主控件按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts false, so any key other than menu and back reports unhandled; super.onKeyDown is
        // never called.
        boolean isProcess = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (mParentActivity != null) {
                    // The menu key counts as consumed only when a host exists to take it.
                    mParentActivity.onKeyMenu();
                    isProcess = true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed only when onKeyBack returns true, which the default never does.
                isProcess = onKeyBack();
                break;
        }
        return isProcess;
    }
    
    /**
     * 设置是否重写返回按钮
     * @Return 是否不使父Activity生效
     */
    protected boolean onKeyBack() {
        // The default false leaves the back key unhandled by this activity.
        return false;
    }
    
    /**
     * 切换顶层窗体，关闭当前activity
     * 
     * @Param cls 要跳转的子Activity类
     * @Param params 传递的Object对象
     * @see {@link ParentActivity#redirect(Intent, Object...)}
     */
    protected void redirect(Class<? extends ChildActivity> cls, Object... params) {
        if (mParentActivity != null) {
            // Built like the Intent in showActivity, but handed to the host's redirect instead of
            // addDecorView.
            Intent intent = new Intent(this, cls);
            mParentActivity.redirect(intent, params);
        }
    }
    
    /**
     * 清除所有的菜单，对话框和FLAME
     */
    protected void hideAllWindow() {
        if (mParentActivity != null)
            mParentActivity.clearAllWindows();
    }
    
    /**
     * 返回到主页面，对主页面进行相应的重新设置
     * 
     * @Param params 传递的Object对象
     * @see {@link ParentActivity#goBack(Object...)}
     */
    protected void goBack(Object... params) {
        if (mParentActivity != null)
            mParentActivity.goBack(params);
    }
    
    /**
     * 当目标某些改变时，会触发该方法
     * 
     * @Param params 传递的参数
     */
    protected abstract void onDisplay(String action, int change, Activity activity, Object... params);
}
