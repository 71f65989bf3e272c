/*
 * Interface with no methods, implemented by DicManagerPresenterImpl.
 */
package com.meldara.dicmanager.presenter;

public interface IDicManagerPresenter {
}
