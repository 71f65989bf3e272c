/*
 * Builds, stores and queries the logged-in user's profile records and handles logout when the app
 * exits. A login response plus the entered login info becomes a PersonalInformation record, which
 * savePersonalInfo inserts or updates, matching on UserUUId. The current user is the record with
 * the newest LastLoginTime, so each save that stamps a fresh login time makes that user current.
 * Logout runs the network request on a new thread and always reports back through the given
 * Handler with the caller's tag.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.os.Handler;

import com.meldara.communication.WebFactory;
import com.meldara.communication.protocol.base.ProtocolLoginOutRequest;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.gis.hiqiipe.bll.PersonalInformationBll;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;

import java.util.Date;
import java.util.List;

/**
 * 个人信息工具类
 */

public class PersonalInfoHelper {

    /*根据登录信息获取登录个人信息*/
    public static PersonalInformation getPersonalInformation(LoginInfo _loginInfo
            , ProtocolLoginResponse _response){
        // Server-issued fields come from the response, while the password and the keep-password
        // and auto-login choices come from what the user entered; the login time is stamped with
        // the device clock at the moment of the call.
        PersonalInformation result = new PersonalInformation();
        result.setJobId(_response.userJobNum);
        result.setUserName(_response.userName);
        result.setUserPassword(_loginInfo.getPassword());
        result.setUserAlias(_response.aliasName);
        result.setUserGender(_response.sex);
        result.setUserAvatar(_response.avatar);
        result.setClientType(_response.clientType);
        result.setUserUUId(_response.userGuid);
        result.setOrgUUId(_response.orgGuid);
        result.setDepartUUId(_response.departGuid);
        result.setRoleUUId(_response.roleGuid);
        result.setIsKeepPwd(_loginInfo.getIsKeepPwd());
        result.setIsAutoLogin(_loginInfo.getIsAutoLogin());
        result.setIsLogin(_response.isLoginSuf);
        result.setLastLoginTime(new Date());
        return result;
    }

    /*获取个人信息中待更新字段的名称*/
    public static String[] getPersonalInfoFieldNames(){
        // These names select the columns that update writes, so a field added to the mapping above
        // is not persisted on update unless its name is also listed here.
        return new String[]{"JobId","UserName","UserPassword","UserAlias","UserGender"
                ,"UserAvatar","ClientType","UserUUId","OrgUUId","DepartUUId","RoleUUId","IsKeepPwd"
                ,"IsAutoLogin","IsLogin","LastLoginTime"};
    }
    /**
     * 保存个人信息
     *  参照为PersonalInfo对应的表中的UserUUId字段
     *  如果没有匹配到id对应的记录，表中新增一条记录；
     *  如果查询到，则更新对应字段
     */
    public static boolean savePersonalInfo(PersonalInformationBll _personalInfoBll
            , PersonalInformation _personalInfo){
        boolean result = false;
        if(_personalInfoBll != null && _personalInfo != null){
            // Existing users are found by UserUUId, so a second login by the same user updates the
            // old row instead of adding a duplicate.
            PersonalInformation old = (PersonalInformation) _personalInfoBll.getFirst(PersonalInformation.class, "UserUUId", _personalInfo.getUserUUId());
            if (old == null) {
                result = _personalInfoBll.save(_personalInfo);
            } else {
                // Copying the stored row id onto the new object makes the update target the
                // existing record rather than an unsaved one.
                _personalInfo.setId(old.getId());
                result = _personalInfoBll.update(_personalInfo,PersonalInfoHelper.getPersonalInfoFieldNames());
            }
        }
        // Stays false when either argument is null, without touching storage.
        return result;
    }

    /**
     * 获取当前个人信息
     *  对应LastLoginTime时间最新的个人信息
     */
    public static PersonalInformation getCurrentPersonalInfo(PersonalInformationBll _personalInfoBll){
        if(_personalInfoBll != null){
            // The newest LastLoginTime decides which stored user is current, so the most recently
            // saved login wins.
            return  (PersonalInformation) _personalInfoBll.getLastRecord(PersonalInformation.class, "LastLoginTime");
        } else return null;
    }

    /**
     * 当应用退出时
     *  如果当前个人信息对应的用户处于登录状态，将其注销；
     *  否则直接发送_tag消息
     */
    public static void loginOutWhenExit(Handler _handler, int _tag,PersonalInformationBll _personalInfoBll){
        // With a null Bll no message is sent at all, so a caller waiting on _tag will not be
        // notified.
        if(_personalInfoBll != null){
            PersonalInformation personalInfo = PersonalInfoHelper.getCurrentPersonalInfo(_personalInfoBll);
            if(personalInfo == null) {
                _handler.sendEmptyMessage(_tag);
            } else if(personalInfo.getIsLogin()){
                PersonalInfoHelper.loginOut(_handler,_tag, personalInfo);
            } else{
                _handler.sendEmptyMessage(_tag);
            }
        }
    }
    /**
     * 注销
     * @param _currentPersonalInfo 注销所针对的用户
     */
    public static void loginOut(final Handler _handler ,final int _tag,
                                final PersonalInformation _currentPersonalInfo){
        if(_currentPersonalInfo != null){
            // The network send runs off the calling thread; the Handler's send is then used to
            // report back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request carries no fields from _currentPersonalInfo; that record only
                    // decides whether the thread starts.
                    ProtocolLoginOutRequest loginOutRequest = new ProtocolLoginOutRequest();
                    try {
                        WebFactory.getInstance().sendMsg(loginOutRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // In finally so the tag message is sent whether the send succeeds or
                        // throws, and the caller always gets its reply.
                        _handler.sendEmptyMessage(_tag);
                    }
                }
            }).start();
        }
    }

    /**
     * 重置除_currentPersonalInfo外多有的客户端的登录状态
     */
    public static void resetOtherClientStatus(PersonalInformationBll _personalInfoBll
            ,PersonalInformation _currentPersonalInfo){
        if(_personalInfoBll != null){
            List<PersonalInformation> personalInfos
                    = (List<PersonalInformation>) _personalInfoBll.getAll(PersonalInformation.class);
            if(personalInfos != null && personalInfos.size() > 0){
                for(PersonalInformation personalInfo :personalInfos) {
                    // Compares by UserUUId, so every stored record for another user is marked
                    // logged out; a null _currentPersonalInfo or a record with a null UserUUId
                    // throws a NullPointerException here.
                    if(!personalInfo.getUserUUId().equals(_currentPersonalInfo.getUserUUId())) {
                        personalInfo.setIsLogin(false);
                        // Writes only the IsLogin column, leaving the record's other stored fields
                        // as they were.
                        _personalInfoBll.update(personalInfo,"IsLogin");
                    }
                }
            }
        }
    }
}
