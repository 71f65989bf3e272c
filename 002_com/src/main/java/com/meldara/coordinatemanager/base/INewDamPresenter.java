package com.meldara.coordinatemanager.base;

/**
 * Presenter contract whose only operation is create, which takes no arguments and returns nothing.
 */
public interface INewDamPresenter {
    void create();
}
