/*
 * Shows a QR code built from a QRDataInfo passed in the launching intent and lets the user save it
 * as an image. onCreate reads the data, wires the save row and calls makeQrCode, which joins all
 * the data fields with commas, encodes the text and renders it with the app icon into mBitmap.
 * Tapping save reveals the path row and opens a name dialog. InputTextWatcher keeps the typed name
 * filtered through ImageFileUtil.filterName, and confirming writes mBitmap under that name and
 * shows the result.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xys.libzxing.R;
import com.xys.libzxing.zxing.encoding.QRCodeCreator;
import com.xys.libzxing.zxing.encoding.QRContentEncoder;
import com.xys.libzxing.zxing.model.QRDataInfo;
import com.xys.libzxing.zxing.utils.ImageFileUtil;

/**
 * @describe 我的二维码
 */

public class MyQRCodeActivity extends Activity {

    /**
     * Joins the QR fields in makeQrCode; no escaping is applied, so a comma inside a field value
     * cannot be told apart from a separator in the result.
     */
    private final String separator = ",";
    /**
     * Set by makeQrCode during onCreate and read when saving, so saving relies on makeQrCode
     * having run first.
     */
    private Bitmap mBitmap;
    private ImageView activity_my_qr_code;
    private LinearLayout mLlQrCodeSave,mLlQrCodeSavePath;
    private TextView mTvQrCodeSavePath;
    private EditText mEtName;
    /**
     * Comes from the intent extra "QR_data"; makeQrCode reads it without a null check, so the
     * activity must be started with that extra.
     */
    private QRDataInfo mQRDataInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQRDataInfo = (QRDataInfo) getIntent().getSerializableExtra("QR_data");

