package app.ui.adapter;

public class LogisticsCompanyAdapter {
}
