// Stand-in for the QR library's data holder (not served): the 102 text fields of one QR code.
// The program sets them with setField1 .. setField102 and reads them with getField1 .. getField102.
package com.xys.libzxing.zxing.model;

import java.io.Serializable;

public class QRDataInfo implements Serializable {
    private final String[] mFields = new String[102];

    public void setField1(String value) {
        mFields[0] = value;
    }

    public void setField2(String value) {
        mFields[1] = value;
    }

    public void setField3(String value) {
        mFields[2] = value;
    }

    public void setField4(String value) {
        mFields[3] = value;
    }

    public void setField5(String value) {
        mFields[4] = value;
    }

    public void setField6(String value) {
        mFields[5] = value;
    }

    public void setField7(String value) {
        mFields[6] = value;
    }

    public void setField8(String value) {
        mFields[7] = value;
    }

    public void setField9(String value) {
        mFields[8] = value;
    }

    public void setField10(String value) {
        mFields[9] = value;
    }

    public void setField11(String value) {
        mFields[10] = value;
    }

    public void setField12(String value) {
        mFields[11] = value;
    }

    public void setField13(String value) {
        mFields[12] = value;
    }

    public void setField14(String value) {
        mFields[13] = value;
    }

    public void setField15(String value) {
        mFields[14] = value;
    }

    public void setField16(String value) {
        mFields[15] = value;
    }

    public void setField17(String value) {
        mFields[16] = value;
    }

    public void setField18(String value) {
        mFields[17] = value;
    }

    public void setField19(String value) {
        mFields[18] = value;
    }

    public void setField20(String value) {
        mFields[19] = value;
    }

    public void setField21(String value) {
        mFields[20] = value;
    }

    public void setField22(String value) {
        mFields[21] = value;
    }

    public void setField23(String value) {
        mFields[22] = value;
    }

    public void setField24(String value) {
        mFields[23] = value;
    }

    public void setField25(String value) {
        mFields[24] = value;
    }

    public void setField26(String value) {
        mFields[25] = value;
    }

    public void setField27(String value) {
        mFields[26] = value;
    }

    public void setField28(String value) {
        mFields[27] = value;
    }

    public void setField29(String value) {
        mFields[28] = value;
    }

    public void setField30(String value) {
        mFields[29] = value;
    }

    public void setField31(String value) {
        mFields[30] = value;
    }

    public void setField32(String value) {
        mFields[31] = value;
    }

    public void setField33(String value) {
        mFields[32] = value;
    }

    public void setField34(String value) {
        mFields[33] = value;
    }

    public void setField35(String value) {
        mFields[34] = value;
    }

    public void setField36(String value) {
        mFields[35] = value;
    }

    public void setField37(String value) {
        mFields[36] = value;
    }

    public void setField38(String value) {
        mFields[37] = value;
    }

    public void setField39(String value) {
        mFields[38] = value;
    }

    public void setField40(String value) {
        mFields[39] = value;
    }

    public void setField41(String value) {
        mFields[40] = value;
    }

    public void setField42(String value) {
        mFields[41] = value;
    }

    public void setField43(String value) {
        mFields[42] = value;
    }

    public void setField44(String value) {
        mFields[43] = value;
    }

    public void setField45(String value) {
        mFields[44] = value;
    }

    public void setField46(String value) {
        mFields[45] = value;
    }

    public void setField47(String value) {
        mFields[46] = value;
    }

    public void setField48(String value) {
        mFields[47] = value;
    }

    public void setField49(String value) {
        mFields[48] = value;
    }

    public void setField50(String value) {
        mFields[49] = value;
    }

    public void setField51(String value) {
        mFields[50] = value;
    }

    public void setField52(String value) {
        mFields[51] = value;
    }

    public void setField53(String value) {
        mFields[52] = value;
    }

    public void setField54(String value) {
        mFields[53] = value;
    }

    public void setField55(String value) {
        mFields[54] = value;
    }

    public void setField56(String value) {
        mFields[55] = value;
    }

    public void setField57(String value) {
        mFields[56] = value;
    }

    public void setField58(String value) {
        mFields[57] = value;
    }

