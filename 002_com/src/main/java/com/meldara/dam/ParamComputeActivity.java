/*
 * Lets the user pick a coordinate transformation type, compute its parameters from a list of
 * control point pairs, and return them written into the datum that was passed in. Point pairs are
 * loaded from a file in the layout reference folder on start and written back on every pause. The
 * user can add, import, edit, delete and tick pairs. compute() passes only the ticked pairs to
 * CoordinateConverter and shows the result through fillupResult(). saved() then copies the
 * computed parameter object into the datum, stores it to the project file when a path was given,
 * and finishes with result code 1002. The dotPairs list is shared by the adapter, the click
 * handlers and the load and save routines, and selectd_index ties the list selection to the edit
 * button.
 */
package com.meldara.dam;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDSevenPar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.model.DotPair;
import com.meldara.coordinatemanager.view.HVListView;
import com.meldara.core.data.RefObject;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.U;
import com.meldara.utils.file.BackgroundWork;
import com.meldara.utils.file.DirectoryManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ParamComputeActivity extends AppActivity
{
	/**
	 * Minimum counts of ticked point pairs for each kind of fit. compute() checks the FOUR, SEVEN
	 * and MONSKY values, and computeElevationFitting() checks HPANE and HCURVE before calling the
	 * converter.
	 */
	public static final int HCONST_MIN_PTNUM = 1;
	public static final int HPANE_MIN_PTNUM = 3;
	public static final int HCURVE_MIN_PTNUM = 6;
	public static final int FOUR_MIN_PTNUM = 2;
	public static final int SEVEN_MIN_PTNUM = 3;
	public static final int MONSKY_MIN_PTNUM = 1;

	private Spinner sp_type;
	private Spinner sp_elevation;
	private String[] strs_type;
	private String[] strs_param;
	private LinearLayout ll_add;
	private LinearLayout ll_load;
	private LinearLayout ll_edit;
	private LinearLayout ll_compute;
	private LinearLayout ll_ok;
	/**
	 * Initial position of the type spinner, taken from the "m_num" extra. Positions 0 to 3 are the
	 * same indices that the switches in compute(), fillupResult() and saved() branch on.
	 */
	private int compute_type;
	private List<DotPair> dotPairs;
	private HVListView mainlv;
	private dotPairAdapter adapter;
	private RelativeLayout head;
	private TextView tv_param_compute_result;
	/**
	 * Type positions 0, 2 and 3 all write their result into this one object, so computing one type
	 * replaces what another type computed. saved() stores whichever result was computed last.
	 */
	private ZHDSevenPar sevenPar;
	private ZHDHFixPar hFixPar;
	private ZHDFourPar fourPar;
	// 已选中的dot
	private int selectd_index = -1;

	/**
	 * Datum received from the caller. saved() changes its models and parameter fields in place and
	 * sends it back as the result.
	 */
	private ZHDDatumPar datum;

	private CoordinateConverter convertor;
	// 高程拟合方式
	private int param_type = 0;

	/**
	 * Set only when the third extra is a String. When it is non-null, saved() also commits the
	 * datum to this project path through DamInfo.
	 */
	private String damPath;

	/**
	 * Static, and assigned again on every onCreate. It resolves the CSV folder, the point pair
	 * file path and the save path.
	 */
	private static DirectoryManager mInternalDirectoryManager;

	@Override
	protected void initView()
	{
		mToolbar = (Toolbar) this.findViewById(R.id.toolBar_top);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.param_compute_title));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getPortraitLayoutId()
	{
		return R.layout.param_compute;
	}

	@Override
	protected int getLandscapeLayoutId()
	{
		return R.layout.param_compute;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must be assigned before the folder lookups below and before initData(), which both use
		// it.
		mInternalDirectoryManager = DamManage.getDirectoryManager();

		Bundle b = getIntent().getExtras();
		// getExtras() returns null if the caller sent no extras, so callers have to supply at
		// least "m_num" and "ZHDDatumPar_key".
		compute_type = b.getInt("m_num");

		datum = (ZHDDatumPar) b.getSerializable("ZHDDatumPar_key");

		// A third extra under "diretory_layout_ref" is read only when the bundle holds exactly
		// three entries. An Integer there presets the height fitting spinner, and a String becomes
		// the project path used by saved().
		if (b.size() == 3)
		{
			Object obj = b.get("diretory_layout_ref");
			if (Integer.class.isInstance(obj))
				param_type = (Integer) obj;
			else if (String.class.isInstance(obj))
				damPath = (String) obj;

		}
		String folderPath = mInternalDirectoryManager.getFilePath(R.string.diretory_file_csv);
		// The converter holds resources that onDestroy() frees through release(), so it lives
		// exactly as long as the activity.
		convertor = new CoordinateConverter(datum, folderPath);

		dotPairs = new ArrayList<DotPair>();
		strs_type = getResources().getStringArray(R.array.compute_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, strs_type);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_type = (Spinner) findViewById(R.id.param_compute_type);
		sp_type.setAdapter(adapter);
		// Type position 1 is the only type with a height fitting choice. Selecting it shows the
		// elevation row and restores the preset fitting mode; every other type hides the row.
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (position == 1)
				{
					findViewById(R.id.elevation).setVisibility(View.VISIBLE);
					sp_elevation.setSelection(param_type);
				}
				else
					findViewById(R.id.elevation).setVisibility(View.GONE);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		// Preselects the type requested by the caller. The listener above then decides whether the
		// elevation row is visible.
		sp_type.setSelection(compute_type);

		strs_param = getResources().getStringArray(R.array.dam_param_fitting);
		ArrayAdapter<String> adapter_param = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, strs_param);
		adapter_param.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_elevation = (Spinner) findViewById(R.id.param_compute_elevation);
		sp_elevation.setAdapter(adapter_param);
		sp_elevation.setSelection(param_type);

		// 添加控件按钮
		ll_add = (LinearLayout) this.findViewById(R.id.ll_add);
		ll_add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ParamComputeActivity.this, DotPairInputActivity.class);
				Bundle b = new Bundle();
				// A null "DotPair" extra opens the input screen with no existing pair. Its result
				// comes back under request code 100.
				b.putSerializable("DotPair", null);
				intent.putExtras(b);
				startActivityForResult(intent, 100);
			}
		});

		ll_load = (LinearLayout) this.findViewById(R.id.ll_load);
		ll_load.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ParamComputeActivity.this, DtlViewActivity.class);
				startActivityForResult(intent, 101);
			}
		});

		ll_edit = (LinearLayout) this.findViewById(R.id.ll_edit);
		ll_edit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Editing needs a valid selection. The index is reset to -1 after a compute or a
				// delete, and it is checked against the size in case the list shrank.
				if (selectd_index == -1 || selectd_index >= dotPairs.size())
					return;
				Intent intent = new Intent(ParamComputeActivity.this, DotPairInputActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("DotPair", dotPairs.get(selectd_index));
				intent.putExtras(b);
				startActivityForResult(intent, 103);
			}
		});

		ll_compute = (LinearLayout) this.findViewById(R.id.ll_compute);
		ll_compute.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The selection is dropped because compute() redraws the list, and the old
				// highlight would no longer match.
				selectd_index = -1;
				compute();
			}
		});

		ll_ok = (LinearLayout) this.findViewById(R.id.ll_ok);
		ll_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				saved();
			}
		});
		mainlv = (HVListView) findViewById(R.id.main_list);
		head = (RelativeLayout) findViewById(R.id.head);
		this.adapter = new dotPairAdapter();
		// 添加List头
		mainlv.setListHead(head);
		mainlv.setAdapter(this.adapter);
		// Tapping a row records its index for the edit button and moves the highlight from the
		// previously tapped view to this one.
		mainlv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			private View cur;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				selectd_index = position;
				if (cur != null)
					cur.setBackgroundResource(R.color.white);
				view.setBackgroundResource(R.color.selected);
				cur = view;
			}
		});
		// A long press asks for confirmation before removing the row. Returning false leaves the
		// event unconsumed.
		mainlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
			{
				remove(position);
				return false;
			}
		});
		tv_param_compute_result = (TextView) findViewById(R.id.tv_param_compute_result);
		initData();
	}

	private void remove(final int position)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.msg_box_title);
		builder.setMessage(R.string.msg_box_delete_item);
		builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The selection is cleared because indices after the removed row shift down by
				// one.
				dotPairs.remove(position);
				selectd_index = -1;
				adapter.notifyDataSetInvalidated();
			}
		});
		builder.setNegativeButton(R.string.msg_box_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void initData()
	{
		// The pair file sits in the layout reference folder. If it is missing, the list starts
		// empty and nothing else happens.
		File file = DirectoryManager.constructFilePaths(mInternalDirectoryManager.getFilePath(R.string.diretory_layout_ref), getResources().getString(R.string.diretory_file_dotPair));
		if (!file.exists())
			return;
		// 大文件放到后台线程加载
		if (file.length() < 8388608L)
		{
			List<DotPair> loadDots = DotPair.load(file);
			dotPairs.addAll(loadDots);
			adapter.notifyDataSetInvalidated();
		}
		else
		{
			// Files of 8388608 bytes (8 MiB) or more are parsed in the background behind a
			// progress dialog. Smaller files are parsed directly on the calling thread.
			threadloadData(file);
		}
	}

	/**
	 * Parses the file on a single-thread executor and shows a dialog that cannot be cancelled
	 * until complete() dismisses it.
	 */
	private void threadloadData(final File file)
	{
		final ProgressDialog dialog = new ProgressDialog(this, 0);
		BackgroundWork mWork = new BackgroundWork();
		mWork.setExec(Executors.newSingleThreadExecutor());
		mWork.setDowork(new BackgroundWork.IDoWork()
		{
			@Override
			public void doWork(BackgroundWork.WorkHandler sender, Object param)
			{
				List<DotPair> loadDots = DotPair.load(file);
				// Only the file is read off the UI thread. complete() adds the points on the UI
				// thread, so the list never changes while the ListView reads it.
				sender.complete(false, null, loadDots);
			}
		});
		mWork.setWorkListener(new BackgroundWork.RunWorkListener()
		{
			@Override
			public void complete(boolean cancelled, Exception error, Object result)
			{
				dialog.dismiss();
				if (result != null)
					dotPairs.addAll((List<DotPair>) result);
				adapter.notifyDataSetInvalidated();
			}
		});
		dialog.setTitle(R.string.msg_box_title);
		dialog.setMessage(getResources().getString(R.string.msg_box_load_data));
		dialog.setCancelable(false);
		// The work is started before the dialog is shown. complete() dismisses the dialog, and a
		// null result still refreshes the list.
		mWork.run();
		dialog.show();
	}

	/**
	 * Builds the text for the current type from the stored parameter objects. If the matching
	 * object is still null, the result is an empty string.
	 */
	public String fillupResult()
	{
		StringBuilder sb = new StringBuilder();
		// Position 0 shows only the three shifts DX, DY and DZ. Position 1 shows the four planar
		// parameters and, when hFixPar exists, the height fit terms for the chosen fitting mode.
		// Position 2 shows all seven parameters. Position 3 shows a fixed message.
		switch (sp_type.getSelectedItemPosition())
		{
		case 0:
			if (sevenPar == null)
				break;
			sb.append(getResources().getString(R.string.spatial_ref_x_dev));
			sb.append(sevenPar.getDX());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_y_dev));
			sb.append(sevenPar.getDY());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_severn_z_dev));
			sb.append(sevenPar.getDZ());
			break;
		case 1:
			if (fourPar == null)
				break;
			sb.append(getResources().getString(R.string.param_compute_result_4));
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_x_dev));
			sb.append(fourPar.getDX());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_y_dev));
			sb.append(fourPar.getDY());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_four_scale));
			sb.append(fourPar.getK());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_rot));
			double radius = fourPar.getT();
			sb.append(fourPar.getszT());
			sb.append("\n");
			if (hFixPar == null)
				break;
			// Fitting mode 1 lists A. Mode 2 lists A, B, C and the origin X0, Y0. Mode 3 lists A
			// through F and the origin. Mode 0 adds no height fit text.
			switch (sp_elevation.getSelectedItemPosition())
			{
			case 1: // 常数
				sb.append(getResources().getString(R.string.param_compute_result_h));
				sb.append("\n");
				sb.append("A:");
				sb.append(hFixPar.getA());
				break;
			case 2: // 平面
				sb.append(getResources().getString(R.string.param_compute_result_h));
				sb.append("\n");
				sb.append("A:");
				sb.append(hFixPar.getA());
				sb.append("\n");
				sb.append("B:");
				sb.append(hFixPar.getB());
				sb.append("\n");
				sb.append("C:");
				sb.append(hFixPar.getC());
				sb.append("\n");
				sb.append("X0:");
				sb.append(hFixPar.getX0());
				sb.append("\n");
				sb.append("Y0:");
				sb.append(hFixPar.getY0());
				break;
			case 3: // 曲面
				sb.append(getResources().getString(R.string.param_compute_result_h));
				sb.append("\n");
				sb.append("A:");
				sb.append(hFixPar.getA());
				sb.append("\n");
				sb.append("B:");
				sb.append(hFixPar.getB());
				sb.append("\n");
				sb.append("C:");
				sb.append(hFixPar.getC());
				sb.append("\n");
				sb.append("D:");
				sb.append(hFixPar.getD());
				sb.append("\n");
				sb.append("E:");
				sb.append(hFixPar.getE());
				sb.append("\n");
				sb.append("F:");
				sb.append(hFixPar.getF());
				sb.append("\n");
				sb.append("X0:");
				sb.append(hFixPar.getX0());
				sb.append("\n");
				sb.append("Y0:");
				sb.append(hFixPar.getY0());
				break;
			}
			break;
		case 2:
			if (sevenPar == null)
				break;
			sb.append(getResources().getString(R.string.spatial_ref_x_dev));
			sb.append(sevenPar.getDX());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_y_dev));
			sb.append(sevenPar.getDY());
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_severn_z_dev));
			sb.append(sevenPar.getDZ());
			sb.append("\n");
			// Converts the rotation from radians to arc-seconds. For example, 1e-6 rad × 3600 ×
			// 180 / π gives about 0.2063″.
			double alpha = sevenPar.getWX() * 3600 * 180 / Math.PI;
			sb.append(getResources().getString(R.string.spatial_ref_severn_x_rot));
			sb.append(alpha);
			sb.append("\n");
			double beta = sevenPar.getWY() * 3600 * 180 / Math.PI;
			sb.append(getResources().getString(R.string.spatial_ref_severn_y_rot));
			sb.append(beta);
			sb.append("\n");
			double gama = sevenPar.getWZ() * 3600 * 180 / Math.PI;
			sb.append(getResources().getString(R.string.spatial_ref_severn_z_rot));
			sb.append(gama);
			sb.append("\n");
			sb.append(getResources().getString(R.string.spatial_ref_scale));
			sb.append(sevenPar.getK());
			break;
		case 3:
			if (sevenPar == null)
				break;
			sb.append(getResources().getString(R.string.toast_param_compute_saved_1step));
			break;
		}
		return sb.toString();
	}

	/**
	 * Copies the computed result into the datum for the current type. If nothing has been computed
	 * yet, it shows a toast and returns without finishing.
	 */
	public void saved()
	{
		switch (sp_type.getSelectedItemPosition())
		{
		case 0:
			if (sevenPar == null)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_saved), Toast.LENGTH_SHORT).show();
				return;
			}
			// Type 0 sets convert model 2, type 2 sets model 1 and type 3 sets model 3. All three
			// store the same sevenPar object.
			datum.setConvertModel(2);
			datum.SPs = sevenPar;
			break;
		case 1:
			if (fourPar == null)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_saved), Toast.LENGTH_SHORT).show();
				return;
			}
			datum.setPaneModel(1);

			datum.FPs = fourPar;
			// The height fit is attached only when a fitting mode other than 0 is chosen and a fit
			// object exists. The spinner position itself is used as the fix model number.
			if (sp_elevation.getSelectedItemPosition() != 0 && hFixPar != null)
			{
				datum.HPs = hFixPar;
				datum.setHFixModel(sp_elevation.getSelectedItemPosition());
				datum.setHeightModel(1);
			}
			break;
		case 2:
			if (sevenPar == null)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_saved), Toast.LENGTH_SHORT).show();
				return;
			}
			datum.setConvertModel(1);
			datum.SPs = sevenPar;
			break;
		case 3:
			if (sevenPar == null)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_saved_1step), Toast.LENGTH_SHORT).show();
				return;
			}
			datum.setConvertModel(3);
			datum.SPs = sevenPar;
			break;
		}
		// Without a project path the datum is only returned to the caller and is not committed.
		if (damPath != null)
		{
			DamInfo damInfo = new DamInfo();
			damInfo.setDatumPar(datum);
			damInfo.commit(damPath);
		}
		Intent intent = new Intent();
		// The caller reads the updated datum from the "haha" extra of result code 1002.
		setResult(1002, intent.putExtra("haha", datum));
		finish();
	}

	// 参数计算
	private void compute()
	{
		// Only pairs whose tick box is set take part. A type's minimum count is checked before any
		// parameter object is created.
		DotPair[] loadDots = getComputeDotPairs();
		switch (sp_type.getSelectedItemPosition())
		{
		case 1:
			if (loadDots.length < FOUR_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_4), Toast.LENGTH_SHORT).show();
				return;
			}
			if (fourPar == null)
				fourPar = new ZHDFourPar();
			// The converter fills the parameters through a RefObject holder. argvalue is read back
			// afterwards in case the converter replaced the object.
			RefObject<ZHDFourPar> fourpars = new RefObject<ZHDFourPar>(fourPar);
			convertor.FourParam(loadDots, fourpars);
			fourPar = fourpars.argvalue;
			// 根据拟合类型选择要用的高程模型
			computeElevationFitting(loadDots);
			tv_param_compute_result.setText(fillupResult());
			break;
		case 2:
			if (loadDots.length < SEVEN_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_7), Toast.LENGTH_SHORT).show();
				return;
			}
			if (sevenPar == null)
				sevenPar = new ZHDSevenPar();
			RefObject<ZHDSevenPar> sevenpars = new RefObject<ZHDSevenPar>(sevenPar);
			convertor.sevenParam(loadDots, sevenpars, ConvertEnum.Bursa);
			sevenPar = sevenpars.argvalue;
			tv_param_compute_result.setText(fillupResult());
			break;
		case 0:
			if (loadDots.length < MONSKY_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_3), Toast.LENGTH_SHORT).show();
				return;
			}
			if (sevenPar == null)
				sevenPar = new ZHDSevenPar();
			RefObject<ZHDSevenPar> monspars = new RefObject<ZHDSevenPar>(sevenPar);
			convertor.sevenParam(loadDots, monspars, ConvertEnum.Modensky);
			sevenPar = monspars.argvalue;
			tv_param_compute_result.setText(fillupResult());
			break;
		case 3:
			if (loadDots.length < SEVEN_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_1step), Toast.LENGTH_SHORT).show();
				return;
			}
			if (sevenPar == null)
				sevenPar = new ZHDSevenPar();
			RefObject<ZHDSevenPar> oneobj = new RefObject<ZHDSevenPar>(sevenPar);
			convertor.sevenParam(loadDots, oneobj, ConvertEnum.Onetouch);
			sevenPar = oneobj.argvalue;
			tv_param_compute_result.setText(fillupResult());
			break;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Runs after each four-parameter computation. Mode 0 leaves the fit untouched, mode 1 has no
	 * extra point check, and modes 2 and 3 need 3 and 6 pairs.
	 */
	private void computeElevationFitting(DotPair[] loadDots)
	{
		if (hFixPar == null)
			hFixPar = new ZHDHFixPar();
		RefObject<ZHDHFixPar> hfixs = new RefObject<ZHDHFixPar>(hFixPar);
		switch (sp_elevation.getSelectedItemPosition())
		{
		case 0: // 不拟合
			break;
		case 1: // 1为常数
			convertor.HFixParam(loadDots, hfixs, HFixEnum.Constant);
			break;
		case 2: // 2为平面
			// With too few pairs, a toast is shown and the holder keeps the previous hFixPar, so
			// an earlier fit stays in place.
			if (loadDots.length < HPANE_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_h_plane), Toast.LENGTH_SHORT).show();
				break;
			}
			convertor.HFixParam(loadDots, hfixs, HFixEnum.Pane);
			break;
		case 3: // 3为曲面
			if (loadDots.length < HCURVE_MIN_PTNUM)
			{
				Toast.makeText(this, getString(R.string.toast_param_compute_h_curved), Toast.LENGTH_SHORT).show();
				break;
			}
			convertor.HFixParam(loadDots, hfixs, HFixEnum.Curve);
			break;
		}
		hFixPar = hfixs.argvalue;
	}

	/**
	 * Copies the pairs with flag 1 into an array, keeping their list order. If none are ticked,
	 * the array is empty.
	 */
	private DotPair[] getComputeDotPairs()
	{
		List<DotPair> loadDots = new ArrayList<DotPair>();
		int size = dotPairs.size();
		for (int i = 0; i < size; i++)
		{
			DotPair pair = dotPairs.get(i);
			if (pair.flag == 1)
				loadDots.add(pair);
		}
		DotPair[] dts = new DotPair[loadDots.size()];
		loadDots.toArray(dts);
		return dts;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Freed after super.onDestroy(). The field is then nulled so the converter is not used
		// again.
		convertor.release();
		convertor = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Redraws every row on return from another screen, so edited values and tick states are
		// shown again.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 is add and 101 is import, and both only append. Code 103 is edit: it removes
		// the selected pair and then appends the returned pairs, so an edited pair moves to the
		// end of the list.
		switch (requestCode)
		{
		case 100: // 添加
		case 101: // 导入
			if (data != null)
				refreshData(data);
			break;
		case 103: // 编辑
			if (data != null)
			{
				dotPairs.remove(selectd_index);
				refreshData(data);
			}
			break;
		}
	}

	/**
	 * Expects an ArrayList of pairs under "result". An empty list adds nothing, but the view is
	 * still refreshed.
	 */
	private void refreshData(Intent data)
	{
		Bundle b = data.getExtras();
		List<DotPair> loadDots = (ArrayList<DotPair>) b.getSerializable("result");
		if (!loadDots.isEmpty())
			dotPairs.addAll(loadDots);
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Draws one row per pair, straight from dotPairs. It also flips a pair's flag when its tick
	 * box is clicked, and that flag decides whether compute() uses the pair.
	 */
	private class dotPairAdapter extends BaseAdapter
	{
		/**
		 * A single listener is shared by all rows. It finds its pair through the tag that
		 * getView() sets on each tick box, so a recycled box always toggles the pair it currently
		 * shows.
		 */
		View.OnClickListener checkedListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DotPair dot = (DotPair) v.getTag();
				if (dot.flag == 1)
					dot.flag = 0;
				else
					dot.flag = 1;
			}
		};

		@Override
		public int getCount()
		{
			return dotPairs.size();
		}

		@Override
		public DotPair getItem(int position)
		{
			return dotPairs.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		private NumberFormat largeFormat;

		/**
		 * Returns eight column strings: source coordinates (0–2), target coordinates (3–5), then
		 * the plane and height residuals. Coordinates flagged as BLH are shown as latitude and
		 * longitude angles, while other coordinates are shown as plain numbers.
		 */
		public String[] format(DotPair item)
		{
			String[] values = new String[8];
			double[] values1 = new double[3];
			if (item.isSrcBLH)
			{
				values1[0] = item.srcB;
				values1[1] = item.srcL;
				values1[2] = item.srcH;
				values[0] = DDMMSS.AngleFormat(item.srcB, DDMMSS.latitude);
				values[1] = DDMMSS.AngleFormat(item.srcL, DDMMSS.longitude);
				values[2] = U.numFormat().format(item.srcH);

			}
			else
			{
				values[0] = U.numFormat().format(item.srcx);
				values[1] = U.numFormat().format(item.srcy);
				values[2] = U.numFormat().format(item.srcz);
			}
			if (item.isDstBLH)
			{
				values1[0] = item.dstB;
				values1[1] = item.dstL;
				values1[2] = item.dstH;
				values[3] = DDMMSS.AngleFormat(item.dstB, DDMMSS.latitude);
				values[4] = DDMMSS.AngleFormat(item.dstL, DDMMSS.longitude);
				values[5] = U.numFormat().format(item.dstH);
			}
			else
			{
				values[3] = U.numFormat().format(item.dstx);
				values[4] = U.numFormat().format(item.dsty);
				values[5] = U.numFormat().format(item.dstz);
			}
			// A residual of -1 is shown as a blank cell.
			if (item.prms == -1)
				values[6] = "";
			else
				values[6] = largeFormat().format(item.prms);
			if (item.hrms == -1)
				values[7] = "";
			else
				values[7] = largeFormat().format(item.hrms);

			return values;

		}

		/**
		 * The format is created once, on first use. Locale.US keeps the decimal point as '.'
		 * regardless of the device locale.
		 */
		public NumberFormat largeFormat()
		{
			if (largeFormat == null)
			{
				DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
				// Always seven decimal places and at least one integer digit, so 0.0123 is shown
				// as "0.0123000".
				largeFormat = new DecimalFormat("##0.0000000", symbols);
			}
			return largeFormat;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.paramcal_item, null);
			}
			// The row matching selectd_index is drawn in the selection colour, and every other row
			// is reset to white, because recycled views keep their old background.
			if (position == selectd_index)
			{
				convertView.setBackgroundResource(R.color.selected_blue);
			}
			else
				convertView.setBackgroundResource(R.color.white);
			TextView tv_item = (TextView) convertView.findViewById(R.id.item1);
			DotPair dot = dotPairs.get(position);
			CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.selectd);
			// The tick state and the tag must both be set on every call, because the view may have
			// been showing a different pair before.
			cb_select.setChecked(dot.flag == 1);
			cb_select.setOnClickListener(checkedListener);
			cb_select.setTag(dot);
			tv_item.setText(String.valueOf(position));
			String[] strs = format(dot);
			((TextView) convertView.findViewById(R.id.item2)).setText(strs[0]);
			((TextView) convertView.findViewById(R.id.item3)).setText(strs[1]);
			((TextView) convertView.findViewById(R.id.item4)).setText(strs[2]);

			((TextView) convertView.findViewById(R.id.item5)).setText(strs[3]);
			((TextView) convertView.findViewById(R.id.item6)).setText(strs[4]);
			((TextView) convertView.findViewById(R.id.item7)).setText(strs[5]);

			((TextView) convertView.findViewById(R.id.item8)).setText(strs[6]);
			((TextView) convertView.findViewById(R.id.item9)).setText(strs[7]);

			// 强制刷新的时候，需要动态的设置HorizontalScrollView中item距离窗口左边的距离
			alignListview(convertView);
			return convertView;
		}

		/**
		 * Scrolls the row's second child horizontally to the header's current offset, so that the
		 * columns stay lined up with the header when rows are rebuilt.
		 */
		protected void alignListview(View convertView)
		{
			if (mainlv != null)
			{
				ViewGroup vp = (ViewGroup) convertView;
				View child = vp.getChildAt(1);
				int x = mainlv.getHeadScrollX();
				if (child.getScrollX() != x)
					child.scrollTo(x, 0);
			}
		}
	}

	@Override
	public void onPause()
	{
		// The list is written out on every pause, so the next visit reloads the same pairs through
		// initData().
		savedDotPair();
		super.onPause();
	}

	/**
	 * Writes dotPairs to the pair file on a new single-thread executor. If the file exists and the
	 * list is empty, the file is deleted and not written again. An IOException is only printed.
	 */
	public void savedDotPair()
	{
		if (dotPairs != null)
		{
			Executors.newSingleThreadExecutor().execute(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String path = mInternalDirectoryManager.getFilePath(R.string.diretory_layout_ref);
						String dotPairFileName = getResources().getString(R.string.diretory_file_dotPair);
						File file = DirectoryManager.constructFilePaths(path, dotPairFileName);
						if (file.exists())
						{
							file.delete();
							// After deleting the old file, an empty list leaves no file, so
							// initData() later finds nothing to load.
							if (dotPairs.isEmpty())
								return;
						}
						// After saving, the file is passed to
						// NotifySystemScanFile.notifySystemToScan.
						file.createNewFile();
						DotPair.save(dotPairs, file);
						NotifySystemScanFile.notifySystemToScan(file);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}
}
