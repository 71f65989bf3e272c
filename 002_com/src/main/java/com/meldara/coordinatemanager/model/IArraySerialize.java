/*
 * Lets a record state its field separator and fill itself from the fields of a split text row.
 */
package com.meldara.coordinatemanager.model;

public interface IArraySerialize {

	public String getSplit();

	/**
	 * 反序列化
	 */
	public void deserialize(String[] word);

	/**
	 * 序列化
	 */
	public void toSerialize();
}
