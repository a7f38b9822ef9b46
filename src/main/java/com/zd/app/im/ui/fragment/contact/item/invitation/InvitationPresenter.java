/*
 * Runs the invitation screen. Each action passes a ResultCallback to the DataRepository singleton
 * and adds that callback to one CompositeDisposable, so detachView can cancel pending results. The
 * share actions first fetch ShareData, then build a WeChat webpage message or a QQ share bundle
 * from it. loadContacts empties the contacts list, fetches registered contacts, sorts them through
 * an Observable and appends them before asking the view to redraw. The list is the one given to
 * the constructor, so whoever supplied it sees the same entries.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.xsyimlibray.R;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import com.zd.app.util.BitmapUtils;
import app.util.Logger;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvitationPresenter implements InvitationActions {

    /**
     * Set to null by detachView.
     */
    public InvitationView view;
    public DataRepository dataManager;
    public List<LocalContact> contacts;
    public CompositeDisposable disposables;

    public InvitationPresenter(InvitationView view, List<LocalContact> contacts) {
        this.view = view;
        // The presenter registers itself with the view as it is built, so the view can call it
        // straight away.
        view.setPresenter(this);
        this.contacts = contacts;
        disposables=new CompositeDisposable();
        dataManager = DataRepository.getInstance();
    }

    //根据a~z拼音排序--文字
    public final void sortContacts(List<LocalContact> list) {
        // The Observable is built and subscribed at once; the sorting runs inside the emitter, on
        // the schedulers RxSchedulers.ioMain supplies, and the subscription is kept so detachView
        // can cancel it.
        Disposable disposable=Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> e) throws Exception {
                List<LocalContact> friendsAlpha = new ArrayList<>();
                ArrayList<LocalContact> other = new ArrayList<>();
                boolean isOther = false;
                // A null list gives an empty result instead of an exception.
                for (int i = 0; list != null && i < list.size(); i++) {
                    LocalContact beanContact = list.get(i);
                    // Contacts whose pinyin is empty are left out of the result entirely.
                    if (TextUtils.isEmpty(beanContact.pinyin)) {
                    } else {
                        char char1 = beanContact.firstPinyin.charAt(0);
                        // The ranges 65–90 and 97–122 are ASCII A–Z and a–z. For example, a
                        // firstPinyin of "Z" joins the sorted group, while "3" is relabelled "#"
                        // and goes to the other group.
                        if ((char1 >= 65 && char1 <= 90) || (char1 >= 97 && char1 <= 122)) {
                            friendsAlpha.add(beanContact);
                        } else {
                            beanContact.firstPinyin = "#";
                            other.add(beanContact);
                            isOther = true;
                        }
                    }
                }
                // The sort uses LocalContact's natural order, and the "#" group is then appended
                // after it, e.g. B, #, A becomes A, B, #.
                Collections.sort(friendsAlpha);//排序
                if (isOther)
                    friendsAlpha.addAll(other);
                other.clear();
                e.onNext(friendsAlpha);
            }
        }).compose(RxSchedulers.ioMain()).subscribe((mlist) -> {
            // Results are appended rather than replacing the list; loadContacts clears it
            // beforehand, so a reload does not duplicate entries.
            contacts.addAll(mlist);
            Logger.debug("InvitationPresenter", "end================" + mlist.size());
            view.showRegistData();
        });
        disposables.add(disposable);
    }

    @Override
    public void shareToWeChat(IWXAPI api, int scene) {
        // Fetches the share data first; the WeChat message is built only once it arrives.
        ResultCallback<ShareData> shareCallback = new ResultCallback<ShareData>() {
            @Override
            public void onResult(ShareData shareLink) {
                if (shareLink != null) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareLink.getLink();
                    WXMediaMessage msg = new WXMediaMessage(webpage);

                    // The title and description each fall back to the app name when the share data
                    // leaves them empty.
                    msg.title = TextUtils.isEmpty(shareLink.title) ? view.getContext().getString(R.string.app_name) : shareLink.title;
                    msg.description = TextUtils.isEmpty(shareLink.content) ? view.getContext().getString(R.string.app_name) : shareLink.content;
                    Bitmap thumb = BitmapFactory.decodeResource(view.getActivity().getResources(), R.mipmap.ic_launcher);
                    // The launcher icon is scaled to 120×120 before being turned into bytes for
                    // the message thumbnail.
                    Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    msg.thumbData = BitmapUtils.toBytes(scaledThumb);
                    //构造一个req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // The scene is passed through unchanged, so the caller picks the WeChat
                    // target, such as a chat or the timeline.
                    req.scene = scene;
                    api.sendReq(req);
                } else {
                    // A null ShareData shows an error message instead of sharing.
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        dataManager.getShareData(shareCallback);
        // The callback is itself a Disposable; adding it lets detachView cancel a share result
        // that is still pending.
        disposables.add(shareCallback);

    }

    /**
     * Listener given to every QQ share; its three handlers are empty, so the outcome of a QQ share
     * is not acted on.
     */
    public ShareUiListener uiListener = new ShareUiListener();

    public class ShareUiListener implements IUiListener {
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

    @Override
    public void loadData() {

    }

    @Override
    public void detachView() {
        // clear disposes every pending callback and subscription but leaves the container usable.
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadContacts() {
        // The shared list is emptied before the request, so the view never shows stale entries
        // alongside new ones.
        contacts.clear();
        ResultCallback<List<LocalContact>> haveFriendsCallback = new ResultCallback<List<LocalContact>>() {
            @Override
            public void onResult(List<LocalContact> localContacts) {
                Logger.debug("InvitationPresenter", localContacts.size() + "");
                // An empty result still triggers a redraw, so the cleared list is shown as empty.
                if (localContacts.isEmpty()) {
                    view.showRegistData();
                } else
                    sortContacts(localContacts);
            }
        };
        dataManager.getRegisteredContacts(haveFriendsCallback);
        disposables.add(haveFriendsCallback);
    }

    @Override
    public void shareToQQ(Tencent mTencent, int flag) {
        // Fetches the share data first; the QQ bundle is built only once it arrives.
        ResultCallback<ShareData> shareCallback = new ResultCallback<ShareData>() {
            @Override
            public void onResult(ShareData shareData) {
                if (shareData != null) {
                    Bundle bundle = new Bundle();
                    // The QQ share uses the default type. Its title is always the app name, its
                    // summary is the share title or else the app name, and the caller's flag goes
                    // in as the extra int.
                    bundle.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, view.getContext().getString(R.string.app_name));
                    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, TextUtils.isEmpty(shareData.title) ? view.getContext().getString(R.string.app_name) : shareData.title);
                    bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareData.getLink());
                    bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                    bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, flag);
                    mTencent.shareToQQ(view.getActivity(), bundle, uiListener);
                } else {
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        dataManager.getShareData(shareCallback);
        disposables.add(shareCallback);
    }

    @Override
    public void addFriend(LocalContact contact) {
        // Sends a friend request using only the contact's account.
        ResultCallback<Boolean> addFriendCallback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                if(isSuccess) {
                    // On success the contact is removed from the shared list, matched by equals,
                    // and the view redraws; otherwise an error message is shown.
                    contacts.remove(contact);
                    view.showRegistData();
                }else
                    view.showMsg(R.string.error_focus);
            }
        };
        dataManager.addFriend(contact.account, addFriendCallback);
        disposables.add(addFriendCallback);
    }
}
