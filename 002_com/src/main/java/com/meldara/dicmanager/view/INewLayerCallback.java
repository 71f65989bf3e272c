/*
 * Two callbacks: one takes a dictionary name, the other an AttributeInfo.
 */
package com.meldara.dicmanager.view;

import com.meldara.dicmanager.model.AttributeInfo;

public interface INewLayerCallback {
    void newDicRefresh(String dicName);
    void attributeEdit(AttributeInfo attributeInfo);
}
