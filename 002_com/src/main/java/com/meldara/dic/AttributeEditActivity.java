/*
 * Hosts an AttributeEditFragment for the AttributeInfo passed in the intent under "editAttribute".
 * Leaving the screen is guarded by a save-or-cancel dialog, which both the toolbar's up arrow and
 * the back key open. Saving, like the done menu item, asks the fragment to finish the edit and
 * closes the activity only when the fragment reports success. Cancelling sets RESULT_CANCELED and
 * closes. Orientation is reapplied from SystemSettingManager on resume.
 */
package com.meldara.dic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.view.AttributeEditFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

public class AttributeEditActivity extends AppActivity {

    /**
     * Set by initData; finishEdit calls into it, so the fragment must exist before any save path
     * runs.
     */
    private AttributeEditFragment mAttributeEditFragment;


    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.fragment_attribute_title);

        //添加Fragment的容器
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        //使整个页面根容器
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemSettingManager systemSetting = SystemSettingManager.getInstance();
        int mode = systemSetting.getOrientation();
        // Same mapping as AppActivity: 0 portrait, 1 landscape, 2 sensor, anything else portrait.
        switch (mode) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

    }

    private AttributeEditFragment initData() {
        Intent intent = getIntent();
        // This is null if the caller put no attribute under this key; the fragment receives it as
        // is.
        AttributeInfo attributeInfo = intent.getParcelableExtra("editAttribute");
        mAttributeEditFragment = AttributeEditFragment.newInstance(this, attributeInfo);
        //注入到activity中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //这里要用FrameLayout替换
        transaction.replace(R.id.frameLayout_fragmentContainer, mAttributeEditFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, at the cost of losing it if the activity is later restored from that
        // state.
        transaction.commitAllowingStateLoss();
        return mAttributeEditFragment;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Builds, attaches and returns a new fragment on each call, replacing whatever the
        // container held.
        return initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_attribute, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {//如果点击的是回退
            // The up arrow does not leave directly; the dialog decides between saving and
            // cancelling.
            new AlertDialog.Builder(this).setTitle(R.string.msg_title).setMessage(R.string.attribute_edit_activity_msg_content)
                    .setPositiveButton(R.string.msg_btn_saved, dialogIsExitClickListener)
                    .setNegativeButton(R.string.msg_btn_cancel, dialogIsExitClickListener).show();
        } else if (id == R.id.menu_new_attribute) {
            //完成
            finishEdit();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle(R.string.msg_title).setMessage(R.string.attribute_edit_activity_msg_content)
                    .setPositiveButton(R.string.msg_btn_saved, dialogIsExitClickListener)
                    .setNegativeButton(R.string.msg_btn_cancel, dialogIsExitClickListener).show();
        }
        return false;
    }

    /**
     * Both confirmation dialogs share this listener. The positive button saves; every other button
     * id cancels with RESULT_CANCELED and closes.
     */
    private DialogInterface.OnClickListener dialogIsExitClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: // "保存"按钮完成编辑
                    //完成
                    finishEdit();
                    break;
                case DialogInterface.BUTTON_NEGATIVE: // "返回"按钮取消
                default://默认
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    };

    private void finishEdit() {
        // The fragment reports whether the edit was accepted; on false the activity stays open and
        // no result is set here.
        if (mAttributeEditFragment.finishEdit()) {
            finish();
        }
    }
}
