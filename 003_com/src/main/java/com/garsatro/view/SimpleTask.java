package com.garsatro.view;

import com.garsatro.utils.L;
import com.garsatro.utils.base.BaseTaskListener;

/**
 * A task for async/sync: subclasses give the background work and the UI update; an exception is
 * logged unless they handle it.
 */
public abstract class SimpleTask implements BaseTaskListener {

	@Override
	public void onException(Exception e, Object... params) {
		L.e(e);
	}
}
