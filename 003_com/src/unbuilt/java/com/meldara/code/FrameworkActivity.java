/*
 * Sets up the parent activity with the serial-port layout, then registers RootActivity as its root
 * child through setRoot.
 */
package com.meldara.code;

import android.os.Bundle;

import com.garsatro.view.ParentActivity;
import com.meldara.serialPort.R;

public class FrameworkActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_serial_port);
		
		setRoot(RootActivity.class, 2130968578, true);
	}

}
