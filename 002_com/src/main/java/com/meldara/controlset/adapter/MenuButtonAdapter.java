/*
 * Base for lists whose rows are a single ZHDMenuButton, leaving what each row shows to subclasses
 * through initItemView. The data list is supplied with initAdapterData, and add and delete edit it
 * in place; add always inserts at the front. For each row, getView reuses a recycled view's cached
 * ViewHandler when one is given and attaches fresh click and long-click listeners bound to the
 * row's position. Only then does it call initItemView, so the subclass can fill the button. Both
 * gestures go to one IItemClickListener and are dropped while none is set.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldara.controlset.R;
import com.meldara.controlset.ZHDMenuButton;

import java.util.ArrayList;
import java.util.List;

/**
 *MenuButtonAdapter继承自BaseAdapter，是List基础上增删改的基础功能的实现类
 */
public abstract class MenuButtonAdapter extends BaseAdapter {
    protected List<Object> mObjects;
    private IItemClickListener mItemClickListener;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    /**
     * These static defaults are shared by every instance and every subclass, so a subclass that
     * reassigns them changes the icons of all such adapters.
     */
    protected static String mLeftIco = "fa-file";// ZHDMenuButton默认左侧图标
    protected static String mRightIco = "fa-angle-right";//ZHDMenuButton默认右侧图标

    public MenuButtonAdapter(Activity activity) {
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();//通过父窗体的LayoutInflater初始化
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
        // No null check: initAdapterData or add must have given the adapter a list before it is
        // displayed.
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
            convertView = mInflater.inflate(R.layout.zhdmenubtn_medialistitem, parent, false);
            viewHandler = new ViewHandler();
            viewHandler.zhdMenuButtonItem = (ZHDMenuButton) convertView.findViewById(R.id.zhdMenuBtn_MediaFileItem);
            convertView.setTag(viewHandler);
        } else{
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Replaced on each bind, together with the long-click listener below, so a recycled button
        // always reports its current position.
        viewHandler.zhdMenuButtonItem.setOnClickListener(new ZHDMenuButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener !=null){
                    mItemClickListener.onItemClick(finalPosition);
                }
            }
        });

        //添加长按事件，将组件的长按事件转发给监听接口
        viewHandler.zhdMenuButtonItem.setOnLongClickListener(new ZHDMenuButton.OnLongClickListener() {
            @Override
            public void onLongClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemLongClick(finalPosition);
                }
            }
        });

        //不同的页面使用不同的subclass实现显示控件信息的刷新
        initItemView(viewHandler,finalPosition);

        return convertView;
    }

    /**
     * 在这个显示选项过程中，给项目信息条目赋值，然后，在具体的Adapter中实现具体的值得显示
     * @param handler 控件集合对象，通过这个指向到上次绘制的控件上，指向到什么位置么来绘制的值得保存
     * @param position 绘制对象的坐标指示，因为绘制的信息内容，大多是从List集合中的对象的自带信息来实现的
     */
    protected abstract void initItemView(ViewHandler handler, int position);

    public void add(Object object) {
        if (mObjects == null)
            mObjects = new ArrayList<Object>();
        //插入一条项目，并刷新，对象在集合头部插入
        mObjects.add(0,object);
        // Example: [a, b] plus add(c) becomes [c, a, b]; since ids follow position, both existing
        // rows get new ids.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Indexes at or above the size are ignored, and no refresh is sent, so the caller has to
     * notify the adapter afterwards.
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
        /**
         * Called for a long press on the row's button; every implementer must supply it as well as
         * onItemClick.
         */
        void onItemLongClick(int finalPosition);
    }

    /**
     * 控件集合，用于优化绘制用，当每个项目被系统绘制时，都调用其中的方法，来实现
     * 如果检测到控件集合有内容可以用，就不重新绘制，然后用复用对象中的显示内容给控件都赋值
     */
    public class ViewHandler {
        public ZHDMenuButton zhdMenuButtonItem;

        /**
         * The protected constructor limits creation to this package and subclasses; getView makes
         * one per inflated row.
         */
        protected ViewHandler() {}
    }
}
