package e.r.a.p.f.b.d.c.contact;

import app.mvp.base.BasePresenter;

import com.zd.app.im.model.entity.LocalContact;

/**
 * Presenter actions for phone contacts: add a friend by account, or invite by SMS.
 */
public interface ContactActions extends BasePresenter {

    void addFriend(LocalContact contact);
    void sendSms(String phone);

}
