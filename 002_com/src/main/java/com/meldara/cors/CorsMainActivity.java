/*
 * Shows the activity_cors_main layout when created and holds no state, menu or other behaviour.
 */
package com.meldara.cors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CorsMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cors_main);

    }
}
