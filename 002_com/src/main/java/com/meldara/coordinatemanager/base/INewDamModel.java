/*
 * Empty interface naming the model side of the new-dam components; it declares no methods.
 */
package com.meldara.coordinatemanager.base;

public interface INewDamModel {
}
