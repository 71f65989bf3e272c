/*
 * Shows a reusable dialog with three numeric fields whose meaning follows a spinner choice, and
 * reports the values as a double[3] plus a mode to an OnWriteListener. show() builds the view and
 * AlertDialog once; later calls reuse them, reset the fields through refresh() and show the dialog
 * again. The view's own OK and Cancel buttons go through btn_click. OK converts the fields
 * according to the spinner position in saved(), then resets them while the dialog stays open;
 * Cancel notifies the cancel listener and dismisses. refresh() and dismiss() use fields that only
 * show() creates, so show() must run first.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.controlset.R;

public class InputDialog implements DialogInterface {

    /**
     * Created by the first show() and kept, so the spinner selection and layout carry over between
     * shows; only the field text is reset.
     */
    private AlertDialog dialog;

    private EditTextHelper et_B;
    private EditTextHelper et_L;
    private EditTextHelper et_H;

    private TextView tv_B;
    private TextView tv_L;
    private TextView tv_H;

    private Spinner sp_type;

    private Button bt_ok;
    private Button bt_close;


    private Activity ctx;

    /**
     * OK writes and resets but does not close the dialog, so the dialog stays open after each
     * write; only Cancel calls cancel().
     */
    private View.OnClickListener btn_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_ok) {
                saved();
                refresh();
            } else if (v.getId() == R.id.btn_cancel) {
                cancel();
            }
        }
    };
    private OnWriteListener listener;
    private DialogInterface.OnCancelListener cancelListenr;
    /**
     * Mode codes passed to onWriteValue: XYZ for spinner position 2, and BLH for positions 0, 1
     * and any other position.
     */
    public static final int VALUE_TYPE_XYZ = 0;
    public static final int VALUE_TYPE_BLH = 1;


    public InputDialog(Activity context) {
        this.ctx = context;
    }

    public OnWriteListener getOnWriteListener() {
        return listener;
    }

    public void setOnWriteListener(OnWriteListener listener) {
        this.listener = listener;
    }

    public DialogInterface.OnCancelListener getOnCancelListenr() {
        return cancelListenr;
    }

    public void setOnCancelListenr(DialogInterface.OnCancelListener cancelListenr) {
        this.cancelListenr = cancelListenr;
    }

    public void show() {
        if (dialog == null) {
            View view = createInputView();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setView(view);
            dialog = builder.create();
        }
        refresh();
        dialog.show();
    }

    /**
     * Passes "0" to EditTextHelper.setDefaultText for each field; runs on every show and after
     * each OK.
     */
    public void refresh() {
        et_B.setDefaultText("0");
        et_L.setDefaultText("0");
        et_H.setDefaultText("0");
    }

    /**
     * Notifies the cancel listener, if one is set, before dismissing; it passes this wrapper as
     * the DialogInterface, not the inner AlertDialog.
     */
    @Override
    public void cancel() {
        if (cancelListenr != null) {
            cancelListenr.onCancel(this);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public void release() {

    }

    private View createInputView() {

        LayoutInflater factory = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.pick_input, null);
        LinearLayout.LayoutParams LP = null;
        // getSDKVersion returns 0 when the build string does not parse, and that falls to the
        // MATCH_PARENT branch. Above API 14, the panel and its title are set to three quarters of
        // the display width, e.g. 810 px on a 1080 px wide display.
        if (getSDKVersion() > 14) {
            int width = (int) (ctx.getWindowManager().getDefaultDisplay().getWidth() * 0.75);
            LP = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(LP);
        view.findViewById(R.id.input_title).setLayoutParams(LP);
        bt_ok = (Button) view.findViewById(R.id.btn_ok);
        bt_ok.setOnClickListener(btn_click);
        bt_close = (Button) view.findViewById(R.id.btn_cancel);
        bt_close.setOnClickListener(btn_click);
        et_B = new EditTextHelper((EditText) view.findViewById(R.id.input_B_et));
        et_L = new EditTextHelper((EditText) view.findViewById(R.id.input_L_et));
        et_H = new EditTextHelper((EditText) view.findViewById(R.id.input_H_et));
        // H is always a plain double; only B and L change their input type with the spinner.
        et_H.setInput(EditTextHelper.InputType.doubleNumber);
        tv_B = (TextView) view.findViewById(R.id.input_B_title);
        tv_L = (TextView) view.findViewById(R.id.input_L_title);
        tv_H = (TextView) view.findViewById(R.id.input_H_title);
        sp_type = (Spinner) view.findViewById(R.id.sp_type1);
        String[] blh_values = ctx.getResources().getStringArray(R.array.intput_type);
        ArrayAdapter<String> tag_adapter = new ArrayAdapter<String>(
                ctx, android.R.layout.simple_spinner_item, blh_values);
        tag_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(tag_adapter);
        // Positions 0 and 1 keep the B/L/H captions and position 2 switches them to x/y/h.
        // Position 0 also applies the latitude and longitude input types; the other positions use
        // plain doubles. The entries of R.array.intput_type must stay in this order for saved() to
        // match.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                switch (position) {
                    case 0:
                        et_B.setInput(EditTextHelper.InputType.latitude);
                        et_L.setInput(EditTextHelper.InputType.longitude);
                        tv_B.setText(R.string.input_B);
                        tv_L.setText(R.string.input_L);
                        tv_H.setText(R.string.input_H);
                        break;
                    case 1:
                        et_B.setInput(EditTextHelper.InputType.doubleNumber);
                        et_L.setInput(EditTextHelper.InputType.doubleNumber);
                        tv_B.setText(R.string.input_B);
                        tv_L.setText(R.string.input_L);
                        tv_H.setText(R.string.input_H);
                        break;
                    case 2:
                        et_B.setInput(EditTextHelper.InputType.doubleNumber);
                        et_L.setInput(EditTextHelper.InputType.doubleNumber);
                        tv_B.setText(R.string.input_x);
                        tv_L.setText(R.string.input_y);
                        tv_H.setText(R.string.input_h);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Does nothing without a listener. value starts as three zeros, so the default branch, reached
     * when the spinner reports no valid selection, sends zeros with BLH.
     */
    private void saved() {
        if (listener != null) {
            double[] value = new double[3];
            int mode;
            switch (sp_type.getSelectedItemPosition()) {
                case 0:
                    // Position 0 reads through EditTextHelper's own latitude and longitude
                    // readers, with no further conversion here.
                    value[0] = et_B.getlatitude();
                    value[1] = et_L.getlongitude();
                    value[2] = et_H.getDoubleValue();
                    mode = VALUE_TYPE_BLH;
                    break;
                case 1:
                    // Position 1 takes degrees and converts B and L to radians, e.g. 30 becomes
                    // 30·π/180 ≈ 0.5236; H passes through unchanged.
                    value[0] = et_B.getDoubleValue() * Math.PI / 180;
                    value[1] = et_L.getDoubleValue() * Math.PI / 180;
                    value[2] = et_H.getDoubleValue();
                    mode = VALUE_TYPE_BLH;
                    break;
                case 2:
                    value[0] = et_B.getDoubleValue();
                    value[1] = et_L.getDoubleValue();
                    value[2] = et_H.getDoubleValue();
                    mode = VALUE_TYPE_XYZ;
                    break;
                default:
                    mode = VALUE_TYPE_BLH;
                    break;
            }
            listener.onWriteValue(value, mode);
        }
    }

    /**
     * 获得sdk版本
     *
     * @return sdk版本，无法解析时为0
     */
    public int getSDKVersion() {
        int sdkVersion = 0;

        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    /**
     * Callback invoked when the entered values are confirmed.
     */
    public interface OnWriteListener {

        /**
         * Callback method when value changed.
         *
         * @param value the three entered values
         * @param mode  VALUE_TYPE_BLH or VALUE_TYPE_XYZ
         */
        public void onWriteValue(double[] value, int mode);
    }
}
