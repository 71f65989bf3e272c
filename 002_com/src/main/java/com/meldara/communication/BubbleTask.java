package com.meldara.communication;

/**
 * Board information of a NovAtel receiver, read with "log versiona", "log comconfig" and
 * "log ecutoff".
 */
class BubbleTask {
    /** COM port interface mode names, in CorrectionFormat index order. */
    public static final String[] refNames = {"RTCA", "RTCM", "RTCMV3", "CMR", "NOVATEL", "CMRPLUS", "NOVATELX"};

    public ReceiverInfo info = new ReceiverInfo();

    static class ReceiverInfo {
        public long serialType;
        public CorrectionFormat protocol = CorrectionFormat.CMR;
        public CorrectionFormat outProtocol = CorrectionFormat.CMR;
        public int baudRate = 19200;
        public String version = "";
        public String model = "";
        public String firmware = "";
        public String hwVersion = "";
        public String serialNumber = "";
        public String buildNumber = "";
        public String machineId = "";

        /** The model string names an RTK-capable board ("RT" in the model code). */
        public boolean isRtkModule() {
            return model != null && model.toUpperCase().contains("RT");
        }

        /** The model string names a GLONASS-capable board ("G" in the model code). */
        public boolean isFlagSet() {
            return model != null && model.toUpperCase().indexOf('G') >= 0;
        }
    }
}
