/*
 * Binds a list of feature records to rows of a RecyclerView. Each row shows an id or search-field
 * value, an optional layer name, coordinates labelled and formatted by the current
 * coordinate-format setting, length or area, a highlighted search match, and a nested list of the
 * attribute values picked in the filter list. An edit mode, turned on by setEditable or by tapping
 * a row's dot, swaps the dot for a checkbox that flips each element's select flag; getSelected and
 * getSelectedIds read those flags back. The filter, search and id-field setters only store state
 * and call no notify method, so they take effect on the next bind. notifyData, removeItem and
 * updateItem change the same list object the constructor received.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.model.FiltrateAtrr;
import com.meldara.datamanager.model.FiltrateAttrInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 要素管理适配器
 */

public class ElementManagerAdapter extends RecyclerView.Adapter {

  /**
   * The caller's list, held by reference. notifyData, removeItem and updateItem change it in
   * place, so the caller sees those changes.
   */
  private List<ElementProperty> list;
  private OnRecyclerViewListener onRecyclerViewListener;
  private Context mContext;
  /**
   * Edit mode flag. When true, rows show checkboxes and a row click toggles selection instead of
   * reporting an item click.
   */
  private boolean isShow;
  /**
   * Null hides each row's filter section. Otherwise its selected entries decide which attribute
   * rows show and whether the length, area and combined-coordinate rows show.
   */
  private List<FiltrateAttrInfo> mFiltrateList;
  //保留holder引用
  private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();
  /**
   * Prints at most six decimals and drops trailing zeros. For example, 12.50 becomes "12.5" and
   * 1.23456789 becomes "1.234568".
   */
  private NumberFormat mValueFormat = new DecimalFormat("#.######");
  /**
   * Language code read once in the constructor. It picks the X/Y/Z or N/E/Z titles during bind.
   */
  private String mCurrentLocale;
  /**
   * Rebuilt on every bind that has a filter list, so it only refers to the adapter of the most
   * recently bound row.
   */
  private FiltrateElementAttrAdapter mFiltrateElementAttrAdapter;
  /**
   * Reassigned to a fresh list on each bind. It holds the key/value pairs for the row being bound.
   */
  private List<FiltrateAtrr> mFiltrateAttrList = new ArrayList<>();
  /**
   * When true, bind shows the layer name and its title in each row.
   */
  private boolean mIsSelectElement = false;
  /**
   * Substring to highlight in the search-field row. Null turns the highlight off.
   */
  private String mSearchStr;
  /**
   * Null or empty shows the feature id. Otherwise the id column shows the element's fuzzy search
   * value under the element's field name.
   */
  private String mIdStr;

  /**
   * The list is stored as given, not copied.
   */
  public ElementManagerAdapter(Context context, List<ElementProperty> list, String idStr) {
    this.mContext = context;
    this.list = list;
    mCurrentLocale = context.getResources().getConfiguration().locale.getLanguage();
    this.mIdStr = idStr;
  }

