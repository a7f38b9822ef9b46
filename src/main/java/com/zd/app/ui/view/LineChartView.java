package com.zd.app.ui.view;

public class LineChartView {
}
