/*
 * Holds the receiver's timed data holders for bubble, raw flag and receiver state values, each
 * wrapped in a ScheduledTask; the constructor gives each a timeout and reset clears all three so a
 * new session starts empty.
 */
package com.meldara.communication;

import com.meldara.communication.object.BubbleBias;

/**
 * 接收机各类数据缓存。
 */
class DataBuffers {
	// Receiver state buffer.
	public ScheduledTask<ReceiverState> stateBuffer = null;

	public Byte lastByte = null;

	public ScheduledTask<BubbleBias> bubbleBuffer = new ScheduledTask<BubbleBias>(new BubbleBias());

	private ScheduledTask<FlagHolder> rawBuffer;

	public ScheduledTask<FlagHolder> getRawBuffer() {
		return rawBuffer;
	}

	public DataBuffers() {
		// The bubble holder gets 5 * 1000, half the 10 * 1000 given to the raw and state holders.
		bubbleBuffer.setTimeout(5 * 1000);

		rawBuffer = new ScheduledTask<FlagHolder>(new FlagHolder());
		rawBuffer.setTimeout(10 * 1000);

		stateBuffer = new ScheduledTask<ReceiverState>(new ReceiverState());
		stateBuffer.setTimeout(10 * 1000);
	}

	// 重置缓存。
	public void reset() {
		if (bubbleBuffer != null) {
			bubbleBuffer.clear();
		}

		rawBuffer.clear();

		if (stateBuffer != null) {
			stateBuffer.clear();
		}
	}
}
