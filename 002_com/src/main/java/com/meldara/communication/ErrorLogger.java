package com.meldara.communication;

/**
 * Parser error log: writes into the log folder that CommLogger was initialised with.
 */
class ErrorLogger {
    /** Prefix for names in the log folder; CommLogger resolves the names itself. */
    public static String getLogDir() {
        return "";
    }

    public static void write(String fileName, String text) {
        CommLogger.writeLog(fileName, text);
    }
}
