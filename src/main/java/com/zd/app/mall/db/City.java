/*
 * Carries a region as both Serializable and Parcelable, and as a tree through child. The Parcel
 * constructor and writeToParcel must keep the same order (id, code, name, pid, type, sortLetters,
 * then the child list) because a Parcel is read back by position. A new field has to be added at
 * the same place in both.
 */
package com.zd.app.mall.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A region (province, city, county or town) as basic/area answers it, and as CityImpl keeps it:
 * with its parent's code (pid), its level (type) and the first letter of its pinyin.
 */
public class City implements Serializable, Parcelable {
    public String id;
    public String code;
    public String name;
    public String pid;
    public String type;
    public String sortLetters;
    public List<City> child;

    public City() {
    }

    /**
     * Sets code equal to id, so a region built this way uses its id as the code that CityImpl
     * assigns to its children as their parent key.
     */
    public City(String id, String name) {
        this.id = id;
        this.code = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public List<City> getChild() {
        return child;
    }

    public void setChild(List<City> child) {
        this.child = child;
    }

    public City(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        pid = in.readString();
        type = in.readString();
        sortLetters = in.readString();
        // createTypedArrayList with CREATOR rebuilds each child through this same constructor, so
        // the nesting is restored recursively.
        child = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(pid);
        dest.writeString(type);
        dest.writeString(sortLetters);
        // writeTypedList writes each child through writeToParcel in turn, which mirrors the
        // recursive read above.
        dest.writeTypedList(child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a City from a Parcel.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
