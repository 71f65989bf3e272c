/*
 * Edits the plane-transformation settings of a ZHDDatumPar that belongs to the host activity's
 * DamInfo. A mode spinner picks the method. Each mode from 1 to 5 shows one ViewFlipper page whose
 * fields map to one parameter set on the datum: ZHDFourPar, ZHDTGOFourPar, a grid file picked from
 * a second spinner, ZHDFreeFourPar, or a north/east ParaPolyFit. onResume takes the datum from the
 * activity and fills the fields through init. onPause calls saved, which writes the fields back
 * into that same datum object and raises isModify when a stored value differs. The host activity
 * must implement IFormSubmit, and the fragment's arguments must carry the grid file names and a
 * geodata directory.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;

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
 * Also implements IFormSubmit itself, so the parent form can ask whether this page changed the
 * datum and whether editing is allowed.
 */
public class FlatTransformFragment extends Fragment implements IFormSubmit{


    private View mainView;
    /**
     * The datum being edited. After init it is the same object that DamInfo holds, so saved
     * changes it in place rather than handing back a copy.
     */
    private ZHDDatumPar datum;

    /**
     * Labels for the mode spinner. The spinner position is stored directly as the datum's pane
     * model, so the label order must match the numbers the switch statements use.
     */
    private String[] modes;
    private Spinner sp_mode;

    /**
     * The page shared by modes 2 and 4. Both six-value parameter sets are entered through the same
     * six fields.
     */
    private ViewStub stub1;
    private View view1;
    private EditTextHelper et_n_m,et_e_m,et_pr,et_pk,et_n_p,et_e_p;

    /**
     * Read-only page that shows the header of the selected grid file.
     */
    private ViewStub stub2;
    private View view2;
    private EditTextHelper et_name,et_nmin,et_nmax,et_emin,et_emax,et_width,et_height,et_line,et_row;

    /**
     * Polynomial page: eight coefficients for the north axis and eight for the east axis.
     */
    private ViewStub stub3;
    private View view3;
    private EditTextHelper et_noriSource,et_noriTarget,et_NR,et_NA1,et_NA2,et_NA3,et_NA4,et_NA5
            ,et_eoriSource,et_eoriTarget,et_ER,et_EA1,et_EA2,et_EA3,et_EA4,et_EA5;

    /**
     * After onCreate, index 0 holds the "none" label and real file names start at index 1. Spinner
     * positions index straight into this array.
     */
    private String[] gridFileNames;
    private Spinner sp_grid;
    /**
     * Directory passed to DatumReader when it reads a grid file header.
     */
    private String GeoPath;

    private ViewFlipper flipper;
    private EditTextHelper et_x,et_y,et_k,et_r;

    private Button bt_compute;

    /**
     * Goes false when the host activity is read-only; saved then does nothing.
     */
    private boolean canEdit = true;

    /**
     * Becomes true once any difference is seen. Nothing shown here sets it back to false, so it
     * reports changes for the whole life of this instance.
     */
    private boolean isModify = false;

    /**
     * Stops saved from running before onResume has loaded a datum; an early pause would otherwise
     * dereference a null datum.
     */
    private boolean hasDataInit = false;

    private DamInfo dam;

    public static final String GEODATA_PATH_TAG = "geodatadirpath";
    public static final String GRD_FILES_PATH_TAG = "gridFileNames";

