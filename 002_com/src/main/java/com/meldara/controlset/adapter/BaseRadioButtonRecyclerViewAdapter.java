/*
 * RecyclerView adapter for a single-choice list of radio buttons, one per name, with an optional
 * icon and an optional enabled flag for each row. Binding gives each button the view id at the
 * same index in the ID list. A tap on the row unchecks the old choice and checks the new one by
 * looking those ids up in the Activity, updates mSelectedItem, and reports the position and name
 * stored on the row as tags. The names, ids, icons and enable flags are matched by index. The icon
 * list is used only when its size equals the names list's size.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.R;

import java.util.ArrayList;

public class BaseRadioButtonRecyclerViewAdapter  extends RecyclerView.Adapter<BaseRadioButtonRecyclerViewAdapter.NormalViewHolder>{
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected Activity mActivity;
    protected ArrayList<String> mRadioButtonNames;
    protected ArrayList<Integer> mRadioButtonNamesID;
    /**
     * Position of the checked row; -1 means no row is checked.
     */
    protected int mSelectedItem = -1;
    protected OnRecyclerViewItemClickListener mOnItemClickListener;
    protected OnIConClickListener mOnIConClickListener;
    /**
     * When true, binding removes the row and icon click listeners so taps do nothing; when false
     * (the default), rows respond to taps.
     */
    protected boolean mIsCanClicked;
    /**
     * Drawable resource ids by row; a null entry hides that row's icon but keeps its space.
     */
    private ArrayList<Integer> mIconList;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String content);
    }

    public interface OnIConClickListener {
        void onIConClick(View view, int position, String content);
    }

    /** 判断当前Item是否可用 */
    private ArrayList<Boolean> mItemEnableList;

    /** 自定义ViewHolder */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        private RadioButton mRadioButton;
        private LayoutRipple mLayoutRipple;
        private ImageView mIvICon;

        NormalViewHolder(View itemView) {
            super(itemView);
            mLayoutRipple = (LayoutRipple)itemView.findViewById(R.id.rv_layout_ripple_item);
            mRadioButton = (RadioButton)itemView.findViewById(R.id.rv_radio_button_item);
            mIvICon = (ImageView)itemView.findViewById(R.id.iv_icon);
        }
    }

    public BaseRadioButtonRecyclerViewAdapter() {
        this.mItemEnableList = new ArrayList<>();
    }

    public BaseRadioButtonRecyclerViewAdapter(Activity activity) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.mItemEnableList = new ArrayList<>();
    }

    public BaseRadioButtonRecyclerViewAdapter(Activity activity, ArrayList<String> names,
                                              ArrayList<Integer> namesID, int position) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        setRadioButtonData(names, namesID);
        this.mSelectedItem = position;
        this.mItemEnableList = new ArrayList<>();
    }

    /**
     * Built from a Context, mActivity stays null, so taps update mSelectedItem and call the
     * listener but cannot toggle buttons already on screen.
     */
    public BaseRadioButtonRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItemEnableList = new ArrayList<>();
    }

    public BaseRadioButtonRecyclerViewAdapter(Context context, ArrayList<String> names,
                                              ArrayList<Integer> namesID, int position) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        setRadioButtonData(names, namesID);
        this.mSelectedItem = position;
        this.mItemEnableList = new ArrayList<>();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.radio_button_item_in_recycler_view, parent, false);
        return new NormalViewHolder(v);
    }

    /**
     * 设置当前是否能可以点击
     * @param isClicked
     */
    public void setItemClicked(boolean isClicked) {
        this.mIsCanClicked = isClicked;
    }

    /**
     * 手动设置选择的Item
     * @param position
     */
    public void setSelectedItemRecord(int position) {
        // Only records the position; rows on screen change after the next bind, for example after
        // notifyDataSetChanged.
        this.mSelectedItem = position;
    }

    /**
     * 设置当前itemView可否设置 true 可以，false 不可以
     * @param isItemEnable
     */
    public void setItemEnable(ArrayList<Boolean> isItemEnable) {
        // Copies the flags into the adapter's own list, so later changes to the caller's list have
        // no effect. A list whose size differs from the names list's size is ignored by both
        // binding and clicks.
        if(!mItemEnableList.isEmpty()) {
            mItemEnableList.clear();
        }
        mItemEnableList.addAll(isItemEnable);
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        holder.mRadioButton.setText(mRadioButtonNames.get(position));
        holder.mRadioButton.setTextColor(Color.BLACK);
        holder.mRadioButton.setTextSize(12);
        // The button takes its row's id from mRadioButtonNamesID, or 0 when that list is empty;
        // setRadioButtonStatus later finds the button through this id.
        holder.mRadioButton.setId(getSingleID(position));

        /** 点击事件 */
        if(mIsCanClicked) {
            // Clearing matters because holders are recycled and may still carry the listeners from
            // an earlier bind.
            holder.mLayoutRipple.setOnClickListener(null);
            holder.mIvICon.setOnClickListener(null);
        } else {
            holder.mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row counts as enabled when its flag is true or when the enable list's size
                    // differs from the names list's size. For example, 3 names with 2 flags leaves
                    // every row tappable.
                    if(mItemEnableList == null ||
                            mItemEnableList.size() != mRadioButtonNames.size() || mItemEnableList.get(position)) {
                        if(mSelectedItem != -1 ) {
                            // The old button is unchecked by its id first, so only the new one
                            // stays checked.
                            setRadioButtonStatus(getSingleID(mSelectedItem), false);
                        }
                        // getAdapterPosition reads the holder's current position, not the one
                        // captured at bind time.
                        mSelectedItem = holder.getAdapterPosition();
                        setRadioButtonStatus(getSingleID(mSelectedItem), true);
                        if(mOnItemClickListener != null) {
                            // The reported position and name are the tags that the last bind
                            // stored on this row.
                            mOnItemClickListener.onItemClick(view,
                                    (Integer)(view.getTag(R.id.RadioButtonPosition)), (String)(view.getTag(R.id.RadioButtonName)));
                        }
                    }else {
                        // Tapping a disabled row clears the whole selection: the old choice is
                        // unchecked and mSelectedItem becomes -1.
                        if(mSelectedItem != -1) {
                            setRadioButtonStatus(getSingleID(mSelectedItem), false);
                        }
                        mSelectedItem = -1;
                        setRadioButtonStatus(getSingleID(position), false);
                    }
                }
            });

            holder.mIvICon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnIConClickListener != null) {
                        // position is the value captured when the row was bound, not read again at
                        // click time.
                        mOnIConClickListener.onIConClick(view, position, mRadioButtonNames.get(position));
                    }
                }
            });
        }

        /** 显示设置 */
        holder.mRadioButton.setChecked(position == mSelectedItem);
        // The row click listener reads these tags back to report the position and name.
        holder.mLayoutRipple.setTag(R.id.RadioButtonPosition, position);
        holder.mLayoutRipple.setTag(R.id.RadioButtonName, mRadioButtonNames.get(position));
        // For example, 4 names with 3 icons hides every icon with GONE, while 4 names with 4
        // icons, one of them null, leaves that row's icon INVISIBLE.
        if(mIconList != null && mIconList.size() == mRadioButtonNames.size()) {
            holder.mIvICon.setVisibility(mIconList.get(position) == null ? View.INVISIBLE : View.VISIBLE);
            if(mIconList.get(position) != null) {
                holder.mIvICon.setImageResource(mIconList.get(position));
            }
        } else {
            holder.mIvICon.setVisibility(View.GONE);
        }
        holder.itemView.findViewById(R.id.tv_icon_word).setVisibility(holder.mIvICon.getVisibility()); // the icon's word goes (or keeps its room) with it
        // The button itself is not clickable, so taps reach the ripple row. With a matching enable
        // list the row at mSelectedItem stays checked, as without one.
        if(mItemEnableList != null && mItemEnableList.size() == mRadioButtonNames.size()) {
            // A disabled row shows its button disabled, but the row still receives taps, which
            // take the disabled branch of the click handler.
            holder.mRadioButton.setEnabled(mItemEnableList.get(position));
            holder.mRadioButton.setClickable(false);
            holder.mRadioButton.setChecked(position == mSelectedItem);
        } else {
            holder.mRadioButton.setEnabled(true);
            holder.mRadioButton.setClickable(false);
        }

    }

    /** 根据Position来获取ID */
    private int getSingleID(int position) {
        // Returns 0 for a null or empty id list. Otherwise the list needs an entry at each bound
        // position, or get throws IndexOutOfBoundsException.
        return ((mRadioButtonNamesID != null) && (!mRadioButtonNamesID.isEmpty())) ?
                mRadioButtonNamesID.get(position) : 0;
    }

    /**
     * 设置Radio按钮的选择Item
     * @param position
     * @param isChecked
     */
    private void setRadioButtonStatus(int position, boolean isChecked) {
        // 以Context创建时没有Activity可供查找
        if(mActivity == null) {
            return;
        }
        // The first argument is a view id from getSingleID, not a row position. A row scrolled off
        // screen yields null and is skipped.
        RadioButton radioButton = (RadioButton)mActivity.findViewById(position);
        if(radioButton != null) {
            radioButton.setChecked(isChecked);
        }
    }

    @Override
    public int getItemCount() {
        return (mRadioButtonNames != null ? mRadioButtonNames.size() : 0);
    }

    /** 设置RadioButton数据 */
    protected void setRadioButtonData(ArrayList<String> names,	ArrayList<Integer> namesID) {
        // Creates both lists when either is missing, so the emptiness check below never sees null.
        if((mRadioButtonNames == null) || (mRadioButtonNamesID == null)) {
            mRadioButtonNames = new ArrayList<String>();
            mRadioButtonNamesID = new ArrayList<Integer>();
        }

        // This empties the lists stored by the previous call, which are the caller's own objects.
        // A list passed again is kept as it is.
        if(!mRadioButtonNames.isEmpty() || !mRadioButtonNamesID.isEmpty()) {
            if(mRadioButtonNames != names) {
                mRadioButtonNames.clear();
            }
            if(mRadioButtonNamesID != namesID) {
                mRadioButtonNamesID.clear();
            }
        }
        // namesID is read in parallel with names: entry i is the view id given to the button for
        // name i.
        this.mRadioButtonNames = names;
        this.mRadioButtonNamesID = namesID;
    }

    public ArrayList<String> getRadioButtonNames() {
        return mRadioButtonNames;
    }

    public ArrayList<Integer> getRadioButtonNamesID() {
        return mRadioButtonNamesID;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnIConClickListener(OnIConClickListener listener) {
        this.mOnIConClickListener = listener;
    }

    public void setICon(ArrayList<Integer> iconList) {
        // Stored by reference; entries are drawable resource ids or null, and the list is used
        // only while its size equals the names list's size.
        this.mIconList = iconList;
    }
}
