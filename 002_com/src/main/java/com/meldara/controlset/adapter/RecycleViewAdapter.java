/*
 * Shows a list of strings in a RecyclerView, each row with a file image, the text and a select
 * image. The row whose index equals mSelectPosition is drawn with the selected images.
 * setSelectItem changes only the stored index, so the caller has to notify the adapter for rows to
 * redraw. Each holder registers itself as click and long-click listener on its root view when
 * created and forwards the index it was last bound to, so taps reach the OnRecyclerViewListener
 * with the current position.
 */
package com.meldara.controlset.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.controlset.R;

import java.util.List;

/**
 * Recycle显示适配器，左侧显示文件图标，中间显示名称，右侧显示勾选图标，
 * 选中的项目使用选中状态的图标显示
 */
public class RecycleViewAdapter extends RecyclerView.Adapter {
    private static final String TAG = RecycleViewAdapter.class.getSimpleName();
    private List<String> list;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnRecyclerViewListener onRecyclerViewListener; //listener定义在下方
    /**
     * -1 means nothing is selected, since no bound position equals it.
     */
    protected int mSelectPosition = -1;//记录选择的位置

    public RecycleViewAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * 按名称设置需要显示为选择状态的项目，找到第一个相等的对象即记录其坐标
     *
     * @param objectName 可以显示和获取的信息内容，直接以文件名的方式给出
     */
    public void setSelectItem(String objectName) {
        if (list == null) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            // String equals, so the match is by exact content; the first hit wins, and if none
            // matches the previous selection stays. Example: [a, b, b] with b selects 1.
            if (list.get(index).equals(objectName)) {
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


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //使用当前ViewGroup的上下文获取LayoutInflater对象，
        //再从R.layout.文件中获取View对象，然后，新建一个ViewHolder对象
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_view_item, null);
        // Inflating with a null parent leaves the view without layout params, so they are set
        // here: full width, height from content.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        //复用onCreateViewHolder中创建的ViewHolder，只刷新显示的内容
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) viewHolder;
        // Stored for the holder's click handlers, which read it at tap time.
        recyclerViewHolder.position = position;
        recyclerViewHolder.nameTv.setText(list.get(position));
        // Both images are set in each branch, so a recycled holder never keeps the selected look
        // of an earlier row.
        if (position == mSelectPosition) {
            recyclerViewHolder.leftImage.setBackgroundResource(R.drawable.img_file_p); //选中的文件图标
            recyclerViewHolder.rightImage.setBackgroundResource(R.drawable.img_select_p);//选中的选择图标
        } else {
            recyclerViewHolder.leftImage.setBackgroundResource(R.drawable.img_file); //默认的文件图标
            recyclerViewHolder.rightImage.setBackgroundResource(R.drawable.img_select);//默认的选择图标
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * The returned value becomes the long-click result, with true meaning the press was
         * handled.
         */
        boolean onItemLongClick(int position);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View rootView;
        public int position;
        public ImageView leftImage;
        public TextView nameTv;
        public ImageView rightImage;

        public RecyclerViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            rootView = view.findViewById(R.id.ll_recycle_item);
            leftImage = (ImageView) view.findViewById(R.id.iv_image);
            rightImage = (ImageView) view.findViewById(R.id.iv_image_select);

            // Registered once per holder; the handlers read position, which onBindViewHolder
            // updates on every reuse.
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false without a listener, so the press is not consumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }

}
