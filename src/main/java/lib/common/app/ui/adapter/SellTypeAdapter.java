package lib.common.app.ui.adapter;

public class SellTypeAdapter {
}
