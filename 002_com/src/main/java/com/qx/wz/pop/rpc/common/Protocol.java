/*
 * Maps protocol names to enum constants; getProtocol scans values() for an exact, case-sensitive
 * match on the stored name.
 */
package com.qx.wz.pop.rpc.common;

public enum Protocol {
    REST("rest");

    private String type;

    Protocol(String type) {
        this.type = type;
    }

    public String getProtocolName() {
        return this.type;
    }

    /**
     * Returns null when nothing matches, including for null input; "rest" gives REST, while "REST"
     * gives null.
     */
    public static Protocol getProtocol(String name) {
        Protocol[] protocols = values();
        int length = protocols.length;

        for(int i = 0; i < length; ++i) {
            Protocol protocol = protocols[i];
            if(protocol.type.equals(name)) {
                return protocol;
            }
        }

        return null;
    }
}
