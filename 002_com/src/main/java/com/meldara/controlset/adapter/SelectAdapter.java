/*
 * Single-choice list on top of MenuButtonAdapter: the row whose index equals mSelectPosition shows
 * the right icon, and all others get an empty right icon. init stores the list and sets the left
 * and right icons, either from arguments or from string resources. setSelectItem picks the row by
 * index or by first equal element. Each bind also sets the left icon, a blue right-icon colour and
 * a right-icon size from resources, clears the summary, and fills the title through setShowText,
 * which subclasses can override.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;

import com.meldara.controlset.R;

import java.util.List;

/**
 * 单选对象适配器，在列表的基础上，用右侧的勾选图标
 * 标注选择显示到当前的状态，在列表项目中显示，可以使用不同的图标来显示
 */
public class SelectAdapter  extends MenuButtonAdapter {
    /**
     * -1 means no selection; getSelectItem expects it to hold a valid index.
     */
    protected int mSelectPosition = -1;

    public SelectAdapter(Activity activity) {
        super(activity);
    }

    /**
     * 获取当前选中的项目的坐标
     *
     * @return 返回值，选中的坐标
     */
    public int getSelectPosition() {
        return mSelectPosition;
    }

    public Object getSelectItem(){
        // Indexes the list with the stored value, so a position given to setSelectItem(int) must
        // lie within the list when this runs.
        return mObjects.get(mSelectPosition);
    }

    /**
     * 按名称设置需要显示为选择状态的项目，找到第一个相等的对象即记录其坐标
     * @param objectName 可以显示和获取的信息内容，直接以文件名的方式给出
     */
    public void setSelectItem(String objectName) {
        if (mObjects == null) {
            return;
        }
        for (int index = 0; index < mObjects.size(); index++) {
            // The element's equals is compared against the String; the first hit wins, and with
            // none the old selection stays.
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

    /**
     * @param objects    初始化符合要求的List集合对象
     * @param leftIco    左侧显示的图标
     * @param rightIco   选中时右侧显示的图标
     */
    public void init(List<Object> objects,String leftIco,String rightIco) {
        initAdapterData(objects);
        // mRightIco and mLeftIco are static in MenuButtonAdapter, so this changes the icons of
        // every adapter built on it, not only this one.
        mRightIco = rightIco;
        mLeftIco = leftIco;
    }

    public void init(List<Object> objects) {
        initAdapterData(objects);
        // Sets the same static fields, here from string resources.
        mRightIco = mActivity.getString(R.string.menuButton_check_font);
        mLeftIco = mActivity.getString(R.string.menuButton_file_font);
    }

    /**
     * 在这个显示选项过程中，给项目信息条目赋值，然后，在具体的Adapter中实现具体的值得显示
     * @param handler 控件集合对象，通过这个指向到上次绘制的控件上，指向到什么位置么来绘制的值得保存
     * @param position 绘制对象的坐标指示，因为绘制的信息内容，大多是从List集合中的对象的自带信息来实现的
     */
    @Override
    protected void initItemView(ViewHandler handler, int position) {
        //右侧位置只显示选择状态
        if (position == mSelectPosition) {
            handler.zhdMenuButtonItem.setRightIco(mRightIco); //选中图标
        } else {
            // Every unselected row gets an empty icon name, so the selected icon appears only on
            // the row at mSelectPosition.
            handler.zhdMenuButtonItem.setRightIco("");
        }
        handler.zhdMenuButtonItem.setLeftIco(mLeftIco); //文件图标
        handler.zhdMenuButtonItem.setRightIcoColor(mActivity.getResources().getColor(R.color.blue));
        // getDimension returns the resource size converted to pixels as a float.
        float iconSize = mActivity.getResources().getDimension(R.dimen.menuButton_right_ico_tagTextSize);
        handler.zhdMenuButtonItem.setRightIcoSize(iconSize);
        handler.zhdMenuButtonItem.setSummaryText("");
        setShowText(handler, position);
    }

    /**
     * 设置显示的信息，根据用途显示的信息不同可以用这个方法来指定显示项目要显示的信息
     * @param handler 组件对象的代理类
     * @param position 需要设置被刷新的组件
     */
    protected void setShowText(ViewHandler handler, int position){
        // The element's toString becomes the title.
        handler.zhdMenuButtonItem.setTitleText(getItem(position).toString());
    }
}
