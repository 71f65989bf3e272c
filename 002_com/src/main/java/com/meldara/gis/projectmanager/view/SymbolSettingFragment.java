/*
 * Edits the display symbol of one map layer through a grid of library symbols for the layer's
 * geometry type, a size field, fill and outline colour buttons, a preview and, for regions, a
 * transparency field. newInstance hands out one shared instance and rewrites its arguments;
 * initView reads them and initData asks the presenter for the geometry type, symbol manager and
 * current symbol. The working symbol mSymbol is shared state: setUiFormSymbol copies its first
 * part into the widgets, and the two FormUi methods copy widget values back, each followed by a
 * preview refresh.
 */
package com.meldara.gis.projectmanager.view;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IEFillPart;
import EMap.IO_Systemlib.IEFillPartPic;
import EMap.IO_Systemlib.IEFillPartSimple;
import EMap.IO_Systemlib.IELinePart;
import EMap.IO_Systemlib.IELinePartDash;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IEMarkerPart;
import EMap.IO_Systemlib.IEMarkerPartFont;
import EMap.IO_Systemlib.IEMarkerPartRaster;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolMarker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloatSmall;
import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.ColorPickerDialog;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.database.SymbolManager;
import com.meldara.dicmanager.view.SymbolPreViewControl;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.presenter.ISysbolSettingPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.utils.file.Helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * setPresenter must be called before the view is built, because initData calls the presenter at
 * once with no null check.
 */
public class SymbolSettingFragment extends BaseFragment implements BaseView, ISymbolSettingView {

    /**
     * Argument keys for the two library paths; the layer name key is written as a literal in
     * newInstance and initView.
     */
    public static final String FONT_PATH = "fontPath";
    public static final String SYSBOL_PATH = "sysbolPath";
    /**
     * newInstance returns this same object until onDestroy clears it.
     */
    private static SymbolSettingFragment mInStance;
    /**
     * On reuse this holds the existing fragment's own arguments, so writing into it changes what
     * initView reads next.
     */
    private static Bundle mBundle;
    private ISysbolSettingPresenter mSysbolSettingPresenter;
    private SymbolPreViewControl spcImageType;
    private EditText etPensize;
    private ButtonFloatSmall btFillColor;
    private ButtonFloatSmall btnOutlineColor;
    /**
     * ARGB colours shown on the two buttons; setSymbolColorFormUi copies them into the symbol and
     * each picker opens at its colour.
     */
    private int fillColor;
    private int outLinecolor;
    private ColorPickerDialog dialog;
    /**
     * Last size parsed from the field or read from a line or region symbol; it is 1 until a symbol
     * is loaded.
     */
    private double penSize = 1;
    private GridView gridView;
    private SymbolAdapter adapter;
    private String currentName;
    /**
     * Working symbol that every edit writes into and that saveSymbol hands to the presenter; a
     * grid pick replaces it with the Clone() of the picked library symbol.
     */
    private IESymbol mSymbol;
    private LayoutRipple tvSymbolOk;
    /**
     * Position of the last grid pick; -1 until the user picks one.
     */
    private int mSeletedIndex = -1;
    /**
     * Selects the point, line or region branch in both the UI and write-back methods.
     */
    private IEGisDB_Base.E_GEO_TYPE geoType;
    private SymbolManager symbolManager;
    private String mSysbolPath;
    private String mFontPath;
    private EditText mEtTransparentValue;
    private EditTextHelper mTransparentEditTextHelper;
    private View mLineTransparent, mLineFillColor;
    private LinearLayout mLinearLayoutTransparent, mLinearLayoutOutline;
    private TextView mTvColorStr, mTvSizeStr;
    private NumberFormat mNumberFormat;

