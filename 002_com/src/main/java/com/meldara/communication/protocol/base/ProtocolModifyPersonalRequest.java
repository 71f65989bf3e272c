/*
 * Profile change request. Each isModify flag tells whether its paired value applies: password (old
 * and new), alias, or avatar. The avatar uses the same Base64 form that ProtocolLoginResponse
 * decodes.
 */
package com.meldara.communication.protocol.base;

/***
 * 修改个人信息请求
 */
public class ProtocolModifyPersonalRequest extends BaseRequest {
    /***
     * 是否修改密码
     */
    public boolean isModifyPwd;
    /***
     * 旧密码
     */
    public String oldPwd;
    /***
     * 新密码
     */
    public String newPwd;
    /***
     * 是否修改别名
     */
    public boolean isModifyAliasName;
    /***
     * 修改别名
     */
    public String aliasName;
    /***
     * 是否修改头像
     */
    public boolean isModifyAvatar;
    /***
     * base64编码的头像
     */
    public String avatar; //base64 编码的头像

    /**
     * Sets type 1020 through the setter.
     */
    public ProtocolModifyPersonalRequest(){
        super.setProtocolType(ProtocolType.ModifyPersonalRequest.toInt());
    }
}
