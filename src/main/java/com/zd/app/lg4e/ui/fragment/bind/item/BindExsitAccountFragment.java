/*
 * Links the Account passed in as the fragment parameter to an existing account entered by phone
 * and password. It shows the Account's avatar and nickname, validates the inputs in checkInput and
 * sends the resulting map through LoginPresenter.bindAccount. bindSuccess then logs in with the
 * same inputs, and lgSuccess posts an EventMessage of type 1, opens the main screen and closes
 * this activity.
 */
package com.zd.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.lg4e.entity.Account;
import com.zongdashangcheng.app.R;

import app.account.mvp.LoginPresenter;
import app.account.mvp.LoginView;
import app.account.mvp.LoginPresenterImpl;
import app.util.crypto.PasswordEncoder;
import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class BindExsitAccountFragment extends BaseFragment<LoginPresenter> implements LoginView {


	@BindView(R.id.bind_iv_avatar)
	public RoundImageView mBindIvAvatar;
	@BindView(R.id.bind_nick_name)
	public TextView mBindNickName;
	@BindView(R.id.input_pwd)
	public EditText mInputPwd;
	@BindView(R.id.bind_next)
	public Button mBindNext;
	@BindView(R.id.bind_phone)
	public EditText mBindPhone;
	public LoginPresenter mPresenter;
	public Account mInfo;

	@Override
	public void getBundleData(boolean ignoreLast) {
		super.getBundleData(true);
		if (mParamData instanceof Account) {
			mInfo = (Account) mParamData;
		}
	}

	@Override
	public void initEvents() {
		// mInfo must be non-null by now; it is only set in getBundleData when the parameter is an
		// Account.
		ImageLoader.loadUserAvatar(mActivity, mInfo.ico, mBindIvAvatar);
		mBindNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Map bindMap = checkInput();
				if (bindMap != null)
					mPresenter.bindAccount(bindMap);

			}
		});
	}

	@Override
	public void initViews() {
		// The created presenter is not stored here; mPresenter is only assigned in setPresenter.
		new LoginPresenterImpl(this);
		mBindNickName.setText(mInfo.nickName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind_exist, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void succeed(Object ret) {
		// 事件类型为 1 或 3 时关闭页面
		if (ret instanceof EventMessage) {
			int type = ((EventMessage) ret).type;
			if (1 == type || 3 == type) {
				mActivity.finish();
			}
		}
	}


	/**
	 * 校验输入
	 */
	private Map checkInput() {
		String pwd = mInputPwd.getText().toString().trim();
		String phone = mBindPhone.getText().toString().trim();
		// Phone is checked before password, so with both empty only the phone error shows; input
		// is trimmed, so whitespace-only text counts as empty.
		if (TextUtils.isEmpty(phone)) {
			showMsg(R.string.user_patter_error);
			return null;
		} else if (TextUtils.isEmpty(pwd)) {
			showMsg(R.string.user_pwd_error);
			return null;
		} else {
			Map paramsMap = new HashMap();
            // The password goes in encoded, and the other values are copied from mInfo, with
            // iscreate fixed at "0".
            paramsMap.put("iscreate","0");
            paramsMap.put("type",mInfo.type);
            paramsMap.put("openid",mInfo.openid);
            paramsMap.put("name",phone);
            paramsMap.put("pass",PasswordEncoder.encode(pwd));
            paramsMap.put("nickname",mInfo.nickName);
            paramsMap.put("logo",mInfo.ico);
            paramsMap.put("sex",mInfo.gender);
            paramsMap.put("unionid",mInfo.unionid);
			return paramsMap;
		}
	}

	@Override
	public void bindSuccess() {
		// Reads both fields again at callback time and passes the plain trimmed password to login,
		// not the encoded form used for binding.
		String name = mBindPhone.getText().toString().trim();
		String pwd = mInputPwd.getText().toString().trim();
		mPresenter.login(name, pwd);
	}

	@Override
	public void setPresenter(LoginPresenter presenter) {
		this.mPresenter = presenter;
	}


	@Override
	public void lgSuccess() {
		// Type 1 is one of the values that succeed treats as a reason to close the page.
		EventBus.getInstance().post(new EventMessage(1));
		mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
		mActivity.finish();
	}
}
