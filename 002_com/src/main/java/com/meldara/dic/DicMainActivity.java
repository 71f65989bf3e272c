/*
 * Minimal activity that only shows the activity_dic_main layout when created and has no other
 * behaviour.
 */
package com.meldara.dic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DicMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_main);
    }
}
