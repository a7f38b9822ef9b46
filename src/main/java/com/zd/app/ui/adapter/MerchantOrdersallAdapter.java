package com.zd.app.ui.adapter;

public class MerchantOrdersallAdapter {
}
