/*
 * Groups four scheduled tasks with the receiver data it extends: the connection check and
 * transfer-speed tasks get intervals of 5000 and 60000, while the NMEA and bubble tasks keep their
 * default interval. reset, open and close act on the tasks first and then call the matching
 * ReceiverData method. open and close start and stop three tasks and leave bubbleTask untouched,
 * while reset covers all four.
 */
package com.meldara.communication;

/**
 * 计时器集合类。
 * 
 */
class TimedTaskGroup extends ReceiverData {

	public ScheduledTask<ConnectTask> connectTask; // 连接计时器类
	public ScheduledTask<SpeedTask> speedTask; // 传输速率计时器类
	public ScheduledTask<SolutionData> nmeaTask; // NMEA数据计时器类
	public ScheduledTask<BubbleTask> bubbleTask; // 电子气泡计时器类

	public TimedTaskGroup() {
		super();
		connectTask = new ScheduledTask<ConnectTask>(new ConnectTask());
		connectTask.setInterval(5000);
		speedTask = new ScheduledTask<SpeedTask>(new SpeedTask());
		speedTask.setInterval(60000);
		nmeaTask = new ScheduledTask<SolutionData>(new SolutionData());
		bubbleTask = new ScheduledTask<BubbleTask>(new BubbleTask());
	}

	/** 清空计时器集合类。 */
	@Override
	public void reset() {
		connectTask.reset();
		speedTask.reset();
		nmeaTask.reset();
		bubbleTask.reset();
		super.reset();
	}

	/** 开启计时器集合中的计时器。 */
	@Override
	public void open() {
		connectTask.start();
		speedTask.start();
		nmeaTask.start();
		super.open();
	}

	/** 关闭计时器集合中的计时器。 */
	@Override
	public void close() {
		connectTask.stop();
		speedTask.stop();
		nmeaTask.stop();
		super.close();
	}
}
