/*
 * Shows the layer create-or-edit fragment, sets the title from the intent extras, and routes save,
 * cancel, attribute editing and child results to that fragment. initView reads the extras.
 * initData builds the fragment from them, attaches a presenter and passes on the static callback,
 * so setLayerModifyCallBack must be called before this activity builds its fragment. Leaving
 * through home or Back asks whether to save. Saving goes to the fragment's saveLayer, and
 * discarding cancels the edit and finishes.
 */
package com.meldara.dic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.meldara.dicmanager.presenter.ILayerModifyCallBack;
import com.meldara.dicmanager.presenter.INewLayerPresenter;
import com.meldara.dicmanager.presenter.NewLayerPresenterImpl;
import com.meldara.dicmanager.view.AttributeEditFragment;
import com.meldara.dicmanager.view.IActivityHandlerCallBack;
import com.meldara.dicmanager.view.INewLayerCallback;
import com.meldara.dicmanager.view.NewLayerFragment;
import com.meldara.utils.U;

import java.util.ArrayList;

public class NewLayerActivity extends AppActivity implements
        IActivityHandlerCallBack, INewLayerCallback {
    private NewLayerFragment mNewLayerFragment;
    private INewLayerPresenter mNewLayerPresenter;
    private String mSelectDicPath;
    private String mSysDicPath;
    // 属性项的索引,用于编辑指定属性项
    private int mFeaturePosition;
    private String mMsfPath;
    private String mFontPath;
    private ArrayList<String> allLayerNamesList;
    /**
     * Static, so it is shared by every instance and holds whatever was set last. initData reads it
     * when building the fragment.
     */
    private static ILayerModifyCallBack mLayerModifyCallBack;

    @Override
    protected void initView() {
        super.initView();
        mSelectDicPath = getIntent().getStringExtra("selectDicFilePath");
        mSysDicPath = getIntent().getStringExtra("dicPath");
        // Defaults to 0 when the extra is absent, so the -1 check below then sees a valid
        // position.
        mFeaturePosition = getIntent().getIntExtra("selectFeaturePosition", 0);
        mMsfPath = getIntent().getStringExtra("msfPath");
        mFontPath = getIntent().getStringExtra("fontPath");
        allLayerNamesList = getIntent().getStringArrayListExtra("allLayerNames");
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The edit title needs no system dictionary path, a selected dictionary file path, and a
        // position other than -1. The float button in DicManagerActivity sends "dicPath" and no
        // "selectDicFilePath", so that path gets the new-layer title.
        if (mSysDicPath == null && mSelectDicPath != null
                && mFeaturePosition != -1) {
            getSupportActionBar().setTitle(
                    R.string.layer_manager_activity_edit_layer);
        } else {
            getSupportActionBar().setTitle(
                    R.string.layer_manager_activity_new_layer);
        }
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        // The float button is never used on this screen.
        mFloatButton.setVisibility(View.GONE);
    }

    /**
     * Builds the fragment from the extras read in initView, so it must run after them. The
     * presenter and callback are attached after the fragment is created.
     */
    private NewLayerFragment initData() {
        mNewLayerFragment = NewLayerFragment.newInstance(mSysDicPath, mMsfPath,
                mFontPath, mSelectDicPath, mFeaturePosition, allLayerNamesList);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_fragmentContainer,
                mNewLayerFragment);
        fragmentTransaction.commitAllowingStateLoss();
        mNewLayerPresenter = new NewLayerPresenterImpl(mNewLayerFragment);
        mNewLayerFragment.setPresenter(mNewLayerPresenter);
        mNewLayerFragment.setLayerModifyCallBack(mLayerModifyCallBack);
        return mNewLayerFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    // 创建菜单
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充菜单文件到menu中
        getMenuInflater().inflate(R.menu.menu_new_layer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 显示菜单选项图标
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);

        return super.onMenuOpened(featureId, menu);
    }

    // 菜单事件
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home only opens the save-or-discard dialog. The dialog's listener decides whether the
        // activity finishes.
        if (item.getItemId() == android.R.id.home) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.layer_manager_activity_new_layer_msg_title)
                    .setMessage(
                            R.string.layer_manager_activity_new_layer_msg_content)
                    .setPositiveButton(R.string.msg_box_saved, dialogIsExitClickListener)
                    .setNegativeButton(R.string.msg_box_cancel, dialogIsExitClickListener).show();
        }
        // The menu's save item saves straight away, without a dialog.
        if (item.getItemId() == R.id.menu_new_layer) {
            finishNew();
        }
        return super.onOptionsItemSelected(item);
    }

    // 返回键的事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and every key returns false, so Back only opens the
        // dialog and does not close the activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.layer_manager_activity_new_layer_msg_title)
                    .setMessage(
                            R.string.layer_manager_activity_new_layer_msg_content)
                    .setPositiveButton(R.string.msg_box_saved, dialogIsExitClickListener)
                    .setNegativeButton(R.string.msg_box_cancel, dialogIsExitClickListener).show();
        }
        return false;
    }

    /**
     * The soft keyboard is hidden before saving so it is not left open over whatever the save
     * leads to.
     */
    private void finishNew() {
        // 隐藏软键盘
        U.hideSoftInput(this);
        // 保存图层
        mNewLayerFragment.saveLayer();
    }

    /**
     * Positive saves. Negative, and any other button value, cancels the edit in the fragment and
     * then finishes.
     */
    private DialogInterface.OnClickListener dialogIsExitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    finishNew();
                    break;
                case Dialog.BUTTON_NEGATIVE:
                default:
                    mNewLayerFragment.cancelEdit();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void show() {
        // Keeps the float button hidden when the fragment asks for the selection state.
        mFloatButton.setVisibility(View.GONE);
    }

    /**
     * 属性编辑
     */
    @Override
    public void attributeEdit(AttributeInfo editAttributeInfo) {
        // The attribute travels as a Parcelable under "editAttribute", so AttributeInfo must be
        // Parcelable.
        Intent intent = new Intent(this, AttributeEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("editAttribute", editAttributeInfo);
        intent.putExtras(bundle);
        // The edited attribute comes back through this request, which onActivityResult hands
        // to the fragment like every other result.
        startActivityForResult(intent, AttributeEditFragment.REQUEST_CODE);
    }

    @Override
    public void newDicRefresh(String selectDicName) {
        // Opens the dictionary edit screen for the given dictionary and finishes this one, so Back
        // from there does not return here.
        Intent intent = new Intent(this, DicEditActivity.class);
        intent.putExtra("dicPath", mSysDicPath);
        intent.putExtra("dicSelectName", selectDicName);
        intent.putExtra("msfPath", mMsfPath);
        intent.putExtra("fontPath", mFontPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDetailDic(String sysDicPath, String selectDicFileName,
                              String msfPath, String fontPath, boolean isNeedCreateLayer) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment, whatever the request code. That includes the
        // attribute editor's result.
        mNewLayerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void newOrEditLayer(String sysDicPath, String selectDicFileName,
                               String msfPath, int selectFeaturePosition) {

    }

    @Override
    public void createLayer(String sysDicPath, String selectDicFileName,
                            String msfPath, String fontPath, boolean isFromActivity) {

    }

    /**
     * Must be called before this activity builds its fragment for the callback to reach it. The
     * value stays set for later instances.
     */
    public static void setLayerModifyCallBack(ILayerModifyCallBack layerModifyCallBack) {
        mLayerModifyCallBack = layerModifyCallBack;
    }
}
