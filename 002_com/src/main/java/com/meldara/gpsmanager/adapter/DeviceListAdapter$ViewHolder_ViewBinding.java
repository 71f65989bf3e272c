/*
 * Binds the holder's two row views by id in the constructor, failing if either is absent or has
 * another type. unbind clears both fields and the target so the holder no longer refers to the
 * row.
 */
package com.meldara.gpsmanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldara.gpsmanager.R;

public class DeviceListAdapter$ViewHolder_ViewBinding<T extends DeviceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.fl_item_parent, "field 'btn'", FrameLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn = null;
    target.tvText = null;

    this.target = null;
  }
}
