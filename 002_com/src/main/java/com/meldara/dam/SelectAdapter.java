/*
 * Adds single-choice tracking to `MenuButtonAdapter`: `mSelectPosition` holds the chosen row, or
 * -1 for none, and only that row shows the right icon when items are drawn. `init` loads the data
 * and sets the left and right icon strings. These are assigned through the class name, so they are
 * static and shared by every instance. Selection can be set by index or by finding the first item
 * equal to a given string.
 */
package com.meldara.dam;

import android.app.Activity;

import com.meldara.controlset.adapter.MenuButtonAdapter;

import java.util.List;

public class SelectAdapter extends MenuButtonAdapter
{	
	protected int mSelectPosition;
	
	public SelectAdapter(Activity activity)
	{
		super(activity);
		mSelectPosition = -1;
	}
	

	/**获取选择项位置*/
	public int getSelectPosition()
	{
		return mSelectPosition;
	}
	
	/**获取选择项*/
	public Object getSelectItem()
	{
		return this.mObjects.get(mSelectPosition);
	}
	
	/**设置选择项
	 * @param itemString 选择项字符串*/
	public void setSelectItem(String itemString)
	{
		if(mObjects != null){
			for(int i = 0; i< mObjects.size(); i++){
				if(mObjects.get(i).equals(itemString)){
					mSelectPosition = i;
					break;
				}
			}
		}	
	}
	
	/**设置选择项
	 * @param position 选择项位置*/
	public void setSelectItem(int position)
	{
		mSelectPosition = position;
	}

	
	/**初始化
	 * @param objects 数据
	 * @param leftIco 左图标
	 * @param rightIco 右图标*/
	public void init(List<Object> objects, String leftIco, String rightIco)
	{
		initAdapterData(objects);
		
		SelectAdapter.mRightIco = rightIco;
		SelectAdapter.mLeftIco = leftIco;
	}
	
	/**初始化
	 * @param objects 数据*/
	public void init(List<Object> objects )
	{
		initAdapterData( objects );
		
		SelectAdapter.mRightIco = mActivity.getString(R.string.menuButton_check_font);
		SelectAdapter.mLeftIco = mActivity.getString(R.string.menuButton_file_font);
	}

	
	@Override
	protected void initItemView(ViewHandler mViewHandler, int position)
	{		
		// Only the selected row gets the right icon; all others clear it, so rows recycled from a
		// previously selected position do not keep the mark.
		if(position == mSelectPosition){
			mViewHandler.zhdMenuButtonItem.setRightIco(mRightIco);
		}else{
			mViewHandler.zhdMenuButtonItem.setRightIco("");
		}
		
		mViewHandler.zhdMenuButtonItem.setLeftIco(mLeftIco);
		mViewHandler.zhdMenuButtonItem.setRightIcoColor(mActivity.getResources().getColor(R.color.blue));
		float fDimens = mActivity.getResources().getDimension(R.dimen.menuButton_right_ico_tagTextSize);
		mViewHandler.zhdMenuButtonItem.setRightIcoSize( fDimens );
		mViewHandler.zhdMenuButtonItem.setSummaryText("");
		
		setShowText(mViewHandler, position);
	}
	
	
	protected void setShowText(ViewHandler mViewHandler,int position)
	{
		mViewHandler.zhdMenuButtonItem.setTitleText(getItem(position).toString());
	}
	
}
