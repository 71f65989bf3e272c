/*
 * Shows a device's registration state and lets the user enter a registration key. When the screen
 * is displayed and after each configuration change, StartTask reads the current registration on a
 * background thread and showData fills the device, expiry and title views. Submitting runs
 * RegisterTask, which checks the key length against the serial shown in the device view, calls
 * ZHDRegister.sign, and on success reads the registration back and shows it with a toast. The key
 * field is regrouped into blocks of three characters as the user types, and the spaces are
 * stripped again before the key is checked.
 */
package com.meldara.code;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.gpsmanager.rio.U;
import com.garsatro.view.ChildActivity;
import com.garsatro.view.IRootChild;
import com.garsatro.view.SimpleProgressDialog;
import com.garsatro.view.SimpleTask;
import com.garsatro.view.SimpleToast;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDCodeEx;
import com.meldara.code.dev.ZHDDevice;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.democors.R;

import java.text.SimpleDateFormat;

public class RootActivity extends ChildActivity implements IRootChild
{

	private TextView mTextTitle, mTextDevice, mTextTime;
	private EditText mEditLock;
	private Button mButtonSubmit;
	private Button mButtonQuit;
	/**
	 * Set on the background thread when a submit starts and cleared in either RegisterTask
	 * callback; clicks while it is true start nothing.
	 */
	private boolean mIsSubmitting = false;
	/**
	 * Set on the first quit tap so a second tap cannot call onQuit again before the process exits.
	 */
	private boolean mIsQuitting = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		

		//读取imei
		ZHDDevice.getDevImei(this);
		ZHDDevice.getMacAddr(this);

		// Only the views are built here; registration data is loaded by onDisplay and
		// onConfigurationChanged.
		setContent();
		
