/*
 * Carries a third-party login profile parsed by Gson, where SerializedName maps JSON keys such as
 * logo, username and mobile onto fields with different names. It is also Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor move nine strings in one
 * fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.zd.app.lg4e.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyInfo implements Parcelable {
    /**
     * type : 手机号
     * logo : 头像地址
     * nickname : 昵称
     * username : 用户名
     * mobile : 手机号码
     * truename : 真实姓名
     * sex : 性别
     * robot_name : 机器人用户名
     * status : 状态
     * guid : accessToken
     */

    public String type;
    public String id;
    public String openid;
    public String token;
    /**
     * ico holds the logo value, innerAccount the username and account the mobile number.
     */
    @SerializedName("logo")
    public String ico;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("username")
    public String innerAccount;
    @SerializedName("mobile")
    public String account;
    @SerializedName("truename")
    public String name;
    @SerializedName("sex")
    public String gender;
    @SerializedName("robot_name")
    public String robot;
    public int status;
    @SerializedName("guid")
    public String accessToken;

    @Override
    public String toString() {
        return "ThirdPartyInfo{" +
                "type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", ico='" + ico + '\'' +
                ", nickName='" + nickName + '\'' +
                ", innerAccount='" + innerAccount + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", robot='" + robot + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }

    /**
     * Used when the object is made directly or by Gson, leaving every field null or 0 until it is
     * set.
     */
    public ThirdPartyInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. Parcel values
        // are read by position, so swapping two lines here would put, for example, the nickname
        // into ico on the receiving side.
        dest.writeString(this.token);
        dest.writeString(this.ico);
        dest.writeString(this.nickName);
        dest.writeString(this.innerAccount);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.robot);
        dest.writeString(this.accessToken);
    }

    /**
     * Reads the strings back in the same sequence they were written, with token first and
     * accessToken last.
     */
    public ThirdPartyInfo(Parcel in) {
        this.token = in.readString();
        this.ico = in.readString();
        this.nickName = in.readString();
        this.innerAccount = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.robot = in.readString();
        this.accessToken = in.readString();
    }

    public static final Parcelable.Creator<ThirdPartyInfo> CREATOR = new Parcelable.Creator<ThirdPartyInfo>() {
        @Override
        public ThirdPartyInfo createFromParcel(Parcel source) {
            return new ThirdPartyInfo(source);
        }

        @Override
        public ThirdPartyInfo[] newArray(int size) {
            // Returns an array of the requested length filled with nulls.
            return new ThirdPartyInfo[size];
        }
    };
}
