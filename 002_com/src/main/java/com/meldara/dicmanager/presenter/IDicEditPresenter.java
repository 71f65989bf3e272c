/*
 * Interface with no methods, implemented by DicEditPresenterImpl.
 */
package com.meldara.dicmanager.presenter;

public interface IDicEditPresenter {
}
