/*
 * Callback contracts for a dialog's OK button, plus a nested variant reporting Cancel.
 */
package com.meldara.controlset.view;

public interface IClickDialogOkListener {

  void onOkClick();

  interface IClickDialogListener {

    void onOkClick();
    void onCancelClick();

  }
}
