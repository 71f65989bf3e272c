/*
 * Shows the device's registration state and lets the user submit a key to register it. On display
 * and on configuration change, StartTask reads the current ZHDCode off the UI thread through
 * ZHDRegister.get and hands it to showData. Submit runs RegisterTask, which checks the key length
 * against the serial length parsed from the device text view, calls ZHDRegister.sign, and returns
 * a revalue code that onUIThread turns into a toast or refreshed data.
 */
package com.meldara.code;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatro.utils.U;
import com.garsatro.view.ChildActivity;
import com.garsatro.view.IRootChild;
import com.garsatro.view.SimpleProgressDialog;
import com.garsatro.view.SimpleTask;
import com.garsatro.view.SimpleToast;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDCodeEx;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.serialPort.R;

import java.text.SimpleDateFormat;

public class RootActivity extends ChildActivity implements IRootChild {

	private TextView mTextTitle;
	private TextView mTextDevice;
	private TextView mTextTime;
	
	private EditText mEditLock;
	
	private Button mButtonSubmit;
	private Button mButtonQuit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void setContent() {
		setContentView(2130903041);
		
		mTextTitle = (TextView) findViewById(R.id.text_code_title);
		mTextDevice = (TextView) findViewById(R.id.text_code_device);
		mTextTime = (TextView) findViewById(R.id.text_code_time);
		
		mEditLock = (EditText) findViewById(R.id.edit_lock);
		mEditLock.addTextChangedListener(new TextWatcher() {
			// setText inside afterTextChanged fires this watcher again; setting the flag false
			// first makes that nested call only reset it to true instead of reformatting a second
			// time.
			private boolean mIsSystem = true;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			// Groups the entered code in blocks of three, separated by spaces
			@Override
			public void afterTextChanged(Editable s) {
				if (mIsSystem) {
					// Spaces are stripped first so earlier separators do not count toward groups:
					// "123 4567" becomes "1234567" and then "123 456 7". Empty text is left alone
					// and the flag stays true.
					String code = mEditLock.getText().toString().replace(" ", "");
					if (code != null && code.length() > 0) {
						char[] chCode = code.toCharArray();
						StringBuilder strBuilder = new StringBuilder("");
						for (int i = 0; i < chCode.length; i++) {
							if (i != 0 && i%3 == 0) {
								strBuilder.append(" ");
							}
							strBuilder.append(chCode[i]);
						}
						
						mIsSystem = false;
						mEditLock.setText(strBuilder.toString());
						// setText resets the selection, so the cursor is put at the end; after an
						// edit in the middle it therefore jumps to the end.
						mEditLock.setSelection(strBuilder.length());
					}
				} else {
					mIsSystem = true;
				}
			}
		});
		
		mButtonSubmit = (Button) findViewById(R.id.button_lock_submit);
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				async(new RegisterTask());
			}
		});
		
		mButtonQuit = (Button) findViewById(R.id.button_lock_quit);
		mButtonQuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onQuit();
			}
		});
	}

	@Override
	protected void onDisplay(String callerName, int location, Activity caller,
			Object... params) {
		SimpleProgressDialog.show(getActivity(), 2131099661);
		async(new StartTask());
	}
	
	private class StartTask extends SimpleTask{
		@Override
		public Object onBGThread(Object... params) throws Exception {
			ZHDCode zhdCode = ZHDRegister.get();
			return zhdCode;
		}
		
		@Override
		public void onUIThread(Object data, Object... params)
				throws Exception {
			SimpleProgressDialog.dismiss();
			showData(data, false);
		}

		@Override
		public void onException(Exception exception, Object... params) {
			SimpleProgressDialog.dismiss();
			mTextDevice.setText(2131099654);
			mTextTime.setText(2131099658);
			mTextTitle.setText(R.dimen.common_headSize);
		}
	}
	
	private void showData(Object data, boolean isReg) {
		ZHDCode zhd = (ZHDCode) data;
		// RegisterTask later splits this text on the full-width colon "：" to find the serial, so
		// the format must produce exactly one such colon.
		mTextDevice.setText(U.format(getActivity(), R.dimen.common_fieldSize2, zhd.device));
		
		if (zhd.checked) {
			// isReg is true only when called from RegisterTask, which adds a success or failure
			// toast; StartTask passes false to refresh silently.
			if (isReg) {
				show(new SimpleToast(2131099664));
			}
			
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			if (zhd.deadline != null) {
				mTextTime.setText(U.format(getActivity(), 2131099655, date.format(zhd.deadline)));
			}
			mTextTitle.setText(U.format(getActivity(), 2131099657, zhd.type.getLabel()));
		}else {
			if (isReg) {				
				show(new SimpleToast(2131099663));
			}
			
			mTextTime.setText(2131099658);
			mTextTitle.setText(R.dimen.common_headSize);
		}
	}
	
	private class RegisterTask extends SimpleTask{

		@Override
		public Object onBGThread(Object... params) throws Exception {
			ZHDCodeEx zhdCode = new ZHDCodeEx();
			zhdCode.revalue = 0;
			zhdCode.zhdcode = null;
			
			// The serial length comes from the text after the full-width colon, e.g. "SN：1234567"
			// gives 7; without exactly one colon num stays 0.
			String sn = mTextDevice.getText().toString().trim();
			int num = 0;
			if (sn != null) {
				String[] datas = sn.split("：");
				if (datas.length == 2) {
					num = datas[1].length();
				}
			}
			
			// A 7-character serial needs a 21-character key, an 8-character one a 24-character key
			String key = mEditLock.getText().toString().replace(" ", "");
			if (num == 7) {
				if (key != null && key.length() == 21) {
					
				} else {
					zhdCode.revalue = -1;
					return zhdCode;
				}
			} else if (num == 8) {
				if (key != null && key.length() == 24) {
					
				} else {
					zhdCode.revalue = -2;
					return zhdCode;
				}
			} else {
				// Any other serial length, including 0, gives -3 before the key is checked.
				zhdCode.revalue = -3;
				return zhdCode;
			}
			
			// On success it waits one second, then re-reads the code so showData gets the updated
			// state; revalue 1 marks success.
			if (ZHDRegister.sign(key)) {
				Thread.sleep(1000);
				zhdCode.revalue = 1;
				zhdCode.zhdcode = ZHDRegister.get();
			} else {
				zhdCode.revalue = 0;
			}
			return zhdCode;
		}
		
		@Override
		public void onUIThread(Object data, Object... params)
				throws Exception {
			SimpleProgressDialog.dismiss();
			ZHDCodeEx code = (ZHDCodeEx) data;
			// Codes map to toasts: 0 rejected key, -1 wrong length for a 7-character serial, -2
			// for an 8-character one, -3 unsupported serial; unknown negatives fall back to the
			// failure toast.
			if (code.revalue > 0) {
				showData(code.zhdcode, true);
			} else if (code.revalue == 0){
				show(new SimpleToast(2131099663));
			} else if (code.revalue == -1) {
				show(new SimpleToast(2131099652));
			} else if (code.revalue == -2) {
				show(new SimpleToast(2131099653));
			} else if (code.revalue == -3) {
				show(new SimpleToast(2131099654));
			} else {
				show(new SimpleToast(2131099663));
			}
		}

		@Override
		public void onException(Exception exception, Object... params) {
			SimpleProgressDialog.dismiss();
			show(new SimpleToast(2131099663));
		}
	}
	
	@Override
	public void onChangeRoot(int index) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// setContent re-inflates the views and attaches fresh listeners, so the typed key is saved
		// first and restored after; the restore passes through the new watcher and is regrouped.
		String code = mEditLock.getText().toString();
		setContent();
		mEditLock.setText(code);
		
		SimpleProgressDialog.show(getActivity(), 2131099661);
		async(new StartTask());
	}
}