    /**
     * 单例模式
     *
     * @param layerName  图层名
     * @param sysbolPath 符号库路径
     * @param fontPath   字库路径
     * @return 返回SymbolSettingFragment
     */
    public static synchronized SymbolSettingFragment newInstance(String layerName, String sysbolPath, String fontPath) {
        // Only the first call creates the fragment and calls setArguments; Android refuses
        // setArguments once a fragment's state is saved.
        if (mInStance == null) {
            mInStance = new SymbolSettingFragment();
            mBundle = new Bundle();
            mBundle.putString("layerName", layerName);
            mBundle.putString(SYSBOL_PATH, sysbolPath);
            mBundle.putString(FONT_PATH, fontPath);
            mInStance.setArguments(mBundle);
        } else {
            mBundle = mInStance.getArguments();
            mBundle.putString("layerName", layerName);
            mBundle.putString(SYSBOL_PATH, sysbolPath);
            mBundle.putString(FONT_PATH, fontPath);
        }
        return mInStance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points to this object, under the same
        // class lock as newInstance, so destroying an old fragment cannot drop a newer instance.
        synchronized (SymbolSettingFragment.class) {
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }

    /**
     * Reads the arguments, wires widgets and listeners, then calls initData last so the size
     * watcher is attached when the first symbol is loaded; without arguments nothing is wired.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentName = getArguments().getString("layerName");
            mSysbolPath = getArguments().getString(SYSBOL_PATH);
            mFontPath = getArguments().getString(FONT_PATH);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
            mNumberFormat = new DecimalFormat("0.00", decimalFormatSymbols);
            gridView = view.findViewById(R.id.symbol_selete_table);
            tvSymbolOk = view.findViewById(R.id.tv_symbol_ok);
            spcImageType = view.findViewById(R.id.spc_image_type);
            etPensize = view.findViewById(R.id.et_pensize);
            btFillColor = view.findViewById(R.id.bt_color);
            btnOutlineColor = view.findViewById(R.id.bt_outline_color);
            mLineTransparent = view.findViewById(R.id.view_line_transparent);
            mLineFillColor = view.findViewById(R.id.view_line_fill_color);
            mLinearLayoutOutline = view.findViewById(R.id.ll_outline_color);
            mLinearLayoutTransparent = view.findViewById(R.id.ll_transparent);
            mTvColorStr = view.findViewById(R.id.tv_color);
            mTvSizeStr = view.findViewById(R.id.tv_size);
            mEtTransparentValue = view.findViewById(R.id.et_transparent);
            // Transparency is an integer in 0..255; the helper limits input and saveSymbol checks
            // the range again before saving.
            mTransparentEditTextHelper = new EditTextHelper(mEtTransparentValue);
            mTransparentEditTextHelper.setInput(EditTextHelper.InputType.intNumber);
            mTransparentEditTextHelper.setMaxValue(255.0);
            mTransparentEditTextHelper.setMinValue(0.0);
            btFillColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm the new fill colour goes into the button, the field and the
                    // working symbol, then the preview is redrawn.
                    ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), "", new ColorPickerDialog.OnColorChangedListener() {
                        @Override
                        public void colorChanged(int color) {
                            btFillColor.setBackgroundColor(color);
                            fillColor = color;
                            setSymbolColorFormUi();
                            setSymbolPreview(mSymbol);
                        }
                    });
                    dialog.setmInitialColor(fillColor);
                    dialog.show();
                }
            });
            // The outline colour reaches the symbol only for regions; for points and lines its row
            // is hidden.
            btnOutlineColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), "", new ColorPickerDialog.OnColorChangedListener() {
                        @Override
                        public void colorChanged(int color) {
                            btnOutlineColor.setBackgroundColor(color);
                            outLinecolor = color;
                            setSymbolColorFormUi();
                            setSymbolPreview(mSymbol);
                        }
                    });
                    dialog.setmInitialColor(outLinecolor);
                    dialog.show();
                }
            });
            // Size edits apply live: each change is written into mSymbol and previewed without
            // pressing OK.
            etPensize.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // This fires for every change, including the setText calls in setUiFormSymbol, so
                // loading a symbol writes the shown size straight back into it. The size is shown
                // in full (a whole size without a fraction), so the stored value stays the same.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Skips changes made before initData has loaded a symbol.
                    if (mSymbol != null) {
                        setSymbolSizeFormUi();
                        setSymbolPreview(mSymbol);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tvSymbolOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty transparency field blocks saving; otherwise size and colours are
                    // written once more so the saved symbol matches the widgets even if no watcher
                    // or picker fired.
                    if (TextUtils.isEmpty(mTransparentEditTextHelper.getEditText().getText().toString())) {
                        ToastHelper.showShortToast(R.string.fragment_symbol_setting_polygon_transparent_value_illegal);
                    } else {
                        setSymbolSizeFormUi();
                        setSymbolColorFormUi();
                        saveSymbol(mSymbol, currentName);
                    }
                }
            });
            initData();
        }
    }

    /**
     * A null symbol does nothing. Example: transparency 128 passes the 0..255 check, the symbol is
     * saved under the layer name, 128 is stored and a map redraw is flagged; 300 only shows the
     * error toast.
     */
    public void saveSymbol(IESymbol symbol, String name) {
        if (symbol != null) {
            if (mTransparentEditTextHelper.getIntValue() <= 255 && mTransparentEditTextHelper.getIntValue() >= 0) {
                mSysbolSettingPresenter.saveSymbol(symbol, name);
                ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_menu_save));
                Helper.hideSoftInput(getActivity());
                // The transparency is stored for every geometry type, including points and lines
                // whose row is hidden.
                SystemSettingManager.getInstance().setPolygonTransparent(mTransparentEditTextHelper.getIntValue());
                setOldSysbolPreview(mSymbol);
                SystemSettingManager.getInstance().setIsRedrawMap(true);
            } else {
                ToastHelper.showShortToast(getString(R.string.fragment_symbol_setting_polygon_transparent_value_illegal));
            }
        }
    }

    private void initData() {
        // Presenter results arrive untyped and are cast; the geometry type decides which library
        // symbols the adapter lists.
        geoType = (IEGisDB_Base.E_GEO_TYPE) mSysbolSettingPresenter.getGeoType(currentName);
        symbolManager = (SymbolManager) mSysbolSettingPresenter.getSymbolManager(mFontPath, mSysbolPath);
        adapter = new SymbolAdapter(getActivity(), geoType, symbolManager);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mSymbol is replaced before setUiFormSymbol so the size watcher, fired by
                // setText, writes into the newly picked symbol rather than the previous one.
                mSeletedIndex = position;
                // Edits go to the Clone() result, not to the adapter's own symbol object.
                mSymbol = (adapter.getItem(mSeletedIndex)).getIESymbol().Clone();
                setUiFormSymbol(mSymbol);
                setSymbolPreview(mSymbol);
                adapter.notifyDataSetInvalidated();
            }
        });
        // The layer's current symbol is dereferenced just below without a null check, so the
        // presenter must return one.
        mSymbol = (IESymbol) mSysbolSettingPresenter.getIESymbol(currentName);
        setUiFormSymbol(mSymbol);
        setSymbolPreview(mSymbol);
        setOldSysbolPreview(mSymbol.Clone());
        adapter.notifyDataSetInvalidated();
        // The transparency field starts from the stored setting, not from the symbol.
        mTransparentEditTextHelper.setDefaultText(SystemSettingManager.getInstance().getPolygonTransparent() + "");
    }


    /**
     * Every change path calls this after writing into mSymbol so the preview shows the edited
     * values.
     */
    private void setSymbolPreview(IESymbol symbol) {
        spcImageType.setGeoType(geoType);
        spcImageType.setmSymbol(symbol);
    }

    private void setOldSysbolPreview(IESymbol symbol) {

    }

    /**
     * Whole values print without a fraction: 3.0 gives "3", 2.5 gives "2.5". The size watcher
     * parses this text back, so the value round-trips unchanged.
     */
    private static String sizeText(double size) {
        return size == Math.rint(size) ? String.valueOf(Math.round(size)) : String.valueOf(size);
    }

    /**
     * Only part 0 of a multi-part symbol is shown; the loops stop at index 1. Both controls are
     * re-enabled first so a raster point loaded earlier does not leave them disabled for the next
     * symbol.
     */
    private void setUiFormSymbol(IESymbol symbol) {
        etPensize.setEnabled(true);
        btFillColor.setEnabled(true);
        switch (geoType) {
            case E_GEO_TYPE_PNT:
            case E_GEO_TYPE_MPNT:
                IESymbolMarker mIESymbolMarker = symbol.As(IESymbolMarker.class);
                // Points and lines hide the outline colour and transparency rows.
                setPolygonSymbolSettingVisible(View.GONE);
                int mPPartCount = mIESymbolMarker.GetPartCount();
                for (int pi = 0; (pi < mPPartCount && pi < 1); pi++) {
                    IEMarkerPart part = mIESymbolMarker.GetMarkerPart(pi);
                    switch (part.GetPartStyle()) {
                        case PNT_SYMBOL_PART_FONT: //可修改颜色大小 字库
                            IEMarkerPartFont fontPart = part.As(IEMarkerPartFont.class);
                            fillColor = fontPart.GetColor();
                            btFillColor.setBackgroundColor(fillColor);
                            // setText fires the size watcher, which writes this size into both the
                            // marker and its font part.
                            etPensize.setText(sizeText(fontPart.GetSize()));
                            etPensize.setSelection(etPensize.getText().length());
                            break;
                        case PNT_SYMBOL_PART_RASTER: //光栅图片，不可修改
                            IEMarkerPartRaster rasterPart = part.As(IEMarkerPartRaster.class);
                            // The field is disabled before setText, so the watcher's
                            // setSymbolSizeFormUi skips it and the bitmap height is only shown,
                            // never written as marker size. Example: height 31.6 shows "32".
                            etPensize.setEnabled(false);
                            etPensize.setText(String.valueOf(Math.round(rasterPart.GetBitmapHeight())));
                            etPensize.setSelection(etPensize.getText().length());
                            btFillColor.setEnabled(false);
                            break;
                    }//switch

                }
                break;
            case E_GEO_TYPE_LIN:
            case E_GEO_TYPE_MLIN:
                setPolygonSymbolSettingVisible(View.GONE);
                IESymbolLine mIESymbolLine = symbol.As(IESymbolLine.class);
                int mLPartCount = mIESymbolLine.GetPartCount();
                for (int li = 0; (li < mLPartCount && li < 1); li++) {
                    IELinePart part = mIESymbolLine.GetLinePart(li);
                    switch (part.GetPartStyle()) {
                        case LIN_SYMBOL_PART_SOLID: //实线
                            IELinePartSolid solidPart = part.As(IELinePartSolid.class);
                            fillColor = solidPart.GetColor();
                            btFillColor.setBackgroundColor(fillColor);
                            penSize = solidPart.GetPenWidth();
                            etPensize.setText(sizeText(penSize));
                            etPensize.setSelection(etPensize.getText().length());
                            break;
                        case LIN_SYMBOL_PART_DASH: //虚线
                            IELinePartDash dashPart = part.As(IELinePartDash.class);
                            fillColor = dashPart.GetColor();
                            btFillColor.setBackgroundColor(fillColor);
                            penSize = dashPart.GetPenWidth();
                            etPensize.setText(sizeText(penSize));
                            etPensize.setSelection(etPensize.getText().length());
                            break;
                    }

                }


                break;
            case E_GEO_TYPE_REG:
            case E_GEO_TYPE_MREG:
                // Only regions show the outline and transparency rows and relabel size and colour
                // as outline width and fill colour.
                setPolygonSymbolSettingVisible(View.VISIBLE);
                IESymbolFill mIESymbolFill = symbol.As(IESymbolFill.class);
                int mRPartCount = mIESymbolFill.GetPartCount();
                for (int ri = 0; (ri < mRPartCount && ri < 1); ri++) {
                    IEFillPart part = mIESymbolFill.GetFillPart(ri);
                    switch (part.GetPartStyle()) {
                        case REG_SYMBOL_PART_SIMPLE: // 简单面
                            IEFillPartSimple simplesPart = part.As(IEFillPartSimple.class);
                            fillColor = simplesPart.GetFillColor();
                            outLinecolor = simplesPart.GetOutLineColor();
                            btFillColor.setBackgroundColor(fillColor);
                            btnOutlineColor.setBackgroundColor(outLinecolor);
                            // For regions the size field holds the outline width.
                            penSize = simplesPart.GetOutLineWidth();
                            etPensize.setText(sizeText(penSize));
                            etPensize.setSelection(etPensize.getText().length());
                            break;
                        case REG_SYMBOL_PART_PIC: // 图片面
                            IEFillPartPic picPart = part.As(IEFillPartPic.class);
                            fillColor = picPart.GetFillColor();
                            outLinecolor = picPart.GetOutLineColor();
                            btFillColor.setBackgroundColor(fillColor);
                            btnOutlineColor.setBackgroundColor(outLinecolor);
                            penSize = picPart.GetOutLineWidth();
                            etPensize.setText(sizeText(penSize));
                            etPensize.setSelection(etPensize.getText().length());
                            break;
                    }

                }

                break;
        }//GEO TYPE
    }

    private void setSymbolColorFormUi() {
        // Single and multi point, line and region types are matched here. For any other geometry
        // type the colour fields are not written into the symbol.
        if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) { //点图层
            IESymbolMarker mIESymbolMarker = mSymbol.As(IESymbolMarker.class);
            // The marker-level colour is set for every point symbol, raster ones too; the font
            // part's colour only when part 0 is a font part.
            mIESymbolMarker.SetColor(fillColor);
            int mPPartCount = mIESymbolMarker.GetPartCount();
            for (int pi = 0; (pi < mPPartCount && pi < 1); pi++) {
                IEMarkerPart part = mIESymbolMarker.GetMarkerPart(pi);
                switch (part.GetPartStyle()) {
                    case PNT_SYMBOL_PART_FONT: //可修改颜色大小 字库
                        IEMarkerPartFont fontPart = part.As(IEMarkerPartFont.class);
                        fontPart.SetColor(fillColor);
                        break;
                    case PNT_SYMBOL_PART_RASTER: //光栅图片

                        break;
                }//switch

            }

        } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
            IESymbolLine mIESymbolLine = mSymbol.As(IESymbolLine.class);
            // Solid and dash parts both take the fill colour as their line colour.
            for (int li = 0; (li < mIESymbolLine.GetPartCount() && li < 1); li++) {
                IELinePart p = mIESymbolLine.GetLinePart(li);
                switch (p.GetPartStyle()) {
                    case LIN_SYMBOL_PART_SOLID: //实线
                        IELinePartSolid solidPart = p.As(IELinePartSolid.class);
                        solidPart.SetColor(fillColor);
                        break;
                    case LIN_SYMBOL_PART_DASH: //虚线
                        IELinePartDash dashPart = p.As(IELinePartDash.class);
                        dashPart.SetColor(fillColor);
                        break;
                }
            }
        } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
            IESymbolFill mIESymbolFill = mSymbol.As(IESymbolFill.class);
            int mRPartCount = mIESymbolFill.GetPartCount();
            for (int ri = 0; (ri < mRPartCount && ri < 1); ri++) {
                IEFillPart p = mIESymbolFill.GetFillPart(ri);
                switch (p.GetPartStyle()) {
                    case REG_SYMBOL_PART_SIMPLE: // 简单面 给边线和填充色设置颜色
                        IEFillPartSimple simplePart = p.As(IEFillPartSimple.class);
                        simplePart.SetOutLineColor(outLinecolor);
                        simplePart.SetFillColor(fillColor);
                        break;
                    case REG_SYMBOL_PART_PIC: // 图片面 给边线和填充色设置颜色
                        IEFillPartPic picPart = p.As(IEFillPartPic.class);
                        picPart.SetOutLineColor(outLinecolor);
                        picPart.SetFillColor(fillColor);
                        break;
                }
            }
        }
    }

    /**
     * Parses the size field and writes it into part 0 of mSymbol; the size watcher calls it on
     * every change and the OK button once more before saving.
     */
    private void setSymbolSizeFormUi() {
        String penSizeStr = etPensize.getText().toString();

        // Empty text, or a disabled field, changes nothing, so the symbol keeps its previous size.
        if (TextUtils.isEmpty(penSizeStr) == false && etPensize.isEnabled()) {
            try {
                penSize = Double.valueOf(penSizeStr);
            } catch (NumberFormatException e) {
                return;
            }
            // Out-of-range sizes reset to 12 with a toast: "0", "-3" and "150" all become 12,
            // while 99 is accepted and 99.5 is not. The setText fires the watcher, which re-enters
            // this method with "12" before the outer call continues with the same value.
            if (penSize <= 0) {
                etPensize.setText("12");
                penSize = 12;
                ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_large_than_value), "0"));
            }
            if (penSize > 99) {
                etPensize.setText("12");
                penSize = 12;
                ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "99"));
            }
            // As in setSymbolColorFormUi, single and multi geometry types receive the size. For
            // points, the marker size is set along with the size of a first font part.
            if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) {
                IESymbolMarker mIESymbolMarker = mSymbol.As(IESymbolMarker.class);
                // Raster point parts never reach this branch, since their size field is disabled
                // and the method exits at the isEnabled check.
                mIESymbolMarker.SetSize(penSize);
                int mPPartCount = mIESymbolMarker.GetPartCount();
                for (int pi = 0; (pi < mPPartCount && pi < 1); pi++) {
                    IEMarkerPart part = mIESymbolMarker.GetMarkerPart(pi);
                    switch (part.GetPartStyle()) {
                        case PNT_SYMBOL_PART_FONT: //可修改颜色大小 字库
                            IEMarkerPartFont fontPart = part.As(IEMarkerPartFont.class);
                            fontPart.SetSize(penSize);
                            break;
                        case PNT_SYMBOL_PART_RASTER: //光栅图片

                            break;
                    }//switch

                }

            } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
                IESymbolLine mIESymbolLine = mSymbol.As(IESymbolLine.class);
                for (int li = 0; (li < mIESymbolLine.GetPartCount() && li < 1); li++) {
                    IELinePart p = mIESymbolLine.GetLinePart(li);
                    switch (p.GetPartStyle()) {
                        case LIN_SYMBOL_PART_SOLID: //实线
                            IELinePartSolid solidPart = p.As(IELinePartSolid.class);
                            solidPart.SetPenWidth(penSize);
                            break;
                        case LIN_SYMBOL_PART_DASH: //虚线
                            IELinePartDash dashPart = p.As(IELinePartDash.class);
                            dashPart.SetPenWidth(penSize);
                            break;
                    }
                }

            } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
                IESymbolFill mIESymbolFill = mSymbol.As(IESymbolFill.class);
                int mRPartCount = mIESymbolFill.GetPartCount();
                for (int ri = 0; (ri < mRPartCount && ri < 1); ri++) {
                    IEFillPart p = mIESymbolFill.GetFillPart(ri);
                    switch (p.GetPartStyle()) {
                        case REG_SYMBOL_PART_SIMPLE: // 简单面
                            IEFillPartSimple simplePart = p.As(IEFillPartSimple.class);
                            // For regions the size becomes the outline width of a simple or
                            // picture part.
                            simplePart.SetOutLineWidth(penSize);
                            break;
                        case REG_SYMBOL_PART_PIC: // 图片面
                            IEFillPartPic picPart = p.As(IEFillPartPic.class);
                            picPart.SetOutLineWidth(penSize);
                            break;
                    }
                }

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_symbol_setting_layout;
    }


    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped presenter; initView's initData uses it straight away.
        mSysbolSettingPresenter = (ISysbolSettingPresenter) presenter;
    }

    /**
     * Shows or hides the region-only rows. Labels change only when showing; hiding does not
     * restore them.
     */
    private void setPolygonSymbolSettingVisible(int visible) {
        mLineFillColor.setVisibility(visible);
        mLineTransparent.setVisibility(visible);
        mLinearLayoutTransparent.setVisibility(visible);
        mLinearLayoutOutline.setVisibility(visible);
        if (visible == View.VISIBLE) {
            mTvSizeStr.setText(getString(R.string.fragment_symbol_setting_polygon_outline_size_str));
            mTvColorStr.setText(getString(R.string.fragment_symbol_setting_polygon_fill_color_str));
        }
    }
}
