/*
 * Runs an Android service that links to a server and forwards the bytes it receives to a serial
 * device. Each start intent supplies the server address, port, user, password, serial path and
 * baud rate. The server fields are written into the static AppProperties fields, then a
 * ConnectMserverCommand carrying this service's handler is passed to the CommandExecutor. The
 * handler gets outcomes as messages. What 0 carries is bytes for the serial port, link results are
 * rebroadcast as "sendresult" intents with a NetResult code, and validation errors show toasts.
 * onDestroy closes the command's static socket and the serial port.
 */
package com.meldara.zhdcorsnet;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldara.code.dev.SerialPort;
import com.meldara.lib.dev.GNSSDevice;

import java.io.IOException;

import org.selrano.Util.AppProperties;
import org.selrano.command.CommandExecutor;
import org.selrano.command.ConnectMserverCommand;

public class CDWFNetGprsService extends Service 
{
	public static final String ACTION_SENDRESULT="sendresult";
	
	public static final String RESULT_NETRESULT="NetResult";
	public static final int FLAG_NETRESULT=264;
	
	public static final String MY_FLAGS_FOR_CORS="myFlags";	
	public static final int FLAG_DATARECEIVE=265;

	public static final String TAG_CDWF_USER_NAME="cdwf_user_name";
	public static final String TAG_CDWF_USER_PASSWORD="cdwf_user_password";
	public static final String TAG_CDWF_DOMIAN_NAME="cdwf_domain_name";
	public static final String TAG_CDWF_DATA_CENTER_PORT="cdwf_data_center_port";
	public static final String TAG_CDWF_DEVICE_BAUDRATE="cdwf_device_baudrate";	
	public static final String TAG_CDWF_DEVICE_PATH="cdwf_device_path";
	public static final String TAG_CDWF_IS_RECONNECT="cdwf_is_reconnect";
	
	private SerialPort m_SerialCom1;
	/**
	 * One intent object is reused for every broadcast, so its extras pile up. A FLAG_DATARECEIVE
	 * broadcast still carries whatever NetResult was last put on it.
	 */
	private Intent intent=new Intent(ACTION_SENDRESULT);	
	
	private String mDevicePath="";
	private int mDeviceBaudrate=0;
	
	private static boolean m_IsReconnect;
	
