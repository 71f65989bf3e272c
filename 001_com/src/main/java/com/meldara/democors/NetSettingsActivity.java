/*
 * Lets the user pick one of three network connection types (VRS, ZHD or CDWF), edit that type's
 * parameters along with the serial device path and baud rate, and store everything in the default
 * SharedPreferences. onCreate builds one ViewFlipper page per type, fills the serial spinners and
 * selects the saved type. The spinner listener sends each selection to switchType, which shows the
 * matching page and reloads its fields from preferences. The OK icon checks the serial choice and
 * the current page's fields, writes them and closes the screen. A rapid tap sequence on the
 * version field turns on test mode, which unlocks the serial spinners, and a popup changes a
 * password kept through XmlUtil.
 */
package com.meldara.democors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.meldara.lib.dev.GNSSDevice;
import com.meldara.lib.dev.SerialPortFinder;
import com.meldara.zhdcorsnet.BDXTNetGprsService;
import com.meldara.corsmanager.model.SourceNode;

import java.io.File;
import java.util.Date;
import java.util.List;

public class NetSettingsActivity extends Activity {
	/**
	 * Written when the screen is saved and read in onCreate to pick the spinner position; a stored
	 * value other than the three checked there leaves the spinner on its default item.
	 */
	public static final String TAG_NET_TYPE = "nettype";		// 基准站连接方式：VRS、ZHD 或 CDWF
    /**
     * Preference keys for the CDWF page: saveCDWFSet writes them and showCDWFFlipper reads them
     * back, using built-in defaults when a key is absent.
     */
    public static final String TAG_CDWF_DOMAIN_NAME = "cdwf_domain_name";
    public static final String TAG_CDWF_DATA_CENTER_PORT = "cdwf_data_center_port";
    public static final String TAG_CDWF_USER_NAME = "cdwf_user_name";
    public static final String TAG_CDWF_USER_PASSWORD = "cdwf_user_password";
	/**
	 * Every setting on this screen, including the serial device path and baud rate, is read from
	 * and written to this one store.
	 */
	private SharedPreferences m_Preference;
	
	/**
	 * Holds one page per connection type in the order initViewFlipper adds them, so a page's child
	 * index equals its spinner position.
	 */
	private ViewFlipper m_vFlipper;
	/**
	 * Positions 0, 1 and 2 map to VRS, ZHD and CDWF, both in switchType and in the OK handler.
	 */
	private Spinner m_Spinner;
	private EditText m_VRS_et_IP;
	private EditText m_VRS_et_Port;
	private EditText m_VRS_et_Username;
	private EditText m_VRS_et_Password;
	private EditText m_VRS_et_Sourcenode;
	private Button m_VRS_btn_Sourcenode;
	private List<SourceNode> m_nodeList;
	/**
	 * Request code for SourceNodeActivity; onActivityResult only accepts results that carry this
	 * code.
	 */
	private static final int RequestCode_SourceNode = 1;
	private EditText m_ZHD_et_IP;
	private EditText m_ZHD_et_Port;
	private EditText m_ZHD_et_MachineNum;
	private EditText m_ZHD_et_UserGroup;
	private EditText m_ZHD_et_WorkGrop;
	
	// CDWF 网络设置
    private EditText mEtCDWF_DomainName;
    private EditText mEtCDWF_DataCenterPort;
    private EditText mEtCDWF_UserName;
    private EditText mEtCDWF_UserPassword;
	/**
	 * Serial port pickers; they are editable only in test mode, but their selection is saved on
	 * every OK.
	 */
	private Spinner mDevicesPathSpinner;
	private Spinner mBaudratesSpinner;
	/**
	 * Single reused toast for showToast, created on first use.
	 */
	private Toast mMsgToast = null;
	private GNSSDevice gnssDev;// GNSS 设备

    private EditText mSoftwareVersion;

	/**
	 * Tap counter and time of the previous tap on the version field, used to detect the tap
	 * sequence that turns on test mode.
	 */
	private int versionClickTimes = 0;
	private Date lastClickTime = new Date();
	
