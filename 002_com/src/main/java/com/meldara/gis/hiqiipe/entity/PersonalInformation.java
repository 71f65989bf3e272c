/*
 * Holds one user's login record as a database row. It covers identity and organisation ids,
 * profile text, a client type, the remember-password, auto-login and logged-in flags, and the last
 * login time. xUtils DbUtils maps each field to the column named in
 * PersonalInformation_Table_Info. Every field is reached only through a plain setter and getter
 * pair, with no checks or derived values, so whatever a caller sets is what is saved.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户登录信息
 *
 */
@Table(name = PersonalInformation_Table_Info.TableName)
public class PersonalInformation implements Serializable {
    /**
     * Key column; the object holds 0 until setId is called.
     */
    @Id(column = PersonalInformation_Table_Info.Id)
    private int Id;
    /**
     * String fields start as null on a new object and stay null until their setter is called.
     */
    @Column(column = PersonalInformation_Table_Info.JobId)
    private String JobId;
    @Column(column = PersonalInformation_Table_Info.UserName)
    private String UserName;
    @Column(column = PersonalInformation_Table_Info.UserPassword)
    private String UserPassword;
    @Column(column = PersonalInformation_Table_Info.UserAlias)
    private String UserAlias;
    @Column(column = PersonalInformation_Table_Info.UserGender)
    private String UserGender;
    @Column(column = PersonalInformation_Table_Info.UserAvatar)
    private String UserAvatar;
    /**
     * ClientType is a bare int; no valid values are defined or checked here.
     */
    @Column(column = PersonalInformation_Table_Info.ClientType)
    private int ClientType;
    @Column(column = PersonalInformation_Table_Info.UserUUId)
    private String UserUUId;
    @Column(column = PersonalInformation_Table_Info.OrgUUId)
    private String OrgUUId;
    @Column(column = PersonalInformation_Table_Info.DepartUUId)
    private String DepartUUId;
    @Column(column = PersonalInformation_Table_Info.RoleUUId)
    private String RoleUUId;
    /**
     * The three login flags are independent booleans and nothing here keeps them consistent; for
     * example, IsAutoLogin may be true while IsKeepPwd is false.
     */
    @Column(column = PersonalInformation_Table_Info.IsKeepPwd)
    private boolean IsKeepPwd;
    @Column(column = PersonalInformation_Table_Info.IsAutoLogin)
    private boolean IsAutoLogin;
    @Column(column = PersonalInformation_Table_Info.IsLogin)
    private boolean IsLogin;
    /**
     * LastLoginTime is a mutable java.util.Date. The setter keeps the caller's object and the
     * getter hands back that same object, so changing that Date elsewhere changes this record.
     */
    @Column(column = PersonalInformation_Table_Info.LastLoginTime)
    private Date LastLoginTime;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setJobId(String JobId) {
        this.JobId = JobId;
    }

    public String getJobId() {
        return this.JobId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setUserPassword(String UserPassword) {
        this.UserPassword = UserPassword;
    }

    public String getUserPassword() {
        return this.UserPassword;
    }

    public void setUserAlias(String UserAlias) {
        this.UserAlias = UserAlias;
    }

    public String getUserAlias() {
        return this.UserAlias;
    }

    public void setUserGender(String UserGender) {
        this.UserGender = UserGender;
    }

    public String getUserGender() {
        return this.UserGender;
    }

    public void setUserAvatar(String UserAvatar) {
        this.UserAvatar = UserAvatar;
    }

    public String getUserAvatar() {
        return this.UserAvatar;
    }

    public void setClientType(int ClientType) {
        this.ClientType = ClientType;
    }

    public int getClientType() {
        return this.ClientType;
    }

    public void setUserUUId(String UserUUId) {
        this.UserUUId = UserUUId;
    }

    public String getUserUUId() {
        return this.UserUUId;
    }

    public void setOrgUUId(String OrgUUId) {
        this.OrgUUId = OrgUUId;
    }

    public String getOrgUUId() {
        return this.OrgUUId;
    }

    public void setDepartUUId(String DepartUUId) {
        this.DepartUUId = DepartUUId;
    }

    public String getDepartUUId() {
        return this.DepartUUId;
    }

    public void setRoleUUId(String RoleUUId) {
        this.RoleUUId = RoleUUId;
    }

    public String getRoleUUId() {
        return this.RoleUUId;
    }

    /**
     * Boolean accessors in this class are named setIs and getIs, unlike the is-prefixed ones in
     * the other entity classes, so code that finds properties by name must use these forms.
     */
    public void setIsKeepPwd(boolean IsKeepPwd) {
        this.IsKeepPwd = IsKeepPwd;
    }

    public boolean getIsKeepPwd() {
        return this.IsKeepPwd;
    }

    public void setIsAutoLogin(boolean IsAutoLogin) {
        this.IsAutoLogin = IsAutoLogin;
    }

    public boolean getIsAutoLogin() {
        return this.IsAutoLogin;
    }

    public void setIsLogin(boolean IsLogin) {
        this.IsLogin = IsLogin;
    }

    public boolean getIsLogin() {
        return this.IsLogin;
    }

    public void setLastLoginTime(Date LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    public Date getLastLoginTime() {
        return this.LastLoginTime;
    }
}
