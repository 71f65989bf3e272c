/*
 * Empty public class in the same package as the native bridge dxflib_wrapperJNI.
 */
package com.meldara.dxflib;

public class dxflib_wrapper {
}
