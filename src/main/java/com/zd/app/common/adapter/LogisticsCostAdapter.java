package com.zd.app.common.adapter;

public class LogisticsCostAdapter {
}
