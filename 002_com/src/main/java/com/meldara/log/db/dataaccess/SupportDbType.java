package com.meldara.log.db.dataaccess;

/**
 * 目前支持DB访问方式如下表： <table border="1" cellpadding="1" cellspacing="1" height="162"
 * style="width: 703px;" width="500" > <tbody> <tr> <td
 * style="width: 161px;">&nbsp;数据库名</td> <td style="width: 331px;">&nbsp;所依赖第三方框架</td>
 * <td style="width: 45px;">&nbsp;</td> <td style="width: 146px;">&nbsp;</td> </tr> <tr> <td
 * style="width: 161px;">&nbsp;Sqlite</td> <td style="width: 331px;">&nbsp;Xutils</td>
 * <td colspan="2" style="width: 191px;">&nbsp;</td> </tr> </tbody> </table>
 */
public enum SupportDbType {
    /**
     * DbFactory's switch handles only this constant. Any new constant needs a case there, or the
     * factory leaves its access object null.
     */
    Sqlite_Xutils,
}
