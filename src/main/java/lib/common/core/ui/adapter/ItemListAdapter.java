package lib.common.core.ui.adapter;

public class ItemListAdapter {
}
