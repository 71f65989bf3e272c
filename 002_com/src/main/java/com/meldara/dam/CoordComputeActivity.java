/*
 * Lets the user enter a point in one of three coordinate forms on a source side and a destination
 * side, and converts it in either direction with a CoordinateConverter built from a ZHDDatumPar
 * passed in the launching intent. Each side has a spinner whose position (0, 1 or 2) sets the
 * input rules and labels through switchSrcView/switchDstView. computeSrcToDst and computeDstToSrc
 * branch on both spinner positions to pick converter calls, then write the result into the
 * opposite side's fields. Fields can also be filled from the current GPS fix or from a point
 * picked in a .dtl file through PickPointActivity, with openFileIsSrc remembering which side
 * asked. initView runs first: it wires the views and then builds the converter.
 */
package com.meldara.dam;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.coordinatemanager.model.DtlInfo;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FileManagerActivity;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;

public class CoordComputeActivity extends AppActivity{

    /**
     * Never set to true in this class, so initData hides both map-pick icons.
     */
    private boolean isCanMap =false;
    private Button bt_toSrc;
    private Button bt_toDst;
    /**
     * Static; assigned from DamManage in initView before initData uses it to find the CSV
     * directory passed to the converter.
     */
    private static DirectoryManager mInternalDirectoryManager;

    private EditTextHelper et_srcB;
    private EditTextHelper et_srcL;
    private EditTextHelper et_srcH;
    private TextView tv_srcB;
    private TextView tv_srcL;
    private TextView tv_srcH;
    private EditTextHelper et_dstB;
    private EditTextHelper et_dstL;
    private EditTextHelper et_dstH;
    private TextView tv_dstB;
    private TextView tv_dstL;
    private TextView tv_dstH;
    private ImageView iv_map_pick_1;
    private ImageView iv_gps_pick_1;
    private ImageView iv_file_pick_1;
    private ImageView iv_map_pick_2;
    private ImageView iv_gps_pick_2;
    private ImageView iv_file_pick_2;
    private Spinner sp_src, sp_dst;
    /**
     * Extras key under which openFile passes the picked File to PickPointActivity.
     */
    public static final String FILE_NAME = "file";
    /**
     * Created in initData only when the intent's extras hold a ZHDDatumPar under
     * "ZHDDatumPar_key"; both compute methods call it.
     */
    private CoordinateConverter convertor;
    /**
     * Side the file picker was opened for; set in openFile and read in onResult after
     * PickPointActivity returns, so it must not change between the two.
     */
    private boolean openFileIsSrc = true;
    private Object[] argObj;

