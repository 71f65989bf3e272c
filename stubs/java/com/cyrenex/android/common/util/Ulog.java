// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the log wrapper; the same as the SDK's com.qx.wz.util.internal.Ulog, whose static
// methods it inherits.
package com.cyrenex.android.common.util;

public class Ulog extends com.qx.wz.util.internal.Ulog {
}
