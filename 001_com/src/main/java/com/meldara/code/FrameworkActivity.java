/*
 * Sets this host activity up from the activity_main layout and installs RootActivity as its root
 * child in the R.id.main container.
 */
package com.meldara.code;

import android.os.Bundle;

import com.garsatro.view.ParentActivity;
import com.meldara.democors.R;

public class FrameworkActivity extends ParentActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		init(R.layout.activity_main);
		setRoot(RootActivity.class, R.id.main, true);
	}
}
