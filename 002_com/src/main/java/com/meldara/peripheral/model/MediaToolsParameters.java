package com.meldara.peripheral.model;

/**
 * 音视频工具 参数model类
 */

public class MediaToolsParameters {
}
