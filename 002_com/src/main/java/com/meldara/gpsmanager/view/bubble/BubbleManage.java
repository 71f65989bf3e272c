/*
 * Holds the level bubble settings as one shared instance: calibration age limit, pole height, a
 * slope-correction switch and one bubble tolerance per solution quality. Values are read from the
 * default shared preferences once, when the instance is built, with the field initializers as
 * defaults. Each setter checks its input, writes through to preferences and updates the field only
 * when the value changes. getBubblePrec picks the tolerance for a quality code and swaps in a
 * pole-based offset when slope correction applies, and getBubbleView lazily builds one BubbleView
 * for the stored context.
 */
package com.meldara.gpsmanager.view.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;

public class BubbleManage {
	private static BubbleManage instance = null;
	/**
	 * The context passed to the first getInstance call; later calls with other contexts do not
	 * replace it.
	 */
	private Context ctx = null;
	private SharedPreferences prefs = null;
	private BubbleView bubbleView = null;
	
	private static final String PREF_CALIBRATE_AGE_LIMIT = "calibrate_age_limit";
	private static final String PREF_POLE_HEIGHT = "pole_height";
	private static final String PREF_SLOPE_CORRECT = "slope_correct";
	private static final String PREF_SINGLE_BUBBLE_PREC = "single_bubble_prec";
	private static final String PREF_WASS_BUBBLE_PREC = "wass_bubble_prec";
	private static final String PREF_RTD_BUBBLE_PREC = "rtd_bubble_prec";
	private static final String PREF_PPP_FLOAT_BUBBLE_PREC = "ppp_float_bubble_prec";
	private static final String PREF_PPP_FIXED_BUBBLE_PREC = "ppp_fixed_bubble_prec";
	private static final String PREF_RTK_FLOAT_BUBBLE_PREC = "rtk_float_bubble_prec";
	private static final String PREF_RTK_FIXED_BUBBLE_PREC = "rtk_fixed_bubble_prec";
	private static final String PREF_FIXED_BUBBLE_PREC = "fixed_bubble_prec";
	// 倾斜修正所用的最大倾角（单位：度）
	public static final int SLOPE_CORRECT_LIMIT_DEGREE = 20;
	
	/**
	 * These initial values are the defaults used when preferences hold no saved entry for a key.
	 */
	private int calibrateAgeLimit = 30; // 默认倾斜传感器校准年限
	private float poleHeight = 2.0f; // 杆高（单位:米）
	private boolean isSlopeCorrect = true; // 是否开启对角杆气泡水准器的补偿
	/**
	 * Tolerances returned by getBubblePrec for each quality code; the looser 0.08 defaults belong
	 * to the single, wass and RTD settings.
	 */
	private float singleBubblePrec = 0.08f;
	private float wassBubblePrec = 0.08f;
	private float rtdBubblePrec = 0.08f;
	private float pppFloatBubblePrec = 0.04f;
	private float pppFixedBubblePrec = 0.04f;
	private float rtkFloatBubblePrec = 0.04f;
	private float rtkFixedBubblePrec = 0.02f;
	private float fixedBubblePrec = 0.02f;

