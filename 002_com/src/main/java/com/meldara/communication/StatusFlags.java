package com.meldara.communication;

/**
 * Module status of the receiver ($$MS reply: status, level, mask, extra) and its flag words.
 */
class StatusFlags {
    public int status;
    public int level;
    public int mask;
    public int extra;
    public int primaryFlags;
    public int secondaryFlags;
    public int extraFlags;
    public int capabilityFlags;

    /** Bits of mask. */
    enum Mask {
        GS_COMMAND(0x01);

        private final int value;

        Mask(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Bits of capabilityFlags. */
    enum Capability {
        GI_COMMAND(0x01),
        INNER_UHF(0x02),
        BUBBLE(0x04),
        SLOPE_CORRECT(0x08);

        private final int value;

        Capability(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
