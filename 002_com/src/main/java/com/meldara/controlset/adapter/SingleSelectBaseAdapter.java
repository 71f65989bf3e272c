/*
 * Builds rows for a single-choice list: each row is a ZHDMenuButton that is inflated once and then
 * reused through a tag holder. The row is titled by getItemText, and its right icon is red for the
 * selected index and light gray for the rest. A click goes to the registered listener with the row
 * position, the row view and the constructor's flag. The adapter never changes the selection
 * itself; setSelected only stores an index that the next getView pass paints. setItems must run
 * before the list queries the adapter.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldara.controlset.R;
import com.meldara.controlset.ZHDMenuButton;

import java.util.List;

/**
 * @Description: 带单选效果的item adapter 基类
 */
public class SingleSelectBaseAdapter extends BaseAdapter {
    /**
     * Starts null and is set only by setItems; getCount, getItem and getItemText read it directly.
     */
    private List<Object> mSelectItems;
    private LayoutInflater mInflater;
    /**
     * Only this index is painted red; -1 or any index outside the list leaves every row gray.
     */
    private int mCurrentSelectItemIndex;
    private ISelectItemClickListener mItemClickListener;
    private Activity mActivity;

    //标志位，点击时回传给监听器
    private int mFlag;

    private static final String TAG_LEFT_SINGLE_ICO_STRING = "fa-info";
    private static final String TAG_RIGHT_SINGLE_ICO_STRING = "fa-dot-circle-o";

    /**
     * index is the adapter position and view is the whole row, not the inner button.
     */
    public interface ISelectItemClickListener {
        void onItemClick(int index, View view, int flag);
    }

    public void setOnSelectItemClickListener(ISelectItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The inflater is taken from the activity once here and reused for every new row.
     */
    public SingleSelectBaseAdapter(Activity activity, int flag, int currentSelectItemIndex) {
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();
        mFlag = flag;
        mCurrentSelectItemIndex = currentSelectItemIndex;
    }

    /**
     * Keeps the caller's list reference and does not refresh the list view.
     */
    public void setItems(List<Object> selectItems) {
        mSelectItems = selectItems;
    }

    @Override
    public int getCount() {
        // Requires setItems first, because mSelectItems starts null.
        return mSelectItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // A new row caches its button in the view tag, and a recycled row reuses it, so every row
        // property must be set again below on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zhdmenubtn_singleselectitem, parent, false);
            viewHandler = new ViewHandler();
            viewHandler.mListItem = (ZHDMenuButton) convertView.findViewById(R.id.zhdMenuBtn_SingleSelectItem);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        String resourceString = getItemText(position);
        viewHandler.mListItem.setTitleText(resourceString);

        // Both branches are needed because a recycled row keeps its old color; with index 2
        // selected, row 2 turns red and rows 0, 1 and 3 turn gray.
        if (mCurrentSelectItemIndex == position) {
            viewHandler.mListItem.setRightIcoColor(Color.RED);
        } else {
            viewHandler.mListItem.setRightIcoColor(Color.LTGRAY);
        }

        // convertView is reassigned above, so a final copy is captured; the listener is replaced
        // on each bind so a recycled row reports its current position.
        final View finalConvertView = convertView;
        viewHandler.mListItem.setOnClickListener(new ZHDMenuButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, finalConvertView, mFlag);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置当前被选中的item下标
     *
     * @param position 被选中的item下标
     */
    public void setSelected(int position) {
        mCurrentSelectItemIndex = position;
    }

    /**
     * Subclasses override this to change the row text; a BaseClassifyItemInfo item shows its title
     * and parameters separated by a tab.
     */
    protected String getItemText(int position) {
        return mSelectItems.get(position).toString();
    }

    class ViewHandler {
        public ZHDMenuButton mListItem;
    }
}
