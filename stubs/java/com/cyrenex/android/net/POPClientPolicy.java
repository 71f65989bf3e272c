// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the server client settings.
package com.cyrenex.android.net;

public class POPClientPolicy implements Cloneable {
    public static final POPClientPolicy CLIENT_POLICY = new POPClientPolicy();

    public String protocol;
    public String appKey;
    public String appSecret;

    @Override
    public POPClientPolicy clone() {
        try {
            return (POPClientPolicy) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
