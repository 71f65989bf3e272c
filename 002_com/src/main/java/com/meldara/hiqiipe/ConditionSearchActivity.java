/*
 * Lets the user build a list of query conditions for one map layer and returns that list to the
 * caller as the activity result. initView reads the layer name and any existing conditions from
 * the launching intent, looks up the layer and binds the conditions to a ConditionAdapter. Adding
 * a condition builds the layer's usable field names and types on first use and keeps them, then
 * shows a single-choice dialog. The chosen field becomes a new condition with the "like" operator
 * and an empty value. OK returns the adapter's current list with RESULT_OK.
 */
package com.meldara.hiqiipe;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IETable;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.meldara.application.AppActivity;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.ProjectEntity;
import com.meldara.hiqiipe.adapter.ConditionAdapter;
import com.meldara.hiqiipe.object.Condition;
import com.meldara.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ConditionSearchActivity extends AppActivity {
    /**
     * Intent extra keys used both to receive the layer and conditions and to return the edited
     * condition list.
     */
    public static final String EXTRA_LAYER_NAME = "extra_layer_name";
    public static final String EXTRA_CONDITION_LIST = "extra_condition_list";
    private static final String STRING_EMPTY = "";

    /**
     * Layer found by name in initView; the adapter and getFieldNames both receive it, and
     * getFieldNames does nothing when it is null.
     */
    private IEFeatureClassVectorEd2 ed2 = null;
    private ListView lvCondition;
    private Button btnAddCondition;
    private Button btnOK;
    private ConditionAdapter adapter;

    /**
     * Filled on the first add and reused after that; both stay null when ed2 is null, so no field
     * dialog is shown.
     */
    private String[] fieldNames = null;
    private int[] fieldTypes = null;

    @Override
    protected void initView() {
        super.initView();
        mFloatButton.setVisibility(View.GONE);
        String layerName = getIntent().getStringExtra(EXTRA_LAYER_NAME);
        ArrayList<Condition> conditions = getIntent().getParcelableArrayListExtra(EXTRA_CONDITION_LIST);
        ed2 = ProjectEntity.getInstance().getMap().getEd2FeatureLayerByName(layerName);
        getSupportActionBar().setTitle(R.string.activity_condition_search_title);
        View contentView = View.inflate(this, R.layout.activity_condition_search, null);
        lvCondition = (ListView) contentView.findViewById(R.id.lv_condition);
        btnAddCondition = (Button) contentView.findViewById(R.id.btn_condition_add);
        btnOK = (Button) contentView.findViewById(R.id.btn_condition_ok);
        adapter = new ConditionAdapter(this, ed2);
        adapter.setValue(conditions);
        lvCondition.setAdapter(adapter);
        btnAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at 8 conditions: with 8 already present a toast is shown and
                // nothing is added.
                if (adapter.getCount() >= 8) {
                    ToastHelper.showShortToast(R.string.activity_condition_search_max_size);
                } else {
                    addCondition();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the list as the adapter holds it, so rows added here come back along
                // with the ones passed in.
                intent.putParcelableArrayListExtra(EXTRA_CONDITION_LIST, adapter.getValues());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mContainer.addView(contentView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes without setResult, so the caller gets no condition list back.
        return super.onOptionsItemSelected(item);
    }

    private void addCondition() {
        if (null == fieldNames) {
            //获取字段名称列表
            getFieldNames(ed2);
        }
        // Still null here only when ed2 was null.
        if (null != fieldNames) {
            DialogUtils.showSingleChoiceDialog(this, getString(R.string.activity_condition_search_select_fieldname),
                    fieldNames, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes the filtered arrays, so the name and type at that
                            // index belong to the same field.
                            Condition condition = new Condition(fieldNames[which], fieldTypes[which], "like", STRING_EMPTY);
                            adapter.addValue(condition);
                            // Without this notify the new row would not appear in the list.
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Both arrays hold only the usable fields, with a name and its type at the same index. Null and
     * binary fields are skipped.
     */
    private void getFieldNames(IEFeatureClassVectorEd2 ed2) {
        if (null != ed2) {
            IETable iTable = ed2.GetTable();
            // Sized for every field first, because the number of usable fields is only known after
            // the loop.
            fieldNames = new String[iTable.GetFieldNum()];
            fieldTypes = new int[iTable.GetFieldNum()];
            int count = 0;
            for (int i = 0; i < iTable.GetFieldNum(); i++) {
                IEField iField = iTable.GetField(i);
                if (iField.GetFieldType() != IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_NULL &&
                        iField.GetFieldType() != IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_BINARY) {
                    fieldNames[count] = iField.GetFieldName();
                    fieldTypes[count] = iField.GetFieldType().toInt();
                    count++;
                }
            }
            // Trims to the usable count: for example, 5 fields of which 1 is binary give count 4
            // and arrays of length 4.
            fieldNames = Arrays.copyOf(fieldNames, count);
            fieldTypes = Arrays.copyOf(fieldTypes, count);
        }
    }
}
