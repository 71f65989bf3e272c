package com.meldara.dxflib;

import android.app.Activity;

/**
 * Screen of the DXF library. The loft tools only take its class name as their log tag.
 */
public class MainActivity extends Activity {
}