	@SuppressWarnings("deprecation")
	@SuppressLint("CommitPrefEdits")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netsettings);
		m_Preference = PreferenceManager.getDefaultSharedPreferences(this);
		
		gnssDev = GNSSDevice.getDefualtDevice();
		
        initViewFlipper();
        
        initSerialSpiner();
        // The serial pickers stay locked unless test mode is already on; the version-tap listener
        // unlocks them later.
        mDevicesPathSpinner.setEnabled(App.getInstance().isTestMode());
        mBaudratesSpinner.setEnabled(App.getInstance().isTestMode());

        mSoftwareVersion = (EditText) findViewById(R.id.softwareVersion);
        // Shows the installed versionName; if the package lookup fails, the field stays empty and
        // the error is only printed.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            mSoftwareVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 两秒内连续点击版本号四次进入测试模式
        mSoftwareVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().isTestMode()) {
                    Toast.makeText(NetSettingsActivity.this, R.string.toast_already_test_mode_no_more_click, Toast.LENGTH_SHORT).show();
                } else {
                    Date nowTime = new Date();
                    // The gap is measured from the previous tap, not the first one. Taps at 0,
                    // 1.5, 3 and 4.5 s each follow the last by at most 2000 ms and reach a count
                    // of 4. A 2.5 s pause resets the count to 0 before it is incremented to 1.
                    long diff = nowTime.getTime() - lastClickTime.getTime();
                    if (diff > 2000) {
                        versionClickTimes = 0;
                    }
                    // Updated on every tap, including one that reset the counter, so that tap
                    // starts the new run.
                    lastClickTime = new Date();
                    versionClickTimes++;

                    // On the fourth tap, test mode is set on the App and both serial spinners
                    // become editable at once. The counter resets, and later taps take the
                    // already-in-test-mode branch.
                    if (versionClickTimes == 4) {
                        Toast.makeText(NetSettingsActivity.this, R.string.toast_already_test_mode_no_more_click, Toast.LENGTH_SHORT).show();
                        versionClickTimes = 0;
                        App.getInstance().setTestMode(true);
                        mDevicesPathSpinner.setEnabled(true);
                        mBaudratesSpinner.setEnabled(true);
                    }
                }
            }
        });

		m_Spinner = (Spinner)findViewById(R.id.spinner);
		// Every selection change, including the programmatic one below, goes through switchType,
		// which flips the page and reloads its fields from preferences.
		m_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				switchType(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {		
			}
		});

		
		// Each getString reads the same stored key, so the differing defaults only matter when
		// nothing is stored; in that case the first test matches and VRS (position 0) is chosen.
		if(m_Preference.getString(TAG_NET_TYPE, "VRS").equals("VRS")){
			m_Spinner.setSelection(0);
		}else if (m_Preference.getString(TAG_NET_TYPE, "ZHD").equals("ZHD")) {
			m_Spinner.setSelection(1);		
		}else if (m_Preference.getString(TAG_NET_TYPE, "CDWF").equals("CDWF")) {
            m_Spinner.setSelection(2);
        }
		
		m_imgok = (ImageView)findViewById(R.id.title_ok);
		m_imgok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Serial settings are checked first and saved with apply before the network page
				// is validated, so they persist even if a network field then fails and the screen
				// stays open.
				String serialPortPath = "";
				// getSelectedItem is null when initSerialSpiner found no devices and set no
				// adapter; that case becomes an empty path and shows the serial-port toast.
				if (mDevicesPathSpinner.getSelectedItem() != null) {
				    serialPortPath = mDevicesPathSpinner.getSelectedItem().toString();
				}
				if (serialPortPath.equals("")) {
				    showToast(R.string.toast_serial_port_null);
				    return;
				} else {
				    String serialPortBaudrate = mBaudratesSpinner.getSelectedItem().toString();
				    if (serialPortBaudrate.equals("")) {
				        showToast(R.string.toast_baudrate_null);
				        return;
				    } else {
				        m_Preference.edit().putString("device_path", serialPortPath).apply();
				        m_Preference.edit().putString("device_baudrate", serialPortBaudrate).apply();
				    }
				}

				if(m_Spinner.getSelectedItemPosition() == 0){					
					// The IP, user name and source node are trimmed but the port is not, so a port
					// typed with a space fails parseInt and is reported as out of range.
					String iptext = m_VRS_et_IP.getText().toString().trim();
					String porttext = m_VRS_et_Port.getText().toString();
					String usertext = m_VRS_et_Username.getText().toString().trim();
					String passtext = m_VRS_et_Password.getText().toString();
					String sourcenodetext = m_VRS_et_Sourcenode.getText().toString().trim();
					
					if (iptext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_ip_null,Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (porttext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_port_null,Toast.LENGTH_SHORT).show();
						return;
					} else {
						// Text that cannot be parsed maps to -1 so it hits the same range toast:
						// "70000" and "abc" are both rejected, while "2101" passes.
						int iport;
						try {
							iport = Integer.parseInt(porttext);
						} catch (NumberFormatException e) {
							iport = -1;
						}
						if (iport < 0 || iport > 65535) {
							Toast.makeText(NetSettingsActivity.this,R.string.toast_port_range,Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					
					if (usertext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_user_null,Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (passtext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_password_null,Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (sourcenodetext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_node_null,Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Reached only after every VRS field passed; each key is committed
					// synchronously in its own editor before finish().
					m_Preference.edit().putString(TAG_NET_TYPE, "VRS").commit();
					m_Preference.edit().putString("vrs_ip", iptext).commit();
					m_Preference.edit().putString("vrs_port", porttext).commit();
					m_Preference.edit().putString("vrs_username", usertext).commit();
					m_Preference.edit().putString("vrs_password", passtext).commit();
					m_Preference.edit().putString("vrs_sourcenode", sourcenodetext).commit();
					

				}else if (m_Spinner.getSelectedItemPosition() == 1) {					
					String iptext = m_ZHD_et_IP.getText().toString().trim();
					String porttext = m_ZHD_et_Port.getText().toString();
					String machinetext = m_ZHD_et_MachineNum.getText().toString();
					String usergrouptext = m_ZHD_et_UserGroup.getText().toString();
					String workgrouptext = m_ZHD_et_WorkGrop.getText().toString();
					
					if (iptext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_ip_null,Toast.LENGTH_SHORT).show();
						return;
					} 
					if (porttext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_port_null,Toast.LENGTH_SHORT).show();
						return;
					} else {
						int iport;
						try {
							iport = Integer.parseInt(porttext);
						} catch (NumberFormatException e) {
							iport = -1;
						}
						if (iport < 0 || iport > 65535) {
							Toast.makeText(NetSettingsActivity.this,R.string.toast_port_range,Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// The machine number must be at least 8 characters; only its length is
					// checked.
					if (machinetext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_machine_null,Toast.LENGTH_SHORT).show();						
						return;
					} else if (machinetext.length() < 8) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_machine_length,Toast.LENGTH_SHORT).show();
						return;
					}
					if (usergrouptext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_user_group_null,Toast.LENGTH_SHORT).show();
						return;
					} else if (usergrouptext.length() < 7) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_user_group_length,Toast.LENGTH_SHORT).show();
						return;
					} else {
						// The characters from index 4 onward must parse to a number from 0 to 255.
						// "ABCD012" gives "012" = 12 and passes; "ABCD300" gives 300 and is
						// rejected.
						String endString = usergrouptext.substring(4);
						int end = Integer.parseInt(endString);
						if (end < 0 || end > 255) {
							Toast.makeText(NetSettingsActivity.this,R.string.toast_user_group_end_range,Toast.LENGTH_SHORT).show();
							return;
						}
					}
					if (workgrouptext.length() < 1) {
						Toast.makeText(NetSettingsActivity.this,R.string.toast_work_group_null,Toast.LENGTH_SHORT).show();
						return;
					} else {
						// The work group is parsed whole and must also fall in 0..255.
						int workGroup = Integer.parseInt(workgrouptext);
						if (workGroup < 0 || workGroup > 255) {
							Toast.makeText(NetSettingsActivity.this,R.string.toast_work_group_range,Toast.LENGTH_SHORT).show();
							return;
						}
					}

					m_Preference.edit().putString(TAG_NET_TYPE, "ZHD").commit();
					m_Preference.edit().putString("zhd_ip", iptext).commit();
					m_Preference.edit().putString("zhd_port", porttext).commit();
					m_Preference.edit().putString("zhd_machinetype", machinetext).commit();
					m_Preference.edit().putString("zhd_usergroup", usergrouptext).commit();
					// The ZHD work group is stored under the vrs_workgroup key, which switchType
					// reads back for the ZHD page, so both places must keep using the same key.
					m_Preference.edit().putString("vrs_workgroup", workgrouptext).commit();

				}else if (m_Spinner.getSelectedItemPosition() == 2) {
                    // saveCDWFSet closes the activity itself only when its checks pass. Returning
                    // here keeps the shared finish() below from closing the screen after a failed
                    // CDWF check.
                    saveCDWFSet();
                    return;
                }
				finish();
			}
		});
			
        // Opens the password-change popup.
        m_imgRestPassword = (ImageView)findViewById(R.id.title_reset_password);
        m_imgRestPassword.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                showRestPasswordWidow();
            }
        });
	}
	private ProgressDialog m_pDialog;
	private ImageView m_imgok;
	private ImageView m_imgRestPassword;

	private EditText m_BDXT_et_IP;
	private EditText m_BDXT_et_Port;
	
	private EditText m_BDXT_et_SIM;
	private EditText m_BDXT_et_Diff_Format;
	private EditText m_DBXT_et_Serial_baudrate;

	private void saveBDXTSet() {

		String ipText = m_BDXT_et_IP.getText().toString();
		String portText = m_BDXT_et_Port.getText().toString();

		String simnumber = m_BDXT_et_SIM.getText().toString();
		String difftext = m_BDXT_et_Diff_Format.getText().toString();
		String serialbaudrate = m_DBXT_et_Serial_baudrate.getText().toString();

		if (ipText.equals("")) {
			Toast.makeText(NetSettingsActivity.this,R.string.toast_ip_null,Toast.LENGTH_SHORT).show();
			return;
		}
		if (portText.equals("")) {
			Toast.makeText(NetSettingsActivity.this,R.string.toast_port_null,Toast.LENGTH_SHORT).show();
			return;
		}
		if (simnumber.equals("")) {
			Toast.makeText(NetSettingsActivity.this,R.string.toast_sim_null,Toast.LENGTH_SHORT).show();
			return;
		}
		if (serialbaudrate.equals("")) {
			Toast.makeText(NetSettingsActivity.this,R.string.toast_serial_port_null,Toast.LENGTH_SHORT).show();
			return;
		}

		m_Preference.edit().putString(TAG_NET_TYPE, "BDXT").commit();
		m_Preference.edit().putString("bdxt_ip", ipText).commit();
		m_Preference.edit().putString("bdxt_port", portText).commit();
		m_Preference.edit().putString("bdxt_simnumber", simnumber).commit();
		m_Preference.edit().putString("bdxt_diffformat", difftext).commit();
		m_Preference.edit().putString("bdxt_serialbaudrate", serialbaudrate)
				.commit();

		Intent intent = new Intent(NetSettingsActivity.this,
				BDXTNetGprsService.class);
		stopService(intent);
		intent.putExtra("bdxt_ip", ipText);
		intent.putExtra("bdxt_port", portText);
		intent.putExtra("bdxt_simnumber", simnumber);
		intent.putExtra("bdxt_diffformat", difftext);
		intent.putExtra("bdxt_serialbaudrate", serialbaudrate);
		startService(intent);
		Toast.makeText(NetSettingsActivity.this,R.string.setsuccess, Toast.LENGTH_LONG).show();
	}

	/**
	 * 保存 CDWF 所需参数
	 */
	private void saveCDWFSet() {
	    // Fields are not trimmed and only emptiness is checked. The else-if chain reports just the
	    // first empty field, in the order domain, port, user, password.
	    String domainName = mEtCDWF_DomainName.getText().toString();
	    String dataCenterPort = mEtCDWF_DataCenterPort.getText().toString();
	    String userName = mEtCDWF_UserName.getText().toString();
	    String userPassword = mEtCDWF_UserPassword.getText().toString();
	    
	    if (domainName.equals("")) {
            Toast.makeText(NetSettingsActivity.this,R.string.toast_ip_null,Toast.LENGTH_SHORT).show();
            return;
        } else if (dataCenterPort.equals("")) {
            Toast.makeText(NetSettingsActivity.this,R.string.toast_port_null,Toast.LENGTH_SHORT).show();
            return;
        } else if (userName.equals("")) {
            Toast.makeText(NetSettingsActivity.this,R.string.toast_user_null,Toast.LENGTH_SHORT).show();
            return;
        } else if (userPassword.equals("")) {
            Toast.makeText(NetSettingsActivity.this,R.string.toast_password_null,Toast.LENGTH_SHORT).show();
            return;
        }
        
	    // These values are written with apply, so the disk write is asynchronous, unlike the
	    // commit calls used for VRS and ZHD.
	    m_Preference.edit().putString(TAG_NET_TYPE, "CDWF").apply();
        m_Preference.edit().putString(TAG_CDWF_DOMAIN_NAME, domainName).apply();
        m_Preference.edit().putString(TAG_CDWF_DATA_CENTER_PORT, dataCenterPort).apply();
        m_Preference.edit().putString(TAG_CDWF_USER_NAME, userName).apply();
        m_Preference.edit().putString(TAG_CDWF_USER_PASSWORD, userPassword).apply();
        finish();
    }
	
	
	/**
	 * Receives the node chosen in SourceNodeActivity; a cancelled pick leaves the current
	 * source-node text unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if(resultCode == RESULT_OK)
		{
			if(requestCode == RequestCode_SourceNode) {
				m_VRS_et_Sourcenode.setText(intent.getStringExtra("nodeName"));
			}
		}
	}
	
	/**
	 * Reloads saved values on every call, so unsaved edits on a page are replaced when the user
	 * switches away and back. The defaults apply only when nothing is stored.
	 */
	private void switchType(int index){

		if(index == 0){
			m_vFlipper.setDisplayedChild(0);
			m_VRS_et_IP.setText(m_Preference.getString("vrs_ip", "203.0.113.10"));
			m_VRS_et_Port.setText(m_Preference.getString("vrs_port", "2101"));
			m_VRS_et_Username.setText(m_Preference.getString("vrs_username", ""));
			m_VRS_et_Password.setText(m_Preference.getString("vrs_password", ""));
			m_VRS_et_Sourcenode.setText(m_Preference.getString("vrs_sourcenode", ""));
		}else if (index == 1) {
			m_vFlipper.setDisplayedChild(1);
			m_ZHD_et_IP.setText(m_Preference.getString("zhd_ip", "203.0.113.20"));
			m_ZHD_et_Port.setText(m_Preference.getString("zhd_port", "9000"));
			// With no stored machine number, the default comes from the GNSS device, or is empty
			// when no device is available.
			m_ZHD_et_MachineNum.setText(m_Preference.getString("zhd_machinetype", gnssDev == null ? "" : gnssDev.machineNum));
			m_ZHD_et_UserGroup.setText(m_Preference.getString("zhd_usergroup", ""));
			m_ZHD_et_WorkGrop.setText(m_Preference.getString("vrs_workgroup", ""));
		}else if (index == 2) {
            showCDWFFlipper();
		}
	}
	
	private void showDBXTFlipper(){
		m_vFlipper.setDisplayedChild(2);
		m_BDXT_et_IP.setText(m_Preference.getString("bdxt_ip", "10.130.119.220"));
		m_BDXT_et_Port.setText(m_Preference.getString("bdxt_port", "8000"));
		m_BDXT_et_SIM.setText(m_Preference.getString("bdxt_simnumber",
				"13800000000"));
		m_BDXT_et_Diff_Format.setText(m_Preference.getString(
				"bdxt_diffformat", "RTCM"));
		m_DBXT_et_Serial_baudrate.setText(m_Preference.getString(
				"bdxt_serialbaudrate", "115200"));
	}
	
	private void showCDWFFlipper(){
        // CDWF is the third page added by initViewFlipper, so it sits at child index 2.
        m_vFlipper.setDisplayedChild(2);
        mEtCDWF_DomainName.setText(m_Preference.getString(TAG_CDWF_DOMAIN_NAME, "203.0.113.30"));
        mEtCDWF_DataCenterPort.setText(m_Preference.getString(TAG_CDWF_DATA_CENTER_PORT, "40882"));
        mEtCDWF_UserName.setText(m_Preference.getString(TAG_CDWF_USER_NAME, "testuser"));
        mEtCDWF_UserPassword.setText(m_Preference.getString(TAG_CDWF_USER_PASSWORD, "YOUR_PASSWORD"));
    }
	
	/**
	 * Pages must be added in the order VRS, ZHD, CDWF so that their flipper indices 0, 1 and 2
	 * match the spinner positions used by switchType.
	 */
	private void initViewFlipper(){
		m_vFlipper = (ViewFlipper)findViewById(R.id.net_flipper);
		
		LayoutInflater inflater = this.getLayoutInflater();
		
		View vrsView = inflater.inflate(R.layout.vrsnet, null);
		
		m_vFlipper.addView(vrsView);
		m_VRS_et_IP = (EditText)vrsView.findViewById(R.id.vrs_edit_host);
		m_VRS_et_Port = (EditText)vrsView.findViewById(R.id.vrs_edit_port);
		m_VRS_et_Username = (EditText)vrsView.findViewById(R.id.vrs_edit_username);
		m_VRS_et_Password = (EditText)vrsView.findViewById(R.id.vrs_edit_password);
		m_VRS_et_Sourcenode = (EditText)vrsView.findViewById(R.id.vrs_source_node);
		m_VRS_btn_Sourcenode = (Button)vrsView.findViewById(R.id.vrs_btn_source);
		// Host and port must be filled in before browsing nodes. They are passed as strings to
		// SourceNodeActivity, whose result arrives in onActivityResult under
		// RequestCode_SourceNode.
		m_VRS_btn_Sourcenode.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				
				String hostText = m_VRS_et_IP.getText().toString().trim();
				String portText = m_VRS_et_Port.getText().toString();
				if (hostText.length() == 0){
					Toast.makeText(getApplicationContext(), R.string.toast_ip_null, Toast.LENGTH_SHORT).show();
					return;
				}
				if (portText.length() == 0){
					Toast.makeText(getApplicationContext(), R.string.toast_port_null, Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent intent = new Intent(NetSettingsActivity.this, SourceNodeActivity.class);
				intent.putExtra("ip", hostText);
				intent.putExtra("port", portText);
				startActivityForResult(intent, RequestCode_SourceNode);
			}
		});
		
		View zhdView = inflater.inflate(R.layout.zhdnet, null);
		m_vFlipper.addView(zhdView);
        m_ZHD_et_IP=(EditText)zhdView.findViewById(R.id.zhd_edit_host);
        m_ZHD_et_Port=(EditText)zhdView.findViewById(R.id.zhd_edit_port);
        m_ZHD_et_MachineNum=(EditText)zhdView.findViewById(R.id.zhd_edit_machineNum);
        m_ZHD_et_UserGroup=(EditText)zhdView.findViewById(R.id.zhd_edit_usergroup);
        m_ZHD_et_WorkGrop=(EditText)zhdView.findViewById(R.id.zhd_edit_workgroup);
        
        /** CDWF Flipper布局关联方法 */
        initCDWFView(inflater);
        
	}

    private void initBDXTView(LayoutInflater inflater) {
        View bdxtView = inflater.inflate(R.layout.bdxtnet, null);
        m_vFlipper.addView(bdxtView);
        m_BDXT_et_IP = (EditText) bdxtView.findViewById(R.id.bdxt_edit_host);
        m_BDXT_et_Port = (EditText) bdxtView.findViewById(R.id.bdxt_edit_port);
        m_BDXT_et_SIM = (EditText) bdxtView.findViewById(R.id.bdxt_sim_number);
        m_BDXT_et_Diff_Format = (EditText) bdxtView
                .findViewById(R.id.bdxt_diff_format);
        m_DBXT_et_Serial_baudrate = (EditText) bdxtView
                .findViewById(R.id.etbdxt_serial_baudrate);
    }
    
    private void initCDWFView(LayoutInflater inflater) {
        View cdwfView = inflater.inflate(R.layout.cdwfnet, null);
        m_vFlipper.addView(cdwfView);
        mEtCDWF_DomainName = (EditText) cdwfView
                .findViewById(R.id.et_cdwf_domain_name);
        mEtCDWF_DataCenterPort = (EditText) cdwfView
                .findViewById(R.id.et_cdwf_data_center_port);
        mEtCDWF_UserName = (EditText) cdwfView
                .findViewById(R.id.et_cdwf_user_name);
        mEtCDWF_UserPassword = (EditText) cdwfView
                .findViewById(R.id.et_cdwf_user_password);
    }

	/**
	 * For the device path, the stored preference wins over the device's own diff path, which wins
	 * over the fixed fallback. If the chosen path is not among the devices found, the spinner
	 * keeps its first item.
	 */
	private void initSerialSpiner() {
		mDevicesPathSpinner = (Spinner)findViewById(R.id.devicesPathSpinner);
		SerialPortFinder serialPortFinder = new SerialPortFinder();
		String[] allDevicesPath = serialPortFinder.getAllDevicesPath();
		if (allDevicesPath != null) {
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, allDevicesPath);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        mDevicesPathSpinner.setAdapter(adapter);
	        String defaultDevicePath = null;
	        if (gnssDev != null) {
	            defaultDevicePath = gnssDev.getDiffPath();
	        }
	        if (defaultDevicePath == null || defaultDevicePath.length() == 0) {
	            defaultDevicePath = "/dev/s3c2410_serial1";
	        }
	        defaultDevicePath = m_Preference.getString("device_path", defaultDevicePath);
	        for (int i = 0; i < allDevicesPath.length; i++) {
                if (allDevicesPath[i].equals(defaultDevicePath)) {
                    mDevicesPathSpinner.setSelection(i);// 注意这个的位置不能放到mDevicesPathSpinner.setAdapter(adapter)之前，否则不能默认选择
                    break;
                }
            }
        }
		
		// The baud rate follows the same precedence: stored preference, then the device's diff
		// baud rate, then 115200. The list of rates comes from the adapter defined in the layout,
		// and a rate not in that list leaves the first entry selected.
		String baudrate = null;
		if (gnssDev != null) {
		    baudrate = String.valueOf(gnssDev.getDiffBaurate());
		}
		if (baudrate == null || baudrate.length() == 0) {
		    baudrate = "115200";
		}
		baudrate = m_Preference.getString("device_baudrate", baudrate);
		mBaudratesSpinner = (Spinner)findViewById(R.id.baudratesSpinner);
		SpinnerAdapter spinnerAdapter = mBaudratesSpinner.getAdapter();
		int count = spinnerAdapter.getCount();
		for (int i = 0; i < count; i++) {
			if (spinnerAdapter.getItem(i).equals(baudrate)) {
				mBaudratesSpinner.setSelection(i);
				break;
			}
		}
	}
	
    /**
     * Reusing one Toast makes a new message replace the one on screen instead of queuing behind
     * it.
     */
    private void showToast(int resId) {
        if (mMsgToast == null) {
            mMsgToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        }
        mMsgToast.setText(resId);
        mMsgToast.show();
    }
	
    /**
     * Shows a focusable, centred popup for changing the password and dims the activity window to
     * 40% alpha while it is open.
     */
    private void showRestPasswordWidow() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.reset_password, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,

                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Restores full opacity however the popup closes, including an outside touch or back, not
        // only through the two buttons.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                NetSettingsActivity.this.getWindow().setAttributes(lp);
            }
        });
        final EditText m_et_old_password = (EditText) contentView
                .findViewById(R.id.et_old_password);
        final EditText m_et_new_password = (EditText) contentView
                .findViewById(R.id.et_new_password);
        final EditText m_et_confirm_password = (EditText) contentView
                .findViewById(R.id.et_confirm_password);
        Button m_btn_accept = (Button) contentView
                .findViewById(R.id.btn_reset_accept);
        Button m_btn_cancel = (Button) contentView
                .findViewById(R.id.btn_reset_cancel);
        m_btn_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String oldPassword = m_et_old_password.getText().toString()
                        .trim();
                String newPassword = m_et_new_password.getText().toString()
                        .trim();
                String confirmPassword = m_et_confirm_password.getText()
                        .toString().trim();

                // Checks run in this order: all three fields filled, new and confirm each 8 to 16
                // characters, old password matches the stored one, then new equals confirm. For
                // example, a 7-character new password gets the range toast even if the old
                // password is wrong.
                if (!TextUtils.isEmpty(oldPassword)
                        && !TextUtils.isEmpty(newPassword)
                        && !TextUtils.isEmpty(confirmPassword)) {
                    if (newPassword.length() >= 8
                            && confirmPassword.length() >= 8) {
                        if (newPassword.length() <= 16
                                && confirmPassword.length() <= 16) {

                            // The stored password is read from Key.xml under /sdcard. When none
                            // has been saved yet, a built-in default is written first so the
                            // comparison has something to match.
                            String pass = XmlUtil.getInstance()
                                    .readXmlFile(new File(new File("/sdcard/ZHDCORS/Key"),"Key.xml"));
                            // 尚未保存过密码时使用默认密码
                            if(TextUtils.isEmpty(pass)){
                                pass = new String("123456");
                                XmlUtil.getInstance().save(pass);
                            }
                            // A wrong old password shows the same not-match toast as a mismatch
                            // between new and confirm.
                            if (pass.equals(oldPassword)) {
                                if (newPassword.equals(confirmPassword)) {

                                    // The new password is saved and the popup closed only after
                                    // both checks pass.
                                    XmlUtil.getInstance().save(newPassword);
                                    Toast.makeText(
                                            NetSettingsActivity.this,
                                            R.string.toast_user_password_reset_success,
                                            Toast.LENGTH_SHORT).show();
                                    lp.alpha = 1.0f;
                                    NetSettingsActivity.this.getWindow()
                                            .setAttributes(lp);
                                    mPopWindow.dismiss();
                                } else {
                                    Toast.makeText(
                                            NetSettingsActivity.this,
                                            R.string.toast_user_password_not_match,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(
                                        NetSettingsActivity.this,
                                        R.string.toast_user_password_not_match,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NetSettingsActivity.this,
                                    R.string.toast_user_password_range,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NetSettingsActivity.this,
                                R.string.toast_user_password_range,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NetSettingsActivity.this,
                            R.string.toast_user_password_not_all_null,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        m_btn_cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (mPopWindow != null) {
                    lp.alpha = 1.0f;
                    NetSettingsActivity.this.getWindow()
                            .setAttributes(lp);
                    mPopWindow.dismiss();
                }
            }
        });
        View rootview = getWindow().getDecorView();

        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

}
