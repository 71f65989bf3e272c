package com.meldara.communication;

/**
 * Names are lowercase, and valueOf() matches them only in exactly that case.
 */
enum EnumOutputMode {
    once,
    onchanged,
    interval,
    cancel
}
