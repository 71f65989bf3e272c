/*
 * Lets form pages and their host share edit rights, dam data and saving.
 */
package com.meldara.coordinatemanager.view;

import com.meldara.coordinatemanager.model.DamInfo;

public interface IFormSubmit {
	/**
	 * 是否可编辑
	 */
	boolean canEdit();

	boolean isModify();

	boolean isNew();

	DamInfo getDamInfo();

	void saved();
}
