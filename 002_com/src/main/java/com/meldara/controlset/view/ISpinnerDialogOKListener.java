/*
 * Callback delivering two boolean flags, bTl and bH, when OK is pressed.
 */
package com.meldara.controlset.view;

public interface ISpinnerDialogOKListener {
	public void onOkClick(boolean bTl, boolean bH);
}
