package com.zd.common.ui.adapter;

public class BusinessColumnAdapter {
}
