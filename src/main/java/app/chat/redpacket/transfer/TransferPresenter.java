package app.chat.redpacket.transfer;

import app.mvp.base.BasePresenter;

public interface TransferPresenter extends BasePresenter {
        /**
         * 转账
         */
        void sendTransferNote(final String to, final String text, final float sum, final String transferId);

        /**
         * 加载转账
         */
        void loadTransferDetail(String transferId);

        /**
         * Refunds the transfer to its sender, then reloads the details once it succeeds.
         */
        void transferAndReload(final String transferId, final String to, final float sum, final String note);

        void sendTransferDirect(String to, float sum, String remark, String transferId);

        void collectTransfer(String transferId);

}
