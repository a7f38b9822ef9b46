/*
 * Pages through a packet's sent or received records via DataRepository, growing one list that the
 * view redisplays. Each load computes the next page from the previous result and requests it with
 * a callback that prepends the earlier items. It registers that callback in the
 * CompositeDisposable so detachView can dispose it.
 */
package app.redpacket.list;

import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;

import app.im.data.DataRepository;

import app.im.callback.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

public class RedPacketListPresenterImpl implements RedPacketListPresenter {

    public RedPacketListView view;
    public DataRepository repository;
    public CompositeDisposable disposables;

    public RedPacketListPresenterImpl(RedPacketListView view) {
        this.view = view;
        view.setPresenter(this);
        this.repository = DataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadSendRecords(final RedPactetSList lastList, long packetId) {
        // Page numbering starts at 1; a previous list on page 2 makes this request page 3.
        int page = (lastList != null) ? (lastList.mRecorders.mCurrentPage + 1) : 1;
        ResultCallback<RedPactetSList> callback = new ResultCallback<RedPactetSList>() {
            @Override
            public void onResult(RedPactetSList data) {
                if (lastList != null) {
                    // Inserting the older items at index 0 keeps them ahead of the new page, so
                    // the view receives every record loaded so far.
                    data.mRecorders.mItems.addAll(0, lastList.mRecorders.mItems);
                }
                view.showSendData(data);
            }
        };
        repository.requestSendRecords(String.valueOf(packetId), page, callback);
        // ResultCallback is added here as a Disposable, so clearing the composite in detachView
        // disposes it.
        disposables.add(callback);
    }

    @Override
    public void loadReceiveRecords(final RedPactetRList lastList, long packetId) {
        int page = (lastList != null) ? (lastList.mRecorders.mCurrentPage + 1) : 1;
        ResultCallback<RedPactetRList> callback = new ResultCallback<RedPactetRList>() {
            @Override
            public void onResult(RedPactetRList data) {
                if (lastList != null) {
                    data.mRecorders.mItems.addAll(0, lastList.mRecorders.mItems);
                }
                view.showReceiveData(data);
            }
        };
        repository.requestReceiveRecords(String.valueOf(packetId), page, callback);
        disposables.add(callback);
    }
}
