/*
 * Wraps the user's list of cards and lets one Card be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a parcel is read back purely by position. Adding a field to one but not the other
 * shifts every later value. paypwd is written only through its setter and is left out of both, so
 * a card rebuilt from a parcel has a null paypwd.
 */
package com.zd.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's bank cards and payment accounts (user/bank/Lists).
 */
public class BankCard {
    /**
     * Null until filled; getList returns this same list, not a copy.
     */
    public List<Card> list;

    public List<Card> getList() { return list; }

    /** One card or account; its fields are also the parameters of user/bank/Insert. */
    public static class Card implements Parcelable {
        public String id;
        public String bank_id;
        /** The bank's (or payment platform's) name. */
        public String name;
        public String bankname;
        public String bankaddress;
        public String bankcard;
        public String bankuser;
        public String image;
        public String is_default;
        public String paypwd;

        /**
         * Lets a card be built empty and then filled through the setters; declaring the Parcel
         * constructor removes the implicit no-argument one.
         */
        public Card() {
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getBank_id() { return bank_id; }
        public void setBank_id(String bank_id) { this.bank_id = bank_id; }
        public String getName() { return name; }
        public String getBankname() { return bankname; }
        public void setBankname(String bankname) { this.bankname = bankname; }
        public String getBankaddress() { return bankaddress; }
        public void setBankaddress(String bankaddress) { this.bankaddress = bankaddress; }
        public String getBankcard() { return bankcard; }
        public void setBankcard(String bankcard) { this.bankcard = bankcard; }
        public String getBankuser() { return bankuser; }
        public String getImage() { return image; }
        public String getIs_default() { return is_default; }
        public void setIs_default(String is_default) { this.is_default = is_default; }
        public void setPaypwd(String paypwd) { this.paypwd = paypwd; }

        /**
         * Reads nine strings in exactly the order writeToParcel wrote them. A null field comes
         * back as null, because writeString and readString both carry null.
         */
        protected Card(Parcel in) {
            id = in.readString();
            bank_id = in.readString();
            name = in.readString();
            bankname = in.readString();
            bankaddress = in.readString();
            bankcard = in.readString();
            bankuser = in.readString();
            image = in.readString();
            is_default = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bank_id);
            dest.writeString(name);
            dest.writeString(bankname);
            dest.writeString(bankaddress);
            dest.writeString(bankcard);
            dest.writeString(bankuser);
            dest.writeString(image);
            dest.writeString(is_default);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field the Parcelable framework looks up to rebuild cards. newArray
         * only allocates, so every slot of the array starts as null.
         */
        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
