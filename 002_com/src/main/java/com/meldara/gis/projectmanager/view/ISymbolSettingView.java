/*
 * Declares a symbol setting view interface with no methods to implement.
 */
package com.meldara.gis.projectmanager.view;

public interface ISymbolSettingView {
}
