/*
 * Edits the datum-conversion parameters of a dam record in one form, switching its fields by the
 * conversion mode chosen in a spinner. Mode 2 uses only the three shifts, modes 1, 3 and 5 add
 * rotations and scale, mode 5 also uses origin coordinates, and mode 4 uses twelve polynomial
 * coefficients in a lazily inflated stub. onResume loads the ZHDDatumPar from the host activity's
 * DamInfo and fills the fields; onPause calls saved(), which writes the fields back into that same
 * object and raises a sticky modified flag. Rotations are stored in radians but shown in
 * arc-seconds.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDSevenPar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.utils.U;

/**
 * The host activity must implement IFormSubmit, since onCreateView and onResume cast to it
 * unconditionally; the Compute button only reaches the activity if it also implements
 * IParentActivityLisyener.
 */
public class EllipsoidTransformFragment extends Fragment implements
		IFormSubmit{
	/**
	 * Root of the inflated layout; saved() treats it being null as "no view yet" and does nothing.
	 */
	private View mainView;
	private Spinner sp_mode;
	/**
	 * Helpers for the numeric fields; the twelve et_na/et_ea/et_ua helpers stay null until
	 * initStub() inflates the polynomial layout.
	 */
	private EditTextHelper  et_dx,et_dy,et_dz,et_rx,et_ry,et_rz,et_k,et_x0,et_y0,et_z0,
	et_na00,et_na10,et_na01,et_na11,et_ea00,et_ea10,et_ea01,et_ea11,
	et_ua00,et_ua10,et_ua01,et_ua11;

	private ViewSwitcher switcher;
	private ViewStub stub;
	/**
	 * Spinner labels, loaded in onCreate so they exist before onCreateView builds the adapter; a
	 * label's index is the stored conversion model.
	 */
	private String[] transforamModes;
	private Button bt_compute;
	private LinearLayout layoutRX,layoutRY,layoutRZ,layoutK,layoutX0,layoutY0,layoutZ0;
	/**
	 * canEdit mirrors the activity's permission and gates saving; isModify is only ever set to
	 * true here; hasDataInit stops saved() from running before onResume has loaded the datum.
	 */
	private boolean canEdit = true,isModify = false,hasDataInit=false;
	private DamInfo dam;
	/**
	 * Same object as dam.getDatumPar(), so saved() changes the DamInfo in place rather than a
	 * copy.
	 */
	private ZHDDatumPar datum;

	@Override
	public void onCreate( Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before onCreateView, which passes this array to the spinner adapter.
		transforamModes = getResources().getStringArray(R.array.dam_ellipsoid_transform);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are not applied
		// against the container.
		mainView = inflater.inflate(R.layout.dam_ellipsoid_transform,null);
		switcher = (ViewSwitcher)mainView.findViewById(R.id.transform_switcher);
		stub = (ViewStub)mainView.findViewById(R.id.view_stub);
		// Reset because this method can run again for the same instance with a new view; a null
		// et_na00 is the flag that the new stub is not yet inflated, so initStub() runs again.
		et_na00 = null;
		layoutRX = (LinearLayout) mainView
				.findViewById(R.id.spatial_x_rot);
		layoutRY  = (LinearLayout) mainView
				.findViewById(R.id.spatial_y_rot);
		layoutRZ= (LinearLayout) mainView
				.findViewById(R.id.spatial_z_rot);
		layoutK = (LinearLayout) mainView
				.findViewById(R.id.spatial_seven_scale);
		layoutX0= (LinearLayout) mainView
				.findViewById(R.id.spatial_ten_x0);
		layoutY0= (LinearLayout) mainView
				.findViewById(R.id.spatial_ten_y0);
		layoutZ0 = (LinearLayout) mainView
				.findViewById(R.id.spatial_ten_z0);

		// Static switch shared by all EditTextHelper instances; onDestroy turns it back off.
		EditTextHelper.setIsShowMinusDouble(true);
		 et_dx =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_xdev));
		 et_dx.setInput(EditTextHelper.InputType.doubleNumber);
		 et_dy =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_ydev));
		 et_dy.setInput(EditTextHelper.InputType.doubleNumber);
		 et_dz =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_zdev));
		 et_dz.setInput(EditTextHelper.InputType.doubleNumber);

		 et_rx =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_xrot));
		 et_rx.setInput(EditTextHelper.InputType.doubleNumber);
		 et_ry =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_yrot));
		 et_ry.setInput(EditTextHelper.InputType.doubleNumber);
		 et_rz =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_zrot));
		 et_rz.setInput(EditTextHelper.InputType.doubleNumber);

		 et_k =   new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_seven_scale_et));
		 et_k.setInput(EditTextHelper.InputType.doubleNumber);
		 et_x0 =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_ten_x0_et));
		 et_x0.setInput(EditTextHelper.InputType.doubleNumber);
		 et_y0 =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_ten_y0_et));
		 et_y0.setInput(EditTextHelper.InputType.doubleNumber);
		 et_z0 =  new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_ten_z0_et));
		 et_z0.setInput(EditTextHelper.InputType.doubleNumber);

		// Uses a raw ArrayAdapter over the label array; the spinner position is the model number.
		ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(),
				R.layout.simple_spinner_item, transforamModes);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_mode = (Spinner) mainView.findViewById(R.id.spatial_sp_seven);
		sp_mode.setAdapter(spinnerAdapter);
		// Shows the fields the selected mode needs. For example position 2 shows child 0 with the
		// shift fields only, rotations, scale and origin hidden; position 5 shows all of child 0
		// including X0, Y0, Z0.
		sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				switch (position) {
				case 1:
				case 2:
				case 3:
				case 5:
					// Child 0 holds the shift, rotation, scale and origin rows; child 1 holds the
					// polynomial stub.
					switcher.setVisibility(View.VISIBLE);
					switcher.setDisplayedChild(0);
					if (position != 2) {
						layoutRX.setVisibility(View.VISIBLE);
						layoutRY.setVisibility(View.VISIBLE);
						layoutRZ.setVisibility(View.VISIBLE);
						layoutK.setVisibility(View.VISIBLE);

					} else {
						// INVISIBLE rather than GONE keeps the rows' space, so the layout does not
						// shift between modes.
						layoutRX.setVisibility(View.INVISIBLE);
						layoutRY.setVisibility(View.INVISIBLE);
						layoutRZ.setVisibility(View.INVISIBLE);
						layoutK.setVisibility(View.INVISIBLE);

					}

					if(position == 5){
						layoutX0.setVisibility(View.VISIBLE);
						layoutY0.setVisibility(View.VISIBLE);
						layoutZ0.setVisibility(View.VISIBLE);

					}else{
						layoutX0.setVisibility(View.INVISIBLE);
						layoutY0.setVisibility(View.INVISIBLE);
						layoutZ0.setVisibility(View.INVISIBLE);
					}
					break;
				case 4:
					switcher.setVisibility(View.VISIBLE);
		    		// ViewStub.inflate() throws if called a second time, so it runs only while the
		    		// helpers are still unset.
		    		if(et_na00 == null){
		    			initStub();
		    		}
					switcher.setDisplayedChild(1);
					break;

				case 0:
					// Position 0 hides every parameter field.
					switcher.setVisibility(View.INVISIBLE);
					break;
				default:
					break;

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		bt_compute = (Button)mainView.findViewById(R.id.param_compute);
		bt_compute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Maps the spinner position to the value passed to the activity: 1 gives 2, 2
				// gives 0, 3 gives 3, and any other position, including 4 and 5, gives 0.
				int calModel;
				switch (sp_mode.getSelectedItemPosition()) {

				case 1:
					calModel = 2;
					break;
				case 2:
					calModel = 0;
					break;
				case 3:
					calModel = 3;
					break;
				default:
					calModel = 0;
					break;
				}
				// The current datum object and -1 are passed along with the model; nothing happens
				// if the activity lacks the listener interface.
				if(getActivity() instanceof IParentActivityLisyener)
				((IParentActivityLisyener)getActivity()).onParentActivityClick(calModel, datum,-1);
			}



		});
		// When the activity forbids editing, the spinner, fields and button are disabled and
		// canEdit goes false, which also makes saved() skip writing back.
		if(!((IFormSubmit)getActivity()).canEdit()){
			sp_mode.setEnabled(false);
			// Blocking descendant focus stops the text fields inside the switcher from being
			// focused and typed into.
			switcher.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			switcher.setEnabled(false);
			bt_compute.setEnabled(false);
			canEdit = false;
		}
		return mainView;
	}





	@Override
	public void onResume() {

		super.onResume();
		// Set before loading so a later onPause will save; saved() does nothing until this is
		// true.
		hasDataInit = true;
		dam = ((IFormSubmit)getActivity()).getDamInfo();
		// Reloads each time the fragment resumes, so fields show the latest stored parameters.
		init(dam.getDatumPar());
	}

	/**
	 * Fills the fields from the given parameters; with null, a fresh ZHDDatumPar is created and
	 * attached to the dam and the fields are left as they are. Field filling also needs the view,
	 * so it is skipped when sp_mode is still null.
	 */
	public void init(ZHDDatumPar datum){
		this.datum = datum;
		if (this.datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
        } else{
    		if (sp_mode != null) {
    			// Selecting the stored model also drives the spinner listener, which shows the
    			// matching rows.
    			sp_mode.setSelection(this.datum.getConvertModel());
    			switch (this.datum.getConvertModel()) {

    			case 1:
    			case 2:
    			case 3:
    			case 5:
    				et_dx.setDefaultText(String.valueOf(this.datum.SPs.getDX()));
    				et_dy.setDefaultText(String.valueOf(this.datum.SPs.getDY()));
    				et_dz.setDefaultText(String.valueOf(this.datum.SPs.getDZ()));

    				if (this.datum.getConvertModel() != 2) {// 非3参数的要显示旋转和K;
    					// Radians to arc-seconds: multiply by 648000 / PI. For example
    					// 4.84813681e-6 rad gives about 1.0 arc-seconds. toStoredRadians repeats
    					// exactly this expression, so an unedited field compares equal to it.
    					double rx = this.datum.SPs.getWX() * 3600 * 180 / Math.PI + 1e-11;
    					rx = U.getScaleDouble(rx, 9);
    					et_rx.setDefaultText(String.valueOf(rx));

    					double ry = this.datum.SPs.getWY() * 3600 * 180 / Math.PI + 1e-11;
    					ry = U.getScaleDouble(ry, 9);
    					et_ry.setDefaultText(String.valueOf(ry));

    					double rz = this.datum.SPs.getWZ() * 3600 * 180 / Math.PI + 1e-11;
    					rz = U.getScaleDouble(rz, 9);
    					et_rz.setDefaultText(String.valueOf(rz));

    					et_k.setDefaultText(String.valueOf(this.datum.SPs.getK()));
    				}

    				if (this.datum.getConvertModel() == 5) {//布尔莎10参数显示原点坐标
    					et_x0.setDefaultText(String.valueOf(this.datum.SPs.getX0()));
    					et_y0.setDefaultText(String.valueOf(this.datum.SPs.getY0()));
    					et_z0.setDefaultText(String.valueOf(this.datum.SPs.getZ0()));
    				}
    				break;
    			case 4:
    				// The polynomial helpers exist only after the stub is inflated, so it must be
    				// done before filling them.
    				if(et_na00 == null){
    					initStub();
    				}
    				et_na00.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A00));
    				et_na01.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A01));
    				et_na10.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A10));
    				et_na11.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A11));
    				et_ea00.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A00));
    				et_ea01.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A01));
    				et_ea10.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A10));
    				et_ea11.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A11));
    				et_ua00.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A00));
    				et_ua01.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A01));
    				et_ua10.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A10));
    				et_ua11.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A11));
    				break;
    			}
    		}
        }


	}
	/**
	 * Inflates the polynomial layout and binds the twelve coefficient helpers; the caller must
	 * ensure it has not run yet for the current view.
	 */
	private void initStub(){
		stub.inflate();
		et_na00 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_na00));
		et_na00.setInput(EditTextHelper.InputType.doubleNumber);
		et_na01 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_na01));
		et_na01.setInput(EditTextHelper.InputType.doubleNumber);
		et_na10 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_na10));
		et_na10.setInput(EditTextHelper.InputType.doubleNumber);
		et_na11 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_na11));
		et_na11.setInput(EditTextHelper.InputType.doubleNumber);

		et_ea00 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ea00));
		et_ea00.setInput(EditTextHelper.InputType.doubleNumber);
		et_ea01 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ea01));
		et_ea01.setInput(EditTextHelper.InputType.doubleNumber);
		et_ea10 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ea10));
		et_ea10.setInput(EditTextHelper.InputType.doubleNumber);
		et_ea11 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ea11));
		et_ea11.setInput(EditTextHelper.InputType.doubleNumber);

		et_ua00 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ua00));
		et_ua00.setInput(EditTextHelper.InputType.doubleNumber);
		et_ua01 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ua01));
		et_ua01.setInput(EditTextHelper.InputType.doubleNumber);
		et_ua10 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ua10));
		et_ua10.setInput(EditTextHelper.InputType.doubleNumber);
		et_ua11 = new EditTextHelper((EditText)mainView.findViewById(R.id.spatial_et_ua11));
		et_ua11.setInput(EditTextHelper.InputType.doubleNumber);
	}

	/**
	 * Returns the radians to store for a rotation field. If the field still shows exactly the
	 * value init() would display for the stored radians, the stored value is kept as is, so a
	 * load-and-save without edits does not alter it by rounding; otherwise the typed arc-seconds
	 * are converted.
	 */
	private double toStoredRadians(EditTextHelper et, double stored){
		double shown = U.getScaleDouble(stored * 3600 * 180 / Math.PI + 1e-11, 9);
		if (et.getDoubleValue() == shown) {
			return stored;
		}
		return et.getDoubleValue() * Math.PI / (3600 * 180);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Saves on every pause, so values persist when the user leaves the form or the activity
		// goes to the background.
		saved();
	}


	@Override
	public void saved() {

		// All three conditions are needed: editing allowed, a view whose fields exist, and a datum
		// loaded by onResume.
		if(canEdit && mainView != null && hasDataInit){
			// A changed mode counts as a modification even if no number changed.
			if(datum.getConvertModel() != sp_mode.getSelectedItemPosition()){
				datum.setConvertModel(sp_mode.getSelectedItemPosition());
				isModify = true;
			}
			switch (datum.getConvertModel()) {

			case 1:
			case 2:
			case 3:
			case 5:
				// Reverses the display conversion, from arc-seconds to radians: 1 arc-second
				// becomes PI / 648000, about 4.8481e-6. The int product 3600 * 180 is 648000 and
				// does not overflow. A value still equal to its displayed form keeps the stored radians.
				double rx1 = toStoredRadians(et_rx, datum.SPs == null ? 0 : datum.SPs.getWX());
				double ry1 = toStoredRadians(et_ry, datum.SPs == null ? 0 : datum.SPs.getWY());
				double rz1 = toStoredRadians(et_rz, datum.SPs == null ? 0 : datum.SPs.getWZ());
				// A missing SPs or any exact double mismatch marks the record modified. All ten
				// fields are compared whatever the mode, including the origin fields.
				if(datum.SPs == null ||
						datum.SPs.getDX() != et_dx.getDoubleValue() ||
						datum.SPs.getDY() != et_dy.getDoubleValue() ||
						datum.SPs.getDZ() != et_dz.getDoubleValue() ||
						datum.SPs.getWX() != rx1 ||
						datum.SPs.getWY() != ry1 ||
						datum.SPs.getWZ() != rz1 ||
						datum.SPs.getK() != et_k.getDoubleValue() ||
						datum.SPs.getX0() != et_x0.getDoubleValue() ||
						datum.SPs.getY0() != et_y0.getDoubleValue() ||
						datum.SPs.getZ0() != et_z0.getDoubleValue()){
					isModify = true;
				}
				// A new parameter object replaces SPs each save. Rotations and scale are set only
				// when the model is not 2, and the origin only for model 5; other setters are not
				// called.
				ZHDSevenPar sPs = new ZHDSevenPar();
                  sPs.setDX(et_dx.getDoubleValue());
                  sPs.setDY(et_dy.getDoubleValue());
                  sPs.setDZ(et_dz.getDoubleValue());

               if (datum.getConvertModel() != 2) {
                   sPs.setWX(rx1);
                   sPs.setWY(ry1);
                   sPs.setWZ(rz1);
                   sPs.setK(et_k.getDoubleValue());
               }
               if (datum.getConvertModel() == 5) {
                   sPs.setX0(et_x0.getDoubleValue());
                   sPs.setY0(et_y0.getDoubleValue());
                   sPs.setZ0(et_z0.getDoubleValue());
               }
               datum.SPs = sPs;
				break;
			case 4:
				// Same change test for the polynomial mode: a missing PolyRegression or any
				// coefficient differing exactly from its field.
				if(datum.PolyRegression == null ||
						datum.PolyRegression.N.A00 != et_na00.getDoubleValue() ||
						datum.PolyRegression.N.A10 != et_na10.getDoubleValue() ||
						datum.PolyRegression.N.A01 != et_na01.getDoubleValue() ||
						datum.PolyRegression.N.A11 != et_na11.getDoubleValue() ||
						datum.PolyRegression.E.A00 != et_ea00.getDoubleValue() ||
						datum.PolyRegression.E.A10 != et_ea10.getDoubleValue() ||
						datum.PolyRegression.E.A01 != et_ea01.getDoubleValue() ||
						datum.PolyRegression.E.A11 != et_ea11.getDoubleValue() ||
						datum.PolyRegression.U.A00 != et_ua00.getDoubleValue() ||
						datum.PolyRegression.U.A01 != et_ua01.getDoubleValue() ||
						datum.PolyRegression.U.A10 != et_ua10.getDoubleValue() ||
						datum.PolyRegression.U.A11 != et_ua11.getDoubleValue()){
					isModify = true;
				}

				// Built fresh and assigned as a whole, replacing the previous coefficients.
				ParaPolyRegression polyRegression = new ParaPolyRegression();
                  polyRegression.N.A00 = et_na00.getDoubleValue();
                  polyRegression.N.A10 = et_na10.getDoubleValue();
                  polyRegression.N.A01 = et_na01.getDoubleValue();
                  polyRegression.N.A11 = et_na11.getDoubleValue();

                  polyRegression.E.A00 = et_ea00.getDoubleValue();
                  polyRegression.E.A10 = et_ea10.getDoubleValue();
                  polyRegression.E.A01 = et_ea01.getDoubleValue();
                  polyRegression.E.A11 = et_ea11.getDoubleValue();

                  polyRegression.U.A00 = et_ua00.getDoubleValue();
                  polyRegression.U.A01 = et_ua01.getDoubleValue();
                  polyRegression.U.A10 = et_ua10.getDoubleValue();
                  polyRegression.U.A11 = et_ua11.getDoubleValue();
                  datum.PolyRegression = polyRegression;
				break;
				}
		}

	}



	@Override
	public boolean isModify() {
		// Stays true for the fragment's lifetime once any save detected a change.
		return isModify;
	}


	@Override
	public DamInfo getDamInfo() {
		// The fragment holds no DamInfo to return here; it reads the record from the activity
		// instead.
		return null;
	}


	@Override
	public boolean canEdit() {
		// False when the activity disallowed editing at view creation.
		return canEdit;
	}

	@Override
	public boolean isNew() {
		return false;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Undoes the static setting made in onCreateView, since it affects every EditTextHelper in
		// the process.
		EditTextHelper.setIsShowMinusDouble(false);
	}


}
