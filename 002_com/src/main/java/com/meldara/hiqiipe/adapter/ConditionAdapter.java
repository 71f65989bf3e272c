/*
 * Backs a list of editable attribute query conditions against one vector layer, one row per
 * Condition object. Each row writes edits straight back into its Condition: typed text sets
 * fieldValue, the operator dialog picks from OPERATORS, and the value dialog lists distinct values
 * read from the layer. The delete button removes the row from the shared list and refreshes. The
 * distinct values for a field are read from the layer the first time they are asked for and cached
 * in fieldValues by field name. The list is created lazily by addValue or replaced by setValue,
 * and getValues returns that same list to the caller.
 */
package com.meldara.hiqiipe.adapter;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.object.Condition;
import com.meldara.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends BaseAdapter {
    public static final String OPERATOR_LIKE = "like";
    public static final String OPERATOR_EQUAL = "=";
    public static final String OPERATOR_NOT_EQUAL = "!=";
    public static final String OPERATOR_LESS_THAN = "<";
    public static final String OPERATOR_LESS_EQUAL = "<=";
    public static final String OPERATOR_GREATER_THAN = ">";
    public static final String OPERATOR_GREATER_EQUAL = ">=";
    /**
     * Used here only as the initial capacity of the list; the ArrayList still grows past it.
     */
    public static final int MAX_SIZE = 8;

    /**
     * The array order is the index order in the operator dialog, so a chosen index maps straight
     * back to its operator.
     */
    private static final String[] OPERATORS = new String[]{
            OPERATOR_LIKE,
            OPERATOR_EQUAL,
            OPERATOR_NOT_EQUAL,
            OPERATOR_LESS_THAN,
            OPERATOR_LESS_EQUAL,
            OPERATOR_GREATER_THAN,
            OPERATOR_GREATER_EQUAL,};
    private Context ctx;
    private ArrayList<Condition> values;
    private IEFeatureClassVectorEd2 layer = null;
    /**
     * Cache of distinct values per field name, null until the first value pick. A null or empty
     * result is cached too, so a field with no values is not scanned again.
     */
    private ArrayMap<String, List<String>> fieldValues = null;

    public ConditionAdapter(Context ctx, IEFeatureClassVectorEd2 layer) {
        this.ctx = ctx;
        this.layer = layer;
    }

    public ArrayList<Condition> getValues() {
        return values;
    }

    /**
     * Replaces the list by reference and does not refresh the view; callers refresh it.
     */
    public void setValue(ArrayList<Condition> value) {
        this.values = value;
    }

    /**
     * Creates the list on first use, so adding works after construction without setValue.
     */
    public void addValue(Condition value) {
        if (values == null) {
            values = new ArrayList<>(MAX_SIZE);
        }
        values.add(value);
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so getView is not reached before a value exists.
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return values == null || values.size() <= position ? null : values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row and attaches new listeners
        // bound to this item and position.
        final Condition item = values.get(position);
        if (item == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View userView = inflater.inflate(R.layout.layout_condition_search_item, null);
        if (userView == null) {
            return null;
        }

        TextView tvFieldName = (TextView) userView.findViewById(R.id.tv_condition_field_name);
        final TextView tvType = (TextView) userView.findViewById(R.id.tv_condition_type);
        final EditText etFieldValue = (EditText) userView.findViewById(R.id.et_condition_field_value);
        ImageButton imbSelectFieldValue = (ImageButton) userView.findViewById(R.id.btn_condition_select_field_value);
        ImageButton imbSelectType = (ImageButton) userView.findViewById(R.id.btn_condition_select_type);
        ImageButton imbDelete = (ImageButton) userView.findViewById(R.id.btn_condition_delete);

        tvFieldName.setText(item.fieldName);
        tvType.setText(item.operator);
        etFieldValue.setText(item.fieldValue);
        // The watcher is attached after the initial setText, so filling the field does not write
        // back; every later edit updates item.fieldValue.
        etFieldValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) { item.fieldValue = s.toString(); }
        });
        imbSelectFieldValue.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                List<String> values;
                // Cached values are used when present; otherwise the layer is scanned once and the
                // result is stored under the field name, even when it is null.
                if (fieldValues != null && fieldValues.containsKey(item.fieldName)) {
                    values = fieldValues.get(item.fieldName);
                } else {
                    values = getFieldValues(layer, item.fieldName, item.fieldType);
                    if (fieldValues == null) {
                        fieldValues = new ArrayMap<>();
                    }
                    fieldValues.put(item.fieldName, values);
                }

                if (values == null || values.size() < 1) {
                    ToastHelper.showShortToast(R.string.activity_condition_search_no_fieldvalue);
                    return;
                }

                final String[] selects = new String[values.size()];
                values.toArray(selects);
                // The current value is preselected when it appears in the list; otherwise -1 is
                // passed, meaning no row is chosen.
                int defaultSelect = -1;
                if (!TextUtils.isEmpty(item.fieldValue) && values.contains(item.fieldValue)) {
                    defaultSelect = values.indexOf(item.fieldValue);
                }
                DialogUtils.showSingleChoiceDialog(ctx,
                        ctx.getString(R.string.activity_condition_search_select_fieldvalue),
                        selects,
                        defaultSelect,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item.fieldValue = selects[which];
                                // Setting the text also fires the watcher, which writes the same
                                // value into item.fieldValue again.
                                etFieldValue.setText(item.fieldValue);
                                dialog.dismiss();
                            }
                        });
            }
        });
        imbSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to index 0 ("like") when the current operator matches none of
                // OPERATORS.
                int defaultSelect = 0;
                for (int i = 0; i < OPERATORS.length; i++) {
                    if (OPERATORS[i].equals(item.operator)) {
                        defaultSelect = i;
                    }
                }
                DialogUtils.showSingleChoiceDialog(ctx,
                        ctx.getString(R.string.activity_condition_search_select_operator),
                        OPERATORS,
                        defaultSelect,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item.operator = OPERATORS[which];
                                tvType.setText(item.operator);
                                dialog.dismiss();
                            }
                        });
            }
        });
        imbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when this row was built; notifyDataSetChanged rebuilds
                // every row, so the remaining rows capture their new positions.
                values.remove(position);
                notifyDataSetChanged();
            }
        });

        return userView;
    }

    /**
     * Returns null when the layer or table is missing, the field name is not in the table, or the
     * layer has no rows. Otherwise it returns the distinct non-empty values in row order, skipping
     * rows that cannot be read.
     */
    private List<String> getFieldValues(IEFeatureClassVectorEd2 layer, String fieldName, int fieldType) {
        List<String> values = null;
        if (layer == null) {
            return values;
        }

        IETable table = layer.GetTable();
        if (table == null ||
                table.GetFieldNoByName(fieldName) < 0) {
            return values;
        }

        int[] rows = layer.QueryAll();
        if (rows == null || rows.length < 1) {
            return values;
        }

        values = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            IERow row = table.GetRow(rows[i]);
            if (row == null) {
                continue;
            }

            String value;
            // Long and double fields are turned into text with String.valueOf, so a long 5 becomes
            // "5" and a double 5 becomes "5.0". Any other type is read as a string.
            if (fieldType == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG.toInt()) {
                value = String.valueOf(row.GetLongValue(fieldName));
            } else if (fieldType == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE.toInt()) {
                value = String.valueOf(row.GetDoubleValue(fieldName));
            } else {
                value = row.GetStringValue(fieldName);
            }

            // Empty values are dropped, and duplicates are found by a linear contains check, so
            // each value appears once.
            if (!TextUtils.isEmpty(value) && !values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }
}
