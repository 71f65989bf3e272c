/*
 * A tab label made of text and a border line. A static registry groups the labels by a string tag,
 * so each tab bar keeps its own list and its current selection. Constructing an indicator
 * registers it under its tag. setSelected moves the on state within a group, and clear or clearAll
 * drop groups. The registry is static, so every tab bar in the process shares it.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldara.controlset.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TabIndicator implements DynamicGroup.ICheckView {
    private static final int STATE_ON = 0;
    private static final int STATE_UP = 1;

    /**
     * Indicator lists by group tag, filled in creation order, so a list index equals the tab
     * position.
     */
    private static HashMap<String, ArrayList<TabIndicator>> allIndicatiors = new HashMap<String, ArrayList<TabIndicator>>();

    private static ArrayList<TabIndicator> curIndicators = null;
    private static String curTag = null;

    /**
     * 记录当前选择的
     */
    private static TabIndicator cur = null;
    /**
     * Current indicator per tag, created on the first add.
     */
    private static HashMap<String, TabIndicator> currents = null;

    /**
     * A tag different from curTag starts a new list and replaces any earlier list for that tag, so
     * a group's indicators must be created one after another. The first indicator of a new group
     * is recorded as current without being drawn as on.
     */
    private static void add(String tag, TabIndicator v) {
        if (curTag == null || !curTag.equals(tag)) {
            curIndicators = new ArrayList<TabIndicator>();
            allIndicatiors.put(tag, curIndicators);
            curTag = tag;

            cur = v;
            if (currents == null) {
                currents = new HashMap<String, TabIndicator>();
            }
            currents.put(tag, cur);
        }
        curIndicators.add(v);
    }

    /**
     * Switches the cached group when the tag changes; an index at or past the group size is
     * ignored. An indicator must have been added first, since currents is only created in add.
     */
    public static void setSelected(String tag, int index) {
        if (curTag == null || !curTag.equals(tag)) {
            curTag = tag;
            cur = currents.get(tag);
            curIndicators = allIndicatiors.get(tag);
        }
        if (index < curIndicators.size())
            setSelected(tag, curIndicators.get(index));
    }

    /**
     * The previous current indicator is drawn up before the new one is drawn on, so only one
     * indicator in the group looks selected.
     */
    public static void setSelected(String tag, TabIndicator current) {
        cur = currents.get(tag);
        if (cur != null)
            cur.setState(STATE_UP);

        cur = current;
        cur.setState(STATE_ON);
        currents.put(tag, current);

    }

    /**
     * Removes the group's list and its current entry; clearing an unknown tag only resets the
     * cached state.
     */
    public static void clear(String tag) {
        curTag = null;
        curIndicators = allIndicatiors.remove(tag);
        if (curIndicators != null) {
            curIndicators.clear();
            curIndicators = null;
        }

        if (currents != null)
            cur = currents.remove(tag);
        cur = null;
    }

    /**
     * Empties every list before dropping the map, so lists still held elsewhere also become empty.
     */
    public static void clearAll() {
        Collection<ArrayList<TabIndicator>> indicators = allIndicatiors.values();
        for (ArrayList<TabIndicator> arrayList : indicators) {
            arrayList.clear();
        }
        allIndicatiors.clear();
        curTag = null;
        curIndicators = null;
        cur = null;
        if (currents != null)
            currents.clear();
    }

    private TextView tv;
    private View border;
    private View mainView;
    private Context ctx;

    /**
     * Used for the text and border when on; up_color is used only for the border when up, with
     * black text.
     */
    private int on_color;
    private int up_color;

    public int getOn_color() {
        return on_color;
    }

    public void setOn_color(int on_color) {
        this.on_color = on_color;
    }

    public int getUp_color() {
        return up_color;
    }

    public void setUp_color(int up_color) {
        this.up_color = up_color;
    }

    /**
     * Registration happens in the constructor, so creation order sets the index setSelected uses.
     * The colors are loaded after add, so they are in place before any setState call.
     */
    public TabIndicator(String tag, Context context) {
        ctx = context;

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.tab_indicator, null);
        initView(mainView);
        add(tag, this);
        this.on_color = ctx.getResources().getColor(R.color.lightblue);
        this.up_color = ctx.getResources().getColor(R.color.white);
    }

    private void initView(View v) {
        tv = (TextView) v.findViewById(R.id.tab_indicator_tv);
        border = v.findViewById(R.id.tab_indicator_border);
    }

    /**
     * Reads the colors at call time, so a setter takes effect at the next state change.
     */
    private void setState(int state) {
        if (state == STATE_ON) {
            tv.setTextColor(on_color);
            border.setBackgroundColor(on_color);
        } else if (state == STATE_UP) {
            tv.setTextColor(ctx.getResources().getColor(R.color.black));
            border.setBackgroundColor(up_color);
        }
    }

    public void setText(String s) {
        tv.setText(s);
    }

    public void setText(int id) {
        tv.setText(id);
    }

    @Override
    public View getView() {
        return mainView;
    }

    /**
     * The group's check interface maps directly to the on and up states.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked)
            setState(STATE_ON);
        else
            setState(STATE_UP);
    }

    @Override
    public void getChecked() {

    }
}
