/*
 * Reads and writes the label settings of one vector layer in the current project's map. init must
 * run first, because it looks the layer up by name and keeps it as a vector layer, and every other
 * method reads or changes that layer. getLayerAttrNames builds one entry per attribute field and
 * checks an entry when its field index is among the layer's current label fields. saveLabelState
 * turns the checked positions back into field indexes, switches labels on or off to match, and
 * saves the map. The style methods move font size, color and name through a FONT_INFO struct.
 */
package com.meldara.gis.projectmanager.presenter;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVector;

import android.content.Context;

import com.meldara.database.MapIO;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.LayerLabel;
import com.meldara.gis.projectmanager.model.LayerLabelInfo;
import com.meldara.gis.projectmanager.model.ProjectManager;

import java.util.ArrayList;
import java.util.List;

public class LabelSettingPresenterImpl implements ILabelSettingPresenter{
    /**
     * Map of the current project; set in init and saved by saveLabelState.
     */
    private MapIO mMapIO;
    /**
     * The layer from init seen as a vector layer; every method except getSelectIndexs dereferences
     * it, so it must be set first.
     */
    private IELayerVector ieLayerVector;
    private IELayer layer;

    /**
     * Created once in init; getStyle overwrites its font values on each call and returns this same
     * object.
     */
    private LayerLabel mLayerLabel;
    /**
     * Filled only by getLayerAttrNames and read by isLabelCheck; saveLabelState builds its own
     * list instead.
     */
    private ArrayList<Integer> mSelectedIndexs;//存放已经选择的标注

    @Override
    public void init(String layerName) {
        mLayerLabel = new LayerLabel();

        mMapIO = ProjectManager.getInstance().getCurEntity().getMap();
        layer = mMapIO.getLayerByName(layerName);
        ieLayerVector = layer.As(IELayerVector.class);
    }

    /**
     * 返回一个字段标注的样式
     */
    @Override
    public Object getStyle() {
        IEStruct.FONT_INFO fontInfo = new IEStruct.FONT_INFO();
        // The engine fills the empty struct that is passed in, and its values are then copied into
        // mLayerLabel.
        ieLayerVector.GetLabelFontInfo(fontInfo);
        mLayerLabel.setFontSize(fontInfo.FontSize());
        mLayerLabel.setFontColor(fontInfo.FontColor());
        mLayerLabel.setFontName(fontInfo.FontName());
        return mLayerLabel;
    }

    @Override
    public void setStyle(double size, int color, String fontName) {
        // A fresh struct is built, so size, color and font name are always written together; a
        // caller changing one value must pass the other two as well.
        IEStruct.FONT_INFO fontInfo = new IEStruct.FONT_INFO();
        fontInfo.FontColor(color);
        fontInfo.FontSize(size);
        fontInfo.FontName(fontName);
        ieLayerVector.SetLabelFontInfo(fontInfo);
    }

    @Override
    public void closeLabel() {
        ieLayerVector.SetLableVisible(false);
    }

    @Override
    public void openLabel() {
        ieLayerVector.SetLableVisible(true);
    }

    @Override
    public boolean initLabelSwich() {
        // Reads visibility straight from the layer each time; nothing is cached here.
        return ieLayerVector.GetLableVisible();
    }

    @Override
    public void saveLabelState(List<LayerLabelInfo> result) {
        // Positions in result are used as field indexes, so result must list the fields in table
        // order, as getLayerAttrNames returns them; e.g. entries 0 and 2 checked give [0, 2].
        ArrayList<Integer> selects = new ArrayList<>();
        for (int i = 0;i<result.size();i++) {
            if (result.get(i).isSelect()){
                selects.add(i);
            }
        }
        // With no checked entry, labels are hidden and SetLabelFields is not called.
        if (selects != null && selects.size() >0){
            ieLayerVector.SetLableVisible(true);
            ieLayerVector.SetLabelFields(getSelectIndexs(selects));
        } else {
            ieLayerVector.SetLableVisible(false);
        }
        // Saves the whole map so the change persists; setStyle, openLabel and closeLabel do not
        // save.
        mMapIO.getMap().Save();
    }

    /**
     * Copies the boxed list into the int array the engine takes; an empty list gives null rather
     * than an empty array.
     */
    public int[] getSelectIndexs(ArrayList<Integer> selectList)
    {
        int count = selectList.size();
        int[] index = null;
        if (count > 0)
        {
            index = new int[count];
            for (int i = 0; i < count; i++)
            {
                index[i] = selectList.get(i);
            }
        }

        return index;
    }

    /**
     * 获取属性表字段名称
     */
    @Override
    public List<LayerLabelInfo> getLayerAttrNames(Context context){
        List<LayerLabelInfo> datas = new ArrayList<LayerLabelInfo>();
        // Rebuilt on each call, so checks never carry over from an earlier call or layer.
        mSelectedIndexs = new ArrayList<>();
        // Field IDs are read only while labels are visible. With labels hidden, or turned on with
        // no field chosen yet (the engine gives null), every field is returned unchecked.
        if (ieLayerVector.GetLableVisible()){
            int[] states = ieLayerVector.GetLabelFieldIDs();
            for (int state : states == null ? new int[0] : states) {
                mSelectedIndexs.add(state);
            }
        }
        //字段名称
        IETable attrTable = ieLayerVector.GetFeatureClass().GetTable();
        // Without an attribute table, an empty list is returned.
        if (attrTable != null){
            // Index i is both the table position and the list position, which is what
            // saveLabelState relies on when mapping checked entries back to fields.
            for (int i = 0;i<attrTable.GetFieldNum();i++) {
                IEField field = attrTable.GetField(i);
                LayerLabelInfo layerLabelInfo = new LayerLabelInfo();
                // Only the display name is translated; the entry's position, not its name, links
                // it back to its field.
                layerLabelInfo.setName(getFieldName(field.GetFieldName(),context));
                if (isLabelCheck(i)){
                    layerLabelInfo.setSelect(true);
                } else {
                    layerLabelInfo.setSelect(false);
                }
                datas.add(layerLabelInfo);
            }
        }
        return datas;
    }

    /**
     * Linear scan of the label field IDs; returns false when getLayerAttrNames has not filled the
     * list.
     */
    private boolean isLabelCheck(int index) {
        if (mSelectedIndexs != null){
            for (int selectedIndex:mSelectedIndexs) {
                if (selectedIndex == index){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将面积、长度等特殊字段进行翻译
     * @param fieldName
     * @param context
     */
    private String getFieldName(String fieldName,Context context) {
        // The area and length fields are shown with localized names; every other name passes
        // through unchanged.
        if (fieldName.equals("E_GEOARE")){
            fieldName = context.getString(R.string.fragment_layer_manager_feature_key_area_str);
        }else if (fieldName.equals("E_GEOLEN")) {
            fieldName = context.getString(R.string.fragment_layer_manager_fea_key_length);
        }
        return fieldName;
    }
}
