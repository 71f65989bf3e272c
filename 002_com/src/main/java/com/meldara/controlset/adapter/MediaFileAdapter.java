/*
 * Feeds a list of arbitrary objects into rows that each hold one ZHDMenuButton, turning every
 * element into a MediaFile to fill the row's icon, title, description and summary. The caller
 * hands over the list through initAdapterData before the list is shown and may register an item
 * listener. After that, add inserts at the front and delete drops an index. getView inflates a row
 * only when no recycled view is given and caches its button in a ViewHandler tag. On every call it
 * rebinds the texts and a fresh click listener for that row's position.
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
 *MediaFileAdapter继承自BaseAdapter，是List基础上增删改的基础功能的实现类
 */
public  class MediaFileAdapter extends BaseAdapter {
    protected List<Object> mMediaFiles;
    private IItemClickListener mItemClickListener;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    /**
     * Static, so one value is shared by every instance of this adapter. The left default is used
     * only when a MediaFile returns an empty icon string.
     */
    protected static String mLeftIco = "fa-file";// ZHDMenuButton默认左侧图标
    protected static String mRightIco = "fa-angle-right";//ZHDMenuButton默认右侧图标

    public MediaFileAdapter(Activity activity) {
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
     * @param mediaFiles 排序代操作的List对象
     */
    public void initAdapterData(List<Object> mediaFiles) {
        mMediaFiles = mediaFiles;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so initAdapterData, or add (which creates the list), must run
        // before the adapter is attached to a view.
        return mMediaFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mMediaFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after add puts an item at the front, every existing item's
        // id grows by one.
        return position;
    }

    @Override
    public View getView(final int finalPosition, View convertView, ViewGroup parent) {
        final ViewHandler viewHandler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zhdmenubtn_medialistitem, parent, false);
            viewHandler = new ViewHandler();
            viewHandler.mListItem = (ZHDMenuButton) convertView.findViewById(R.id.zhdMenuBtn_MediaFileItem);
            convertView.setTag(viewHandler);
        } else{
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // A new MediaFile is built on each draw rather than kept, so whatever onGetItemFileObject
        // returns decides what every row shows.
        MediaFile mediaFile = onGetItemFileObject(finalPosition);

        if(!mediaFile.getFileIco().isEmpty()) {
            //如果文件带有特显图标字符串则使用，未指定自定义的图标使用默认或ListView父容器指定值
            viewHandler.mListItem.setLeftIco(mediaFile.getFileIco());
        }else {
            viewHandler.mListItem.setLeftIco(mLeftIco);
        }
        viewHandler.mListItem.setTitleText(mediaFile.getFileName());
        viewHandler.mListItem.setDescriptionText(mediaFile.getMediaCreateTime());
        viewHandler.mListItem.setSummaryText(mediaFile.getFileSize());
        viewHandler.mListItem.setRightIco(mRightIco);
        // A new listener is set on every bind, so a recycled button reports the position it now
        // shows, not the one it was first inflated for.
        viewHandler.mListItem.setOnClickListener(new ZHDMenuButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener !=null){
                    mItemClickListener.onItemClick(finalPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * 从当前List集合获取对应的文件对象，重载这个方法可以获取指定的对象，用get(i).tostring()生成的字符串转换出的对象缺少自定义的属性
     * 这里接受一个坐标指示，按照坐标返回对象，这个实现返回的是一个MediaFile的对象，具体操作过程和ListView外观风格无关，可重载
     * @param position 需要获取的对象的坐标指示
     * @return 返回一个MediaFile的对象
     */
    protected MediaFile onGetItemFileObject(int position){
        //按坐标从当前的list对象获取对应的文件对象
        Object fileObject = mMediaFiles.get(position);
        //使用对象的字符串重新生成一个文件对象
        return new MediaFile(fileObject.toString());
    }

    public void add(Object object) {
        if (mMediaFiles == null)
            mMediaFiles = new ArrayList<Object>();
        //插入一条项目，并刷新，对象在集合头部插入
        mMediaFiles.add(0,object);
        // Example: with [a, b], add(c) gives [c, a, b], so a moves from index 0 to 1 and b from 1
        // to 2 before the refresh.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Only indexes below the current size are removed, and nothing is redrawn here, so the caller
     * must notify the adapter for the row to disappear.
     */
    public void delete(int finalPosition) {
        //从当前的集合中删除指定位置的项目
        if (mMediaFiles != null && getCount()>finalPosition)
            mMediaFiles.remove(finalPosition);
    }

    /**
     * Returns the field itself, so changes made through it show up in the adapter.
     */
    protected List<Object> getAllItem(){return mMediaFiles;}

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
    class ViewHandler {
        public ZHDMenuButton mListItem;
    }
}