		ZHDDevice.checkZhdDevice();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	private void setContent()
	{
		// Also called from onConfigurationChanged, so each call inflates a new layout, replaces
		// every view field and attaches fresh listeners.
		setContentView(R.layout.bdxtnet);

		mTextTitle = (TextView) findViewById(R.id.bdxtnet_title);
		mTextDevice = (TextView) findViewById(R.id.bdxtnet_device);
		mTextTime = (TextView) findViewById(R.id.bdxtnet_time);
		mEditLock = (EditText) findViewById(R.id.bdxtnet_passwd);
		mEditLock.addTextChangedListener(new TextWatcher()
		{
			// Starts true so user edits are regrouped; it is set false just before the watcher's
			// own setText, which re-enters afterTextChanged at once, and that nested call only
			// resets it to true, so the regrouping does not loop.
			private boolean mIsSystem = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (mIsSystem)
				{
					String code = mEditLock.getText().toString().replace(" ", "");
					if (code != null && code.length() > 0)
					{
						char[] chCode = code.toCharArray();
						StringBuilder strBuilder = new StringBuilder("");
						// Example: typing a tenth character after "123 456 789" gives "1234567890"
						// once spaces are stripped, which is rebuilt as "123 456 789 0".
						for (int i = 0; i < chCode.length; i++)
						{
							if (i != 0 && i % 3 == 0)
							{
								strBuilder.append(" ");
							}
							strBuilder.append(chCode[i]);
						}

						mIsSystem = false;
						mEditLock.setText(strBuilder.toString());
						// Places the cursor after the last character of the regrouped text.
						mEditLock.setSelection(strBuilder.length());
					}
				}
				else
				{
					mIsSystem = true;
				}
			}
		});
		mButtonSubmit = (Button) findViewById(R.id.bdxtnet_submit);
		mButtonSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!mIsSubmitting)
				{
					async(new RegisterTask());
				}
			}
		});
		mButtonQuit = (Button) findViewById(R.id.bdxtnet_quit);
		mButtonQuit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!mIsQuitting)
				{
					mIsQuitting = true;
					onQuit();
					System.exit(0);
				}
			}
		});
	}


	@Override
	protected void onDisplay(String callerName, int location, Activity caller, Object... params)
	{
		// The dialog stays up until StartTask's onUIThread or onException dismisses it.
		SimpleProgressDialog.show(getActivity(), org.selrano.DEMO.R.string.Dcc_port);
		async(new StartTask());
	}

	@Override
	public void onChangeRoot(int index)
	{
	}

	private class StartTask extends SimpleTask
	{
		@Override
		public Object onBGThread(Object... params) throws Exception
		{
			return ZHDRegister.get();
		}

		@Override
		public void onUIThread(Object data, Object... params) throws Exception
		{
			SimpleProgressDialog.dismiss();
			// With isReg false the registration is shown without any toast.
			showData(data, false);
		}

		@Override
		public void onException(Exception exception, Object... params)
		{
			// On failure the three views get fixed string resources instead of registration data.
			SimpleProgressDialog.dismiss();
			mTextDevice.setText(org.selrano.DEMO.R.string.dcc_port);
			mTextTime.setText(org.selrano.DEMO.R.string.confirm);
			mTextTitle.setText(org.selrano.DEMO.R.string.app_name);
		}
	}

	private void showData(Object data, boolean isReg)
	{
		// data must be a ZHDCode; both callers pass a result of ZHDRegister.get().
		ZHDCode zhd = (ZHDCode) data;
		mTextDevice.setText(U.format(getActivity(), org.selrano.DEMO.R.string.show_hex, zhd.device));

		if (zhd.checked)
		{
			if (isReg)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.test));
			}

			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			// Without a deadline the time view keeps whatever text it already had.
			if (zhd.deadline != null)
			{
				mTextTime.setText(U.format(getActivity(), org.selrano.DEMO.R.string.needAuth, date.format(zhd.deadline)));
			}

			String deviceType = zhd.type.getLabel();

			// EFT_H2 设备报告的型号为 iHand 20，此处显示为 EFT H2
			if (deviceType.equals("iHand 20") && Build.MODEL.equals("EFT_H2"))
			{
				mTextTitle.setText(U.format(getActivity(), org.selrano.DEMO.R.string.serverPass, "EFT H2"));
			}
			else
			{
				mTextTitle.setText(U.format(getActivity(), org.selrano.DEMO.R.string.serverPass, deviceType));
			}

		}
		else
		{
			if (isReg)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.password));
			}
			// An unchecked registration resets the time and title to fixed resources, while the
			// device view still shows the code.
			mTextTime.setText(org.selrano.DEMO.R.string.confirm);
			mTextTitle.setText(org.selrano.DEMO.R.string.app_name);
		}
	}

	private class RegisterTask extends SimpleTask
	{
		@Override
		public Object onBGThread(Object... params) throws Exception
		{
			mIsSubmitting = true;
			ZHDCodeEx zhdCode = new ZHDCodeEx();
			zhdCode.revalue = 0;
			zhdCode.zhdcode = null;
		
			// The serial length is the part of the device text after a full-width colon; if the
			// text does not split into exactly two parts, num stays 0 and the key is rejected with
			// -3.
			String sn = mTextDevice.getText().toString().trim();
			int num=0;
			if(sn!=null){
				String [] datas=sn.split("：");
				if(datas.length==2){
					num+=(datas[1]).length();
				}
			}
			String key = mEditLock.getText().toString().replace(" ", "");
			// The required key length, counted after spaces are removed, depends on the serial
			// length: 7 needs 21 characters and 8 needs 24. Example: a 7-character serial with the
			// key "123 456 789 012 345 678 901" strips to 21 characters and goes on to sign.
			if(num==7)
			{
				if(key==null||key.length()!=21)
				{
					zhdCode.revalue = -1;
					return zhdCode;
				}
			}
			else if(num==8)
			{
				if(key==null||key.length()!=24)
				{
					zhdCode.revalue = -2;
					return zhdCode;
				}
			}
			else
			{
				zhdCode.revalue = -3;
				return zhdCode;
			}
					
			// Only after sign succeeds, and after a one-second pause, is the registration read
			// back and returned with revalue 1.
			if (ZHDRegister.sign(key))
			{
				Thread.sleep(1000);
				zhdCode.revalue = 1;
				zhdCode.zhdcode = ZHDRegister.get();
			}
			else
			{
				zhdCode.revalue = 0;
			}

			return zhdCode;
		}

		@Override
		public void onUIThread(Object data, Object... params) throws Exception
		{
			SimpleProgressDialog.dismiss();
			ZHDCodeEx code = (ZHDCodeEx) data;
			// revalue codes are 1 for success, 0 when sign rejects the key, -1 and -2 for a wrong
			// key length with a 7- or 8-character serial, and -3 for any other serial length; each
			// maps to its own toast, while 0 and any other value share one.
			if (code.revalue > 0)
			{
				showData(code.zhdcode, true);
			}
			else if (code.revalue == 0)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.password));
			}
			else if (code.revalue == -1)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.system_setting));
			}
			else if (code.revalue == -2)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.dcc_ip_address));
			}
			else if (code.revalue == -3)
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.dcc_port));
			}
			else
			{
				show(new SimpleToast(org.selrano.DEMO.R.string.password));
			}
			// Clearing the flag here and in onException lets a new submit start after either
			// outcome.
			mIsSubmitting = false;
		}

		@Override
		public void onException(Exception exception, Object... params)
		{
			SimpleProgressDialog.dismiss();
			show(new SimpleToast(org.selrano.DEMO.R.string.password));
			mIsSubmitting = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// setContent rebuilds the views, so the typed key is saved first and written back into the
		// new field; the new watcher regroups it, which leaves an already grouped key unchanged.
		String code = mEditLock.getText().toString();

		setContent();
		mEditLock.setText(code);

		// The registration is reloaded because the new views start without data.
		SimpleProgressDialog.show(getActivity(), org.selrano.DEMO.R.string.Dcc_port);
		async(new StartTask());
	}
}
