package com.meldara.controlset.utils;

import android.app.Dialog;

import java.lang.reflect.Field;

/**
 * Keeps a dialog open when one of its buttons is clicked, so that input can be checked and
 * corrected; the dialog closes only through dismiss().
 */
public class DialogHelper {
    private Dialog mDialog;

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
        setShowing(false);
    }

    public void dismiss() {
        if (mDialog != null) {
            setShowing(true);
            mDialog.dismiss();
        }
    }

    /**
     * While the dialog's showing flag is false, the dismiss that follows a button click does
     * nothing.
     */
    private void setShowing(boolean showing) {
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(mDialog, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
