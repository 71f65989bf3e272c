/*
 * Shows a screen that reads one fixed DXF path through DxfHelper when it is created and prints the
 * result in a text view. A button press writes point, polyline, text and multitext data taken from
 * DxfHelper to another fixed DXF path.
 */
package com.example.administrator.dxfndk;

import android.os.Bundle;
import com.meldara.hiqiipe.R;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    private Button mBtnGetData;
    private TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTv = (TextView) findViewById(R.id.tv);
        mBtnGetData = (Button) findViewById(R.id.btn_GetData);

        // The read runs on the UI thread inside onCreate, before the listener is set;
        // String.valueOf turns whatever readDxfFile returns into text.
        mTv.setText(String.valueOf(DxfHelper.readDxfFile("/storage/sdcard0/营口市饮用水水源保护区分布图j.dxf")));
        mBtnGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts its own thread, so the file write stays off the UI thread;
                // nothing here waits for that thread or reports when it finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DxfHelper.writeLayerToDxfFile("/storage/sdcard0/000.dxf",DxfHelper.getPointDatas(),DxfHelper.getPolylineDatas(),null,DxfHelper.getTextDatas(),DxfHelper.getMTextDatas());
                    }
                }).start();
            }
        });
    }
}
