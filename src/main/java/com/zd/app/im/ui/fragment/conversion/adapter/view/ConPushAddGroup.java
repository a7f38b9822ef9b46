/*
 * Shows a pushed group-join approval notice and lets the user accept or refuse it. bindContent
 * parses the message body as a RobotNotice with the shared gson. Based on the status in its
 * extension data, it shows either the approve/refuse buttons or a result line. A button press sets
 * the status on the parsed notice and calls respondToInvite, which sends the decision through
 * chatManager. On a result it updates the row; for an accept it also adds the listed ids to the
 * group and sends a tip message. It then calls updateInviteStatus, which rewrites matching stored
 * copies of the notice with the new status and refreshes the adapter.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.RobotNotice;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import lib.core.app.AccountManager;
import app.im.callback.ResultCallback;
import app.im.api.ChatMessageSender;
import app.im.message.ImMessageSender;
import app.util.ImageLoader;
import app.chat.message.adapter.ConversationAdapter;
import app.util.Logger;
import imsdk.ImClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送的入群审批消息
 */
public class ConPushAddGroup extends BaseConRow {
    public RoundImageView avatar;
    public TextView titleText;//验证信息
    public TextView remarkText;//验证描述
    public TextView resultText;//处理结果
    public TextView agreeButton;//同意
    public TextView refuseButton;//拒绝
    public LinearLayout approvalLayout;
    /**
     * Its initializer runs only after the base constructor finishes, so the field is still null
     * inside inflateLayout and findViews.
     */
    public ChatMessageSender messageSender = new ImMessageSender();

    public ConPushAddGroup(Fragment fragment, XsyMessage message, int position,
                           ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void inflateLayout() {
        // Attaches the layout to this row itself, so findViewById on the row finds its children.
        inflater.inflate(R.layout.row_addgroup, this);
    }

    @Override
    public void findViews() {
        // Uses the same con_userhead id as the base headView, so both fields refer to the same
        // view object.
        avatar = (RoundImageView) findViewById(R.id.con_userhead);
        titleText = (TextView) findViewById(R.id.notice_title_1);
        remarkText = (TextView) findViewById(R.id.change_remarket);
        resultText = (TextView) findViewById(R.id.jieguo);
        approvalLayout = (LinearLayout) findViewById(R.id.shenpi);
        agreeButton = (TextView) findViewById(R.id.addgroup_tongyi);
        refuseButton = (TextView) findViewById(R.id.addgroup_jujue);
    }

    @Override
    public void bindContent() {
        final String text = message.getBody().getMessage();
        // Gson returns null for a null body, which leads to the branch below that hides both the
        // buttons and the result line.
        final RobotNotice notice = gson.fromJson(text, RobotNotice.class);

        if (notice != null) {
            ImageLoader.loadImage(context, notice.mIco, avatar);

            titleText.setText(notice.mUrlTitleType);

            remarkText.setText(notice.mTitle);
        }
        //根据状态设置是否已经同意或拒绝
        Logger.log("logN", text + (approvalLayout == null) + (resultText == null) + (notice == null || notice.mExts == null));
        if (notice != null) {
            if (notice.mExts != null) {
                // Trace: status 0 shows the buttons; status 1 shows the refused text; status 2, or
                // any other nonzero value, shows the agreed text.
                if (notice.mExts.getStatus() == 0) {//0 未处理
                    approvalLayout.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.GONE);
                } else {
                    resultText.setVisibility(View.VISIBLE);
                    approvalLayout.setVisibility(View.GONE);

                    if (notice.mExts.getStatus() == 1) {//1 拒绝 2 已同意
                        resultText.setText(AccountManager.getContext().getString(R.string.refused));
                    } else {
                        resultText.setText(AccountManager.getContext().getString(R.string.is_angreey));
                    }
                }
            } else {
                // With no extension data there is no decision to show, so neither buttons nor
                // result appear.
                approvalLayout.setVisibility(View.GONE);
                resultText.setVisibility(View.GONE);
            }
        } else {
            approvalLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        }

        Logger.log("logN", text);
        // Changes only the in-memory notice; updateInviteStatus later saves this status into
        // stored copies. Note that agree sets status 2 but sends action 1, and refuse sets status
        // 1 but sends action 0.
        agreeButton.setOnClickListener((v) -> {
            notice.mExts.setStatus(2);
            respondToInvite(notice, 1);
        });
        refuseButton.setOnClickListener((v) -> {
            notice.mExts.setStatus(1);
            respondToInvite(notice, 0);
        });
    }

