/*
 * Describes which registration fields a form shows and which it requires, read from JSON through
 * the Gson names. Each isShowX method checks for a fixed key in the show list, and each mustInputX
 * method checks the require list. A null list counts as the key being absent. The edit and area
 * flags count as on only when they equal 1.
 */
package com.zd.app.lg4e.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterInfo {
    public int is_show_agreement;
    public int edit_intro;
    public int edit_username;
    @SerializedName("show")
    public List<String> showItem;
    @SerializedName("require")
    public List<String> requireItem;
    @SerializedName("intro")
    public String intro;
    @SerializedName("intro_by_area")
    public int intro_by_area;

    //允许编辑的修改后的username
    public String new_username;
    //是否需要介绍人
    @SerializedName("introducer")
    public List<String> introducer;

    /**
     * Looks at the list passed in, not at this object's lists; true only when that list is
     * non-null and holds the exact string intro.
     */
    public boolean needIntro(List<String> types) {
        return types != null && types.contains("intro");
    }

    public boolean canEditUserName() {
        return edit_username == 1;
    }

    public boolean canEditIntro() {
        return edit_intro == 1;
    }


    /**
     * A missing show array leaves showItem null, which reads as hidden for every key instead of
     * throwing.
     */
    private boolean isShow(String key) {
        return showItem != null && showItem.contains(key);
    }

    private boolean mustInput(String key) {
        return requireItem != null && requireItem.contains(key);
    }

    public boolean isShowIntro() {
        return isShow("intro");
    }

    public boolean isShowUserName() {
        return isShow("username");
    }

    public boolean mustInputUserName() {
        return mustInput("username");
    }

    public boolean isShowNickName() {
        return isShow("nickname");
    }

    public boolean mustInputNickName() {
        return mustInput("nickname");
    }

    /**
     * Location is stored under the key province, not location, in both the show and require lists.
     */
    public boolean isShowLocaion() {
        return isShow("province");
    }

    public boolean mustInputLocation() {
        return mustInput("province");
    }

    public boolean isShowAddr() {
        return isShow("address");
    }

    public boolean mustInputAddr() {
        return mustInput("address");
    }

    public boolean isShowMobile() {
        return isShow("mobile");
    }

    public boolean mustInputMobile() {
        return mustInput("mobile");
    }

    public boolean isShowPayPwd() {
        return isShow("paypwd");
    }

    public boolean mustInputPayPwd() {
        return mustInput("paypwd");
    }

    public boolean isShowIntroByArea() {
        return intro_by_area == 1;
    }

    public boolean mustInputIntro() {
        return mustInput("intro");
    }
}
