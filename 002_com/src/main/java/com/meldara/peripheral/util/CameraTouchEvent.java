/*
 * Turns touches on the camera preview container into tap-to-focus and pinch-to-zoom on an
 * android.hardware.Camera. The touch listener moves the focus indicator to each first touch. A
 * quick, nearly stationary release counts as a tap, which builds focus and metering areas and
 * starts autofocus. A change in the distance between two fingers becomes a zoom level. The pinch
 * baseline and previous zoom level live in fields that carry across gestures, and the listener is
 * attached or detached through setIsEnableTouchListener.
 */
package com.meldara.peripheral.util;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meldara.log.LogUtil;
import com.meldara.peripheral.R;

import java.util.ArrayList;
import java.util.List;

public class CameraTouchEvent {
	private Context mContext;
	private View mFocusView;
	private FrameLayout mFrameLayout;
	private Camera mCamera;
    /**
     * Position and time of the last primary press, compared on release to tell a tap from a drag.
     */
    private float mPreX = 0;
    private float mPreY = 0;
    private long mLastDownTime = 0;
    private long mEventTime = 0;
	private static final String TAG = CameraTouchEvent.class.getSimpleName();
	/**
	 * mRate is the zoom level last applied; mOldRate is the level kept from the previous pinch and
	 * used as the base of the next one.
	 */
	private int mRate = 0;
	private int mOldRate = 0;
	/**
	 * Stays true until the first two-finger move of a pinch records mOldLineDistance as its
	 * baseline.
	 */
	private boolean mIsFirst = true;
	private float mOldLineDistance;
	
	private int x1;//第一个手指触摸点x坐标
	private int x2;//第二个手指触摸点x坐标
	private int y1;//第一个手指触摸点y坐标
	private int y2;//第二个手指触摸点y坐标

