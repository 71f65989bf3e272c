package com.meldara.datamanager.view;

/**
 * 要素界面回调
 *
 */

public interface IElementDetailView {
}
