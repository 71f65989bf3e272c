/*
 * A marker interface with no methods for a dictionary editing view.
 */
package com.meldara.dicmanager.view;

public interface IDicEditView {
}
