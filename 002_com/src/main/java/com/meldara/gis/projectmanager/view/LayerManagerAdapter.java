/*
 * Shows a list of Layer models as RecyclerView rows for a layer manager. Each bind looks up the
 * layer's live map object through ProjectEntity to show its feature count, type icon and state
 * icon. Rows work in one of two modes chosen by isShow. In normal mode a tap expands one row's
 * tool strip (tracked in opened), changes the edit layer or starts data collection. In
 * multi-select mode a tap toggles a Layer's select flag, except on the current edit layer. While a
 * search string is set, every bind highlights the match in the layer name and asks the
 * data-manager presenter for matching elements, reporting each row's result to
 * OnRecyclerViewListener, so that listener must be set before such binds or any click.
 */
package com.meldara.gis.projectmanager.view;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.presenter.DataManagerPresenterIml;
import com.meldara.datamanager.presenter.IDataManagerPresenter;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.Layer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LayerManagerAdapter extends RecyclerView.Adapter<LayerManagerAdapter.RecyclerViewHolder> {
    private Context mContext;
    /**
     * Holds the very list passed to the constructor, so selection toggles write into the caller's
     * Layer objects.
     */
    private List<Layer> indexToolList = new ArrayList<>();
    /**
     * Adapter position of the one row whose llExpand strip is shown, or -1 when none; itemChange
     * changes it and the holder's bind reads it.
     */
    private int opened = -1;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * True puts every row in multi-select mode; set by show() or by tapping a row's ivPoint, and
     * read only when rows are next bound.
     */
    private boolean isShow;
    /**
     * Null or empty turns off both the name highlight and the element search on bind.
     */
    private String mSearchStr;
    /**
     * Created in the constructor and used only by handlerElementSearch.
     */
    private IDataManagerPresenter mIDataManagerPresenter;
    private boolean mIsDataManager;//判断是否是外业编辑.true:外业编辑. false:内业编辑
    private boolean mIsSelectEditLayer;//点击是否可以设置可编辑图层
    /**
     * The edit layer is recognised by comparing this name with equals against each Layer's name;
     * it is only set in the constructor.
     */
    private String mCurrentLayerName;

    public LayerManagerAdapter(Context context, List<Layer> list, String layerName, boolean isDataManager, boolean isSelectEditLayer) {
        this.mContext = context;
        this.indexToolList = list;
        this.mCurrentLayerName = layerName;
        mIsDataManager = isDataManager;
        mIsSelectEditLayer = isSelectEditLayer;
        mIDataManagerPresenter = new DataManagerPresenterIml(mContext,null);

    }

    /**
     * Only stores the flag; rows change mode once they are rebound, as ivPoint's handler does with
     * notifyDataSetChanged.
     */
    public void show(boolean isShow) {
        this.isShow = isShow;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder constructor takes a ViewGroup, so the root of layer_manager_item must be one
        // for this cast to hold.
        return new RecyclerViewHolder((ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layer_manager_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The handlers wired once in the holder's constructor read this field at click time, so
        // they act on the row last bound to this holder.
        holder.position = position;
        holder.tvLayerName.setText(indexToolList.get(position).getLayerName());
        // 动态显示图元个数
        IELayer layer=ProjectEntity.getInstance().getMap().getLayerByName(indexToolList.get(position).getLayerName());
        // Only ED2 vector layers get a count here; other layer types have tvFieldCount cleared.
        if(layer!=null&&layer.GetLayerType()== IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2)
        {
            // QueryAll's result is an array of feature ids; its length is the count shown, and a
            // null array shows as 0.
            int []featureIDAttrs=layer.As(IELayerVectorEd2.class).GetFeatureClassEd2().QueryAll();
            holder.tvFieldCount.setText(String.valueOf(featureIDAttrs==null?0:featureIDAttrs.length));
        }
        else
        {
            holder.tvFieldCount.setText("");
        }
        // 动态改变图标
        switch (indexToolList.get(position).getLayerType()) {
            case E_GEO_TYPE_PNT_ED2:
                holder.ivAttr.setImageResource(R.drawable.img_ed2_pnt);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);
                break;
            case E_GEO_TYPE_LIN_ED2:
                holder.ivAttr.setImageResource(R.drawable.img_ed2_lin);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);

                break;
            case E_GEO_TYPE_REG_ED2:
                holder.ivAttr.setImageResource(R.drawable.img_ed2_reg);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);
                break;
            case E_GEO_TYPE_PNT_EDS:
                holder.ivAttr.setImageResource(R.drawable.img_eds_pnt);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);
                break;
            case E_GEO_TYPE_LIN_EDS:
                holder.ivAttr.setImageResource(R.drawable.img_eds_lin);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);
                break;
            case E_GEO_TYPE_REG_EDS:
                holder.ivAttr.setImageResource(R.drawable.img_eds_reg);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.VISIBLE);
                break;
            case E_FILE_TYPE_RASTER:// 影像图标
                holder.ivAttr.setImageResource(R.drawable.img_raster);
                holder.lrLayerSetting.setVisibility(View.VISIBLE);
                holder.lrCollectData.setVisibility(View.GONE);
                break;
        }

        // A layer in edit state uses the same icon as an open layer.
        switch (indexToolList.get(position).getLayerState()) {
            case E_LAYER_STATE_OPEN:
                holder.ivState.setImageResource(R.drawable.layer_open_selector);
                break;
            case E_LAYER_STATE_CLOSE:
                holder.ivState.setImageResource(R.drawable.layer_close_selector);
                break;
            case E_LAYER_STATE_EDIT:
                holder.ivState.setImageResource(R.drawable.layer_open_selector);
                break;
        }
        if(mIsSelectEditLayer)
        {
            holder.ivState.setVisibility(View.GONE);
        }else {
            holder.ivState.setVisibility(View.VISIBLE);
        }
        // The current edit layer's name is drawn in blue, another layer's in the row's plain colour
        // (that of its feature count), as a reused row may have shown the edit layer.
        if (indexToolList.get(position).getLayerName().equals(mCurrentLayerName)) {
            holder.tvLayerName.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            holder.tvLayerName.setTextColor(holder.tvFieldCount.getTextColors());
        }
        // A reused row may have shown the edit layer in selection mode: its box is enabled and its
        // background plain again, until the edit layer's branch below greys it.
        holder.multipleChoice.setEnabled(true);
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
        // Multi-select mode: the three-dots icon gives way to the checkbox, and long press is
        // removed so it cannot ask to enter selection again.
        if (isShow) {
            holder.ivPoint.setVisibility(View.GONE);
            holder.multipleChoice.setVisibility(View.VISIBLE);
            holder.rootView.setOnLongClickListener(null);
            //过滤可编辑图层
            //不显示 可编辑图层的checkbox
            if (indexToolList.get(position).getLayerName().equals(mCurrentLayerName)) {
                holder.multipleChoice.setEnabled(false);
                holder.multipleChoice.setChecked(false);
                holder.multipleChoice.setClickable(false);
                // Tapping the edit layer's row only notifies the listener, so that layer can never
                // become selected.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewListener.notEditLayerClick();
                    }
                });
                // The grey background marks the disabled row and overrides the plain background
                // set just before the mode branch.
                holder.rootView.setBackgroundResource(R.color.lightgray2);

            } else {
                //改变非可编辑图层选中状态
                holder.multipleChoice.setChecked(indexToolList.get(position).isSelect());

                //点击图层实现图层选中非选中效果
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    // The row tap flips the model's flag and then mirrors it onto the checkbox.
                    @Override
                    public void onClick(View view) {
                        //改变当前图层选中状态
                        indexToolList.get(position).setSelect(!indexToolList.get(position).isSelect());
                        //选中
                        holder.multipleChoice.setChecked(indexToolList.get(position).isSelect());
                    }
                });
                //点击multipleChoice 实现图层选中非选中效果
                holder.multipleChoice.setOnClickListener(new View.OnClickListener() {
                    // A click on a CheckBox has already toggled its own checked state, so only the
                    // model's flag is flipped here to match.
                    @Override
                    public void onClick(View view) {
                        // 判断当前图层是否是可编辑图层
                        if (indexToolList.get(position).getLayerName().equals(mCurrentLayerName)) {
                            onRecyclerViewListener.notEditLayerClick();
                        } else {
                            //改变当前图层选中状态
                            indexToolList.get(position).setSelect(!indexToolList.get(position).isSelect());
                        }
                    }
                });


            }
        } else {
            //点击图层进行图层功能展开
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                // Checked in order: data-manager mode starts collection, edit-layer selection mode
                // changes the edit layer, otherwise the row's strip toggles; this listener
                // replaces the holder's own click handler set in its constructor.
                @Override
                public void onClick(View v) {

                    if(mIsDataManager)
                    {
                        onRecyclerViewListener.onLayerCollectDataClick(position);
                    }else
                    {
                        if (mIsSelectEditLayer) {

                            onRecyclerViewListener.onChangeEditLayer(position);
                        } else {

                            holder.itemChange();
                        }
                    }


                }
            });
            holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);


            //长按进入多项选择模式
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    return onRecyclerViewListener != null
                            && onRecyclerViewListener.onItemLongClick(position);
                }
            });
            // When choosing an edit layer the dots and state icons are hidden, leaving the tap to
            // pick the layer as the row's only action.
            if (mIsSelectEditLayer) {
                holder.ivPoint.setVisibility(View.GONE);
                holder.ivState.setVisibility(View.GONE);

            } else {
                holder.ivPoint.setVisibility(View.VISIBLE);
                holder.ivState.setVisibility(View.VISIBLE);
            }
            holder.multipleChoice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mSearchStr)) {
            // The match is case-insensitive on the trimmed name, and only the first occurrence is
            // coloured; e.g. name "Roads" with search "oa" gives startPos 1 and a red span over
            // positions 1 to 3.
            int startPos =
                    holder.tvLayerName.getText().toString().trim().toLowerCase().indexOf(mSearchStr.toLowerCase());

            if (startPos != -1) {
                // The name text is replaced by the trimmed copy, so the span offsets line up with
                // the indexOf result.
                SpannableStringBuilder builderTest = new SpannableStringBuilder(holder.tvLayerName
                        .getText().toString().trim());
                ForegroundColorSpan colorSpanTest = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
                builderTest.setSpan(colorSpanTest, startPos, startPos + mSearchStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvLayerName.setText(builderTest);
            }
            // The field search runs only when a search string is set. Otherwise the search-field
            // row is cleared and hidden.
            handlerElementSearch(holder,position);



        }
        else
        {
            holder.mTvSearchField.setText("");
            holder.mllSearchField.setVisibility(View.GONE);
        }
        // Data-manager mode hides the tool strip; otherwise collect-data is hidden even for vector
        // layers, overriding the type switch.
        if(mIsDataManager)
         {
             holder.llExpand.setVisibility(View.GONE);
         }
         else
        {
            holder.lrCollectData.setVisibility(View.GONE);
        }
        // Runs last, so the row equal to opened shows its strip even after the visibility changes
        // above.
        holder.bind(position);
    }
    //处理高亮图标
    private void handlerElementSearch(RecyclerViewHolder holder,int position)
    {
        // Searches the layer's elements for mSearchStr. It shows the distinct matched field names
        // in the row and reports the text and the feature's id to the listener (-1 when several
        // features matched). With no match it hides the row and reports "" and -1. It is called on
        // every bind of every row while a search is set, and reports the row's position with the
        // result.
        List<ElementProperty> list_result=new ArrayList<>();
        // Every element of the layer is loaded on every bind of this row while a search is set.
        List<ElementProperty> list_ElementProperty=(List<ElementProperty>) mIDataManagerPresenter.getAllElement(indexToolList.get(position).getLayerName());


        //要素查询处理
                list_result=mIDataManagerPresenter.searchElement(list_ElementProperty, mSearchStr, holder.tvLayerName.getText().toString(), null);

                // A null or empty result takes the else branch, which clears the row and reports
                // no match.
                if(list_result!=null&&list_result.size()>0) {
                    //拼接字段显示
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    // One field name is gathered per matched element, so several elements matching
                    // on the same field give repeats.
                    List<String> list_FuzzySearchField = new ArrayList<>();
                    for (int i = 0; i < list_result.size(); i++) {
                        list_FuzzySearchField.add(list_result.get(i).getFuzzySearchField());
                    }
                    holder.mllSearchField.setVisibility(View.VISIBLE);
                    // The HashSet drops repeated field names, but its iteration order is not the
                    // result order, so which names come first is not fixed.
                    Set<String> set_Fuzzy = new HashSet<>();
                    set_Fuzzy.addAll(list_FuzzySearchField);
                    list_FuzzySearchField.clear();
                    list_FuzzySearchField.addAll(set_Fuzzy);
                    // At most three names are appended, each followed by a comma; a fourth
                    // distinct name adds "..." and ends the loop.
                    for (int i = 0; i < list_FuzzySearchField.size(); i++) {
                        if (i >= 3) {
                            stringBuilder.subSequence(0, stringBuilder.length() - (2));
                            stringBuilder.append("...");
                            break;
                        }
                            stringBuilder.append(list_FuzzySearchField.get(i) + ",");

                    }
                    String result;
                    // Text longer than 20 characters is cut to 20 and gets "..." appended. Otherwise the last
                    // character is dropped.
                    if (stringBuilder.length() > 20) {
                        //限定显示字段

                        stringBuilder.delete(20, stringBuilder.length());
                        result = stringBuilder.append("...").toString();
                    }else if(list_result.size()<=3) {
                        result = stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();
                    }else {
                        result = stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();

                    }
                    SpannableStringBuilder builderTest = new SpannableStringBuilder(result);
                    // Colours a case-insensitive match, jumps to the next comma after it and
                    // searches again from there, so each field name gets at most its first match
                    // coloured; e.g. "code,zipcode" with "code" colours 0 to 4 and 8 to 12.
                    int keywordsLastLocation = result.toLowerCase().indexOf(mSearchStr.toLowerCase());
                    while (keywordsLastLocation != -1 && keywordsLastLocation < result.length()) {
                        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
                        builderTest.setSpan(colorSpan, keywordsLastLocation, keywordsLastLocation + mSearchStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        keywordsLastLocation = result.indexOf(",", keywordsLastLocation + mSearchStr.length());
                        if (keywordsLastLocation == -1) {
                            break;
                        }
                        keywordsLastLocation = result.toLowerCase().indexOf(mSearchStr.toLowerCase(), keywordsLastLocation);

                    }
                    // The row's text is set before the listener hears the result, so the row is
                    // already updated when the callback runs.
                    holder.mTvSearchField.setText(builderTest);

                    //显示要素高亮
                    onRecyclerViewListener.onHighLigthStrResult(position,result,list_result.size() == 1 ? list_result.get(0).getFeatureId() : -1);
                }else
                {
                    holder.mTvSearchField.setText("");
                    holder.mllSearchField.setVisibility(View.GONE);
                    onRecyclerViewListener.onHighLigthStrResult(position,"",-1);

                }


    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so the binding code is never asked for a position in it.
        return indexToolList == null ? 0 : indexToolList.size();
    }

    /**
     * Holds one row's views and wires the position-based buttons once at creation; their handlers
     * read the position field, which each bind updates.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        private LinearLayout llPoint;
        private LinearLayout llSpace;      //空白区域
        private CheckBox multipleChoice; //多项选择的复选框
        private ImageView ivState;   //代表图层的当前状态可以反复切换
        private TextView tvLayerName; //图层名
        private  ImageView ivAttr;//画面的一小块图片 点线面影像
        private ImageView ivPoint;   //图层后面的三个点
        private LinearLayout llExpand;       //点后面收缩覆盖的那部分
        private LayoutRipple lrLayerSetting;
        private LayoutRipple lrTop;
        private LayoutRipple lrBottom;
        private LayoutRipple lrCollectData;
        private View rootView;

        // 显示匹配到的字段
        private LinearLayout mllSearchField;
        private TextView mTvSearchField;
        //显示图元个数
        private TextView tvFieldCount;
        /**
         * Written by onBindViewHolder; itemChange uses getPosition() instead of this field.
         */
        private int position;

        RecyclerViewHolder(ViewGroup v) {
            super(v);
            llPoint = (LinearLayout) v.findViewById(R.id.ll_point);
            llSpace = (LinearLayout) v.findViewById(R.id.ll_space);
            multipleChoice = (CheckBox) v.findViewById(R.id.cb_multiple_choice_layer);
            ivState = (ImageView) v.findViewById(R.id.iv_state);
            tvLayerName = (TextView) v.findViewById(R.id.tv_layer_name);
            ivAttr = (ImageView) v.findViewById(R.id.iv_attr);
            ivPoint = (ImageView) v.findViewById(R.id.iv_point);
            llExpand = (LinearLayout) v.findViewById(R.id.ll_expand);
            lrLayerSetting = (LayoutRipple) v.findViewById(R.id.lr_layer_setting);
            lrTop = (LayoutRipple) v.findViewById(R.id.lr_top);
            lrBottom = (LayoutRipple) v.findViewById(R.id.lr_bottom);
            lrCollectData = (LayoutRipple) v.findViewById(R.id.lr_collect_data);
            // 显示  要素模糊搜索的字段
            mllSearchField = (LinearLayout) v.findViewById(R.id.ll_search_field);
            mTvSearchField = (TextView) v.findViewById(R.id.tv_search_field);
            // 允许动态显示 图元个数
            tvFieldCount=(TextView)v.findViewById(R.id.tv_field_count);



            // The holder registers itself for click and long click, but each bind replaces both
            // listeners on rootView, setting long click to null in multi-select mode.
            rootView = v.findViewById(R.id.ll_layer_parent);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);

            ivState.setClickable(true);
            ivState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports a tap on the state icon, which binding hides when choosing an edit
                    // layer.
                    onRecyclerViewListener.editLayerStateClick(position);
                }
            });
            lrLayerSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLayerSettingClick(position);
                }
            });
            //置顶
            lrTop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLayerTopClick(position);
                }
            });
            //置底
            lrBottom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLayerBottomClick(position);
                }
            });
            //外业数据采集
            lrCollectData.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLayerCollectDataClick(position);
                }
            });
            //进入多项选择
            ivPoint.setClickable(true);
            // Enters multi-select for every row at once: it tells the listener, sets the adapter's
            // isShow and rebinds all rows so each switches mode.
            ivPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.editStateClick();
                    isShow = true;
                    notifyDataSetChanged();
                }
            });
            // The inflated root also gets the holder's click handler, which toggles the strip
            // through itemChange.
            v.setOnClickListener(this);

        }

        /**
         * Shows the strip only on the row equal to opened and hides it on any other, so a recycled
         * holder never keeps a stale expansion.
         */
        public void bind(int pos) {
            if (pos == opened) {
                llExpand.setVisibility(View.VISIBLE);
            } else {
                llExpand.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            itemChange();
        }

        /**
         * Keeps at most one expanded row: tapping the open row closes it, and tapping another
         * opens it and rebinds both rows; e.g. opened 2 and a tap on row 5 give temp 2, opened 5,
         * and rows 2 and 5 rebind.
         */
        private void itemChange() {
            if (opened == getPosition()) {
                opened = -1;
                notifyItemChanged(getPosition());
            } else {
                int temp = opened;
                opened = getPosition();
                notifyItemChanged(temp);
                notifyItemChanged(opened);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Same rule as the long-press handler set in multi-select-free binding: with no
            // listener the press is not consumed.
            return onRecyclerViewListener != null
                    && onRecyclerViewListener.onItemLongClick(position);
        }
    }

    /**
     * Receives every row action; the position-taking methods get the position the row was last
     * bound at.
     */
    public interface OnRecyclerViewListener {
        boolean onItemLongClick(int position);

        void editStateClick();

        void editLayerStateClick(int position);

        void onLayerSettingClick(int position);

        void onLayerTopClick(int position);

        void onLayerBottomClick(int position);

        void onChangeEditLayer(int position);

        void notEditLayerClick();

        void onLayerCollectDataClick(int position);

        /**
         * featureID is -1 and the string is empty when the search matched nothing in the row at
         * position.
         */
        void onHighLigthStrResult(int position, String highigthStr,int featureID);
    }

    // 设置高亮显示的字符串
    public void setSearchField(String strSearch) {
        // Only stores the string; rows show the new highlights and search results once the caller
        // has them rebound.
        mSearchStr = strSearch;
    }
}
