/*
 * Shows the stored spatial reference (dam) files in a list and lets the user pick one and act on
 * it. onResume and configuration changes reload the list through DamManage, which also supplies
 * the DirectoryManager used to build each dam file path. The bottom buttons then open parameter
 * computation, editing, deletion or coordinate computation for the picked name. The chosen name
 * lives in mCurrentDamName and is handed back to the caller when the screen closes by back key or
 * home arrow. A menu entry sends the picked dam's parameters to a QR screen as 102 numbered
 * fields, and a scanned code is parsed back by createDamInfo into a DamInfo that opens the editing
 * screen.
 */
package com.meldara.dam;

import ZHD.Coordlib.struct.ExpandMethod;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.encoding.QRContentDecoder;
import com.xys.libzxing.zxing.model.QRDataInfo;
import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.utils.file.DirectoryManager;

import java.io.File;

public class RefActivity extends AppActivity {

	/**
	 * Name read from DAM_DEFAULT_NAME at start; the delete button compares the picked name against
	 * it and refuses to remove that dam.
	 */
	private String mDefaultDamName; // 默认空间
	/**
	 * Bundle key for a dam file path passed to SpatialDamActivity and ParamComputeActivity; a null
	 * or absent value means no existing file is opened.
	 */
	public static final String DIRETORY_LAYOUT_REF = "diretory_layout_ref";
	public static final String DAM_DEFAULT_NAME = "damDefaultName";
	public static final String DAM_OLD_NAME = "damOldName";
	public static final String DAM_NEW_NAME = "damNewName";
	public static final String INTERNAL_DAM_DIR_PATH = "internalDamDirPath";
	public static final String DIRECTORY_MANAGER = "directoryManager";
	public static final String ZHDDATUMPAR_KEY = "ZHDDatumPar_key";
	public static final String NUMBER = "m_num";
	public static final String IS_CHANGE = "isChange";
	public static final String REFRESH_MESSAGE = "refreshMessage";
	public static final String SELECT_DAM_NAME = "select_dam_name";
	/**
	 * Request code for PredefineDamActivity; onActivityResult matches it to take over the name
	 * chosen there.
	 */
	public static final int TAG_REQUEST_DAM_DEFAULT_CODE = 108;
	/**
	 * Result code set by setResultInfo together with the DAM_NEW_NAME extra.
	 */
	public static final int RESULT_CODE = 103;// 结果码

	/**
	 * Request code for CaptureActivity; only a RESULT_OK answer with this code is parsed as a
	 * scanned dam.
	 */
	private static final int REQUEST_CODE_QR = 1001; // 二维码
	/**
	 * Key of the outgoing QRDataInfo extra, while SCAN_QR_CODE_DATA below is the key read from the
	 * scan result.
	 */
	private static final String QR_CODE_DATA = "QR_data";
	private static final String SCAN_QR_CODE_DATA = "Scan_QR_data";

	String[] allName;

	private final String EXTENSION = "dam";
	private Object[] argObj;
	/**
	 * Name the bottom buttons, the QR export and setResultInfo act on; it starts from DAM_OLD_NAME
	 * and is replaced by list taps, the PredefineDamActivity result and deletion.
	 */
	private String mCurrentDamName; // 当前空间参数
	/**
	 * Holds the name the screen was opened with and is cleared to "" only when that dam is
	 * deleted; setResultInfo checks it to decide what to return.
	 */
	private String mSelectDamName; // 选择空间文件

	/**
	 * This path and the one below are handed to DamManage on every reload; the DirectoryManager
	 * built from them is what all file paths come from.
	 */
	private String mInternalDamDirPath;
	private String mInternalDirectoryPath;
	private DirectoryManager mInternalDirectoryManager;

	/**
	 * Last DamInfo loaded by computeParam or coordCompute; its datum parameters are what gets
	 * passed on to the next screen.
	 */
	private DamInfo dam;
	private ListView lv_all;
	/**
	 * Rebuilt on every reload; bt_click treats its selected item of -1 as no row picked.
	 */
	private DamDicSelectAdapter mAdapter;

	// 底部按钮
	private LinearLayout ll_ref_parma;
	private LinearLayout ll_ref_system;
	private LinearLayout ll_ref_delete;
	private LinearLayout ll_ref_compute;

