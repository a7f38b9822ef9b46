/*
 * Shares a link to WeChat or QQ. Each method first fetches ShareData asynchronously from the
 * shared repository, and only when it arrives builds the platform request and hands it to the SDK
 * object the caller passed in. A null result shows an error message instead. Pending fetches are
 * tracked in one composite, so detachView can drop them before the view reference is cleared.
 */
package app.share.contract;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.xsyimlibray.R;

import com.zd.app.util.BitmapUtils;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

public class SharePresenterImpl implements SharePresenter {
    public ShareView view;
    /**
     * Every share callback is handed to disposables.add. detachView calls disposables.dispose before
     * clearing view.
     */
    public CompositeDisposable disposables;
    public DataRepository model;
    /**
     * One listener instance is reused for every QQ share request.
     */
    public QqShareListener qqListener = new QqShareListener();

    public SharePresenterImpl(ShareView view) {
        this.view = view;
        view.setPresenter(this);
        model = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void shareToWeChat(IWXAPI api, int code) {
        ResultCallback<ShareData> dataCallback = new ResultCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                if (data != null) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = data.getLink();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // An empty title or content falls back to the app name, so the message still
                    // carries text when the share data has none.
                    msg.title = TextUtils.isEmpty(data.title) ? view.getContext().getString(R.string.app_name) : data.title;
                    msg.description = TextUtils.isEmpty(data.content) ? view.getContext().getString(R.string.app_name) : data.content;
                    // The thumbnail is always the launcher icon scaled to 120x120, not an image
                    // from the share data; its bytes go into thumbData.
                    Bitmap thumb = BitmapFactory.decodeResource(view.getActivity().getResources(), R.mipmap.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // scene is the caller's code unchanged, and it selects the WeChat destination.
                    req.scene = code;
                    api.sendReq(req);
                } else {
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        model.getShareData(dataCallback);
        disposables.add(dataCallback);
    }

    @Override
    public void shareToQQ(Tencent tencent, int code) {
        ResultCallback<ShareData> dataCallback = new ResultCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    // The bundle keys follow the QQ SDK share parameters. title is always the app
                    // name, and the share data's title goes into summary, falling back to the app
                    // name when empty.
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", view.getContext().getString(R.string.app_name));
                    bundle.putString("summary",  TextUtils.isEmpty(data.title) ? view.getContext().getString(R.string.app_name) : data.title);
                    bundle.putString("targetUrl", data.getLink());
                    bundle.putString("appName", "");
                    // cflag carries the caller's code as is.
                    bundle.putInt("cflag", code);
                    tencent.shareToQQ(view.getActivity(), bundle, qqListener);
                } else {
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        model.getShareData(dataCallback);
        disposables.add(dataCallback);
    }

    @Override
    public void detachView() {
        // dispose, unlike clear, leaves the composite unusable: any callback added afterwards is
        // disposed at once, so a share started after detaching gets its callback disposed
        // immediately.
        disposables.dispose();
        view = null;
    }

    @Override
    public void loadData() {

    }

    // QQ share results are ignored
    public class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    }
}
