/*
 * Shows registration details for the connected device and sends a registration code to it. When
 * the view is built, the fields are bound, a click listener goes on the confirm ripple and, if a
 * device is connected, its ID, expiry date and registered or expired state are filled in. Pressing
 * confirm with a device connected checks the typed code, opens a progress dialog and runs
 * RegisterTask through TaskManager. The task calls DeviceManager.regist off the UI thread, then
 * reports the result on it, and success sets RESULT_OK on the host activity and finishes it.
 */
package com.meldara.gpsmanager.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.TaskManager;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.convert.DateConvert;

import java.util.Date;

/**
 * Description: 设备注册Fragment
 */
public class GpsDeviceRegistFragment extends BaseFragment {
	private static final String TAG = GpsDeviceRegistFragment.class.getSimpleName();

	private TextView mTvDeviceInfo;
	private TextView mTvTermOfValidity;
	private TextView mTvRegistrationState;
	private EditText mEtRegistrationCode;
	private LayoutRipple mLrRegisterConfirm;
	private LinearLayout mLlFragmentRegisterDevice;
	private GPSUtilHelper mGPSUtilHelper;
	/**
	 * Opened by the confirm click and dismissed by RegisterTask's callbacks, so the click and the
	 * later result share it.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Pattern for the expiry date shown by initData: four-digit year, then two-digit month and
	 * day, joined by hyphens.
	 */
	private String mDateFormatStr = "yyyy-MM-dd";

	public static synchronized GpsDeviceRegistFragment newInstance() {
		return new GpsDeviceRegistFragment();
	}