    public void setField59(String value) {
        mFields[58] = value;
    }

    public void setField60(String value) {
        mFields[59] = value;
    }

    public void setField61(String value) {
        mFields[60] = value;
    }

    public void setField62(String value) {
        mFields[61] = value;
    }

    public void setField63(String value) {
        mFields[62] = value;
    }

    public void setField64(String value) {
        mFields[63] = value;
    }

    public void setField65(String value) {
        mFields[64] = value;
    }

    public void setField66(String value) {
        mFields[65] = value;
    }

    public void setField67(String value) {
        mFields[66] = value;
    }

    public void setField68(String value) {
        mFields[67] = value;
    }

    public void setField69(String value) {
        mFields[68] = value;
    }

    public void setField70(String value) {
        mFields[69] = value;
    }

    public void setField71(String value) {
        mFields[70] = value;
    }

    public void setField72(String value) {
        mFields[71] = value;
    }

    public void setField73(String value) {
        mFields[72] = value;
    }

    public void setField74(String value) {
        mFields[73] = value;
    }

    public void setField75(String value) {
        mFields[74] = value;
    }

    public void setField76(String value) {
        mFields[75] = value;
    }

    public void setField77(String value) {
        mFields[76] = value;
    }

    public void setField78(String value) {
        mFields[77] = value;
    }

    public void setField79(String value) {
        mFields[78] = value;
    }

    public void setField80(String value) {
        mFields[79] = value;
    }

    public void setField81(String value) {
        mFields[80] = value;
    }

    public void setField82(String value) {
        mFields[81] = value;
    }

    public void setField83(String value) {
        mFields[82] = value;
    }

    public void setField84(String value) {
        mFields[83] = value;
    }

    public void setField85(String value) {
        mFields[84] = value;
    }

    public void setField86(String value) {
        mFields[85] = value;
    }

    public void setField87(String value) {
        mFields[86] = value;
    }

    public void setField88(String value) {
        mFields[87] = value;
    }

    public void setField89(String value) {
        mFields[88] = value;
    }

    public void setField90(String value) {
        mFields[89] = value;
    }

    public void setField91(String value) {
        mFields[90] = value;
    }

    public void setField92(String value) {
        mFields[91] = value;
    }

    public void setField93(String value) {
        mFields[92] = value;
    }

    public void setField94(String value) {
        mFields[93] = value;
    }

    public void setField95(String value) {
        mFields[94] = value;
    }

    public void setField96(String value) {
        mFields[95] = value;
    }

    public void setField97(String value) {
        mFields[96] = value;
    }

    public void setField98(String value) {
        mFields[97] = value;
    }

    public void setField99(String value) {
        mFields[98] = value;
    }

    public void setField100(String value) {
        mFields[99] = value;
    }

    public void setField101(String value) {
        mFields[100] = value;
    }

    public void setField102(String value) {
        mFields[101] = value;
    }

    public String getField1() {
        return mFields[0];
    }

    public String getField2() {
        return mFields[1];
    }

    public String getField3() {
        return mFields[2];
    }

    public String getField4() {
        return mFields[3];
    }

    public String getField5() {
        return mFields[4];
    }

    public String getField6() {
        return mFields[5];
    }

    public String getField7() {
        return mFields[6];
    }

    public String getField8() {
        return mFields[7];
    }

    public String getField9() {
        return mFields[8];
    }

    public String getField10() {
        return mFields[9];
    }

    public String getField11() {
        return mFields[10];
    }

    public String getField12() {
        return mFields[11];
    }

    public String getField13() {
        return mFields[12];
    }

    public String getField14() {
        return mFields[13];
    }

    public String getField15() {
        return mFields[14];
    }

    public String getField16() {
        return mFields[15];
    }

    public String getField17() {
        return mFields[16];
    }

    public String getField18() {
        return mFields[17];
    }

    public String getField19() {
        return mFields[18];
    }

    public String getField20() {
        return mFields[19];
    }

    public String getField21() {
        return mFields[20];
    }

    public String getField22() {
        return mFields[21];
    }

    public String getField23() {
        return mFields[22];
    }

    public String getField24() {
        return mFields[23];
    }

