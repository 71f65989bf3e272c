/*
 * Four report modes as bare constants, with no fields or methods.
 */
package com.meldara.communication;

enum ReportMode {
    once,
    onchanged,
    interval,
    cancel
}
