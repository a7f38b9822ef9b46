/*
 * Drives a ConfirmDialog over Withdrawals: confirming dismisses the dialog first and then finishes
 * Withdrawals, the reverse of WithdrawalsCloseListener's order; cancelling only dismisses.
 */
package app.ui.callback;

import com.zd.app.my.Withdrawals;

import app.common.core.ui.dialog.ConfirmDialog;

public class WithdrawalsFinishListener implements ConfirmDialog.ButtonListener {
    public final Withdrawals withdrawals;

    public final ConfirmDialog dialog;

    public WithdrawalsFinishListener(Withdrawals withdrawals, ConfirmDialog dialog) {
        this.withdrawals = withdrawals;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        withdrawals.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