    /**
     * One listener serves the two compute buttons and all six pick icons and dispatches on view
     * id. Icons ending in 1 belong to the source side and icons ending in 2 to the destination
     * side.
     */
    private View.OnClickListener bt_click =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_down) {
                computeSrcToDst();
            } else if (v.getId() == R.id.bt_up) {
                computeDstToSrc();
            } else if (v.getId() == R.id.compute_map_pick_1) {
                // With isCanMap false these icons are hidden; if they are shown, a tap only closes
                // the activity.
                finish();
            } else if (v.getId() == R.id.compute_gps_pick_1) {
                srcGetGps();
            } else if (v.getId() == R.id.compute_file_pick_1) {
                openFile(true);
            } else if (v.getId() == R.id.compute_map_pick_2) {
                finish();
            } else if (v.getId() == R.id.compute_gps_pick_2) {
                dstGetGps();
            } else if (v.getId() == R.id.compute_file_pick_2) {
                openFile(false);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; super still runs for every item.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters here: the toolbar becomes the action bar before that bar is configured, the
     * directory manager is fetched before initData reads it, and initViewMenu must run before
     * initData because initData changes the map icons' visibility.
     */
    @Override
    protected void initView() {
        mToolbar=(Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ref_view_compute));

        mInternalDirectoryManager = DamManage.getDirectoryManager();
        initViewMenu();
        initData();
    }

    /**
     * Portrait and landscape share one layout.
     */
    @Override
    protected int getPortraitLayoutId() {
        return R.layout.coord_compute;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.coord_compute;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Reads the datum parameters from the launching intent and builds the converter. An empty
     * extras bundle leaves convertor unset. A missing ZHDDatumPar also leaves it unset and returns
     * before the map-icon step.
     */
    private void initData(){
        Bundle bundle=getIntent().getExtras();
        if (bundle.size()>0){
            ZHDDatumPar datumPar = (ZHDDatumPar) bundle.getSerializable("ZHDDatumPar_key");
            if (datumPar==null){
                return;
            }
            // The converter receives the directory path resolved for the CSV file resource.
            String path=mInternalDirectoryManager.getFilePath(R.string.diretory_file_csv);
            convertor=new CoordinateConverter(datumPar,path);
        }
        if (!isCanMap){
            iv_map_pick_1.setVisibility(View.GONE);
            iv_map_pick_2.setVisibility(View.GONE);
        }
    }
    /**
     * Binds every view, attaches bt_click, wraps the six edit texts in EditTextHelper and fills
     * both spinners from the coor_system_input_type array.
     */
    private void initViewMenu(){
        iv_map_pick_1=(ImageView) findViewById(R.id.compute_map_pick_1);
        iv_gps_pick_1=(ImageView) findViewById(R.id.compute_gps_pick_1);
        iv_file_pick_1=(ImageView) findViewById(R.id.compute_file_pick_1);
        iv_map_pick_2=(ImageView) findViewById(R.id.compute_map_pick_2);
        iv_gps_pick_2=(ImageView) findViewById(R.id.compute_gps_pick_2);
        iv_file_pick_2=(ImageView) findViewById(R.id.compute_file_pick_2);
        iv_map_pick_1.setOnClickListener(bt_click);
        iv_gps_pick_1.setOnClickListener(bt_click);
        iv_file_pick_1.setOnClickListener(bt_click);
        iv_map_pick_2.setOnClickListener(bt_click);
        iv_gps_pick_2.setOnClickListener(bt_click);
        iv_file_pick_2.setOnClickListener(bt_click);

        tv_srcB=(TextView) findViewById(R.id.input_srcB_tv);
        tv_srcL=(TextView) findViewById(R.id.input_srcL_tv);
        tv_srcH=(TextView) findViewById(R.id.input_srcH_tv);
        tv_dstB=(TextView) findViewById(R.id.input_dstB_tv);
        tv_dstL=(TextView) findViewById(R.id.input_dstL_tv);
        tv_dstH=(TextView) findViewById(R.id.input_dstH_tv);

        et_srcB=new EditTextHelper((EditText)findViewById(R.id.input_srcB));
        et_srcH=new EditTextHelper((EditText)findViewById(R.id.input_srcH));
        // Height takes any double on both sides; only the B and L fields change rules when a
        // spinner changes.
        et_srcH.setInput(EditTextHelper.InputType.doubleNumber);
        et_srcL=new EditTextHelper((EditText)findViewById(R.id.input_srcL));

        et_dstB=new EditTextHelper((EditText)findViewById(R.id.input_dstB));
        et_dstH=new EditTextHelper((EditText)findViewById(R.id.input_dstH));
        et_dstH.setInput(EditTextHelper.InputType.doubleNumber);
        et_dstL=new EditTextHelper((EditText)findViewById(R.id.input_dstL));

        // One adapter serves both spinners, so a given position names the same array entry on
        // either side.
        String[] strs=getResources().getStringArray(R.array.coor_system_input_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,strs);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_src=(Spinner)findViewById(R.id.sp_type1);
        sp_src.setAdapter(adapter);
        sp_src.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switchSrcView(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Defaults: the source starts at position 0 and the destination at position 2.
        sp_src.setSelection(0);

        sp_dst=(Spinner)findViewById(R.id.sp_type2);
        sp_dst.setAdapter(adapter);
        sp_dst.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switchDstView(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_dst.setSelection(2);

        bt_toDst=(Button)findViewById(R.id.bt_down);
        bt_toDst.setOnClickListener(bt_click);
        bt_toSrc=(Button)findViewById(R.id.bt_up);
        bt_toSrc.setOnClickListener(bt_click);

    }
    /**
     * Applies the input rules, labels and GPS-icon visibility for a source spinner position; a
     * position outside 0–2 changes nothing. onResult also calls it directly so the rules are in
     * place before fields are filled.
     */
    private void switchSrcView(int position) {
        switch (position) {
            // Position 0 uses the helper's latitude and longitude input types, whose values the
            // compute methods later read with getlatitude/getlongitude.
            case 0:
                et_srcB.setInput(EditTextHelper.InputType.latitude);
                et_srcL.setInput(EditTextHelper.InputType.longitude);
                tv_srcB.setText(R.string.input_B);
                tv_srcL.setText(R.string.input_L);
                tv_srcH.setText(R.string.input_H);
                iv_gps_pick_1.setVisibility(View.VISIBLE);
                break;
            // Position 1 takes plain numbers bounded to -90..90 for B and -180..180 for L. The
            // compute paths treat these as degrees and turn them into radians with Math.toRadians
            // or PI/180.
            case 1:
                et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcB.setMaxValue(90.0);
                et_srcB.setMinValue(-90.0);
                et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcL.setMaxValue(180.0);
                et_srcL.setMinValue(-180.0);
                tv_srcB.setText(R.string.input_B);
                tv_srcL.setText(R.string.input_L);
                tv_srcH.setText(R.string.input_H);
                iv_gps_pick_1.setVisibility(View.VISIBLE);
                break;
            // Position 2 is a plane form. The bounds widen to ±Double.MAX_VALUE so the position 1
            // limits don't carry over, the labels switch to x/y/h, and the GPS icon is hidden
            // because srcGetGps fills nothing for this position.
            case 2:
                et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcB.setMaxValue(Double.MAX_VALUE);
                et_srcB.setMinValue(-Double.MAX_VALUE);
                et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcL.setMaxValue(Double.MAX_VALUE);
                et_srcL.setMinValue(-Double.MAX_VALUE);
                tv_srcB.setText(R.string.input_x);
                tv_srcL.setText(R.string.input_y);
                tv_srcH.setText(R.string.input_h);
                iv_gps_pick_1.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Mirrors switchSrcView for the destination fields and the second GPS icon. Both must stay in
     * step because the compute methods give each position the same meaning on either side.
     */
    private void switchDstView(int position) {
        switch (position) {
            case 0:
                et_dstB.setInput(EditTextHelper.InputType.latitude);
                et_dstL.setInput(EditTextHelper.InputType.longitude);
                tv_dstB.setText(R.string.input_B);
                tv_dstL.setText(R.string.input_L);
                tv_dstH.setText(R.string.input_H);
                iv_gps_pick_2.setVisibility(View.VISIBLE);
                break;
            case 1:
                et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstB.setMaxValue(90.0);
                et_dstB.setMinValue(-90.0);
                et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstL.setMaxValue(180.0);
                et_dstL.setMinValue(-180.0);
                tv_dstB.setText(R.string.input_B);
                tv_dstL.setText(R.string.input_L);
                tv_dstH.setText(R.string.input_H);
                iv_gps_pick_2.setVisibility(View.VISIBLE);
                break;
            case 2:
                et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstB.setMaxValue(Double.MAX_VALUE);
                et_dstB.setMinValue(-Double.MAX_VALUE);
                et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstL.setMaxValue(Double.MAX_VALUE);
                et_dstL.setMinValue(-Double.MAX_VALUE);
                tv_dstB.setText(R.string.input_x);
                tv_dstL.setText(R.string.input_y);
                tv_dstH.setText(R.string.input_h);
                iv_gps_pick_2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Converts the source fields into the destination fields. It branches first on the source
     * position to decide how inputs are read, then on the destination position: position 2 goes
     * through blhToXyh and any other through srcToDst. When the destination is position 1, radians
     * are turned into degrees afterwards. The three result values are written to the destination
     * fields at the end.
     */
    private void computeSrcToDst(){
        double[] resultBLH = new double[3];
        // Only B and L are checked for empty text; H is read either way.
        if (et_srcB.getText().equals("") || et_srcL.getText().equals("")){
            Toast.makeText(this, getString(R.string.toast_no_src_input), Toast.LENGTH_SHORT).show();
            return;
        }switch (sp_src.getSelectedItemPosition()) {
            case 0:
                switch (sp_dst.getSelectedItemPosition()) {
                    case 2:
                        // Source position 0 values come from getlatitude/getlongitude and are
                        // passed on without unit conversion.
                        convertor.blhToXyh(et_srcB.getlatitude(), et_srcL.getlongitude(),et_srcH.getDoubleValue(),resultBLH);
                        break;
                    default:
                        // Both fall-through destination positions share this srcToDst call; only
                        // position 1 gets the degree conversion below.
                        double[] douBLH={et_srcB.getlatitude(), et_srcL.getlongitude(),et_srcH.getDoubleValue()};
                        convertor.srcToDst(douBLH,resultBLH);
                        switch (sp_dst.getSelectedItemPosition()) {
                            case 1:
                                // Radians to degrees for destination position 1: for example
                                // 0.5236 becomes (0.5236 × 180) / 3.1416 ≈ 30.0.
                                resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                        }
                        break;
                    }
                break;
            case 1:
                switch (sp_dst.getSelectedItemPosition()) {
                    case 2:
                        // Degrees from position 1 become radians before projecting; for example 30
                        // becomes about 0.5236.
                        convertor.blhToXyh(Math.toRadians(et_srcB.getDoubleValue()), Math.toRadians(et_srcL.getDoubleValue()),et_srcH.getDoubleValue(),resultBLH);
                        break;
                    default:
                        // This path uses the three-double srcToDst overload and gives it the
                        // values as typed.
                        convertor.srcToDst(et_srcB.getDoubleValue(), et_srcL.getDoubleValue(),et_srcH.getDoubleValue(),resultBLH);
                        switch (sp_dst.getSelectedItemPosition()) {
                            case 1:
                                resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                        }
                        break;
                    }
                break;
            case 2:
                double[] xy=new double[3];
                // A plane source is first reversed into geodetic values in xy. The L field is
                // passed before the B field.
                convertor.xyzProjectionReverse(et_srcL.getDoubleValue(),et_srcB.getDoubleValue(),et_srcH.getDoubleValue(),xy);
                switch (sp_dst.getSelectedItemPosition()) {
                    case 2:
                        convertor.blhToXyh(xy[0],xy[1],xy[2],resultBLH);
                        break;
                    default:
                        convertor.srcToDst(xy, resultBLH);
                        switch (sp_dst.getSelectedItemPosition()) {
                            case 1:
                                resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                        }
                        break;
                    }
                break;
            default:
                break;
        }
        // A plane destination gets resultBLH[1] in the B field and resultBLH[0] in the L field,
        // formatted with %f to six decimals (1234.5 shows as 1234.500000). The other positions get
        // the full String.valueOf text.
        if (sp_dst.getSelectedItemPosition()==2){
            et_dstB.setDefaultText(String.format("%f", resultBLH[1]));
            et_dstL.setDefaultText(String.format("%f", resultBLH[0]));
        }else {
            et_dstB.setDefaultText(String.valueOf(resultBLH[0]));
            et_dstL.setDefaultText(String.valueOf(resultBLH[1]));
        }
        // Height is formatted with %f on every path.
        et_dstH.setDefaultText(String.format("%f", resultBLH[2]));
    }
    /**
     * Converts the destination fields back into the source fields. It branches first on the
     * destination position and then on the source position, and writes the result into the source
     * fields with the same swapped order and formatting rules as computeSrcToDst.
     */
    private void computeDstToSrc(){
        double[] resultBLH = new double[3];
        if (et_dstB.getText().equals("") || et_dstL.getText().equals("")){
            Toast.makeText(this, getString(R.string.toast_no_input), Toast.LENGTH_SHORT).show();
            return;
        }switch (sp_dst.getSelectedItemPosition()) {
            case 0:
                    switch (sp_src.getSelectedItemPosition()) {
                        case 2:
                            // Destination position 0 values go straight from
                            // getlatitude/getlongitude into dstBLHToSrcXyz when the source is
                            // plane, and into dstToSrc otherwise.
                            convertor.dstBLHToSrcXyz(et_dstB.getlatitude(), et_dstL.getlongitude(),et_dstH.getDoubleValue(), resultBLH);
                            break;
                        default:
                            double[]srcblh = new double[] {et_dstB.getlatitude(), et_dstL.getlongitude(),et_dstH.getDoubleValue()};
                            convertor.dstToSrc(srcblh,resultBLH);
                            switch (sp_src.getSelectedItemPosition()) {
                                case 1:
                                    resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                    resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                            }
                            break;
                    }
                break;
            case 1:
                switch (sp_src.getSelectedItemPosition()) {
                    case 2:
                        // Destination position 1 degrees are turned into radians by PI/180 before
                        // either converter call; for example 45 becomes about 0.7854.
                        double srcB = (et_dstB.getDoubleValue()*Math.PI)/180;
                        double srcL = (et_dstL.getDoubleValue()*Math.PI)/180;
                        double srcH = et_dstH.getDoubleValue();
                        convertor.dstBLHToSrcXyz(srcB,srcL, srcH, resultBLH);
                        break;
                    default:
                        double[]srcblh = new double[] {(et_dstB.getDoubleValue()*Math.PI)/180,(et_dstL.getDoubleValue()*Math.PI)/180, et_dstH.getDoubleValue()};
                        convertor.dstToSrc(srcblh,resultBLH);
                        switch (sp_src.getSelectedItemPosition()) {
                            case 1:
                                resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                        }
                        break;
                }
                break;
            case 2:
                switch (sp_src.getSelectedItemPosition()) {
                    case 2:
                        // A plane destination is read L field first, then B field, and xyzToBLH
                        // turns it into geodetic values; this branch makes no dstToSrc call.
                        convertor.xyzToBLH(et_dstL.getDoubleValue(), et_dstB.getDoubleValue(), et_dstH.getDoubleValue(), resultBLH);
                        // The three inputs are passed as copied doubles, so writing the projection
                        // back into the same resultBLH array does not disturb them.
                        convertor.blhProjection(resultBLH[0],resultBLH[1],resultBLH[2],resultBLH);
                        break;
                    default:
                        convertor.xyzToBLH(et_dstL.getDoubleValue(), et_dstB.getDoubleValue(), et_dstH.getDoubleValue(), resultBLH);
                        switch (sp_src.getSelectedItemPosition()) {
                            case 1:
                                resultBLH[0] = (resultBLH[0] * 180) / Math.PI;
                                resultBLH[1] = (resultBLH[1] * 180) / Math.PI;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Same write-back rule as the forward direction: for a plane source, index 1 fills B and
        // index 0 fills L.
        if (sp_src.getSelectedItemPosition()==2){
            et_srcB.setDefaultText(String.format("%f", resultBLH[1]));
            et_srcL.setDefaultText(String.format("%f", resultBLH[0]));
        }else {
            et_srcB.setDefaultText(String.valueOf(resultBLH[0]));
            et_srcL.setDefaultText(String.valueOf(resultBLH[1]));
        }
        et_srcH.setDefaultText(String.format("%f", resultBLH[2]));
    }
    /**
     * Fills the source fields from GpsManager's current point, but only when the point exists and
     * is positioned. Position 0 gets the raw B and L. Position 1 gets them through Math.toDegrees,
     * so 0.5236 shows as about 30.0. Position 2 is left untouched. Without a fix a short toast is
     * shown instead.
     */
    private void srcGetGps(){
        GpsPoint point=GpsManager.getInstance().getCurrentPoint();
        if (point!=null &&point.isPositioned()) {
            if (sp_src.getSelectedItemPosition() == 0) {
                et_srcB.setDefaultText(String.valueOf(point.B));
                et_srcL.setDefaultText(String.valueOf(point.L));
                et_srcH.setDefaultText(String.format("%f", point.H));
            } else if (sp_src.getSelectedItemPosition() == 1) {
                et_srcB.setDefaultText(String.valueOf(Math.toDegrees(point.B)));
                et_srcL.setDefaultText(String.valueOf(Math.toDegrees(point.L)));
                et_srcH.setDefaultText(String.format("%f", point.H));
            }
        }else ToastHelper.showShortToast(R.string.toast_no_gps_datasource);
    }

    /**
     * Destination counterpart of srcGetGps, with the same rules for each position and the same
     * toast when there is no fix.
     */
    private void dstGetGps(){
        GpsPoint point=GpsManager.getInstance().getCurrentPoint();
        if (point!=null &&point.isPositioned()) {
            if (sp_dst.getSelectedItemPosition() == 0) {
                et_dstB.setDefaultText(String.valueOf(point.B));
                et_dstL.setDefaultText(String.valueOf(point.L));
                et_dstH.setDefaultText(String.format("%f", point.H));
            } else if (sp_dst.getSelectedItemPosition() == 1) {
                et_dstB.setDefaultText(String.valueOf(Math.toDegrees(point.B)));
                et_dstL.setDefaultText(String.valueOf(Math.toDegrees(point.L)));
                et_dstH.setDefaultText(String.format("%f", point.H));
            }
        }else ToastHelper.showShortToast(R.string.toast_no_gps_datasource);
    }

    /**
     * Opens a single-select file picker limited to .dtl files; the tool is registered in
     * FilePickHelper before it is shown. When a file is picked, the first one goes to
     * PickPointActivity with request code 102, and the answer returns through onActivityResult.
     */
    private void openFile(boolean isSrc){
        // Recorded before the picker opens so onResult knows which side to fill.
        this.openFileIsSrc= isSrc;
        FilePickTool tool= new FilePickTool(DamManage.getDirectoryManager());
        FilePickHelper.setFilePickTool(tool);
        tool.setMode(FilePickTool.SINGLE_SELECT);
        tool.setExtensions("dtl");
        tool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
            @Override
            public void onFilePicked(File[] files) {
                // A cancelled or empty pick does nothing, so the fields keep their values.
                if (files == null || files.length == 0)
                    return;
                Intent intent=new Intent(CoordComputeActivity.this,PickPointActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(FILE_NAME,files[0]);
                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
            }
        });
        tool.showFilePick(this, FileManagerActivity.class);

    }

    /**
     * Handles only request code 102 and ignores a null data intent. The picked point and its
     * spinner position come from the "resultObject" and "resultPosition" extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==102){
            if (data!=null) {
                Bundle bundle = data.getExtras();
                DtlInfo dtlInfo=(DtlInfo)bundle.getSerializable("resultObject");
                onResult(dtlInfo,bundle.getInt("resultPosition"));
            }
        }
    }

    /**
     * Fills the side chosen by openFileIsSrc from the picked point. The spinner moves to the
     * returned position, and the view switch is also called directly so the input rules and labels
     * are set before values are written. Positions 0 and 1 use B, L and H, with position 1 turning
     * B and L into degrees. Position 2 uses x, y and h with %f formatting. Any other position
     * writes no values.
     */
    public void onResult(DtlInfo dtlInfo,int resultPosition){
        int resultPosIndex = Integer.valueOf(resultPosition);
        if (openFileIsSrc) {
            sp_src.setSelection(resultPosIndex);
            switchSrcView(resultPosIndex);
            switch (resultPosIndex) {
                case 0:
                    et_srcB.setDefaultText(String.valueOf(dtlInfo.B));
                    et_srcL.setDefaultText(String.valueOf(dtlInfo.L));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 1:
                    et_srcB.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.B)));
                    et_srcL.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.L)));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 2:
                    // Unlike the computed write-back, x goes straight into the B field and y into
                    // the L field.
                    et_srcB.setDefaultText(String.format("%f", dtlInfo.x));
                    et_srcL.setDefaultText(String.format("%f", dtlInfo.y));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.h));
                    break;
                default:
                    break;
            }
        }else{
            sp_dst.setSelection(resultPosIndex);
            switchDstView(resultPosIndex);
            switch (resultPosIndex) {
                case 0:
                    et_dstB.setDefaultText(String.valueOf(dtlInfo.B));
                    et_dstL.setDefaultText(String.valueOf(dtlInfo.L));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 1:
                    et_dstB.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.B)));
                    et_dstL.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.L)));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 2:
                    et_dstB.setDefaultText(String.format("%f", dtlInfo.x));
                    et_dstL.setDefaultText(String.format("%f", dtlInfo.y));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.h));
                    break;
                default:
                    break;
            }
        }
    }

}