    /**
     * 构造函数
     * @param context 上下文
     * @param focusView 显示对焦的图片容器
     * @param frameLayout 用于获取屏幕大小
     * @param camera 摄像头
     */
    public CameraTouchEvent(Context context, View focusView, FrameLayout frameLayout, Camera camera){
		// The touch listener uses the camera and focus view without null checks, so both must be
		// non-null before it is attached.
		mContext = context;
		mFocusView = focusView;
		mFrameLayout = frameLayout;
		mCamera = camera;
    }
    
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index from the action, so secondary-finger down and up
			// events reach the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        // 主点按下 
	            case MotionEvent.ACTION_DOWN:
		            // Centres the focus indicator on the touch point using the indicator's current
		            // size.
		            int width = mFocusView.getWidth();
		            int height = mFocusView.getHeight();
		            mFocusView.setX(event.getX() - (width / 2));
		            mFocusView.setY(event.getY() - (height / 2));
	            	mPreX = event.getX();
	            	mPreY = event.getY();
	            	mLastDownTime = event.getDownTime();
	                break;
	            // 主点抬起，短按时触发对焦
	            case MotionEvent.ACTION_UP:
	            	mEventTime = event.getEventTime();
	            	// A tap means the finger moved at most 10 pixels on each axis and lifted
	            	// within 500 ms of going down; each axis is checked separately.
	            	if (isShortPressed(mPreX, mPreY, event.getX(), event.getY(), mLastDownTime,
	            			mEventTime, 500)) {
	            		mFocusView.setBackgroundDrawable(mContext.getResources().getDrawable(
	            			 R.drawable.ic_focus_focusing));
	            		focusOnTouch(event);
	            	}
	                break;
	            // 副点按下 
	            case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() > 1) {
                        x1 = (int) event.getX(0);
                        y1 = (int) event.getY(0);
                        x2 = (int) event.getX(1);
                        y2 = (int) event.getY(1);
                    }
	                break;
	 
	            // 副点抬起 
	            case MotionEvent.ACTION_POINTER_UP:
                    // When a finger lifts from a pinch, the next pinch re-measures its baseline
                    // and starts from the zoom reached so far.
                    if (event.getPointerCount() > 1) {
                        mIsFirst = true;
                        mOldRate = mRate;
                    }
	                break;
	 
	            case MotionEvent.ACTION_MOVE:
	                if (event.getPointerCount() == 2) {
                        // The first move of a pinch only records the baseline. Later moves compute
                        // (current distance × (previous level + 1) / baseline) − 1, truncated.
                        // With previous level 4, baseline 200 and distance 300, that is 300 × 5 /
                        // 200 − 1 = 6.5, giving level 6.
                        if(mIsFirst) {
                        	// 第一次按下的点之间的距离 
                            mOldLineDistance = (float) Math.sqrt(Math.pow(event
                                    .getX(1) - event.getX(0), 2)
                                    + Math.pow(event.getY(1) - event.getY(0), 2));
                            mIsFirst = false;
                        }else{
                        	// 当前两点之间的距离 
	                    	float lineDistance = (float) Math.sqrt(Math.pow(event
	                                .getX(1) - event.getX(0), 2)
	                                + Math.pow(event.getY(1) - event.getY(0), 2));
		                    // 缩放比率判断
		                    mRate = (int) (lineDistance * (mOldRate + 1) / mOldLineDistance - 1.0f);
		                    Camera.Parameters parameters = mCamera.getParameters();
		                    int maxZoom = parameters.getMaxZoom();
	                        // Levels above the camera's maximum zoom are capped to it before being
	                        // applied.
	                        if (mRate >= maxZoom) {
	                            mRate = maxZoom;
	                        }
		                    parameters.setZoom(mRate);
		                    mCamera.setParameters(parameters);
                        }
	                }
	            	break;
	            default:
	            	break;
	        }
			// Returning true consumes every event, which keeps the rest of the gesture coming to
			// this listener.
			return true;
		}

    };

    /**
     * 获取M摄像头页面触摸监听器
     * @return mOnTouchListener
     */
	public View.OnTouchListener getOnTouchListener() {
		return mOnTouchListener;
	}

	/**
     * 设置是否允许点击对焦
	 * @param isEnable 是否允许
	 */
	public void setIsEnableTouchListener(boolean isEnable){
		setIsEnableTouchListener(mFrameLayout, isEnable);
	}

	/**
     * 设置是否允许点击对焦
	 * @param frameLayout 摄像头包裹框
	 * @param isEnable 是否允许
	 */
	public void setIsEnableTouchListener(FrameLayout frameLayout, boolean isEnable){
		// A null container is ignored; disabling removes the listener from the container.
		if(frameLayout != null){
			if(isEnable){
                frameLayout.setOnTouchListener(mOnTouchListener);
			}else{
                frameLayout.setOnTouchListener(null);
			}
		}
	}
	
    /**
     * 是否为短按点击动作
     * @param fX    开始时X点坐标
     * @param fY    开始时Y点坐标
     * @param sX    结束时X点坐标
     * @param sY    结束时Y点坐标
     * @param time1 开始时间 
     * @param time2 结束时间
     * @param difTime 时间差
     * @return 如果是短按点击动作返回true ，否则返回false
     */
    private boolean isShortPressed(float fX, float fY, float sX, float sY, long time1, 
    		long time2 ,long difTime) {
    	float distanceX = Math.abs(sX - fX);
    	float distanceY = Math.abs(sY - fY);
    	if ((distanceX <= 10) && (distanceY <= 10) && (time2 - time1 <= difTime)) {
    	    return true;
    	} else {
    	    return false;
    	}
    }
    
    /**
     * 焦点设置
     * @param event  触摸事件
     */
	private void focusOnTouch(MotionEvent event) {
        // Tap coordinates are raw screen positions, so the container's on-screen bounds are
        // fetched to map them into the same space.
        int[] location = new int[2];
        mFrameLayout.getLocationOnScreen(location);
        int width = mFocusView.getWidth();
        int height = mFocusView.getHeight();
        
        //对焦区域与测光区域
        Rect focusRect = calculateTapArea(width, height, 1f, event.getRawX(),
        		event.getRawY(), location[0], location[0] + mFrameLayout.getWidth(),
        		location[1], location[1] + mFrameLayout.getHeight());
        // The focus area matches the focus view's size and the metering area is 1.5 times it, both
        // centred on the same tap.
        Rect focusRectBig = calculateTapArea(mFocusView.getWidth(), mFocusView.getHeight(), 1.5f, 
        		event.getRawX(), event.getRawY(), location[0], location[0] + mFrameLayout.getWidth(),
        		location[1], location[1] + mFrameLayout.getHeight());
        Camera.Parameters parameters = mCamera.getParameters();
    	// Switches to auto focus mode, the mode the autoFocus call below runs in.
    	parameters.setFocusMode(android.hardware.Camera.Parameters
        		.FOCUS_MODE_AUTO);
        // Areas are set only when the camera reports support for at least one; each list holds a
        // single area with weight 1000.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(focusAreas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(focusRectBig, 1000));
            parameters.setMeteringAreas(meteringAreas);
        }
        // A rejected parameter set is only logged, and autofocus still starts with whatever
        // settings the camera holds.
        try {
			mCamera.setParameters(parameters);
		} catch (Exception e) {
            LogUtil.addError(e, TAG, "mCamera.setParameters(parameters)");
		}
		mCamera.autoFocus(new Camera.AutoFocusCallback() {
			
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					mFocusView.setBackgroundDrawable(mContext.getResources().getDrawable(
						 R.drawable.ic_focus_focused));
				}else {
		            //聚焦失败动画显示
					mFocusView.setBackgroundDrawable(mContext.getResources().getDrawable(
						 R.drawable.ic_focus_failed));
				}
				// After either result, the indicator image is cleared one second later.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mFocusView.setBackgroundDrawable(null);
					}
				}, 1000);
			}
		});
	}
	  
    /**
     * 计算触摸区域
     * @param focusWidth     对焦框宽
     * @param focusHeight    对焦框高
     * @param areaMultiple   触摸区域与对焦框的比例
     * @param x              触摸点X坐标
     * @param y              触摸点Y坐标
     * @param previewleft    控件左点X坐标
     * @param previewRight   控件右点X坐标
     * @param previewTop     控件上点y坐标
     * @param previewBottom  控件下点y坐标
     * @return 触摸区域大小
     */
    private Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple,
    		float x, float y, int previewleft, int previewRight, int previewTop, int previewBottom) {
        int areaWidth = (int) (focusWidth * areaMultiple);  // 区域宽
        int areaHeight = (int) (focusHeight * areaMultiple);  // 区域高
        int centerX = (previewleft + previewRight) / 2;  // 区域中心点X坐标
        int centerY = (previewTop + previewBottom) / 2;  // 区域中心点Y坐标
        // Camera areas span -1000 to 1000 on each axis with 0 at the preview's centre, so one unit
        // is the preview's extent divided by 2000.
        double unitx = ((double) previewRight - (double) previewleft) / 2000;  // 触摸区域占用屏幕1/2000比例的X坐标
        double unity = ((double) previewBottom - (double) previewTop) / 2000;  // 触摸区域占用屏幕1/2000比例的Y坐标

        // Take a preview of 0–1080 by 0–1920, a 100 × 100 focus view, multiple 1 and a tap at
        // (540, 960). Then unitx is 0.54 and unity 0.96; left is (540 − 50 − 540) / 0.54,
        // truncated to −92, and top is −52. Right is −92 + 185.2, giving 93, and bottom is −52 +
        // 104.2, giving 52.
        int left = clamp((int) (((x - (areaWidth / 2)) - centerX) / unitx), -1000, 1000);  // 触摸区域的计算宽（左）
        int top = clamp((int) (((y - (areaHeight / 2)) - centerY) / unity), -1000, 1000);  // 触摸区域的计算宽（上）
        // Right and bottom extend from the already clamped left and top. An area pushed past the
        // left or top edge therefore keeps its full size, while one past the right or bottom edge
        // is cut at 1000.
        int right = clamp((int) (left + areaWidth / unitx), -1000, 1000);  // 触摸区域的计算宽（右）
        int bottom = clamp((int) (top + areaHeight / unity), -1000, 1000);  // 触摸区域的计算宽（下）


        return new Rect(left, top, right, bottom);
    }
    
    /**
     * 限制范围处理
     * @param x      目标数字
     * @param min    最小值
     * @param max    最大值
     * @return 目标数字
     */
    private int clamp(int x, int min, int max) {
        // Both bounds are inclusive.
        if (x > max) {
	        return max;
        }
        if (x < min) {
	        return min;
        }
        return x;
    }
}
