/*
 * Main screen that sends commands to a server over a socket held in ConnectMserverCommand.socket.
 * Each button builds a command object with the shared mhandler and passes it to the
 * CommandExecutor singleton. Results come back as Message codes from AppProperties, and mhandler
 * turns each one into text appended to data_area or into a toast. Checkbox and radio listeners
 * copy their state into public static flags that can be read without a reference to the activity.
 * Settings are read from SharedPreferences into the static AppProperties fields in onCreate and
 * again in onResume.
 */
package org.selrano.DEMO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.selrano.Util.AppProperties;
import org.selrano.Util.dcc_client;
import org.selrano.command.CommandExecutor;
import org.selrano.command.ConnectMserverCommand;
import org.selrano.command.GettingStatusCommand;
import org.selrano.command.SendingCommand;
import org.selrano.command.SeparateCommand;

public class MainActivity1 extends Activity {

	/**
	 * Copies of the show_data and show_hex checkbox states. They are static, so onKeyDown resets
	 * them on exit; otherwise they would keep their values into the next launch in the same
	 * process.
	 */
	public static boolean show_data_checked	=false;
	public static boolean show_hex_checked=false;
	
	/**
	 * Only one of text_checked and hex_checked is true at a time: the radio listener always sets
	 * them as a pair, and text is the starting choice.
	 */
	public static boolean text_checked=true;	
	public static boolean hex_checked=false;
	
	/**
	 * Connection toggle. It is static, so it outlives a single activity instance, and onClick
	 * flips it after either branch.
	 */
	private static boolean run=false;
	
	SharedPreferences preferences;
	
	Button connect_mserver;
	Button setting;
	Button separate;
	Button get_status;
	Button send;
	Button clear;
	
	RadioGroup data_type;
	CheckBox show_data;
	CheckBox show_hex;
	
	TextView data_area;//数据接收区TextView
	
	TextView show_label;
	
	
	EditText terminal;
	EditText data_input;
	
