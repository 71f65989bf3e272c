/*
 * Maps numeric solution status codes to constants through a static map each constant fills in its
 * constructor. The codes are not contiguous: 12 and 14 to 17 have no constant.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 解算状态
 */
enum SolutionStatus {
    SOL_COMPUTED(0),
    INSUFFICIENT_OBS(1),
    NO_CONVERGENCE(2),
    SINGULARITY(3),
    COV_TRACE(4),
    TEST_DIST(5),
    COLD_START(6),
    V_H_LIMIT(7),
    VARIANCE(8),
    RESIDUALS(9),
    DELTA_POS(10),
    NEGATIVE_VAR(11),
    INTEGRITY_WARNING(13),
    PENDING(18),
    INVALID_FIX(19),
    UNAUTHORIZED(20),
    /**
     * 未知
     */
    UNKNOWN(21);

    private static HashMap<Integer, SolutionStatus> codeMap;
    private int value;

    SolutionStatus(int value) {
        this.value = value;
        getCodeMap().put(value, this);
    }

    /**
     * 根据数字获取相应的SolutionStatus枚举类，否则返回为UNKNOWN
     *
     * @param value 0，1，2，3，4，5，6，7，8，9，10，11，13，18，19，20，21
     * @return 相应状态的枚举类
     */
    public static SolutionStatus fromValue(int value) {
        // Any unmapped code, including those gaps and negative numbers, gives UNKNOWN, so the
        // result is never null; e.g. 12 gives UNKNOWN, 13 gives INTEGRITY_WARNING.
        SolutionStatus m = getCodeMap().get(value);
        return m == null ? UNKNOWN : m;
    }

    private static synchronized HashMap<Integer, SolutionStatus> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap();
        }
        return codeMap;
    }
}
