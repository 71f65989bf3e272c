/*
 * Drives a form for creating a layer definition or editing an existing one: name, note, geometry
 * type, display symbol and an attribute list, all written straight into one FeatureInfo as the
 * user edits. The arguments given to newInstance pick one of four modes in initView: a new
 * dictionary, a new layer for the layer manager, a new layer in an existing dictionary, or editing
 * a feature handed over through the DicManagerHelper singleton. Attribute edits leave through the
 * host's INewLayerCallback and come back in onActivityResult, with mClickPosition telling a
 * replace from an append. saveLayer checks the name and then routes the feature to the presenter,
 * to the calling activity as a result, or into a newly written .dic file. In edit mode, cancelEdit
 * rolls the feature back to the snapshot taken at the end of initView.
 */
package com.meldara.dicmanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.DialogHelper;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.database.Symbol;
import com.meldara.database.SymbolManager;
import com.meldara.dicmanager.R;
import com.meldara.dicmanager.adapter.NewFieldInfoAdapter;
import com.meldara.dicmanager.helper.DicManagerHelper;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.presenter.ILayerModifyCallBack;
import com.meldara.dicmanager.presenter.INewLayerPresenter;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class NewLayerFragment extends BaseFragment implements BaseView, INewLayerView {

    /**
     * Argument keys written by newInstance and read back in initView; only DIC_PATH_FLAG is
     * public.
     */
    public static final String DIC_PATH_FLAG = "dicPath";
    private static final String SYMBOL_PATH = "msfPath";
    private static final String FONTH_PATH = "fontPath";
    private static final String SELECT_DIC_PATH_FLAG = "selectDicFilePath";
    private static final String SELECT_FEATURE_POSITION = "selectFeaturePosition";

    private String mSysDicPath;
    private String mFontPath;
    private String mSymbolPath;
    private String mSelectDicPath;
    private int mFeaturePosition;
    /**
     * Set in initView when a system dictionary path is given but no dictionary is selected; saving
     * then asks for a file name and writes a new .dic file.
     */
    private boolean isNewDic = false;
    private DictionaryInfo mNewDictionaryInfo;
    private DictionaryInfo mEditDictionaryInfo;

    /**
     * Set when neither dictionary path is given; saving then hands the feature to the presenter,
     * and name clashes are checked against names cut at their first dot.
     */
    private boolean isLayerManagerNew = false;

    /**
     * True in every mode except editing an existing feature; it is sent back to the calling
     * activity under IS_NEW_LAEYER.
     */
    private boolean isNewLayer;

    private INewLayerPresenter mNewLayerPresenter;

    private AnimalRecyclerView mAttrsRecyclerView;
    private NewFieldInfoAdapter mNewFieldInfoAdapter;

    private EditTextHelper mEtLayerName;
    private EditTextHelper mEtNote;
    private ImageView mImgNewAttrs;
    private Spinner mSpinnerLayerType;
    private SymbolPreViewControl mImgLayerSymbolStyle;
    /**
     * mDefaultSymbol and mDefaultType form a pair: when the spinner lands back on mDefaultType,
     * the feature gets mDefaultSymbol again instead of the manager's default for that geometry.
     */
    private Symbol mDefaultSymbol;

    private FeatureInfo.FeatureType mDefaultType;
    private FeatureInfo mCurrentFeature;
    /**
     * Snapshot of the edited feature, taken at the end of initView in edit mode only; cancelEdit
     * copies it back.
     */
    private FeatureInfo mFeatureBak;
    private SymbolManager mSymbolManager;
    private INewLayerCallback mINewLayerCallback;
    private ILayerModifyCallBack mLayerModifyCallBack;
    private static NewLayerFragment mInstance;
    /**
     * Result code the activity finishes with after an existing-dictionary save; IS_NEW_LAEYER is
     * the extra key that carries isNewLayer.
     */
    public  static int EDIT_FRATURE_RESULT = 10000;

    public  static String IS_NEW_LAEYER = "isNewLayer";

    /**
     * Builds the fragment with its arguments and also keeps it in the static mInstance. A null
     * selectDicPath chooses a new dictionary when sysDicPath is set, or a layer-manager layer when
     * both are null. A featurePosition of -1 forces a new layer, and any other value with a
     * selected dictionary means editing.
     */
    public synchronized static NewLayerFragment newInstance( String sysDicPath,String symbolPath, String fontPath, String selectDicPath, int featurePosition,ArrayList<String> mAllLayerNamesList) {
        mInstance = new NewLayerFragment();
        Bundle args = new Bundle();
        args.putString(DIC_PATH_FLAG, sysDicPath);
        args.putString(SYMBOL_PATH, symbolPath);
        args.putString(FONTH_PATH, fontPath);
        args.putString(SELECT_DIC_PATH_FLAG, selectDicPath);
        args.putInt(SELECT_FEATURE_POSITION, featurePosition);
        args.putStringArrayList("allLayerNames",mAllLayerNamesList);
        mInstance.setArguments(args);
        return mInstance;
    }
    /**
     * Existing layer names checked by saveLayer; when this is null, the clash check is skipped.
     */
    private  ArrayList<String> mAllLayerNamesList;
    /**
     * Name of the feature when editing began, so that saveLayer does not treat keeping the same
     * name as a clash.
     */
    private  String mOldLayerName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Redraws the attribute list on return, for example after onActivityResult has added or
     * replaced an attribute.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mNewFieldInfoAdapter != null) {
            mNewFieldInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the arguments, wires the form controls to mCurrentFeature, then picks the mode.
     * setPresenter must have run before this, because the symbol manager comes from the presenter.
     * onAttach must have set the host callback before the attribute controls are clicked.
     */
    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mSysDicPath = getArguments().getString(DIC_PATH_FLAG);
        mSymbolPath = getArguments().getString(SYMBOL_PATH);
        mFontPath = getArguments().getString(FONTH_PATH);
        mSelectDicPath = getArguments().getString(SELECT_DIC_PATH_FLAG);
        mFeaturePosition = getArguments().getInt(SELECT_FEATURE_POSITION);
        mAllLayerNamesList = getArguments().getStringArrayList("allLayerNames");
        mSymbolManager = (SymbolManager) mNewLayerPresenter.getSymbolManager(mFontPath, mSymbolPath);
        mEtLayerName = new EditTextHelper((EditText) root.findViewById(R.id.edit_feature_name));
        mEtLayerName.setInput(EditTextHelper.InputType.field);
        mEtLayerName.setOnValueChangedListener(new EditTextHelper.OnValueChangedListener() {
            @Override
            public void OnValueChanged(EditTextHelper.Value val, EditText editText) {
                // Edits are written through to the current feature as they happen; nothing is
                // gathered from the form at save time.
                if (mCurrentFeature != null && !isResetFeature)
                    mCurrentFeature.Name = val.strValue;
            }
        });


        mImgLayerSymbolStyle = (SymbolPreViewControl) root.findViewById(R.id.edit_feature_style);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_display_style, R.id.tv_spinner, getResources().getStringArray(R.array.layerType));
        adapter.setDropDownViewResource(R.layout.spinner_display_item);
        mSpinnerLayerType = (Spinner) root.findViewById(R.id.edit_feature_type);
        mSpinnerLayerType.setAdapter(adapter);
        // Returning false leaves the touch unconsumed, so the spinner still opens its drop-down.
        mSpinnerLayerType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        mSpinnerLayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mCurrentFeature != null && !isResetFeature) {
                    // The spinner position becomes a type through formInt, while edit mode selects
                    // by Type.ordinal(), so the order of R.array.layerType has to follow the
                    // FeatureType order.
                    FeatureInfo.FeatureType type = FeatureInfo.FeatureType.formInt(i);
                    mCurrentFeature.Type = type;
                    Symbol symbol;
                    // Example: when editing a line layer with its own symbol, switching to point
                    // gives the manager's point default, and switching back to line restores the
                    // original symbol because line is mDefaultType. Android normally also reports
                    // the spinner's initial selection here, which is how new mode gets its first
                    // preview image.
                    if (mDefaultSymbol != null && type == mDefaultType)
                        symbol = mDefaultSymbol;
                    else
                        symbol = mSymbolManager.getDefaultSymbol(type.getGeoType());
                    mCurrentFeature.setSymbol(symbol);
                    mImgLayerSymbolStyle.setImageDrawable(symbol.getBitmapDrawable(getActivity()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mImgLayerSymbolStyle.setOnClickListener(new View.OnClickListener() {

            // Created on the first click and reused afterwards; the geometry type is set again on
            // every click so that the list matches the type chosen at that moment.
            private SymbolSelectedAlert symbolAlert;

            @Override
            public void onClick(View view) {
                if (symbolAlert == null) {
                    symbolAlert = new SymbolSelectedAlert(getActivity(), mSymbolManager);
                    symbolAlert.setOnClick_ok(new SymbolSelectedAlert.onPositionButtonListener() {
                        @Override
                        public void positionButtonClick(Symbol symbol) {
                            // A null choice leaves the feature's symbol and the preview unchanged.
                            if (symbol != null) {
                                mCurrentFeature.setSymbol(symbol);
                                mImgLayerSymbolStyle.setImageDrawable(symbol.getBitmapDrawable(getActivity()));
                            }
                        }
                    });
                }
                symbolAlert.setGeoType(mCurrentFeature.Type.getGeoType());
                symbolAlert.show();
            }
        });

        mEtNote = new EditTextHelper((EditText) root.findViewById(R.id.edit_feature_description));
        mEtNote.setInput(EditTextHelper.InputType.text);
        mEtNote.setOnValueChangedListener(new EditTextHelper.OnValueChangedListener() {
            @Override
            public void OnValueChanged(EditTextHelper.Value val, EditText editText) {
                if (mCurrentFeature != null && !isResetFeature)
                    mCurrentFeature.Comment = val.strValue;
            }
        });
        mImgNewAttrs = (ImageView) root.findViewById(R.id.edit_image_attr);
        mImgNewAttrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null asks the host to open the attribute editor for a new attribute;
                // mClickPosition stays -1, so the result is appended in onActivityResult.
                mINewLayerCallback.attributeEdit(null);
            }
        });
        // Mode selection: no selected dictionary but a system path means a new dictionary, and
        // neither path means a layer-manager layer. mNewDictionaryInfo starts as an empty
        // DictionaryInfo in every mode.
        if (mSelectDicPath == null && mSysDicPath != null) {
            isNewDic = true;
        }
        mNewDictionaryInfo = new DictionaryInfo();

        if (mSelectDicPath == null && mSysDicPath == null) {
            isLayerManagerNew = true;
        }

        // All three new-layer cases start from a blank point feature, and the manager's default
        // point symbol becomes mDefaultSymbol.
        if (isNewDic || isLayerManagerNew || mFeaturePosition == -1) {
            isNewLayer = true;
            // A new layer in an existing dictionary builds its dictionary from the selected path
            // instead of keeping the empty one.
            if (mSelectDicPath != null && mFeaturePosition == -1) {
                mNewDictionaryInfo = new DictionaryInfo(mSelectDicPath);
            }
            mCurrentFeature = new FeatureInfo();
            mCurrentFeature.Type = FeatureInfo.FeatureType.GeometryTypePnt;
            mDefaultType = mCurrentFeature.Type;
            mDefaultSymbol = mSymbolManager.getDefaultSymbol(mCurrentFeature.Type.getGeoType());
        } else {
            isNewLayer = false;
            mEditDictionaryInfo = new DictionaryInfo(mSelectDicPath);

            // Edit mode takes the feature from the DicManagerHelper singleton, falls back to an
            // unnamed point feature, and then calls clearFeatureList on the singleton.
            DicManagerHelper dicManagerHelper = DicManagerHelper.getInstance();
            mCurrentFeature = dicManagerHelper.getmFeatureInfo();
            if (mCurrentFeature == null) {
                mCurrentFeature = new FeatureInfo();
                mCurrentFeature.Name = "";
                mCurrentFeature.Type = FeatureInfo.FeatureType.GeometryTypePnt;
            }
            mOldLayerName = mCurrentFeature.Name;
            DicManagerHelper.getInstance().clearFeatureList();
            // The name box shows the name passed through Helper.getFileNameNoEx, while
            // mOldLayerName keeps the name exactly as stored.
            mEtLayerName.setDefaultText(Helper.getFileNameNoEx(mCurrentFeature.Name));
            mEtNote.setDefaultText(mCurrentFeature.Comment);
            mSpinnerLayerType.setSelection(mCurrentFeature.Type.ordinal());
            // The preview is cleared first, so it stays empty if the symbol yields no drawable.
            mImgLayerSymbolStyle.setImageDrawable(null);
            mDefaultSymbol = mCurrentFeature.getSymbol();
            mDefaultType = mCurrentFeature.Type;
            // A feature with no symbol gets the manager's default for its geometry, and that
            // symbol is stored on the feature as well.
            if (mDefaultSymbol == null) {
                mDefaultSymbol = mSymbolManager.getDefaultSymbol(mCurrentFeature.Type.getGeoType());
                mCurrentFeature.setSymbol(mDefaultSymbol);
            }
            BitmapDrawable drawable = mDefaultSymbol.getBitmapDrawable(getActivity());
            if (drawable != null)
                mImgLayerSymbolStyle.setImageDrawable(drawable);
        }

        mAttrsRecyclerView = (AnimalRecyclerView) root.findViewById(R.id.edit_lv_attr);
        // The adapter is given the feature's attribute list; the add, replace and delete paths
        // below change the feature and then rely on notifyDataSetChanged or onResume to redraw.
        mNewFieldInfoAdapter = new NewFieldInfoAdapter(getActivity(), mCurrentFeature.getAttributes());
        mAttrsRecyclerView.setAdapter(mNewFieldInfoAdapter);
        mNewFieldInfoAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(final int position, Object data) {
                // Remembers which row is being edited, so the returned attribute replaces that
                // element instead of being appended.
                mClickPosition = position;
                mINewLayerCallback.attributeEdit(mCurrentFeature.getAttribute(position));
            }

            @Override
            public void onItemLongClick(final int position, Object data) {
                // A long press asks for confirmation before removing the attribute at that
                // position.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.msg_title)
                        .setMessage(R.string.fragment_layer_create_msg_content)
                        .setPositiveButton(R.string.msg_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCurrentFeature.removeAttribute(position);
                                mNewFieldInfoAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(R.string.msg_btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Only edit mode takes a snapshot; new layers have nothing to roll back.
        if (isNewDic || isLayerManagerNew || mFeaturePosition == -1) {

        } else {
            mFeatureBak = new FeatureInfo();
            featureInfoCopy(mCurrentFeature, mFeatureBak);

        }
    }

    /**
     * Rejects an empty name, then a name clash, then saves by mode. Layer-manager layers go to the
     * presenter, and every other mode goes through saveDictionaryDetailed with either the new or
     * the edited dictionary.
     */
    public void saveLayer() {

        if (mCurrentFeature.Name == null || mCurrentFeature.Name.length() == 0) {
            ToastHelper.showShortToast(R.string.toast_fragment_layer_create_layer_nullname);
           return;
        }
        if (mAllLayerNamesList != null) {
            // Edit mode: a clash needs both a changed name and a listed name whose
            // Helper.getFileNameNoEx form equals the new name. Keeping the old name never clashes,
            // even when it appears in the list.
            if(!isLayerManagerNew && !isNewDic &&!isNewLayer ) {
                for (int i = 0; i < mAllLayerNamesList.size(); i++) {
                    String name = mAllLayerNamesList.get(i);
                    if(!mOldLayerName.equals(mCurrentFeature.Name) && Helper.getFileNameNoEx(name).equals(mCurrentFeature.Name)) {
                        ToastHelper.showShortToast(R.string.toast_fragment_layer_create_feauture_name);
                        return;
                    }
                }
            }else {
                // New modes compare each name whole, except layer-manager names, which are cut at
                // the first dot: "roads.shp" and "roads.v2.shp" both compare as "roads".
                for (int i = 0; i < mAllLayerNamesList.size(); i++) {
                    String name = mAllLayerNamesList.get(i);
                    if(isLayerManagerNew) { //几何图层的名称后面带后缀
                        int index = name.indexOf(".");
                        if(index > -1)
                            name = name.substring(0, index);
                    }
                    if(name.equals(mCurrentFeature.Name)) {
                        ToastHelper.showShortToast(R.string.toast_fragment_layer_create_feauture_name);
                        return;
                    }
                }
            }
        }
        if (isLayerManagerNew) {
            mNewLayerPresenter.onNewLayer(mCurrentFeature);
        } else {
            if (isNewDic || isNewLayer)
                saveDictionaryDetailed(mNewDictionaryInfo);
            else
                saveDictionaryDetailed(mEditDictionaryInfo);
        }
    }

    /**
     * Only edit mode has a snapshot. It is copied back into the same mCurrentFeature object, so
     * anything holding that object sees the original values again.
     */
    public void cancelEdit(){
        if (isNewDic || isLayerManagerNew || mFeaturePosition == -1) {

        } else {
            featureInfoCopy(mFeatureBak,mCurrentFeature);
        }
    }
    /**
     * Returns false at the first feature whose name is null or empty; a dictionary with no
     * features counts as valid.
     */
    private boolean DicValid(DictionaryInfo dic){
        boolean valid = true;
        Iterator<FeatureInfo> iterator = dic.iterator();
        while (iterator.hasNext()){
            FeatureInfo feature = iterator.next();
            if(feature.Name == null || feature.Name.length() == 0) {
                valid = false;
                break;
            }
        }
        return valid;
    }
    /**
     * For an existing dictionary nothing is written here: the path is set, the feature goes to the
     * DicManagerHelper singleton, and the activity finishes with EDIT_FRATURE_RESULT. For a new
     * dictionary, the user is asked for a file name and the file is written on OK.
     */
    private void saveDictionaryDetailed(final DictionaryInfo mDictionaryInfo) {
        if(!DicValid(mDictionaryInfo)){
            ToastHelper.showShortToast(R.string.toast_fragment_layer_create_layer_nullname);
        } else {
            if (!isNewDic) {
                mDictionaryInfo.setCtx(getActivity());
                mDictionaryInfo.setDictionaryPath(mSelectDicPath);
                DicManagerHelper dicManagerHelper = DicManagerHelper.getInstance();
                dicManagerHelper.setmFeatureInfo(mCurrentFeature);
                getActivity().setResult(EDIT_FRATURE_RESULT,new Intent().putExtra(IS_NEW_LAEYER,isNewLayer));
                getActivity().finish();
            } else {

                final DialogHelper dialogHelper = new DialogHelper();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.msg_title);
                builder.setMessage(R.string.fragment_new_layer_dictionary_add);
                final EditTextHelper et = new EditTextHelper(new EditText(getActivity()));
                et.setInput(EditTextHelper.InputType.field);
                // The prompt is prefilled with the dictionary's current name up to its last dot,
                // so "roads.dic" becomes "roads".
                String oldName = mDictionaryInfo.getName();
                if (oldName != null)
                    oldName = oldName.substring(0, oldName.lastIndexOf("."));
                et.setText(oldName);
                builder.setView(et.getEditText());
                builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String dicName = et.getText().toString();
                        if (dicName.length() == 0)
                            ToastHelper.showShortToast(R.string.fragment_new_layer_dictionary_name);
                        else {
                            // ".dic" is appended only when it is missing, so "roads" and
                            // "roads.dic" both give "roads.dic".
                            StringBuilder dicPath = new StringBuilder(dicName);
                            if (!dicName.endsWith(".dic"))
                                dicPath.append(".dic");

                            String dicFileName = dicPath.toString();
                            String savePath = mDictionaryInfo.getDictionaryPath();

                            // The folder is the dictionary's own path up to and including its last
                            // slash, or else mSysDicPath plus a slash. With savePath
                            // "/sd/dic/old.dic" this gives "/sd/dic/roads.dic"; with no savePath
                            // and mSysDicPath "/sd/sys" it gives "/sd/sys/roads.dic". A savePath
                            // with no slash adds no folder.
                            if (savePath != null) {
                                int index = savePath.lastIndexOf("/");
                                dicPath.insert(0, savePath, 0, index + 1);
                            } else {
                                String sysPath = mSysDicPath;
                                dicPath.insert(0, sysPath);
                                dicPath.insert(sysPath.length(), "/");
                            }
                            // An existing file is not overwritten; the user only gets a toast.
                            File dicFile = new File(dicPath.toString());
                            if (dicFile != null && dicFile.exists())
                                ToastHelper.showShortToast(R.string.fragment_new_layer_dictionary_exist);
                            else {
                                // In this branch mDictionaryInfo is mNewDictionaryInfo, so the
                                // feature is added to the dictionary that is then committed to the
                                // chosen path. The host then refreshes using that dictionary's
                                // name.
                                mNewDictionaryInfo.Add(mCurrentFeature);
                                mDictionaryInfo.setCtx(getActivity());
                                mDictionaryInfo.setDictionaryPath(dicPath.toString());
                                mDictionaryInfo.commit();
                                mINewLayerCallback.newDicRefresh(mDictionaryInfo.getName());
                            }
                            dialogHelper.dismiss();
                        }
                    }
                });
                builder.setNegativeButton(R.string.msg_box_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogHelper.dismiss();
                    }
                });
                dialogHelper.setDialog(builder.show());
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layer_create;
    }

    /**
     * Must be called before initView, which takes the symbol manager from this presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        mNewLayerPresenter = (INewLayerPresenter) presenter;
    }

    /**
     * Reports success, tells the optional modify listener, then closes the host activity.
     */
    @Override
    public void showSuccess() {
        ToastHelper.showShortToast(R.string.toast_fragment_layer_create_success);
        if (mLayerModifyCallBack != null) mLayerModifyCallBack.layerModifyCallBack();
        getActivity().finish();
    }

    /**
     * Offers a three-way choice for a layer-name conflict; dialogNameConflictClickListener handles
     * the answer.
     */
    @Override
    public void showDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.msg_title)
                .setMessage(R.string.fragment_layer_create_msg_box_new_layer)
                .setPositiveButton(R.string.msg_btn_overlay, dialogNameConflictClickListener)
                .setNeutralButton(R.string.msg_btn_add, dialogNameConflictClickListener)
                .setNegativeButton(R.string.msg_btn_cancel, dialogNameConflictClickListener)
                .show();
    }

    @Override
    public void showIOError() {
        ToastHelper.showShortToast(R.string.toast_fragment_layer_create_spatial_error);
    }

    @Override
    public void showSpatialError() {
        ToastHelper.showShortToast(R.string.toast_fragment_layer_create_io_error);
    }

    /**
     * Static, so it is shared by every instance of this fragment. Item clicks set it, and every
     * request-100 result resets it to -1, an OK one after using it.
     */
    private static int mClickPosition = -1;

    /**
     * The host activity must implement INewLayerCallback, or the cast throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mINewLayerCallback = (INewLayerCallback) activity;
    }

    /**
     * While this is true, the form listeners stop writing into mCurrentFeature.
     */
    private boolean isResetFeature = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the attribute editor's request code is handled; other request codes are ignored.
        switch (requestCode) {
            case AttributeEditFragment.REQUEST_CODE:
                if (resultCode != getActivity().RESULT_OK) {
                    mClickPosition = -1;
                    return;
                }
                // This request returns the edited attribute under "editAttribute". A cancelled or
                // non-OK result changes no attribute.
                AttributeInfo attr = data.getParcelableExtra("editAttribute");
                if (attr != null) {
                    if (mCurrentFeature == null)
                        mCurrentFeature = new FeatureInfo();
                    // The attribute's type enum is rebuilt from its stored type id before the
                    // attribute goes into the feature.
                    attr.setType(AttributeType.formInt(attr.getTypeId()));
                    // -1 means the editor was opened for a new attribute, so it is appended.
                    // Otherwise it replaces the clicked row, and the position is cleared for the
                    // next edit.
                    if (mClickPosition == -1)
                        mCurrentFeature.addAttribute(attr);
                    else {
                        mCurrentFeature.getAttributes().set(mClickPosition, attr);
                        mClickPosition = -1;
                    }
                }
                break;
        }
    }

    /**
     * Positive passes the feature to coverConfictLayer, neutral passes it to addConflictLayer, and
     * negative does nothing.
     */
    private DialogInterface.OnClickListener dialogNameConflictClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    mNewLayerPresenter.coverConfictLayer(mCurrentFeature);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    mNewLayerPresenter.addConflictLayer(mCurrentFeature);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Optional; showSuccess calls it only when it is set.
     */
    public void setLayerModifyCallBack(ILayerModifyCallBack callBack) {
        mLayerModifyCallBack = callBack;
    }


    /**
     * Copies the scalar fields, the selected flag, the symbol, IndexLabel and the attribute list
     * from src into dst in place, and a null src copies nothing. dst's IndexLabel is refilled from
     * src only when src has one. dst's attribute list is cleared, and each src attribute object is
     * then passed to addAttribute as it is.
     */
    private void featureInfoCopy(FeatureInfo src,FeatureInfo dst){
        if( src != null){
            if( dst == null)
                dst = new FeatureInfo();
            dst.Alias = src.Alias;
            dst.Name = src.Name;
            dst.Type = src.Type ;
            dst.Comment = src.Comment;
            dst.FirstRemark =  src.FirstRemark ;
            dst.SecondRemark = src.SecondRemark;
            if(src.IndexLabel != null){
                if( dst.IndexLabel == null)
                    dst.IndexLabel = new ArrayList<Integer>();
                dst.IndexLabel.clear();
                dst.IndexLabel.addAll(src.IndexLabel);
            }
            dst.setSelect(src.isSelect());
            dst.setSymbol(src.getSymbol());
            dst.getAttributes().clear();
            Iterator<AttributeInfo> iterator = src.getAttributes().iterator();
            while (iterator.hasNext()) {
                AttributeInfo srcAttr = iterator.next();
                dst.addAttribute(srcAttr);
            }
        }
    }
}
