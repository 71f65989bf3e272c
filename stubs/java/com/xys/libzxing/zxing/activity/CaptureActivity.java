// Stand-in for the QR library's camera scan screen (not served): a plain screen. There is no
// camera scanning here, so it never returns a scan result (the caller gets RESULT_CANCELED). It
// offers the code of the data it was given ("QR_data") through MyQRCodeActivity.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    private static final String QR_DATA = "QR_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("QR scanning needs a camera; none is available here.");
        root.addView(message);
        if (getIntent().getSerializableExtra(QR_DATA) != null) {
            Button show = new Button(this);
            show.setText("My QR code");
            show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(CaptureActivity.this, "com.xys.libzxing.zxing.activity.MyQRCodeActivity");
                    intent.putExtra(QR_DATA, getIntent().getSerializableExtra(QR_DATA));
                    startActivity(intent);
                }
            });
            root.addView(show);
        }
        setContentView(root);
    }
}