  public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
    this.onRecyclerViewListener = onRecyclerViewListener;
  }


  //清单界面可编辑状态切换
  public void setEditable(boolean isShow) {
    // Acts only when the mode actually changes. Leaving edit mode clears every element's select
    // flag, so the next edit session starts with nothing checked.
    if (this.isShow != isShow) {
      this.isShow = isShow;
      if (!isShow) {
        for (ElementProperty elementProperty : list) {
          elementProperty.setSelect(false);
        }
      }
      // A full refresh is needed because every row swaps its dot and checkbox and changes its
      // click listeners.
      notifyDataSetChanged();
    }

  }

  //全选
  public void selectAll(boolean isSelect) {
    // Sets the flag on each element, then rebinds every row so the checkboxes match.
    for (ElementProperty elementProperty : list) {
      elementProperty.setSelect(isSelect);
    }
    notifyDataSetChanged();
  }

  //根据筛选条件显示要素
  public void showFiltrateAttr(List<FiltrateAttrInfo> filtrateList) {
    // Stored only. Pass null to hide the filter section. Call a notify method afterwards to redraw
    // the rows.
    mFiltrateList = filtrateList;
  }

  // 判断是否是选择要素页
  public void isSlectElement(boolean isSelectElement) {
    // Stored only. It controls the layer-name row on the next bind.
    mIsSelectElement = isSelectElement;
  }

  /**
   * Stored only. On bind it is matched against each element's search value without regard to case.
   */
  public void setSearchField(String searchStr) {
    this.mSearchStr = searchStr;
  }

  // The search field whose matched value the id column shows in place of the id; empty: the id.
  public void setIdStr(String idStr) {
    this.mIdStr = idStr;
  }

  /**
   * Each created holder is also added to mRecyclerViewHolders. That list only grows.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerViewHolder holder = new RecyclerViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.element_list_item, parent, false));
    mRecyclerViewHolders.add(holder);
    return holder;
  }

  /**
   * The listeners set here capture position as a final value. They stay correct because removeItem
   * notifies a range change for the rows that follow, which rebinds them with their new positions.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
    viewHolder.position = position;
    viewHolder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);

    // Id mode. When an element has no field name, the title keeps whatever text the view already
    // had.
    if (TextUtils.isEmpty(mIdStr)) {
      viewHolder.mTvElementTitleId.setText("ID:");
      viewHolder.mTvElementId.setText(String.valueOf(list.get(position).getFeatureId()));
    } else {
      if (!TextUtils.isEmpty(list.get(position).getFuzzyFieldName())) {
        viewHolder.mTvElementTitleId.setText(list.get(position).getFuzzyFieldName() + "：");
      }
      String featureIdStr = list.get(position).getFuzzySearchField();
      viewHolder.mTvElementId.setText(featureIdStr);
    }

    // Select-element page: the layer name row is shown with the element's layer name.
    if (mIsSelectElement) {
      viewHolder.mLayerName.setVisibility(View.VISIBLE);
      viewHolder.mLayerNameTitle.setVisibility(View.VISIBLE);
      viewHolder.mLayerName.setText(list.get(position).getLayerName());
    } else {
      viewHolder.mLayerName.setVisibility(View.GONE);
      viewHolder.mLayerNameTitle.setVisibility(View.GONE);
    }

    // Point features show the single combined coordinate line instead of the separate X/Y/H rows.
    // All other types show the separate rows.
    if (list.get(position).getLayerType() == ElementProperty.E_GEO_TYPE.E_GEO_TYPE_PNT_ED2) {
      viewHolder.mTvElementTitleX.setVisibility(View.GONE);
      viewHolder.mTvElementTitleY.setVisibility(View.GONE);
      viewHolder.mTvElementTitleH.setVisibility(View.GONE);
      viewHolder.mTvElementX.setVisibility(View.GONE);
      viewHolder.mTvElementY.setVisibility(View.GONE);
      viewHolder.mTvElementH.setVisibility(View.GONE);
      viewHolder.tvElementTitleBlh.setVisibility(View.VISIBLE);
      viewHolder.tvElementBlh.setVisibility(View.VISIBLE);
    } else {
      viewHolder.mTvElementTitleX.setVisibility(View.VISIBLE);
      viewHolder.mTvElementTitleY.setVisibility(View.VISIBLE);
      viewHolder.mTvElementTitleH.setVisibility(View.VISIBLE);
      viewHolder.mTvElementX.setVisibility(View.VISIBLE);
      viewHolder.mTvElementY.setVisibility(View.VISIBLE);
      viewHolder.mTvElementH.setVisibility(View.VISIBLE);

      viewHolder.tvElementTitleBlh.setVisibility(View.GONE);
      viewHolder.tvElementBlh.setVisibility(View.GONE);
    }

    // Starts as the stored height. Formats 4 and 5 replace it with the converted z, and it is
    // written to the H view after all branches.
    double coordH = list.get(position).getH();
    // Without a settings instance, the values are printed with mValueFormat only, and no unit or
    // angle formatting is applied.
    if (SystemSettingManager.getInstance() != null) {
      int coordinateType = SystemSettingManager.getInstance().getCoordinateFormat();
      // Types 4 and 5 convert the stored lat/lng/height to plane values. xyz[1] is shown in the X
      // view and xyz[0] in the Y view, and xyz[2] in the H view.
      if (coordinateType == 4 || coordinateType == 5) {    // 经纬度转换为平面坐标显示
        // Both "zh" and "tr" get the X/Y/Z titles. Format 3 below checks only "zh".
        if (mCurrentLocale.equals("zh") || mCurrentLocale.equals("tr")) {
          viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_title_x);
          viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_title_y);
          viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_title_z);
          viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_xyh);
        } else {
          viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_N);
          viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_E);
          viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_Z);
          viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_nez);
        }

        // latLngToXyz fills the three-slot array in place. It must be allocated with length 3
        // before the call.
        double[] xyz = new double[3];
        MathTool.latLngToXyz(list.get(position).getX(), list.get(position).getY(), list.get(position).getH(), xyz);
        viewHolder.mTvElementX.setText(UnitsFormatHelper.getInstance().getLatFormat(xyz[1]));
        viewHolder.mTvElementY.setText(UnitsFormatHelper.getInstance().getLngFormat(xyz[0]));
        coordH = xyz[2];

        viewHolder.tvElementBlh.setText(UnitsFormatHelper.getInstance().getLatFormat(xyz[1]) + ","
            + UnitsFormatHelper.getInstance().getLngFormat(xyz[0]) + ","
            + mValueFormat.format(coordH));
      } else {
        // Formats 0–2 use the B/L/H titles. Format 3 uses the same locale-based titles as 4/5. Any
        // other value uses the E/B_1/Z titles. In every case the raw x/y are shown without
        // conversion.
        if (coordinateType == 0 || coordinateType == 1 || coordinateType == 2) {  // 设置坐标系统 0 1 2 角度
          viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_B);
          viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_L);
          viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_H);
          viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_blh);
        } else if (coordinateType == 3) {                  // 设置坐标系统3 NEZ
          if (mCurrentLocale.equals("zh")) {
            viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_title_x);
            viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_title_y);
            viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_title_z);
            viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_xyh);
          } else {
            viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_N);
            viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_E);
            viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_Z);
            viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_nez);
          }
        } else {                                           // 其他坐标格式
          viewHolder.mTvElementTitleX.setText(R.string.fragment_element_item_E);
          viewHolder.mTvElementTitleY.setText(R.string.fragment_element_item_B_1);
          viewHolder.mTvElementTitleH.setText(R.string.fragment_element_item_Z);
          viewHolder.tvElementTitleBlh.setText(R.string.fragment_element_item_ebz);
        }

        // Raw x and y are first cut to six decimals as strings, then passed to getLngLatFormat.
        // Height gets mValueFormat only.
        viewHolder.tvElementBlh.setText(UnitsFormatHelper.getInstance().getLngLatFormat(
            mValueFormat.format(list.get(position).getX()))
            + "," + UnitsFormatHelper.getInstance().getLngLatFormat(
            mValueFormat.format(list.get(position).getY()))
            + "," + mValueFormat.format(list.get(position).getH()));
        viewHolder.mTvElementX.setText(UnitsFormatHelper.getInstance().getLngLatFormat(
            mValueFormat.format(list.get(position).getX())));
        viewHolder.mTvElementY.setText(UnitsFormatHelper.getInstance().getLngLatFormat(
            mValueFormat.format(list.get(position).getY())));
      }
      // 周长   面积 长度
      viewHolder.mTvElementLength.setText(UnitsFormatHelper.getInstance().getLengthFormat(mContext, list.get(position).getFeatureLength()));
      viewHolder.mTvElementAreaLength.setText(UnitsFormatHelper.getInstance().getLengthFormat(mContext, list.get(position).getFeatureLength()));
      viewHolder.mTvElementArea.setText(UnitsFormatHelper.getInstance().getAreaFormat(mContext, list.get(position).getFeatureArea()));
    } else {
      viewHolder.tvElementBlh.setText(mValueFormat.format(list.get(position).getX()) + ","
          + mValueFormat.format(list.get(position).getY()) + ","
          + mValueFormat.format(list.get(position).getH()));

      viewHolder.mTvElementX.setText(mValueFormat.format(list.get(position).getX()));
      viewHolder.mTvElementY.setText(mValueFormat.format(list.get(position).getY()));
      viewHolder.mTvElementLength.setText(mValueFormat.format(list.get(position).getFeatureLength()));
      viewHolder.mTvElementAreaLength.setText(mValueFormat.format(list.get(position).getFeatureLength()));
      viewHolder.mTvElementArea.setText(mValueFormat.format(list.get(position).getFeatureArea()));
    }
    // Written after the branches so formats 4/5 show the converted z and all other cases show the
    // stored height.
    viewHolder.mTvElementH.setText(mValueFormat.format(coordH));

    // The search-field row appears only for a non-null, non-empty value, and not in id mode, whose
    // id column shows that value already.
    if (TextUtils.isEmpty(mIdStr) && list.get(position).getFuzzySearchField() != null
        && !"".equals(list.get(position).getFuzzySearchField())) {
      viewHolder.mllSearchField.setVisibility(View.VISIBLE);
      viewHolder.mTvSearchField.setText(list.get(position).getFuzzySearchField());
      if (mSearchStr != null) {
        // Case-insensitive search. For example, the value "Road12" with the search "ad1" gives
        // index 2, so the span covers characters 2 to 5, which is "ad1". With no match, the plain
        // text set above stays.
        int intmat = list.get(position).getFuzzySearchField().toLowerCase().indexOf(mSearchStr.toLowerCase());
        if (intmat != -1) {
          SpannableStringBuilder style = new SpannableStringBuilder(
              list.get(position).getFuzzySearchField());
          style.setSpan(
              new ForegroundColorSpan(mContext.getResources().getColor(R.color.limegreen)), intmat,
              mSearchStr.length() + intmat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          viewHolder.mTvSearchField.setText(style);
        }
      }
    } else {
      viewHolder.mllSearchField.setVisibility(View.GONE);
    }

    // A new animator and layout manager are attached to the nested list on every bind.
    viewHolder.mRvFiltrate.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    viewHolder.mRvFiltrate.setLayoutManager(layoutManager);

    if (mFiltrateList != null) {
      viewHolder.mLlFiltrate.setVisibility(View.VISIBLE);
      if (list.get(position) != null && mFiltrateList != null) {
        // A new list is built on every bind and handed to a new inner adapter.
        mFiltrateAttrList = new ArrayList<>();
        Map<String, String> featureMap = list.get(position).getmFeatureList();
        if (featureMap != null && !featureMap.isEmpty()) {
          // Adds one pair per feature key whose name matches a selected filter entry. The E_GEOLEN
          // and E_GEOARE entries are skipped because they control fixed rows instead. For example,
          // the map {name:A, code:7} with "name" selected, "code" unselected and E_GEOLEN selected
          // yields only name=A. Rows follow the map's key order, and duplicate filter names add
          // duplicate rows.
          for (String str : featureMap.keySet()) {
            for (FiltrateAttrInfo filtrateAttrInfo : mFiltrateList) {
              if (!filtrateAttrInfo.getName().equals("E_GEOLEN")) {
                if (!filtrateAttrInfo.getName().equals("E_GEOARE")) {
                  if (filtrateAttrInfo.isSelected()) {
                    if (filtrateAttrInfo.getName().equals(str)) {
                      FiltrateAtrr filtrateAtrr = new FiltrateAtrr();
                      filtrateAtrr.setmKey(str);
                      filtrateAtrr.setmValue(featureMap.get(str));
                      mFiltrateAttrList.add(filtrateAtrr);
                    }
                  }
                }
              }
            }
          }
        }
      }
      mFiltrateElementAttrAdapter = new FiltrateElementAttrAdapter(mContext, mFiltrateAttrList);
      viewHolder.mRvFiltrate.setAdapter(mFiltrateElementAttrAdapter);
    } else {
      viewHolder.mLlFiltrate.setVisibility(View.GONE);
    }

    // Sets the base visibility for each geometry type. Points show coordinates, lines show length,
    // and regions show area plus perimeter.
    switch (list.get(position).getLayerType()) {
      case E_GEO_TYPE_PNT_ED2:
        viewHolder.mllPointCoord.setVisibility(View.VISIBLE);   // 显示点的坐标
        viewHolder.mllLineLength.setVisibility(View.GONE);
        viewHolder.mllRegArea.setVisibility(View.GONE);
        viewHolder.mLlElementAreaLength.setVisibility(View.GONE);
        break;
      case E_GEO_TYPE_LIN_ED2:
        viewHolder.mllPointCoord.setVisibility(View.GONE);     // 显示线的长度
        viewHolder.mllLineLength.setVisibility(View.VISIBLE);
        viewHolder.mllRegArea.setVisibility(View.GONE);
        viewHolder.mLlElementAreaLength.setVisibility(View.GONE);
        break;
      case E_GEO_TYPE_REG_ED2:
        viewHolder.mllPointCoord.setVisibility(View.GONE);      // 显示体和面的面积
        viewHolder.mllLineLength.setVisibility(View.GONE);
        viewHolder.mllRegArea.setVisibility(View.VISIBLE);
        viewHolder.mLlElementAreaLength.setVisibility(View.VISIBLE);
        break;
    }

    // Runs after the switch, so the filter choices override the per-type visibility. When E_GEOLEN
    // is selected, lines show the length row and every other type, points included, shows the
    // perimeter row. When it is not selected, both rows are hidden.
    if (mFiltrateList != null) {
      for (FiltrateAttrInfo filtrateAttrInfo : mFiltrateList) {
        if (filtrateAttrInfo.getName().equals("E_GEOLEN")) {
          if (filtrateAttrInfo.isSelected()) {
            if (list.get(position).getLayerType() == ElementProperty.E_GEO_TYPE.E_GEO_TYPE_LIN_ED2) {
              viewHolder.mLlElementAreaLength.setVisibility(View.GONE);
              viewHolder.mllLineLength.setVisibility(View.VISIBLE);
            } else {
              viewHolder.mLlElementAreaLength.setVisibility(View.VISIBLE);
              viewHolder.mllLineLength.setVisibility(View.GONE);
            }
          } else {
            viewHolder.mllLineLength.setVisibility(View.GONE);
            viewHolder.mLlElementAreaLength.setVisibility(View.GONE);
          }
        }

        if (filtrateAttrInfo.getName().equals("E_GEOARE")) {
         if (filtrateAttrInfo.isSelected()) {
           viewHolder.mllRegArea.setVisibility(View.VISIBLE);
                } else {
           viewHolder.mllRegArea.setVisibility(View.GONE);
                }
            }

        // The coordinate entry is found by comparing against a localized string resource, so its
        // name must match that string in the current language.
        if (filtrateAttrInfo.getName()
            .equals(mContext.getString(R.string.fragment_element_filtrate_coordinate))) {
          if (filtrateAttrInfo.isSelected()) {
            viewHolder.tvElementBlh.setVisibility(View.VISIBLE);
            viewHolder.tvElementTitleBlh.setVisibility(View.VISIBLE);
          } else {
            viewHolder.tvElementBlh.setVisibility(View.GONE);
            viewHolder.tvElementTitleBlh.setVisibility(View.GONE);
          }
        }
      }
    }

    // In edit mode a row click toggles the element's flag and syncs the checkbox. Long click is
    // removed so it cannot start edit mode again.
    if (isShow) {
      viewHolder.ivPoint.setVisibility(View.GONE);            // 设置小圆点隐藏
      viewHolder.multipleChoice.setVisibility(View.VISIBLE);  // 设置多选框显示
      viewHolder.multipleChoice.setChecked(list.get(position).isSelect());
      viewHolder.rootView.setOnLongClickListener(null);
      viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          list.get(position).setSelect(!list.get(position).isSelect());
          viewHolder.multipleChoice.setChecked(list.get(position).isSelect());
        }
      });
    } else {

      // Normal mode: a click reports the position, layer name and feature id to the listener.
      viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onItemClick(position, list.get(position).getLayerName(),
                list.get(position).getFeatureId());
          }
        }
      });
      // Calls editStateClick first, then returns the listener's onItemLongClick result. With no
      // listener it returns false.
      viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          if (onRecyclerViewListener != null) {
            onRecyclerViewListener.editStateClick();
          }
          return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }
      });

      viewHolder.ivPoint.setVisibility(View.VISIBLE);
      viewHolder.multipleChoice.setVisibility(View.GONE);
    }
    // Set in both modes. The CheckBox toggles its own checked state, and this listener keeps the
    // element's flag in step with it.
    viewHolder.multipleChoice.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        list.get(position).setSelect(!list.get(position).isSelect());
      }
    });
  }

  @Override public int getItemCount() {
    // A null list counts as zero rows.
    return list == null ? 0 : list.size();
  }



  /**
   * Null input is ignored. The old rows are reported removed and the new ones reported inserted,
   * so the view animates a full swap instead of a plain refresh.
   */
  public void notifyData(List<ElementProperty> elementProperties) {
    if (null != elementProperties) {
      int itemNum = list.size();
      list.clear();
      notifyItemRangeRemoved(0, itemNum);
      list.addAll(elementProperties);
      notifyItemRangeInserted(0, list.size());
    }
  }

  /**
   * Keys are row positions. Returns null, not an empty array, when no element is selected, so
   * callers must check for null.
   */
  public SparseArray<ElementProperty> getSelected() {
    SparseArray<ElementProperty> selectedItemMap = null;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).isSelect()) {
        if (selectedItemMap == null) {
          selectedItemMap = new SparseArray<>();
        }
        selectedItemMap.put(i, list.get(i));
      }
    }
    return selectedItemMap;
  }

  /**
   * Returns the ids of the selected elements. When none are selected it returns every id instead.
   * For example, three rows with nothing checked return all three ids. An empty or null list gives
   * an empty result.
   */
  public ArrayList<Integer> getSelectedIds() {
    ArrayList<Integer> ids = new ArrayList<>();
    if (null != list && !list.isEmpty()) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isSelect()) {
          ids.add(list.get(i).getFeatureId());
        }
      }
      if (0 == ids.size()) {
        for (int i = 0; i < list.size(); i++) {
          ids.add(list.get(i).getFeatureId());
        }
      }
    }

    return ids;
  }

  public boolean removeItem(int position) {
    boolean removed = false;
    // Out-of-range positions return false and change nothing.
    if ((list.size() > position) && (position > -1)) {
      list.remove(position);
      notifyItemRemoved(position);
      // Rebinds the rows after the removed one so their captured positions shift down. For
      // example, removing row 1 of 5 marks rows 1–3 of the remaining 4 as changed.
      notifyItemRangeChanged(position, list.size() - position);
      removed = true;
    }

    return removed;
  }

  /** Removes the rows of the feature with this id, wherever the shown list holds them. */
  public void removeItemById(int featureId) {
    // Walks backwards, so removing a row does not shift the next index still to be checked.
    for (int i = list.size() - 1; i >= 0; i--) {
      if (list.get(i).getFeatureId() == featureId) {
        removeItem(i);
      }
    }
  }

  /**
   * Matches by feature id and updates every element with that id. The fuzzy search field is
   * refilled from the new feature map, so an edited value shows.
   */
  public void updateItem(ElementProperty elementProperty) {
    if (elementProperty != null) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getFeatureId() == elementProperty.getFeatureId()) {
          list.get(i).setmFeatureList(elementProperty.getmFeatureList());
          list.get(i).setmList(elementProperty.getmList());
          list.get(i).setX(elementProperty.getX());
          list.get(i).setY(elementProperty.getY());
          list.get(i).setH(elementProperty.getH());
          list.get(i).setFeatureLength(elementProperty.getFeatureLength());
          list.get(i).setFeatureArea(elementProperty.getFeatureArea());
          // Only elements with a field name are refilled. The value is looked up by that name in
          // the new map, so a missing key leaves the search value null.
          if (!TextUtils.isEmpty(list.get(i).getFuzzyFieldName())) {
            list.get(i).setFuzzySearchField(
                list.get(i).getmFeatureList().get(list.get(i).getFuzzyFieldName()));
          }
          // Rebinds only that row, which redraws its coordinates, length, area and search value.
          notifyItemChanged(i);
        }
      }
    }
  }

  /**
   * Callbacks from the rows back to the host screen.
   */
  public interface OnRecyclerViewListener {
    void onItemClick(int position, String layerName, int id);

    boolean onItemLongClick(int position);
    /**
     * Called before onItemLongClick on a long press, and also when a row's dot is tapped.
     */
    void editStateClick();
  }

  /**
   * Looks up every view of one row once. onBindViewHolder then sets text, visibility and listeners
   * on them.
   */
  class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivPoint;
    private CheckBox multipleChoice;
    /**
     * x Y H 坐标系标题
     */
    private TextView mTvElementTitleX, mTvElementTitleY, mTvElementTitleH;
    /**
     * 要素ID
     */
    private TextView mTvElementId;

    /**
     * X Y H 坐标系
     */
    private TextView mTvElementX, mTvElementY, mTvElementH;
    /**
     * 周长
     */
    private TextView mTvElementLength;
    /**
     * Region perimeter row. It shows the same length value as mllLineLength, but for region
     * features.
     */
    private LinearLayout mLlElementAreaLength;
    private TextView mTvElementAreaLength;
    /**
     * 面积
     */
    private TextView mTvElementArea;
    private TextView mTvSearchField;

    /**
     * mllPointCoord, mllLineLength and mllRegArea are the per-geometry rows switched on bind.
     * mllSearchField holds the highlighted search value.
     */
    private LinearLayout mllPointCoord;
    private LinearLayout mllLineLength;
    private LinearLayout mllRegArea;
    private LinearLayout mllSearchField;
    /**
     * Title in front of the id column. It reads "ID:" or the element's field name.
     */
    private TextView mTvElementTitleId;
    private LinearLayout mLlFiltrate;
    private RecyclerView mRvFiltrate;
    private TextView mLayerName;
    private TextView mLayerNameTitle;
    /**
     * Title and value of the combined coordinate line used for point features and toggled by the
     * coordinate filter entry.
     */
    private TextView tvElementTitleBlh;
    private TextView tvElementBlh;

    /**
     * 设置标记
     */
    private int position;
    /**
     * 单个条目根布局
     */
    private View rootView;

    /**
     * The holder is an inner class, so its listeners read and write the adapter's isShow and
     * listener fields.
     */
    RecyclerViewHolder(View view) {
      super(view);
      ivPoint = (ImageView) view.findViewById(R.id.iv_point_element);
      multipleChoice = (CheckBox) view.findViewById(R.id.cb_multiple_choice_element);
      mTvElementTitleX = (TextView) view.findViewById(R.id.tv_element_title_x);
      mTvElementTitleY = (TextView) view.findViewById(R.id.tv_element_title_y);
      mTvElementTitleH = (TextView) view.findViewById(R.id.tv_element_title_h);
      mTvElementId = (TextView) view.findViewById(R.id.tv_element_id);
      mTvElementX = (TextView) view.findViewById(R.id.tv_element_x);
      mTvElementY = (TextView) view.findViewById(R.id.tv_element_y);
      mTvElementH = (TextView) view.findViewById(R.id.tv_element_h);
      mTvElementLength = (TextView) view.findViewById(R.id.tv_element_length);
      mLlElementAreaLength = (LinearLayout) view.findViewById(R.id.ll_reg_length);
      mTvElementAreaLength = (TextView) view.findViewById(R.id.tv_element_area_length);
      mTvElementArea = (TextView) view.findViewById(R.id.tv_element_area);
      mTvSearchField = (TextView) view.findViewById(R.id.tv_search_field);

      mllPointCoord = (LinearLayout) view.findViewById(R.id.ll_point_coord);
      mllLineLength = (LinearLayout) view.findViewById(R.id.ll_line_length);
      mllRegArea = (LinearLayout) view.findViewById(R.id.ll_area);
      mllSearchField = (LinearLayout) view.findViewById(R.id.ll_search_field);
      mTvElementTitleId = (TextView) view.findViewById(R.id.textView3);
      mLlFiltrate = (LinearLayout) view.findViewById(R.id.ll_filtrate);
      mRvFiltrate = (RecyclerView) view.findViewById(R.id.rv_filtrate);
      mLayerName = (TextView) view.findViewById(R.id.tv_element_layer_name);
      mLayerNameTitle = (TextView) view.findViewById(R.id.textView4);
      tvElementTitleBlh = (TextView) view.findViewById(R.id.tv_element_title_blh);
      tvElementBlh = (TextView) view.findViewById(R.id.tv_element_blh);

      rootView = view.findViewById(R.id.ll_info_element);
      rootView.setClickable(true);
      ivPoint.setClickable(true);
      // Tapping the dot sets isShow directly instead of going through setEditable, so the select
      // flags are not reset before the whole list rebinds into edit mode.
      ivPoint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onRecyclerViewListener.editStateClick();
          isShow=true;
          notifyDataSetChanged();
        }
      });

      /*解决手指长按在 RecyclerView 时出现的Item 不会点击事件*/
      mRvFiltrate.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // Only ACTION_DOWN triggers the row's own click, which toggles selection in edit mode or
          // reports an item click otherwise. Returning false leaves the touch to the nested list
          // as well.
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (rootView != null) {
              rootView.performClick();
            }
          }
          return false;
        }
      });
    }
  }

}
