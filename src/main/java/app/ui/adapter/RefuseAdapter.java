package app.ui.adapter;

public class RefuseAdapter {
}
