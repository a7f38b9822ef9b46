package app.ui.adapter;

public class IndustryAdapter {
}
