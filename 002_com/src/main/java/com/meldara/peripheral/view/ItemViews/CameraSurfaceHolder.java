/*
 * Manages one android.hardware.Camera across the life of a preview surface. surfaceCreated opens
 * the camera at mCameraPosition, or reconnects an existing one, and attaches the holder.
 * surfaceChanged restarts the preview, and surfaceDestroyed stops it or releases the recorder
 * according to CameraUtil's mode before releasing the camera. changeCamera switches between
 * positions 0 and 1 through reconnectCamera, and CameraCreateListener is told after each open and
 * each switch. The CameraUtil reference is static, so every instance shares it.
 */
package com.meldara.peripheral.view.ItemViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meldara.log.LogUtil;
import com.meldara.peripheral.util.CameraMode;
import com.meldara.peripheral.util.CameraUtil;

import java.io.IOException;

public class CameraSurfaceHolder implements SurfaceHolder.Callback
{

	private Activity mActivity;
	private Context mContext;
	private SurfaceView mSurfaceView = null;
	private static final String TAG = CameraSurfaceHolder.class.getSimpleName();
	private Camera mCamera;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Static, so a constructor or setCameraUtilInstance on one instance replaces it for all
	 * instances.
	 */
	private static CameraUtil mCameraUtilInstance = null;
	/**
	 * Passed unchanged to Camera.open as the camera id.
	 */
	private int mCameraPosition = 0;
	private CameraCreateListener mListener;

	public CameraSurfaceHolder(Activity activity, Context context)
	{
		this.mActivity = activity;
		this.mContext = context;
		// Reuses CameraUtil's own instance when one exists, otherwise builds one, and takes the
		// starting position from it.
		mCameraUtilInstance = CameraUtil.getInstance();
		if (mCameraUtilInstance == null)
		{
			mCameraUtilInstance = new CameraUtil(this.mActivity, this.mContext);
		}
		mCameraPosition = mCameraUtilInstance.getCameraPosition();
	}

	public CameraSurfaceHolder()
	{
	}

	public Camera getCamera()
	{
		return this.mCamera;
	}

	public CameraCreateListener getCameraCreateListener()
	{
		return this.mListener;
	}

	public void setCameraCreateListener(CameraCreateListener listener)
	{
		this.mListener = listener;
	}

	public void setCameraUtilInstance(CameraUtil cameraUtilInstance)
	{
		mCameraUtilInstance = cameraUtilInstance;
		if (mCameraUtilInstance == null)
		{
			mCameraUtilInstance = new CameraUtil(this.mActivity, this.mContext);
		}
	}

	public void setCameraSurfaceView(SurfaceView surfaceView)
	{
		this.mSurfaceView = surfaceView;
	}

	public SurfaceHolder getSurfaceHolder()
	{
		return this.mSurfaceHolder;
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder)
	{
		this.mSurfaceHolder = surfaceHolder;
	}

