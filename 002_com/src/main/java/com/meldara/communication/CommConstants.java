/*
 * Shared static values: a year constant and a 10000 ms timeout.
 */
package com.meldara.communication;

/**
 * 通讯常量
 */
class CommConstants {
    public static int REFERENCE_YEAR = 2016;

    public static int TIMEOUT_MS = 10 * 1000;
}
