/*
 * Login result from the server, with account, role, department and service-address fields.
 * AnalysisProtocol turns its Base64 avatar into an Android Bitmap. No constructor sets a type, so
 * a new instance keeps BaseResponse's head and the -1 default.
 */
package com.meldara.communication.protocol.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/***
 * 登录应答
 */
public class ProtocolLoginResponse extends BaseResponse {
    /***
     * 是否封号
     */
    public boolean isForbidden =false;
    /***
     * 设备是否封号
     */
    public boolean isDeviceForbidden=false;
    /***
     * 是否登录成功
     */
    public boolean isLoginSuf=false;
    /***
     * 终端guid
     */
    public String userGuid;
    /***
     * 角色guid
     */
    public String roleGuid;
    /***
     * 部门guid
     */
    public String departGuid;
    /***
     * 用户工号
     */
    public String userJobNum;
    /***
     * 用户姓名
     */
    public String userName;
    /***
     * 别名
     */
    public String aliasName;
    /***
     * base64编码的头像
     */
    public String avatar; //base64 编码的头像
    /***
     * 性别
     */
    public String sex;
    /***
     * 单位编号
     */
    public String orgGuid;
    /***
     * 客户端类型
     */
    public int clientType;
    /***
     * 下载地址
     */
    public String downServiceAddress;
    /***
     * 上传地址
     */
    public String uploadServiceAddress;
    /***
     * 登录信息
     */
    public String loginInfo;
    /**
     * Returns a Bitmap or null, typed as Object and not stored anywhere, so callers must cast the
     * result.
     */
    @Override
    public Object AnalysisProtocol() {
        Bitmap bit=null;
        //剔除空
        if(null!=avatar&&!TextUtils.isEmpty(avatar)) {
            try {
                // Malformed Base64 throws IllegalArgumentException, which is caught below.
                byte[] tempData = Base64.decode(avatar, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not a supported image, so even
                // valid Base64 can give a null result.
                Bitmap bmp = BitmapFactory.decodeByteArray(tempData, 0, tempData.length);
                bit=bmp;
            } catch (Exception e) {
                // Failures are only logged; bit stays null and is returned.
                Log.e("ProtocolLoginResponse_AnalysisProtocol",e.getMessage());
            }
        }
        return bit;
    }
}
