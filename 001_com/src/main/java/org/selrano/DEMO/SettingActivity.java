/*
 * Edits the connection settings. onCreate loads stored values, falling back to the current
 * AppProperties values, into the fields. The user and password fields are enabled only while the
 * auth box is checked. Confirm writes to the "setting_config" preferences only when some field
 * differs from what was loaded; cancel saves nothing. Both buttons then start MainActivity1 and
 * finish this screen.
 */
package org.selrano.DEMO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.selrano.Util.AppProperties;

public class SettingActivity extends Activity{
	
	private EditText dcc_ip,dcc_port;
	
	private CheckBox needauth;
	private EditText serverUser,serverPass;
	private Button setting_confirm,setting_cancel;
	
	SharedPreferences preferences;
	
	SharedPreferences.Editor editor;
	
	/**
	 * Values as loaded in onCreate, kept so confirm can tell whether anything was edited.
	 */
	private String DCC_IP;
	private String DCC_PORT;
	private String SERVER_USER;
	private String SERVER_PASS;
	
	/**
	 * Boxed so equals can compare it with the autoboxed needauth.isChecked().
	 */
	private Boolean DCC_AUTH;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        preferences=getSharedPreferences("setting_config", MODE_PRIVATE);
        editor=preferences.edit();
        
        dcc_ip=(EditText) findViewById(R.id.dcc_ip);
        dcc_port=(EditText) findViewById(R.id.Dcc_port);
        needauth=(CheckBox) findViewById(R.id.auth);
        serverUser=(EditText) findViewById(R.id.ServerUser);
        serverPass=(EditText) findViewById(R.id.ServerPass);
        setting_confirm=(Button) findViewById(R.id.setting_confirm);
        setting_cancel=(Button) findViewById(R.id.setting_cancel);
        
        DCC_IP=preferences.getString("", AppProperties.address); 
        DCC_PORT=preferences.getString("", AppProperties.port); 
        DCC_AUTH=preferences.getBoolean("checked", AppProperties.needAuth); 
        SERVER_USER=preferences.getString("serverUser", AppProperties.serverUser); 
        SERVER_PASS=preferences.getString("serverPass", AppProperties.serverPass); 
        
        dcc_ip.setText(DCC_IP);
        dcc_port.setText(DCC_PORT);
        needauth.setChecked(DCC_AUTH);
        serverUser.setText(SERVER_USER);
        serverPass.setText(SERVER_PASS);
        
        // Initial enable state is set by hand because setChecked above runs before the listener is
        // attached and so does not trigger it.
        if(!needauth.isChecked()){
        	serverUser.setEnabled(false);
        	serverPass.setEnabled(false);
        }
        
        needauth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(needauth.isChecked()){
		        	serverUser.setEnabled(true);
		        	serverPass.setEnabled(true);
		        }else{
		        	serverUser.setEnabled(false);
		        	serverPass.setEnabled(false);
		        }
				
			}
		});
        
        setting_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A change in any single field rewrites the address, port and auth flag together.
				// If nothing differs, no write happens.
				if(!DCC_IP.equals(dcc_ip.getText().toString())||!DCC_PORT.equals(dcc_port.getText().toString())||
						!SERVER_USER.equals(serverUser.getText().toString())||!SERVER_PASS.equals(serverPass.getText().toString())
						||!DCC_AUTH.equals(needauth.isChecked())){
					editor.putString("", dcc_ip.getText().toString());
					editor.putString("", dcc_port.getText().toString());
					
					// With auth unchecked, user and password are not written, so any previously
					// stored credentials stay and are loaded again next time.
					if(needauth.isChecked()){
						editor.putBoolean("checked",true);
						editor.putString("serverUser", serverUser.getText().toString());
						editor.putString("serverPass", serverPass.getText().toString());
					}else{
						editor.putBoolean("checked",false);
					}
					
					// commit writes synchronously, so the values are stored before MainActivity1
					// runs again and reads preferences.
					editor.commit();
				}
				// Confirm and cancel end the same way; finishing here means back does not return
				// to this screen.
				Intent intent = new Intent(SettingActivity.this, MainActivity1.class);
                startActivity(intent);
                SettingActivity.this.finish();
			}
		});
        
        setting_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, MainActivity1.class);
                startActivity(intent);
                SettingActivity.this.finish();
			}
		});
 
	}
	

}
