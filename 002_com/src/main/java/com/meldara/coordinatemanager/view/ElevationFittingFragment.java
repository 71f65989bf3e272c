/*
 * Form fragment that edits the height-conversion settings held in a ZHDDatumPar taken from the
 * host activity's DamInfo. onCreate builds the grid-file list, and onCreateView inflates the form
 * and wires the mode spinner, the shared sp_grid spinner and the compute button. onResume fetches
 * the datum and calls init to show the stored mode. Each mode spinner position from 1 to 4 shows
 * one ViewFlipper page and fills its fields from the matching part of datum. onPause calls saved,
 * which copies the visible page back into datum and raises isModify when a value differs.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.core.data.RefObject;
import com.meldara.utils.U;

/**
 * 高程转换参数界面
 */

public class ElevationFittingFragment extends Fragment implements IFormSubmit {

    //外部activity需要指定格网文件tag（用于传递区域库下所有格网文件名数组）
    public static final String GRD_FILES_PATH_TAG = "gridFileNames";

    //外部 activity 需要指定 区域库路径 tag （用于获取具体格网文件参数）
    public static final String GEODATA_PATH_TAG = "geodatadirpath";

    /**
     * Parameter set being edited, set in init from the host's DamInfo or created there when that
     * is null. Every listener and saved read it, so it must be set before any selection or pause
     * handling touches it.
     */
    private ZHDDatumPar datum;
    private ViewFlipper flipper;
    private ViewStub stub1, stub2, stub3;
    private View view1, view2, view3;
    /**
     * Each wrapper is created in onCreateView or an initStub method and bound to one EditText.
     * saved parses its text back into datum.
     */
    private EditTextHelper et_a, et_b, et_c, et_d, et_e, et_f, et_x0, et_y0, et_constant, et_nincline, et_eincline, et_np, et_ep;
    private EditTextHelper et_name, et_nmin, et_nmax, et_emin, et_emax, et_width, et_height, et_line, et_row;
    private EditTextHelper et_free_constant, et_free_nincline, et_free_eincline, et_free_lat, et_free_lon;
    private Spinner sp_mode, sp_grid;
    private Button bt_compute;//参数计算按钮
    private String modes[], paramModes[];//模式选择 ，平面拟和参数字符串
    private ArrayAdapter<String> paramAdapter, gridAdapter;//下拉列表adapter
    /**
     * After onCreate, index 0 holds the "nothing" placeholder and indexes 1..n hold the names
     * passed in, so spinner positions map straight to array indexes.
     */
    private String[] gridFileNames;//格网文件名集合
    private DamInfo dam;
    private String GeoPath;
    private View mainView;
    /**
     * Cleared in onCreateView when the host reports it cannot edit. saved does nothing while this
     * is false, and both sp_grid branches use it for the spinner's enabled state.
     */
    private boolean canEdit = true;//是否可编辑
    /**
     * Only ever set to true in this class, so once raised it stays raised and is what isModify
     * returns.
     */
    private boolean isModify = false;//坐标转换信息是否更改
    private boolean paramOrGrid = true;
    /**
     * Set in onResume before init, so saved skips writing until datum has been loaded at least
     * once.
     */
    private boolean hasDataInit = false;//是否已经初始化数据。

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two string arrays feed the mode spinner and the fitting-model choices shown in
        // sp_grid.
        modes = getResources().getStringArray(R.array.dam_elevation_fitting);
        paramModes = getResources().getStringArray(R.array.dam_param_fitting);
        //区域库下的所有格网文件名，首项为“无”
        gridFileNames = getArguments().getStringArray(GRD_FILES_PATH_TAG);
        // Copies the names into an array one slot longer with the placeholder first. For example
        // ["a.grd","b.grd"] becomes [nothing,"a.grd","b.grd"], length 3. The caller must put a
        // non-null array under GRD_FILES_PATH_TAG, because the length is read here without a
        // check.
        String[] listWithNull = new String[gridFileNames.length + 1];
        listWithNull[0] = getResources().getString(R.string.nothing);
        for (int i = 0; i < gridFileNames.length; i++) {
            listWithNull[i + 1] = gridFileNames[i];
        }
        gridFileNames = listWithNull;
        // Folder handed to DatumReader.GetHGridHead whenever a grid file is picked.
        GeoPath = getArguments().getString(GEODATA_PATH_TAG);//区域库路径
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mainView because the listeners, init and saved look up rows and widgets against
        // it later.
        mainView = inflater.inflate(R.layout.dam_height_fitting, null);

