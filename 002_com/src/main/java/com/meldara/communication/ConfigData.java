/*
 * Carries a flat set of link settings and numeric working parameters as public fields, with a
 * clone that copies them into a new instance.
 */
package com.meldara.communication;

import java.io.Serializable;

/**
 * 配置数据 (应该是工作参数)
 */
class ConfigData implements Serializable, Cloneable {
    public int baudRate;
    public int dataBits;
    public int stopBits;
    public int parity;
    public int flowControl;
    public int readTimeout;
    public int writeTimeout;
    public int bufferSize;
    public int retryCount;
    public int port;
    public int channel;

    public double gain;
    public double offset;
    public double scale;
    public double ratio;
    public double limit;
    public double minValue;
    public double maxValue;
    public double threshold;
    public double tolerance;
    public double weight;
    public double factor;

    public char[] delimiters;
    public char[] terminators;

    /**
     * Builds the copy with new ConfigData() instead of super.clone(), so it cannot throw
     * CloneNotSupportedException, and final keeps subclasses from replacing it.
     */
    @Override
    public final Object clone() {
        ConfigData data = new ConfigData();
        data.baudRate = baudRate;
        data.dataBits = dataBits;
        data.stopBits = stopBits;
        data.parity = parity;
        data.flowControl = flowControl;
        data.readTimeout = readTimeout;
        data.writeTimeout = writeTimeout;
        data.bufferSize = bufferSize;
        data.retryCount = retryCount;
        data.port = port;
        data.channel = channel;
        data.gain = gain;
        data.offset = offset;
        data.scale = scale;
        data.ratio = ratio;
        data.limit = limit;
        data.minValue = minValue;
        data.maxValue = maxValue;
        data.threshold = threshold;
        data.tolerance = tolerance;
        data.weight = weight;
        data.factor = factor;
        // The two char arrays are shared, not copied, so editing the delimiter or terminator
        // contents through the clone changes the original too.
        data.delimiters = delimiters;
        data.terminators = terminators;
        return data;
    }
}
