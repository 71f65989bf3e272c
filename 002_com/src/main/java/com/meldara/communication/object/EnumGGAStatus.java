/*
 * GGA status values: default, open and closed, in that order.
 */
package com.meldara.communication.object;

public enum EnumGGAStatus {
    GGASTATUSDEFAULT, GGASTATUSOPEN, GGASTATUSCLOSE;
}