	@Override
	protected void initView() {
		// 初始化控件
		mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
		setSupportActionBar(mToolbar);

		// 显示返回箭头
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// 标题
		getSupportActionBar().setTitle(getString(R.string.spatial_ref_title));

		// 主界面列表
		lv_all = (ListView) findViewById(R.id.main_lv_all);

		// 底部按钮
		ll_ref_parma = (LinearLayout) findViewById(R.id.ll_ref_parma);
		// All four bottom buttons share bt_click, which tells them apart by view id.
		ll_ref_parma.setOnClickListener(bt_click);
		ll_ref_system = (LinearLayout) findViewById(R.id.ll_ref_system);
		ll_ref_system.setOnClickListener(bt_click);
		ll_ref_delete = (LinearLayout) findViewById(R.id.ll_ref_delete);
		ll_ref_delete.setOnClickListener(bt_click);
		ll_ref_compute = (LinearLayout) findViewById(R.id.ll_ref_compute);
		ll_ref_compute.setOnClickListener(bt_click);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the intent extras are read here; the list is filled in onResume, which Android
		// calls after onCreate and again whenever the screen comes back, so edits made in other
		// screens show up on return.
		super.onCreate(savedInstanceState);

		mDefaultDamName = getIntent().getStringExtra(DAM_DEFAULT_NAME);
		mInternalDamDirPath = getIntent().getStringExtra(INTERNAL_DAM_DIR_PATH);
		mInternalDirectoryPath = getIntent().getStringExtra(DIRECTORY_MANAGER);
		// Both names start from the same extra: mSelectDamName keeps the entry value while
		// mCurrentDamName follows the user's picks.
		mSelectDamName = getIntent().getStringExtra(DAM_OLD_NAME);
		mCurrentDamName = getIntent().getStringExtra(DAM_OLD_NAME);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reloads the list through initData the same way onResume does.
		super.onConfigurationChanged(newConfig);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected int getPortraitLayoutId() {
		return R.layout.ref_view;
	}

	@Override
	protected int getLandscapeLayoutId() {
		return R.layout.ref_view;
	}

	// 初始化数据
	private void getData() {

		// The constructed object is not kept; every call that follows goes through
		// DamManage.getInstance() and the static getDirectoryManager().
		new DamManage(this);
		DamManage.getInstance().initCoordinate(mInternalDamDirPath,
				mInternalDirectoryPath);
		// Stays null until the first reload, so the path-building methods below depend on onResume
		// having run.
		mInternalDirectoryManager = DamManage.getDirectoryManager();

		// A new adapter replaces the old one on each reload, dropping the row highlight it kept,
		// while mCurrentDamName keeps its value.
		mAdapter = new DamDicSelectAdapter(this, DamManage.getInstance()
				.getDamInfo());
		lv_all.setAdapter(mAdapter);

		lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item's text is the dam file name later appended to the ref directory path.
				mCurrentDamName = mAdapter.getItem(position).toString();
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();
			}
		});

	}

	// 初始化数据
	private void initData() {
		getData();
	}

	private void delete(final String name) {
		// Deletion only happens after the user confirms in this dialog; cancel just closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.msg_box_title);
		builder.setMessage(R.string.msg_box_delete_item);
		builder.setPositiveButton(R.string.msg_box_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						File file;
						String filePath;
						// Resolves the file inside the ref directory, or "" when it is not there;
						// new File("") never exists, so nothing is deleted in that case.
						if (DirectoryManager.isFileExist(mInternalDirectoryManager
								.getFilePath(R.string.diretory_layout_ref)
								+ "/" + name)) {

							filePath = mInternalDirectoryManager
									.getFilePath(R.string.diretory_layout_ref)
									+ "/" + name;
						} else
							filePath = "";
						file = new File(filePath);

						if (file.exists()) {
							file.delete();
						}
						// Trimmed comparison against the entry name; when the entry dam itself is
						// removed, mSelectDamName becomes "", which later makes setResultInfo
						// return "". Example: opened with A, picked B, deleted B leaves
						// mSelectDamName A, and the line below resets mCurrentDamName to A.
						if (name.trim().equals(mSelectDamName)) {
							mSelectDamName = "";
						}
						// The deleted dam is no longer the working one, so it falls back to the
						// incoming name.
						mCurrentDamName = mSelectDamName;
						// Reloads the list so the deleted row disappears.
						getData();
						// The literal action and extra key have the same text as REFRESH_MESSAGE
						// and IS_CHANGE; receivers listening for that action learn that the dam
						// list changed.
						Intent intent = new Intent("refreshMessage");
						intent.putExtra("isChange", true);
						sendBroadcast(intent);
					}
				});
		builder.setNegativeButton(R.string.msg_box_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// 新建
	private void newRef() {
		// Opens the editor with a null path and isTrue set, which is how a new dam is requested.
		Intent intent = new Intent(RefActivity.this, SpatialDamActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString(DIRETORY_LAYOUT_REF, null);
		mBundle.putBoolean("isTrue", true);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	// 修改
	private void modifyRef(String damName) {
		Intent intent = new Intent(RefActivity.this, SpatialDamActivity.class);
		Bundle mBundle = new Bundle();
		String filePath;
		// When the file is found its full path goes into the bundle; otherwise the key is left out
		// and the editor gets only isTrue.
		if (DirectoryManager
				.isFileExist(mInternalDirectoryManager
						.getFilePath(R.string.diretory_layout_ref) + "/"
						+ damName)) {

			filePath = mInternalDirectoryManager
					.getFilePath(R.string.diretory_layout_ref)
					+ "/"
					+ damName;
			mBundle.putString(DIRETORY_LAYOUT_REF, filePath);
		}
		mBundle.putBoolean("isTrue", true);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	// 参数计算
	private void computeParam(String damName) {
		String filePath = "";
		Intent intent = new Intent(RefActivity.this,
				ParamComputeActivity.class);
		Bundle mBundle = new Bundle();
		// Path is set only when the file exists; DamInfo is then loaded from that path or from "".
		if (DirectoryManager
				.isFileExist(mInternalDirectoryManager
						.getFilePath(R.string.diretory_layout_ref) + "/"
						+ damName)) {

			filePath = mInternalDirectoryManager
					.getFilePath(R.string.diretory_layout_ref)
					+ "/"
					+ damName;
			mBundle.putString(DIRETORY_LAYOUT_REF, filePath);
		}

		dam = new DamInfo(filePath);
		// NUMBER is fixed to 2 for ParamComputeActivity, and the loaded datum parameters travel as
		// a Serializable extra.
		mBundle.putInt(NUMBER, 2);
		mBundle.putSerializable(ZHDDATUMPAR_KEY, dam.getDatumPar());
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	// 坐标计算
	private void coordCompute(String damName) {
		String filePath;
		if (DirectoryManager
				.isFileExist(mInternalDirectoryManager
						.getFilePath(R.string.diretory_layout_ref) + "/"
						+ damName))
			filePath = mInternalDirectoryManager
					.getFilePath(R.string.diretory_layout_ref)
					+ "/"
					+ damName;
		else
			filePath = "";

		// Loads the dam file, or "" when it is missing, and passes only its datum parameters to
		// CoordComputeActivity.
		dam = new DamInfo(filePath);
		Intent intent = new Intent(RefActivity.this,
				CoordComputeActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(ZHDDATUMPAR_KEY, dam.getDatumPar());
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	// 底部按钮点击事件
	private View.OnClickListener bt_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The name is read once so every branch below acts on the same value.
			String damName = mCurrentDamName;
			// Null when the screen was opened without DAM_OLD_NAME and nothing has been picked
			// yet.
			if (damName == null) {
				Toast.makeText(RefActivity.this,
						getString(R.string.toast_null_item), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Also blocks actions when no adapter row is selected or the name became "" after
				// deleting the entry dam.
				if (mAdapter.getSelectItem() == -1 || "".equals(damName)) {
					Toast.makeText(RefActivity.this,
							getString(R.string.activity_ref_select_dam_hint),
							Toast.LENGTH_SHORT).show();
				} else {
					if (v.getId() == R.id.ll_ref_parma) {
						// 参数计算
						computeParam(damName);
					} else if (v.getId() == R.id.ll_ref_system) {
						// 系统设置
						modifyRef(damName);
					} else if (v.getId() == R.id.ll_ref_delete) {
						// The default dam can never be deleted from here; any other name goes to
						// the confirmation dialog.
						if (mDefaultDamName.equals(damName)) {
							Toast.makeText(
									RefActivity.this,
									getString(R.string.activity_ref_delete_dam_hint),
									Toast.LENGTH_SHORT).show();
						} else {
							delete(damName);
						}
					} else if (v.getId() == R.id.ll_ref_compute) {
						coordCompute(damName);
					}
				}
			}
		}
	};

	// 按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Back is consumed: the result is set and the screen finishes through setResultInfo, and
		// returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultInfo();
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	/** 返回选中坐标系 */
	private void setResultInfo() {
		// Returns "" when the entry dam was deleted, otherwise the current pick. Example: opened
		// with A, picked B, back returns B; after deleting A it returns "" whatever was picked
		// later. A null mSelectDamName does not equal "", so the current pick is returned.
		Intent intent = new Intent();
		if ("".equals(mSelectDamName)) {
			intent.putExtra(DAM_NEW_NAME, mSelectDamName);
		} else {
			intent.putExtra(DAM_NEW_NAME, mCurrentDamName);
		}
		setResult(RESULT_CODE, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ref, menu);

		return super.onCreateOptionsMenu(menu);
	}

	// 显示溢出菜单图标
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		setOverflowIconVisible(featureId, menu);

		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The finish entry opens PredefineDamActivity for a result; its answer is handled in
		// onActivityResult under TAG_REQUEST_DAM_DEFAULT_CODE.
		if (id == R.id.menu_ref_finish) {
			startActivityForResult(new Intent(RefActivity.this,
					PredefineDamActivity.class), TAG_REQUEST_DAM_DEFAULT_CODE);
		} else if (id == R.id.menu_ref_new) {
			newRef();
		} else if (id == android.R.id.home) {
			setResultInfo();
		} else if (id == R.id.menu_ref_qrcode) {
			// Exports the dam named by mCurrentDamName; CaptureActivity gets the fields and
			// reports a scan back under REQUEST_CODE_QR.
			QRDataInfo qrDataInfo = getQrCodeParams(); // 获取空间数据
			Intent intent = new Intent(RefActivity.this, CaptureActivity.class);
			intent.putExtra(QR_CODE_DATA, qrDataInfo);
			startActivityForResult(intent, REQUEST_CODE_QR);
		}
		// Every branch falls through to the superclass call, whose return value is passed on.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the current dam file and copies its datum parameters into numbered text fields; field
	 * k holds what createDamInfo reads from index k-1, so field 2 (source ellipsoid) comes back as
	 * datas[1].
	 */
	private QRDataInfo getQrCodeParams() {
		String filePath = "";
		String damName = mCurrentDamName;
		filePath = mInternalDirectoryManager
				.getFilePath(R.string.diretory_layout_ref) + "/" + damName;
		DamInfo damInfo = new DamInfo(filePath);
		ZHDDatumPar datumPar = damInfo.getDatumPar();
		QRDataInfo qrDataInfo = new QRDataInfo();
		qrDataInfo.setField1(mCurrentDamName);
		// Appending "" turns each number into its decimal text, and a null object into the text
		// null.
		qrDataInfo.setField2(datumPar.getSouceEllips() + "");
		qrDataInfo.setField3(datumPar.getLocalEllips() + "");
		qrDataInfo.setField4(datumPar.getProjModel() + "");
		qrDataInfo.setField5(datumPar.getConvertModel() + "");
		qrDataInfo.setField6(datumPar.getPaneModel() + "");
		qrDataInfo.setField7(datumPar.getXYGridFile());
		qrDataInfo.setField8(datumPar.getHeightModel() + "");
		qrDataInfo.setField9(datumPar.getHFixModel() + "");
		qrDataInfo.setField10(datumPar.getHGridFile() + "");
		qrDataInfo.setField11(datumPar.IsEnableBGrid + "");
		qrDataInfo.setField12(datumPar.IsEnableLGrid + "");
		qrDataInfo.setField13(datumPar.IsEnable2ndXYGrid + "");
		qrDataInfo.setField14(datumPar.BGridFile + "");
		qrDataInfo.setField15(datumPar.LGridFile + "");
		qrDataInfo.setField16(datumPar.XYGridFile2 + "");
		qrDataInfo.setField17(datumPar.helmertformula + "");
		qrDataInfo.setField18(datumPar.e2formula + "");
		qrDataInfo.setField19(datumPar.processingmode + "");
		// Expand method is encoded as 0 to 3; a value outside these four leaves field 20 unset.
		if (datumPar.expandmethod == ExpandMethod.unknow)
			qrDataInfo.setField20("0");
		else if (datumPar.expandmethod == ExpandMethod.expand)
			qrDataInfo.setField20("1");
		else if (datumPar.expandmethod == ExpandMethod.translation)
			qrDataInfo.setField20("2");
		else if (datumPar.expandmethod == ExpandMethod.morph)
			qrDataInfo.setField20("3");

		// Field 21 is 1 for a projected coordinate system and 0 for anything else; the decoder
		// maps 0 to Geo and every other number to Prj.
		if (damInfo.getCoordinateSystem() == CoordinateType.Prj)
			qrDataInfo.setField21("1");
		else
			qrDataInfo.setField21("0");

		qrDataInfo.setField22(datumPar.PPs.getLo() + "");
		qrDataInfo.setField23(datumPar.PPs.getNF() + "");
		qrDataInfo.setField24(datumPar.PPs.getEF() + "");
		qrDataInfo.setField25(datumPar.PPs.getPH() + "");
		qrDataInfo.setField26(datumPar.PPs.getBc() + "");
		qrDataInfo.setField27(datumPar.PPs.getBo() + "");
		qrDataInfo.setField28(datumPar.PPs.getKo() + "");
		// Booleans travel as 1 or 0; the decoder treats any non-empty value other than 0 as true.
		qrDataInfo.setField29(datumPar.PPs.getbAdd() ? "1" : "0");
		qrDataInfo.setField30(datumPar.PPs.getNorth() ? "1" : "0");
		qrDataInfo.setField31(datumPar.PPs.getEath() ? "1" : "0");
		qrDataInfo.setField32(datumPar.PPs.getB1() + "");
		qrDataInfo.setField33(datumPar.PPs.getB2() + "");
		qrDataInfo.setField34(datumPar.SPs.getDX() + "");
		qrDataInfo.setField35(datumPar.SPs.getDY() + "");
		qrDataInfo.setField36(datumPar.SPs.getDZ() + "");
		qrDataInfo.setField37(datumPar.SPs.getWX() + "");
		qrDataInfo.setField38(datumPar.SPs.getWY() + "");
		qrDataInfo.setField39(datumPar.SPs.getWZ() + "");
		qrDataInfo.setField40(datumPar.SPs.getK() + "");
		qrDataInfo.setField41(datumPar.PolyRegression.N.A00 + "");
		qrDataInfo.setField42(datumPar.PolyRegression.N.A10 + "");
		qrDataInfo.setField43(datumPar.PolyRegression.N.A01 + "");
		qrDataInfo.setField44(datumPar.PolyRegression.N.A11 + "");
		qrDataInfo.setField45(datumPar.PolyRegression.E.A00 + "");
		qrDataInfo.setField46(datumPar.PolyRegression.E.A10 + "");
		qrDataInfo.setField47(datumPar.PolyRegression.E.A01 + "");
		// The U row is written as A00, A01, A10, A11, unlike the N and E rows; createDamInfo reads
		// indices 48 to 51 in that same order, so the values land back in the same members.
		qrDataInfo.setField48(datumPar.PolyRegression.E.A11 + "");
		qrDataInfo.setField49(datumPar.PolyRegression.U.A00 + "");
		qrDataInfo.setField50(datumPar.PolyRegression.U.A01 + "");
		qrDataInfo.setField51(datumPar.PolyRegression.U.A10 + "");
		qrDataInfo.setField52(datumPar.PolyRegression.U.A11 + "");

		qrDataInfo.setField53(datumPar.FPs.getDX() + "");
		qrDataInfo.setField54(datumPar.FPs.getDY() + "");
		qrDataInfo.setField55(datumPar.FPs.getK() + "");
		qrDataInfo.setField56(datumPar.FPs.getT() + "");

		qrDataInfo.setField57(datumPar.TFPs.getDX() + "");
		qrDataInfo.setField58(datumPar.TFPs.getDY() + "");
		qrDataInfo.setField59(datumPar.TFPs.getK() + "");
		qrDataInfo.setField60(datumPar.TFPs.getT() + "");
		qrDataInfo.setField61(datumPar.TFPs.getX0() + "");
		qrDataInfo.setField62(datumPar.TFPs.getY0() + "");

		qrDataInfo.setField63(datumPar.FFPs.getDX() + "");
		qrDataInfo.setField64(datumPar.FFPs.getDY() + "");
		qrDataInfo.setField65(datumPar.FFPs.getK() + "");
		qrDataInfo.setField66(datumPar.FFPs.getT() + "");
		qrDataInfo.setField67(datumPar.FFPs.getX0() + "");
		qrDataInfo.setField68(datumPar.FFPs.getY0() + "");

		qrDataInfo.setField69(datumPar.PolyFit.N.OriRso + "");
		qrDataInfo.setField70(datumPar.PolyFit.N.OriCsni + "");
		qrDataInfo.setField71(datumPar.PolyFit.N.R + "");
		qrDataInfo.setField72(datumPar.PolyFit.N.A1 + "");
		qrDataInfo.setField73(datumPar.PolyFit.N.A2 + "");
		qrDataInfo.setField74(datumPar.PolyFit.N.A3 + "");
		qrDataInfo.setField75(datumPar.PolyFit.N.A4 + "");
		qrDataInfo.setField76(datumPar.PolyFit.N.A5 + "");

		qrDataInfo.setField77(datumPar.PolyFit.E.OriRso + "");
		qrDataInfo.setField78(datumPar.PolyFit.E.OriCsni + "");
		qrDataInfo.setField79(datumPar.PolyFit.E.R + "");
		qrDataInfo.setField80(datumPar.PolyFit.E.A1 + "");
		qrDataInfo.setField81(datumPar.PolyFit.E.A2 + "");
		qrDataInfo.setField82(datumPar.PolyFit.E.A3 + "");
		qrDataInfo.setField83(datumPar.PolyFit.E.A4 + "");
		qrDataInfo.setField84(datumPar.PolyFit.E.A5 + "");

		qrDataInfo.setField85(datumPar.HPs.getA() + "");
		qrDataInfo.setField86(datumPar.HPs.getB() + "");
		qrDataInfo.setField87(datumPar.HPs.getC() + "");
		qrDataInfo.setField88(datumPar.HPs.getD() + "");

		qrDataInfo.setField89(datumPar.HPs.getE() + "");
		qrDataInfo.setField90(datumPar.HPs.getF() + "");
		qrDataInfo.setField91(datumPar.HPs.getX0() + "");
		qrDataInfo.setField92(datumPar.HPs.getY0() + "");

		qrDataInfo.setField93(datumPar.THPs.getH0() + "");
		qrDataInfo.setField94(datumPar.THPs.getKb() + "");
		qrDataInfo.setField95(datumPar.THPs.getKl() + "");
		qrDataInfo.setField96(datumPar.THPs.getN0() + "");
		qrDataInfo.setField97(datumPar.THPs.getE0() + "");

		qrDataInfo.setField98(datumPar.FHPs.getH0() + "");
		qrDataInfo.setField99(datumPar.FHPs.getKb() + "");
		qrDataInfo.setField100(datumPar.FHPs.getKl() + "");
		qrDataInfo.setField101(datumPar.FHPs.getB0() + "");
		qrDataInfo.setField102(datumPar.FHPs.getL0() + "");
		return qrDataInfo;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On PredefineDamActivity's result, this screen adopts that
		// screen's chosen dam as the current one.
		if (requestCode == TAG_REQUEST_DAM_DEFAULT_CODE && resultCode == PredefineDamActivity.DEFAULT_DAM_NAME_RESULT_CODE) {
			// The extra is read only when PredefineDamActivity answers with its own result code;
			// that name then becomes the target of the bottom buttons and is what setResultInfo
			// returns.
			mCurrentDamName = data.getStringExtra("default_dam_select");
		}
		// 二维码扫描返回的值
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_QR) {

			Bundle bundle = data.getExtras();
			String result = bundle.getString(SCAN_QR_CODE_DATA);
			if (result != null) {
				// 二维码解析
				result = QRContentDecoder.decode(this, result);
				if (result == null) {
					return;
				}

				// Limit -1 keeps trailing empty fields, so a code whose last values are blank
				// still yields 102 entries.
				String[] datas = result.split(",", -1);
				DamInfo damInfo;
				try {
					// Fewer than 102 fields raises the index exception and a non-numeric value the
					// parse exception; either way the scan is dropped without a message.
					damInfo = createDamInfo(datas);
				} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
					return;
				}
				// 扫描结束，启动空间参数界面
				Intent intent = new Intent(this, SpatialDamActivity.class);

				// Opens the editor as for a new dam but with the decoded DamInfo attached under
				// scan_qr_code_info.
				Bundle mBundle = new Bundle();
				mBundle.putString(DIRETORY_LAYOUT_REF, null);
				mBundle.putBoolean("isTrue", true);
				mBundle.putSerializable("scan_qr_code_info", damInfo);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Rebuilds a DamInfo from the comma-separated fields of a scanned code. The index layout
	 * mirrors getQrCodeParams: index 0 is the name and is not read here, and indices 1 through 101
	 * are read, so at least 102 fields are required. The caller splits with limit -1, so blank
	 * fields at the end are kept.
	 */
	private DamInfo createDamInfo(String[] datas) {

		// A split result always has at least one element, so for scanned input this guard is never
		// what stops short data; the index access below throws instead.
		if (datas == null || datas.length == 0)
			return null;

		// Starts from a default DamInfo; when it carries no datum parameters a fresh ZHDDatumPar
		// is attached so the field writes below have a target.
		DamInfo damInfo = new DamInfo();
		ZHDDatumPar damPar = damInfo.getDatumPar();
		if (damPar == null) {
			damPar = new ZHDDatumPar();
			damInfo.setDatumPar(damPar);
		}
		// An empty field leaves the default value in place, and a non-empty one must parse or the
		// whole scan is rejected by the caller.
		if (!datas[1].isEmpty())
			damPar.setSouceEllips(Integer.parseInt(datas[1]));
		if (!datas[2].isEmpty())
			damPar.setLocalEllips(Integer.parseInt(datas[2]));
		if (!datas[3].isEmpty())
			damPar.setProjModel(Integer.parseInt(datas[3]));
		if (!datas[4].isEmpty())
			damPar.setConvertModel(Integer.parseInt(datas[4]));
		if (!datas[5].isEmpty())
			damPar.setPaneModel(Integer.parseInt(datas[5]));

		if (!datas[6].isEmpty())
			damPar.setXYGridFile(datas[6]);
		if (!datas[7].isEmpty())
			damPar.setHeightModel(Integer.parseInt(datas[7]));
		if (!datas[8].isEmpty())
			damPar.setHFixModel(Integer.parseInt(datas[8]));
		if (!datas[9].isEmpty())
			damPar.setHGridFile(datas[9]);
		if (!datas[10].isEmpty())
			damPar.IsEnableBGrid = Integer.parseInt(datas[10]);
		if (!datas[11].isEmpty())
			damPar.IsEnableLGrid = Integer.parseInt(datas[11]);
		if (!datas[12].isEmpty())
			damPar.IsEnable2ndXYGrid = Integer.parseInt(datas[12]);

		// Indices 13 to 15 are copied as text without an emptiness check, so a blank field sets
		// the member to "".
		damPar.BGridFile = datas[13];
		damPar.LGridFile = datas[14];
		damPar.XYGridFile2 = datas[15];

		if (!datas[16].isEmpty())
			damPar.helmertformula = Integer.parseInt(datas[16]);
		if (!datas[17].isEmpty())
			damPar.e2formula = Integer.parseInt(datas[17]);
		if (!datas[18].isEmpty())
			damPar.processingmode = Integer.parseInt(datas[18]);
		// Only 0 to 3 select an expand method; any other number leaves the default.
		if (!datas[19].isEmpty()) {
			if (Integer.parseInt(datas[19]) == 0)
				damPar.expandmethod = ExpandMethod.unknow;
			else if (Integer.parseInt(datas[19]) == 1)
				damPar.expandmethod = ExpandMethod.expand;
			else if (Integer.parseInt(datas[19]) == 2)
				damPar.expandmethod = ExpandMethod.translation;
			else if (Integer.parseInt(datas[19]) == 3)
				damPar.expandmethod = ExpandMethod.morph;
		}
		// Index 20 selects the coordinate type: 0 gives Geo and any other number gives Prj.
		if (!datas[20].isEmpty()) {
			if (Integer.parseInt(datas[20]) == 0)
				damInfo.setCoordinateSystem(CoordinateType.Geo);
			else
				damInfo.setCoordinateSystem(CoordinateType.Prj);
		}
		if (!datas[21].isEmpty())
			damPar.PPs.setLo(Double.parseDouble(datas[21]));
		if (!datas[22].isEmpty())
			damPar.PPs.setNF(Double.parseDouble(datas[22]));
		if (!datas[23].isEmpty())
			damPar.PPs.setEF(Double.parseDouble(datas[23]));
		if (!datas[24].isEmpty())
			damPar.PPs.setPH(Double.parseDouble(datas[24]));
		if (!datas[25].isEmpty())
			damPar.PPs.setBc(Double.parseDouble(datas[25]));
		if (!datas[26].isEmpty())
			damPar.PPs.setBo(Double.parseDouble(datas[26]));
		if (!datas[27].isEmpty())
			damPar.PPs.setKo(Double.parseDouble(datas[27]));

		// Only the exact text 0 gives false; 1 or any other non-empty text gives true.
		if (!datas[28].isEmpty()) {
			if ("0".equals(datas[28])) {
				damPar.PPs.setbAdd(false);
			} else {
				damPar.PPs.setbAdd(true);
			}
		}
		if (!datas[29].isEmpty()) {
			if ("0".equals(datas[29])) {
				damPar.PPs.setNorth(false);
			} else {
				damPar.PPs.setNorth(true);
			}
		}
		if (!datas[30].isEmpty()) {
			if ("0".equals(datas[30])) {
				damPar.PPs.setEath(false);
			} else {
				damPar.PPs.setEath(true);
			}
		}
		if (!datas[31].isEmpty())
			damPar.PPs.setB1(Double.parseDouble(datas[31]));
		if (!datas[32].isEmpty())
			damPar.PPs.setB2(Double.parseDouble(datas[32]));
		if (!datas[33].isEmpty())
			damPar.SPs.setDX(Double.parseDouble(datas[33]));
		if (!datas[34].isEmpty())
			damPar.SPs.setDY(Double.parseDouble(datas[34]));
		if (!datas[35].isEmpty())
			damPar.SPs.setDZ(Double.parseDouble(datas[35]));
		if (!datas[36].isEmpty())
			damPar.SPs.setWX(Double.parseDouble(datas[36]));
		if (!datas[37].isEmpty())
			damPar.SPs.setWY(Double.parseDouble(datas[37]));
		if (!datas[38].isEmpty())
			damPar.SPs.setWZ(Double.parseDouble(datas[38]));
		if (!datas[39].isEmpty())
			damPar.SPs.setK(Double.parseDouble(datas[39]));
		if (!datas[40].isEmpty())
			damPar.PolyRegression.N.A00 = Double.parseDouble(datas[40]);
		if (!datas[41].isEmpty())
			damPar.PolyRegression.N.A10 = Double.parseDouble(datas[41]);
		if (!datas[42].isEmpty())
			damPar.PolyRegression.N.A01 = Double.parseDouble(datas[42]);
		if (!datas[43].isEmpty())
			damPar.PolyRegression.N.A11 = Double.parseDouble(datas[43]);
		if (!datas[44].isEmpty())
			damPar.PolyRegression.E.A00 = Double.parseDouble(datas[44]);
		if (!datas[45].isEmpty())
			damPar.PolyRegression.E.A10 = Double.parseDouble(datas[45]);
		if (!datas[46].isEmpty())
			damPar.PolyRegression.E.A01 = Double.parseDouble(datas[46]);
		if (!datas[47].isEmpty())
			damPar.PolyRegression.E.A11 = Double.parseDouble(datas[47]);
		if (!datas[48].isEmpty())
			damPar.PolyRegression.U.A00 = Double.parseDouble(datas[48]);
		// Index 49 goes to A01 and index 50 to A10, matching the order getQrCodeParams writes for
		// the U row.
		if (!datas[49].isEmpty())
			damPar.PolyRegression.U.A01 = Double.parseDouble(datas[49]);
		if (!datas[50].isEmpty())
			damPar.PolyRegression.U.A10 = Double.parseDouble(datas[50]);
		if (!datas[51].isEmpty())
			damPar.PolyRegression.U.A11 = Double.parseDouble(datas[51]);
		if (!datas[52].isEmpty())
			damPar.FPs.setDX(Double.parseDouble(datas[52]));
		if (!datas[53].isEmpty())
			damPar.FPs.setDY(Double.parseDouble(datas[53]));
		if (!datas[54].isEmpty())
			damPar.FPs.setK(Double.parseDouble(datas[54]));
		if (!datas[55].isEmpty())
			damPar.FPs.setT(Double.parseDouble(datas[55]));
		if (!datas[56].isEmpty())
			damPar.TFPs.setDX(Double.parseDouble(datas[56]));
		if (!datas[57].isEmpty())
			damPar.TFPs.setDY(Double.parseDouble(datas[57]));
		if (!datas[58].isEmpty())
			damPar.TFPs.setK(Double.parseDouble(datas[58]));
		if (!datas[59].isEmpty())
			damPar.TFPs.setT(Double.parseDouble(datas[59]));
		if (!datas[60].isEmpty())
			damPar.TFPs.setX0(Double.parseDouble(datas[60]));
		if (!datas[61].isEmpty())
			damPar.TFPs.setY0(Double.parseDouble(datas[61]));
		if (!datas[62].isEmpty())
			damPar.FFPs.setDX(Double.parseDouble(datas[62]));
		if (!datas[63].isEmpty())
			damPar.FFPs.setDY(Double.parseDouble(datas[63]));
		if (!datas[64].isEmpty())
			damPar.FFPs.setK(Double.parseDouble(datas[64]));
		if (!datas[65].isEmpty())
			damPar.FFPs.setT(Double.parseDouble(datas[65]));
		if (!datas[66].isEmpty())
			damPar.FFPs.setX0(Double.parseDouble(datas[66]));
		if (!datas[67].isEmpty())
			damPar.FFPs.setY0(Double.parseDouble(datas[67]));
		if (!datas[68].isEmpty())
			damPar.PolyFit.N.OriRso = Double.parseDouble(datas[68]);
		if (!datas[69].isEmpty())
			damPar.PolyFit.N.OriCsni = Double.parseDouble(datas[69]);
		if (!datas[70].isEmpty())
			damPar.PolyFit.N.R = Double.parseDouble(datas[70]);
		if (!datas[71].isEmpty())
			damPar.PolyFit.N.A1 = Double.parseDouble(datas[71]);
		if (!datas[72].isEmpty())
			damPar.PolyFit.N.A2 = Double.parseDouble(datas[72]);
		if (!datas[73].isEmpty())
			damPar.PolyFit.N.A3 = Double.parseDouble(datas[73]);
		if (!datas[74].isEmpty())
			damPar.PolyFit.N.A4 = Double.parseDouble(datas[74]);
		if (!datas[75].isEmpty())
			damPar.PolyFit.N.A5 = Double.parseDouble(datas[75]);
		if (!datas[76].isEmpty())
			damPar.PolyFit.E.OriRso = Double.parseDouble(datas[76]);
		if (!datas[77].isEmpty())
			damPar.PolyFit.E.OriCsni = Double.parseDouble(datas[77]);
		if (!datas[78].isEmpty())
			damPar.PolyFit.E.R = Double.parseDouble(datas[78]);
		if (!datas[79].isEmpty())
			damPar.PolyFit.E.A1 = Double.parseDouble(datas[79]);
		if (!datas[80].isEmpty())
			damPar.PolyFit.E.A2 = Double.parseDouble(datas[80]);
		if (!datas[81].isEmpty())
			damPar.PolyFit.E.A3 = Double.parseDouble(datas[81]);
		if (!datas[82].isEmpty())
			damPar.PolyFit.E.A4 = Double.parseDouble(datas[82]);
		if (!datas[83].isEmpty())
			damPar.PolyFit.E.A5 = Double.parseDouble(datas[83]);
		if (!datas[84].isEmpty())
			damPar.HPs.setA(Double.parseDouble(datas[84]));
		if (!datas[85].isEmpty())
			damPar.HPs.setB(Double.parseDouble(datas[85]));
		if (!datas[86].isEmpty())
			damPar.HPs.setC(Double.parseDouble(datas[86]));
		if (!datas[87].isEmpty())
			damPar.HPs.setD(Double.parseDouble(datas[87]));
		if (!datas[88].isEmpty())
			damPar.HPs.setE(Double.parseDouble(datas[88]));
		if (!datas[89].isEmpty())
			damPar.HPs.setF(Double.parseDouble(datas[89]));
		if (!datas[90].isEmpty())
			damPar.HPs.setX0(Double.parseDouble(datas[90]));
		if (!datas[91].isEmpty())
			damPar.HPs.setY0(Double.parseDouble(datas[91]));
		if (!datas[92].isEmpty())
			damPar.THPs.setH0(Double.parseDouble(datas[92]));
		if (!datas[93].isEmpty())
			damPar.THPs.setKb(Double.parseDouble(datas[93]));
		if (!datas[94].isEmpty())
			damPar.THPs.setKl(Double.parseDouble(datas[94]));
		if (!datas[95].isEmpty())
			damPar.THPs.setN0(Double.parseDouble(datas[95]));
		if (!datas[96].isEmpty())
			damPar.THPs.setE0(Double.parseDouble(datas[96]));
		if (!datas[97].isEmpty())
			damPar.FHPs.setH0(Double.parseDouble(datas[97]));
		if (!datas[98].isEmpty())
			damPar.FHPs.setKb(Double.parseDouble(datas[98]));
		if (!datas[99].isEmpty())
			damPar.FHPs.setKl(Double.parseDouble(datas[99]));
		if (!datas[100].isEmpty())
			damPar.FHPs.setB0(Double.parseDouble(datas[100]));
		// Index 101 is the last one read, which is why at least 102 fields are needed.
		if (!datas[101].isEmpty())
			damPar.FHPs.setL0(Double.parseDouble(datas[101]));

		return damInfo;
	}
}
