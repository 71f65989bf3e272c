/*
 * Base for single-choice lists whose rows hold a text view, a right-hand icon and a background
 * layout, with subclasses filling them through initItemView. The adapter keeps a selected index,
 * starting at -1, which setSelectItem sets by position or by first matching element and
 * getSelectPosition exposes. getView itself never reads it, so a subclass consults it when
 * drawing. Rows reuse a cached ViewHandler from a recycled view, and a click on the whole row is
 * passed to the listener with that row's index.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.controlset.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 正规的ListView完成单项选择显示基础类，
 * 在这里提供了默认的最常用UI实现，可以修改成需要的样式
 */
public abstract class NormalListViewAdapter extends BaseAdapter {
    protected List<Object> mObjects;
    private IItemClickListener mItemClickListener;
    /**
     * -1 means no selection; any int can be stored here, including values outside the list.
     */
    private int mSelectPosition = -1;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    //显示设置导航图标
    protected static String mRightIco = "fa-angle-right";

    public NormalListViewAdapter(Activity activity) {
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();//通过父窗体的LayoutInflater初始化
    }

    /**
     * 获取当前选中的项目的坐标
     *
     * @return 返回值，选中的坐标
     */
    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * 设置点击事件集合
     * @param listener 点击事件集合对象
     */
    public void setOnItemClickListener(IItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 这个初始化方法，接受一个符合要求的List对象
     * @param objects 排序代操作的List对象
     */
    public void initAdapterData(List<Object> objects) {
        mObjects = objects;
    }

    @Override
    public int getCount() {
        // Needs a list from initAdapterData or add before the adapter is shown.
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int finalPosition, View convertView, ViewGroup parent) {
        final ViewHandler viewHandler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_normal_item, parent, false);
            viewHandler = new ViewHandler();
            viewHandler.showTextView = (TextView) convertView.findViewById(R.id.textView_showText);
            viewHandler.rightIco = (AwesomeTextView) convertView.findViewById(R.id.fontAwesome_rightIco);
            viewHandler.backgroundLayout = (RelativeLayout)convertView.findViewById(R.id.layout_normal_listViewItem);
            convertView.setTag(viewHandler);
        } else{
            viewHandler = (ViewHandler) convertView.getTag();
        }

        //不同的页面使用不同的subclass实现显示控件信息的刷新
        initItemView(viewHandler,finalPosition);

        // The row gets a click listener only if a listener exists at bind time; a row bound before
        // setOnItemClickListener gets one the next time it is rebound.
        if (mItemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again because setOnItemClickListener(null) may run after the row was
                    // bound.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(finalPosition);
                    }
                }
            });
        }

        return convertView;
    }

    protected abstract void initItemView(ViewHandler handler, int position);

    /**
     * 按名称设置需要显示为选择状态的项目，找到第一个相等的对象即记录其坐标
     * @param objectName 可以显示和获取的信息内容，直接以文件名的方式给出
     */
    public void setSelectItem(String objectName) {
        // Without a list, the previous selection stays.
        if (mObjects == null) {
            return;
        }
        for (int index = 0; index < mObjects.size(); index++) {
            // The element's equals decides the match, so a String element matches by content.
            // Example: for [x, y, y] and name y, the loop stops at index 1. If nothing matches,
            // the earlier selection is kept.
            if (mObjects.get(index).equals(objectName)) {
                mSelectPosition = index;
                break;
            }
        }
    }

    /**
     * 通过坐标设置需要显示为选择状态的项目，注意：这里不检查超出最大选择的处理，这样可以用作清除选择项之用
     * @param position 选定的项目坐标
     */
    public void setSelectItem(int position) {
        mSelectPosition = position;
    }

    public void add(Object object) {
        if (mObjects == null)
            mObjects = new ArrayList<Object>();
        //插入一条项目，并刷新，对象在集合头部插入
        mObjects.add(0,object);
        // Inserting at index 0 shifts every existing index up by one.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Indexes at or above the size are ignored, and no refresh is sent here.
     */
    public void delete(int finalPosition) {
        //从当前的集合中删除指定位置的项目
        if (mObjects != null && getCount()>finalPosition)
            mObjects.remove(finalPosition);
    }
    protected List<Object> getAllItem(){return mObjects;}

    /**
     * 定义按钮监听接口
     */
    public interface IItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 控件集合，用于优化绘制用，当每个项目被系统绘制时，都调用其中的方法，来实现
     * 如果检测到控件集合有内容可以用，就不重新绘制，然后用复用对象中的显示内容给控件都赋值
     */
    public class ViewHandler {
        /**
         * All three views are looked up once per inflated row and reused after that.
         */
        public TextView showTextView;
        public AwesomeTextView rightIco;
        public RelativeLayout backgroundLayout;
    }

}
