/*
 * Measures the time between paired Begin and End calls with System.nanoTime, logs the last
 * interval, and as an overlay draws that interval or a frame rate at a fixed canvas position. End
 * records the interval and also adds it to a running total over a short window of frames, which
 * DrawFPS turns into frames per second.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IELog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.DecimalFormat;

/**
 * 一个简单的定时器用来分析我们程序的运行性能
 */
class OV_Clock extends OV_Overlay {
	private String Tag = "OV_Clock";

	/**
	 * Set by Begin and End; every report reads the most recent pair, so End must follow Begin.
	 */
	private long beforeTime, afterTime;
	private long timeUse = 0;
	private long frameCount = 0;

	private final DecimalFormat df = new DecimalFormat("0.0");
    
	public OV_Clock(String tag) {
		super(Overlay_Config.Overlay_Config_Position_Absolute);
		Tag = tag;
	}

	public void Begin() {
		beforeTime = System.nanoTime();
	}

	/**
	 * The window resets once more than ten frames have been counted: the twelfth call clears the
	 * totals and then counts itself, so each window spans at most eleven frames.
	 */
	public void End() {
		afterTime = System.nanoTime();
		if (frameCount > 10) {
			frameCount = 0;
			timeUse = 0;
		}
		timeUse += (afterTime - beforeTime);
		frameCount++;
	}

	/**
	 * Nanosecond difference divided by 1,000,000, giving milliseconds; 2,500,000 ns reads as 2.5.
	 */
	public double Us() {
		return ((afterTime - beforeTime)) / (1000. * 1000.);
	}

	public void LogTimeUse() {
		IELog.i("OV_Clock", "report time use " + Us() + " ms");
	}
	
    int step =0;
	public void LogBegin(){
		IELog.i("OV_Clock", "begin log");
		Begin();
		step = 0;
	}
	/**
	 * Ends the current interval, logs it and at once starts the next, so consecutive calls time
	 * consecutive steps.
	 */
	public void LogNext(){
		End();
		IELog.i("OV_Clock", "Next"+(step)+"  report time use " + Us() + " ms");
		Begin();
	}
	public void LogEnd(){  
		End();
		IELog.i("OV_Clock", "end"+(step)+" report time use " + Us() + " ms");
	}

	@Override
	public boolean Draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xff00ffff);
		paint.setTextSize(24);
		paint.setTypeface(Typeface.create("SansSerif", Typeface.BOLD));
		canvas.drawText(Tag + ":time:" + df.format(Us()) + "us", 200, 200, paint);
		return true;
	}
	
	/**
	 * Frames times 1e9 over accumulated nanoseconds: 11 frames in 220,000,000 ns gives 50.0; with
	 * no time accumulated the double division yields an infinite or NaN value instead of an
	 * exception.
	 */
	public void DrawFPS(Canvas canvas){
		Paint paint = new Paint();
		paint.setColor(0xff00ffff);
		paint.setTextSize(24);
		paint.setTypeface(Typeface.create("SansSerif", Typeface.BOLD));
		canvas.drawText(Tag + ":time:" + df.format((frameCount * 1000 * 1000.* 1000./ timeUse )) + "f/s", 200, 200, paint);
	}
}
