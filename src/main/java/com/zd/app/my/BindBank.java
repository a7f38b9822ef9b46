/*
 * Shows the user's bank cards once real-name approval is complete, and otherwise shows an approval
 * panel. Start-up requests user info, and its reply fills a missing account name and then, by
 * approval state, either loads the card list or fills the panel. Set-default and delete requests
 * go through the view model. Their replies come back through one LiveData observer keyed by
 * message and update the local data list at the index in result.type before the adapter is
 * refreshed. The title bar's right text toggles the adapter's edit mode, and the list footer opens
 * the add-card screen.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.ActivityRouter;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.wallet.viewmodel.BankViewModel;
import com.zd.app.pojo.BankCard;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.AccountManager;
import app.core.base.module.model.response.ApiResponse;
import app.shop.ui.ToastUtils;
import lib.core.app.ui.adapter.BankCardAdapter;
import app.shared.core.widget.callback.ItemActionListener;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */
 public class BindBank extends BaseActivity<BankViewModel> implements View.OnClickListener{
    public Intent intent;
    public BankCardAdapter adapter;
    public ListView listview;
    public TitleBarView titleBarView;
    /**
     * True while not editing; the next right-click passes this value to Edit, which then flips it.
     */
    public boolean isedit = true;
    public View ll_authen;
    public Button approveBtn;
    public TextView approve_suggest, approve_detail;
    public LoadingDialog Progress;
    /**
     * Backing list shared with adapter; it is changed in place so the adapter keeps the same
     * reference.
     */
    public List<BankCard.Card> data = new ArrayList<>();

    public View footview;

    /**
     * Compared with the user's approve_user value; any other value matches no case, so neither the
     * panel nor the list is shown.
     */
    public final int APPROVE_STATE_NO = -1;
    public final int APPROVE_STATE_ING = 0;
    public final int APPROVE_STATE_OVER = 1;
    public final int APPROVE_STATE_FAIL = 2;
    private void Clean() {
        // Every card is reset to "0" so that only the one marked afterwards is the default.
        int length = data.size();
        for (int i = 0; i < length; i++) {
            data.get(i).setIs_default("0");
        }
    }
    private void Edit(boolean isEdit) {
        // From a right-click the argument is the field itself. Example: with isedit true the text
        // becomes bank_complete, the adapter turns editable and isedit becomes false; the next
        // click shows bank_edit, turns editing off and sets isedit back to true.
        if (isEdit) {
            titleBarView.setRightText(getString(R.string.bank_complete));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_titlebar_right_color));
            adapter.setEditable(isedit);
            isedit = false;
        } else {
            titleBarView.setRightText(getString(R.string.bank_edit));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
            adapter.setEditable(isedit);
            isedit = true;
        }
    }

    /**
     * 未认证
     */
    private void noApprove() {
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_no));
        approve_detail.setText(getString(R.string.user_approve_suggest_no_d));
        // The button stays enabled so the user can start approval.
        approveBtn.setEnabled(true);
    }

    /**
     * 认证已完成，显示银行卡列表
     */
    private void approved() {
        titleBarView.setRightText(getString(R.string.bank_edit));
        listview.setVisibility(View.VISIBLE);
        // Card loading starts only here, once approval is confirmed, and on a holder value of 1 in
        // succeed.
        getBankInfo();
    }

    /**
     * 认证未通过
     */
    private void objApprove() {
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_obj));
        approve_detail.setText(getString(R.string.user_approve_suggest_obj_d));
        approveBtn.setEnabled(true);
    }

    /**
     * 认证进行中
     */
    private void approvIng() {
        ll_authen.setVisibility(View.VISIBLE);
        approve_suggest.setText(getString(R.string.user_approve_suggest_ing));
        approve_detail.setText(getString(R.string.user_approve_suggest_ing_d));
        // While approval is pending the button is disabled, unlike in the not-approved and failed
        // states.
        approveBtn.setEnabled(false);
    }

    private void del(final String id, final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.card_del_dialog_msg));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The dialog closes first, and the request carries both the card id and its list
                // position.
                dialog.dismiss();
                delCard(id, position);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delCard(String id, int position) {
        getViewModel().delBankCard(id, position, true);
    }

    private void getBankInfo() {
        getViewModel().getBankCardList(true);
    }

    private void getData() {
        getViewModel().getUserInfo(true);
    }

    private void hideProgress() {
        if (Progress != null) {
            Progress.dismiss();
        }
    }

    private void setDefault(String id, int position) {
        getViewModel().setDefaultBankCard(id, position, true);
    }

    private void showProgress() {
        // The isShowing check avoids a second show on a dialog that is already open.
        if (Progress != null && !Progress.isShowing()) {
            Progress.show();
        }
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().getData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse result) {
                // Code 1 is success; otherwise result.url is shown as the toast text.
                if (result.code == 1) {

                    switch (result.message) {
                        case "getBankCardList":
                            BankCard datas = (BankCard) result.data;
                            List<BankCard.Card> cards = datas.getList();
                            // A null or empty list clears the cards shown.
                            data.clear();
                            if (cards != null) {
                                data.addAll(cards);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case "getUserInfo":
                            UserInfo userInfo = (UserInfo) result.data;
                            String truename = userInfo.getTruename();
                            Account account = AccountManager.getInstance().getAccount();
                            if (account != null) {
                                // The cached account name is filled from truename only when it is
                                // empty, so an existing name is never overwritten.
                                if (TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(truename)) {
                                    account.setName(truename);
                                }
                            }
                            // The approval state decides the screen: approved loads the cards, and
                            // the other states show the panel with matching texts.
                            switch (userInfo.getApprove_user()) {
                                case APPROVE_STATE_OVER:
                                    approved();
                                    break;
                                case APPROVE_STATE_NO:
                                    noApprove();
                                    break;
                                case APPROVE_STATE_ING:
                                    approvIng();
                                    break;
                                case APPROVE_STATE_FAIL:
                                    objApprove();
                                    break;
                            }
                            break;
                        case "setDefaultBankCard":
                            // All cards are cleared first, then the card at index result.type is
                            // marked "1"; with three cards and result.type 2, the flags become
                            // "0", "0", "1".
                            Clean();
                            data.get(result.type).setIs_default("1");
                            adapter.notifyDataSetChanged();
                            ToastUtils.show(R.string.caozuo_success);
                            break;
                        case "delBankCard":
                            data.remove(result.type);
                            adapter.notifyDataSetChanged();
                            // Once the last card is gone, Edit(false) puts the title back to its
                            // edit label.
                            if (data != null && data.size() == 0) {
                                Edit(false);
                            }
                            break;
                    }
                } else {
                    showToast(result.url);
                }
            }
        });
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
        // User info is requested first; the card list is loaded only after its reply shows
        // approval.
        getData();
        // The footer is added before setAdapter, which ListView required on older platform
        // versions.
        listview.addFooterView(footview);

        adapter = new BankCardAdapter(this, data);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onSetDefault(int position) {
                // The card id is taken from data at the tapped position and sent together with
                // that position.
                setDefault(data.get(position).getId(), position);
            }

            @Override
            public void onDelete(int position) {
                del(data.get(position).getId(), position);
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, itemView, position, id) -> {
            // The guard skips the footer row, whose position equals data.size(). With three cards,
            // rows 0 to 2 open a card and row 3, the footer, returns here; its own button has a
            // separate listener.
            if (data == null || data.size() == 0 || position >= data.size()) {
                return;
            }

            intent = new Intent(BindBank.this, AddBankCard.class);
            Bundle bundle = new Bundle();
            // The tapped card is passed under "card", while the footer button opens AddBankCard
            // with no extras.
            bundle.putParcelable("card", data.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bindbank2;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);

        listview = (ListView) findViewById(R.id.listview);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        approve_suggest = findViewById(R.id.approve_suggest);
        approve_detail = findViewById(R.id.approve_detail);
        approveBtn = (Button) findViewById(R.id.shimingrenzheng);
        approveBtn.setOnClickListener(this);
        ll_authen = findViewById(R.id.ll_authen);
        // Inflated without a parent; it is attached as the list footer in initData.
        footview = LayoutInflater.from(this).inflate(R.layout.bindbank_foot, null);
        footview.findViewById(R.id.bankcard).setOnClickListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Passing the field makes the right text act as a toggle, as traced in Edit.
                Edit(isedit);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard:
                intent = new Intent(this, AddBankCard.class);
                startActivity(intent);
                break;
            case R.id.shimingrenzheng://跳转到实名认证
                ActivityRouter.startActivity(this, "com.zd.app.my.authentication.AuthenticationMVVM");
                break;
        }

    }

    @Override
    public void succeed(Object object) {
        // A holder value of 1 reloads the card list, and 4 reloads user info and with it the
        // approval state; other values do nothing.
        if (object instanceof IntHolder) {
            if(((IntHolder)object).value == 1) {
                getBankInfo();
            }

            if(((IntHolder)object).value == 4) {
                getData();
            }
        }
    }
}