    /**
     * Builds the grid list with a leading "none" entry. For example, arguments ["a.grd","b.grd"]
     * become [none label, "a.grd", "b.grd"]. The arguments bundle must contain the string array,
     * otherwise gridFileNames.length throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modes = getResources().getStringArray(R.array.dam_plane_transform);
        gridFileNames = getArguments().getStringArray(GRD_FILES_PATH_TAG);
        String[] temps = new String[gridFileNames.length + 1];
        temps[0] = getString(R.string.spatial_ref_grid_none);
        for(int i = 0 ; i < gridFileNames.length ; i++){
            temps[i+1] = gridFileNames[i];
        }
        gridFileNames = temps;
        GeoPath = getArguments().getString(GEODATA_PATH_TAG);
    }

    /**
     * Builds the shared four-parameter fields, the flipper pages and both spinners, then applies
     * read-only mode when the host activity forbids editing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment framework attaches the returned view itself.
        mainView = inflater.inflate(R.layout.dam_flat_transform , null);

        et_x = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_xdev));
        et_x.setInput(EditTextHelper.InputType.doubleNumber);

        et_y = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ydev));
        et_y.setInput(EditTextHelper.InputType.doubleNumber);

        et_k = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_scale));
        et_k.setInput(EditTextHelper.InputType.doubleNumber);
        // The scale field defaults to 1, which leaves coordinates unscaled.
        et_k.setDefaultText("1");

        et_r = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_rot));
        et_r.setInput(EditTextHelper.InputType.angle);

        flipper = (ViewFlipper) mainView.findViewById(R.id.view_flipper);

        // The view fields are reset to null because the pages are inflated again for each new view
        // hierarchy.
        stub1 = (ViewStub) mainView.findViewById(R.id.view_stub1);
        view1 = null;
        stub2 = (ViewStub) mainView.findViewById(R.id.view_stub2);
        view2 = null;
        stub3 = (ViewStub) mainView.findViewById(R.id.view_stub3);
        view3 = null;
        // All three stubs are inflated here, before any mode is chosen, so the page helpers exist
        // by the time init or the mode listener uses them. A ViewStub can inflate only once, so
        // these calls must not run twice for the same view.
        initSub1();
        initSub2();
        initSub3();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity() , R.layout.simple_spinner_item,modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_mode = (Spinner) mainView.findViewById(R.id.spatial_sp_four);
        sp_mode.setAdapter(adapter);
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner positions to flipper children: 1 to child 0, 2 and 4 to child 1, 3
                // to child 2 (the grid spinner row is shown as well), and 5 to child 3. The
                // flipper's child order in the layout must follow this mapping.
                switch (position){
                    case 1:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(0);
                        break;
                    case 2:case 4:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        if(et_n_m == null){
                            initSub1();
                        }
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                        break;
                    case 3:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        if(et_name == null){
                            initSub2();
                        }
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(2);
                        break;
                    case 5:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        if(et_noriSource == null){
                            initSub3();
                        }
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(3);
                        break;
                    // Position 0 has no parameter page. INVISIBLE rather than GONE keeps the
                    // flipper's space in the layout.
                    case 0:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> grdAdapter  = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_item , gridFileNames);
        grdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_grid = (Spinner)mainView.findViewById(R.id.spatial_sp_grid);
        sp_grid.setAdapter(grdAdapter);
        // With only the "none" entry there is nothing to pick, so the spinner is locked.
        if(gridFileNames.length == 1){
            sp_grid.setEnabled(false);
        }
        sp_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no grid. Choosing it counts as a change only when the datum
                // currently names a file. The stored name itself is cleared later, in saved under
                // mode 3. This listener reads datum, so it depends on init having set one.
                if(position < 1){
                    if(!TextUtils.isEmpty(datum.getXYGridFile())){
                        isModify = true;
                    }
                    et_name.setDefaultText("");
                    et_nmin.setDefaultText("");
                    et_nmax.setDefaultText("");
                    et_emin.setDefaultText("");
                    et_emax.setDefaultText("");
                    et_width.setDefaultText("");
                    et_height.setDefaultText("");
                    et_row.setDefaultText("");
                    et_line.setDefaultText("");
                }else{
                    // Picking a file writes it into the datum straight away, not only on save. The
                    // header is then read into datum.pXYGrid through a RefObject wrapper, and the
                    // display-only fields are filled from it.
                    String tmpname = gridFileNames[position];
                    if(TextUtils.isEmpty(datum.getXYGridFile())
                            || !datum.getXYGridFile().equals(tmpname)){
                        isModify = true;
                    }
                    datum.setXYGridFile(tmpname);
                    RefObject<ZHDDatumPar> parRefObject = new RefObject<ZHDDatumPar>(datum);
                    DatumReader.GetXYGridHead(GeoPath, parRefObject );
                    et_name.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getName())));
                    et_nmin.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLAMN())));
                    et_nmax.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLAMX())));
                    et_emin.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLOMN())));
                    et_emax.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLOMX())));
                    et_width.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getDLA())));
                    et_height.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getDLO())));
                    et_row.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getNLA())));
                    et_line.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getNLO())));

                }
            }

            // The guard keeps this from failing if the grid page helpers were never built.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(et_name != null){
                    et_name.setDefaultText("");
                    et_nmin.setDefaultText("");
                    et_nmax.setDefaultText("");
                    et_emin.setDefaultText("");
                    et_emax.setDefaultText("");
                    et_width.setDefaultText("");
                    et_height.setDefaultText("");
                    et_row.setDefaultText("");
                    et_line.setDefaultText("");
                }

            }
        });

        // The compute button gives the shared datum to the host activity with the fixed arguments
        // 1 and -1. This only happens when the activity implements IParentActivityLisyener;
        // otherwise the click does nothing.
        bt_compute = (Button)mainView.findViewById(R.id.param_compute);
        bt_compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof IParentActivityLisyener){
                    ((IParentActivityLisyener) getActivity()).onParentActivityClick(1 , datum, -1);
                }
            }
        });


        // The cast requires the host activity to implement IFormSubmit, or it throws
        // ClassCastException. Setting canEdit false here also makes saved skip writing, so the
        // displayed values cannot reach the datum.
        if(!(((IFormSubmit) getActivity()).canEdit())){
            sp_mode.setEnabled(false);
            bt_compute.setEnabled(false);
            flipper.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//使控件不可编辑与聚焦
            flipper.setEnabled(false);
            canEdit = false;
        }

        return mainView;
    }

    /**
     * hasDataInit is set before init so that the onPause after this point is allowed to save. The
     * datum comes freshly from the activity on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasDataInit = true;
        dam = ((IFormSubmit)getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    /**
     * Binds the datum and copies its stored values into the fields of its current mode. A null
     * datum is replaced by a new one that is also stored in DamInfo, so later saves land where the
     * form reads them. In that case the fields are not filled, and they keep whatever they show.
     */
    public void init(ZHDDatumPar datum){
        this.datum = datum;
        if(this.datum == null){
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
        }else {
            // sp_mode is null until onCreateView has run, so a call made before then only binds
            // the datum. setSelection fires the mode listener, and that listener switches the
            // visible page.
            if(sp_mode != null){
                sp_mode.setSelection(this.datum.getPaneModel());
                switch (this.datum.getPaneModel()){
                    // Mode 1 relies on FPs being non-null. The same holds for TFPs in mode 2, FFPs
                    // in mode 4 and PolyFit in mode 5.
                    case 1:
                        et_x.setDefaultText(String.valueOf(this.datum.FPs.getDX()));
                        et_y.setDefaultText(String.valueOf(this.datum.FPs.getDY()));
                        et_k.setDefaultText(String.valueOf(this.datum.FPs.getK()));
                        et_r.setDefaultText(String.valueOf(this.datum.FPs.getT()));
                        break;
                    case 2:
                        if(view1 == null){
                            initSub1();
                        }
                        et_n_m.setDefaultText(String.valueOf(this.datum.TFPs.getDX()));
                        et_e_m.setDefaultText(String.valueOf(this.datum.TFPs.getDY()));
                        et_pk.setDefaultText(String.valueOf(this.datum.TFPs.getK()));
                        et_pr.setDefaultText(String.valueOf(this.datum.TFPs.getT()));
                        et_n_p.setDefaultText(String.valueOf(this.datum.TFPs.getX0()));
                        et_e_p.setDefaultText(String.valueOf(this.datum.TFPs.getY0()));
                        break;
                    // The loop starts at 1 to skip the "none" entry. A match fires the grid
                    // listener, which loads the header; if no name matches, the grid spinner keeps
                    // its current position.
                    case 3:
                        //选中已配置的网格文件
                        for(int i = 1; i < gridFileNames.length;i++){
                            if(gridFileNames[i].equals(this.datum.getXYGridFile())){
                                sp_grid.setSelection(i);
                                break;
                            }
                        }
                        break;
                    // Mode 4 fills the same six fields as mode 2, but from FFPs.
                    case 4:
                        if(view2 == null){
                            initSub1();
                        }
                        et_n_m.setDefaultText(String.valueOf(this.datum.FFPs.getDX()));
                        et_e_m.setDefaultText(String.valueOf(this.datum.FFPs.getDY()));
                        et_pk.setDefaultText(String.valueOf(this.datum.FFPs.getK()));
                        et_pr.setDefaultText(String.valueOf(this.datum.FFPs.getT()));
                        et_n_p.setDefaultText(String.valueOf(this.datum.FFPs.getX0()));
                        et_e_p.setDefaultText(String.valueOf(this.datum.FFPs.getY0()));
                        break;
                    // Fills the N axis fields first and then the E axis fields, each with origin
                    // source, origin target, R and A1 to A5.
                    case 5:
                        if(view3 == null){
                            initSub3();
                        }
                        et_noriSource.setDefaultText(String.valueOf(this.datum.PolyFit.N.OriRso));
                        et_noriTarget.setDefaultText(String.valueOf(this.datum.PolyFit.N.OriCsni));
                        et_NR.setDefaultText(String.valueOf(this.datum.PolyFit.N.R));
                        et_NA1.setDefaultText(String.valueOf(this.datum.PolyFit.N.A1));
                        et_NA2.setDefaultText(String.valueOf(this.datum.PolyFit.N.A2));
                        et_NA3.setDefaultText(String.valueOf(this.datum.PolyFit.N.A3));
                        et_NA4.setDefaultText(String.valueOf(this.datum.PolyFit.N.A4));
                        et_NA5.setDefaultText(String.valueOf(this.datum.PolyFit.N.A5));

                        et_eoriSource.setDefaultText(String.valueOf(this.datum.PolyFit.E.OriRso));
                        et_eoriTarget.setDefaultText(String.valueOf(this.datum.PolyFit.E.OriCsni));
                        et_ER.setDefaultText(String.valueOf(this.datum.PolyFit.E.R));
                        et_EA1.setDefaultText(String.valueOf(this.datum.PolyFit.E.A1));
                        et_EA2.setDefaultText(String.valueOf(this.datum.PolyFit.E.A2));
                        et_EA3.setDefaultText(String.valueOf(this.datum.PolyFit.E.A3));
                        et_EA4.setDefaultText(String.valueOf(this.datum.PolyFit.E.A4));
                        et_EA5.setDefaultText(String.valueOf(this.datum.PolyFit.E.A5));
                        break;
                }
            }
        }
    }

