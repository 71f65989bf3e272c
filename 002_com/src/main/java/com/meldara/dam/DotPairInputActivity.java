/*
 * Lets the user enter or edit one DotPair, which holds a source and a destination coordinate, and
 * returns it to the calling screen. Each coordinate is either latitude/longitude/height or spatial
 * x/y/z. onCreate reads the pair from the intent extras, or creates an empty one when none is
 * given. It then wires two spinners that switch each side's three input fields between radian,
 * degree and rectangular entry, and sets up the save and GPS buttons. saved() copies the fields
 * back into the pair, converting degree entries to radians and writing -1 into the unused
 * coordinate set. The GPS button registers one position listener that averages incoming fixes into
 * the source fields until the requested count is reached.
 */
package com.meldara.dam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinatemanager.model.DotPair;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.SolTypeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DotPairInputActivity extends AppActivity {
    public static final String DOTPAIR_OBJECT="DotPair";
    private   DotPair dot;
    /**
     * True when the intent carried no pair; it makes the save button return through mfinish with
     * result code 100 instead of 103.
     */
    private boolean isNew=false;
    private   TextView tv_srcB,tv_srcL,tv_srcH,tv_dstB,tv_dstL,tv_dstH;
    /**
     * Loaded from R.array.intput_type; spinner positions 0, 1 and 2 select the radian, degree and
     * rectangular cases in the listeners and in saved().
     */
    private String[] strs_type;
    private Spinner sp_type1,sp_type2;
    private   EditTextHelper et_srcB,et_srcL,et_srcH;
    private   EditTextHelper et_dstB,et_dstL,et_dstH;
    private LinearLayout bt_ok;

    private EditTextHelper et_gps;
    private Button bt_gps;

    /**
     * Toggled only by gps(); onReceived ignores fixes while this is false.
     */
    private boolean isStart;//是否开始测量
    private IPositionListener locationListener;//测量监听
    /**
     * Created in initLocation, so gps() must not run before it; its size is the fix count used as
     * the averaging divisor.
     */
    private List<GpsPoint> gpsPoints;//测量所需信息
    /**
     * Running sum of fix latitudes in degrees, reset to 0 when a measurement starts and divided by
     * the fix count on each new fix.
     */
    private double lat;//纬度和
    private double lon;//经度和
    /**
     * Running sum of fix heights, in the units of GpsPoint.H, averaged the same way as lat and
     * lon.
     */
    private double alt;//高程和


    @Override
    protected void initView() {
        mToolbar=(Toolbar)findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.input_title));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Closing through the up arrow sets no result, so the caller receives no pair.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.dot_pair_input;
    }
    /**
     * Both orientations use the same layout.
     */
    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.dot_pair_input;
    }
    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // An absent pair means a new point is being created; isNew records this for the save
        // button.
        dot=(DotPair)getIntent().getExtras().getSerializable(DOTPAIR_OBJECT);

        if(dot==null){
            isNew = true;
            dot=new DotPair();
        }
        tv_srcB=(TextView)findViewById(R.id.input_srcB_tv);
        tv_srcL=(TextView)findViewById(R.id.input_srcL_tv);
        tv_srcH=(TextView)findViewById(R.id.input_srcH_tv);
        tv_dstB=(TextView)findViewById(R.id.input_dstB_tv);
        tv_dstL=(TextView)findViewById(R.id.input_dstL_tv);
        tv_dstH=(TextView)findViewById(R.id.input_dstH_tv);

        strs_type=getResources().getStringArray(R.array.intput_type);
        // The same adapter backs both spinners, so both offer identical choices.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,strs_type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        sp_type1=(Spinner)findViewById(R.id.sp_type1);
        sp_type1.setAdapter(adapter);
        sp_type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case reconfigures the same three source fields; a -1 in a DotPair field
                // marks it unset, so that field keeps its current text. Example for case 1: a
                // stored srcB of 0.5235987756 radians is shown as 30.0 degrees.
                switch(position){
                    case 0://经纬高 弧度
                        et_srcB.setInput(EditTextHelper.InputType.latitude);
                        et_srcL.setInput(EditTextHelper.InputType.longitude);

                        if(dot.srcB!=-1)
                            et_srcB.setDefaultText(String.valueOf(dot.srcB));
                        if(dot.srcL!=-1)
                            et_srcL.setDefaultText(String.valueOf(dot.srcL));
                        if(dot.srcH!=-1)
                            et_srcH.setDefaultText(String.format("%f",dot.srcH));

                        tv_srcB.setText(R.string.input_B);
                        tv_srcL.setText(R.string.input_L);
                        tv_srcH.setText(R.string.input_H);
                        // GPS averaging fills only latitude, longitude and height, so the button
                        // is enabled just for the two geodetic modes.
                        bt_gps.setEnabled(true);
                        break;
                    case 1://经纬高 度
                        et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcB.setMaxValue(90);
                        et_srcB.setMinValue(-90);
                        et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcL.setMaxValue(180);
                        et_srcL.setMinValue(-180);

                        if(dot.srcB!=-1)
                            et_srcB.setDefaultText(String.valueOf(dot.srcB*180/Math.PI));
                        if(dot.srcL!=-1)
                            et_srcL.setDefaultText(String.valueOf(dot.srcL*180/Math.PI));
                        if(dot.srcH!=-1)
                            et_srcH.setDefaultText(String.format("%f",dot.srcH));

                        tv_srcB.setText(R.string.input_B);
                        tv_srcL.setText(R.string.input_L);
                        tv_srcH.setText(R.string.input_H);
                        bt_gps.setEnabled(true);
                        break;
                    case 2://空间直角坐标系
                        // Rectangular values are not angles, so the bounds widen to the full
                        // double range and the B/L/H fields are reused for x, y and h.
                        et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcB.setMaxValue(Double.MAX_VALUE);
                        et_srcB.setMinValue(-Double.MAX_VALUE);
                        et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcL.setMaxValue(Double.MAX_VALUE);
                        et_srcL.setMinValue(-Double.MAX_VALUE);

                        if(dot.srcx!=-1)
                            et_srcB.setDefaultText(String.valueOf(dot.srcx));
                        if(dot.srcy!=-1)
                            et_srcL.setDefaultText(String.valueOf(dot.srcy));
                        if(dot.srcz!=-1)
                            et_srcH.setDefaultText(String.format("%f",dot.srcz));

                        tv_srcB.setText(R.string.input_x);
                        tv_srcL.setText(R.string.input_y);
                        tv_srcH.setText(R.string.input_h);
                        bt_gps.setEnabled(false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Geodetic pairs always open in radian mode (position 0), never in degree mode; other
        // pairs open at position 2.
        sp_type1.setSelection(dot.isSrcBLH?0:2);

        sp_type2=(Spinner)findViewById(R.id.sp_type2);
        sp_type2.setAdapter(adapter);
        sp_type2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the source listener for the destination fields, without touching the GPS
                // button.
                switch(position){
                    case 0://经纬高 弧度
                        et_dstB.setInput(EditTextHelper.InputType.latitude);
                        et_dstL.setInput(EditTextHelper.InputType.longitude);

                        if(dot.dstB!=-1)
                            et_dstB.setDefaultText(String.valueOf(dot.dstB));
                        if(dot.dstL!=-1)
                            et_dstL.setDefaultText(String.valueOf(dot.dstL));
                        if(dot.dstH!=-1)
                            et_dstH.setDefaultText(String.valueOf(dot.dstH));

                        tv_dstB.setText(R.string.input_B);
                        tv_dstL.setText(R.string.input_L);
                        tv_dstH.setText(R.string.input_H);
                        break;
                    case 1://经纬高 度
                        et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstB.setMaxValue(90);
                        et_dstB.setMinValue(-90);
                        et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstL.setMaxValue(180);
                        et_dstL.setMinValue(-180);

                        if(dot.dstB!=-1)
                            et_dstB.setDefaultText(String.valueOf(dot.dstB*180/Math.PI));
                        if(dot.dstL!=-1)
                            et_dstL.setDefaultText(String.valueOf(dot.dstL*180/Math.PI));
                        if(dot.dstH!=-1)
                            et_dstH.setDefaultText(String.format("%f",dot.dstH));

                        tv_dstB.setText(R.string.input_B);
                        tv_dstL.setText(R.string.input_L);
                        tv_dstH.setText(R.string.input_H);
                        break;
                    case 2://空间直角坐标系
                        et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstB.setMaxValue(Double.MAX_VALUE);
                        et_dstB.setMinValue(-Double.MAX_VALUE);
                        et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstL.setMaxValue(Double.MAX_VALUE);
                        et_dstL.setMinValue(-Double.MAX_VALUE);

                        if(dot.dstx!=-1)
                            et_dstB.setDefaultText(String.format("%f",dot.dstx));
                        if(dot.dsty!=-1)
                            et_dstL.setDefaultText(String.format("%f",dot.dsty));
                        if(dot.dstz!=-1)
                            et_dstH.setDefaultText(String.format("%f",dot.dstz));

                        tv_dstB.setText(R.string.input_x);
                        tv_dstL.setText(R.string.input_y);
                        tv_dstH.setText(R.string.input_h);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        sp_type2.setSelection(dot.isDstBLH?0:2);

        // The spinner listeners above dereference these helpers, so they must exist before any
        // selection callback runs. The height fields get a fixed double input here; the B and L
        // inputs are set by the spinner cases.
        et_srcB=new EditTextHelper((EditText)findViewById(R.id.input_srcB));
        et_srcH=new EditTextHelper((EditText)findViewById(R.id.input_srcH));
        et_srcH.setInput(EditTextHelper.InputType.doubleNumber);
        et_srcL=new EditTextHelper((EditText)findViewById(R.id.input_srcL));
        et_dstB=new EditTextHelper((EditText)findViewById(R.id.input_dstB));
        et_dstH=new EditTextHelper((EditText)findViewById(R.id.input_dstH));
        et_dstH.setInput(EditTextHelper.InputType.doubleNumber);
        et_dstL=new EditTextHelper((EditText)findViewById(R.id.input_dstL));

        bt_ok=(LinearLayout)findViewById(R.id.image_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches return a one-element list under the key "result"; callers tell a
                // new point (code 100) from an edited one (code 103) by the result code.
                if(isNew){//新建点位
                    DotPair dp=saved();
                    List<DotPair> mDots=new ArrayList<DotPair>(1);
                    mDots.add(dp);
                    mfinish(mDots);
                }else{
                    DotPair dp=saved();
                    List<DotPair> mDots=new ArrayList<DotPair>(1);
                    mDots.add(dp);
                    Intent intent=new Intent();
                    Bundle b=new Bundle();
                    b.putSerializable("result", (Serializable) mDots);
                    intent.putExtras(b);
                    DotPairInputActivity.this.setResult(103, intent);
                    finish();
                }
            }

        });
        // Number of fixes to average, defaulting to 5; the field is disabled while a measurement
        // runs.
        et_gps=new EditTextHelper((EditText)findViewById(R.id.input_gps));
        et_gps.setInput(EditTextHelper.InputType.intNumber);
        et_gps.setDefaultText("5");
        bt_gps=(Button)findViewById(R.id.input_gps_bt);
        bt_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initLocation must come first because it creates gpsPoints, which gps() clears;
                // it registers the listener only on the first press.
                initLocation();
                gps();
            }
        });

    }

    /**
     * Toggles measurement. Starting does not change the button label; the first accepted fix
     * replaces it with the count. Stopping restores the label and re-enables the count field.
     */
    private void gps(){
        if(isStart){//如果点击后测量为测量状态，则将测量状态设置为否，置为定位测量状态
            bt_gps.setText(R.string.input_gps);
            et_gps.setEnabled(true);
            isStart=false;
        }else{
            et_gps.setEnabled(false);
            // Clearing the list and zeroing the sums keeps a new run from averaging in fixes from
            // an earlier one.
            gpsPoints.clear();
            lat=0;
            lon=0;
            alt=0;
            isStart=true;
        }
    }

    @Override
    public void onDestroy() {
        // The listener stays registered between measurements, so it is removed only here.
        GpsManager.getInstance().removeLocationListener(locationListener);
        locationListener = null;
        super.onDestroy();
    }

    /**
     * Mutates and returns the same DotPair instance that onCreate loaded or created, rather than a
     * copy.
     */
    private DotPair saved(){
        if(dot == null){
            dot = new DotPair();
        }
        // Position 0 takes values through getlatitude/getlongitude as entered. Position 1 converts
        // degrees to radians, e.g. 30 -> 30*PI/180 = 0.5236.
        switch(sp_type1.getSelectedItemPosition()){
            case 0:
                dot.isSrcBLH=true;
                dot.srcB=et_srcB.getlatitude();
                dot.srcL=et_srcL.getlongitude();
                dot.srcH=et_srcH.getDoubleValue();
                // Setting the unused coordinate set to -1 matches the -1 checks the spinner
                // listeners use to decide whether to show a stored value.
                dot.srcx=-1;
                dot.srcy=-1;
                dot.srcz=-1;
                break;
            case 1:
                dot.isSrcBLH=true;
                dot.srcB=(et_srcB.getDoubleValue())*Math.PI/180;
                dot.srcL=(et_srcL.getDoubleValue())*Math.PI/180;
                dot.srcH=et_srcH.getDoubleValue();
                dot.srcx=-1;
                dot.srcy=-1;
                dot.srcz=-1;
                break;
            case 2:
                dot.isSrcBLH=false;
                dot.srcB=-1;
                dot.srcL=-1;
                dot.srcH=-1;
                dot.srcx=et_srcB.getDoubleValue();
                dot.srcy=et_srcL.getDoubleValue();
                dot.srcz=et_srcH.getDoubleValue();
                break;
        }
        switch (sp_type2.getSelectedItemPosition()){
            case 0:
                dot.isDstBLH=true;
                dot.dstB=et_dstB.getlatitude();
                dot.dstL=et_dstL.getlongitude();
                dot.dstH=et_dstH.getDoubleValue();
                dot.dstx=-1;
                dot.dsty=-1;
                dot.dstz=-1;
                break;
            case 1:
                dot.isDstBLH=true;
                dot.dstB=(et_dstB.getDoubleValue())*Math.PI/180;
                dot.dstL=(et_dstL.getDoubleValue())*Math.PI/180;
                dot.dstH=et_dstH.getDoubleValue();
                dot.dstx=-1;
                dot.dsty=-1;
                dot.dstz=-1;
                break;
            case 2:
                dot.isDstBLH=false;
                dot.dstB=-1;
                dot.dstL=-1;
                dot.dstH=-1;
                dot.dstx=et_dstB.getDoubleValue();
                dot.dsty=et_dstL.getDoubleValue();
                dot.dstz=et_dstH.getDoubleValue();
                break;
        }
        // Set to 1 on every save, for new and edited pairs alike.
        dot.flag=1;

        return dot;
    }
    /**
     *
     * 通过gps快速定点测量的方式，获取点位的经纬度坐标。
     *
     *
     */
    private void initLocation() {
        // This guard makes repeated button presses reuse one listener and one list instead of
        // registering duplicates.
        if (locationListener == null) {
            gpsPoints = new ArrayList<GpsPoint>();
            locationListener = new IPositionListener() {
                // Always equal to gpsPoints.size() after each accepted fix.
                private int curCount;//当前的点位数
                private int total;//预定的点位数

                @Override
                public void onReceived(GpsPoint location) {
                    try {
                        // Only positioned fixes received during a measurement count; other fixes
                        // leave the sums and the count unchanged.
                        if (isStart && location != null && location.isPositioned()) {
                            gpsPoints.add(location);
                            curCount = gpsPoints.size();
                            // Reread on each fix, but et_gps is disabled during measurement, so
                            // the value stays fixed for the run.
                            total = et_gps.getIntValue();
                            String value =String.format("%d/%d", curCount, total)+"\n"+SolTypeHelper.getSolTypeName(DotPairInputActivity.this, location.Quality);
                            bt_gps.setText(value);

                                // B and L pass through Math.toDegrees, so the sums are kept in
                                // degrees whatever the spinner mode.
                                lat += Math.toDegrees(location.B);
                                lon += Math.toDegrees(location.L);
                                alt += location.H;
                            // In radian mode the degree average is converted back. Example: fixes
                            // at 30.0 and 30.2 give lat = 60.2 and curCount = 2, so the field
                            // shows 60.2*PI/360 = 0.52534. Otherwise it shows 30.1.
                            if(sp_type1.getSelectedItemPosition()==0){
                                double avgLat=lat*Math.PI/(curCount*180);
                                et_srcB.setDefaultText(String.valueOf(avgLat));
                                double avgLon=lon*Math.PI/(curCount*180);
                                et_srcL.setDefaultText(String.valueOf(avgLon));
                                double avgAlt=alt/curCount;
                                // Height is shown with four decimals in both modes.
                                et_srcH.setDefaultText(String.format("%8.4f", avgAlt));
                            }else{
                                double avgLat=lat/curCount;
                                et_srcB.setDefaultText(String.valueOf(avgLat));
                                double avgLon=lon/curCount;
                                et_srcL.setDefaultText(String.valueOf(avgLon));
                                double avgAlt=alt/curCount;
                                et_srcH.setDefaultText(String.format("%8.4f", avgAlt));
                            }

                            // Reaching the target calls gps() while isStart is true, which stops
                            // the run; a target of 0 or 1 stops after the first fix.
                            if (curCount >= total) {
                                gps();
                            }
                        }
                    } catch (Exception ex) {
                        // Exceptions are logged and swallowed so one bad fix does not stop later
                        // callbacks.
                        Log.e(TAG, String.valueOf(ex.getMessage()), ex);
                    }
                }
            };
            GpsManager.getInstance().addLocationListener(locationListener);
        }

    }


    /*
    * 完成编辑后保存数据并返回上级窗口
    * */
    public void mfinish(Object result)
    {
        if(Integer.class.isInstance(result))
        {
            setResult(((Integer)result).intValue());
        }
        // Called from the save button with the one-element list; result code 100 marks a newly
        // created pair.
        Intent intent=new Intent();
        Bundle b=new Bundle();
        b.putSerializable("result", (ArrayList<DotPair>)result);
        intent.putExtras(b);
        this.setResult(100, intent);
        finish();
    }
}
