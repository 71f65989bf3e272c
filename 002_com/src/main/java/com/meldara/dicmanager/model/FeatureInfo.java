/*
 * Holds one feature class definition: its text fields, geometry type, symbol, selection flag and
 * an ordered list of attributes. addAttribute appends an attribute not already in the list, makes
 * it the current one and passes it to setLabelAttribute. setLabelAttribute keeps IndexLabel as the
 * positions of attributes whose IsLabel flag is set. Removing by position drops that position from
 * IndexLabel and shifts larger positions down by one, so the labels keep pointing at the same
 * attributes. Removal through the iterator also goes through removeAttribute(int).
 */
package com.meldara.dicmanager.model;

import EMap.IO_GisDB.IEGisDB_Base;

import com.meldara.database.Symbol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureInfo implements Iterable<AttributeInfo> {

	/**
	 * Each constant wraps the GIS library geometry type returned by getGeoType.
	 */
	public enum FeatureType {

		GeometryTypePnt(IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT),

		GeometryTypeLin(IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN),

		GeometryTypeReg(IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG);

		/**
		 * 指示GIS库图层要素类型
		 */
		private IEGisDB_Base.E_GEO_TYPE type;

		FeatureType(IEGisDB_Base.E_GEO_TYPE type) {
			this.type = type;
		}

		public IEGisDB_Base.E_GEO_TYPE getGeoType() {
			return this.type;
		}

		/**
		 * Maps an ordinal to its constant in declaration order, so 0, 1 and 2 give Pnt, Lin and
		 * Reg; other values throw from the array lookup.
		 */
		public static FeatureType formInt(int i) {
			return values()[i];
		}

		/**
		 * Returns the first constant whose name ends with the given text, so "Lin" gives
		 * GeometryTypeLin; null when none matches.
		 */
		public static FeatureType parseString(String name) {
			for (FeatureType t : FeatureType.values()) {
				if (t.name().endsWith(name)) {
					return t;
				}
			}
			return null;
		}
	}

	public String Name;	
	public String Comment;	
	public String Alias;	
	public FeatureType Type;
	public String FirstRemark;	
	public String SecondRemark;

	/**
	 * Positions in attributes of the attributes marked as labels; created on first use by
	 * setLabelAttribute.
	 */
	public List<Integer> IndexLabel;

	protected ArrayList<AttributeInfo> attributes = new ArrayList<AttributeInfo>();

	private Symbol symbol;

	/**
	 * Set by addAttribute and by getAttribute(int), not by the name lookup or by removal.
	 */
	private AttributeInfo currentAttribute;

	private boolean isSelect;
	
	public FeatureInfo() {
	}

	public void addAttribute(AttributeInfo attribute) {
		if (!attributes.contains(attribute)) {
			attributes.add(attribute);
			currentAttribute = attribute;

			setLabelAttribute(attribute);
		}
	}

	/**
	 * <p>获得相应属性</p>
	 * @param index
	 * @return	AttributeInfo
	 * @exception IndexOutOfBoundsException - if the index is out of
     *		range (index &lt; 0 || index &gt;= size())
	 */
	public AttributeInfo getAttribute(int index) {
		AttributeInfo info = attributes.get(index);
		currentAttribute = info;
		return info;
	}

	/**
	 * <p>获得对应属性结构体集合</p>
	 * @return	ArrayList<AttributeInfo>
	 */
	public ArrayList<AttributeInfo> getAttributes() {
		return this.attributes;
	}

	/**
	 * 获得当前要素类属性的个数
	 * @return	int
	 */
	public int getAttrCount() {
		return attributes.size();
	}

	/**
	 * 根据名称查找相应属性结构体
	 * @param name
	 * @return AttributeInfo
	 */
	public AttributeInfo getAttribute(String name) {
		for (AttributeInfo attr : attributes) {
			if (attr.Name.equals(name)) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * 根据AttributeInfo删除相应属性
	 * @param attr
	 * @return AttributeInfo
	 */
	public AttributeInfo removeAttribute(AttributeInfo attr) {
		int size = attributes.size();
		for (int i = 0; i < size; i++) {
			AttributeInfo item = attributes.get(i);
			// Matches by identity, whereas addAttribute's contains check uses equals.
			if (item == attr) {
				return removeAttribute(i);
			}
		}
		return null;
	}

	/**
	 * 根据下标删除相应属性
	 * @exception IndexOutOfBoundsException - if the index is out of
     *            range (index &lt; 0 || index &gt;= size())
	 * @param index
	 * @return 删除的属性
	 */
	public AttributeInfo removeAttribute(int index) {

		// With labels at [1, 3], removing index 1 drops the 1 and shifts 3 to 2, leaving [2].
		if (IndexLabel != null && IndexLabel.contains(index)){
			IndexLabel.remove(new Integer(index));
		}

		AttributeInfo removed = attributes.remove(index);
		if (IndexLabel != null) {
			for (int i = 0; i < IndexLabel.size(); i++) {
				int label = IndexLabel.get(i);
				if (label > index) {
					IndexLabel.set(i, label - 1);
				}
			}
		}
		return removed;
	}

	@Override
	public Iterator<AttributeInfo> iterator() {
		return new AttributeTerator();
	}

	private class AttributeTerator implements Iterator<AttributeInfo> {

		private int selected_index = -1;

		// hasNext() advances the cursor; next() returns the element at it
		@Override
		public boolean hasNext() {
			selected_index++;
			return selected_index < attributes.size();
		}

		@Override
		public AttributeInfo next() {
			return attributes.get(selected_index);
		}

		@Override
		public void remove() {
			// Stepping back makes the next hasNext land on the element that slid into the removed
			// slot.
			removeAttribute(selected_index);
			selected_index--;
		}

	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setLabelAttribute(AttributeInfo attr){
		if (IndexLabel == null){
			IndexLabel = new ArrayList<Integer>();
		}

		// The position comes from the list, so this must run once attr is in attributes, as
		// addAttribute ensures.
		int index = attributes.indexOf(attr);

		// Calling again after toggling IsLabel adds or removes this position, keeping IndexLabel
		// in step with the flag.
		if (IndexLabel.contains(index)){
			if (!attr.IsLabel){
				IndexLabel.remove(new Integer(index));
			}
		} else {
			if (attr.IsLabel){
				IndexLabel.add(index);
			}
		}
	}

	public void setSymbol(Symbol symbol){
		this.symbol = symbol;
	}

	public AttributeInfo getCurrentAttribute() {
		return currentAttribute;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
