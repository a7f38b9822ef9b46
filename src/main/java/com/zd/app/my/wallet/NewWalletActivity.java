/*
 * Shows the user's wallet screen: the first wallet becomes an animated headline balance and the
 * remaining wallets fill a grid, with shortcuts to recharge, transfer, withdrawal, bank binding,
 * pay-password reset, remittance and e-voucher pages. NewWalletViewModel does the network work:
 * initEvent registers the LiveData observers before getData asks for wallet data, so each result
 * reaches the observer that redraws the screen. Pull-to-refresh, every resume after the first and
 * an IntHolder event with value 5 all call getData again. Transfer and withdrawal pass through an
 * identity-approval check whose result is cached in approveState and drives showAuthenDialog.
 */
package com.zd.app.my.wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.ActivityRouter;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.BindBank;
import com.zd.app.my.Recharge;
import com.zd.app.my.TransferAccounts;
import com.zd.app.my.Web;
import com.zd.app.my.Withdrawals;
import com.zd.app.my.adapter.WalletAdapterNew;
import com.zd.app.my.adapter.WalletThreeAdapter;
import com.zd.app.my.reset_paw.ResetPayPwdActivity;
import com.zd.app.my.wallet.walletdetail.WalletDetailActivity;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.XsyConfigBean;
import com.zd.app.ui.view.CountView;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableScrollView;
import com.zongdashangcheng.app.R;

import app.util.AppUtils;
import app.core.net.ApiConfig;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 钱包
 */

public class NewWalletActivity extends BaseActivity<NewWalletViewModel> {