	private BubbleManage(Context ctx) {
		this.ctx = ctx;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.ctx);
		calibrateAgeLimit = prefs.getInt(PREF_CALIBRATE_AGE_LIMIT, calibrateAgeLimit);
		poleHeight = prefs.getFloat(PREF_POLE_HEIGHT, poleHeight);
		isSlopeCorrect = prefs.getBoolean(PREF_SLOPE_CORRECT, isSlopeCorrect);
		singleBubblePrec = prefs.getFloat(PREF_SINGLE_BUBBLE_PREC, singleBubblePrec);
		wassBubblePrec = prefs.getFloat(PREF_WASS_BUBBLE_PREC, wassBubblePrec);
		rtdBubblePrec = prefs.getFloat(PREF_RTD_BUBBLE_PREC, rtdBubblePrec);
		pppFloatBubblePrec = prefs.getFloat(PREF_PPP_FLOAT_BUBBLE_PREC, pppFloatBubblePrec);
		pppFixedBubblePrec = prefs.getFloat(PREF_PPP_FIXED_BUBBLE_PREC, pppFixedBubblePrec);
		rtkFloatBubblePrec = prefs.getFloat(PREF_RTK_FLOAT_BUBBLE_PREC, rtkFloatBubblePrec);
		rtkFixedBubblePrec = prefs.getFloat(PREF_RTK_FIXED_BUBBLE_PREC, rtkFixedBubblePrec);
		fixedBubblePrec = prefs.getFloat(PREF_FIXED_BUBBLE_PREC, fixedBubblePrec);
	}
	
	public BubbleView getBubbleView() {
		if (bubbleView == null) {
			// Built once with the stored context and reused, so every caller gets the same view.
			bubbleView = new BubbleView(ctx);
		}
		return bubbleView;
	}
	
	public int getCalibrateAgeLimit() {
		return calibrateAgeLimit;
	}
	
	public void setCalibrateAgeLimit(int age) {
		// Ages below 1 and unchanged values are ignored, so nothing is written.
		if (age >= 1
				&& calibrateAgeLimit != age) {
			final String key = PREF_CALIBRATE_AGE_LIMIT;
			// commit writes synchronously on the calling thread before the field is updated.
			prefs.edit().putInt(key, age).commit();
			calibrateAgeLimit = age;
		}
	}
	
	public float getPoleHeight() {
		return poleHeight;
	}
	
	public void setPoleHeight(float ph) {
		// Negative heights are rejected; zero is accepted.
		if (ph < 0) {
			return;
		}
		if (poleHeight != ph) {
			final String key = PREF_POLE_HEIGHT;
			prefs.edit().putFloat(key, ph).commit();
			poleHeight = ph;
		}
	}
	
	public double getAntHeight(EnumDeviceType tp) {
		double ret = poleHeight;
		// The V90 device type adds a fixed offset on top of the pole height; every other type,
		// including null, gets the pole height alone.
		if (tp == EnumDeviceType.V90) {
			ret += 0.0954;
		}
		return ret;
	}
	
	public boolean isSlopeCorrect() {
		return isSlopeCorrect;
	}
	
	public void setSlopeCorrect(boolean flag) {
		if (isSlopeCorrect != flag) {
			final String key = PREF_SLOPE_CORRECT;
			prefs.edit().putBoolean(key, flag).commit();
			isSlopeCorrect = flag;
		}
	}
	
	public float getSingleBubblePrec() {
		return singleBubblePrec;
	}
	
	public void setSingleBubblePrec(float prec) {
		// Every tolerance setter below follows the same pattern: negative values are dropped, and
		// a write happens only when the value changes.
		if (prec < 0) {
			return;
		}
		if (singleBubblePrec != prec) {
			final String key = PREF_SINGLE_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			singleBubblePrec = prec;
		}
	}
	
	public float getWassBubblePrec() {
		return wassBubblePrec;
	}
	
	public void setWassBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (wassBubblePrec != prec) {
			final String key = PREF_WASS_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			wassBubblePrec = prec;
		}
	}
	
	public float getRTDBubblePrec() {
		return rtdBubblePrec;
	}
	
	public void setRTDBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (rtdBubblePrec != prec) {
			final String key = PREF_RTD_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			rtdBubblePrec = prec;
		}
	}
	
	public float getPPPFloatBubblePrec() {
		return pppFloatBubblePrec;
	}
	
	public void setPPPFloatBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (pppFloatBubblePrec != prec) {
			final String key = PREF_PPP_FLOAT_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			pppFloatBubblePrec = prec;
		}
	}

	public float getPPPFixedBubblePrec() {
		return pppFixedBubblePrec;
	}
	
	public void setPPPFixedBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (pppFixedBubblePrec != prec) {
			final String key = PREF_PPP_FIXED_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			pppFixedBubblePrec = prec;
		}
	}

	public float getRTKFloatBubblePrec() {
		return rtkFloatBubblePrec;
	}
	
	public void setRTKFloatBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (rtkFloatBubblePrec != prec) {
			final String key = PREF_RTK_FLOAT_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			rtkFloatBubblePrec = prec;
		}
	}

	public float getRTKFixedBubblePrec() {
		return rtkFixedBubblePrec;
	}
	
	public void setRTKFixedBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (rtkFixedBubblePrec != prec) {
			final String key = PREF_RTK_FIXED_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			rtkFixedBubblePrec = prec;
		}
	}

	public float getFixedBubblePrec() {
		return fixedBubblePrec;
	}
	
	public void setFixedBubblePrec(float prec) {
		if (prec < 0) {
			return;
		}
		if (fixedBubblePrec != prec) {
			final String key = PREF_FIXED_BUBBLE_PREC;
			prefs.edit().putFloat(key, prec).commit();
			fixedBubblePrec = prec;
		}
	}

	public float getBubblePrec(int quality) {
		// 根据解状态选择对应的气泡精度
		float limit = 0.02f;
		if (quality == 1) {
			limit = getSingleBubblePrec();
		} else if (quality == 9) {
			limit = getWassBubblePrec();
		} else if (quality == 2) {
			limit = getRTDBubblePrec();
		} else if (quality == 11) {
			limit = getPPPFloatBubblePrec();
		} else if (quality == 10) {
			limit = getPPPFixedBubblePrec();
		} else if (quality == 5) {
			limit = getRTKFloatBubblePrec();
		} else if (quality == 4) {
			limit = getRTKFixedBubblePrec();
		} else if (quality == 7) {
			limit = getFixedBubblePrec();
		}
		// Replaces every per-quality value when both the user setting and the connected device
		// allow slope correction. With the default 2.0 m pole, tan(20°) ≈ 0.364 gives a limit of
		// about 0.728 m.
		if (isSlopeCorrect() && DeviceManager.getInstance().isSupportSlopeCorrect()) {
			// 支持倾斜修正时，按最大可修正倾角计算精度
			limit = (float) (calSlantOffset(poleHeight, BubbleManage.SLOPE_CORRECT_LIMIT_DEGREE * Math.PI / 180));
		}
		
		return limit;
	}
	
	/**
	 * Horizontal offset of the pole tip for a given tilt, height times the tangent of the angle: 2
	 * m at 0.1 rad gives about 0.2 m.
	 */
	public double calSlantOffset(double height, double radian) {
		// 单位（米）
		return Math.tan(radian) * height;
	}
	
	/**
	 * Angle whose tangent is align / diff, with that ratio capped at 1 so the result stays at or
	 * below π/4 (about 0.785 rad) for non-negative input. diff is floored at 0.0001 to avoid
	 * division by zero. Example: diff 2 and align 0.04 give atan(0.02) ≈ 0.02 rad.
	 */
	public double calLimitSlant(double diff, double align) {
        return Math.atan(Math.min(1.0, align / Math.max(0.0001, diff)));
    }
	
	/**
	 * Creates the single instance on the first call; the context given to later calls is unused.
	 */
	public static BubbleManage getInstance(Context ctx) {
		if (instance == null) {
			instance = new BubbleManage(ctx);
		}
		return instance;
	}
}
