package app.ui.adapter;

public class ColumnAdapter {
}