	@Override
	protected void initView(View baseView, Bundle savedInstanceState) {
		//设备信息
		mTvDeviceInfo = (TextView) baseView.findViewById(R.id.tv_device_info);
		//有效期
		mTvTermOfValidity = (TextView) baseView.findViewById(R.id.tv_term_of_validity);
		//注册状态
		mTvRegistrationState = (TextView) baseView.findViewById(R.id.tv_registration_state);
		//注册码
		mEtRegistrationCode = (EditText) baseView.findViewById(R.id.et_registration_code);
		//确认
		mLrRegisterConfirm = (LayoutRipple) baseView.findViewById(R.id.lr_register_confirm);
		//Fragment root
		mLlFragmentRegisterDevice = (LinearLayout) baseView.findViewById(R.id.ll_fragment_register_device);

		// The listener reads mGPSUtilHelper, which is assigned only further down; this works
		// because the field is read when the button is clicked, not when the listener is created.
		mLrRegisterConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGPSUtilHelper.checkDeviceConnect()) {
					// 验证注册码
					String registCode = mEtRegistrationCode.getText().toString().replaceAll(" ", "");
					if (registCode.isEmpty() || registCode.length() < 24) {
						showSnackBarMsg(getString(R.string.layout_device_enter_registration_code_hint));
						return;
					}

					String registingMsg = String.format(
							getString(R.string.layout_device_regist_register_receiver),
							DeviceManager.getInstance().getDeviceId());
					mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", registingMsg);
					// The cleaned code becomes args[0] in RegisterTask.onBGThread.
					TaskManager.getInstance().async(new RegisterTask(), registCode);
				}
			}
		});

		mGPSUtilHelper = GPSUtilHelper.getInstance(getActivity());

		initData();
	}

	private void initData() {
		// Nothing is filled in when no device is connected, so the labels keep whatever text they
		// already had.
		if (DeviceManager.getInstance().isConnected()) {
			mTvDeviceInfo.setText(String.format(getString(R.string.activity_device_info_number),
					DeviceManager.getInstance().getDeviceId()));
				mTvTermOfValidity.setText(String.format(
						getString(R.string.activity_device_info_term_of_validity),
						DateConvert.getFormatDateStr(DeviceManager.getInstance().getExpiredDate(), mDateFormatStr)));

				// An expiry earlier than the current time gives a red expired label; an expiry
				// equal to or later than now gives a black registered label. For example, an
				// expiry one day ago is before now and the label turns red.
				if (DeviceManager.getInstance().getExpiredDate().compareTo(new Date()) == -1) {
					mTvRegistrationState.setTextColor(Color.RED);
					mTvRegistrationState.setText(getString(R.string.activity_device_info_expired));
				} else if ((DeviceManager.getInstance().getExpiredDate().compareTo(new Date()) == 0)
						|| (DeviceManager.getInstance().getExpiredDate().compareTo(new Date()) == 1)) {
					mTvRegistrationState.setTextColor(Color.BLACK);
					mTvRegistrationState.setText(getString(R.string.activity_device_info_registered));
				}
		}
	}

	/**
	 * Shows the message as a short toast.
	 */
	private void showSnackBarMsg(String strMsg) {
		ToastHelper.showShortToast(strMsg);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_gps_device;
	}


	/**
	 * Runs registration in two stages: the device call on a background thread, then the screen
	 * update with the EnumCommResult it returned.
	 */
	private class RegisterTask extends SimpleTask {

		@Override
		public Object onBGThread(Object... args) {
			String registCode = (String) args[0];
			// Returns the EnumCommResult of the device call, which onUIThread casts back.
			return DeviceManager.getInstance().regist(registCode);
		}

		@Override
		public void onUIThread(Object result, Object... args) {
			EnumCommResult enumCommResult = (EnumCommResult) result;
			// A fragment that has left its activity can read no string and has no screen to close.
			if (!isAdded()) {
				return;
			}
			switch (enumCommResult) {
				// On success, the expiry date is read from DeviceManager again after regist and
				// shown in the toast before the host activity gets RESULT_OK and closes.
				case OK:
					ToastHelper.showShortToast(String.format(
							getString(R.string.layout_device_regist_register_success_with_date),
							mGPSUtilHelper.getTime("yyyy-MM-dd", DeviceManager.getInstance().getExpiredDate())));
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
					break;
				// Each later failure message joins the general failure text with a specific
				// reason, while DEVICE_NOT_SUPPORT shows only its own text and any unlisted value
				// only the general one.
				case DEVICE_NOT_SUPPORT:
					ToastHelper.showShortToast(R.string.app_not_support_device);
					break;
				case DEVICE_NOT_ANSWER:
					ToastHelper.showShortToast(getString(R.string.layout_device_regist_register_failed)
							+ getString(R.string.layout_device_regist_error_info_no_answer));
					break;
				case REGIST_CODE_LENGTH_ERROR:
					ToastHelper.showShortToast(getString(R.string.layout_device_regist_register_failed)
							+ getString(R.string.layout_device_regist_error_info_wrong_length));
					break;
				case REGIST_CODE_NOT_MATCH_ERROR:
					ToastHelper.showShortToast(getString(R.string.layout_device_regist_register_failed)
							+ getString(R.string.layout_device_regist_error_info_wrong_id));
					break;
				case REGIST_CODE_ERROR:
					ToastHelper.showShortToast(getString(R.string.layout_device_regist_register_failed)
							+ getString(R.string.layout_device_regist_error_info_wrong_code));
					break;
				default:
					ToastHelper.showShortToast(R.string.layout_device_regist_register_failed);
					break;
			}
			// The progress indicator is hidden after every result that reaches the screen, success or not.
			mProgressDialog.dismiss();
			mGPSUtilHelper.hideProgressbar();
		}

		@Override
		public void onException(Exception e, Object... args) {
			// The failure toast is shown in every case, but the dialog is dismissed only while the
			// fragment is still attached.
			ToastHelper.showShortToast(R.string.layout_device_regist_register_failed);
			if (isAdded()) {
				mProgressDialog.dismiss();
			}
			mGPSUtilHelper.hideProgressbar();
		}
	}

}
