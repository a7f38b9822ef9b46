/*
 * Runs a chat-environment diagnosis screen with five checks: network connectivity, stored login,
 * whether the two chat services are alive, the XMPP connection, and pings to the chat host and a
 * public site. Each check writes progress text into a log TextView and sets its own state field.
 * Three checks finish on the UI thread. The XMPP check waits on a connection listener and the ping
 * check runs on an RxJava io thread, and both post back to the UI thread. After each report,
 * onCheckOver walks the state fields in a fixed priority order and shows a single verdict dialog
 * once it can decide.
 */
package com.zd.app.im.ui.fragment.net_check;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.sevices.XsyChatService;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.ui.view.TitleBarView;
import com.zd.app.xsyimlibray.R;

import lib.core.app.AccountManager;
import app.util.AppUtils;
import lib.core.app.widget.dialog.LoadingDialog;
import app.common.core.ui.dialog.ConfirmDialog;
import app.lib.chat.ChatStateListener;
import imsdk.ImClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;

public class NetStateCheckFragment extends BaseFragment {

    public ConfirmDialog mMyAlertDialog;
    public LoadingDialog mMyProgressDialog;
    public TextView mState;
    public TextView mReConnectState;
    public TitleBarView mTitleBarView;
    /**
     * Gates the loading dialog: starts true so nothing shows before the view exists, is cleared in
     * onCreateView and onResume, and is set again in onPause and onDestroyView.
     */
    public boolean isPause = true;
    /**
     * Holds the running ping job so a repeated check or onDestroy can dispose it.
     */
    public Disposable mDisposable;

    /**
     * Shared status codes for every check field below; each field starts at CHECKING, and
     * onCheckOver treats CHECKING as still waiting and returns without a verdict.
     */
    public final int CHECKING = 0x00;
    public final int CHECKING_SUCCESS = 0x1;
    public final int CHECKING_EXCEPTION = 0x02;
    public final int CHECKING_UNKOWN = 0x03;

