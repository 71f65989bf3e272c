/*
 * Module type values, with None as the first constant (ordinal zero).
 */
package com.meldara.communication.object;

public enum EnumModuleType {
    None, DM, CM_With_Static, CM_Without_Static, DM_OR_CM, A7_Without_Static, A5_Without_Static;
}
