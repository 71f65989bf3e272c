/*
 * Backs a list of distinct strings, each drawn as a CheckBox, with a parallel int array states
 * that holds 1 for checked and 0 otherwise. addItem and deleteItem rebuild states so its length
 * matches the item count. setItemChecked and setDefaultSelect change only states, which getView
 * reads when it draws each row. For the Menu attribute type only one entry stays checked at a
 * time. The two string methods join either every item or only the checked ones with a separator
 * the caller gives.
 */
package com.meldara.dicmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.meldara.dicmanager.R;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;

import java.util.ArrayList;

/**
 * 是一个CheckBox的适配器，继承至BaseAdapter
 *
 */
public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> items = new ArrayList<String>();
    // 储存复选框的选中状态，1为选中
    private int[] states;
    /**
     * The CheckBox last checked through setItemChecked; kept so it can be unchecked on screen when
     * a Menu-type choice moves to another box.
     */
    private CheckBox crrent;
    private AttributeInfo mAttributeInfo;//属性信息

    public MenuAdapter(Context context, AttributeInfo attributeInfo) {
        this.mContext = context;
        this.mAttributeInfo = attributeInfo;
    }

    /**
     * Rejects an item equal to one already present and returns false. Otherwise it appends the
     * item and grows states by one, copying the old values so existing checks survive, and the new
     * entry starts unchecked. Example: states [1,0] plus "c" gives [1,0,0].
     */
    public boolean addItem(String item) {
        boolean bRes=true;
        int nTotal=items.size();
        for(int nIndex=0; nIndex<nTotal; nIndex++){
            if(item.equals(items.get(nIndex)))
                return false;
        }
        if(bRes){
            items.add(item);
            int[] stateItem = new int[items.size()];
            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    stateItem[i] = states[i];
                }
            }
            states = stateItem;
            notifyDataSetInvalidated();
        }

        return bRes;
    }

    /**
     * 设置某项的选中状态，菜单类型的属性只能单选
     *
     * @param checkBox 被点击的复选框
     * @param position 项的位置
     * @param type     下拉框中选择的字段类型
     */
    public void setItemChecked(CheckBox checkBox, int position, AttributeType type) {
        // Reads the box's current checked state; states must already exist, so at least one item
        // has to have been added.
        boolean isChecked = checkBox.isChecked();
        // Single choice: wipes every stored check and unchecks the previously checked box before
        // recording the new one. Example: with states [1,0,0] and box 0 remembered, checking box 2
        // yields [0,0,1] and unchecks box 0.
        if(type == AttributeType.Menu){
            for (int i = 0; i < states.length; i++) {
                states[i] = 0;
            }
            if(crrent != null && crrent!=checkBox){
               crrent.setChecked(false);
            }
        }
        // For types other than Menu only this position changes, so several entries can stay
        // checked.
        if (isChecked) {
            states[position] = 1;
            crrent = checkBox;
        } else {
            states[position] = 0;
        }

    }

    //按给定的值设置默认选中项
    public void setDefaultSelect(String[] items) {
        // Clears all checks first, then checks each item that equals any given value, and values
        // matching no item are ignored; the parameter hides the field, so the field is reached as
        // MenuAdapter.this.items.
        for (int i = 0; i < states.length; i++) {
            states[i] = 0;
        }
        for (int i = 0; i < MenuAdapter.this.items.size(); i++) {
            for (int j = 0; j < items.length; j++) {
                if (MenuAdapter.this.items.get(i).equals(items[j])) {
                    states[i] = 1;
                }
            }
        }
    }

    /**
     * Does nothing before any item exists or for an index past the end.
     */
    public void deleteItem(int position) {
        if (states == null) return;
        if (position >= states.length) return;
        // Removing the only remaining item returns to the starting empty state with states null,
        // whatever index was passed.
        if (items.size() <= 1) {
            items.clear();
            states = null;
            notifyDataSetInvalidated();
            return;
        }
        items.remove(position);
        // Copies every state except the removed one, with k falling one behind i after the skipped
        // index. Example: deleting index 1 from states [1,0,1] gives [1,1].
        int[] states1 = new int[items.size()];
        if (states != null) {
            for (int i = 0, k = 0; i < states.length; i++, k++) {
                if (i == position) {
                    k--;
                } else {
                    states1[k] = states[i];
                }
            }
        }
        states = states1;
        notifyDataSetInvalidated();
    }

    /**
     * Joins every item whatever its check state; a single item is returned as is, and no items
     * give an empty string. Example: a, b, c with "," gives "a,b,c".
     */
    public String toString(String split) {
        String str = "";
        if (states == null || states.length == 0) {
            return "";
        }
        if (states.length == 1) {
            return items.get(0);
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < states.length; i++) {
                if (0 != i) {
                    sb.append(split);
                }
                sb.append(items.get(i));
            }
            str = sb.toString();

        }
        return str;
    }

    /**
     * Joins only checked items and adds the separator only once something has been appended, so
     * states [1,0,1] over a, b, c gives "a,c", and no checks give "".
     */
    public String toseletedString(String split) {
        String str = "";
        if (states == null || states.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < states.length; i++) {

            if (states[i] == 1) {
                if (0 != sb.length()) {
                    sb.append(split);
                }
                sb.append(items.get(i));
            }

        }
        str = sb.toString();

        return str;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled CheckBox when one is given. The box is neither focusable nor clickable,
     * so touches go to the list row rather than toggling it, and its checked state is reset from
     * states on every call.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CheckBox cb = null;
        if (view == null) {
            cb = new CheckBox(mContext);
            cb.setTextColor(mContext.getResources().getColor(R.color.black));
            cb.setFocusable(false);
            cb.setClickable(false);
            view = cb;
        } else {
            cb = (CheckBox) view;
        }

        cb.setText(items.get(position));
        if (states[position] == 1) cb.setChecked(true);
        else cb.setChecked(false);

        return view;
    }


}
