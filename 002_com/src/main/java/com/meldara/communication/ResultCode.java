/*
 * Three outcome constants with no numeric value attached.
 */
package com.meldara.communication;

enum ResultCode {
    /**
     * 成功码
     */
    SUCCESS,
    /**
     * 模块不存在
     */
    NO_MODUEL,
    /**
     * 子模块接收数据成功
     */
    SUB_SUCCESS
}