    @BindView(R.id.zhuanzhang)
    public TextView zhuanzhang;
    @BindView(R.id.dianzitihuoquan)
    public RelativeLayout dianzitihuoquan;

    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.tv_title)
    public TextView title;

    @BindView(R.id.yue)
    public CountView yue;

    @BindView(R.id.yue_name)
    public TextView yueName;

    @BindView(R.id.wallet_conf)
    public NoScrollGridView mGridView;

    @BindView(R.id.wallet_item_one)
    public CountView walletItemOne;

    @BindView(R.id.wallet_item_one_title)
    public TextView walletItemOneTitle;

    @BindView(R.id.wallet_num_3)
    public NoScrollGridView walletNum3;

    @BindView(R.id.wallet_num_4)
    public LinearLayout walletNum4;
    @BindView(R.id.wallet_num_4_yue1)
    public TextView walletNum4Yue1;
    @BindView(R.id.wallet_num_4_yue2)
    public TextView walletNum4Yue2;
    @BindView(R.id.wallet_num_4_yue3)
    public TextView walletNum4Yue3;
    @BindView(R.id.wallet_num_4_yue_xiaoshu1)
    public TextView walletNum4YueXiaoshu1;
    @BindView(R.id.wallet_num_4_yue_xiaoshu2)
    public TextView walletNum4YueXiaoshu2;
    @BindView(R.id.wallet_num_4_yue_xiaoshu3)
    public TextView walletNum4YueXiaoshu3;
    @BindView(R.id.wallet_num_4_walletname1)
    public TextView walletNum4Walletname1;
    @BindView(R.id.wallet_num_4_walletname2)
    public TextView walletNum4Walletname2;
    @BindView(R.id.wallet_num_4_walletname3)
    public TextView walletNum4Walletname3;
    @BindView(R.id.wallet_num_4_walletlogo1)
    public ImageView walletNum4Walletlogo1;
    @BindView(R.id.wallet_num_4_walletlogo2)
    public ImageView walletNum4Walletlogo2;
    @BindView(R.id.wallet_num_4_walletlogo3)
    public ImageView walletNum4Walletlogo3;

    @BindView(R.id.wallet_num_4_wallet_lin)
    public LinearLayout walletNum4WalletLin;
    @BindView(R.id.wallet_num_4_wallet_lin2)
    public LinearLayout walletNum4WalletLin2;
    @BindView(R.id.wallet_num_4_wallet_lin3)
    public LinearLayout walletNum4WalletLin3;
    @BindView(R.id.lYuE)
    public LinearLayout lYuE;
    @BindView(R.id.title_bar)
    public RelativeLayout titleBar;
    @BindView(R.id.top_view)
    public LinearLayout topView;
    @BindView(R.id.scroll_view)
    public PullableScrollView scrollView;

    /**
     * Approval states as returned by UserInfo.getApprove_user(); showAuthenDialog switches on the
     * same values written as literals -1, 0 and 2.
     */
    public final int APPROVE_STATE_NO = -1;  //  没有认证过
    public final int APPROVE_STATE_ING = 0;  //  认证中
    public final int APPROVE_STATE_OVER = 1;  //  认证完成
    public final int APPROVE_STATE_FAIL = 2;  //  认证失败
    /**
     * Starts as "not approved" so the first transfer or withdrawal always queries the server; once
     * an observer stores APPROVE_STATE_OVER, later transfer clicks skip the query.
     */
    public int approveState = APPROVE_STATE_NO;

    public WalletInfo info;
    /**
     * Headline balance string taken from the first wallet; the CountView end listener writes it
     * back as the final text after the number animation.
     */
    public String money;
    /**
     * Holds every wallet except the first after each load; both adapters are built on this same
     * list, and all grid and fixed-slot click handlers index into it.
     */
    public ArrayList<WalletInfo.Wallet> mItems = new ArrayList<>();

    public String KEY_MONEY = "money";
    public WalletAdapterNew mWalletAdapter;
    public WalletThreeAdapter mWalletAdapter2 ;
    /**
     * Lets onResume skip its fetch the first time, since initData has already requested the data.
     */
    public boolean isFirst = true;

    /**
     * Shared by every navigation path; each click builds a new Intent into it before
     * startActivity.
     */
    public Intent intent;

    @BindView(R.id.refresh_views)
    public PullToRefreshLayout refreshViews;

    @Override
    public void initData() {
        super.initData();
        // The order matters: initEvent registers the wallet observer before getData fires the
        // request.
        addSubscription(subscribeEvents());
        initEvent();
        getData();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_new;
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // API 22 以外设置沉浸式状态栏，并为标题栏留出状态栏高度
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setImmersiveStatusBar(this);
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        mWalletAdapter = new WalletAdapterNew(this ,mItems);
        mWalletAdapter2=new WalletThreeAdapter(this ,mItems);
        walletNum3.setAdapter(mWalletAdapter2);

        mGridView.setAdapter(mWalletAdapter);
        // When the count-up finishes, the exact balance string replaces the animated float text,
        // so decimals such as "12.50" keep their original formatting; the null check covers the
        // view being gone.
        yue.setOnEnd(new CountView.OnEndListener() {
            @Override
            public void onEnd() {
                if (yue != null) {
                    yue.setText(money);
                }
            }
        });
        // Only pull-down refresh is used, so onLoadMore stays empty.
        refreshViews.disableLoadMore();
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    public void succeed(Object data) {
        // Event codes handled here: 5 reloads the wallet data and 4 refreshes the cached approval
        // state; any other value or payload type is ignored.
        if (data instanceof IntHolder) {
            IntHolder y = (IntHolder) data;
            if (y.value == 5)
                getData();
            if (y.value == 4) {
                checkApprove();
            }
        }
    }

    private void getData() {
        getViewModel().getWalletInfo(new TreeMap<>());
    }

    private void checkApprove() {
        // A cached approval ends the check; otherwise the user-info result is observed first and
        // then requested, and the observer only stores the state without opening any screen.
        if (approveState == APPROVE_STATE_OVER)
            return;
        getViewModel().observe(getViewModel().getUserInfoResult, observer);
        getViewModel().getUserInfo();
    }

    private void checkApproveZhuangzhang() {
        // With a cached approval the transfer screen opens at once; otherwise observerZhuanzhang
        // decides once the fresh user info arrives.
        if (approveState == APPROVE_STATE_OVER) {
            intent = new Intent(this, TransferAccounts.class);
            startActivity(intent);
            return;
        }
        getViewModel().observe(getViewModel().getUserInfoResultForZhuanzhang, observerZhuanzhang);
        getViewModel().getUserInfoForZhuanzhang();
    }

    private void checkApproveTixian() {
        // When approval is already cached this returns without a request and without opening the
        // withdrawal screen; otherwise observerTixian handles the answer.
        if (approveState == APPROVE_STATE_OVER)
            return;
        getViewModel().observe(getViewModel().getUserInfoResultForTixian, observerTixian);
        getViewModel().getUserInfoForTixian();
    }

    /**
     * Stores the fetched approval state and then either opens the transfer screen (state 1) or
     * explains the missing approval through showAuthenDialog.
     */
    public Observer<UserInfo> observerZhuanzhang = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo info) {
            approveState = info.getApprove_user();
            if (approveState == APPROVE_STATE_OVER) {
                intent = new Intent(NewWalletActivity.this, TransferAccounts.class);
                startActivity(intent);
            } else {
                showAuthenDialog(approveState);
            }
        }
    };
    public Observer<UserInfo> observer = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo info) {
            approveState = info.getApprove_user();
        }
    };
    public Observer<UserInfo> observerTixian = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo info) {
            approveState = info.getApprove_user();
            if (approveState == APPROVE_STATE_OVER) {
                intent = new Intent(NewWalletActivity.this, Withdrawals.class);
                startActivity(intent);
            } else {
                showAuthenDialog(approveState);
            }
        }
    };

    /**
     * Chooses the dialog text by state: -1 (never approved) and 2 (rejected) get a message plus a
     * custom confirm label, 0 (in review) gets only a message with the dialog's default button,
     * and any other value leaves the message null.
     */
    private void showAuthenDialog(int approveState) {
        String message = null;
        String surebtn = null;
        switch (approveState) {
            case -1:
                message = getString(R.string.user_approve_suggest_no_all);
                surebtn = getString(R.string.user_approve_suggest_yes);
                break;
            case 0:
                message = getString(R.string.user_approve_suggest_ing_all);
                break;
            case 2:
                message = getString(R.string.user_approve_suggest_obj_all);
                surebtn = getString(R.string.user_approve_suggest_yes);
                break;
            default:
                break;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, message);
        if (!TextUtils.isEmpty(surebtn))
            dialog.setConfirmText(surebtn);
        // Copies the state into a local the anonymous listener can capture; confirming only opens
        // the authentication screen for states -1 and 2, and both buttons close the dialog.
        int finalApproveState = approveState;
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (finalApproveState == -1 || finalApproveState == 2) {
                    ActivityRouter.startActivity(NewWalletActivity.this,"com.zd.app.my.authentication.AuthenticationMVVM");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        Log.i("DEV+++", getString(R.string.app_3_7_string_26));
        dialog.show();
    }

    /**
     * Routes the action rows: recharge, pay-password reset and bank binding open screens directly,
     * transfer goes through the approval check, and remittance, e-voucher and receipt code open
     * web or routed pages.
     */
    @OnClick({R.id.zhanghuchongzhi, R.id.zhanghuzhuanzhang, R.id.huikuanguanli, R.id.bangdingyinhangka, R.id.gerenshoukuan,
            R.id.chongzhimima, R.id.dianzitihuoquan})
    public void onClick(View v) {
        if (v.getId() == R.id.zhanghuchongzhi) {
            intent = new Intent(this, Recharge.class);
            startActivity(intent);
        } else if (v.getId() == R.id.zhanghuzhuanzhang) {
            checkApproveZhuangzhang();
        } else if (v.getId() == R.id.huikuanguanli) {
            // Remittance opens the web page for adding a remittance with a second URL and title
            // for the remittance records list, both built on ApiConfig.baseUrl.
            Web.startWebActivity(this, ApiConfig.baseUrl + "wap/#/wallet/remittance/add", getString(R.string.huikuangguanli)
                    , ApiConfig.baseUrl + "wap/#/wallet/remittance/lists", getString(R.string.huikuangguanlijilv), null);
        } else if (v.getId() == R.id.bangdingyinhangka) {
            intent = new Intent(this, BindBank.class);
            startActivity(intent);
        } else if (v.getId() == R.id.chongzhimima) {
            intent = new Intent(this, ResetPayPwdActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.dianzitihuoquan) {
            Web.startWebActivity(this, ApiConfig.baseUrl+"wap/#/ticket" , getString(R.string.dianzitihuoquan), null);

        } else if (v.getId() == R.id.gerenshoukuan) {
            ActivityRouter.startActivity(this,"com.zd.app.mall.ReceiptCodeActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initData's own request, so only later resumes (for example
        // returning from a recharge or transfer) reload the balances.
        if (!isFirst) {
            getData();
        }
        isFirst = false;
    }

    private void initEvent() {
        // Reads the app config JSON; the e-voucher row is shown only when elect_voucher equals 1
        // and hidden for any other value.
        int electVoucher = ApiConfig.getInstance().getGson().fromJson(AppUtils.getConfigJson(), XsyConfigBean.class).getElect_voucher();
        if (electVoucher==1){
            dianzitihuoquan.setVisibility(View.VISIBLE);
        }else {
            dianzitihuoquan.setVisibility(View.GONE);
        }
        getViewModel().observe(getViewModel().getWalletInfoResult, new Observer<WalletInfo>() {
            @Override
            public void onChanged(@Nullable WalletInfo data) {
                // Ends the pull-to-refresh animation on every result, including results that come
                // from a pull.
                refreshViews.refreshFinish(0);
                info = data;
                mItems.clear();
                // mItems is rebuilt from the response, so a reload replaces rather than appends
                // wallets; the list from info itself is left whole.
                mItems.addAll(info.getWallets());

                // The first wallet is the headline; its balance must parse as a float, because
                // Float.valueOf throws on null or non-numeric text. Example: wallets [A "12.50",
                // B, C] animate the headline to 12.5, label it with A's name and the yuan unit,
                // and leave mItems as [B, C].
                money = mItems.get(0).getBalance();

                yue.setNumber(Float.valueOf(money));
                yue.start();
                yueName.setText(mItems.get(0).getName() + "(" + getString(R.string.yuan) + ")");
                // Removing the headline wallet shifts every index: grid position 0 and the fixed
                // slots 0 to 2 now point to the second and later wallets.
                mItems.remove(0);
                showWallet();
            }
        });

        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            onWalletClick(mItems.get(position));
        });
        walletNum3.setOnItemClickListener((parent, view, position, id) -> {
            onWalletClick(mItems.get(position));
        });
        lYuE.setOnClickListener(view -> {
            // The headline row reads the unmodified response list, so index 0 there is still the
            // headline wallet removed from mItems.
            onWalletClick(info.getWallets().get(0));
        });
        // The fixed slots read mItems by position, so they only work when at least one, two or
        // three extra wallets exist.
        walletNum4WalletLin.setOnClickListener(view -> {
            onWalletClick(mItems.get(0));
        });
        walletNum4WalletLin2.setOnClickListener(view -> {
            onWalletClick(mItems.get(1));
        });
        walletNum4WalletLin3.setOnClickListener(view -> {
            onWalletClick(mItems.get(2));
        });
        walletItemOne.setOnClickListener(view -> {
            onWalletClick(mItems.get(0));
        });
        back.setOnClickListener(view -> {
            finish();
        });
        // The top-bar transfer button opens the transfer screen directly, without the approval
        // check used by the transfer row.
        zhuanzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NewWalletActivity.this, TransferAccounts.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Passes the wallet's field as "wallet_type", its name as "wallet_title" and its type as
     * "type" to the detail screen.
     */
    private void onWalletClick(WalletInfo.Wallet wallet) {
        intent = new Intent(this, WalletDetailActivity.class);
        intent.putExtra("wallet_type", wallet.getField());
        intent.putExtra("wallet_title", wallet.getName());
        intent.putExtra("type", wallet.getType());
        startActivity(intent);
    }

    private void showWallet() {
        // With no wallet besides the headline, the layouts keep their current visibility and the
        // grid is not refreshed.
        if (mItems == null || mItems.size() == 0)
            return;
        // Hides the single-item, three-item and four-item layouts so only the general grid remains
        // visible; it is set GONE and then VISIBLE, ending visible.
        walletItemOne.setVisibility(View.INVISIBLE);
        walletItemOneTitle.setVisibility(View.INVISIBLE);
        walletNum3.setVisibility(View.GONE);
        walletNum4.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
        // Only the main grid's adapter is told that mItems changed, because it is the only layout
        // left on screen.
        mWalletAdapter.notifyDataSetChanged();
    }
}
