/*
 * Activity that only inflates the activity_dam_main layout when it is created.
 */
package com.meldara.dam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DamMainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dam_main);


    }
}
