/*
 * Shows the attribute fields of one element in a RecyclerView and lets the user edit their values
 * in place. Row 0 shows the layer name, and each later row shows one ElementFieldInfo.
 * onBindViewHolder picks the widget by the field's attribute type. Int, Float and Text rows use an
 * EditText whose TextWatcher writes each change back. Menu, MultiMenu, Time, Date and DateTime
 * rows show a TextView that opens a choice or picker dialog when clicked. Each edit goes straight
 * into the field's feature map in the shared list, found through the holder's current position, so
 * the caller reads results from the same list it passed in. changeEditState switches every row
 * between viewing and editing, and setLayerName must be called before row 0 is bound.
 */
package com.meldara.datamanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DatePickDialog;
import com.meldara.controlset.view.DateTimeDialog;
import com.meldara.controlset.view.TimePickDialog;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.ElementFieldInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The list is held, not copied, and its maps are changed in place; its first entry is never read,
 * since row 0 shows the layer name instead.
 */
public class ElementDefaultAdapter extends RecyclerView.Adapter {

    /**
     * Index of the checked item for the single-choice Menu dialog. Each click on a Menu value sets
     * it to the option equal to the shown text, or to -1 so that no item starts checked. It
     * belongs to the adapter, not to a holder, and is read only while that dialog is built.
     */
    private int position;
    /**
     * Checked flags for the MultiMenu dialog, one per option of the menu last opened. The dialog
     * flips them in place as items are toggled, and the OK button reads them to build the result.
     */
    private boolean[] boolArr; //判断是否有多选下拉框中多选时 多选的标记判断
    private Context mContext;
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();

    /**
     * One entry per row, row 0 included; getItemCount uses its size.
     */
    private List<ElementFieldInfo> list;

    /**
     * These formats are for display only: the picker rows keep Calendar objects in the feature map
     * and use these to make the shown text, dateTimeFormat for DateTime, dateFormat for Date and
     * timeFormat for Time.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Adapter-wide edit mode. A value can be edited only when this flag and the field's own
     * isCanEdit are both true, and the red star also needs it.
     */
    private boolean isCanEdit;
    /**
     * Read when row 0 is bound, so a later change shows only after that row is bound again.
     */
    private String mLayerName;
    private boolean mIsCheckValue = true;

