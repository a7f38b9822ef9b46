package com.zd.common.widget.dialog;

public class ListPopupDialog {
}
