package com.meldara.controlset.view.AnimalRecyclerView;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of AnimalRecyclerView: the standard add, remove, move and change animations.
 */
public class NormalItemAnimator extends DefaultItemAnimator {
}