    /**
     * Inflates the six-value page and wraps its fields. The fields are found through mainView
     * because the inflated layout takes the stub's place in that hierarchy.
     */
    private void initSub1(){
        view1 = stub1.inflate();
        et_n_m = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ndev));
        et_n_m.setInput(EditTextHelper.InputType.doubleNumber);
        et_e_m = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_edev));
        et_e_m.setInput(EditTextHelper.InputType.doubleNumber);
        et_pr = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_rotation));
        // The rotation field uses angle input, matching the getAngle call that reads it in saved.
        et_pr.setInput(EditTextHelper.InputType.angle);
        et_pk = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_k));
        et_pk.setInput(EditTextHelper.InputType.doubleNumber);
        et_n_p = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_np));
        et_n_p.setInput(EditTextHelper.InputType.doubleNumber);
        et_e_p = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ep));
        et_e_p.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * Each grid header field is disabled because its values come from the chosen file, not from
     * the user.
     */
    private void initSub2(){
        view2 = stub2.inflate();
        et_name = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_name));
        et_name.setInput(EditTextHelper.InputType.text);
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
     * Sixteen fields, eight per axis, in the same order that init fills them and saved reads them.
     */
    private void initSub3(){
        view3 = stub3.inflate();
        et_noriSource = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_norisource));
        et_noriSource.setInput(EditTextHelper.InputType.doubleNumber);
        et_noriTarget = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_noritarget));
        et_noriTarget.setInput(EditTextHelper.InputType.doubleNumber);
        et_NR = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_nr));
        et_NR.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA1 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na1));
        et_NA1.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA2 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na2));
        et_NA2.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA3 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na3));
        et_NA3.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA4 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na4));
        et_NA4.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA5 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na5));
        et_NA5.setInput(EditTextHelper.InputType.doubleNumber);
        et_eoriSource = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_eorisource));
        et_eoriSource.setInput(EditTextHelper.InputType.doubleNumber);
        et_eoriTarget = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_eoritarget));
        et_eoriTarget.setInput(EditTextHelper.InputType.doubleNumber);
        et_ER = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_er));
        et_ER.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA1 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea1));
        et_EA1.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA2 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea2));
        et_EA2.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA3 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea3));
        et_EA3.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA4 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea4));
        et_EA4.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA5 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea5));
        et_EA5.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * Saving on every pause means leaving the page or the screen writes the fields back into the
     * datum.
     */
    @Override
    public void onPause() {
        super.onPause();
        saved();
    }

    /**
     * Writes the visible fields back into the datum for the selected mode only; parameter sets of
     * other modes stay as stored. It does nothing when editing is off, the view is missing, or
     * onResume has not yet run.
     */
    @Override
    public void saved() {
        if(!canEdit || mainView == null || !hasDataInit)
            return;
        // Switching mode is itself a change, even if no parameter differs.
        if(datum.getPaneModel() != sp_mode.getSelectedItemPosition()){
            datum.setPaneModel(sp_mode.getSelectedItemPosition());
            isModify = true;

        }
        // Each case first compares the stored values with the fields using exact double
        // inequality, then always stores a new parameter object built from the fields, even when
        // nothing differed. For example, a stored DX of 10.5 against a field reading 10.5 raises
        // nothing, while 10.50001 sets isModify. A null stored set always counts as a change. Mode
        // 0 has no case, so only the pane model is saved.
        switch (datum.getPaneModel()){
            case 1:
                if(datum.FPs == null || datum.FPs.getDX() != et_x.getDoubleValue() || datum.FPs.getDY() != et_y.getDoubleValue() || datum.FPs.getK() != et_k.getDoubleValue() || datum.FPs.getT() != et_r.getAngle()){
                    isModify = true;
                }
                ZHDFourPar four = new ZHDFourPar();
                four.setDX(et_x.getDoubleValue());
                four.setDY(et_y.getDoubleValue());
                four.setK(et_k.getDoubleValue());
                four.setT(et_r.getAngle());
                datum.FPs = four;
                break;
            case 2:
                if(datum.TFPs == null || datum.TFPs.getDX() != et_n_m.getDoubleValue() || datum.TFPs.getDY() != et_e_m.getDoubleValue() || datum.TFPs.getK() != et_pk.getDoubleValue() ||
                        datum.TFPs.getT() != et_pr.getAngle() || datum.TFPs.getX0() != et_n_p.getDoubleValue() || datum.TFPs.getY0() != et_e_p.getDoubleValue()){
                    isModify = true;
                }
                ZHDTGOFourPar tFour = new ZHDTGOFourPar();
                tFour.setDX(et_n_m.getDoubleValue());
                tFour.setDY(et_e_m.getDoubleValue());
                tFour.setK(et_pk.getDoubleValue());
                tFour.setT(et_pr.getAngle());
                tFour.setX0(et_n_p.getDoubleValue());
                tFour.setY0(et_e_p.getDoubleValue());
                datum.TFPs = tFour;
                break;
            // Position 0 clears the stored file name only when one exists, so a datum that already
            // had no grid stays unmodified. Otherwise the selected name is stored. The grid
            // listener has usually stored it already and raised isModify at that time.
            case 3:
                if(sp_grid.getSelectedItemPosition() == 0){
                    if(datum.getXYGridFile() == null || datum.getXYGridFile().length() == 0){
                        break;
                    }
                    datum.setXYGridFile("");
                    isModify = true;
                    break;
                }
                String tmpname = gridFileNames[sp_grid.getSelectedItemPosition()];
                if(datum.getXYGridFile() == null || !datum.getXYGridFile().equals(tmpname)){
                    isModify = true;
                }
                datum.setXYGridFile(tmpname);
                break;
            // Reads the same six fields as mode 2 but stores them as FFPs, so the values shown
            // when saving decide which set receives them.
            case 4:
                if(datum.FFPs == null || datum.FFPs.getDX() != et_n_m.getDoubleValue() || datum.FFPs.getDY() != et_e_m.getDoubleValue() || datum.FFPs.getK() != et_pk.getDoubleValue() ||
                        datum.FFPs.getT() != et_pr.getAngle() || datum.FFPs.getX0() != et_n_p.getDoubleValue() || datum.FFPs.getY0() != et_e_p.getDoubleValue()){
                    isModify = true;
                }
                ZHDFreeFourPar fFpar = new ZHDFreeFourPar();
                fFpar.setDX(et_n_m.getDoubleValue());
                fFpar.setDY(et_e_m.getDoubleValue());
                fFpar.setK(et_pk.getDoubleValue());
                fFpar.setT(et_pr.getAngle());
                fFpar.setX0(et_n_p.getDoubleValue());
                fFpar.setY0(et_e_p.getDoubleValue());
                datum.FFPs = fFpar;
                break;
            // A null PolyFit short-circuits the comparison before N or E is touched. The code
            // relies on a new ParaPolyFit having N and E ready to assign into.
            case 5:
                if(datum.PolyFit == null || datum.PolyFit.N.OriRso != et_noriSource.getDoubleValue()
                        || datum.PolyFit.N.OriCsni != et_noriTarget.getDoubleValue() || datum.PolyFit.N.R != et_NR.getDoubleValue()
                        || datum.PolyFit.N.A1 != et_NA1.getDoubleValue() || datum.PolyFit.N.A2 != et_NA2.getDoubleValue()
                        || datum.PolyFit.N.A3 != et_NA3.getDoubleValue() || datum.PolyFit.N.A4 != et_NA4.getDoubleValue()
                        || datum.PolyFit.N.A5 != et_NA5.getDoubleValue()
                        || datum.PolyFit.E.OriRso != et_eoriSource.getDoubleValue()
                        || datum.PolyFit.E.OriCsni != et_eoriTarget.getDoubleValue() || datum.PolyFit.E.R != et_ER.getDoubleValue()
                        || datum.PolyFit.E.A1 != et_EA1.getDoubleValue() || datum.PolyFit.E.A2 != et_EA2.getDoubleValue()
                        || datum.PolyFit.E.A3 != et_EA3.getDoubleValue() || datum.PolyFit.E.A4 != et_EA4.getDoubleValue()
                        || datum.PolyFit.E.A5 != et_EA5.getDoubleValue()){
                    isModify = true;
                }
                ParaPolyFit param = new ParaPolyFit();
                param.N.OriRso = et_noriSource.getDoubleValue();
                param.N.OriCsni = et_noriTarget.getDoubleValue();
                param.N.R = et_NR.getDoubleValue();
                param.N.A1 = et_NA1.getDoubleValue();
                param.N.A2 = et_NA2.getDoubleValue();
                param.N.A3 = et_NA3.getDoubleValue();
                param.N.A4 = et_NA4.getDoubleValue();
                param.N.A5 = et_NA5.getDoubleValue();

                param.E.OriRso = et_eoriSource.getDoubleValue();
                param.E.OriCsni = et_eoriTarget.getDoubleValue();
                param.E.R = et_ER.getDoubleValue();
                param.E.A1 = et_EA1.getDoubleValue();
                param.E.A2 = et_EA2.getDoubleValue();
                param.E.A3 = et_EA3.getDoubleValue();
                param.E.A4 = et_EA4.getDoubleValue();
                param.E.A5 = et_EA5.getDoubleValue();
                datum.PolyFit = param;
                break;
        }
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    /**
     * This page never creates a record, so it always answers false.
     */
    @Override
    public boolean isNew() {
        return false;
    }

    /**
     * This fragment provides no DamInfo through the interface and always returns null; the datum
     * is reached through the activity instead.
     */
    @Override
    public DamInfo getDamInfo() {
        return null;
    }

}
