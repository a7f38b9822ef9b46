package com.zd.app.common.adapter;

public class RegionGroupAdapter {
}
