/*
 * Page where the user picks the source and local ellipsoids of a coordinate system from a list
 * loaded from a CSV file. onCreate reads the file path from the fragment arguments, and
 * onCreateView fills two spinners from that list and shows each chosen ellipsoid's a and f in
 * read-only fields. onResume takes the DamInfo from the hosting activity and selects the stored
 * ellipsoid indices, and onPause writes changed indices back through saved. The stored indices are
 * positions in the loaded array, so the CSV order decides what each index means.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.model.EllipseManager;

/**
 * 椭球参数输入
 */
public class EllipsoidFragment extends Fragment implements IFormSubmit {

    /**
     * Argument key for the ellipsoid CSV path; onCreate reads the arguments bundle, so the
     * fragment must be created with arguments set.
     */
    public static final String ELLIPSE_CSV_PATH = "ellipse_csv_path";

    private ZHDDatumPar datum;
    private Spinner sp_type1;
    private Spinner sp_type2;
    private EditTextHelper et_a1;
    private EditTextHelper et_f1;
    private EditTextHelper et_a2;
    private EditTextHelper et_f2;
    private boolean canEdit = true;
    private boolean isModify = false;
    DamInfo dam;
    private ZHDEllipser[] ellipse;
    private String[] ellipseNames;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        String csvPath = mBundle.getString(ELLIPSE_CSV_PATH);
        // The order of this array defines the spinner positions and the indices stored in the
        // datum.
        ellipse = EllipseManager.ellipse.getZhdEllipser(csvPath);
        //初始化椭球数据
        ellipseNames = new String[ellipse.length];
        // Names are kept parallel to the ellipse array, so spinner position i shows ellipse[i].
        for (int i = 0; i < ellipse.length; i++) {
            ellipseNames[i] = ellipse[i].getName();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dam_ellipsoid, null);
        //椭球类型
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, ellipseNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type1 = (Spinner) view.findViewById(R.id.spatial_sp_type1);
        sp_type1.setAdapter(adapter);
        sp_type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because the names are parallel to the array, the position indexes ellipse
                // directly to fill a and f.
                et_a1.setDefaultText(String.valueOf(ellipse[position].getA()));
                et_f1.setDefaultText(String.valueOf(ellipse[position].getF()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to entry 2, the same default the spinner is given below.
                et_a1.setDefaultText(String.valueOf(ellipse[2].getA()));
                et_f1.setDefaultText(String.valueOf(ellipse[2].getF()));
            }
        });
        // Default source index 2; this, and the fallback above, need at least three ellipsoids in
        // the list.
        sp_type1.setSelection(2);


        sp_type2 = (Spinner) view.findViewById(R.id.spatial_sp_type2);
        sp_type2.setAdapter(adapter);
        sp_type2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                et_a2.setDefaultText(String.valueOf(ellipse[position].getA()));
                et_f2.setDefaultText(String.valueOf(ellipse[position].getF()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                et_a2.setDefaultText(String.valueOf(ellipse[0].getA()));
                et_f2.setDefaultText(String.valueOf(ellipse[0].getF()));
            }
        });
        // The local ellipsoid defaults to the first entry.
        sp_type2.setSelection(0);

        // The a and f fields are display only: they are disabled and filled solely by the
        // selection listeners above through setDefaultText.
        et_a1 = new EditTextHelper((EditText) view.findViewById(R.id.dam_a_1));
        et_a1.setInput(EditTextHelper.InputType.doubleNumber);
        et_a1.setEnabled(false);
        et_a2 = new EditTextHelper((EditText) view.findViewById(R.id.dam_a_2));
        et_a2.setInput(EditTextHelper.InputType.doubleNumber);
        et_a2.setEnabled(false);
        et_f1 = new EditTextHelper((EditText) view.findViewById(R.id.dam_f_1));
        et_f1.setInput(EditTextHelper.InputType.doubleNumber);
        et_f1.setEnabled(false);
        et_f2 = new EditTextHelper((EditText) view.findViewById(R.id.dam_f_2));
        et_f2.setInput(EditTextHelper.InputType.doubleNumber);
        et_f2.setEnabled(false);

        // When the activity is read-only, both spinners are disabled and canEdit becomes false, so
        // saved writes nothing.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            sp_type1.setEnabled(false);
            sp_type2.setEnabled(false);
            canEdit = false;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    @Override
    public void onPause() {
        super.onPause();
        saved();
    }

    /**
     * A null datum is replaced by a new one attached to dam, and the spinners keep their defaults.
     * Otherwise the stored source and local indices are selected once the spinners exist.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (this.datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
        } else {
            //参数初始化
            if (null != sp_type1) {
                sp_type1.setSelection(this.datum.getSouceEllips());
                sp_type2.setSelection(this.datum.getLocalEllips());
            }
        }
    }

    @Override
    public void saved() {
        // datum is assigned by init from onResume, which always precedes onPause in the fragment
        // lifecycle.
        if (canEdit) {
            // Each index is written, and isModify raised, only when the selected position differs
            // from the stored one.
            if (datum.getSouceEllips() != sp_type1.getSelectedItemPosition()) {
                datum.setSouceEllips(sp_type1.getSelectedItemPosition());
                isModify = true;
            }
            if (datum.getLocalEllips() != sp_type2.getSelectedItemPosition()) {
                datum.setLocalEllips(sp_type2.getSelectedItemPosition());
                isModify = true;
            }
        }
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        return null;
    }

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public boolean isNew() {
        return false;
    }
}
