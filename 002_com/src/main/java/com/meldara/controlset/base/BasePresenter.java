package com.meldara.controlset.base;

/**
 * @Description:基类Presenter
 */

public interface BasePresenter {}
