/*
 * Combines accelerometer and magnetometer readings into azimuth, pitch and roll in degrees, plus
 * an eight-way compass label, and pushes both to registered listeners. start picks the device
 * type, registers one sensor listener for both sensors and computes once. Each sensor event
 * low-pass filters the new reading into the stored arrays, then recomputes along the path chosen
 * for that device type. The results live in the shared currentValues array and strAzimuth field,
 * which the getters read and which are overwritten on every event. end unregisters the sensors and
 * drops the listeners and filtered state.
 */
package com.meldara.peripheral.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meldara.communication.object.GNSSDevice;
import com.meldara.gpsmanager.DeviceType;

import java.util.ArrayList;

public class OrientationManager {

    /**
     * Receives the shared azimuth/pitch/roll array and the compass label each time they are
     * recomputed.
     */
    public interface ISensorChanged{
    	public void onLocationChanged(float Orientation[],String azimuth);  
    }
    private Context mContext;
    private SensorManager sensorManager;  
    private Sensor mSensor;  
    private Sensor aSensor; 
    
    
	private static final String AZIMUTH_STR_N = "N";
	private static final String AZIMUTH_STR_S = "S";
	private static final String AZIMUTH_STR_E = "E";
	private static final String AZIMUTH_STR_W = "W";
	private static final String AZIMUTH_STR_EN = "EN";
	private static final String AZIMUTH_STR_ES = "ES";
	private static final String AZIMUTH_STR_WS = "WS";
	private static final String AZIMUTH_STR_WN = "WN";
  
    /**
     * Each new reading moves the filtered value a quarter of the way toward it; for example, old 0
     * and new 8 give 2.
     */
    private static final float ALPHA = 0.25f; // 低通滤波系数  
      
    /**
     * Filtered arrays start at zero, so early results lean toward zero until the filter settles;
     * end resets them the same way.
     */
    private float[] accelerometerValues = new float[3]; // 加速度  
    private float[] magneticFieldValues = new float[3]; // 磁场  
    
    /**
     * Holds azimuth, pitch and roll. The same array is passed to listeners and changes in place on
     * later events.
     */
    private float[] currentValues = new float[3];
    
  	/**
  	 * addListener keeps entries unique, and every computation notifies them in insertion order.
  	 */
  	private ArrayList<ISensorChanged> audience = new ArrayList<ISensorChanged>();
  	
	/**
	 * Stays QPad until start sets it from the connected device.
	 */
	private DeviceType deviceType = DeviceType.QPad;


