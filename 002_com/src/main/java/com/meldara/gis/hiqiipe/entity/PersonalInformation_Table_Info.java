/*
 * Lists the PersonalInformation table name and its column names as string constants read by that
 * class's annotations. Their order here differs from the field order; only the values matter.
 */
package com.meldara.gis.hiqiipe.entity;

public class PersonalInformation_Table_Info {
    public final static String Id = "Id";
    public final static String JobId = "JobId";
    public final static String UserName = "UserName";
    public final static String UserPassword = "UserPassword";
    public final static String UserAlias = "UserAlias";
    public final static String DepartUUId = "DepartUUId";
    public final static String ClientType = "ClientType";
    public final static String RoleUUId = "RoleUUId";
    public final static String UserUUId = "UserUUId";
    public final static String OrgUUId = "OrgUUId";
    public final static String IsKeepPwd = "IsKeepPwd";
    public final static String IsAutoLogin = "IsAutoLogin";
    public final static String UserAvatar = "UserAvatar";
    public final static String UserGender = "UserGender";
    public final static String TableName = "PersonalInformation";
    public final static String IsLogin = "IsLogin";
    public final static String LastLoginTime = "LastLoginTime";
}