    public int mNetCheckState = CHECKING;
    public int mLoginCheckState = CHECKING;
    public int mServiceRunningState = CHECKING;
    public int mXmppServiceState = CHECKING;
    public int mNetPingState = CHECKING;
    /**
     * Filled only by the ping job when the chat host ping fails, holding the message onCheckOver
     * shows in that case.
     */
    public String mNetPingError = "";
    public ConnectivityManager connManager;
    /**
     * 聊天重连广播
     */
    public BroadcastReceiver mChatConnecteStateBd = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "info" extra is shown; each broadcast adds one line, so the reconnect log
            // grows for as long as the receiver stays registered between initEvents and onDestroy.
            if (intent != null && intent.getAction().equals("chat.connect.state.changed")) {
                int state = intent.getIntExtra("state", 0);
                String info = intent.getStringExtra("info");
                mReConnectState.append("\n 重连状态：" + info);
            }
        }
    };

    /**
     * Runs after checkLoginUser; a missing login is only noted here, and the service state depends
     * solely on whether both XsyChatService and XMPPService are found among running services.
     */
    private void checkImServicesRunningState() {
        mState.append("\n\n\n");
        mState.append("聊天服务运行状态>>");
        Account account = AccountManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            mState.append("\n用户未登录或登录状态丢失 会影响服务启动");
        }
        boolean isChatServiceRunning = isServiceRunning(getActivity(), XsyChatService.class.getName());
        boolean isXmppServiceRunning = isServiceRunning(getActivity(), XMPPService.class.getName());
        if (!isChatServiceRunning) {
            mState.append("\nXsyChatService 服务已经死亡，建议重新登录");
        } else {
            mState.append("\nXsyChatService 服务正常运行中");
        }
        if (!isXmppServiceRunning) {
            mState.append("\nXMPPService 服务已经死亡，建议重新登录");
        } else {
            mState.append("\nXMPPService  服务正常运行中");
        }
        if (isChatServiceRunning && isXmppServiceRunning) {
            mServiceRunningState = CHECKING_SUCCESS;
        } else {
            mServiceRunningState = CHECKING_EXCEPTION;
        }
        // By now the network and login states are set, so this is the first onCheckOver call that
        // can get past the login gate.
        onCheckOver();
    }

    /**
     * Sets mLoginCheckState but does not call onCheckOver itself; the next check's call picks the
     * result up.
     */
    private void checkLoginUser() {
        mState.append("\n\n\n");
        mState.append("登录状态检测>>");
        Account account = AccountManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            mState.append("\n用户未登录或登录状态丢失");
            mLoginCheckState = CHECKING_EXCEPTION;
        } else {
            mState.append("\n当前登录用户：" + account.toShortString());
            mLoginCheckState = CHECKING_SUCCESS;
        }
    }

    /**
     * Results of checkPingResult; PING_ERROR covers empty output and output the statistics pattern
     * cannot match.
     */
    public final int PING_STATE_LOSS = 1;
    public final int PING_STATE_TIMEOUT = 2;
    public final int PING_STATE_SUCCESS = 3;
    public final int PING_ERROR = 4;
    public String BAIDU_WEBSITE = "www.baidu.com";

    public String APP_HOST = "https://app.example/".replace("https://", "");
    public String APP_CHAT_HOST = AppUtils.getChatHost();

    /**
     * Parses the summary of a Linux-style ping. Group 1 is packets transmitted, 2 received, 3 the
     * loss percentage (stored in totaltime) and 7 the average of the optional min/avg/max/mdev
     * block, each read with BigDecimal.intValue so "45.6" becomes 45. Example: "3 packets
     * transmitted, 3 received, 0% packet loss, time 2003ms rtt min/avg/max/mdev =
     * 40.1/45.6/50.2/3.1 ms" gives send 3, received 3, loss 0, avg 45, hence PING_STATE_SUCCESS;
     * with "1 received" it returns PING_STATE_LOSS.
     */
    private int checkPingResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return PING_ERROR;
        }
        int count = 0;
        int send = 0;
        int received = 0;
        int avg = 0;
        int totaltime = 0;
        // The pattern has no DOTALL flag, so it relies on pingIpAddress joining the output lines
        // without line breaks.
        Pattern linuxPattern = Pattern.compile(".*?ping statistics.*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+)%\\spacket\\sloss.*?time\\s(\\d+)ms(.*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms)?");
        Matcher matcher = linuxPattern.matcher(result);
        // If several summaries match, each later match overwrites the parsed values; a group that
        // fails to parse keeps its previous value.
        while (matcher.find()) {
            for (int i = 0; i < matcher.groupCount() + 1; i++) {
                try {
                    String gp = matcher.group(i);
                    if (i == 1) {
                        if (!TextUtils.isEmpty(gp)) {
                            send = new BigDecimal(gp).intValue();
                        }
                    }
                    if (i == 2) {
                        if (!TextUtils.isEmpty(gp)) {
                            received = new BigDecimal(gp).intValue();
                        }
                    }
                    if (i == 3) {
                        if (!TextUtils.isEmpty(gp)) {
                            totaltime = new BigDecimal(gp).intValue();
                        }
                    }
                    if (i == 7) {
                        if (!TextUtils.isEmpty(gp)) {
                            avg = new BigDecimal(gp).intValue();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            count++;
        }
        if (count > 0) {
            // Any loss fails the ping: zero replies, fewer replies than sent, or a nonzero loss
            // percentage. Only a loss-free run is then judged on its average, where over 1000 ms
            // counts as a timeout.
            if (received == 0 || received < send || totaltime > 0) {
                return PING_STATE_LOSS;
            } else {
                if (avg > 1000) {
                    return PING_STATE_TIMEOUT;
                }
                return PING_STATE_SUCCESS;
            }
        }
        return PING_ERROR;
    }

    /**
     * Both pings block for seconds, so they run on the io scheduler; any earlier job is disposed
     * first so two runs never overlap.
     */
    private void checkNetPingState() {
        mState.append("\n\n\n");
        mState.append(" 网络ping的结果检测>>");
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mDisposable = Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The chat host is pinged first; the public site ping only decides the wording of
                // the error, telling a broken local network apart from a chat server or route
                // problem.
                int result = checkPingResult(pingIpAddress(APP_CHAT_HOST));
                int lastResult = checkPingResult(pingIpAddress(BAIDU_WEBSITE));

                if (result == PING_STATE_LOSS || result == PING_STATE_TIMEOUT) {
                    mNetPingState = CHECKING_EXCEPTION;
                    if (lastResult == PING_STATE_LOSS || lastResult == PING_STATE_TIMEOUT) {
                        mNetPingError = "您的网络出问题了，请检查网络";
                    } else if (lastResult == PING_STATE_SUCCESS) {
                        mNetPingError = "聊天服务器或线路异常";
                    } else {
                        mNetPingError = "聊天服务器或线路异常";
                    }
                } else if (result == PING_STATE_SUCCESS) {
                    mNetPingState = CHECKING_SUCCESS;
                } else {
                    // An empty or unparseable chat host result (PING_ERROR) ends up as
                    // CHECKING_UNKOWN.
                    mNetPingState = CHECKING_UNKOWN;
                }
                // The fragment may have been detached while pinging, so the verdict is only posted
                // if it still has an activity and a log view.
                if (getActivity() != null && mState != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCheckOver();
                        }
                    });
                }

            }
        });

    }

    /**
     * Needs connManager from initViews. A missing or disconnected active network fails this check,
     * and the onCheckOver call below then shows the network dialog before any later check runs.
     */
    private void checkNetStatus() {
        mState.append("\n\n\n");
        mState.append(" 网络环境检测>>");
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mState.append("\n暂无网络连接");
            mNetCheckState = CHECKING_EXCEPTION;
        } else {
            mState.append("\n" + info.getTypeName() + ", " + info.getSubtypeName() + ", " + info.toString());
            mNetCheckState = CHECKING_SUCCESS;
        }
        onCheckOver();
    }

    /**
     * With no logged-in user this returns without setting mXmppServiceState; onCheckOver never
     * reaches that field then, because it stops at the failed login check first.
     */
    private void checkXmppServiceState() {
        mState.append("\n\n\n");
        mState.append("XmppService聊天服务运行状态>>");
        Account account = AccountManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            mState.append("\n用户未登录或登录状态丢失 会影响服务运行");
            return;
        }
        // The listener may be called for several state changes; each call sets the state and
        // reruns onCheckOver, which then updates the same dialog's message.
        ImClient.getInstance().connect(account.innerAccount, new ChatStateListener() {
            @Override
            public void onStateChanged(int state) {
                try {
                    if (state == ImClient.STATE_CONNECTED) {
                        // State is only changed and posted while the fragment still has an
                        // activity and a log view; the UI work itself goes through runOnUiThread.
                        if (getActivity() == null) {
                            return;
                        }
                        if (mState == null) {
                            return;
                        }
                        mXmppServiceState = CHECKING_SUCCESS;
                        getActivity().runOnUiThread(() -> {
                            mState.append("\n 聊天正常连接中");
                            onCheckOver();
                        });
                    } else {
                        // For any other state the Jaxmpp object is inspected directly: missing
                        // gives CHECKING_UNKOWN, connected still counts as success, and otherwise
                        // the state is CHECKING_EXCEPTION.
                        final Jaxmpp mJaxmpp = ImClient.getInstance().getJaxmpp();
                        if (getActivity() == null) {
                            return;
                        }
                        if (mState == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            if (mJaxmpp == null) {
                                mXmppServiceState = CHECKING_UNKOWN;
                                mState.append("\n聊天连接对象jampp ==null");
                            } else if (mJaxmpp.isConnected()) {
                                mXmppServiceState = CHECKING_SUCCESS;
                                mState.append("\n jaxmpp 聊天正常连接中");
                            } else {
                                mXmppServiceState = CHECKING_EXCEPTION;
                                mState.append("\n jaxmpp is no connected 聊天服务未连接状态....");
                            }
                            onCheckOver();
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTitleBarView.setText("聊天环境检测");
        mTitleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                mActivity.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Registered before startCheck so reconnect broadcasts arriving during the checks are
        // logged; unregistered in onDestroy.
        getActivity().registerReceiver(mChatConnecteStateBd, new IntentFilter("chat.connect.state.changed"));
        startCheck();
    }

    /**
     * Order matters: onCheckOver reads the states in the same sequence, and the synchronous checks
     * must set the network and login states before later onCheckOver calls can pass them.
     */
    private void startCheck() {
        showProgress();
        checkNetStatus();
        checkLoginUser();
        checkImServicesRunningState();
        checkXmppServiceState();
        checkNetPingState();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Needed by checkNetStatus and getActiveNetworkType, so this must be set before startCheck
        // runs.
        connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        mMyProgressDialog = new LoadingDialog(getActivity(), "聊天环境检测中");
    }


    /**
     * The dialog is built once and reused, so later calls only replace its message and the button
     * listeners set here serve every verdict. It cannot be cancelled, so the user must pick a
     * button: the positive one reveals the hidden log views, and the negative one closes the
     * activity.
     */
    private void showFinishAlertDialog(String msg, boolean isShowLog) {
        hideProgress();
        if (mMyAlertDialog == null) {
            mMyAlertDialog = new ConfirmDialog(getActivity(), msg);
            mMyAlertDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick() {
                    mMyAlertDialog.dismiss();
                    mState.setVisibility(View.VISIBLE);
                    mReConnectState.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNegativeClick() {
                    mMyAlertDialog.dismiss();
                    mActivity.finish();
                }
            });
            mMyAlertDialog.setPositiveText("确定");
            mMyAlertDialog.setNegativeText("查看日志");
            mMyAlertDialog.setCancelable(false);
            mMyAlertDialog.setCanceledOnTouchOutside(false);

        } else {
            mMyAlertDialog.setMessage(msg);
        }

        // hideCloseButton is only invoked for verdicts that pass false for isShowLog.
        if (!isShowLog) {
            mMyAlertDialog.hideCloseButton();
        }
        mMyAlertDialog.show();
    }

    /**
     * Priority order is network, login, service liveness, XMPP, then ping. Each gate returns while
     * its check is still CHECKING, and the first failing check decides the message. An XMPP
     * success or unknown ends here; only an XMPP exception falls through to the ping result, where
     * a ping exception shows mNetPingError or a default and any other ping result shows the
     * generic message.
     */
    public void onCheckOver() {
        if (mNetCheckState == CHECKING) {
            return;
        }
        if (mNetCheckState == CHECKING_EXCEPTION) {
            showFinishAlertDialog("您的网络连接出问题了，快去检查下吧", false);
            return;
        }
        if (mLoginCheckState == CHECKING) {
            return;
        }
        if (mLoginCheckState == CHECKING_EXCEPTION) {
            showFinishAlertDialog("不好意思，你的登录状态好像丢失了，请重新登录下吧", false);
            return;
        }
        if (mServiceRunningState == CHECKING) {
            return;
        }
        if (mServiceRunningState == CHECKING_EXCEPTION) {
            showFinishAlertDialog("啊，你的聊天服务好像停止运行了，请重新登录下吧", false);
            return;
        }
        if (mXmppServiceState == CHECKING) {
            return;
        }
        if (mXmppServiceState == CHECKING_SUCCESS) {
            showFinishAlertDialog("你的聊天运行正常", false);
            return;
        }
        if (mXmppServiceState == CHECKING_UNKOWN) {
            showFinishAlertDialog("您聊天运行异常，请重新登录下吧！", true);
            return;
        }

        if (mNetPingState == CHECKING) {
            return;
        }
        if (mNetPingState == CHECKING_EXCEPTION) {
            if (!TextUtils.isEmpty(mNetPingError)) {
                showFinishAlertDialog(mNetPingError, true);
            } else {
                showFinishAlertDialog("您网络不通或服务器异常！", true);
            }
        } else {
            showFinishAlertDialog("未知错误，快点联系管理员吧！", true);
        }
    }

    /**
     * Uses isPause so the dialog is not shown or hidden while the fragment is paused or its view
     * is gone.
     */
    private void showProgress() {
        if (mMyProgressDialog != null && !isPause) {
            mMyProgressDialog.show();
        }
    }

    private void hideProgress() {
        if (mMyProgressDialog != null && !isPause) {
            mMyProgressDialog.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both logs start invisible and are only revealed by the verdict dialog's positive button.
        View layout = inflater.inflate(R.layout.fragment_net_check, container, false);
        mState = (TextView) layout.findViewById(R.id.status);
        mReConnectState = (TextView) layout.findViewById(R.id.re_connect_status);
        mState.setVisibility(View.INVISIBLE);
        mReConnectState.setVisibility(View.INVISIBLE);
        mTitleBarView = (TitleBarView) layout.findViewById(R.id.title_bar);
        isPause = false;
        return layout;
    }

    /**
     * Returns -1 when there is no active network or it is not connected; otherwise returns the
     * ConnectivityManager type constant.
     */
    private int getActiveNetworkType() {
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null)
            return -1;
        if (!info.isConnected())
            return -1;
        return info.getType();
    }


    /**
     * Runs on the ping job's io thread, so every log update is posted to the UI thread. Returns
     * all output lines joined without separators, or an empty string when there is no network; on
     * IOException or InterruptedException it returns whatever output was gathered so far.
     */
    private String pingIpAddress(final String ipAddress) {
        String resultString = "";
        int avgTimeFlag = 20;
        final StringBuffer ipInfo = new StringBuffer();
        String avgTime = "";
        try {
            if (getActivity() != null && mState != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mState.append("\n ping " + ipAddress);
                    }
                });
            }
            if (getActiveNetworkType() == -1) {
                if (getActivity() != null && mState != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mState.append("\n ping " + ipAddress + " >>无网络连接");
                        }
                    });
                }
                return resultString;
            }
            //-c 是发包的次数  -w 是超时等待时间
            Process process = Runtime.getRuntime().exec("ping -c 3 -w 5 " + ipAddress);
            if (process == null) {
                process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 5 " + ipAddress);
            }
            if (process == null) {
                if (getActivity() != null && mState != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mState.append("\n ping fail:process is null");
                        }
                    });
                }
                return resultString;
            }
            // Waits for ping to exit before reading its output, which blocks this io thread for up
            // to the deadline given in the command.
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ipInfo.append(line);
                if (line.contains("avg")) {
                    // Takes the average from the rtt line: searching for "/" from index 20 skips
                    // the slashes in "min/avg/max/mdev". For "rtt min/avg/max/mdev =
                    // 40.1/45.6/50.2/3.1 ms" the search finds index 27, the next "." is at 30, and
                    // the substring is "45", the whole-millisecond average shown in the log.
                    int i = line.indexOf("/", avgTimeFlag);
                    int j = line.indexOf(".", i);
                    System.out.println("延迟:" + line.substring(i + 1, j));
                    avgTime = line.substring(i + 1, j);
                }
            }
            if (getActivity() != null && mState != null) {
                // Copied into an effectively final local so the posted Runnable can capture it.
                String finalAvgTime = avgTime;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mState.append("\n" + " ping " + ipAddress + " 延时：" + finalAvgTime + " >>" + ipInfo.toString());
                        Log.d("testPing", "" + ipInfo.toString());
                    }
                });
            }
        } catch (final IOException e) {
            e.printStackTrace();
            if (getActivity() != null && mState != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mState.append("\n ping " + ipAddress + " >>发生异常 " + e);
                    }
                });
            }
        } catch (final InterruptedException e) {
            e.printStackTrace();
            if (getActivity() != null && mState != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mState.append("\n ping " + ipAddress + " >>发生异常 " + e);
                    }
                });
            }
        }
        return ipInfo.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvents; the ping job is also disposed so it stops
        // posting to this fragment.
        getActivity().unregisterReceiver(mChatConnecteStateBd);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPause = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * 判断服务是否开启
     */
    private boolean isServiceRunning(Context context, String serviceName) {

        // Services are matched by fully qualified class name, so callers pass Class.getName(); an
        // empty or null name never matches.
        if (("").equals(serviceName) || serviceName == null) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole running-service list rather than a capped prefix.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
