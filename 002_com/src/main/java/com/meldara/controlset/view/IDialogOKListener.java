/*
 * Callback EditInputDialog calls on OK with its field strings; text2 may be null.
 */
package com.meldara.controlset.view;

public interface IDialogOKListener {
	public void onOkClick(String text1, String text2);
}
