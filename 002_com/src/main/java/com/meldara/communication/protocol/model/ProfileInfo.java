/*
 * Parcelable user profile holding seven strings and an int client type, so it can be passed
 * between Android components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR links the two. getAvatarBitmap treats the avatar field as
 * Base64 image data and decodes it afresh on each call.
 */
package com.meldara.communication.protocol.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

public class ProfileInfo implements Parcelable {

    public ProfileInfo() {

    }

    public ProfileInfo(String id, String name, String pwd, String alias, String gender, String avatarAddress) {
        // The six-argument form leaves the user UUId null and sets the client type to 1.
        this(id, name, pwd, alias, gender, avatarAddress, null, 1);
    }

    public ProfileInfo(String id, String name, String pwd, String alias, String gender, String avatarAddress,
                       String userUUId, int clientType) {
        mId = id;
        mName = name;
        mPwd = pwd;
        mAlias = alias;
        mGender = gender;
        mAvatarAddress = avatarAddress;
        mUserUUId = userUUId;
        mClientType = clientType;
    }

    /**
     * Read order must match writeToParcel field for field; adding or reordering a field on one
     * side only shifts every later value, and mClientType would then be read from string data.
     */
    protected ProfileInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPwd = in.readString();
        mAlias = in.readString();
        mGender = in.readString();
        mAvatarAddress = in.readString();
        mUserUUId = in.readString();
        mClientType = in.readInt();
    }

    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(Parcel in) {
            return new ProfileInfo(in);
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    /**
     * Despite its name, this setter writes mName, the field that getName returns.
     */
    public void setServerAddress(String name) {
        mName = name;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getAvatarAddress() {
        return mAvatarAddress;
    }

    //获取头像图片
    public Bitmap getAvatarBitmap() {
        Bitmap bitmap = null;
        // A null or empty avatar string skips decoding, so the method returns null.
        if (mAvatarAddress != null &&  !TextUtils.isEmpty(mAvatarAddress)) {
            try {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is caught
                // below; bytes that are not a supported image make decodeByteArray return null
                // without throwing.
                byte[] bytes = Base64.decode(mAvatarAddress, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                // Failures are logged and the method falls through to return null.
                Log.e("ProfileInfo_getAvatarBitmap", e.getMessage());
            }
        }
        return bitmap;
    }

    public void setAvatarAddress(String avatarAddress) {
        mAvatarAddress = avatarAddress;
    }

    public String getUserUUId() {
        return mUserUUId;
    }

    public void setUserUUId(String userUUId) {
        mUserUUId = userUUId;
    }

    public int getClientType() {
        return mClientType;
    }

    public void setClientType(int clientType) {
        mClientType = clientType;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings and then the int; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeString(mPwd);
        parcel.writeString(mAlias);
        parcel.writeString(mGender);
        parcel.writeString(mAvatarAddress);
        parcel.writeString(mUserUUId);
        parcel.writeInt(mClientType);
    }

    private String mId;
    private String mName;
    private String mPwd;
    private String mAlias;
    private String mGender;
    private String mAvatarAddress;
    private String mUserUUId;
    private int mClientType;
}
