/*
 * Callback that is given an updated power value as an int.
 */
package com.meldara.communication.listener;

public interface IPowerListener {
    void onUpdated(int power);
}
