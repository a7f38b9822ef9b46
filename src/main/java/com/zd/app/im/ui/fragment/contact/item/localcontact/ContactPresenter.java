/*
 * Keeps the phone-contacts list in step with the device address book and the server. getData reads
 * the stored contacts. If none are stored, it asks for READ_CONTACTS, loads the device contacts,
 * shows them sorted, saves them as unregistered and, through ReloadCallback, uploads their
 * numbers. Otherwise it shows the stored list and runs syncContacts, which saves and uploads the
 * same way through FirstLoadCallback. The upload reply is turned into fan and non-fan contacts and
 * saved, and loadContacts then reloads, sorts and shows the stored list. Every callback and
 * subscription goes into one CompositeDisposable, which detachView disposes.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.im.utils.ContactData;
import com.zd.app.xsyimlibray.R;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.contact.model.ContactSections;
import app.module.core.im.data.contact.model.PhoneList;
import app.mvp.base.PermissionListener;
import app.util.PinyinHelper;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactPresenter implements ContactActions {

    public ContactView view;
    public List<LocalContact> contacts;
    public DataRepository dataManager;
    public CompositeDisposable disposables;

    public ContactPresenter(List<LocalContact> contacts, ContactView view) {
        this.view = view;
        view.setPresenter(this);
        this.contacts = contacts;
        dataManager = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * The view's Activity must be a BaseActivity, since it is cast to one to request the
     * permission and reach the loader manager.
     */
    public void requestContactPermission() {
        // 动态申请通讯录的权限
        ((BaseActivity) view.getActivity()).requestRuntimePermisssions(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionListener() {
            @Override
            public void onGranted() {
                // ContactData is the loader callback; its lambda receives the device contacts. It
                // is started with loader id 112, and syncContacts uses the same id, so initLoader
                // reuses an existing loader with that id rather than creating a new one.
                ContactData loader = new ContactData(list -> {
                    // The converted copy is sorted and shown right away, without waiting for the
                    // save to finish.
                    List<LocalContact> contacts = LocalContact.contact2LocalContact(list);
                    handleContacts(contacts);
                    // A second, minimal copy holding only phone, name and isRegister 0 is what
                    // gets stored.
                    List<LocalContact> contactList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ContactData.Contact c = list.get(i);
                        LocalContact contact = new LocalContact();
                        contact.phone = c.value;
                        contact.isRegister = 0;
                        contact.name = c.name;
                        contactList.add(contact);
                    }
                    // ReloadCallback uploads the raw device list once the save finishes, whether
                    // it succeeds or fails.
                    ReloadCallback callback = new ReloadCallback(ContactPresenter.this, list);
                    dataManager.saveLocalContacts(contactList, callback);
                    disposables.add(callback);
                });

                ((BaseActivity) view.getActivity()).getSupportLoaderManager().initLoader(112, new Bundle(), loader);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // The view is checked because the permission result can arrive after detachView.
                if (view != null)
                    view.showMsg(R.string.permission_deny);
            }
        });
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void detachView() {
        // dispose, unlike clear, leaves the container closed, so anything added to it afterwards
        // is disposed at once.
        if (disposables != null)
            disposables.dispose();
        this.view = null;
    }

    /**
     * 开始同步通讯录
     */
    public void syncContacts() {
        // 动态申请通讯录的权限
        ((BaseActivity) view.getActivity()).requestRuntimePermisssions(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionListener() {
            // Runs the same device-contact load as requestContactPermission but shows nothing
            // itself; the reload happens only after the upload and import.
            @Override
            public void onGranted() {
                ContactData loader = new ContactData(list -> {
                    LocalContact.contact2LocalContact(list);
                    List<LocalContact> contactList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ContactData.Contact c = list.get(i);
                        LocalContact contact = new LocalContact();
                        contact.phone = c.value;
                        contact.isRegister = 0;
                        contact.name = c.name;
                        contactList.add(contact);
                    }
                    // FirstLoadCallback uploads the device numbers whether the save succeeds or
                    // fails.
                    FirstLoadCallback callback = new FirstLoadCallback(ContactPresenter.this, list);
                    dataManager.saveLocalContacts(contactList, callback);
                    disposables.add(callback);
                });
                ((BaseActivity) view.getActivity()).getSupportLoaderManager().initLoader(112, new Bundle(), loader);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                if (view != null)
                    view.showMsg(R.string.permission_deny);
            }
        });
    }

    /**
     * 上传手机通讯录中手机号码
     */
    public final void uploadPhones(List<ContactData.Contact> list) {
        // Wraps the raw device contacts in a PhoneList for the upload; the server reply goes on to
        // importRegistered.
        PhoneList phoneList = new PhoneList(list);
        ResultCallback<ContactSections> uploadCallback = new ResultCallback<ContactSections>() {
            @Override
            public void onResult(ContactSections result) {
                importRegistered(result);
            }
        };
        dataManager.uploadPhones(phoneList, uploadCallback);
        disposables.add(uploadCallback);
    }

    /**
     * 导入已经注册的人
     */
    public final void importRegistered(ContactSections sections) {
        // Turns the upload reply into contacts and stores them, then reloads the list.
        List<LocalContact> rContacts = new ArrayList<>();
        // Non-fans are mapped with false and added first, then fans are mapped with true.
        rContacts.addAll(LocalContact.rContact2LocalContact(sections.notFans, false));
        rContacts.addAll(LocalContact.rContact2LocalContact(sections.fans, true));
        ResultCallback<Boolean> loadCallback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                // The list is reloaded whatever the save result.
                loadContacts();
            }
        };
        dataManager.saveLocalContacts(rContacts, loadCallback);
        disposables.add(loadCallback);
    }

    /**
     * 加载联系人
     */
    public final void loadContacts() {
        // Reads the stored contacts, sorts them and replaces the shared list with them.
        ResultCallback<List<LocalContact>> localContactCallback = new ResultCallback<List<LocalContact>>() {
            @Override
            public void onResult(List<LocalContact> result) {
                // An empty result leaves the current list and view untouched.
                if (result.size() != 0) {
                    sortContacts(result).subscribe(mlist -> {
                        contacts.clear();
                        contacts.addAll(mlist);
                        // The view is checked because the sort finishes asynchronously and may end
                        // after detachView.
                        if (view != null)
                            view.showData();
                    });
                }
            }
        };
        dataManager.getLocalContacts(localContactCallback);
        disposables.add(localContactCallback);
    }

    public final void handleContacts(List<LocalContact> list) {
        // Replaces the list contents rather than appending, then redraws.
        Disposable disposable = sortContacts(list).compose(RxSchedulers.ioMain()).subscribe(mlist -> {
            contacts.clear();
            contacts.addAll(mlist);
            view.showData();
        });
        disposables.add(disposable);
    }

    //根据a~z拼音排序--文字
    public final Observable<List<LocalContact>> sortContacts(List<LocalContact> localContacts) {
        // Returns a cold Observable: nothing runs until it is subscribed, and each subscription
        // sorts again. It also writes firstPinyin into the contacts it is given.
        Observable<List<LocalContact>> lFriendsAlpha = Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> e) throws Exception {
                List<LocalContact> friendsAlpha = new ArrayList<>();
                ArrayList<LocalContact> other = new ArrayList<>();
                ArrayList<LocalContact> releGroup = new ArrayList<>();
                boolean isOther = false;
                for (int i = 0; i < localContacts.size(); i++) {
                    LocalContact beanContact = localContacts.get(i);
                    // Null entries are skipped rather than failing the sort.
                    if (beanContact == null)
                        continue;
                    // A missing first letter is derived from the nickname, or from the name when
                    // the nickname is empty, through the pinyin helper.
                    if (TextUtils.isEmpty(beanContact.firstPinyin)) {
                        String nickName = TextUtils.isEmpty(beanContact.nickName) ? beanContact.name : beanContact.nickName;
                        String pinyin = PinyinHelper.toPinyin(nickName);
                        pinyin = PinyinHelper.getFirstLetter(pinyin);
                        beanContact.firstPinyin = pinyin;
                    }
                    // Registered contacts (isRegister 1) are labelled "*" and kept in input order,
                    // unsorted.
                    if (beanContact.isRegister == 1) {
                        beanContact.firstPinyin = "*";
                        releGroup.add(beanContact);
                    } else {
                        if (TextUtils.isEmpty(beanContact.firstPinyin)) {
                            // This contact is marked "#" and joins the "#" group.
                            beanContact.firstPinyin = "#";
                            other.add(beanContact);
                            isOther = true;
                        } else {
                            char char1 = beanContact.firstPinyin.charAt(0);
                            // Only an ASCII letter in A–Z or a–z counts as a letter group;
                            // anything else falls into "#".
                            if ((char1 >= 65 && char1 <= 90) || (char1 >= 97 && char1 <= 122)) {
                                friendsAlpha.add(beanContact);
                            } else {
                                beanContact.firstPinyin = "#";
                                other.add(beanContact);
                                isOther = true;
                            }
                        }
                    }
                }
                // The final order is the "*" group, then the sorted letters, then "#". For
                // example, [registered X, "b", "3", "a"] becomes [X, a, b, 3].
                Collections.sort(friendsAlpha);//排序
                if (isOther)
                    friendsAlpha.addAll(other);
                friendsAlpha.addAll(0, releGroup);
                other.clear();
                e.onNext(friendsAlpha);
            }
        }).compose(RxSchedulers.ioMain());
        return lFriendsAlpha;
    }

    /**
     * 发送短信
     */
    @Override
    public void sendSms(String phone) {
        // The SMS body is the share content, or empty when it is null, followed directly by the
        // share link with no separator. Any exception, including a null ShareData or no app to
        // handle the intent, is caught and only logged.
        ResultCallback callback = new ResultCallback<ShareData>() {
            @Override
            public void onResult(ShareData sharedata) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + phone));
                    String msg = (sharedata.content == null ? "" : sharedata.content);
                    msg += sharedata.getLink();
                    intent.putExtra("sms_body", msg);
                    view.getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        dataManager.getShareData(callback);
        disposables.add(callback);


    }

    /**
     * Entry point for loadData: an empty store leads to the permission and import path, and a
     * non-empty one shows the stored list and then syncs it.
     */
    public void getData() {
        ResultCallback<List<LocalContact>> localContactCallback = new ResultCallback<List<LocalContact>>() {
            @Override
            public void onResult(List<LocalContact> result) {
                if (result.size() == 0) {
                    requestContactPermission();
                } else {
                    disposables.add(sortContacts(result).subscribe(mlist -> {
                        contacts.clear();
                        contacts.addAll(mlist);
                        view.showData();
                        // The sync starts only after the stored list is on screen, and runs again
                        // each time the store was non-empty.
                        syncContacts();
                    }));
                }
            }
        };
        dataManager.getLocalContacts(localContactCallback);
        disposables.add(localContactCallback);
    }

    @Override
    public void addFriend(LocalContact contact) {
        // An empty account stops the request with a message while a view is attached.
        if (TextUtils.isEmpty(contact.account)) {
            if (view != null) {
                view.showMsg(R.string.err_local_contact_account);
                return;
            }
        }
        ResultCallback<Boolean> addFriendCallback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                // The same message is shown whatever isSuccess holds.
                view.showMsg(R.string.send_add_f);
            }
        };
        dataManager.addFriend(contact.account, addFriendCallback);
        disposables.add(addFriendCallback);
    }

}
