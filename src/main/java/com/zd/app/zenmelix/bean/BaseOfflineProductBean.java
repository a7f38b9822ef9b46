package com.zd.app.zenmelix.bean;

public class BaseOfflineProductBean {
}
