/*
 * Holds the three values of one verification request as public fields with plain setters and
 * getters; nothing here checks or splits them, so any of them may be null.
 */
package com.zd.app.pojo;

/**
 * A real-name verification request (user/user/UserApprove); imgCard is "front,back".
 */
public class ApproveInfo {
    public String trueName;
    public String cardNo;
    public String imgCard;

    public void setTrueName(String trueName) { this.trueName = trueName; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public void setImgCard(String imgCard) { this.imgCard = imgCard; }
    public String getTrueName() { return trueName; }
    public String getCardNo() { return cardNo; }
    public String getImgCard() { return imgCard; }
}
