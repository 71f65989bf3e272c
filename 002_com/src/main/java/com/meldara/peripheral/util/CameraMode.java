package com.meldara.peripheral.util;

public enum CameraMode{
	/**
	 * getCameraMode() reports Photograph when no mode has been set.
	 */
	Photograph,/*拍摄模式*/
	Video;/*录制模式*/
}
