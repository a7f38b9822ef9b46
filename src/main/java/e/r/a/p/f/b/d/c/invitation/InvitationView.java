package e.r.a.p.f.b.d.c.invitation;

import android.app.Activity;
import android.content.Context;

import app.mvp.base.MvpView;

/**
 * The presenter uses the context and activity for string resources and share calls.
 */
public interface InvitationView extends MvpView<InvitationActions> {

    /**
     * 展示数据
     */
    void showRegistData();

    Context getContext();

    Activity getActivity();
}
