/*
 * Drives a ConfirmDialog over Withdrawals: confirming finishes Withdrawals and then dismisses the
 * dialog, while cancelling only dismisses it without finishing Withdrawals.
 */
package app.ui.callback;

import com.zd.app.my.Withdrawals;

import app.common.core.ui.dialog.ConfirmDialog;

public class WithdrawalsCloseListener implements ConfirmDialog.ButtonListener {
    public final Withdrawals withdrawals;
    public final ConfirmDialog dialog;

    public WithdrawalsCloseListener(Withdrawals withdrawals, ConfirmDialog dialog) {
        this.withdrawals = withdrawals;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        withdrawals.finish();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
