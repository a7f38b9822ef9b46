/*
 * Shows the entry screen, whose two buttons move to the login or the register fragment by passing
 * that fragment's class name to targetFragment. It uses a placeholder presenter and does no view
 * setup. It closes the host activity when it receives an EventMessage of type 1 or 3.
 */
package com.zd.app.lg4e.ui.fragment.enter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.lg4e.ui.fragment.register.RegisterFragment;
import com.zongdashangcheng.app.R;

import app.mvp.base.MvpView;
import lib.core.app.im.event.EventMessage;
import app.mvp.stub.PlaceholderPresenter;

public class EnterFragment extends BaseFragment<PlaceholderPresenter> implements MvpView<PlaceholderPresenter> {

    @BindView(R.id.enter_login)
    public Button mEnterLogin;
    @BindView(R.id.enter_register)
    public Button mEnterRegister;

    public static final String TAG = "EnterFragment";

    /**
     * Returns the attached activity, or null when the fragment is not attached.
     */
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {
        mEnterLogin.setOnClickListener(v -> {
            targetFragment(LoginFragment.class.getName());
        });
        mEnterRegister.setOnClickListener(v -> {
            targetFragment(RegisterFragment.class.getName());
        });
    }

    @Override
    public void succeed(Object obj) {
        // Objects that are not an EventMessage are ignored; type 1 marks a successful login and,
        // like type 3, finishes the activity, while other types have no effect.
        if (!(obj instanceof EventMessage)) return;
        int type = ((EventMessage) obj).type;
        switch (type) {
            case 1://1登陆成功
            case 3:
                mActivity.finish();
                break;
        }
    }


}
