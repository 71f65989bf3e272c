package com.meldara.communication;

/**
 * Logs an exception from a parser without letting logging fail the parser.
 */
class LogWrapper {
    public static void safeLog(Throwable e, String message) {
        try {
            CommLogger.logErrorWithMessage(e, message);
        } catch (Exception ignored) {
        }
    }
}
