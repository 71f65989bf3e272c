package com.meldara.communication.object;

/**
 * GNSS board of a built-in receiver.
 */
public enum EnumBoardType {
    Unrecognized,
    Magellan,
    IT600,
    CSI,
    Sirf,
    Novatel,
    TD,
    Trimble,
    Trimble_BD990,
    Ublox
}
