/*
 * Maps sparse numeric solution type codes, from 0 up to 69 with many gaps, to constants through a
 * code map each constant fills in its constructor.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 解算类型
 */
enum SolutionType {
    NONE(0),
    FIXEDPOS(1),
    FIXEDHEIGHT(2),
    DOPPLER_VELOCITY(8),
    SINGLE(16),
    PSRDIFF(17),
    WAAS(18),
    PROPAGATED(19),
    OMNISTAR(20),
    L1_FLOAT(32),
    IONOFREE_FLOAT(33),
    NARROW_FLOAT(34),
    L1_INT(48),
    WIDE_INT(49),
    NARROW_INT(50),
    RTK_DIRECT_INS(51),
    INS(52),
    INS_PSRSP(53),
    INS_PSRDIFF(54),
    INS_RTKFLOAT(55),
    INS_RTKFIXED(56),
    OMNISTAR_HP(64),
    OMNISTAR_XP(65),
    CDGPS(66),
    PPP_CONVERGING(68),
    PPP(69);

    private static HashMap<Integer, SolutionType> codeMap;
    private int value;

    /**
     * 构造方法
     *
     * @param s 类型值
     */
    SolutionType(int s) {
        value = s;
        getCodeMap().put(s, this);
    }

    /**
     * 获取对应的枚举值
     *
     * @param value 枚举值的属性值
     * @return 枚举值的类型
     */
    public static SolutionType fromValue(int value) {
        // Unlike the other lookups here this has no fallback: a code without a constant, such as 3
        // or 67, returns null, so the caller must check the result.
        return getCodeMap().get(value);
    }

    /**
     * 获取Map
     *
     * @return 值与枚举的映射表
     */
    private static synchronized HashMap<Integer, SolutionType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap();
        }
        return codeMap;
    }

}
