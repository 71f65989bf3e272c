/*
 * Base for lists whose rows show a progress bar, left and right icons, a title, a description and
 * two buttons, with subclasses filling them in initItemView. The button and right-icon listeners
 * are attached once, when a row is inflated. They read the position from the row's ViewHandler,
 * which getView rewrites on every bind before calling initItemView. Each of the three taps goes to
 * its own method of one IOperatorListViewItemClickListener and is dropped while none is set. The
 * data list comes only from initAdapterData.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.controlset.R;
import com.meldara.controlset.view.PercentageProgress;

import java.util.List;

/**
 *OperatorListViewAdapter继承自BaseAdapter，是带进度条和操作按钮的列表显示的基础类
 */
public abstract class OperatorListViewAdapter extends BaseAdapter {
    protected List<Object> mObjects;
    /**
     * Read at click time, not at bind time, so setting it after rows are drawn still takes effect
     * on existing rows.
     */
    private IOperatorListViewItemClickListener mIOperatorListViewItemClickListener;
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    /**
     * 设置点击事件集合
     * @param listener 点击事件集合对象
     */
    public void setOperatorListViewItemClickListener(IOperatorListViewItemClickListener listener) {
        mIOperatorListViewItemClickListener = listener;
    }

    public OperatorListViewAdapter(Activity activity) {
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();//通过父窗体的LayoutInflater初始化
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
        // Needs initAdapterData first; this class has no other way to set the list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHandler viewHandler;
        if (convertView == null) {
            // All listeners below are created only in this branch, so each inflated row gets them
            // once and keeps them when recycled.
            convertView = mInflater.inflate(R.layout.zhdmenu_button_withprogressbar, parent, false);
            viewHandler = new ViewHandler();
            viewHandler.percentageProgress = (PercentageProgress) convertView.findViewById(R.id.progressbar_showProgress);
            viewHandler.leftIco = (AwesomeTextView) convertView.findViewById(R.id.fontAwesome_LeftIco);
            viewHandler.rightBottomBtn = (Button) convertView.findViewById(R.id.button_bottom);
            viewHandler.rightTopBtn = (Button) convertView.findViewById(R.id.button_top);
            viewHandler.rightIco = (AwesomeTextView) convertView.findViewById(R.id.fontAwesome_RightIco);
            viewHandler.centerTitleTextView = (TextView)convertView.findViewById(R.id.tv_showTitleInfo);
            viewHandler.centerDescriptionTextView = (TextView)convertView.findViewById(R.id.tv_DescriptionInfo);

            viewHandler.rightBottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOperatorListViewItemClickListener != null) {
                        // Reads viewHandler.position when tapped, which holds the last position
                        // bound to this row, not the one at inflation. Example: a row inflated for
                        // 0 and later reused for 7 reports 7.
                        mIOperatorListViewItemClickListener.rightBottomItemClick(viewHandler.position);
                    }
                }
            });

            viewHandler.rightTopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOperatorListViewItemClickListener != null) {
                        mIOperatorListViewItemClickListener.rightTopItemClick(viewHandler.position);
                    }
                }
            });

            // The right icon takes its own taps and reports them through rightItemClick.
            viewHandler.rightIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOperatorListViewItemClickListener != null) {
                        mIOperatorListViewItemClickListener.rightItemClick(viewHandler.position);
                    }
                }
            });

            convertView.setTag(viewHandler);
        } else{
            viewHandler = (ViewHandler) convertView.getTag();
        }
        //复用的控件需要记录当前绘制的坐标，按钮事件才能回调正确的项目
        viewHandler.position = position;

        //不同的页面使用不同的subclass实现显示控件信息的刷新
        initItemView(viewHandler,position);

        return convertView;
    }

    /**
     * 在这个显示选项过程中，给项目信息条目赋值，然后，在具体的Adapter中实现具体的值得显示
     * @param handler 控件集合对象，通过这个指向到上次绘制的控件上，指向到什么位置么来绘制的值得保存
     * @param position 绘制对象的坐标指示，因为绘制的信息内容，大多是从List集合中的对象的自带信息来实现的
     */
    protected abstract void initItemView(ViewHandler handler, int position);

    /**
     * 定义按钮监听接口
     */
    public interface IOperatorListViewItemClickListener {
        /**
         * Each method receives the index last bound to the row whose control was tapped: bottom
         * button, top button and right icon respectively.
         */
        void rightBottomItemClick(int position);
        void rightTopItemClick(int position);
        void rightItemClick(int position);
    }

    /**
     * 控件集合，用于优化绘制用，当每个项目被系统绘制时，都调用其中的方法，来实现
     * 如果检测到控件集合有内容可以用，就不重新绘制，然后用复用对象中的显示内容给控件都赋值
     */
    public class ViewHandler {
        public PercentageProgress percentageProgress;
        public AwesomeTextView leftIco;
        public Button rightBottomBtn;
        public Button rightTopBtn;
        public AwesomeTextView rightIco;
        public TextView centerTitleTextView;
        public TextView centerDescriptionTextView;
        /**
         * Written by getView before initItemView on every bind; the listeners created at inflation
         * read it when tapped.
         */
        public int position;
    }
}
