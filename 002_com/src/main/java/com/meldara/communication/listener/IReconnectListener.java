/*
 * Callback pair: onStart() runs when reconnecting begins, and onResult() reports whether it
 * succeeded.
 */
package com.meldara.communication.listener;

public interface IReconnectListener {
    void onStart();

    void onResult(boolean success);
}