	/**
	 * Must run before end or the getters are useful, since sensorManager is only set here. The
	 * first calculateOrientation runs before any sensor event, so it works from the zeroed arrays.
	 */
	public void start(Context context) {
		intDeviceType();
		mContext = context;
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
	    aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
	    mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);  
	    sensorManager.registerListener(myListener, aSensor, SensorManager.SENSOR_DELAY_UI);  
	    sensorManager.registerListener(myListener, mSensor, SensorManager.SENSOR_DELAY_UI);  
		calculateOrientation();
	} 	
    
	/**
	 * Listeners are removed as well, so callers must add them again after a later start.
	 */
	public void end() {
		sensorManager.unregisterListener(myListener);
		audience.clear();
		accelerometerValues = new float[3];  
		magneticFieldValues = new float[3];
		currentValues = new float[3];
	}
	/**
	 * X3 is tested before X3_Quad, so a device matching both becomes QPad. Qpad_Quad ends up on
	 * the standard Android path in calculateOrientation.
	 */
	private void intDeviceType() {
		GNSSDevice currentDevice = GNSSDevice.getDefualtDevice();
		if (currentDevice == null)
			deviceType = DeviceType.Others;
		else if (currentDevice.isQpadX3())
			deviceType = DeviceType.QPad;
		else if (currentDevice.isQminiA1())
			deviceType = DeviceType.A1;
		else if (currentDevice.isQpadX3_Quad())
			deviceType = DeviceType.Qpad_Quad;
		else
			deviceType = DeviceType.Others;
	}

    public float getAzimuth() {
    	return currentValues[0];
    }
    
    public float getPitch(){
    	return currentValues[1];
    }
    
    public float getRoll(){
    	return currentValues[2];
    }
    
    public String getStrAzimuth() {
    	return strAzimuth;
    }
    
    public void setStrAzimuth(String azimuth){
    	this.strAzimuth = azimuth;
    }
    
    private String strAzimuth;
    
  
    private SensorEventListener myListener = new SensorEventListener() {  
        @Override  
        public void onSensorChanged(SensorEvent event) {  
            // lowPass keeps the clone only if the stored array were null; otherwise it updates the
            // stored array in place.
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {  
                magneticFieldValues = lowPass(event.values.clone(), magneticFieldValues);  
            }  
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {  
                accelerometerValues = lowPass(event.values.clone(), accelerometerValues);  
            }  
            calculateOrientation();  
        }  
  
        @Override  
        public void onAccuracyChanged(Sensor sensor, int accuracy) {  
        }  
    };  
  
    /** 
     * 低通滤波 
     */  
    private float[] lowPass(float[] input, float[] output) {  
        // Exponential smoothing: output += ALPHA*(input-output). For example, output 4 and input 8
        // give 5.
        if (output == null)  
            return input;  
  
        for (int i = 0; i < input.length; i++) {  
            output[i] = output[i] + ALPHA * (input[i] - output[i]);  
        }  
        return output;  
    }  
      
    /** 
     * 计算方向 
     */  
    private void calculateOrientation() {

    	if (deviceType == DeviceType.QPad)
        	dissolveDataQPad();
    	else if (deviceType == DeviceType.A1)
    		dissolveDataA1();
    	else
    		dissolveDataStandardAndroid();
    		
    }
    
    /**
     * Takes azimuth from the unremapped matrix, but pitch and roll from the matrix remapped to
     * X/Z. The azimuth steps reduce to (deg-90) mod 360; for example, 100 gives 10 and 0 gives
     * 270. Roll is offset by -90, so 90 gives 0. The result of getRotationMatrix is not checked
     * here.
     */
    private void dissolveDataQPad(){
    	float[] values = new float[3];  
        float[] values2 = new float[3];
        float[] inR = new float[9];  
        float[] outR = new float[9];
        SensorManager.getRotationMatrix(inR, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(inR, values);  
        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
        SensorManager.getOrientation(outR, values2);  
        values[0] = (float) Math.toDegrees(values[0]) * -1 +90;
        values[0] = normalizeDegree(values[0]);
        values[0] = normalizeDegree(values[0]* -1);
        values2[1] = (float) Math.toDegrees(values2[1]);
        values2[2] = (float) Math.toDegrees(values2[2]);  
        while(values[0]<0)
        {
        	values[0]+=360;
        }
        while(values[0]>=360)
        {
        	values[0]-=360;
        }
        currentValues[0] = (values[0]+360)%360;
        currentValues[1] = (values2[1]+0)%180;
        currentValues[2] = (values2[2]-90)%180;
        
        // The first matching band wins: N is 340 to 20, EN 20 to 70, E 70 to 110, and so on. A
        // boundary such as 110 lands in E because that test comes first. For example, 45 gives EN.
        if((currentValues[0]>=340)|(currentValues[0]<20))
        	strAzimuth= AZIMUTH_STR_N;
        else if((currentValues[0]>=20)&(currentValues[0]<70))
        	strAzimuth= AZIMUTH_STR_EN;
        else if((currentValues[0]>=70)&(currentValues[0]<=110))
        	strAzimuth= AZIMUTH_STR_E;
        else if((currentValues[0]>=110)&(currentValues[0]<160))
        	strAzimuth= AZIMUTH_STR_ES;
        else if((currentValues[0]>=160)&(currentValues[0]<=200))
        	strAzimuth= AZIMUTH_STR_S;
        else if((currentValues[0]>=200)&(currentValues[0]<250))
        	strAzimuth= AZIMUTH_STR_WS;
        else if((currentValues[0]>=250)&(currentValues[0]<290))
        	strAzimuth= AZIMUTH_STR_W;
        else if((currentValues[0]>=290)&(currentValues[0]<340))
        	strAzimuth= AZIMUTH_STR_WN;
        
        int size = audience.size();
	    for(int i=0;i<size;++i)	   
	    {
	    	audience.get(i).onLocationChanged(currentValues,strAzimuth);  
	    }
	    
    }
    
	/**
	 * The label is taken from the raw -180..180 azimuth, while currentValues[0] holds it
	 * normalized to 0..360. For example, -90 is labeled W and stored as 270. N and E each span
	 * only 10 degrees here.
	 */
	private void dissolveDataA1() {
		float[] values = new float[3];  
        float[] inR = new float[9];  
        SensorManager.getRotationMatrix(inR, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(inR, values);  
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);
        currentValues[0] = normalizeDegree(values[0]);
        currentValues[1] = values[1];
        currentValues[2] = values[2];
        if( values[0]>=-5 & values[0]<5 )
        	strAzimuth= AZIMUTH_STR_N;
     	else if( values[0]>=5 & values[0]<85)
     		strAzimuth= AZIMUTH_STR_EN;
     	else if( values[0]>=85 & values[0]<=95)
     		strAzimuth= AZIMUTH_STR_E;
     	else if( values[0]>=95 & values[0]<175)
     		strAzimuth= AZIMUTH_STR_ES;
     	else if((values[0]>=175 & values[0]<=180)||(values[0]>=-180 & values[0]<-175))
        	strAzimuth= AZIMUTH_STR_S;
     	else if( values[0]>=-175 & values[0]<-95)
     		strAzimuth= AZIMUTH_STR_WS;
     	else if( values[0]>=-95 & values[0]<-85)
     		strAzimuth= AZIMUTH_STR_W;
     	else if( values[0]>=-85 & values[0]<-5)
     		strAzimuth= AZIMUTH_STR_WN;
     	int size = audience.size();
 	    for(int i=0;i<size;++i)	   
 	    {
 	    	audience.get(i).onLocationChanged(currentValues, strAzimuth);  	
 	    }
	}
	
	
	private void dissolveDataStandardAndroid(){
		float[] values = new float[3];  
        float[] r = new float[9];
       	// On failure, for example when there is no usable gravity reading, nothing is updated and
       	// no listener is called.
       	if (SensorManager.getRotationMatrix(r, new float[9], accelerometerValues, magneticFieldValues)) {
	       	SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_X, SensorManager.AXIS_Z, r); 
	        SensorManager.getOrientation(r, values);  
	        values[0] = (float) Math.toDegrees(values[0]);
	        values[1] = (float) Math.toDegrees(values[1]);
	        values[2] = (float) Math.toDegrees(values[2]);  
	        // Shifts the -180..0 half into 180..360 so the 0..360 bands below apply.
	        if (values[0] < 0)   values[0] += 360;
	        if (values[0] < 180)  ;
	        
	        currentValues[0] = values[0];
	        currentValues[1] = values[1];
	        currentValues[2] = values[2];
	        
	        if((currentValues[0]>=340)|(currentValues[0]<20))
	        	strAzimuth= AZIMUTH_STR_N;
	        else if((currentValues[0]>=20)&(currentValues[0]<70))
	        	strAzimuth= AZIMUTH_STR_EN;
	        else if((currentValues[0]>=70)&(currentValues[0]<=110))
	        	strAzimuth= AZIMUTH_STR_E;
	        else if((currentValues[0]>=110)&(currentValues[0]<160))
	        	strAzimuth= AZIMUTH_STR_ES;
	        else if((currentValues[0]>=160)&(currentValues[0]<=200))
	        	strAzimuth= AZIMUTH_STR_S;
	        else if((currentValues[0]>=200)&(currentValues[0]<250))
	        	strAzimuth= AZIMUTH_STR_WS;
	        else if((currentValues[0]>=250)&(currentValues[0]<290))
	        	strAzimuth= AZIMUTH_STR_W;
	        else if((currentValues[0]>=290)&(currentValues[0]<340))
	        	strAzimuth= AZIMUTH_STR_WN;
	        
	        int size = audience.size();
		    for(int i=0;i<size;++i)
		    {
		    	audience.get(i).onLocationChanged(currentValues,strAzimuth);
		    }	
       	}
	}
	/**
	 * Same steps as dissolveDataA1 without remapping, except the azimuth is normalized to 0..360
	 * before it is stored and tested against the bands.
	 */
	private void dissolveDataOthers() {
		float[] values = new float[3];  
        float[] inR = new float[9];  
        SensorManager.getRotationMatrix(inR, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(inR, values);  
        values[0] = normalizeDegree((float) Math.toDegrees(values[0]));
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);
        currentValues[0] = values[0];
        currentValues[1] = values[1];
        currentValues[2] = values[2];
        if( values[0]>=-5 & values[0]<5 )
        	strAzimuth= AZIMUTH_STR_N;
     	else if( values[0]>=5 & values[0]<85)
     		strAzimuth= AZIMUTH_STR_EN;
     	else if( values[0]>=85 & values[0]<=95)
     		strAzimuth= AZIMUTH_STR_E;
     	else if( values[0]>=95 & values[0]<175)
     		strAzimuth= AZIMUTH_STR_ES;
     	else if((values[0]>=175 & values[0]<=180)||(values[0]>=-180 & values[0]<-175))
        	strAzimuth= AZIMUTH_STR_S;
     	else if( values[0]>=-175 & values[0]<-95)
     		strAzimuth= AZIMUTH_STR_WS;
     	else if( values[0]>=-95 & values[0]<-85)
     		strAzimuth= AZIMUTH_STR_W;
     	else if( values[0]>=-85 & values[0]<-5)
     		strAzimuth= AZIMUTH_STR_WN;
     	int size = audience.size();
 	    for(int i=0;i<size;++i)	   
 	    {
 	    	audience.get(i).onLocationChanged(currentValues, strAzimuth);  	
 	    }
	}

	/**
	 * Adding 720 before the modulo maps any input down to -720 into [0,360); for example, -90
	 * gives 270.
	 */
	private float normalizeDegree(float degrees) {
		return (degrees + 720) % 360;
	}
	
	/**
	 * Uniqueness is checked with equals.
	 */
	public void addListener(ISensorChanged dest){
    	if(!audience.contains(dest)){
    		audience.add(dest);
    	}
	}
		
	/**
	 * Matches by identity and removes only the first match, then stops.
	 */
	public void removeListener(ISensorChanged dest){
		int size = audience.size();
		for(int i =0;i<size;i++){
	    	if(dest == audience.get(i)) {
	    		audience.remove(i);
	    		break;
	    	}
	    }
		
	}
}
