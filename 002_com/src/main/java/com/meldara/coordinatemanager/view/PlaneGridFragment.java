/*
 * Edits the grid-correction part of the dam's datum: three checkboxes turn the B, L and NE grids
 * on, and three spinners choose each grid file. The host activity must implement IFormSubmit.
 * onCreateView asks it whether editing is allowed, onResume takes its DamInfo and loads the datum
 * into the controls, and onPause writes the controls back into that same datum object.
 */
package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.meldara.coordinatemanager.R;
import com.meldara.coordinatemanager.model.DamInfo;

public class PlaneGridFragment extends Fragment implements IFormSubmit {
	private View mainView;
	private ZHDDatumPar datum;
	private DamInfo dam;
	private CheckBox cb_b, cb_l, cb_ne;
	private Spinner sp_b, sp_l, sp_ne;
	private String[] gridFileNames;
	/**
	 * canEdit copies the host's answer. isModify is set only when an enable flag changes.
	 * hasDataInit stays false until onResume loads a datum, so saved() cannot run against a null
	 * datum.
	 */
	private boolean canEdit = true;
	private boolean isModify = false;
	private boolean hasDataInit = false;
	public static final String GRD_FILES_PATH_TAG = "gridFileNames";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment arguments must hold this string array.
		gridFileNames = getArguments().getStringArray(GRD_FILES_PATH_TAG);
		// Puts a "nothing" entry first. Two files become ["nothing", f1, f2], so file i sits at
		// spinner position i + 1.
		int l = gridFileNames.length + 1;
		String[] tmp = null;

		tmp = new String[l];
		tmp[0] = getResources().getString(R.string.nothing);
		for (int i = 0; i < gridFileNames.length; i++)
			tmp[i + 1] = gridFileNames[i];
		gridFileNames = tmp;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.dam_plane_grid, null);

		// One adapter serves all three spinners, so they offer the same list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
				.getActivity(), R.layout.simple_spinner_item, gridFileNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_b = (Spinner) mainView.findViewById(R.id.spatial_grid_b);
		sp_b.setAdapter(adapter);
		sp_l = (Spinner) mainView.findViewById(R.id.spatial_grid_l);
		sp_l.setAdapter(adapter);
		sp_ne = (Spinner) mainView.findViewById(R.id.spatial_grid_ne);
		sp_ne.setAdapter(adapter);

		cb_b = (CheckBox) mainView.findViewById(R.id.cb_grid_b);
		cb_l = (CheckBox) mainView.findViewById(R.id.cb_grid_l);
		cb_ne = (CheckBox) mainView.findViewById(R.id.cb_grid_ne);

		if (!((IFormSubmit) this.getActivity()).canEdit()) {
			cb_b.setEnabled(false);
			cb_l.setEnabled(false);
			cb_ne.setEnabled(false);
			sp_b.setEnabled(false);
			sp_l.setEnabled(false);
			sp_ne.setEnabled(false);
			canEdit = false;
		}

		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		hasDataInit = true;
		// The datum is fetched again on every resume, so controls reflect the host's current
		// DamInfo.
		dam = ((IFormSubmit) getActivity()).getDamInfo();
		init(dam.getDatumPar());
	}

	/**
	 * A null datum is replaced by a new one attached to dam, and the controls are left as they
	 * are. Otherwise, a checkbox is checked only when its flag is exactly 1. A file name that is
	 * empty or not in the list leaves that spinner's current selection unchanged.
	 */
	public void init(ZHDDatumPar datum) {
		this.datum = datum;
		if (this.datum == null) {
			this.datum = new ZHDDatumPar();
			dam.setDatumPar(this.datum);
		} else if (cb_b != null) {
			cb_b.setChecked(this.datum.IsEnableBGrid == 1);
			cb_l.setChecked(this.datum.IsEnableLGrid == 1);
			cb_ne.setChecked(this.datum.IsEnable2ndXYGrid == 1 ? true : false);
			for (int i = 1; i < gridFileNames.length; i++) {
				if (gridFileNames[i].equals(this.datum.BGridFile)) {
					sp_b.setSelection(i);
				}

				if (gridFileNames[i].equals(this.datum.LGridFile)) {
					sp_l.setSelection(i);
				}
				if (gridFileNames[i].equals(this.datum.XYGridFile2)) {
					sp_ne.setSelection(i);
				}
			}
		}
	}

	/**
	 * Writes the edits back whenever the fragment stops being visible.
	 */
	public void onPause() {
		super.onPause();
		saved();
	}

	@Override
	public void saved() {
		if (canEdit && mainView != null && hasDataInit) {
			// True only when the stored flag disagrees with the checkbox. A stored 2 with the box
			// unchecked becomes 0 and counts as a change.
			if ((datum.IsEnableBGrid != 1 && cb_b.isChecked())
					|| (datum.IsEnableBGrid != 0 && !cb_b.isChecked())) {
				datum.IsEnableBGrid = cb_b.isChecked() ? 1 : 0;
				isModify = true;
			}

			if ((datum.IsEnableLGrid != 1 && cb_l.isChecked())
					|| (datum.IsEnableLGrid != 0 && !cb_l.isChecked())) {
				datum.IsEnableLGrid = cb_l.isChecked() ? 1 : 0;
				isModify = true;
			}

			if ((datum.IsEnable2ndXYGrid != 1 && cb_ne.isChecked())
					|| (datum.IsEnable2ndXYGrid != 0 && !cb_ne.isChecked())) {
				datum.IsEnable2ndXYGrid = cb_ne.isChecked() ? 1 : 0;
				isModify = true;
			}

			// Position 0 stores an empty name; file changes do not set isModify.
			String path = sp_b.getSelectedItemPosition() == 0 ? "" : gridFileNames[sp_b.getSelectedItemPosition()];
			if (datum.BGridFile == null || !datum.BGridFile.equals(path)) {
				datum.BGridFile = path;
			}
			path = sp_l.getSelectedItemPosition() == 0 ? "" : gridFileNames[sp_l.getSelectedItemPosition()];
			if (datum.LGridFile == null || !datum.LGridFile.equals(path)) {
				datum.LGridFile = path;
			}
			path = sp_ne.getSelectedItemPosition() == 0 ? "" : gridFileNames[sp_ne.getSelectedItemPosition()];
			if (datum.XYGridFile2 == null || !datum.XYGridFile2.equals(path)) {
				datum.XYGridFile2 = path;
			}
		}
	}

	@Override
	public boolean isModify() {
		return isModify;
	}

	@Override
	public DamInfo getDamInfo() {
		// Dam data comes from the host activity, not this fragment.
		return null;
	}

	@Override
	public boolean canEdit() {
		return canEdit;
	}

	@Override
	public boolean isNew() {
		// Always false for this page.
		return false;
	}
}
