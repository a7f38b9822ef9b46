package com.zd.app.im.pojo.redpacket;

import java.util.ArrayList;
import java.util.List;

/** A year's red packets received by the user: totals and one page of records. */
public class RedPactetRList {
    public String mNickname;
    public String mIco;
    public double mAmountBanlace;
    public int mAmountCount;
    /** How often the user took the biggest share. */
    public int mBestCount;
    public Recorders mRecorders = new Recorders();

    public static class Recorders {
        public int mCurrentPage;
        public int mTotal;
        public List<Record> mItems = new ArrayList<>();
    }

    public static class Record {
        public String mId;
        public String mNickname;
        public String mIco;
        public double mAmount;
        public long mTime;
        public int mPacketType;
    }
}
