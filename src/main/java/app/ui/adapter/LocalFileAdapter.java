package app.ui.adapter;

public class LocalFileAdapter {
}