    public String getField25() {
        return mFields[24];
    }

    public String getField26() {
        return mFields[25];
    }

    public String getField27() {
        return mFields[26];
    }

    public String getField28() {
        return mFields[27];
    }

    public String getField29() {
        return mFields[28];
    }

    public String getField30() {
        return mFields[29];
    }

    public String getField31() {
        return mFields[30];
    }

    public String getField32() {
        return mFields[31];
    }

    public String getField33() {
        return mFields[32];
    }

    public String getField34() {
        return mFields[33];
    }

    public String getField35() {
        return mFields[34];
    }

    public String getField36() {
        return mFields[35];
    }

    public String getField37() {
        return mFields[36];
    }

    public String getField38() {
        return mFields[37];
    }

    public String getField39() {
        return mFields[38];
    }

    public String getField40() {
        return mFields[39];
    }

    public String getField41() {
        return mFields[40];
    }

    public String getField42() {
        return mFields[41];
    }

    public String getField43() {
        return mFields[42];
    }

    public String getField44() {
        return mFields[43];
    }

    public String getField45() {
        return mFields[44];
    }

    public String getField46() {
        return mFields[45];
    }

    public String getField47() {
        return mFields[46];
    }

    public String getField48() {
        return mFields[47];
    }

    public String getField49() {
        return mFields[48];
    }

    public String getField50() {
        return mFields[49];
    }

    public String getField51() {
        return mFields[50];
    }

    public String getField52() {
        return mFields[51];
    }

    public String getField53() {
        return mFields[52];
    }

    public String getField54() {
        return mFields[53];
    }

    public String getField55() {
        return mFields[54];
    }

    public String getField56() {
        return mFields[55];
    }

    public String getField57() {
        return mFields[56];
    }

    public String getField58() {
        return mFields[57];
    }

    public String getField59() {
        return mFields[58];
    }

    public String getField60() {
        return mFields[59];
    }

    public String getField61() {
        return mFields[60];
    }

    public String getField62() {
        return mFields[61];
    }

    public String getField63() {
        return mFields[62];
    }

    public String getField64() {
        return mFields[63];
    }

    public String getField65() {
        return mFields[64];
    }

    public String getField66() {
        return mFields[65];
    }

    public String getField67() {
        return mFields[66];
    }

    public String getField68() {
        return mFields[67];
    }

    public String getField69() {
        return mFields[68];
    }

    public String getField70() {
        return mFields[69];
    }

    public String getField71() {
        return mFields[70];
    }

    public String getField72() {
        return mFields[71];
    }

    public String getField73() {
        return mFields[72];
    }

    public String getField74() {
        return mFields[73];
    }

    public String getField75() {
        return mFields[74];
    }

    public String getField76() {
        return mFields[75];
    }

    public String getField77() {
        return mFields[76];
    }

    public String getField78() {
        return mFields[77];
    }

    public String getField79() {
        return mFields[78];
    }

    public String getField80() {
        return mFields[79];
    }

    public String getField81() {
        return mFields[80];
    }

    public String getField82() {
        return mFields[81];
    }

    public String getField83() {
        return mFields[82];
    }

    public String getField84() {
        return mFields[83];
    }

    public String getField85() {
        return mFields[84];
    }

    public String getField86() {
        return mFields[85];
    }

    public String getField87() {
        return mFields[86];
    }

    public String getField88() {
        return mFields[87];
    }

    public String getField89() {
        return mFields[88];
    }

    public String getField90() {
        return mFields[89];
    }

    public String getField91() {
        return mFields[90];
    }

    public String getField92() {
        return mFields[91];
    }

    public String getField93() {
        return mFields[92];
    }

    public String getField94() {
        return mFields[93];
    }

    public String getField95() {
        return mFields[94];
    }

    public String getField96() {
        return mFields[95];
    }

    public String getField97() {
        return mFields[96];
    }

    public String getField98() {
        return mFields[97];
    }

    public String getField99() {
        return mFields[98];
    }

    public String getField100() {
        return mFields[99];
    }

    public String getField101() {
        return mFields[100];
    }

    public String getField102() {
        return mFields[101];
    }
}