    //回复邀请
    public final void respondToInvite(RobotNotice robotNotice, int action) {
        String mHoldOnText = fragment.getString(R.string.hold_on);
        // The fragment is cast to ConversionFragment for the callback, so this row must be hosted
        // by that fragment.
        chatManager.auditInvitate(robotNotice.mExts.getInvite_id(), action, new ResultCallback<ImGroup>((ConversionFragment) fragment, mHoldOnText) {

            @Override
            public void onResult(ImGroup imGroup) {
                approvalLayout.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                if (action == 1) {//2 已同意
                    resultText.setText(AccountManager.getContext().getString(R.string.is_angreey));
                    if (imGroup != null && imGroup.getGroupId() != null) {
                        Logger.log("logN", robotNotice.mExts.getUid_str());
                        // The uid string is a comma-separated id list; for example, "u1,u2"
                        // becomes two ids to add.
                        String[] ids = robotNotice.mExts.getUid_str().split(",");
                        if (ids != null && ids.length > 0) {
                            Logger.log("logN", "");
                            Chat chat = null;
                            // Adds the ids through the client's group manager. It then builds a
                            // Chat for the group only to get its bare JID for the tip message.
                            ImClient.getInstance().getGroupManager().addMembers(imGroup.getGroupId(), ids);
                            chat = new Chat(imGroup.getGroupId(), imGroup.getGroupName(), !TextUtils.isEmpty(imGroup.invitePeople) ? imGroup.invitePeople : "", 0, imGroup.mInviteId, imGroup.groupOwner);
                            // The tip text is the notice's nick string followed by the enter-group
                            // text.
                            String enterstring = robotNotice.mExts.getNick_str() + AccountManager.getContext().getString(R.string.art_enter_group);
                            messageSender.sendTipMessage(1, chat.getBareJid(), enterstring);
                        } else {
                            Logger.log("logN", "同意了222");
                        }
                    } else {
                        Logger.log("logN", "返回数据为空");
                    }
                } else {
                    resultText.setText(AccountManager.getContext().getString(R.string.refused));
                }

                // Runs for both accept and refuse, after the row is updated. It uses the status
                // set by the click handler, so stored copies match what the row shows.
                updateInviteStatus(robotNotice.mExts.getGroup_id(), robotNotice.mExts.getUid_str(), robotNotice.mAppLinkUrl, robotNotice.mExts.getStatus());

            }
        });
    }

    /**
     * Finds stored copies of this notice by group id, uid list and app link,
     * and saves the new status into them. The lookup runs off the main thread; the adapter is
     * refreshed on the main thread.
     */
    public final void updateInviteStatus(String groupId, String uidStr, String appLinkUrl, int status) {
        Log.d("ConPushType_1", "updateJieGuo()" + groupId + ", " + uidStr + ", " + appLinkUrl + ", " + status);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Scans the full old message list plus any tail of the latest list beyond the old
                // list's length. For example, with 10 old and 12 latest messages, it scans the 10
                // old ones plus latest items 10 and 11.
                List<XsyMessage> oldMsgList = adapter.getConversation().getMessageList();
                List<XsyMessage> newMsgList = adapter.getConversation().getLatestMessageList();
                if (oldMsgList == null || oldMsgList.size() == 0 || newMsgList == null || newMsgList.size() == 0) {
                    // When either list is empty, the emitter never calls onNext, so no refresh
                    // follows.
                    return;
                }
                List<XsyMessage> setMsgList = new ArrayList<>();
                setMsgList.addAll(oldMsgList);

                if (oldMsgList.size() < newMsgList.size()) {
                    setMsgList.addAll(newMsgList.subList(oldMsgList.size(), newMsgList.size()));
                }
                Log.d("ConPushType_1", "setMsgList = " + setMsgList.size());
                if (setMsgList.size() > 0) {
                    for (int i = 0; i < setMsgList.size(); i++) {
                        XsyMessage msg = setMsgList.get(i);
                        String text = msg.getBody().getBody();
                        // A quick substring test filters candidates before the costlier parse. A
                        // null appLinkUrl skips the link test here, but the exact check below then
                        // needs the parsed link to be null too, since TextUtils.equals treats two
                        // nulls as equal.
                        if (text != null && text.contains(groupId) && text.contains(uidStr) && (appLinkUrl == null || text.contains(appLinkUrl))) {
                            try {
                                RobotNotice notice = gson.fromJson(text, RobotNotice.class);
                                Log.d("ConPushType_1", "invitedId:" + notice.mExts.getInvite_id());
                                String g = notice.mExts.getGroup_id();
                                String u = notice.mExts.getUid_str();
                                String a = notice.mAppLinkUrl;
                                if (TextUtils.equals(g, groupId) && TextUtils.equals(u, uidStr) && TextUtils.equals(a, appLinkUrl)) {
                                    notice.mExts.setStatus(status);
                                    // Rewrites and saves the body, so later binds parse the new
                                    // status and show the result line instead of the buttons.
                                    msg.getBody().setBody(gson.toJson(notice));
                                    ImClient.getInstance().getMessageManager().saveMessage(msg);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> adapter.scheduleRefresh(), throwable -> {
                });
    }


    @Override
    public void onContentClick() {
    }

    @Override
    public void onSendSuccess() {
    }
}