    public ElementDefaultAdapter(Context context, List<ElementFieldInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Callbacks to the host. onItemClick gets the row index, where 0 is the layer-name row and the
     * others match list indices. onErrorToast gets the full formatted message, built from the key
     * without its star, not the bare field name.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        void onErrorToast(String fieldName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and the field type is applied on each bind, so any
        // holder can show any field after recycling.
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(LayoutInflater
                .from(parent.getContext()
                ).inflate(R.layout.element_default_item, parent, false
        ));
        mRecyclerViewHolders.add(viewHolder);
        return viewHolder;
    }

    /**
     * Holds the key label, both value widgets and the row index. Each bind leaves only one of the
     * two value widgets visible.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvPropertyKey;
        private EditText mEtPropertyValue;
        private TextView mTvPropertyValue;
        private View rootView;
        /**
         * Row this holder was bound to last. Dialog and watcher callbacks read this field instead
         * of a captured index, so a recycled holder writes to the row it now shows.
         */
        private int position;
        // The one watcher of mEtPropertyValue, put on by textChange for the row bound last.
        private TextWatcher textWatcher;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mTvPropertyKey = (TextView) itemView.findViewById(R.id.tv_property_key);
            mEtPropertyValue = (EditText) itemView.findViewById(R.id.et_property_value);
            mTvPropertyValue = (TextView) itemView.findViewById(R.id.tv_property_value);
            rootView = itemView.findViewById(R.id.ll_default_item);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the row the holder shows now. Clicks on the value TextView of Menu and
            // picker rows go to that view's own listener instead.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    /**
     * Rebinds every row, row 0 included, so each one switches between the read-only TextView and
     * its editor, and its star is worked out again.
     */
    public void changeEditState(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
        notifyItemRangeChanged(0, list.size());
    }

    public void setNeedToEnterValue(boolean isCheckValue) {
        mIsCheckValue = isCheckValue;
    }

    public void setLayerName(String layerName) {
        mLayerName = layerName;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder always returns a RecyclerViewHolder.
        final RecyclerViewHolder holder = (RecyclerViewHolder) holder1;
        holder.position = position;
        // The box's watcher comes off before the bind sets its text, so that text runs no watcher
        // and textChange puts on one for this row only.
        holder.mEtPropertyValue.removeTextChangedListener(holder.textWatcher);
        // Holders are recycled, so the background, and the value's blue and click listener that
        // only editable rows set again, are reset on every bind instead of carrying over from a
        // previous row.
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
        holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.mTvPropertyValue.setOnClickListener(null);
        // Row 0 is read-only, takes nothing from list and never gets a star.
        if (position == 0) {
            // A reused holder may come from a hidden field's row.
            holder.rootView.setVisibility(View.VISIBLE);
            holder.mEtPropertyValue.setVisibility(View.GONE);
            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
            holder.mTvPropertyKey.setText(R.string.fragment_data_property_item_layer_name);
            holder.mTvPropertyValue.setText(mLayerName);
        } else {
            // A hidden field collapses the row's root view and skips the rest of the bind, so the
            // views inside keep whatever an earlier bind set.
            if (!list.get(position).isVisibile()) {
                holder.rootView.setVisibility(View.GONE);
            } else {
                holder.rootView.setVisibility(View.VISIBLE);
                // Each entry writes to the same views, so if a map holds more than one, the last
                // one in iteration order is what the row shows and what the watcher's key refers
                // to.
                for (final Map.Entry<String, Object> entry : list.get(position).getmFeatureMap().entrySet()) {
                    final Object key = entry.getKey();
                    final Object value = entry.getValue();
                    holder.mTvPropertyKey.setText(String.valueOf(key));

                    final boolean isAttrCanEdit = list.get(position).isCanEdit();
                    // A field is required when getIsRequire() is 1. A Calendar or a null value is
                    // never empty here, because String.valueOf gives non-empty text for both, so
                    // only an empty string marks the field as missing.
                    boolean needValue = list.get(position).getIsRequire() == 1;
                    boolean isEmpty = TextUtils.isEmpty(String.valueOf(value));

                    // The star is worked out only at bind time. While the user types, the watcher
                    // reports empty required values through onErrorToast instead of redrawing the
                    // star.
                    if (isCanEdit && needValue && isAttrCanEdit && isEmpty) {
                        markRedStar(holder.mTvPropertyKey);
                    } else {
                        cancelRedStar(holder.mTvPropertyKey);
                    }

                    // The three typed-in kinds fill both the EditText and the TextView and show
                    // one of them. The other kinds use only the TextView and give it a click
                    // handler when the field can be edited.
                    switch (list.get(position).getmAttributeType()) {
                        case Int:
                            // Digits only: neither a decimal point nor, lacking the signed flag, a
                            // minus sign can be typed.
                            holder.mEtPropertyValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                            holder.mEtPropertyValue.setText(String.valueOf(value));
                            holder.mTvPropertyValue.setText(String.valueOf(value));
                            if (isCanEdit && isAttrCanEdit) {
                                holder.mEtPropertyValue.setVisibility(View.VISIBLE);
                                holder.mTvPropertyValue.setVisibility(View.GONE);
                                // With Integer.MAX_VALUE as the limit, no number is ever cut for
                                // length. The watcher still stores each value as a String, not as
                                // a number.
                                textChange(holder, position, Integer.MAX_VALUE);
                            } else {
                                holder.mEtPropertyValue.setVisibility(View.GONE);
                                holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            }
                            break;
                        case Float:
                            // The decimal flag allows a point but, as with Int, no minus sign.
                            holder.mEtPropertyValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            holder.mEtPropertyValue.setText(String.valueOf(value));
                            holder.mTvPropertyValue.setText(String.valueOf(value));
                            if (isCanEdit && isAttrCanEdit) {
                                holder.mEtPropertyValue.setVisibility(View.VISIBLE);
                                holder.mTvPropertyValue.setVisibility(View.GONE);
                                textChange(holder, position, Integer.MAX_VALUE);
                            } else {
                                holder.mEtPropertyValue.setVisibility(View.GONE);
                                holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            }
                            break;
                        case Text:
                            holder.mEtPropertyValue.setInputType(InputType.TYPE_CLASS_TEXT);
                            holder.mEtPropertyValue.setText(String.valueOf(value));
                            holder.mTvPropertyValue.setText(String.valueOf(value));
                            if (isCanEdit && isAttrCanEdit) {
                                holder.mEtPropertyValue.setVisibility(View.VISIBLE);
                                holder.mTvPropertyValue.setVisibility(View.GONE);
                                // Text rows use the field's own limit: with getTextLength() of 10,
                                // typing an eleventh character cuts it off again and shows the
                                // length toast.
                                textChange(holder, position, list.get(position).getTextLength());
                            } else {
                                holder.mEtPropertyValue.setVisibility(View.GONE);
                                holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            }
                            break;
                        case Menu:
                            holder.mEtPropertyValue.setVisibility(View.GONE);
                            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            // A Menu value has the form "chosen#options", so "B#A,B,C" shows B.
                            // The click handler reads content[1], so the value must carry the
                            // option list after "#".
                            final String[] content = String.valueOf(value).split("#");
                            holder.mTvPropertyValue.setText(content[0]);
                            if (isCanEdit && isAttrCanEdit) {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.blue));
                                holder.mTvPropertyValue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The options are split on each click, and the checked
                                        // index is looked up against the shown text, so after a
                                        // pick the next open starts on the new choice.
                                        final String[] menu = content[1].split(",");
                                        ElementDefaultAdapter.this.position = -1;
                                        for (int i = 0; i < menu.length; i++) {
                                            if (menu[i].equals(holder.mTvPropertyValue.getText().toString())) {
                                                ElementDefaultAdapter.this.position = i;
                                            }
                                        }
                                        // A pick closes the dialog. Cancelling it with Back leaves
                                        // both the shown text and the map as they were.
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                                .setTitle(String.valueOf(key))
                                                .setSingleChoiceItems(menu, ElementDefaultAdapter.this.position, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        holder.mTvPropertyValue.setText(menu[which].trim());
                                                        // Writes back in the same "chosen#options" form, so
                                                        // picking C from "B#A,B,C" keeps "C#A,B,C" in the map
                                                        // and a save stores "C". The shown text is trimmed
                                                        // but the stored name is not.
                                                        list.get(holder.position).getmFeatureMap().put(String.valueOf(key), menu[which] + "#" + content[1]);
                                                        dialog.dismiss();
                                                    }
                                                });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.setCancelable(true);
                                        alertDialog.show();
                                    }
                                });
                            } else {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.mTvPropertyValue.setOnClickListener(null);
                            }

                            break;
                        case MultiMenu:
                            holder.mEtPropertyValue.setVisibility(View.GONE);
                            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            final String[] multiMenu = String.valueOf(value).split("#");
                            // A multi-menu value is "chosen#options", with chosen names separated
                            // by tabs and options by commas. Tabs become spaces here for showing;
                            // the click handler splits the held value on tabs.
                            holder.mTvPropertyValue.setText(multiMenu[0].replace("\t", " "));
                            if (isCanEdit && isAttrCanEdit) {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.blue));

                                holder.mTvPropertyValue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Options come from the value captured at bind, while the
                                        // checked names come from the map's current value. A
                                        // choice made in an earlier open therefore shows as
                                        // checked the next time.
                                        final String[] menu = multiMenu[1].split(",");
                                        final List<String> nameList = new ArrayList<>();

                                        // Each open makes boolArr afresh, sized by this row's
                                        // menu, and marks the names this row shows.
                                        boolArr = new boolean[menu.length];
                                        // 多选下拉框 默认已选中多个
                                        String[] ss1 = String.valueOf(list.get(holder.position).getmFeatureMap().get(String.valueOf(key))).split("#")[0].split("\t");
                                        if (ss1 != null || ss1.length > 0) {
                                            // A stored name that matches no option stays
                                            // unchecked, so it is dropped from the result if OK is
                                            // pressed.
                                            for (int j = 0; j < ss1.length; j++) {
                                                for (int i = 0; i < menu.length; i++) {
                                                    if (menu[i].trim().equals(ss1[j].trim())) {
                                                        boolArr[i] = true;
                                                    }
                                                }
                                            }
                                        }

                                        // This snapshot is taken before the dialog changes
                                        // boolArr, so Cancel can put the opening state back.
                                        final boolean[] booleansTmp = new boolean[menu.length];
                                        System.arraycopy(boolArr, 0, booleansTmp, 0, menu.length);
                                        new AlertDialog.Builder(mContext)
                                                .setTitle(String.valueOf(key))
                                                .setMultiChoiceItems(menu, boolArr, new DialogInterface.OnMultiChoiceClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                                        if (isChecked) { // 就是单击确定一个就加入到集合中
                                                            // Names are trimmed so they match the trimmed names
                                                            // OK adds from boolArr, and contains() finds them.
                                                            nameList.add(menu[which].trim());
                                                        } else {         // 单击取消 就移除
                                                            nameList.remove(menu[which].trim());
                                                        }
                                                    }
                                                })
                                                .setNegativeButton(mContext.getString(R.string.fragment_data_property_btn_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The required check looks at the shown text, so a
                                                        // required field that is still empty gets a toast,
                                                        // and the dialog is dismissed all the same.
                                                        if (list.get(holder.position).getIsRequire() == 1 && TextUtils.isEmpty(holder.mTvPropertyValue.getText().toString())) {
                                                            ToastHelper.showShortToast(mContext.getString(R.string.fragment_data_property_select_check));
                                                        }
                                                        System.arraycopy(booleansTmp, 0, boolArr, 0, menu.length);
                                                        dialog.dismiss();
                                                    }
                                                }).setPositiveButton(mContext.getString(R.string.fragment_data_property_btn_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OK adds every checked option not already in
                                                // nameList, in menu order, after the ones toggled
                                                // now. With A and C checked at open and the user
                                                // checking B, nameList becomes [B] on the toggle,
                                                // then [B, A, C] here, showing "B A C ".
                                                for (int i = 0; i < boolArr.length; i++) {
                                                    if (boolArr[i] && !nameList.contains(menu[i].trim())) {
                                                        nameList.add(menu[i].trim());
                                                    }
                                                }
                                                // A required field with nothing checked gets a
                                                // toast, and its shown text and map value are left
                                                // unchanged. An optional field with nothing checked
                                                // stores just "#" plus the options, e.g. "#A,B,C".
                                                if (nameList.isEmpty() && list.get(holder.position).getIsRequire() == 1) {
                                                    ToastHelper.showShortToast(mContext.getString(R.string.fragment_data_property_select_check));
                                                } else {
                                                    StringBuilder sb = new StringBuilder();
                                                    for (int i = 0; i < nameList.size(); i++) {
                                                        sb.append(nameList.get(i).trim() + " ");
                                                    }
                                                    holder.mTvPropertyValue.setText(sb.toString());
                                                    // The stored form separates the names with tabs
                                                    // and appends the option list again. Picking A
                                                    // and C from "A,B,C" shows "A C " and keeps
                                                    // "A\tC\t#A,B,C" in the map, keeping the trailing
                                                    // separator; a save stores "A\tC\t".
                                                    list.get(holder.position).getmFeatureMap().put(String.valueOf(key), TextUtils.join("\t", nameList) + (nameList.isEmpty() ? "" : "\t") + "#" + multiMenu[1]);

                                                    dialog.dismiss();
                                                }
                                            }
                                        }).create().show();
                                    }
                                });
                            } else {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.mTvPropertyValue.setOnClickListener(null);
                            }
                            break;
                        case Time:
                            holder.mEtPropertyValue.setVisibility(View.GONE);
                            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            // Each row keeps its own Calendar; "" (no default) counts as null.
                            final Calendar mCalendarTime;
                            if (value == null || "".equals(value)) {
                                mCalendarTime = Calendar.getInstance();
                                mCalendarTime.setTime(new Date());
                            } else {
                                // Any other value must be a Calendar. The row then edits that same
                                // object, so the map sees the picker's changes even before the put
                                // below.
                                mCalendarTime = (Calendar) value;
                            }
                            // timeFormat shows only the time of day, although the Calendar still
                            // carries a date.
                            holder.mTvPropertyValue.setText(timeFormat.format(mCalendarTime.getTime()));
                            if (isCanEdit && isAttrCanEdit) {
                                // In edit mode an empty value is replaced at once by the new
                                // Calendar, so a save made without opening the picker stores the
                                // time of the bind. Outside edit mode the map is left as it was.
                                if (value == null || "".equals(value)) {
                                    list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarTime);
                                }

                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.blue));
                                holder.mTvPropertyValue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // mContext must be an Activity here, as the cast shows.
                                        // The picker is seeded from the row's Calendar and writes
                                        // hours, minutes and seconds back into it, leaving the
                                        // date part as it was.
                                        new TimePickDialog((Activity) mContext, new TimePickDialog.OnTimeSettingListener() {
                                            @Override
                                            public void onTimeSetting(int hourOfDay, int minute, int second) {
                                                mCalendarTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                                mCalendarTime.set(Calendar.MINUTE, minute);
                                                mCalendarTime.set(Calendar.SECOND, second);
                                                Date date = mCalendarTime.getTime();
                                                holder.mTvPropertyValue.setText(timeFormat.format(date));
                                                list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarTime);
                                            }
                                        }, mCalendarTime.get(Calendar.HOUR_OF_DAY), mCalendarTime.get(Calendar.MINUTE), mCalendarTime.get(Calendar.SECOND)).show();
                                    }
                                });
                            } else {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.mTvPropertyValue.setOnClickListener(null);
                            }

                            break;
                        case Date:
                            holder.mEtPropertyValue.setVisibility(View.GONE);
                            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            final Calendar mCalendarDate;
                            if (value == null || "".equals(value)) {
                                mCalendarDate = Calendar.getInstance();
                                mCalendarDate.setTime(new Date());
                            } else {
                                mCalendarDate = (Calendar) value;
                            }
                            holder.mTvPropertyValue.setText(dateFormat.format(mCalendarDate.getTime()));

                            if (isCanEdit && isAttrCanEdit) {
                                if (value == null || "".equals(value)) {
                                    list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarDate);
                                }
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.blue));
                                holder.mTvPropertyValue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The picker is seeded from the row's Calendar, and the
                                        // year, month and day it reports go straight back into
                                        // Calendar.YEAR, MONTH and DAY_OF_MONTH, so the time of
                                        // day is kept.
                                        new DatePickDialog((Activity) mContext, new DatePickDialog.OnDateSettingListener() {
                                            @Override
                                            public void onDateSetting(int year, int month, int day) {
                                                mCalendarDate.set(Calendar.YEAR, year);
                                                mCalendarDate.set(Calendar.MONTH, month);
                                                mCalendarDate.set(Calendar.DAY_OF_MONTH, day);
                                                Date date = mCalendarDate.getTime();
                                                holder.mTvPropertyValue.setText(dateFormat.format(date));
                                                list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarDate);
                                            }
                                        }, mCalendarDate.get(Calendar.YEAR), mCalendarDate.get(Calendar.MONTH), mCalendarDate.get(Calendar.DAY_OF_MONTH)).show();
                                    }
                                });
                            } else {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.mTvPropertyValue.setOnClickListener(null);
                            }

                            break;
                        case DateTime:
                            holder.mEtPropertyValue.setVisibility(View.GONE);
                            holder.mTvPropertyValue.setVisibility(View.VISIBLE);
                            final Calendar mCalendarDateTime;
                            // The dialog is handed the row's Calendar itself. The shown text comes
                            // from the Calendar the dialog returns, and the row's own Calendar
                            // object is what goes into the map.
                            if (value == null || "".equals(value)) {
                                mCalendarDateTime = Calendar.getInstance();
                                mCalendarDateTime.setTime(new Date());
                            } else {
                                mCalendarDateTime = (Calendar) value;
                            }
                            holder.mTvPropertyValue.setText(dateTimeFormat.format(mCalendarDateTime.getTime()));
                            if (isCanEdit && isAttrCanEdit) {
                                if (value == null || "".equals(value)) {
                                    list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarDateTime);
                                }
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.blue));
                                holder.mTvPropertyValue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new DateTimeDialog((Activity) mContext, new DateTimeDialog.OnDateTimeListener() {
                                            @Override
                                            public void onDateTime(Calendar cal) {
                                                Date date = cal.getTime();
                                                holder.mTvPropertyValue.setText(dateTimeFormat.format(date));
                                                list.get(holder.position).getmFeatureMap().put(String.valueOf(key), mCalendarDateTime);
                                            }
                                        }, mCalendarDateTime).show();
                                    }
                                });
                            } else {
                                holder.mTvPropertyValue.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.mTvPropertyValue.setOnClickListener(null);
                            }
                            break;
                    }

                }
            }
        }
    }

    /**
     * Makes the watcher for a typed-in row and adds it only after the bind has set the text, so
     * only the user's edits reach the map. It is called only in edit mode for editable fields, so
     * read-only rows have no watcher.
     */
    private void textChange(final RecyclerViewHolder holder, final int position, final int textLength) {
        holder.textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The map key comes from the shown label, minus a trailing star, so a label of
                // "Name*" writes to "Name". The label must therefore still hold the field's key.
                String key = holder.mTvPropertyKey.getText().toString();
                if(key.endsWith("*")){
                    key = key.substring(0, key.length() - 1);
                }
                // Each edit that leaves a required field empty calls onErrorToast again, and the
                // empty string is still stored below.
                boolean needValue = list.get(holder.position).getIsRequire() == 1;
                boolean isEmpty = TextUtils.isEmpty(s.toString());
                if (needValue && isEmpty && onRecyclerViewListener != null) {
                    onRecyclerViewListener.onErrorToast(String.format(mContext.getString(R.string.fragment_data_property_field_can_not_null), key));
                }

                // Cutting the end off s keeps the cursor after the kept text and runs this watcher
                // again with the shorter text, and that second pass stores it. With a limit of 5,
                // typing "abcdef" becomes "abcde", shows the length toast and stores "abcde".
                if (s.toString().length() > textLength) {
                    s.delete(textLength, s.length());
                    ToastHelper.showShortToast(String.format(mContext.getString(R.string.attr_default_length), String.valueOf(textLength)));
                } else {
                    list.get(holder.position).getmFeatureMap().put(key, s.toString());
                }
            }
        };
        holder.mEtPropertyValue.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }


    /**
     * 必填字段加上红色*
     */
    private void markRedStar(TextView textView) {
        String oldContent = textView.getText().toString();
        // Labels that already end in "*" are skipped, so binding a row again never adds a second
        // star. The red span covers only the star's one character, so the rest of the label keeps
        // its colour.
        if (!oldContent.endsWith("*")) {
            
            // The Editable joins the plain label and the spanned star. TextView keeps the result
            // as a SpannedString, which is what cancelRedStar checks for.
            Editable editable = new Editable.Factory().newEditable(oldContent);
            SpannableString red = new SpannableString("*");
            red.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.insert(oldContent.length(), red);
            textView.setText(editable);
        }
    }

    /**
     * 取消必填字段加上红色*
     */
    private void cancelRedStar(TextView textView) {
        CharSequence oldContent = textView.getText();
        Class<SpannedString> mySpannedString = SpannedString.class;
        // Only a SpannedString label, the kind markRedStar leaves, loses its last character. A
        // plain String label, as set by the bind just before this call, is left alone.
        if (mySpannedString.isInstance(oldContent)) {
            // Rebuilding the label from a StringBuilder drops all spans along with the star, so a
            // plain label is left.
            StringBuilder tmp = new StringBuilder(oldContent);
            tmp.deleteCharAt(tmp.length() - 1);
            textView.setText(tmp.toString());
        }
    }

}
