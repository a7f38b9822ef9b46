package com.zd.app.pojo;

import java.util.List;

/**
 * The user's real-name verification (user/approve/GetApproveInfo). status: "0" none, "1" pending,
 * "2" passed, "3" refused (comment says why).
 */
public class ApproveState {
    public String status;
    public String comment;
    public String truename;
    public String cardNo;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String county;
    public String countyId;
    public String town;
    public String townId;
    public String detail;
    /** Front and back photo URLs of the ID card. */
    public List<String> imgCard;
}