	public void changeCamera()
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		int num = Camera.getNumberOfCameras();
		// Needs at least two cameras; otherwise nothing changes.
		if (num > 1)
		{
			for (int i = 0; i < num; i++)
			{
				Camera.getCameraInfo(i, info);
				// Position 0 switches at the first back-facing camera found, position 1 at the
				// first front-facing one. With camera 0 back and camera 1 front, position 0
				// becomes 1 and Camera.open(1) is called. The return allows only one switch per
				// call.
				if (mCameraPosition == 0)
				{
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					{
						// 这里要换成前置摄像头
						mCameraPosition = 1;
						// 更换后摄像头之后进行的其他操作在这里进行监视
						reconnectCamera(mCameraPosition);
						if (mListener != null)
						{
							// 后置摄像头至前置摄像头已经改变
							mListener.afterCameraChanged(this.mCamera, mCameraPosition);
						}
						return;
					}
				}
				else if (mCameraPosition == 1)
				{
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					{
						// 这里要换成后置摄像头
						mCameraPosition = 0;
						reconnectCamera(mCameraPosition);
						if (mListener != null)
						{
							mListener.afterCameraChanged(this.mCamera, mCameraPosition);
						}
						return;
					}
				}
			}
		}

	}

	public void reconnectCamera(int cameraPosition)
	{
		// Does nothing if no camera is open. The old camera is released before the new one opens,
		// because Camera.open fails while the device is still held.
		if (this.mCamera != null)
		{
			this.mCamera.stopPreview();
			this.mCamera.release();
			this.mCamera = null;
			// If opening fails, mCamera stays null and no preview runs.
			if (createCamera(cameraPosition))
			{
				try
				{
					mCameraUtilInstance.dealCamera(this.mCamera, this.mSurfaceView, "auto");
					this.mCamera.setPreviewDisplay(this.mSurfaceHolder);
					this.mCamera.startPreview();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					LogUtil.addError(e, TAG, "reconnectCamera(int cameraId)");
				}
			}

		}
	}

	private boolean createCamera(int cameraPosition)
	{
		boolean createSucces = false;
		try
		{
			// Camera.open throws a RuntimeException when the camera can't be connected.
			this.mCamera = Camera.open(cameraPosition);
			if (mListener != null)
			{
				mListener.afterCameraCreated(this.mCamera);
			}
			createSucces = true;
		}
		catch (RuntimeException e)
		{
			// unable to connect to camera
			if (mListener != null)
			{
				// On failure the listener still runs, with a null camera, since both callers leave
				// mCamera null before this call.
				mListener.afterCameraCreated(this.mCamera);
			}
			e.printStackTrace();
			LogUtil.addError(e, TAG, "createCamera()");
		}
		return createSucces;
	}

	private void setCameraParameters(Camera camera)
	{
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
		{
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (holder != null)
		{
			setSurfaceHolder(holder);
			// Opens a camera when none is held and reconnects an existing one otherwise; either
			// failure returns before any preview display is set.
			if (this.mCamera == null)
			{
				if (!createCamera(mCameraPosition))
				{
					return;
				}
			}
			else
			{
				try
				{
					this.mCamera.reconnect();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					LogUtil.addError(e, TAG, "camera.reconnect()");
					return;
				}
			}

			try
			{
				this.mCamera.setPreviewDisplay(this.mSurfaceHolder);
			}
			catch (IOException e)
			{
				// If the preview display can't be attached, the camera is released and mCamera is
				// left null.
				if (this.mCamera != null)
				{
					this.mCamera.release();
					this.mCamera = null;
				}
				LogUtil.addError(e, TAG, "camera.setPreviewDisplay(holder)");
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (this.mCamera != null && holder != null)
		{
			setSurfaceHolder(holder);
			Camera.Parameters parameters = this.mCamera.getParameters();
			// Preview is stopped while the parameters are reapplied and restarted afterwards; a
			// portrait frame such as 1080x1920 rotates the display by 90 degrees.
			this.mCamera.stopPreview();
			this.mCamera.setParameters(parameters);
			if (holder.getSurfaceFrame().width() < holder.getSurfaceFrame().height())
			{
				this.mCamera.setDisplayOrientation(90);
			}
			this.mCamera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (this.mCamera != null)
		{
			CameraMode mCameraMode = mCameraUtilInstance.getCameraMode();
			if (mCameraMode != null)
			{
				switch (mCameraMode)
				{
				case Photograph:
					try
					{
						this.mCamera.stopPreview();
						this.mCamera.setPreviewDisplay(null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						LogUtil.addError(e, TAG, "surfaceDestroyed(SurfaceHolder holder)-->Photograph");
					}
					break;
				case Video:

					try
					{
						MediaRecorder recorder = mCameraUtilInstance.getMediaRecorder();
						// In video mode the recorder is released and the camera is locked again,
						// taking it back from MediaRecorder before it is released below.
						mCameraUtilInstance.releaseMediaRecorder(recorder);
						if (this.mCamera != null)
						{
							this.mCamera.lock();
						}
					}
					catch (Exception e)
					{
						LogUtil.addError(e, TAG, "surfaceDestroyed(SurfaceHolder holder)-->Video");
					}
					break;

				default:
					break;
				}
			}
			// remove the callback so no errors are thrown
			holder.removeCallback(this);
			// release the camera
			this.mCamera.release();
			this.mCamera = null;
		}
	}

	public interface CameraCreateListener
	{
		public void afterCameraCreated(Camera camera);

		public void afterCameraChanged(Camera camera, int newCameraPosition);
	}

}