	// 处理命令线程发回的消息
	Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// LINK_SUCCESS and SEND_DATA carry text in msg.obj, which must be non-null or toString
			// throws; the toast cases ignore obj.
			case AppProperties.LINK_SUCCESS:
				data_area.append("\n"+msg.obj.toString());
				break;
			case AppProperties.LINK_MSERVER_FAILED:
				Toast.makeText(MainActivity1.this, "", Toast.LENGTH_SHORT).show();
				break;
			case AppProperties.SEND_DATA:
				data_area.append("\n"+msg.obj.toString());
				break;
			case AppProperties.AUTH_FAILED:
				Toast.makeText(MainActivity1.this, "", Toast.LENGTH_SHORT).show();
				break;
			case AppProperties.IMEI_INVALIDATE:
				Toast.makeText(MainActivity1.this, "", Toast.LENGTH_SHORT).show();
				break;
			case AppProperties.HEXDATA_INVALIDATE:
				Toast.makeText(MainActivity1.this, "", Toast.LENGTH_SHORT).show();
				break;
			case AppProperties.DATA_NULL:
				Toast.makeText(MainActivity1.this, "", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // InitComponent must run first: readSettingInfo writes to show_label, and the listeners
        // below attach to the fields it fills.
        InitComponent();
        readSettingInfo();
        
        
        connect_mserver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connecting runs on the executor. Disconnecting closes the shared socket here and
				// clears the reference, so onDestroy does not close it again.
				if(!run){
					//如果是没有连接，点击后开始连接
					connect_mserver.setText("");
					CommandExecutor.getInstance().execute(new ConnectMserverCommand(mhandler));
				}else{
					//如果已经连接，点击后断开连接
					connect_mserver.setText("");
					if(ConnectMserverCommand.socket!=null){
						try {
							dcc_client.dcc_close(ConnectMserverCommand.socket);
							ConnectMserverCommand.socket=null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				run=!run;
			}
		});
        
    	setting.setOnClickListener(new View.OnClickListener() {//转到setting界面
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity1.this, SettingActivity.class);
                startActivity(intent);
            }
	});
    	
    	show_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(show_data.isChecked()){
					show_data_checked=true;
				}else{
					show_data_checked=false;
				}
			}
		});
    	
    	show_hex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(show_hex.isChecked()){
					show_hex_checked=true;
				}else{
					show_hex_checked=false;
				}
			}
		});
    	
    	data_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than R.id.text counts as hex, so an added radio button
				// would also select hex mode.
				if(checkedId==R.id.text){
					text_checked=true;
					hex_checked=false;
				}else{
					hex_checked=true;
					text_checked=false;
				}			
			}
		});
    	
    	separate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The terminal text is passed exactly as typed; nothing checks it here, so an
				// empty field reaches the command as an empty string.
				String imei=terminal.getText().toString();			
				CommandExecutor.getInstance().execute(new SeparateCommand(mhandler, imei));
			}
		});
    	
    	get_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String imei=terminal.getText().toString();
				CommandExecutor.getInstance().execute(new GettingStatusCommand(mhandler,imei));
			}
		});
    	
    	send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String imei=terminal.getText().toString();
				String data=data_input.getText().toString();			
				CommandExecutor.getInstance().execute(new SendingCommand(mhandler,imei,data));
			}
		});
    	
    	clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears only the display; no command or connection state is touched.
				data_area.setText("");
			}
		});
    }
    
    //初始化界面元素
    public void InitComponent() {
    	
    	show_label=(TextView) findViewById(R.id.show_label);
        
    	data_area=(TextView) findViewById(R.id.data_area);
    	
    	show_hex=(CheckBox) findViewById(R.id.show_hex);
    	show_data=(CheckBox) findViewById(R.id.show_data);
        
        connect_mserver=(Button) findViewById(R.id.connect_mserver);
        setting=(Button) findViewById(R.id.set);        
        
        terminal=(EditText) findViewById(R.id.terminal);
        data_input=(EditText) findViewById(R.id.data_input);
        data_type=(RadioGroup) findViewById(R.id.data_type);
        
        separate=(Button) findViewById(R.id.separate);
        get_status=(Button) findViewById(R.id.get_status);
        send=(Button) findViewById(R.id.send);
        clear=(Button) findViewById(R.id.clear);  
    }
    
    //读取setting中的数据
    public void readSettingInfo(){
		    // Each read uses the current AppProperties value as its default, so a missing key
		    // keeps what is already in memory; the result is then written back through InitSetting
		    // and partly shown in show_label.
		    preferences=getSharedPreferences("", MODE_PRIVATE);
	        
	        String DCC_IP=preferences.getString("", AppProperties.address); 
	        String DCC_PORT=preferences.getString("", AppProperties.port); 
	        
	        Boolean DCC_AUTH=preferences.getBoolean("", AppProperties.needAuth); 
	        String SERVER_USER=preferences.getString("", AppProperties.serverUser); 
	        String SERVER_PASS=preferences.getString("", AppProperties.serverPass); 
	        
	        //初始化设置
	        InitSetting(DCC_IP,DCC_PORT,DCC_AUTH,SERVER_USER,SERVER_PASS);
	        
	        //显示服务器IP和端口号
	        StringBuffer buffer=new StringBuffer();
	        buffer.append("").append("  ");
	        buffer.append("").append(DCC_IP).append("  ");
	        buffer.append("").append(DCC_PORT).append("  ");
	        show_label.setText(buffer.toString());
    }
    
    //初始化并且设置AppProperties的值
	public void InitSetting(String address,String port,boolean auth,String serverUser,String serverPass){
    	// These static fields are global configuration; every call overwrites all five together.
    	AppProperties.address=address;
    	AppProperties.port=port;
    	AppProperties.needAuth=auth;
    	AppProperties.serverUser=serverUser;
    	AppProperties.serverPass=serverPass;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reading again on resume picks up values stored while another screen was in front.
        readSettingInfo();
    }

	/**
	 * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
	 * always prompts.
	 */
	private long exitTime = 0;

	// 监听按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Double-back exit. A press at t=10000 gives 10000-0 > 2000, so it prompts and sets
			// exitTime=10000. A press at 11500 gives 1500 <= 2000, so it resets the flags and
			// finishes. A press at 13000 would prompt again. In both branches the key is consumed.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MainActivity1.show_data_checked=false;
				MainActivity1.show_hex_checked=false;
				MainActivity1.text_checked=true;
				MainActivity1.hex_checked=false;
				back = true;
				this.finish();
			}
		} else {
			// Keys other than a back press fall through to the default handling.
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the socket if it is still open. System.exit then ends the process, so static
		// state such as run, the socket and the flags does not carry over.
		if(ConnectMserverCommand.socket!=null)
			try {
				dcc_client.dcc_close(ConnectMserverCommand.socket);
			} catch (IOException e) {
				e.printStackTrace();
			}
		System.exit(0);
	}
}
