package lib.core.app.im.ui.fragment.redpacket.send;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.util.MoneyFormatUtils;
import io.reactivex.disposables.CompositeDisposable;

public class SendRedPacketPresenterImpl implements SendRedPacketPresenter {

    private SendRedPacketView view;
    private final DataRepository repo = DataRepository.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SendRedPacketPresenterImpl(SendRedPacketView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void loadGroupInfo(String groupId) {
        ResultCallback<ImGroup> cb = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (view != null) {
                    view.showGroupInfo(group);
                }
            }
        };
        repo.getGroupInfo(groupId, cb);
        disposables.add(cb);
    }

    @Override
    public void sendRandomRedPacket(String groupId, String greeting, float total, String count) {
        send(groupId, 1, MoneyFormatUtils.format(total), count, greeting);
    }

    @Override
    public void sendNormalRedPacket(String groupId, String greeting, float total, String count) {
        // the server takes the amount of one share for equal packets
        String each = new BigDecimal(MoneyFormatUtils.format(total))
                .divide(new BigDecimal(count), 2, RoundingMode.DOWN).toPlainString();
        send(groupId, 2, each, count, greeting);
    }

    private void send(String groupId, int type, String amount, String count, String greeting) {
        ResultCallback<RedPaketSBack> cb = new ResultCallback<RedPaketSBack>(view, null) {
            @Override
            public void onSuccess(RedPaketSBack back) {
                if (view != null) {
                    view.toPay(back);
                }
            }
        };
        repo.sendRedPacket(groupId, true, type, amount, Integer.parseInt(count), greeting, cb);
        disposables.add(cb);
    }

    @Override
    public void confirmRandomRedPacket(String groupId, String greeting, String id) {
        repo.sendRedPacketMessage(1, groupId, greeting, id);
    }

    @Override
    public void confirmNormalRedPacket(String groupId, String greeting, String id) {
        repo.sendRedPacketMessage(1, groupId, greeting, id);
    }
}
