package com.zd.app.im.model.entity;

import com.zd.app.im.utils.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact of the user, matched against the app's users: registered (isRegister 1, with
 * account, nickname and avatar) or not, and whether the user already follows them (isFocus 1).
 */
public class LocalContact implements Comparable<LocalContact> {
    public String account;
    public String name;
    public String nickName;
    public String phone;
    public String avater;
    public String pinyin;
    public String firstPinyin;
    public int isRegister;
    public int isFocus;

    /** The phone book's entries, none registered yet. */
    public static List<LocalContact> contact2LocalContact(List<ContactData.Contact> contacts) {
        List<LocalContact> list = new ArrayList<>();
        for (ContactData.Contact c : contacts) {
            LocalContact contact = new LocalContact();
            contact.name = c.name;
            contact.phone = c.value;
            list.add(contact);
        }
        return list;
    }

    /** Registered users found for the phone numbers; focused: the user already follows them. */
    public static List<LocalContact> rContact2LocalContact(List<Friends> friends, boolean focused) {
        List<LocalContact> list = new ArrayList<>();
        if (friends == null) {
            return list;
        }
        for (Friends f : friends) {
            LocalContact contact = new LocalContact();
            contact.account = f.account;
            contact.nickName = f.nickName;
            contact.name = f.userName;
            contact.phone = f.mobile;
            contact.avater = f.avatar;
            contact.firstPinyin = f.firstPinyin;
            contact.isRegister = 1;
            contact.isFocus = focused ? 1 : 0;
            list.add(contact);
        }
        return list;
    }

    /** Alphabetical by first letter, then by pinyin (the contact list's order). */
    @Override
    public int compareTo(LocalContact other) {
        int c = String.valueOf(firstPinyin).compareToIgnoreCase(String.valueOf(other.firstPinyin));
        return c != 0 ? c : String.valueOf(pinyin).compareToIgnoreCase(String.valueOf(other.pinyin));
    }

    @Override
    public String toString() {
        return "LocalContact{" + name + ", " + phone + ", registered " + isRegister + ", focus " + isFocus + "}";
    }
}
