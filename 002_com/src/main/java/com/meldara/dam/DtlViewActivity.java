/*
 * Lets the user pick a dtl file, shows its rows a page at a time in a horizontally scrollable list
 * with a checkbox per row, and returns the checked rows as DotPair objects. pickDtl builds the
 * picker and backWork; myResult then runs backWork on a fresh single-thread executor, doWork reads
 * one page into loadedInfos, and complete appends that page to dtlInfoes and refreshes DtlAapter.
 * Scrolling to the last row runs backWork again, and readDtl uses the current size of dtlInfoes to
 * skip rows already loaded. Checkbox state lives in each DtlInfo's flag, which saved reads when
 * the OK button hands the result back through mfinish.
 */
package com.meldara.dam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.coordinatemanager.model.DotPair;
import com.meldara.coordinatemanager.model.DtlInfo;
import com.meldara.coordinatemanager.view.HVListView;
import com.meldara.utils.file.BackgroundWork;
import com.meldara.utils.file.FileManagerActivity;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DtlViewActivity extends AppActivity implements BackgroundWork.IDoWork, BackgroundWork.RunWorkListener {
    private RelativeLayout loadingLayout;
    private Button iv_ok, bt_pick;
    private BackgroundWork backWork;
    /**
     * Page size: each readDtl call returns at most this many rows, and onScroll compares dtlInfoes
     * against it to decide whether more rows may follow.
     */
    private int load_count = 15;
    private Object[] argObj;
    private HVListView mainlv;
    private RelativeLayout head;
    private DtlAapter adapter;
    private List<DtlInfo> dtlInfoes, selectd_infos;
    private FilePickTool filePick;
    private File dtlFile;
    private ExecutorService exec;
    /**
     * Passes one page from doWork to complete; it stays null when readDtl failed, and complete
     * resets it to null once the page is appended.
     */
    private List<DtlInfo> loadedInfos;
    /**
     * Only f[0] is used, because the picker is set to single-select. backWork must already exist,
     * and pickDtl creates it before the picker is shown. Shutting down the previous executor stops
     * it from accepting new work, and setExec hands the new one to backWork before run, so later
     * page loads for this file are queued on it.
     */
    private FilePickTool.OnActivityResultListener myResult = new FilePickTool.OnActivityResultListener() {

        public void onActivityResult(File[] f) {
            loadingLayout.setVisibility(View.VISIBLE);
            dtlFile = f[0];
            if (exec != null) {
                exec.shutdown();
            }
            exec = Executors.newSingleThreadExecutor();
            backWork.setExec(exec);
            backWork.run();
        }

    };

    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.dtl_title));
    }

    /**
     * The home arrow closes the screen without setting a result here, unlike the OK button.
     */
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
    protected void onDestroy() {
        // Lets the reader thread end once its queued work finishes, instead of staying alive after
        // the activity.
        if (exec != null) {
            exec.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.dtl_view;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.dtl_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainlv = (HVListView) findViewById(R.id.main_list);
        head = (RelativeLayout) findViewById(R.id.head);
        // The adapter is attached before any file is picked; getCount reports 0 while dtlInfoes is
        // still null.
        adapter = new DtlAapter();
        // The header is linked so that alignListview can read its horizontal scroll offset with
        // getHeadScrollX.
        mainlv.setListHead(head);
        mainlv.setAdapter(adapter);
        mainlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Loads more when the last row is visible. The totalItemCount check stops
                // evaluation before dtlInfoes is read, and dtlInfoes is still null until the first
                // pick. The size check means a load that returned fewer than load_count rows never
                // triggers another; a load still showing its overlay isn't started twice.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0
                        && dtlInfoes.size() >= load_count
                        && loadingLayout.getVisibility() != View.VISIBLE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    backWork.run();
                }

            }
        });
        loadingLayout = (RelativeLayout) this.findViewById(R.id.list_progress);
        // 完成按钮
        iv_ok = (Button) this.findViewById(R.id.title_ok);
        iv_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only rows flagged 1 that have already been paged in are returned; the list may
                // be empty.
                List<DotPair> l = saved();
                mfinish(l);
            }
        });
        bt_pick = (Button) this.findViewById(R.id.selected_file);
        bt_pick.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pickDtl();
            }
        });
    }

    /**
     * The list goes back under the key "result" with result code 101. saved returns an ArrayList,
     * so the cast holds for the OK button's call.
     */
    public void mfinish(Object obj) {
        if (Integer.class.isInstance(obj)) {
            setResult((Integer) obj);
        }
        Intent intent = new Intent();
        Bundle sdCardStatus = new Bundle();
        sdCardStatus.putSerializable("result", (ArrayList) obj);
        intent.putExtras(sdCardStatus); //添加参数
        // Set result and finish this Activity
        setResult(101, intent);
        this.finish();

    }


    /**
     * Each row with flag 1 becomes a DotPair: B, L and H go to srcB, srcL and srcH, x, y and h go
     * to dstx, dsty and dstz, and the pair's flag is set to 1. Returns an empty list, never null,
     * when nothing is loaded or checked.
     */
    public List<DotPair> saved() {
        List<DotPair> infos = new ArrayList<>();
        if (dtlInfoes != null && dtlInfoes.size() != 0) {
            for (DtlInfo info : dtlInfoes) {
                if (info.getFlag() == 1) {
                    DotPair paire = new DotPair();
                    paire.srcB = info.B;
                    paire.srcL = info.L;
                    paire.srcH = info.H;
                    paire.dstx = info.x;
                    paire.dsty = info.y;
                    paire.dstz = info.h;
                    paire.flag = 1;
                    infos.add(paire);
                }
            }
        }
        return infos;
    }

    /**
     * Runs through backWork on its executor. It reads the next rows for complete to append to
     * dtlInfoes and does nothing until a file has been picked.
     */
    public void doWork(BackgroundWork.WorkHandler handler, Object arg) {
        if (dtlFile != null) {
            // readDtl returns null after an exception; complete then appends nothing and only
            // hides the overlay.
            List<DtlInfo> list = readDtl(dtlFile);
            loadedInfos = list;

        }

    }


    /**
     * The first call builds the picker, which shows only "dtl" files in single-select mode, and the background
     * work. Later calls reuse both. Every call empties the lists, so rows from the previous file
     * are dropped before the new pick.
     */
    private void pickDtl() {
        if (filePick == null) {
            filePick = new FilePickTool(DamManage.getDirectoryManager());
            filePick.setExtensions("dtl");
            filePick.setMode(FilePickTool.SINGLE_SELECT);
            filePick.setResultListener(myResult);
            FilePickHelper.setFilePickTool(filePick);
            if (dtlInfoes == null) {
                dtlInfoes = new ArrayList<>();
                selectd_infos = new ArrayList<>();
            }
            backWork = new BackgroundWork();
            backWork.setWorkListener(this);
            backWork.setDowork(this);
        }
        // The list view shares dtlInfoes, so clearing it empties the list on screen at the next
        // redraw, and the first page of the new file starts with a skip of 0.
        dtlInfoes.clear();
        selectd_infos.clear();
        filePick.showFilePick(this, FileManagerActivity.class);
    }

    /**
     * Appends the rows read by doWork, invalidates the adapter so all rows are rebound, then hides
     * the loading overlay. The success flag and exception are not checked.
     */
    public void complete(boolean success, Exception ex, Object arg) {
        if (loadedInfos != null) {
            dtlInfoes.addAll(loadedInfos);
            loadedInfos = null;
        }
        adapter.notifyDataSetInvalidated();
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Skips the first line as a header and the rows already in dtlInfoes, and stops after
     * load_count (15) more rows. Returns null if anything throws.
     */
    private List<DtlInfo> readDtl(File dtlFile) {
        List<DtlInfo> infos = new ArrayList<>();
        BufferedReader reader = null;
        int skip = dtlInfoes.size();
        try {
            reader = new BufferedReader(new FileReader(dtlFile));
            // skip the header line
            String str = reader.readLine();
            while ((str = reader.readLine()) != null) {
                // Only lines with a tab after position 0 are counted, both when skipping and when
                // loading, so blank or tabless lines never shift the paging offset.
                if (str != "" && str.indexOf("\t") > 0) {
                    if (skip > 0) {
                        skip--;
                        continue;
                    }
                    String[] data = str.split("\t");
                    DtlInfo point = new DtlInfo();
                    // An exception here discards every row already collected for this page,
                    // because the catch returns null.
                    point.deserialize(data);
                    infos.add(point);
                    if (infos.size() >= load_count) {
                        break;
                    }
                }
            }
            return infos;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early break after a full page, so the file is
            // closed after each page.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Binds rows straight from dtlInfoes, so whatever complete appends shows up at the next
     * refresh.
     */
    private class DtlAapter extends BaseAdapter {
        /**
         * One listener serves every row; the tag identifies the DtlInfo. The CheckBox toggles its
         * own checked mark, and the flag keeps the choice for saved and for rebinding recycled
         * views.
         */
        View.OnClickListener checkedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DtlInfo info = (DtlInfo) v.getTag();
                if (info.getFlag() == 1) {
                    info.setFlag(0);
                } else {
                    info.setFlag(1);
                }

            }
        };

        @Override
        public int getCount() {
            int count = 0;
            if (dtlInfoes == null)
                count = 0;
            else
                count = dtlInfoes.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return dtlInfoes == null ? null : dtlInfoes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.dtl_item, null);
            }
            DtlInfo info = dtlInfoes.get(position);
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.selectd);
            // Set on each bind because convertView may be a recycled row that showed another
            // point's state.
            cb.setChecked(info.getFlag() == 1);
            cb.setOnClickListener(checkedListener);
            // The tag is reset on each bind so that a click on a recycled view toggles the row now
            // shown.
            cb.setTag(info);
            TextView tv = (TextView) convertView.findViewById(R.id.item1);
            tv.setText(info.pointName);
            tv = (TextView) convertView.findViewById(R.id.item2);
            tv.setText(info.format_B);
            tv = (TextView) convertView.findViewById(R.id.item3);
            tv.setText(info.format_L);
            tv = (TextView) convertView.findViewById(R.id.item4);
            // B and L use their preformatted strings, while H, x, y and h are shown with
            // String.valueOf.
            tv.setText(String.valueOf(info.H));
            tv = (TextView) convertView.findViewById(R.id.item5);
            tv.setText(String.valueOf(info.x));
            tv = (TextView) convertView.findViewById(R.id.item6);
            tv.setText(String.valueOf(info.y));
            tv = (TextView) convertView.findViewById(R.id.item7);
            tv.setText(String.valueOf(info.h));
            alignListview(convertView);
            return convertView;
        }

        // keeps the row's horizontal scroll in step with the list header
        protected void alignListview(View v) {
            if (mainlv != null) {
                ViewGroup group = (ViewGroup) v;
                // Relies on the dtl_item layout having its horizontally scrolling part as the
                // second child.
                View item = group.getChildAt(1);
                int scrollx = mainlv.getHeadScrollX();
                if (item.getScrollX() != scrollx)
                    item.scrollTo(scrollx, 0);
            }
        }

    }
}
