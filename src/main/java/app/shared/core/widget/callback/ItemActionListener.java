/*
 * Defines per-row callbacks that adapters fire with the row's position. Every method has an empty
 * default body, so a listener overrides only the actions its screen handles and the rest do
 * nothing. In the adapters shown, the bank list fires onItemClick, and the commodity list fires
 * onSelect, onEdit and onDelete.
 */
package app.shared.core.widget.callback;

/**
 * Actions on a list row, by position. An adapter calls the ones its rows offer; a screen
 * overrides those it handles.
 */
public interface ItemActionListener {

    default void onItemClick(int position) {
    }

    default void onItemLongClick(int position) {
    }

    default void onItemChildClick(int position) {
    }

    default void onItemSelected(int position) {
    }

    default void onItemSelect(int position) {
    }

    default void onSelect(int position) {
    }

    default void onSelectChanged(int position) {
    }

    default void onSelectionChanged(int position) {
    }

    default void onItemEdit(int position) {
    }

    default void onEdit(int position) {
    }

    default void onItemDelete(int position) {
    }

    default void onDelete(int position) {
    }

    default void onSetDefault(int position) {
    }

    default void onPickupClick(int position) {
    }

    default void onScanCode(int position) {
    }

    default void onAction(int position) {
    }

    default void onFirstAction(int position) {
    }

    default void onSecondAction(int position) {
    }

    default void onItemExtra(int position) {
    }

    default void onItemDrillDown(int position) {
    }

    default void onAreaClick(int position) {
    }

    default void onRefresh(int position) {
    }
}
