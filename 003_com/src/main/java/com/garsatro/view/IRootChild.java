/*
 * Callback interface that receives an int height through onChangeRoot.
 */
package com.garsatro.view;

public interface IRootChild {
    void onChangeRoot(int height);
}
