package com.zd.app.merchants.adapter;

public class CustomLazyFragmentPagerAdapter {
}