        // The flag applies to this activity's window only and lasts while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_qr_code);
        activity_my_qr_code = findViewById(R.id.iv_qr_code);
        mLlQrCodeSavePath=findViewById(R.id.ll_qr_code_shoot_path);
        mLlQrCodeSave = findViewById(R.id.ll_qrcode_save);
        mTvQrCodeSavePath = findViewById(R.id.tv_shoot_path);
        //保存图片
        mLlQrCodeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path row is shown before the dialog opens, so it stays visible even if the
                // user cancels or the save fails; it holds mTvQrCodeSavePath.
                mLlQrCodeSavePath.setVisibility(View.VISIBLE);
                inputImageName();
            }
        });
        // Runs before the save row is made visible, so the bitmap already exists by the time the
        // user can tap save.
        makeQrCode();
        mLlQrCodeSave.setVisibility(View.VISIBLE);

    }
    /**
     * Builds a fresh dialog on every tap from dialog_layout, rebinding mEtName to that dialog's
     * input field so the watcher and the OK handler read the current one.
     */
    private void inputImageName(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //调用getLayoutInflater()获取LayoutInflater
        //实例化，或者使用LayoutInflater.from(this)方法，this指上下文
        LayoutInflater inflater = getLayoutInflater();
        //加载布局
        View dialog_layout = inflater.inflate(R.layout.dialog_layout,null);
        builder.setView(dialog_layout);
        mEtName = dialog_layout.findViewById(R.id.et_input_name);
        TextView tv_cancel=dialog_layout.findViewById(R.id.tv_cancel);
        TextView tv_ok=dialog_layout.findViewById(R.id.tv_ok);
        mEtName.addTextChangedListener(new InputTextWatcher());
        final AlertDialog dialog=builder.create();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String saveFileName = mEtName.getText().toString();
                // An empty name shows the hint toast and skips saving; the empty name appended to
                // the toast adds no text.
                if (saveFileName.equals("")) {

                    Toast.makeText(getApplicationContext(), getString(R.string.activit_my_qr_code_input_hint) + saveFileName, Toast.LENGTH_LONG).show();
                } else {
                    // saveBitmap returns a text that is shown in the path row, or null when saving
                    // fails.
                    String imageInfo = ImageFileUtil.saveBitmap(MyQRCodeActivity.this
                            , mBitmap, saveFileName);
                    if (imageInfo!=null) {
                        mTvQrCodeSavePath.setText(imageInfo);
                        Toast.makeText(MyQRCodeActivity.this, getString(R.string.activit_my_qr_code_save_suc), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyQRCodeActivity.this, getString(R.string.activit_my_qr_code_save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog closes after every OK tap, including the empty-name case, so the user
                // opens it again from the save row to retry.
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rewrites the input whenever filterName changes it, so the field holds only the filtered form
     * of what was typed.
     */
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            // Reads mEtName rather than charSequence; both hold the current text at this point.
            String charSequenceName=mEtName.getText().toString();
            String filterStr = ImageFileUtil.filterName(charSequenceName.toString());
            if (!charSequenceName.equals(filterStr)) {
                // setText fires onTextChanged again, and the nested call stops once filterName
                // returns its input unchanged. setSelection then puts the cursor after the last
                // character, since replacing the text would otherwise move it.
                mEtName.setText(filterStr);
                mEtName.setSelection(filterStr.length());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 根据输入的字符串生成二维码
     */
    private void makeQrCode() {

        // Concatenates getField1 through getField102 in order with a comma between each pair and
        // none after the last, giving 101 separators. String concatenation turns a null field into
        // the text "null"; fields "A", "B" and so on give "A,B,...".
        String qrInfo = mQRDataInfo.getField1() + separator
                + mQRDataInfo.getField2() + separator
                + mQRDataInfo.getField3() + separator
                + mQRDataInfo.getField4() + separator
                + mQRDataInfo.getField5() + separator
                + mQRDataInfo.getField6() + separator
                + mQRDataInfo.getField7() + separator
                + mQRDataInfo.getField8() + separator
                + mQRDataInfo.getField9() + separator
                + mQRDataInfo.getField10() + separator
                + mQRDataInfo.getField11() + separator
                + mQRDataInfo.getField12() + separator
                + mQRDataInfo.getField13() + separator
                + mQRDataInfo.getField14() + separator
                + mQRDataInfo.getField15() + separator
                + mQRDataInfo.getField16() + separator
                + mQRDataInfo.getField17() + separator
                + mQRDataInfo.getField18() + separator
                + mQRDataInfo.getField19() + separator
                + mQRDataInfo.getField20() + separator
                + mQRDataInfo.getField21() + separator
                + mQRDataInfo.getField22() + separator
                + mQRDataInfo.getField23() + separator
                + mQRDataInfo.getField24() + separator
                + mQRDataInfo.getField25() + separator
                + mQRDataInfo.getField26() + separator
                + mQRDataInfo.getField27() + separator
                + mQRDataInfo.getField28() + separator
                + mQRDataInfo.getField29() + separator
                + mQRDataInfo.getField30() + separator
                + mQRDataInfo.getField31() + separator
                + mQRDataInfo.getField32() + separator
                + mQRDataInfo.getField33() + separator
                + mQRDataInfo.getField34() + separator
                + mQRDataInfo.getField35() + separator
                + mQRDataInfo.getField36() + separator
                + mQRDataInfo.getField37() + separator
                + mQRDataInfo.getField38() + separator
                + mQRDataInfo.getField39() + separator
                + mQRDataInfo.getField40() + separator
                + mQRDataInfo.getField41() + separator
                + mQRDataInfo.getField42() + separator
                + mQRDataInfo.getField43() + separator
                + mQRDataInfo.getField44() + separator
                + mQRDataInfo.getField45() + separator
                + mQRDataInfo.getField46() + separator
                + mQRDataInfo.getField47() + separator
                + mQRDataInfo.getField48() + separator
                + mQRDataInfo.getField49() + separator
                + mQRDataInfo.getField50() + separator
                + mQRDataInfo.getField51() + separator
                + mQRDataInfo.getField52() + separator
                + mQRDataInfo.getField53() + separator
                + mQRDataInfo.getField54() + separator
                + mQRDataInfo.getField55() + separator
                + mQRDataInfo.getField56() + separator
                + mQRDataInfo.getField57() + separator
                + mQRDataInfo.getField58() + separator
                + mQRDataInfo.getField59() + separator
                + mQRDataInfo.getField60() + separator
                + mQRDataInfo.getField61() + separator
                + mQRDataInfo.getField62() + separator
                + mQRDataInfo.getField63() + separator
                + mQRDataInfo.getField64() + separator
                + mQRDataInfo.getField65() + separator
                + mQRDataInfo.getField66() + separator
                + mQRDataInfo.getField67() + separator
                + mQRDataInfo.getField68() + separator
                + mQRDataInfo.getField69() + separator
                + mQRDataInfo.getField70() + separator
                + mQRDataInfo.getField71() + separator
                + mQRDataInfo.getField72() + separator
                + mQRDataInfo.getField73() + separator
                + mQRDataInfo.getField74() + separator
                + mQRDataInfo.getField75() + separator
                + mQRDataInfo.getField76() + separator
                + mQRDataInfo.getField77() + separator
                + mQRDataInfo.getField78() + separator
                + mQRDataInfo.getField79()+separator
                + mQRDataInfo.getField80()+separator
                + mQRDataInfo.getField81()+separator
                + mQRDataInfo.getField82()+separator
                + mQRDataInfo.getField83()+separator
                + mQRDataInfo.getField84()+separator
                + mQRDataInfo.getField85()+separator
                + mQRDataInfo.getField86()+separator
                + mQRDataInfo.getField87()+separator
                + mQRDataInfo.getField88()+separator
                + mQRDataInfo.getField89()+separator
                + mQRDataInfo.getField90()+separator
                + mQRDataInfo.getField91()+separator
                + mQRDataInfo.getField92()+separator
                + mQRDataInfo.getField93()+separator
                + mQRDataInfo.getField94()+separator
                + mQRDataInfo.getField95()+separator
                + mQRDataInfo.getField96()+separator
                + mQRDataInfo.getField97()+separator
                + mQRDataInfo.getField98()+separator
                + mQRDataInfo.getField99()+separator
                + mQRDataInfo.getField100()+separator
                + mQRDataInfo.getField101()+separator
                + mQRDataInfo.getField102();

        // QRContentEncoder.encode turns qrInfo into the content handed to QRCodeCreator with 1080,
        // 960 and the app icon decoded from resources. The returned bitmap becomes mBitmap, the
        // image shown here and written out on save.
        mBitmap = QRCodeCreator.createQRCode(QRContentEncoder.encode(MyQRCodeActivity.this, qrInfo), 1080, 960,
                BitmapFactory.decodeResource(getResources(), R.drawable.app_ico));
        activity_my_qr_code.setImageBitmap(mBitmap);


    }
}
