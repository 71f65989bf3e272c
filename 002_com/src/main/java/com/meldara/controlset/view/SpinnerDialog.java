/*
 * Builds a dialog with two labelled spinners and, on OK, gives the listener two flags: whether the
 * first entry of each spinner is selected. The spinner listeners write the flags as selections
 * change, and the OK button reads them. Only the OK button triggers a callback; cancel just
 * closes, and the dialog cannot be cancelled otherwise.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.controlset.R;

/**
 * 两个下拉列表的对话框
 */


public class SpinnerDialog {

    private Activity ctx;
    private AlertDialog dlg;

    /**
     * Set by the first spinner's listener: true only while index 0 is selected.
     */
    private boolean srcIsBLH = false;
    /**
     * Set by the second spinner's listener, with the same index-0 rule.
     */
    private boolean isToBLH = false;

    public SpinnerDialog(Activity context) {
        ctx = context;
    }

    /**
     * 创建下拉列表对话框
     *
     * @param title      对话框标题
     * @param name1      下拉列表1名称
     * @param name2      下拉列表2名称
     * @param content1   下拉列表1
     * @param content2   下拉列表2
     * @param listener   对话框监听器
     */
    public void createSpinnerDialog(String title, String name1, String name2,
                                    String[] content1, String[] content2,
                                    final ISpinnerDialogOKListener listener) {

        // The layout is inflated with no parent, since the dialog takes it through setView.
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spinner_dialog, null);

        Spinner spinner1 = (Spinner) view.findViewById(R.id.spinner_first);
        Spinner spinner2 = (Spinner) view.findViewById(R.id.spinner_second);
        TextView tv_name1 = (TextView) view.findViewById(R.id.tv_text1);
        TextView tv_name2 = (TextView) view.findViewById(R.id.tv_text2);

        tv_name1.setText(name1);
        tv_name2.setText(name2);

        // 【1】初始化下拉列表数据
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(ctx,
                R.layout.spinner_item, content1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int index, long id) {
                // Only index 0 counts; every other entry gives false, so the listener cannot tell
                // the remaining entries apart.
                if (index == 0)
                    srcIsBLH = true;
                else
                    srcIsBLH = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ctx,
                R.layout.spinner_item, content2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int index, long id) {
                if (index == 0)
                    isToBLH = true;
                else
                    isToBLH = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 【2】创建对话框
        dlg = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(ctx.getString(R.string.msg_box_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The flags are fields, so OK gets the last values the selection
                                // callbacks wrote; on a reused instance they may still hold values
                                // from an earlier dialog until the callbacks run again.
                                listener.onOkClick(srcIsBLH, isToBLH);
                            }
                        })
                .setNegativeButton(
                        ctx.getString(R.string.msg_box_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
        // With cancel disabled, the buttons and dismiss() are the only ways to close the dialog.
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Closes the most recently created dialog; before any createSpinnerDialog call it does
     * nothing.
     */
    public void dismiss() {
        if (dlg != null)
            dlg.dismiss();
    }
}
