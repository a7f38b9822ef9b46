/*
 * Wallet transfer screen. initData loads the transfer settings through getData, and
 * notifyDataSetChanged fills the way spinner. A way selection runs changeWays, which rebuilds the
 * type (self/other) spinner and calls init, and init refreshes the amount hint and the fee
 * estimate. Tapping go runs checkInput, which builds mTransferInfo. The screen then either submits
 * at once or first asks for a pay password through PayPasswordChecker and showPwdAlert, and
 * request sends the transfer. The fields mNowSet, transfer_to, pass2 and mTransferInfo carry state
 * between these steps, so request depends on checkInput having run first.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.EventDispatcher;
import app.module.pay.PayPasswordChecker;
import app.ui.callback.IntHolder;
import app.network.api.WalletApi;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.PayPwdDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferAccounts extends BaseActivity implements View.OnClickListener {

	public TitleBarView titleBarView;
	public EditText beizhu;
	public TextView text;
	public Intent intent;
	public Spinner trans_way;
	public Spinner trans_type;
	public EditText new_userid;
	public LinearLayout ll_transferUser;
	public EditText number;
	public EditText tax_value;
	public String newUserid;
	public String remark;
	public TransferFeeBean.TransferInfo mTransferInfo;
	public LoadingDialog Progress;
	public WalletApi mRepository = WalletApi.getInstance();
	/**
	 * In a setting's tome/toyou flags "1" means that target is allowed. In target values "1" means
	 * to self and "2" means to another user.
	 */
	public String CAN_TRANSFOR_VALUE = "1";
	public String TRANSFOR_ME_VALUE = "1";
	public String TRANSFOR_YOU_VALUE = "2";

	/**
	 * Parallel to ways: entry i of the way spinner is mSets.get(i), built in the same loop order.
	 */
	public List<TransferFeeBean.TransferSet> mSets = new ArrayList<>();
	public List<String> ways = new ArrayList<>();
	/**
	 * Holds the names of mNowSet.transferUsers in the same order, so a type spinner position also
	 * indexes transferUsers.
	 */
	public List<String> types = new ArrayList<>();
	public ArrayAdapter<String> waysAdapter;
	public ArrayAdapter<String> typesAdapter;
	public String transfer_to; // 1-转给自己 2-转给他人
	public TransferFeeBean.TransferSet mNowSet; // 当前设置
	/**
	 * Raw pay password for the next request. It is an empty string when the setting needs none,
	 * and request encodes it before sending.
	 */
	public String pass2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_transferaccounts);
	}

	//初始化view信息
	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		beizhu = (EditText) findViewById(R.id.beizhu);
		text = (TextView) findViewById(butterknife.R.id.text);
		findViewById(R.id.go).setOnClickListener(this);
		trans_way = (Spinner) findViewById(R.id.trans_way);
		trans_type = (Spinner) findViewById(R.id.trans_type);
		ll_transferUser = (LinearLayout) findViewById(R.id.ll_transferUser);
		new_userid = (EditText) findViewById(R.id.new_userid);
		number = (EditText) findViewById(R.id.number);
		tax_value = (EditText) findViewById(R.id.tax_value);
		Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
	}

	//初始化相关数据
	@Override
	public void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

			@Override
			public void onRightClick() {
				//交易记录
				intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
				startActivity(intent);
			}

			@Override
			public void onLeftClick() {
				finish();
			}

		});
		beizhu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows how many remark characters remain out of 45. For example, 10 typed
				// characters show 35.
				text.setText(getString(R.string.app_string_433) + String.valueOf(45 - s.length())
					+ getString(R.string.app_string_434));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit of the amount, so the fee hint follows the typed value.
				computTax();
			}
		});

		trans_way.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				changeWays(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		trans_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				changeTyps(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Each adapter wraps the shared list itself. Clearing or refilling ways/types and then
		// calling notifyDataSetChanged updates the spinner.
		waysAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, ways);
		waysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trans_way.setAdapter(waysAdapter);

		typesAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, types);
		typesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trans_type.setAdapter(typesAdapter);

		// Runs last so both adapters exist before the response callback refills their lists.
		getData();
	}

	/**
	 * 选择转账方式
	 */
	private void changeWays(int position) {
		// The position comes from the way spinner, whose items were added from mSets in order, so
		// it picks the matching setting.
		mNowSet = mSets.get(position);
		if (mNowSet == null) return;
		List<TransferFeeBean.SpinnerItem> users = mNowSet.transferUsers;
		types.clear();
		if (users != null) {
			for (TransferFeeBean.SpinnerItem item : users) {
				types.add(item.name);
			}
		}
		typesAdapter.notifyDataSetChanged();
		// Refilling the type list resets the default target to its first entry, so transfer_to and
		// the recipient row are synced to it. A set without any target leaves the type list empty.
		if (users != null) {
			trans_type.setSelection(0);
			// getData only assigns a non-empty list to transferUsers, so a list built there always
			// has an entry at index 0.
			TransferFeeBean.SpinnerItem item = users.get(0);
			if (item.value.equals(TRANSFOR_ME_VALUE)) {
				ll_transferUser.setVisibility(View.GONE);
			}
			if (item.value.equals(TRANSFOR_YOU_VALUE)) {
				ll_transferUser.setVisibility(View.VISIBLE);
			}
			transfer_to = item.value;
		}
		init();
	}

	/**
	 * 选择转给自己还是转给他人
	 */
	private void changeTyps(int position) {
		if (mNowSet == null) return;
		// The position indexes transferUsers because changeTyps' spinner items were copied from
		// that list in the same order.
		TransferFeeBean.SpinnerItem item = mNowSet.transferUsers.get(position);
		if (item.value.equals(TRANSFOR_ME_VALUE)) {
			ll_transferUser.setVisibility(View.GONE);
		}
		if (item.value.equals(TRANSFOR_YOU_VALUE)) {
			ll_transferUser.setVisibility(View.VISIBLE);
		}
		transfer_to = item.value;
	}

	@Override
	public boolean isNeedLogin() {
		return true;
	}

	//按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go://转账
				if (checkInput()) {
					// A need_pwd of 0 submits with an empty password. Otherwise the checker
					// reports whether the user has a pay password, and the input dialog opens only
					// when it does.
					if (mNowSet != null&&mNowSet.need_pwd==0) {
						pass2="";
						request();
					}else{
						new PayPasswordChecker(TransferAccounts.this).check(
							new PayPasswordChecker.SecurityPwdListener() {
                                @Override
                                public void onResult(boolean hasPassword) {
                                    if (hasPassword) {
                                        showPwdAlert();
                                    }
                                }
                            }, true);
					}
				}
				break;
		}
	}

	/**
	 * 数据请求
	 */
	private void getData() {
		Progress.show();
		// The progress dialog is dismissed before anything else. A null result leaves the lists
		// untouched.
		mRepository.getTransferFeeInfo(result -> {
			Progress.dismiss();
			if (result != null) {
				if (result.isSuccess()) {
					mSets.clear();
					TransferFeeBean data = result.getData();
					if (data != null) {
						List<TransferFeeBean.TransferSet> sets = data.set;
						Map<String, String> balances = data.wallet;
						for (TransferFeeBean.TransferSet mSet : sets) {
							// Each setting's balance is looked up in the wallet map under its bank
							// key. The response-level need_pwd flag is copied onto every setting.
							mSet.balance = balances.get(mSet.bank);
							mSet.need_pwd=data.need_pwd;
							List<TransferFeeBean.SpinnerItem> users = new ArrayList<>();
							// Self comes before other in the target list. For example, tome "1"
							// with toyou "0" gives one "to me" entry with value "1", which keeps
							// the recipient row hidden.
							if (mSet.tome.equals(CAN_TRANSFOR_VALUE)) {
								TransferFeeBean.SpinnerItem user = new TransferFeeBean.SpinnerItem();
								user.name = getString(R.string.wallet_transfer_me);
								user.value = TRANSFOR_ME_VALUE;
								users.add(user);
							}
							if (mSet.toyou.equals(CAN_TRANSFOR_VALUE)) {
								TransferFeeBean.SpinnerItem user = new TransferFeeBean.SpinnerItem();
								user.name = getString(R.string.wallet_transfer_you);
								user.value = TRANSFOR_YOU_VALUE;
								users.add(user);
							}
							// With neither target allowed, transferUsers keeps whatever the
							// response held, and checkInput rejects the setting if that is null.
							if (users.size() > 0) {
								mSet.transferUsers = users;
							}
							mSets.add(mSet);
						}
						if (mSets.size() > 0) {
							// The spinners are rebuilt only when at least one setting arrived. An
							// empty set list leaves the previous spinner contents in place.
							notifyDataSetChanged();
						}
					}
				} else {
					showResult(result.getInfo());
				}
			}
		});
	}

	/**
	 * 初始化设置
	 */
	private void init() {
		if (mNowSet == null) return;
		String balance = mNowSet.balance;
		String bankName = mNowSet.bankName;
		// The amount hint comes from the current setting, and the fee is recomputed because the
		// rate and limits belong to that setting.
		number.setHint(mNowSet.hint_num);
		computTax();
	}

	/**
	 * 数据的适配
	 */
	private void notifyDataSetChanged() {
		if (mSets.size() > 0) {
			ways.clear();
			for (TransferFeeBean.TransferSet item : mSets) {
				ways.add(item.bankToBankName);
			}
			// Each reload restarts at the first setting and rebuilds its target list the same way
			// changeWays does.
			mNowSet = mSets.get(0);
			if (mNowSet == null) return;
			List<TransferFeeBean.SpinnerItem> users = mNowSet.transferUsers;
			types.clear();
			if (users != null) {
				for (TransferFeeBean.SpinnerItem item : users) {
					types.add(item.name);
				}
				TransferFeeBean.SpinnerItem item = mNowSet.transferUsers.get(0);
				if (item.value.equals(TRANSFOR_ME_VALUE)) {
					ll_transferUser.setVisibility(View.GONE);
				}
				if (item.value.equals(TRANSFOR_YOU_VALUE)) {
					ll_transferUser.setVisibility(View.VISIBLE);
				}
			}
			waysAdapter.notifyDataSetChanged();
			typesAdapter.notifyDataSetChanged();
			// Moves the way spinner to its first entry so that it matches mNowSet, which was just
			// reset to mSets.get(0).
			trans_way.setSelection(0, true);
		}

	}

	/**
	 * 显示支付密码
	 */
	private void showPwdAlert() {
		PayPwdDialog.create(TransferAccounts.this)
				.show(new PayPwdDialog.PwdInputListener() {
					@Override
					public void onInput(String pwd) {
						// An empty password shows an error and sends nothing.
						if (!TextUtils.isEmpty(pwd)) {
							pass2=pwd;
							request();
						} else {
							showResult(getString(R.string.pay_pwd_null));
						}
					}
				});
	}

	/**
	 * 转账请求
	 */
	private void request() {
		// Uses the mTransferInfo built by the last successful checkInput and attaches the encoded
		// form of pass2 to it.
		String encodePass = PasswordEncoder.encode(pass2);
		mTransferInfo.pass2 = encodePass;
		Progress.show();
		mRepository.confirmTransfer(mTransferInfo, result -> {
			Progress.dismiss();
			if (result != null) {
				if (result.isSuccess()) {
					// On success the settings are reloaded so balances refresh. An IntHolder(5)
					// event is posted to EventDispatcher listeners, and the record screen opens.
					getData();
					EventDispatcher.getInstance().post(new IntHolder(5));
					intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
					startActivity(intent);
				} else {
					showResult(result.getInfo());
				}
			}
		});
	}

	/**
	 * 转账输入合法性检验
	 *
	 * @return 输入是否合法
	 */
	private boolean checkInput() {
		// The checks run in a fixed order: setting, target, recipient, amount present, amount
		// numeric, step, balance, minimum, maximum. The first one that fails shows its message and
		// stops.
		if (mNowSet == null||TextUtils.isEmpty(mNowSet.id) || mNowSet.transferUsers == null) {
			showResult(getString(R.string.wallet_transfer_ch_error));
			return false;
		}
		// 选择转给自己还是转给他人
		if (TextUtils.isEmpty(transfer_to)) {
			showResult(getString(R.string.wallet_transfer_ch_type));
			return false;
		}
		String userId = new_userid.getText().toString();
		if (transfer_to.equals(TRANSFOR_YOU_VALUE) && TextUtils.isEmpty(userId)) {
			showResult(getString(R.string.wallet_transfer_ch_user));
			return false;
		}
		String amt = number.getText().toString();
		if (TextUtils.isEmpty(amt)) {
			showResult(getString(R.string.wallet_transfer_ch_num));
			return false;
		}
		BigDecimal amtBig;
		try {
			amtBig = new BigDecimal(amt);
		} catch (NumberFormatException e) {
			showResult(getString(R.string.wallet_transfer_ch_num));
			return false;
		}
		String intnum = mNowSet.intnum;
		BigDecimal intnumBig = new BigDecimal(intnum);
		// A positive intnum requires a whole multiple. With intnum 100, an amount of 250 leaves 50
		// and is rejected, while 300 passes. An intnum of 0 skips this check.
		if (intnumBig.compareTo(new BigDecimal(0))>0&&amtBig.divideAndRemainder(intnumBig)[1].compareTo(new BigDecimal(0)) != 0) {
			showResult(String.format(getString(R.string.wallet_transfer_ch_part), intnum));
			return false;
		}
		String minnum = mNowSet.minnum;
		String maxnum = mNowSet.maxnum;
		String balance = mNowSet.balance;
		// An amount above the balance is refused. For example, a balance of "80.00" rejects 100.
		if (!TextUtils.isEmpty(balance)&&amtBig.compareTo(new BigDecimal(balance)) > 0) {
			showResult(String.format(getString(R.string.wallet_transfer_limit), balance));
			return false;
		}
		if (!TextUtils.isEmpty(minnum)&&amtBig.compareTo(new BigDecimal(minnum)) < 0) {
			showResult(String.format(getString(R.string.wallet_transfer_ch_minnum), minnum));
			return false;
		}
		// The maximum applies only when it parses and is positive. A maxnum of "0" or a
		// non-numeric value means no upper limit.
		BigDecimal max=null;
		if (!TextUtils.isEmpty(maxnum)) {
			try {
				max=new BigDecimal(maxnum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(maxnum)&&max!=null&&max.compareTo(new BigDecimal(0))>0&&amtBig.compareTo(new BigDecimal(maxnum)) > 0) {
			showResult(String.format(getString(R.string.wallet_transfer_ch_maxnum), maxnum));
			return false;
		}
		String remark = beizhu.getText().toString();
		// A fresh request object is built only after every check passes, with the text fields
		// trimmed.
		mTransferInfo = new TransferFeeBean.TransferInfo();
		mTransferInfo.number = amt.trim();
		mTransferInfo.transfer_set = mNowSet.id;
		mTransferInfo.transfer_to = transfer_to.trim();
		mTransferInfo.new_userid = userId.trim();
		mTransferInfo.remark = remark.trim();
		return true;
	}

	/**
	 * 当前手续费（计算）
	 */
	private void computTax() {
		// The fee is amount × tax / 100, then raised to taxlow and capped at taxtop, each bound
		// applying only when it is positive. An unparseable input, such as a lone ".", is caught
		// and leaves the old hint.
		if (mNowSet == null) return;
		try {
			String amt = number.getText().toString();
			String tax = mNowSet.tax;
			String taxlow = mNowSet.taxlow;
			String taxtop = mNowSet.taxtop;
			BigDecimal value;
			if (TextUtils.isEmpty(amt)) {
				tax_value.setHint(mNowSet.hint_tax);
			} else {
				BigDecimal amtBig = new BigDecimal(amt);
				BigDecimal taxBig = new BigDecimal(tax);
				// Dividing by 100 always terminates, so this division without a scale has an exact
				// result. For example, 200 × 1.5 / 100 gives 3.0, and with taxlow "5" the hint
				// shows 5.
				value = amtBig.multiply(taxBig).divide(new BigDecimal(100));
				BigDecimal low = new BigDecimal(taxlow);
				BigDecimal top = new BigDecimal(taxtop);
				if (low.compareTo(new BigDecimal(0)) > 0 && value.compareTo(low) < 0) {
					value = low;
				}
				if (top.compareTo(new BigDecimal(0)) > 0 && value.compareTo(top) > 0) {
					value = top;
				}
				tax_value.setHint(String.format(getString(R.string.wallet_transfer_tax_val),value.toPlainString()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
}
