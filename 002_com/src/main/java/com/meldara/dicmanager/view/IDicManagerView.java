/*
 * DicManagerFragment implements this by passing -1 to its adapter's selection.
 */
package com.meldara.dicmanager.view;

public interface IDicManagerView {
    void clearSelected();
}
