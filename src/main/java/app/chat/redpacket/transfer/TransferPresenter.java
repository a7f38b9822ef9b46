package app.chat.redpacket.transfer;

import app.mvp.base.BasePresenter;

public interface TransferPresenter extends BasePresenter {
        /**
         * 转账
         */
        void sendTransferNote(final String payPwd, final String friendNum, final float sum, final String note);

        /**
         * 加载转账
         */
        void loadTransferDetail(String transferId);

        /**
         * Submits a transfer, then reloads the details once it succeeds.
         */
        void transferAndReload(final String payPwd, final String friendNum, final float sum, final String note);

        void sendTransferDirect(String payPwd, float sum, String friendNum, String note);

        void collectTransfer(String transferId);

}