        //平面拟合参数
        et_a = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_A));
        et_a.setInput(EditTextHelper.InputType.doubleNumber);
        et_b = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_B));
        et_b.setInput(EditTextHelper.InputType.doubleNumber);
        et_c = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_C));
        et_c.setInput(EditTextHelper.InputType.doubleNumber);
        et_d = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_D));
        et_d.setInput(EditTextHelper.InputType.doubleNumber);
        et_e = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_E));
        et_e.setInput(EditTextHelper.InputType.doubleNumber);
        et_f = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_F));
        et_f.setInput(EditTextHelper.InputType.doubleNumber);
        et_x0 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_X0));
        et_x0.setInput(EditTextHelper.InputType.doubleNumber);
        et_y0 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_fitting_Y0));
        et_y0.setInput(EditTextHelper.InputType.doubleNumber);
        //flipper 用于显示不同的子布局
        flipper = (ViewFlipper) mainView.findViewById(R.id.view_flipper);
        stub1 = (ViewStub) mainView.findViewById(R.id.view_stub1);
        view1 = null;
        stub2 = (ViewStub) mainView.findViewById(R.id.view_stub2);
        view2 = null;
        stub3 = (ViewStub) mainView.findViewById(R.id.view_stub3);
        view3 = null;
        //初始化子布局
        initStub1();
        initStub2();
        initStub3();
        //为模式选择下拉列表设置监听、adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_mode = (Spinner) mainView.findViewById(R.id.spatial_sp_four);
        sp_mode.setAdapter(adapter);
        // Shows the page for the picked mode and refills it from datum. The listener reads
        // sp_grid, which is assigned further down this method, and datum, which is set in
        // onResume, so both are expected to be set when a selection arrives. init repeats this
        // same switch.
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // INVISIBLE hides the flipper but keeps its space, while the grid row is
                        // removed with GONE. Mode 0 has no parameters to edit.
                        flipper.setVisibility(View.INVISIBLE);
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        break;
                    case 1:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(0);
                        // In mode 1 sp_grid lists the fitting models from paramModes, and
                        // paramListener toggles which coefficient rows show. Mode 3 swaps the
                        // grid-file adapter onto the same spinner, so its position means different
                        // things per mode.
                        sp_grid.setAdapter(paramAdapter);
                        sp_grid.setOnItemSelectedListener(paramListener);
                        sp_grid.setEnabled(canEdit);
                        // Each field gets datum's stored coefficient as text through
                        // setDefaultText, and saved later parses it back with getDoubleValue.
                        et_a.setDefaultText(String.valueOf(datum.HPs.getA()));
                        et_b.setDefaultText(String.valueOf(datum.HPs.getB()));
                        et_c.setDefaultText(String.valueOf(datum.HPs.getC()));
                        et_d.setDefaultText(String.valueOf(datum.HPs.getD()));
                        et_e.setDefaultText(String.valueOf(datum.HPs.getE()));
                        et_f.setDefaultText(String.valueOf(datum.HPs.getF()));
                        et_x0.setDefaultText(String.valueOf(datum.HPs.getX0()));
                        et_y0.setDefaultText(String.valueOf(datum.HPs.getY0()));
                        // HFixModel is the stored index into paramModes. Setting it fires
                        // paramListener, which hides or shows rows A to Y0.
                        sp_grid.setSelection(datum.getHFixModel());
                        break;
                    // Mode 2 fills the fields built in initStub1 from datum.THPs.
                    case 2:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                        et_constant.setDefaultText(String.valueOf(datum.THPs.getH0()));
                        et_nincline.setDefaultText(String.valueOf(datum.THPs.getKb()));
                        et_eincline.setDefaultText(String.valueOf(datum.THPs.getKl()));
                        et_np.setDefaultText(String.valueOf(datum.THPs.getN0()));
                        et_ep.setDefaultText(String.valueOf(datum.THPs.getE0()));
                        break;
                    // Mode 3 shows the grid page and swaps the grid-file list onto sp_grid.
                    case 3:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(2);
                        sp_grid.setAdapter(gridAdapter);
                        // Length 1 means only the placeholder is present. With no file to pick,
                        // the spinner stays disabled even when editing is allowed.
                        if (gridFileNames.length == 1) {
                            sp_grid.setEnabled(false);
                        } else sp_grid.setEnabled(canEdit);
                        sp_grid.setOnItemSelectedListener(gridFileItemSelectListener);
                        // Starts at 1 to skip the placeholder. A match selects that entry, which
                        // triggers gridFileItemSelectListener to load the header. If the stored
                        // name is not in the list, the selection is left as it was.
                        for (int i = 1; i < gridFileNames.length; i++) {
                            if (gridFileNames[i].equals(datum.getHGridFile())) {
                                sp_grid.setSelection(i);
                                break;
                            }
                        }
                        break;
                    // Mode 4 fills the initStub3 fields from datum.FHPs, with latitude and
                    // longitude passed to setDefaultText as plain String.valueOf numbers.
                    case 4:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(3);
                        et_free_constant.setDefaultText(String.valueOf(datum.FHPs.getH0()));
                        et_free_nincline.setDefaultText(String.valueOf(datum.FHPs.getKb()));
                        et_free_eincline.setDefaultText(String.valueOf(datum.FHPs.getKl()));
                        et_free_lat.setDefaultText(String.valueOf(datum.FHPs.getB0()));
                        et_free_lon.setDefaultText(String.valueOf(datum.FHPs.getL0()));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //平面拟合参数适配器
        paramAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, paramModes);
        paramAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //格网适配器
        gridAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, gridFileNames);
        gridAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assigned after the mode listener is attached. The mode listener, init and the compute
        // button all reuse this one spinner.
        sp_grid = (Spinner) mainView.findViewById(R.id.spatial_sp_grid);//拟合模式或格网文件选择spinner
        bt_compute = (Button) mainView.findViewById(R.id.param_compute);//参数计算按钮
        // Hands request code 1, the live datum and sp_grid's current position to the host when it
        // implements IParentActivityLisyener; otherwise the click does nothing. The position is a
        // fitting-model index in mode 1 and a grid-list index in mode 3.
        bt_compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IParentActivityLisyener) {
                    ((IParentActivityLisyener) getActivity()).onParentActivityClick(
                            1, datum, sp_grid.getSelectedItemPosition());
                }
            }
        });

        // The cast throws ClassCastException if the host activity does not implement IFormSubmit.
        // When editing is off, the spinners and button are disabled here, and canEdit is cleared
        // so that later branches and saved keep them read-only.
        if (!((IFormSubmit)getActivity()).canEdit()){
            sp_mode.setEnabled(false);
            sp_grid.setEnabled(false);
            bt_compute.setEnabled(false);
            flipper.setEnabled(false);
            canEdit = false;
        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before init so that the next pause saves. getDamInfo is read again on each resume,
        // so a DamInfo replaced in the host is picked up here.
        hasDataInit = true;
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        // init stores datum and, once the view exists, selects the stored mode and fills its page.
        init(dam.getDatumPar());
    }

    /** 外部更新后重新赋值 **/
    public void init(ZHDDatumPar _datumPar) {
        // Called from onResume and from outside after an update. When the incoming datum is null,
        // dam must already be set, because the new object is attached to it.
        datum = _datumPar;
        // A null datum is replaced by a fresh ZHDDatumPar stored on dam. In that branch the form
        // is not refreshed, so the widgets keep whatever they showed.
        if (datum == null) {
            datum = new ZHDDatumPar();
            dam.setDatumPar(datum);
        } else {
            // Before onCreateView, sp_mode is null and only datum is stored; the page is drawn
            // later.
            if (sp_mode != null) {
                // setSelection also fires the mode listener when the position changes, and that
                // listener repeats the filling done in the switch below.
                sp_mode.setSelection(datum.getHeightModel());
                switch (datum.getHeightModel()) {
                    case 0:
                        flipper.setVisibility(View.INVISIBLE);
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        break;
                    case 1:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(0);
                        sp_grid.setAdapter(paramAdapter);
                        sp_grid.setOnItemSelectedListener(paramListener);
                        sp_grid.setEnabled(canEdit);
                        et_a.setDefaultText(String.valueOf(datum.HPs.getA()));
                        et_b.setDefaultText(String.valueOf(datum.HPs.getB()));
                        et_c.setDefaultText(String.valueOf(datum.HPs.getC()));
                        et_d.setDefaultText(String.valueOf(datum.HPs.getD()));
                        et_e.setDefaultText(String.valueOf(datum.HPs.getE()));
                        et_f.setDefaultText(String.valueOf(datum.HPs.getF()));
                        et_x0.setDefaultText(String.valueOf(datum.HPs.getX0()));
                        et_y0.setDefaultText(String.valueOf(datum.HPs.getY0()));
                        sp_grid.setSelection(datum.getHFixModel());
                        break;
                    case 2:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                        et_constant.setDefaultText(String.valueOf(datum.THPs.getH0()));
                        et_nincline.setDefaultText(String.valueOf(datum.THPs.getKb()));
                        et_eincline.setDefaultText(String.valueOf(datum.THPs.getKl()));
                        et_np.setDefaultText(String.valueOf(datum.THPs.getN0()));
                        et_ep.setDefaultText(String.valueOf(datum.THPs.getE0()));
                        break;
                    case 3:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(2);
                        sp_grid.setAdapter(gridAdapter);
                        if (gridFileNames.length == 1) {
                            sp_grid.setEnabled(false);
                        } else sp_grid.setEnabled(canEdit);
                        sp_grid.setOnItemSelectedListener(gridFileItemSelectListener);
                        for (int i = 1; i < gridFileNames.length; i++) {
                            if (gridFileNames[i].equals(datum.getHGridFile())) {
                                sp_grid.setSelection(i);
                                break;
                            }
                        }
                        break;
                    case 4:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(3);
                        et_free_constant.setDefaultText(String.valueOf(datum.FHPs.getH0()));
                        et_free_nincline.setDefaultText(String.valueOf(datum.FHPs.getKb()));
                        et_free_eincline.setDefaultText(String.valueOf(datum.FHPs.getKl()));
                        et_free_lat.setDefaultText(String.valueOf(datum.FHPs.getB0()));
                        et_free_lon.setDefaultText(String.valueOf(datum.FHPs.getL0()));
                        break;
                }
            }
        }
    }

    /**
     * 第一组view子布局
     * 常数、北向/东向倾斜及原点参数
     */
    private void initStub1() {
        view1 = stub1.inflate();
        et_constant = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_constant));
        et_constant.setInput(EditTextHelper.InputType.doubleNumber);
        et_nincline = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_n_incline));
        et_nincline.setInput(EditTextHelper.InputType.doubleNumber);
        et_eincline = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_e_incline));
        et_eincline.setInput(EditTextHelper.InputType.doubleNumber);
        et_np = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_n_p));
        et_np.setInput(EditTextHelper.InputType.doubleNumber);
        et_ep = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_e_p));
        et_ep.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * 第二组view子布局
     * 格网
     */
    private void initStub2() {
        view2 = stub2.inflate();
        et_name = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_name));
        et_name.setInput(EditTextHelper.InputType.text);
        // The grid header fields are disabled because they only display values read from the
        // selected grid file in gridFileItemSelectListener; saved never reads them.
        et_name.setEnabled(false);
        et_nmin = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_nmin));
        et_nmin.setInput(EditTextHelper.InputType.doubleNumber);
        et_nmin.setEnabled(false);
        et_nmax = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_nmax));
        et_nmax.setInput(EditTextHelper.InputType.doubleNumber);
        et_nmax.setEnabled(false);
        et_emin = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_emin));
        et_emin.setInput(EditTextHelper.InputType.doubleNumber);
        et_emin.setEnabled(false);
        et_emax = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_emax));
        et_emax.setInput(EditTextHelper.InputType.doubleNumber);
        et_emax.setEnabled(false);
        et_width = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_width));
        et_width.setInput(EditTextHelper.InputType.doubleNumber);
        et_width.setEnabled(false);
        et_height = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_height));
        et_height.setInput(EditTextHelper.InputType.doubleNumber);
        et_height.setEnabled(false);
        et_line = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_line));
        et_line.setInput(EditTextHelper.InputType.doubleNumber);
        et_line.setEnabled(false);
        et_row = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_row));
        et_row.setInput(EditTextHelper.InputType.doubleNumber);
        et_row.setEnabled(false);
    }

    /**
     * 第三组view子布局
     * 自由设置
     */
    private void initStub3() {
        view3 = stub3.inflate();
        et_free_constant = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_free_constant));
        et_free_constant.setInput(EditTextHelper.InputType.doubleNumber);
        et_free_nincline = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_free_n_incline));
        et_free_nincline.setInput(EditTextHelper.InputType.doubleNumber);
        et_free_eincline = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_free_e_incline));
        et_free_eincline.setInput(EditTextHelper.InputType.doubleNumber);
        et_free_lat = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_free_p_lat));
        // Latitude and longitude use their own input types, and saved reads them with getlatitude
        // and getlongitude rather than getDoubleValue.
        et_free_lat.setInput(EditTextHelper.InputType.latitude);
        et_free_lon = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_free_p_lon));
        et_free_lon.setInput(EditTextHelper.InputType.longitude);
        // Gives the longitude a starting value, which init or the mode listener overwrite with
        // datum.FHPs.getL0() when mode 4 is shown.
        et_free_lon.setDefaultText("0");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause copies the current page into datum whenever the fragment leaves the
        // foreground.
        saved();
    }

    @Override
    public void saved() {
        // Nothing is written when editing is off, before the view exists, or before onResume has
        // loaded datum.
        if (canEdit && mainView != null && hasDataInit) {
            // The mode is written first so the switch below saves the page of the newly picked
            // mode. Fields of other modes' pages are not copied into datum.
            if (datum.getHeightModel() != sp_mode.getSelectedItemPosition()) {//如果高程转换模型更改
                datum.setHeightModel(sp_mode.getSelectedItemPosition());
                isModify = true;
            }
            // Cases follow mode spinner positions 0 to 4, and mode 0 stores only the mode itself.
            switch (datum.getHeightModel()) {
                case 0:
                    break;
                case 1:
                    // Values are compared with exact !=, so isModify is raised only when a stored
                    // number differs from the parsed field. For example, A stored as 1.5 with the
                    // field reading 1.5 leaves the flag unchanged. The setters below run either
                    // way.
                    if (datum.getHFixModel() != sp_grid.getSelectedItemPosition()
                            || datum.HPs.getA() != et_a.getDoubleValue()
                            || datum.HPs.getB() != et_b.getDoubleValue()
                            || datum.HPs.getC() != et_c.getDoubleValue()
                            || datum.HPs.getD() != et_d.getDoubleValue()
                            || datum.HPs.getE() != et_e.getDoubleValue()
                            || datum.HPs.getF() != et_f.getDoubleValue()
                            || datum.HPs.getX0() != et_x0.getDoubleValue()
                            || datum.HPs.getY0() != et_y0.getDoubleValue()) {
                        isModify = true;
                    }
                    // In mode 1 sp_grid holds paramAdapter, so its position is a fitting-model
                    // index.
                    datum.setHFixModel(sp_grid.getSelectedItemPosition());
                    datum.HPs.setA(et_a.getDoubleValue());
                    datum.HPs.setB(et_b.getDoubleValue());
                    datum.HPs.setC(et_c.getDoubleValue());
                    datum.HPs.setD(et_d.getDoubleValue());
                    datum.HPs.setE(et_e.getDoubleValue());
                    datum.HPs.setF(et_f.getDoubleValue());
                    datum.HPs.setX0(et_x0.getDoubleValue());
                    datum.HPs.setY0(et_y0.getDoubleValue());
                    break;
                case 2:
                    if (datum.THPs.getH0() != et_constant.getDoubleValue()
                            || datum.THPs.getKb() != et_nincline.getDoubleValue()
                            || datum.THPs.getKl() != et_eincline.getDoubleValue()
                            || datum.THPs.getN0() != et_np.getDoubleValue()
                            || datum.THPs.getE0() != et_ep.getDoubleValue()) {
                        isModify = true;
                    }
                    datum.THPs.setH0(et_constant.getDoubleValue());
                    datum.THPs.setKb(et_nincline.getDoubleValue());
                    datum.THPs.setKl(et_eincline.getDoubleValue());
                    datum.THPs.setN0(et_np.getDoubleValue());
                    datum.THPs.setE0(et_ep.getDoubleValue());
                    break;
                case 3:
                    // Position 0 is the placeholder. A non-empty stored file name is cleared to
                    // "", while a null or empty one is left untouched and does not count as a
                    // change.
                    if (sp_grid.getSelectedItemPosition() == 0) {
                        if (datum.getHGridFile() == null || datum.getHGridFile().length() == 0) {
                        } else {
                            datum.setHGridFile("");
                            isModify = true;
                        }
                    } else {
                        // Position n maps straight to gridFileNames[n]. gridFileItemSelectListener
                        // has already stored this name on selection, so the equals check normally
                        // finds no change here, and isModify was raised in that listener instead.
                        String gridFilePath = gridFileNames[sp_grid.getSelectedItemPosition()];
                        if (datum.getHGridFile() == null || !datum.getHGridFile().equals(gridFilePath)) {
                            datum.setHGridFile(gridFilePath);
                            isModify = true;
                        }
                    }
                    break;
                case 4:
                    // B0 and L0 are compared against getlatitude and getlongitude of the free
                    // fields, and the other three against getDoubleValue.
                    if (datum.FHPs.getH0() != et_free_constant.getDoubleValue()
                            || datum.FHPs.getKb() != et_free_nincline.getDoubleValue()
                            || datum.FHPs.getKl() != et_free_eincline.getDoubleValue()
                            || datum.FHPs.getB0() != et_free_lat.getlatitude()
                            || datum.FHPs.getL0() != et_free_lon.getlongitude()) {
                        isModify = true;
                    }
                    datum.FHPs.setH0(et_free_constant.getDoubleValue());
                    datum.FHPs.setKb(et_free_nincline.getDoubleValue());
                    datum.FHPs.setKl(et_free_eincline.getDoubleValue());
                    datum.FHPs.setB0(et_free_lat.getlatitude());
                    datum.FHPs.setL0(et_free_lon.getlongitude());
                    break;
            }
        }
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        // Returns null; the DamInfo used here comes from the host activity in onResume.
        return null;
    }

    @Override
    public boolean canEdit() {
        // Reports the edit state taken from the host in onCreateView, which stays true until then.
        return canEdit;
    }

    @Override
    public boolean isNew() {
        // Returns false in every case.
        return false;
    }

    //选择格网文件获取对应格网的有关信息
    private AdapterView.OnItemSelectedListener gridFileItemSelectListener
            = new AdapterView.OnItemSelectedListener() {
        // Active while sp_grid holds gridAdapter, that is in mode 3. It stores the picked file
        // name in datum at once and fills the read-only header fields.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The placeholder blanks every header field. isModify is raised if a file name was
            // stored, but the name itself is cleared only by saved.
            if (position < 1) {
                if (!TextUtils.isEmpty(datum.getHGridFile())) isModify = true;
                et_name.setDefaultText("");
                et_nmin.setDefaultText("");
                et_nmax.setDefaultText("");
                et_emin.setDefaultText("");
                et_emax.setDefaultText("");
                et_width.setDefaultText("");
                et_height.setDefaultText("");
                et_row.setDefaultText("");
                et_line.setDefaultText("");
            } else {
                // Position maps to gridFileNames[position], so with [nothing,"a.grd","b.grd"]
                // position 2 gives "b.grd". isModify rises when the stored name is empty or
                // different.
                String path = gridFileNames[position];
                if (TextUtils.isEmpty(datum.getHGridFile()) || !datum.getHGridFile().equals(path)) {
                    isModify = true;
                }
                datum.setHGridFile(path);
                // GetHGridHead receives the area library folder and datum wrapped in a RefObject.
                // The fields below read datum.pHFixGrid after the call.
                RefObject<ZHDDatumPar> _datum = new RefObject<>(datum);
                DatumReader.GetHGridHead(GeoPath, _datum);//读取格网文件头信息
                et_name.setDefaultText(datum.pHFixGrid.getName());
                et_nmin.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getGLAMN())));
                et_nmax.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getGLAMX())));
                et_emin.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getGLOMN())));
                et_emax.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getGLOMX())));
                // Spacing values are multiplied by 60 and shown with one decimal, so a DLA of 0.25
                // shows as 15.0. The range fields above use the same one-decimal format without
                // scaling.
                et_width.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getDLA() * 60)));
                et_height.setDefaultText(U.replaceSymbol(String.format("%.1f", datum.pHFixGrid.getDLO() * 60)));
                // The row field shows NLA and the line field shows NLO, both unformatted via
                // String.valueOf.
                et_row.setDefaultText(U.replaceSymbol(String.valueOf(datum.pHFixGrid.getNLA())));
                et_line.setDefaultText(U.replaceSymbol(String.valueOf(datum.pHFixGrid.getNLO())));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Active while sp_grid holds paramAdapter in mode 1. It shows only the coefficient rows that
     * the picked fitting model uses.
     */
    private AdapterView.OnItemSelectedListener paramListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // paramOrGrid starts true and is not changed in this class, so the switch runs on
            // every selection. Positions beyond 3 leave the rows as they are.
            if (paramOrGrid) {
                switch (position) {
                    // Position 0 hides all eight rows A, B, C, D, E, F, X0 and Y0.
                    case 0:
                        mainView.findViewById(R.id.param_fitting_A).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_B).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_C).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.GONE);
                        break;

                    // Shows row A alone.
                    case 1://平行移动
                        mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_B).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_C).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.GONE);
                        break;

                    // Shows A, B, C, X0 and Y0, and hides D, E and F.
                    case 2://平行移动和单位尺度比的变化
                        mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_B).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_C).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
                        mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.VISIBLE);
                        break;

                    // Shows all eight rows.
                    case 3://相似变换
                        mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_B).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_C).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_D).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_E).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_F).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.VISIBLE);
                        mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
