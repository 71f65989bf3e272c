/*
 * Options page for a coordinate system's datum settings: the Helmert formula, the e*e formula, the
 * circuit processing mode, the distortion (expand) method, the coordinate system type and the
 * encryption flag. onCreateView builds the spinners, and the hosting activity, cast to
 * IFormSubmit, decides whether they are enabled. onResume then fetches the activity's DamInfo and
 * init copies its ZHDDatumPar into the widgets. onPause calls saved, which writes any changed
 * selection back into the datum or DamInfo and raises isModify. saved does nothing until onResume
 * has run, because only then are dam and datum assigned.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ExpandMethod;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.coordinatemanager.model.DamInfo;

/**
 * 坐标系选项页
 */
public class DamOptionsFragment extends Fragment implements IFormSubmit {

    private ZHDDatumPar datum;
    private View mainView;
    private Spinner sp_seven;
    private Spinner sp_f;
    private Spinner sp_circuit;
    private Spinner sp_morph;
    private Spinner sp_coord;
    private CheckBox cb_encryption;
    /**
     * One field reused for every spinner; each spinner keeps the adapter instance it was given, so
     * reassigning this field does not affect earlier spinners.
     */
    ArrayAdapter<String> adapter;
    private boolean canEdit = true;
    private boolean isModify = false;
    private DamInfo dam;
    private boolean hasDataInit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.dam_options, null);

        //七参数公式
        String[] arrays = getResources().getStringArray(R.array.dam_options_seven);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrays);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_seven = (Spinner) mainView.findViewById(R.id.spatial_severn_formula);
        sp_seven.setAdapter(adapter);

        //e*e公式
        String[] fArray = getResources().getStringArray(R.array.dam_options_formula);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, fArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_f = (Spinner) mainView.findViewById(R.id.spatial_eccentricity);
        sp_f.setAdapter(adapter);

        //回路清算
        String[] arraysCircut = getResources().getStringArray(R.array.dam_options_circuit);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraysCircut);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_circuit = (Spinner) mainView.findViewById(R.id.spatial_circuit);
        sp_circuit.setAdapter(adapter);

        //畸变修正
        String[] morphArray = getResources().getStringArray(R.array.dam_options_morph);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, morphArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_morph = (Spinner) mainView.findViewById(R.id.spatial_ellipsoid_morph);
        sp_morph.setAdapter(adapter);

        //坐标系类型
        String[] coordArray = getResources().getStringArray(R.array.coor_system_type);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, coordArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_coord = (Spinner) mainView.findViewById(R.id.spatial_coordinate_system);
        sp_coord.setAdapter(adapter);
        // Defaults to index 1, which saved maps to CoordinateType.Prj, so a datum with no stored
        // values is treated as projected.
        sp_coord.setSelection(1);

        //加密设备
        cb_encryption = (CheckBox) mainView.findViewById(R.id.spatial_encryption);

        // The host activity must implement IFormSubmit or this cast throws. When the activity is
        // read-only, every widget is disabled and canEdit becomes false, which turns saved into a
        // no-op.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            sp_seven.setEnabled(false);
            sp_f.setEnabled(false);
            sp_circuit.setEnabled(false);
            sp_morph.setEnabled(false);
            sp_coord.setEnabled(false);
            cb_encryption.setEnabled(false);
            canEdit = false;
        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before init so the next onPause will write back; a fragment paused before its first
        // resume never touches datum.
        hasDataInit = true;

        // The activity's DamInfo must be non-null because its datum is read immediately.
        dam = ((IFormSubmit) getActivity()).getDamInfo();

        init(dam.getDatumPar());
    }

    /**
     * If no datum exists yet, creates an empty ZHDDatumPar, attaches it to dam and leaves the
     * widgets at their defaults. Otherwise it loads each stored value into its widget, but only
     * once onCreateView has created the spinners.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (this.datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
        } else {
            //参数初始化
            if (null != sp_seven) {
                // Stored integer codes are used directly as spinner positions; for example,
                // helmertformula 1 selects the second entry of dam_options_seven.
                sp_seven.setSelection(this.datum.helmertformula);
                sp_f.setSelection(this.datum.e2formula);
                sp_circuit.setSelection(this.datum.processingmode);
                // Enum to position mapping: unknow 0, expand 1, translation 2, morph 3. saved
                // applies the inverse of this mapping.
                switch (this.datum.expandmethod) {
                    case unknow:
                        sp_morph.setSelection(0);
                        break;
                    case expand:
                        sp_morph.setSelection(1);
                        break;
                    case translation:
                        sp_morph.setSelection(2);
                        break;
                    case morph:
                        sp_morph.setSelection(3);
                        break;
                }
                // Recomputes the type from the datum and stores it in dam, so the comparison in
                // saved is made against this derived value. Prj selects index 1 and any other type
                // selects index 0.
                dam.setCoordinateSystem(DamInfo.getCoordinateSystem(this.datum));
                if (dam.getCoordinateSystem() == CoordinateType.Prj) {
                    sp_coord.setSelection(1);
                } else {
                    sp_coord.setSelection(0);
                }
                cb_encryption.setChecked(this.datum.IsEncrypted == 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Commits edits whenever the page leaves the foreground, for example when the user
        // switches to another tab.
        saved();
    }

    @Override
    public void saved() {
        // All three guards are needed: the page must be editable, the widgets must exist, and
        // onResume must have assigned datum.
        if (canEdit && null != mainView && hasDataInit) {
            // A field is written, and isModify raised, only when the selection differs, so
            // re-selecting the stored value leaves isModify false.
            if (datum.helmertformula != sp_seven.getSelectedItemPosition()) {
                datum.helmertformula = sp_seven.getSelectedItemPosition();
                isModify = true;
            }
            if (datum.e2formula != sp_f.getSelectedItemPosition()) {
                datum.e2formula = sp_f.getSelectedItemPosition();
                isModify = true;
            }
            if (datum.processingmode != sp_circuit.getSelectedItemPosition()) {
                datum.processingmode = sp_circuit.getSelectedItemPosition();
                isModify = true;
            }
            // True only when the selected position does not match the current enum. For example,
            // with translation stored and position 3 selected, the fourth clause matches and the
            // switch stores morph. A position outside 0 to 3 matches no clause and changes
            // nothing.
            if ((datum.expandmethod != ExpandMethod.unknow && sp_morph.getSelectedItemPosition() == 0) ||
                    (datum.expandmethod != ExpandMethod.expand && sp_morph.getSelectedItemPosition() == 1) ||
                    (datum.expandmethod != ExpandMethod.translation && sp_morph.getSelectedItemPosition() == 2) ||
                    (datum.expandmethod != ExpandMethod.morph && sp_morph.getSelectedItemPosition() == 3)) {
                switch (sp_morph.getSelectedItemPosition()) {
                    case 0:
                        datum.expandmethod = ExpandMethod.unknow;
                        break;
                    case 1:
                        datum.expandmethod = ExpandMethod.expand;
                        break;
                    case 2:
                        datum.expandmethod = ExpandMethod.translation;
                        break;
                    case 3:
                        datum.expandmethod = ExpandMethod.morph;
                        break;
                }
                isModify = true;
            }

            // Compared with the type held in dam, which init derived from the datum, rather than
            // with a field of the datum.
            CoordinateType coordinateType = dam.getCoordinateSystem();
            // Position 0 means Geo and position 1 means Prj; the type is rewritten only when the
            // selection disagrees with it.
            if ((coordinateType != CoordinateType.Geo && sp_coord.getSelectedItemPosition() == 0) ||
                    (coordinateType != CoordinateType.Prj && sp_coord.getSelectedItemPosition() == 1)) {

                switch (sp_coord.getSelectedItemPosition()) {
                    case 0:
                        dam.setCoordinateSystem(CoordinateType.Geo);
                        break;
                    case 1:
                        dam.setCoordinateSystem(CoordinateType.Prj);
                        break;
                }
                isModify = true;
            }
        }
    }

    @Override
    public boolean isModify() {
        // Once raised, the flag is never reset by this class, so it reports whether any save since
        // creation changed something.
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        // Creates an empty DamInfo on demand when none has been loaded yet, so callers always get
        // an object.
        if (dam == null) {
            dam = new DamInfo();
        }
        return dam;
    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public boolean isNew() {
        return false;
    }
}
