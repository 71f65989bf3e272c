package com.meldara.utils;

/**
 * Same helpers as {@link U}, under the name some callers use.
 */
public class CommonUtils2 extends U {
}
