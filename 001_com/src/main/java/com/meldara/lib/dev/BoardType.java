package com.meldara.lib.dev;

/**
 * board type
 *
 */
public enum BoardType {
    /**
     * nothing
     */
    None,

    /**
     * unrecognized
     */
    Unrecognized,

    /**
     * Magellan board
     */
    Magellan,

    /**
     * IT600 board
     */
    IT600,

    /**
     * CSI board
     */
    CSI,

    /**
     * sirf board
     */
    Sirf,

    /**
     * Novatel board
     */
    Novatel,

    /**
     * TD board
     */
    TD,

    /**
     * trimble
     */
    Trimble,

    /**
     * Ublox board. Adding constants before it shifts the ordinals of it and all later ones.
     */
    Ublox

}
