/*
 * Shows and edits the map-projection parameters of the ZHDDatumPar held by the host activity's
 * DamInfo. The host activity must implement IFormSubmit: onCreateView asks it whether editing is
 * allowed, and onResume takes the DamInfo from it and fills the form through init. onPause calls
 * saved, which copies every field back into datum.PPs and sets isModify when a value differs. The
 * spinner position is used directly as the datum's projection model, and it decides both which
 * parameter rows are visible and which pair of inputs saved writes into B1 and B2. The fragment
 * also implements IFormSubmit itself, so a caller can ask it for isModify and canEdit.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.model.MeridianTool;

public class ProjectionFragment extends Fragment implements IFormSubmit {

    /**
     * Key of the arguments Bundle entry that onCreate reads as the centre longitude used for the
     * default meridian.
     */
    public static final String CENTER_LONGITUDE_TAG = "center_log";
    private EditTextHelper et_meridian;
    private EditTextHelper et_northVar;
    private EditTextHelper et_eastVar;
    private EditTextHelper et_cental_latitude;
    private EditTextHelper et_first_latitude;
    private EditTextHelper et_second_latitude;
    private EditTextHelper et_average_latitude;
    private EditTextHelper et_plane_alt;
    private EditTextHelper et_scale;
    private EditTextHelper et_azimuth;
    private EditTextHelper et_corrective;
    private CheckBox cb_add_reel;
    private CheckBox cb_ordinate_north;
    private CheckBox cb_cross_east;
    private Spinner projType;
    private String[] projNames;
    private View view;
    /**
     * Cleared in onCreateView when the host activity forbids editing; while false, saved writes
     * nothing.
     */
    private boolean canEdit = true;
    /**
     * Only saved sets this, and nothing in this class sets it back to false, so once a change is
     * seen it stays true for the fragment's lifetime.
     */
    private boolean isModify = false;
    /**
     * Read only in init, where it lets a new record get a computed meridian once; both branches
     * that compute the meridian set it to false.
     */
    private boolean isFirstRun = true; //首次运行标志
    /**
     * Set in onResume before init runs, so a pause that comes before any resume skips saved and
     * never touches a null datum.
     */
    private boolean hasDataInit = false;
    private DamInfo dam;
    private ZHDDatumPar datum;
    /**
     * Stays at 114 when the argument is absent and is reset to 114 when the argument is 0.
     */
    private double mCenterLongitude = 114; //中央经线

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The order of this array must match the projection model numbers, because init selects
        // the spinner position equal to getProjModel and saved stores the selected position back
        // as the model.
        projNames = getResources().getStringArray(R.array.dam_project);
        Bundle arguments = getArguments();
        // Needs the fragment to have been given an arguments Bundle; a missing key keeps the
        // current 114.
        mCenterLongitude = arguments.getDouble(CENTER_LONGITUDE_TAG, mCenterLongitude);
        // Zero is taken as "not given", so an argument of 0 yields 114.
        if (mCenterLongitude == 0) {
            mCenterLongitude = 114;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dam_projection, null);
        et_meridian = new EditTextHelper((EditText) view.findViewById(R.id.spatial_meridian));
        // saved reads this field back with getlongitude, while the plain number fields use
        // getDoubleValue.
        et_meridian.setInput(EditTextHelper.InputType.longitude);
        et_northVar = new EditTextHelper((EditText) view.findViewById(R.id.spatial_north_var));
        et_northVar.setInput(EditTextHelper.InputType.doubleNumber);
        // These default texts stand until init fills the fields from an existing datum; for a new
        // datum they are the values saved first writes.
        et_northVar.setDefaultText("0");
        et_eastVar = new EditTextHelper((EditText) view.findViewById(R.id.spatial_east_var));
        et_eastVar.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastVar.setDefaultText("500000");
        et_plane_alt = new EditTextHelper((EditText) view.findViewById(R.id.spatial_plane_alt));
        et_plane_alt.setInput(EditTextHelper.InputType.doubleNumber);
        et_plane_alt.setDefaultText("0");
        // This is a static setting, so it affects every EditTextHelper without a minimum of its own
        // while this fragment is alive. onDestroy turns it off again.
        EditTextHelper.setReplaceMinus(true);
        et_cental_latitude = new EditTextHelper((EditText) view.findViewById(R.id.spatial_cental_latitude));
        et_cental_latitude.setInput(EditTextHelper.InputType.latitude);
        et_average_latitude = new EditTextHelper((EditText) view.findViewById(R.id.spatial_average_latitude));
        et_average_latitude.setInput(EditTextHelper.InputType.latitude);
        et_first_latitude = new EditTextHelper((EditText) view.findViewById(R.id.spatial_first_latitude));
        et_first_latitude.setInput(EditTextHelper.InputType.latitude);
        et_second_latitude = new EditTextHelper((EditText) view.findViewById(R.id.spatial_second_latitude));
        et_second_latitude.setInput(EditTextHelper.InputType.latitude);
        et_scale = new EditTextHelper((EditText) view.findViewById(R.id.spatial_scale_zoom));
        et_scale.setInput(EditTextHelper.InputType.doubleNumber);
        et_scale.setDefaultText("1");
        et_azimuth = new EditTextHelper((EditText) view.findViewById(R.id.spatial_direction_angle));
        // Azimuth and corrective use latitude input and share the B1 and B2 slots with the first
        // and second latitude; saved picks which pair to store from the projection type.
        et_azimuth.setInput(EditTextHelper.InputType.latitude);
        et_corrective = new EditTextHelper((EditText) view.findViewById(R.id.spatial_corrective));
        et_corrective.setInput(EditTextHelper.InputType.latitude);
        cb_add_reel = (CheckBox) view.findViewById(R.id.spatial_add_reel);
        cb_ordinate_north = (CheckBox) view.findViewById(R.id.spatial_ordinate_north);
        cb_cross_east = (CheckBox) view.findViewById(R.id.spatial_cross_east);

        // Spinner positions index projNames, so position i is projection model i.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, projNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        projType = (Spinner) view.findViewById(R.id.spatial_projection_type);
        projType.setAdapter(adapter);
        // Android also calls onItemSelected for the initial selection and after init's
        // setSelection, so the visible rows follow the loaded model as well as user choices.
        projType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Show only the parameter rows used by the selected projection type
                switch (i) {
                    // Types 0 to 2 show the average latitude and plane height rows; type 3 adds
                    // the central latitude row.
                    case 0:
                    case 1:
                    case 2:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    case 3:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Types 4 and 5 show only the average latitude row.
                    case 4:
                    case 5:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // These four types show only the central latitude row.
                    case 6:
                    case 8:
                    case 11:
                    case 12:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Type 7 shows the central, first and second latitude rows; saved writes the
                    // first and second latitude into B1 and B2 for this type.
                    case 7:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Types 9 and 10 show central latitude, direction and corrective rows; saved
                    // stores direction and corrective in B1 and B2 for these types.
                    case 9:
                    case 10:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.VISIBLE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.VISIBLE);
                        break;
                    // Type 13 hides every optional row.
                    case 13:
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        ProjectionFragment.this.view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Positions above 13 leave each row's visibility as the previous selection set
                    // it.
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The cast fails with ClassCastException when the host activity does not implement
        // IFormSubmit. In read-only mode focus is blocked for the whole form group, the spinner
        // and check boxes are disabled, and canEdit turns false so saved keeps the datum as
        // loaded.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            projType.setEnabled(false);
            ViewGroup formGroup = (ViewGroup) view.findViewById(R.id.form_group);
            formGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            formGroup.setEnabled(false);
            cb_add_reel.setEnabled(false);
            cb_cross_east.setEnabled(false);
            cb_ordinate_north.setEnabled(false);
            canEdit = false;
        }
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Set before init so that the next onPause is allowed to save into the datum init just
        // attached.
        hasDataInit = true;
        // getDamInfo must return a non-null DamInfo; init calls setDatumPar on it when the datum
        // is missing.
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        //载入数据
        init(dam.getDatumPar());
    }

    @Override
    public void onPause() {

        super.onPause();
        // Runs on every pause, so edits are pushed into the shared datum before the host reads it
        // or another fragment takes over.
        saved();
    }

    /**
     * With a null datum, a fresh ZHDDatumPar is created and attached to dam so later saves write
     * into the object dam holds; only the meridian gets a computed default and the other fields
     * keep the defaults set in onCreateView. With an existing datum, the fields are filled only
     * when the view exists, since projType is null before onCreateView.
     */
    public void init(ZHDDatumPar datum) {

        this.datum = datum;
        if (this.datum == null) {
            this.datum = new ZHDDatumPar();
            isFirstRun = false;
            // The meridian comes from MeridianTool using mCenterLongitude and the W_3 constant.
            double meridian = MeridianTool.getMeridian(mCenterLongitude, MeridianTool.W_3);
            et_meridian.setDefaultText(String.valueOf(meridian));
            dam.setDatumPar(this.datum);
        } else {
            if (projType != null) {
                projType.setSelection(this.datum.getProjModel());

                // For a new record, the first load replaces the stored meridian with one computed
                // from mCenterLongitude; every later load shows the stored Lo.
                if (isFirstRun && ((IFormSubmit) getActivity()).isNew()) {
                    isFirstRun = false;
                    double meridian = MeridianTool.getMeridian(mCenterLongitude, MeridianTool.W_3);
                    et_meridian.setDefaultText(String.valueOf(meridian));
                } else {
                    et_meridian.setDefaultText(String.valueOf(this.datum.PPs.getLo()));
                }
                et_northVar.setDefaultText(String.valueOf(this.datum.PPs.getNF()));
                et_eastVar.setDefaultText(String.valueOf(this.datum.PPs.getEF()));
                et_plane_alt.setDefaultText(String.valueOf(this.datum.PPs.getPH()));
                et_cental_latitude.setDefaultText(String.valueOf(this.datum.PPs.getBo()));
                et_average_latitude.setDefaultText(String.valueOf(this.datum.PPs.getBc()));
                et_first_latitude.setDefaultText(String.valueOf(this.datum.PPs.getB1()));
                et_second_latitude.setDefaultText(String.valueOf(this.datum.PPs.getB2()));
                et_scale.setDefaultText(String.valueOf(this.datum.PPs.getKo()));
                // These two fields show the same B1 and B2 as the first and second latitude
                // fields, so all four hold the stored pair whatever the type.
                et_azimuth.setDefaultText(String.valueOf(this.datum.PPs.getB1()));
                et_corrective.setDefaultText(String.valueOf(this.datum.PPs.getB2()));
                cb_add_reel.setChecked(this.datum.PPs.getbAdd());
                cb_ordinate_north.setChecked(this.datum.PPs.getNorth());
                cb_cross_east.setChecked(this.datum.PPs.getEath());
            }
        }
    }

    @Override
    public void saved() {

        // Nothing is written when editing is off, before the view exists, or before onResume has
        // loaded the datum.
        if (canEdit && view != null && hasDataInit) {
            datum.PPs.getAdd();
            // Compares the stored values with the field values using exact double equality; each
            // boolean pair of tests is true exactly when a stored flag and its check box differ.
            // B1 and B2 are compared separately in the switch below, because which fields feed
            // them depends on the type.
            if (datum.getProjModel() != projType.getSelectedItemPosition() ||
                    datum.PPs.getLo() != et_meridian.getlongitude() ||
                    datum.PPs.getNF() != et_northVar.getDoubleValue() ||
                    datum.PPs.getEF() != et_eastVar.getDoubleValue() ||
                    datum.PPs.getPH() != et_plane_alt.getDoubleValue() ||
                    datum.PPs.getBc() != et_average_latitude.getlatitude() ||
                    datum.PPs.getBo() != et_cental_latitude.getlatitude() ||
                    datum.PPs.getKo() != et_scale.getDoubleValue() ||
                    (datum.PPs.getbAdd() && !cb_add_reel.isChecked()) ||
                    (!datum.PPs.getbAdd() && cb_add_reel.isChecked()) ||
                    (datum.PPs.getNorth() && !cb_ordinate_north.isChecked()) ||
                    (!datum.PPs.getNorth() && cb_ordinate_north.isChecked()) ||
                    (datum.PPs.getEath() && !cb_cross_east.isChecked()) ||
                    (!datum.PPs.getEath() && cb_cross_east.isChecked())) {
                isModify = true;
            }
            // Every field is written back whether or not it changed, so the datum always mirrors
            // the form after a save.
            datum.setProjModel(projType.getSelectedItemPosition());
            datum.PPs.setLo(et_meridian.getlongitude());
            datum.PPs.setNF(et_northVar.getDoubleValue());
            datum.PPs.setEF(et_eastVar.getDoubleValue());
            datum.PPs.setPH(et_plane_alt.getDoubleValue());
            datum.PPs.setBc(et_average_latitude.getlatitude());
            datum.PPs.setBo(et_cental_latitude.getlatitude());
            datum.PPs.setKo(et_scale.getDoubleValue());
            datum.PPs.setbAdd(cb_add_reel.isChecked());
            datum.PPs.setNorth(cb_ordinate_north.isChecked());
            datum.PPs.setEath(cb_cross_east.isChecked());
            // Add is recomputed on each save and must come after setLo and setProjModel, since it
            // is derived from Math.toDegrees of the new Lo and the new model, which treats the
            // stored Lo as radians.
            datum.PPs.setAdd(DamInfo.calculateAdd(Math.toDegrees(datum.PPs.getLo()), datum.getProjModel()));
            // For types other than 7, 9 and 10, B1 and B2 keep their stored values and are not
            // compared.
            switch (projType.getSelectedItemPosition()) {
                case 9:
                case 10:
                    if (datum.PPs.getB1() != et_azimuth.getlatitude() || datum.PPs.getB2() != et_corrective.getlatitude()) {
                        isModify = true;
                    }
                    datum.PPs.setB1(et_azimuth.getlatitude());
                    datum.PPs.setB2(et_corrective.getlatitude());
                    break;
                case 7:
                    if (datum.PPs.getB1() != et_first_latitude.getlatitude() || datum.PPs.getB2() != et_second_latitude.getlatitude()) {
                        isModify = true;
                    }
                    datum.PPs.setB1(et_first_latitude.getlatitude());
                    datum.PPs.setB2(et_second_latitude.getlatitude());
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isModify() {

        // Tells the caller whether any saved call has seen a value that differs from the stored
        // datum.
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        // This fragment does not provide a DamInfo; the data comes from the host activity's
        // getDamInfo instead.
        return null;
    }

    @Override
    public boolean canEdit() {

        return canEdit;
    }

    @Override
    public boolean isNew() {
        // Always reports an existing record; the fragment asks the host activity's isNew when it
        // needs to know.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EditTextHelper.setReplaceMinus(false);
    }
}
