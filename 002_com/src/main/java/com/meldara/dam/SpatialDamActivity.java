/*
 * Lets the user build or edit a spatial reference record (DamInfo) through seven tabbed form pages
 * and save it as a .dam file. initView reads the launch extras to decide whether the record is
 * loaded from a path, taken from a scanned QR payload or started blank, then builds the tabs in
 * initFragment and wires the OK button in initActivity. Each page is an IFormSubmit kept in forms,
 * so checkModify and saved(String) can flush every page into the shared record in tab order.
 * Leaving with changes goes through a save prompt. A save commits the file, broadcasts a refresh
 * and finishes with the new name as the result.
 */
package com.meldara.dam;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.DialogHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.TabVPages;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.view.DamOptionsFragment;
import com.meldara.coordinatemanager.view.ElevationFittingFragment;
import com.meldara.coordinatemanager.view.EllipsoidFragment;
import com.meldara.coordinatemanager.view.EllipsoidTransformFragment;
import com.meldara.coordinatemanager.view.FlatTransformFragment;
import com.meldara.coordinatemanager.view.IFormSubmit;
import com.meldara.coordinatemanager.view.IParentActivityLisyener;
import com.meldara.coordinatemanager.view.PlaneGridFragment;
import com.meldara.coordinatemanager.view.ProjectionFragment;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FileManagerActivity;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpatialDamActivity extends AppActivity implements IFormSubmit, IParentActivityLisyener {
    private FragmentManager fm;
    private TabVPages tabPages;
    private EllipsoidFragment ellipsoidFragment = null;
    private ProjectionFragment projectionFragment = null;
    private EllipsoidTransformFragment ellipsoidTransformFragment = null;
    private FlatTransformFragment flatTransformFragment = null;
    private ElevationFittingFragment elevationFittingFragment = null;
    private PlaneGridFragment planeGridFragment = null;

    private DamOptionsFragment damOptionsFragment = null;
    /**
     * Holds the seven pages in the same order as the tabs; checkModify and saved(String) walk this
     * list.
     */
    private List<IFormSubmit> forms;

    /**
     * Record that all pages edit; stays null for a blank new record until getDamInfo creates it.
     */
    private DamInfo damInfo;
    /**
     * Read by the save dialog's cancel button to decide whether the activity also closes.
     */
    private boolean isReturn; //是否退出
    private boolean isNew = true; //是否为新建
    private boolean canEdit = true; //是否可以编辑
    private boolean canModifyName = false; //是否可以修改名称
    /**
     * Static, so it is shared by every instance; initView assigns it before initFragment reads it.
     */
    private static DirectoryManager mInternalDirectoryManager;
    /**
     * Path of the .dam file being edited, from the "diretory_layout_ref" extra; null means a new
     * record.
     */
    private String refPath;

    /**
     * Result code used when leaving without saving, paired with the DEFAULT_SELECT_DAM_NAME extra
     * that carries the record's current name.
     */
    public static final int DEFAULT_DAM_NAME_RESULT_CODE = 22;
    public static final String DEFAULT_SELECT_DAM_NAME = "default_dam_select";
    public static final String CAN_MODIFY_DAM_NAME = "can_modify_dam_name";
    private DamInfo mScanDamInfo;

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras, since bundle is used without a null
        // check.
        refPath = bundle.getString("diretory_layout_ref");
        if (refPath != null) {

            getSupportActionBar().setTitle(getString(R.string.modify_ref_view_title));
            this.isNew = false;
            damInfo = new DamInfo(refPath);
            // A missing "isTrue" extra reads as false, so a loaded record is read-only unless the
            // caller passes true.
            canEdit = bundle.getBoolean("isTrue");
            canModifyName = bundle.getBoolean(CAN_MODIFY_DAM_NAME);
        } else {
            getSupportActionBar().setTitle(getString(R.string.new_ref_view_title));
        }

        // A scanned record marks the activity as not new and, being applied after the path branch,
        // replaces any record loaded from refPath.
        mScanDamInfo = (DamInfo) bundle.getSerializable("scan_qr_code_info");
        if (mScanDamInfo != null) {
            this.isNew = false;
        }

        if (mScanDamInfo != null) {
            getSupportActionBar().setTitle(getString(R.string.new_ref_view_title));
            damInfo = mScanDamInfo;
        }

        // Must run before initFragment, which reads the directory manager for file paths and grid
        // file names.
        mInternalDirectoryManager = DamManage.getDirectoryManager();
        this.fm = getSupportFragmentManager();
        View view = this.findViewById(R.id.tab_vpages);
        tabPages = new TabVPages(view, fm);
        // Tabs are built before initActivity wires the OK button.
        initFragment();

        initActivity();
    }


    @Override
    protected int getPortraitLayoutId() {
        return R.layout.dam;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.dam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化界面
     */
    private void initFragment() {
        // Pages are added to tabPages and forms in the same order, so forms matches the tab order.
        forms = new ArrayList<IFormSubmit>();
        ellipsoidFragment = new EllipsoidFragment();
        //椭球
        tabPages.addPage(R.string.spatial_ref_title_ellipsoid, ellipsoidFragment);
        forms.add(ellipsoidFragment);
        //投影
        projectionFragment = new ProjectionFragment();
        tabPages.addPage(R.string.spatial_ref_title_project, projectionFragment);
        forms.add(projectionFragment);
        //七参数
        ellipsoidTransformFragment = new EllipsoidTransformFragment();
        tabPages.addPage(R.string.spatial_ref_title_seven_translator, ellipsoidTransformFragment);
        forms.add(ellipsoidTransformFragment);
        //四参数
        flatTransformFragment = new FlatTransformFragment();
        tabPages.addPage(R.string.spatial_ref_title_four_translator, flatTransformFragment);
        forms.add(flatTransformFragment);
        //高程拟合
        elevationFittingFragment = new ElevationFittingFragment();
        tabPages.addPage(R.string.spatial_ref_title_height_fitting, elevationFittingFragment);
        forms.add(elevationFittingFragment);
        //平面格网校正
        planeGridFragment = new PlaneGridFragment();
        tabPages.addPage(R.string.spatial_ref_title_plane_grid, planeGridFragment);
        forms.add(planeGridFragment);
        //选项设置
        damOptionsFragment = new DamOptionsFragment();
        tabPages.addPage(R.string.spatial_ref_title_option, damOptionsFragment);
        forms.add(damOptionsFragment);

        Bundle args = new Bundle();
        args.putString("ellipse_csv_path", mInternalDirectoryManager.getFilePath(R.string.diretory_file_csv));
        GpsPoint gpsPoint = GpsManager.getInstance().getCurrentPoint();

        //设置中央子午线
        args.putDouble("center_log", (gpsPoint == null) ? 0 :Math.toDegrees(gpsPoint.L));

        // Lists files in the reference directory with a GRD or GGF extension and copies them into
        // an array for the fragments.
        List<String> fns = mInternalDirectoryManager.getFileNames(R.string.diretory_layout_ref, new String[]{"GRD", "GGF"});
        String[] grds = new String[fns.size()];
        fns.toArray(grds);

        String dir = mInternalDirectoryManager.getFilePath(R.string.diretory_layout_ref);
        args.putStringArray("gridFileNames", grds);
        args.putString("geodatadirpath", dir);
        args.putStringArray("gridFileNames", grds);
        args.putString("geodatadirpath", dir);
        args.putStringArray("gridFileNames", grds);

        // One shared Bundle is handed to five pages; the seven-parameter and options pages receive
        // no arguments. These must be set before tabPages.show attaches the pages.
        ellipsoidFragment.setArguments(args);
        projectionFragment.setArguments(args);
        flatTransformFragment.setArguments(args);
        elevationFittingFragment.setArguments(args);
        planeGridFragment.setArguments(args);

        tabPages.show();
    }

    private void initActivity() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dam_image_ok);
        // Clicks open the save dialog only when editing is allowed; otherwise they do nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit) {
                    showSavedDialog();
                }
            }
        });
    }

    @Override
    public DamInfo getDamInfo() {
        if (damInfo == null) {
            damInfo = new DamInfo();
        }
        return damInfo;
    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public void saved() {

    }

    @Override
    public boolean isModify() {
        return false;
    }

    public void setcanEdit(boolean bool) {
        canEdit = bool;
    }

    // 判断各个界面是否有修改
    private boolean checkModify() {
        // Starts true for a new record. Each page's saved() runs even after a change is found, so
        // every page still flushes its fields; e.g. isNew false and page 3 modified gives true,
        // and pages 4 to 7 are still saved.
        boolean modify = isNew;
        for (IFormSubmit fSubmit : forms) {
            fSubmit.saved();
            modify = modify ? modify : fSubmit.isModify();
        }
        return modify;
    }

    /**
     * 显示是否保存提示框
     */
    private void showSavedDialog() {
        // Keeps the shown dialog so the button handlers can dismiss it.
        final DialogHelper dialogHelper = new DialogHelper();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_box_title);
        builder.setMessage(R.string.msg_box_new_ref);
        final EditTextHelper et = new EditTextHelper(new EditText(this));
        et.setInput(EditTextHelper.InputType.field);
        et.setEnabled(!canModifyName);

        String defaultVal = damInfo.getName();
        // Strips only the last extension for display: "site.dam" becomes "site", "a.b.dam" becomes
        // "a.b", and a name without a dot is unchanged.
        if (defaultVal != null) {   //去掉后缀名
            int index = defaultVal.lastIndexOf(".");
            if(index != -1){
                defaultVal = defaultVal.substring(0, index);
            }
        }
        et.setDefaultText(defaultVal);
        builder.setView(et.getEditText());
        builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = et.getText().toString();
                // An empty name shows a toast and saves nothing.
                if (newName.length() == 0) {
                    Toast.makeText(SpatialDamActivity.this, getString(R.string.null_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialogHelper.dismiss();
                    saved(newName);
                }
            }
        });

        builder.setNegativeButton(R.string.msg_box_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogHelper.dismiss();
                // Cancel only closes the activity when isReturn is set.
                if (isReturn) {
                    finish();
                }
            }
        });

        // builder.show creates and displays the dialog, which is stored for the dismiss calls
        // above.
        dialogHelper.setDialog(builder.show());
    }


    /**
     * 保存文件
     *
     * @param newName
     */
    private void saved(String newName) {
        // Flushes every page into damInfo before the file is written.
        for (IFormSubmit fSubmit : forms) {
            fSubmit.saved();
        }
        String filepath = "";
        // Appends ".dam" unless it is already there, ignoring case: "Site1" becomes "Site1.dam"
        // and "SITE.DAM" stays.
        if (!newName.toLowerCase(Locale.getDefault()).endsWith(".dam")) {
            newName += ".dam";
        }
        String oldName = getDamInfo().getName();
        String oldPath = getDamInfo().getSpatialPath();
        // A record with no stored path goes into the reference directory; otherwise the old name
        // in the path is swapped, e.g. ".../ref/A.dam" with "B.dam" gives ".../ref/B.dam".
        if (oldPath == null || oldPath.length() == 0) {
            filepath = mInternalDirectoryManager.getFilePath(R.string.diretory_layout_ref) + "/" + newName;
        } else {
            filepath = oldPath.replace(oldName, newName);
        }
        // Writes the record to the computed path.
        damInfo.commit(filepath);
        //发送广播
        Intent intent = new Intent("refreshMessage");
        intent.putExtra("isChange", true);
        sendBroadcast(intent);

        // Ends the activity with RESULT_OK and the saved file name.
        setResultInfo(newName);
    }

    //给返回键设置监听事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with editing allowed and changes present asks save, don't save or cancel; otherwise
        // it returns the current name with DEFAULT_DAM_NAME_RESULT_CODE and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // canEdit is tested first, so read-only records skip checkModify and its page flushes.
            if (canEdit && checkModify()) {
                new AlertDialog.Builder(this).setTitle(R.string.msg_box_title).setMessage(R.string.issavespatialreference).setPositiveButton
                        (R.string.msg_box_saved, dialogIsExitClickListener).setNeutralButton
                        (R.string.msg_box_nosaved, dialogIsExitClickListener).setNegativeButton(R.string.msg_box_cancel, dialogIsExitClickListener).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra(DEFAULT_SELECT_DAM_NAME, damInfo.getName());
                setResult(DEFAULT_DAM_NAME_RESULT_CODE, intent);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by the back key and the home button prompts.
     */
    private DialogInterface.OnClickListener dialogIsExitClickListener = new DialogInterface
            .OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Save goes through the name dialog, which finishes the activity after a
                    // successful save.
                    showSavedDialog();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    // Leaving without saving sets no result, so the caller receives the default
                    // cancelled result.
                    finish();

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_spatial_dam, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button follows the same rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (canEdit && checkModify()) {
                new AlertDialog.Builder(this).setTitle(R.string.msg_box_title).setMessage(R.string.issavespatialreference).setPositiveButton
                        (R.string.msg_box_saved, dialogIsExitClickListener).setNeutralButton
                        (R.string.msg_box_nosaved, dialogIsExitClickListener).setNegativeButton(R.string.msg_box_cancel, dialogIsExitClickListener).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra(DEFAULT_SELECT_DAM_NAME, damInfo.getName());
                setResult(DEFAULT_DAM_NAME_RESULT_CODE, intent);
                finish();
                return false;
            }
        } else if (item.getItemId() == R.id.menu_dam_input) {
            // Import opens a single-file picker limited to .dam files, starting in the reference
            // folder under the main storage path.
            DirectoryManager directoryManager = new DirectoryManager(this);
            FilePickTool filePickTool = new FilePickTool(directoryManager);
            FilePickHelper.setFilePickTool(filePickTool);
            String initPath = directoryManager.getMainPath();
            filePickTool.setParentPath(initPath + File.separator + "HiQSystem" + File.separator + getString(R.string.diretory_layout_ref));
            filePickTool.setMode(FilePickTool.SINGLE_SELECT);
            filePickTool.setExtensions("dam");
            filePickTool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
                @Override
                public void onFilePicked(File[] files) {
                    if (files != null && files.length != 0) {
                        File file = files[0];
                        if (file != null) {
                            String newPath = file.getAbsolutePath();
                            // Only the datum parameters are copied from the picked file; the
                            // current record keeps its own name and path.
                            DamInfo damInfoTemp = new DamInfo(newPath);
                            damInfo.setDatumPar(damInfoTemp.getDatumPar());

                            // Each existing page is re-initialised with the imported parameters so
                            // the tabs show them.
                            if (ellipsoidFragment != null) {
                                ellipsoidFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (projectionFragment != null) {
                                projectionFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (ellipsoidTransformFragment != null) {
                                ellipsoidTransformFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (flatTransformFragment != null) {
                                flatTransformFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (elevationFittingFragment != null) {
                                elevationFittingFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (planeGridFragment != null) {
                                planeGridFragment.init(damInfoTemp.getDatumPar());
                            }
                            if (damOptionsFragment != null) {
                                damOptionsFragment.init(damInfoTemp.getDatumPar());
                            }
                        }
                    }
                }
            });
            filePickTool.showFilePick(this, FileManagerActivity.class);
        }
        // Also reached after the import branch, so the superclass sees that item too.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onParentActivityClick(int m_num, ZHDDatumPar params, int requestCode) {
        // 七参数计算跳转
        Intent intent = new Intent(this, ParamComputeActivity.class);
        Bundle bundle = new Bundle();
        if (requestCode != -1) {
            bundle.putInt("diretory_layout_ref", requestCode);
        }
        bundle.putInt("m_num", m_num);
        bundle.putSerializable("ZHDDatumPar_key", params);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1002 for request 2001 replaces the record's datum parameters; the pages are
        // not re-initialised here.
        if (resultCode == 1002 && requestCode == 2001) {
            ZHDDatumPar datumPar = (ZHDDatumPar) data.getSerializableExtra("haha");
            damInfo.setDatumPar(datumPar);
        }
    }

    /**
     * Sets the new file name as the RESULT_OK payload and closes the activity.
     */
    private void setResultInfo(String name) {
        Intent intent = new Intent();
        intent.putExtra("damNewName", name);
        setResult(RESULT_OK, intent);
        finish();
    }

}
