/*
 * Callback contract that hands an implementer each received BubbleBias object.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.BubbleBias;

public interface IBubbleDataListener {
    void onReceived(BubbleBias bias);
}
