package app.ui.adapter;

public class SpecificationListAdapter {
}
