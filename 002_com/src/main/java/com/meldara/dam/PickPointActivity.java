/*
 * Shows the points of a dtl file, passed under the "file" extra, as a single-select list and
 * returns the chosen point together with the display mode chosen in the spinner.
 * onWindowFocusChanged loads the file the first time the window gains focus, either directly or
 * through showDilag on a background executor; both routes fill infos through readDtl and
 * convertToPoint and then attach a new PtsAdapter. Tapping a row stores its position in the
 * adapter's select_index, and the spinner chooses how each row's three value columns are
 * formatted. The OK image returns the selection with result code 102, or shows a toast when
 * nothing is selected.
 */
package com.meldara.dam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.coordinatemanager.model.DtlInfo;
import com.meldara.log.LogUtil;
import com.meldara.utils.file.BackgroundWork;
import com.meldara.utils.file.picker.FileEncodeHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * 选择点的Activity
 *
 */
public class PickPointActivity extends AppActivity {
    private ListView lv_mian;
    private Spinner sp_type;
    private ImageView iv_ok;

    private PtsAdapter adpter;
    private Object[] argObj;
    /**
     * Replaced with a new list by each readDtl call that finds an encoding; it stays null until
     * then, and the adapter then shows no rows.
     */
    private List<DtlInfo> infos;
    private File file;
    private static final String TAG = "PickPointActivity";


    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.pick_point_title));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.compute_pick_point;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.compute_pick_point;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewMenu();
    }

    private void initViewMenu() {
        sp_type = (Spinner) findViewById(R.id.sp_type1);
        // getView reads the spinner position at bind time, so all rows are redrawn to switch their
        // columns.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                if (adpter != null)
                    adpter.notifyDataSetInvalidated();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        lv_mian = (ListView) findViewById(R.id.main_list);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int select_index, long arg3) {
                if (adpter != null) {
                    // The list position is stored directly, since getSelection indexes infos with
                    // it; invalidating clears the old highlight.
                    adpter.select_index = select_index;
                    adpter.notifyDataSetInvalidated();
                }
            }
        });
        iv_ok = (ImageView) this.findViewById(R.id.image_ok);
        iv_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Null when no row has been tapped, or when the stored index is out of range for
                // infos.
                DtlInfo pt = adpter.getSelection();
                if (pt == null) {
                    Toast.makeText(PickPointActivity.this, PickPointActivity.this.getString(R.string.compute_read_ok), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                Object[] obj = {pt, sp_type.getSelectedItemPosition()};
                // The position returned is the spinner index that getView also switches on: 0, 1
                // or 2.
                mfinish(pt, sp_type.getSelectedItemPosition());
            }
        });
    }

    /**
     * The point goes under "resultObject" and the spinner index under "resultPosition", with
     * result code 102. putSerializable accepts the DtlInfo, so DtlInfo is Serializable.
     */
    public void mfinish(DtlInfo object, int index) {
        Intent intent = new Intent();
        Bundle sdCardStatus = new Bundle();
        sdCardStatus.putSerializable("resultObject", object); //添加参数
        sdCardStatus.putInt("resultPosition", index); //添加参数
        intent.putExtras(sdCardStatus); //添加参数
        // Set result and finish this Activity
        setResult(102, intent);
        this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The file == null guard makes loading happen only once; later focus changes skip it. The
        // launching Intent must carry extras with a File under "file". The limit is 50 * 1024 =
        // 51200 bytes, so a 40 KB file is read here and a 60 KB file goes through showDilag.
        if (file == null && hasFocus) {
            Bundle b = PickPointActivity.this.getIntent().getExtras();
            file = (File) b.getSerializable("file");
            // small files are read on the UI thread, larger ones in the background
            if (file.length() < 50 * 1024) {
                readDtl(file);
                adpter = new PtsAdapter();
                lv_mian.setAdapter(adpter);
                adpter.notifyDataSetInvalidated();
            } else {
                showDilag(file);
            }
        }
    }

    private void showDilag(final File di) {
        // The dialog is not cancelable, so it stays up until complete dismisses it after the read.
        final ProgressDialog dialog = new ProgressDialog(PickPointActivity.this, 0);
        BackgroundWork backgroundWork = new BackgroundWork();
        backgroundWork.setExec(Executors.newSingleThreadExecutor());
        backgroundWork.setDowork(new BackgroundWork.IDoWork() {
            public void doWork(BackgroundWork.WorkHandler handler, Object arg) {
                readDtl(di);
            }
        });
        backgroundWork.setWorkListener(new BackgroundWork.RunWorkListener() {
            public void complete(boolean success, Exception ex,
                                 Object arg) {
                dialog.dismiss();
                adpter = new PtsAdapter();
                lv_mian.setAdapter(adpter);
                // A new adapter is built after the read, so select_index starts again at -1 with
                // nothing selected.
                adpter.notifyDataSetChanged();

            }
        });
        dialog.setTitle(R.string.msg_box_title);
        dialog.setMessage(getResources().getString(
                R.string.compute_read_point));
        dialog.setCancelable(false);
        backgroundWork.run();
        dialog.show();
    }

    private void readDtl(File dtl) {
        try {
            // The encoding comes from FileEncodeHelper; when it is null, nothing is read and infos
            // keeps its previous value.
            String encode = FileEncodeHelper.getFileEncode(dtl);
            if (encode != null) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(dtl));
                BufferedReader reader = new BufferedReader(new InputStreamReader(bis, encode));
                if (reader != null) {
                    infos = new ArrayList<>();
                    // skip the header line
                    String str = reader.readLine();
                    while ((str = reader.readLine()) != null) {
                        // convertToPoint returns null for lines it rejects, so those lines are
                        // dropped.
                        DtlInfo info = convertToPoint(str);
                        if (info != null) {
                            infos.add(info);
                        }
                    }
                    reader.close();
                    bis.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only lines with more than 10 tab-separated fields are deserialized; a shorter line leaves a
     * new, untouched DtlInfo to be tested. The result is kept only if at least one of B, L, H, x,
     * y and h differs from -1, so a row with all six at -1 yields null. A deserialize failure is
     * logged and also yields null.
     */
    private DtlInfo convertToPoint(String str) {
        String[] datas = str.split("\t");
        DtlInfo info = new DtlInfo();
        DtlInfo info2 = null;
        if (datas.length > 10) {
            try {
                info.deserialize(datas);

            } catch (Exception ex) {
                LogUtil.addError(ex, TAG, "convertToPoint()");
                return info2;
            }
        }
        if (info.B != -1 || info.L != -1 || info.H != -1 || info.x != -1
                || info.y != -1 || info.h != -1) {
            info2 = info;
        }
        return info2;
    }

    private class PtsAdapter extends BaseAdapter {
        /**
         * -1 means nothing is selected; getSelection treats any index outside infos as no
         * selection.
         */
        int select_index = -1;
        private NumberFormat numFormat;

        public DtlInfo getSelection() {
            if (infos != null && select_index >= 0
                    && select_index < infos.size())
                return infos.get(select_index);
            else
                return null;
        }

        @Override
        public int getCount() {
            int count = 0;
            count = infos == null ? 0 : infos.size();
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are looked up by position through getSelection, so neither an item nor a real
            // id is needed here.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.compute_pick_point_item, null);
            }
            DtlInfo info = infos.get(position);
            TextView pointvalue = (TextView) convertView.findViewById(R.id.textView1);
            TextView pointvalue_x = (TextView) convertView.findViewById(R.id.textView2);
            TextView pointvalue_y = (TextView) convertView.findViewById(R.id.textView3);
            TextView pointvalue_z = (TextView) convertView.findViewById(R.id.textView4);
            pointvalue.setText(info.pointName);
            // Mode 0 shows the preformatted B and L strings, mode 1 shows B and L as numbers, and
            // mode 2 shows x, y and h; H is shown in modes 0 and 1.
            switch (sp_type.getSelectedItemPosition()) {
                case 0:
                    pointvalue_x.setText(info.format_B);
                    pointvalue_y.setText(info.format_L);
                    pointvalue_z.setText(numFormat().format(info.H));
                    break;
                case 1:
                    // Multiplies by 180/π, the radians-to-degrees factor; for example, 0.5 becomes
                    // 28.64788… and is shown as "28.6479".
                    pointvalue_x.setText(numFormat().format(info.B * 180 / Math.PI));
                    pointvalue_y.setText(numFormat().format(info.L * 180 / Math.PI));
                    pointvalue_z.setText(numFormat().format(info.H));
                    break;
                case 2:
                    pointvalue_x.setText(numFormat().format(info.x));
                    pointvalue_y.setText(numFormat().format(info.y));
                    pointvalue_z.setText(numFormat().format(info.h));
                    break;
            }
            // Set on every bind because recycled views may carry the highlight of another row.
            if (select_index == position) {
                convertView.setBackgroundResource(R.color.selected);
            } else {
                convertView.setBackgroundDrawable(null);
            }
            return convertView;
        }

        /**
         * Built once per adapter. Locale.US keeps the decimal separator a dot on every device, and
         * "0.0###" prints one to four decimals, so 12 becomes "12.0" and 3.14159 becomes "3.1416".
         */
        public NumberFormat numFormat() {
            if (numFormat == null) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                numFormat = new DecimalFormat("0.0###", symbols);
            }
            return numFormat;
        }
    }
}
