package com.zd.app.im.pojo.redpacket;

/** A transfer between two chat users as the server describes it. */
public class TransferInfo {
    public String mSendID;
    public String mReceiveID;
    public String mNickname;
    public float mBalance;
    /** Seconds since the epoch: sent, and collected or refunded. */
    public long mBeginTime;
    public long mEndTime;
    /** 1 waiting, 2 collected, 3 refunded. */
    public int mPacketStaus;

    @Override
    public String toString() {
        return "TransferInfo{" + mSendID + "->" + mReceiveID + " " + mBalance + " status " + mPacketStaus + "}";
    }
}
