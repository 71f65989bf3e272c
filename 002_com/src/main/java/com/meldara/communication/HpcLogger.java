/*
 * Static forwarders to CommLogger, so exceptions, errors with a message and operator messages from
 * the differential link all go to the same log.
 */
package com.meldara.communication;

/**
 * Log of the differential link; writes through CommLogger.
 */
class HpcLogger {
    public static void logException(Exception e) {
        CommLogger.logException(e);
    }

    public static void logErrorWithMessage(Throwable e, String message) {
        CommLogger.logErrorWithMessage(e, message);
    }

    public static void writeOperatorLog(String message) {
        CommLogger.writeOperatorLog(message);
    }
}
