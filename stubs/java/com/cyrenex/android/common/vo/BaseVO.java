// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): base of the SDK's value objects.
package com.cyrenex.android.common.vo;

import java.io.Serializable;

public class BaseVO implements Serializable {
}
