/*
 * Plain holder of one settings entry's name, index, label and value, whose fields start empty or
 * zero and whose setters store values unchecked.
 */
package com.meldara.communication;

/**
 * 信息记录子对象。
 * 
 */
class ConfigItem {
	private String name = ""; // 设置项名称
	private int index = 0; // 设置编号
	private String label = ""; // 设置项标签
	private String value = ""; // 设置项值

	public ConfigItem() {

	}

	public String getName() {
		return this.name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return this.index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
