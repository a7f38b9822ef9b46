package app.ui.adapter;

public class TagGridAdapter {
}
