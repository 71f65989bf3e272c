/*
 * View half of a view-presenter pair, typed by its presenter.
 */
package com.meldara.controlset.base;

/**
 * @Description:基类View
 */

public interface BaseView<T> {
    void setPresenter(T presenter);
}