	private static String m_UserName;
	private static String m_UserPassword;
	private static String m_Ip;
	private static String m_Port;
	private final Handler mHandler=new Handler(new Handler.Callback() {  
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			
			
			// A message with what 0 must hold a byte array in obj; it is written to the serial
			// port.
			case 0:			
				//接受数据
					Object obj=msg.obj;										
					byte[] bt_w=(byte[])obj;
					writeData2Com(bt_w);
					break;
							
				case AppProperties.IMEI_INVALIDATE:
					Toast.makeText(CDWFNetGprsService.this, "终端IMEI非法", Toast.LENGTH_LONG).show();
					break;
				case AppProperties.HEXDATA_INVALIDATE:
					Toast.makeText(CDWFNetGprsService.this, "十六进制数据不合法", Toast.LENGTH_LONG).show();
					break;
				case AppProperties.LINK_MSERVER_FAILED://连接服务器失败
					// NetResult codes sent: -2 for a failed link when this start asked for a
					// reconnect, -1 for a failed link otherwise, -4 for an authentication failure
					// and 1 for success.
					if(m_IsReconnect){
						intent.putExtra(RESULT_NETRESULT, -2);
						
					}else{
						intent.putExtra(RESULT_NETRESULT, -1);
					}
					intent.putExtra(MY_FLAGS_FOR_CORS, FLAG_NETRESULT);	
					 
					sendBroadcast(intent);
					break;
				case AppProperties.AUTH_FAILED:
					intent.putExtra(RESULT_NETRESULT, -4);
					intent.putExtra(MY_FLAGS_FOR_CORS, FLAG_NETRESULT);
					sendBroadcast(intent);
					break;
				case AppProperties.DATA_NULL:
					Toast.makeText(CDWFNetGprsService.this, "数据位为空", Toast.LENGTH_LONG).show();
					break;
							
				case AppProperties.LINK_SUCCESS:
					
					
					intent.putExtra(RESULT_NETRESULT, 1);
					intent.putExtra(MY_FLAGS_FOR_CORS, FLAG_NETRESULT);
					sendBroadcast(intent);					
					break;
					
				default:
					break;
			}
			return false; 
		}  
	});
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {			
		
		
		if(intent!=null)
		{
			// The previous path and baud rate are kept so a later step can tell whether the open
			// port no longer matches.
			String oldPath=mDevicePath;
			int oldBaudrate=mDeviceBaudrate;
			try
			{
				// The baud rate arrives as a string extra. "115200" gives 115200, while a missing
				// or non-numeric value makes parseInt throw and the rate becomes 0.
				mDeviceBaudrate=Integer.parseInt(intent.getExtras().getString(TAG_CDWF_DEVICE_BAUDRATE));
			}
			catch(NumberFormatException ex)
			{
				mDeviceBaudrate=0;
			}
			mDevicePath=intent.getExtras().getString(TAG_CDWF_DEVICE_PATH);
			m_Ip=intent.getExtras().getString(TAG_CDWF_DOMIAN_NAME);
			m_Port=intent.getExtras().getString(TAG_CDWF_DATA_CENTER_PORT);
			m_UserName=intent.getExtras().getString(TAG_CDWF_USER_NAME);
			m_UserPassword=intent.getExtras().getString(TAG_CDWF_USER_PASSWORD);
			m_IsReconnect=intent.getExtras().getBoolean(TAG_CDWF_IS_RECONNECT);
			// TextUtils.equals treats two nulls as equal. The port is closed only when it is open
			// and its settings changed; the next write reopens it with the new ones.
			if(m_SerialCom1!=null && (!TextUtils.equals(oldPath,mDevicePath) || oldBaudrate!=mDeviceBaudrate))
			{
				m_SerialCom1.close();
				m_SerialCom1=null;
			}
			
			
			// The server settings are stored before the command is queued, and every start queues
			// a new connect command.
			initSetting(m_Ip,m_Port,m_UserName,m_UserPassword);
			CommandExecutor.getInstance().execute(new ConnectMserverCommand(mHandler));	
		}
		
		// A sticky restart may deliver a null intent, which the check above skips without
		// connecting.
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onDestroy() {
		
		// The socket is a static field of ConnectMserverCommand and is cleared after closing so it
		// is not closed twice.
		if (ConnectMserverCommand.socket != null)
		{
			try
			{
				ConnectMserverCommand.socket.close();
				ConnectMserverCommand.socket = null;

			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (m_SerialCom1 != null)
		{
			try
			{
				m_SerialCom1.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			m_SerialCom1 = null;
		}
		super.onDestroy();
	}
	
	public CDWFNetGprsService() 
	{		
		
	}
	
	public void initSetting(String address, String port, String serverUser, String serverPass){
    	AppProperties.address=address;
		AppProperties.port=port;
		// Authentication is turned on for every start regardless of the given credentials.
		AppProperties.needAuth=true;
		AppProperties.serverUser=serverUser;
		AppProperties.serverPass=serverPass;
    }
	
	private void writeData2Com(byte[] bt_w){
		try{
		if(bt_w!=null){
			if(bt_w.length>0){					
				// The port is opened lazily on the first non-empty write, using the path and baud
				// rate from the latest start. It stays open until a start changes the path or baud
				// rate, or the service stops. If createPort returns null, the next write tries again.
				if(m_SerialCom1==null)
				{
					m_SerialCom1=GNSSDevice.createPort(mDevicePath,mDeviceBaudrate);
				}
				if(m_SerialCom1!=null)
				{
					m_SerialCom1.write(bt_w, 0, bt_w.length);
					// After each write, a FLAG_DATARECEIVE broadcast tells listeners data reached
					// the port.
					intent.putExtra(MY_FLAGS_FOR_CORS, FLAG_DATARECEIVE);	
					sendBroadcast(intent);
				}
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
