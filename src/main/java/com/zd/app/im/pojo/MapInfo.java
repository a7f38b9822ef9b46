package com.zd.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A point on the map with its address: handed to MapFragment to show it, and returned by
 * MapFragment (PARAM_MAP_INFO) when it picked the user's own location.
 */
public class MapInfo implements Parcelable {
    public LatLng mLatLng;
    public String address;

    public MapInfo() {
    }

    public MapInfo(LatLng latLng, String address) {
        this.mLatLng = latLng;
        this.address = address;
    }

    protected MapInfo(Parcel in) {
        if (in.readByte() != 0) {
            mLatLng = new LatLng(in.readDouble(), in.readDouble());
        }
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mLatLng != null ? 1 : 0));
        if (mLatLng != null) {
            dest.writeDouble(mLatLng.latitude);
            dest.writeDouble(mLatLng.longitude);
        }
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel in) {
            return new MapInfo(in);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };
}
