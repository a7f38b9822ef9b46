package app.ui.adapter;

public class RetreatListAdapter {
}
