/*
 * Holds two LiveBusData channels that screens post keyed events to. postTextEvent sends text
 * events, keeps the latest one in lastTextEvent and posts it with postSingleData. postDataEvent
 * sends arbitrary payloads and uses postData. dispose clears the disposable only when a caller has
 * set one and it is not yet disposed.
 */
package app.shop.viewmodel;

import com.zd.app.base.extend.api.LiveBusData;

import app.shop.event.BusDataEvent;
import app.shop.event.BusTextEvent;

import app.base.http.BaseApi;

import io.reactivex.disposables.CompositeDisposable;

public class ShopViewModel2 extends BaseApi {

    public LiveBusData<BusTextEvent> stringEvents = new LiveBusData<>();
    public LiveBusData<BusDataEvent> dataEvents = new LiveBusData<>();
    public CompositeDisposable disposable;
    public BusTextEvent lastTextEvent;

    public LiveBusData<BusTextEvent> getStringEvents() {
        return stringEvents;
    }

    public LiveBusData<BusDataEvent> getDataEvents() {
        return dataEvents;
    }


    public void postDataEvent(String key, Object value) {
        getDataEvents().postData(new BusDataEvent(key, value));
    }

    public void postTextEvent(String key, String value) {
        lastTextEvent = new BusTextEvent(key, value);
        getStringEvents().postSingleData(lastTextEvent);
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }
}
