/*
 * Runs as a service that logs into the IM client, listens for its message, conversation, friend,
 * group and connection events, and turns them into local database writes, content-resolver change
 * notifications, event-bus posts and system notifications. startService packs the credentials into
 * an Intent. onStartCommand promotes the service to the foreground, reads the credentials and
 * calls login. A successful login registers the friend, group and connection listeners and starts
 * the chained friend, group and member sync. Incoming messages flow from messageListener through
 * processMessages to handleNewMessage, which returns a per-conversation Uri that processMessages
 * notifies. innerAccount is shared state that keys the local group, member, friend and setting
 * repositories, and forceLogout, guarded by lock and active, clears the stored token and stops the
 * service once per start.
 */
package com.zd.app.im.model.sevices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.im.model.entity.TencentSignBean;
import com.zd.app.im.pojo.DelXsyMsg;
import com.zd.app.im.pojo.EaseNotifier;
import com.zd.app.im.pojo.RefershGroupUser;
import com.zd.app.im.pojo.VoiceVideoCall;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.trtcvideo.TRTCMainActivity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import lib.core.app.AppEventBus;
import core.common.app.UserAccountManager;
import app.account.dao.AccountDaoImpl;
import app.account.dao.AccountStore;
import core.shared.app.im.AppContext;
import app.lib.core.im.ImLoginHelper;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.db.BlackUserRepository;
import core.common.app.im.data.local.FriendDbRepository;
import app.im.groupmember.GroupMemberRepository;
import app.im.group.ImGroupRepository;
import core.common.app.im.data.local.friend.FriendDbRepositoryImpl;
import app.im.group.db.ImGroupDbRepository;
import app.im.groupmember.db.GroupMemberDbRepository;
import core.common.app.im.data.local.request.FriendsApi;
import app.im.db.blacklist.BlackUserRepositoryImpl;
import app.im.api.FriendApi;
import app.im.api.GroupApi;
import app.im.api.ImDatabaseApi;
import app.fans.FansRepository;
import core.common.app.im.data.remote.group.GroupApiImpl;
import core.common.app.im.data.remote.setting.ImDatabaseApiImpl;
import app.im.settings.GroupLoadCallback;
import app.im.settings.ImSettingSwitches;
import app.lib.core.im.model.ErrorEvent;
import app.lib.core.im.model.ErrorMessage;
import lib.core.app.im.event.EventMessage;
import app.chat.contract.MessageUtils;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.NetworkUtils;
import core.common.app.util.NotificationHelper;
import app.util.RxSchedulers;
import core.common.chat.ConnectionListener;
import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;
import app.core.im.db.ConversationDao;
import core.common.chat.conversation.ConversationListener;
import core.common.chat.conversation.FriendListener;
import core.common.chat.conversation.MessageIdListener;
import core.common.chat.conversation.MessageListener;
import core.common.chat.group.GroupListener;
import core.common.chat.util.ConversationIds;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lifecycle: onCreate wires the message, conversation and message-id listeners and loads settings,
 * onStartCommand logs in, and onDestroy disposes the event subscription and unregisters the
 * message, conversation, message-id, friend and group listeners.
 */
public class XsyChatService extends Service {
    private static final String TAG = "logEaseService";

    /**
     * Set to this service in onCreate; notifyChange and the notification launch intents read it,
     * so they must not run before onCreate.
     */
    public Context appContext;
    /**
     * Reassigned from ImClient each time the postUnreadCount runnable runs; it stays null until
     * the first run.
     */
    public ConversationDao conversationManager;
    /**
     * Filled from the start Intent extras in onStartCommand and passed to ImClient.login together
     * with loginPassword.
     */
    public String loginName;
    public String loginPassword;
    public AppContext imClient;
    /**
     * Created lazily by addDisposable and disposed in onDestroy; in the shown code it holds only
     * the event-bus subscription.
     */
    public CompositeDisposable disposables;
    /**
     * DataRepository singleton captured in onCreate; handleNewMessage uses it for friend and group
     * lookups, and ConnectionCallback uses it to check the login state.
     */
    public DataRepository friendRepository;
    /**
     * Account key passed to the local repositories. onStartCommand sets it to the login name and
     * initAfterLogin overwrites it with the current account's inner account, so repository work
     * done between those two points uses the login name.
     */
    public String innerAccount;
    /**
     * Base Uri that handleNewMessage appends a conversation id to; the listeners build the same
     * base with Uri.parse instead of reading this field.
     */
    public Uri notifyUri = Uri.parse("content://updates.example/msg/id");

    /**
     * On Android 8.0 and later a start that may come from the background has to use
     * startForegroundService, and the platform then expects startForeground soon after, which
     * onStartCommand does first through startForegroundNotice. Any exception from the start is
     * caught and dropped, so the caller gets no signal that the service did not start.
     */
    public static void startService(Context context, String loginName, String loginPassword) {
        try {
            Intent intent = new Intent(context, XsyChatService.class);
            Bundle bundle = buildLoginBundle(loginName, loginPassword);
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null disposables are ignored, and the composite is created on first use. After onDestroy has
     * disposed the composite, RxJava's CompositeDisposable disposes anything added to it at once.
     */
    public final void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * The keys here must match the getStringExtra calls in onStartCommand; a missing key there
     * yields a null name or password for login.
     */
    public static Bundle buildLoginBundle(String loginName, String loginPwd) {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_LG_NAME", loginName);
        bundle.putString("PARAM_LG_PWD", loginPwd);
        return bundle;
    }

    /**
     * Bridges ImClient message events into the service: received messages go through
     * processMessages, and changed messages are dispatched on their type string.
     */
    public MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessagesReceived(List<XsyMessage> messages) {
            processMessages(messages);
        }

        @Override
        public void onMessagesRead(List<XsyMessage> messages) {
        }

        @Override
        public void onMessagesChanged(List<XsyMessage> messages) {
            // The null check sits in the loop condition, so a null list runs zero iterations.
            for (int i = 0; messages != null && i < messages.size(); i++) {
                XsyMessage msg = messages.get(i);
                String from = msg.getFrom();
                String to = msg.getTo();
                MessageBody body = msg.getBody();
                // The MSG_TYPE attribute wins; only when it is empty does the body's action
                // decide. Example: a message with no MSG_TYPE whose body action is REVOKE_ACTION
                // takes the revoke branch.
                String msgType = msg.getStringAttribute("MSG_TYPE");
                if (TextUtils.isEmpty(msgType)) {
                    msgType = body.action();
                }
                if ("REFERSH_GROUP_USER".equals(msgType)) {
                    final String groupId = msg.getStringAttribute("REFERSH_GROUP_ID");
                    final String userId = msg.getStringAttribute("REFERSH_USER_ID");
                    // Re-fetches one member of the named group and posts RefershGroupUser with the
                    // group id and the refreshed member; a failure posts nothing.
                    DataRepository.getInstance().refreshGroupMember(groupId, userId, new ResultCallback<GroupMember>() {
                        @Override
                        public void onSuccess(GroupMember groupMember) {
                            AppEventBus.getDefault().post(new RefershGroupUser(groupId, groupMember));
                        }

                        @Override
                        public void onFailure(Throwable error) {

                        }
                    });
                } else if ("REVOKE_ACTION".equals(msgType)) {
                    // The target is the earlier message whose id is in CUSTOM_MSG_ID. For a
                    // one-to-one chat it lives in the sender's conversation, for a group chat in
                    // the conversation of the recipient group, and any other chat type falls back
                    // to the sender. A missing conversation or message throws inside this try and
                    // is only printed, so the revoke is then skipped.
                    try {
                        String customMsgId = msg.getStringAttribute("CUSTOM_MSG_ID");
                        String conversationId;
                        if (msg.getChatType() == XsyMessage.ChatType.Chat) {
                            conversationId = ConversationIds.toUserConversationId(from);
                        } else if (msg.getChatType() == XsyMessage.ChatType.GroupChat) {
                            conversationId = ConversationIds.toGroupConversationId(to);
                        } else {
                            conversationId = ConversationIds.toUserConversationId(from);
                        }
                        XsyImConversation conversation = ImClient.getInstance().getConversations().getConversation(conversationId);
                        XsyMessage revokeMessage = conversation.getMessage(customMsgId, false);
                        // The stored message is kept, not deleted: only its MSG_TYPE attribute is
                        // set to REVOKE_ACTION before updateMessage writes it back.
                        revokeMessage.setAttribute("MSG_TYPE", "REVOKE_ACTION");
                        conversation.updateMessage(revokeMessage);

                        // Observers are notified on the group id for group chats and on the sender
                        // id otherwise, the same ids handleNewMessage uses for the Uris of
                        // incoming messages.
                        if (msg.getChatType() == XsyMessage.ChatType.GroupChat) {
                            notifyChange(Uri.withAppendedPath(Uri.parse("content://updates.example/msg/id"), msg.getTo()));
                        } else {
                            notifyChange(Uri.withAppendedPath(Uri.parse("content://updates.example/msg/id"), msg.getFrom()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("MESSAGE_RELATION_CHANGE".equals(msgType)) {
                    DataRepository.getInstance().getFriend(from, new ResultCallback<Friends>() {
                        @Override
                        public void onSuccess(Friends friends) {

                        }

                        @Override
                        public void onFailure(Throwable error) {

                        }
                    });
                }
            }
        }
    };

    /**
     * Registered with ImClient only in login's onSuccess; handleNewMessage also calls
     * onFriendRequest directly for received follow messages.
     */
    public FriendListener friendListener = new FriendListener() {
        @Override
        public void onFriendRequest(String user) {
            final DataRepository repository = DataRepository.getInstance();
            // Looks the user up first. When the repository reports the user is not yet a friend,
            // the pending new-friend entries are sent to the server under innerAccount; a user who
            // already is a friend produces no request.
            repository.getFriend(user, new ResultCallback<Friends>() {
                @Override
                public void onSuccess(final Friends friends) {
                    //如果对方已经是本地好友则不需要显示好友验证
                    if (!friends.isMyFriends()) {
                        FriendsApi api = new FriendsApi();
                        // This subscription is not added to disposables, so onDestroy does not
                        // cancel a request still in flight.
                        api.sendFriendRequests(friends.getNewFriends(), innerAccount)
                                .compose(RxSchedulers.applyIoToMain())
                                .subscribe(new Consumer<AddNewFriends>() {
                                    @Override
                                    public void accept(AddNewFriends addNewFriends) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        }

        @Override
        public void onFriendDeleted(String user) {
            final DataRepository repository = DataRepository.getInstance();
            repository.getFriend(user, new ResultCallback<Friends>() {
                @Override
                public void onSuccess(final Friends friends) {

                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        }

        @Override
        public void onFriendUpdated(String user) {
            final DataRepository repository = DataRepository.getInstance();
            repository.getFriend(user, new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends friends) {

                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }
    };

    /**
     * Registered in login's onSuccess. Group ids arriving from ImClient are converted with
     * ConversationIds.toGroupId before any repository or API call, so local rows are keyed by the
     * converted id.
     */
    public GroupListener groupListener = new GroupListener() {


        @Override
        public void onUserRemoved(String groupId, String groupName) {
            AppLogger.debug(TAG, "onUserRemoved()" + groupId + ",groupName:" + groupName);
            // Drops the group from ImClient's group manager first, then from the local database;
            // an exception from the manager is printed and does not stop the local cleanup.
            String newGroupId = ConversationIds.toGroupId(groupId);
            final ImGroupRepository groupRepository = new ImGroupDbRepository();
            final GroupMemberRepository memberRepository = new GroupMemberDbRepository();

            try {
                ImClient.getInstance().getGroupManager().removeGroup(newGroupId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Members are deleted only after deleteGroup emits true, inside doOnNext, so a failed
            // or false group delete leaves the member rows in place.
            groupRepository.deleteGroup(newGroupId, innerAccount)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                memberRepository.deleteAllMembers(newGroupId, innerAccount)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean rows) throws Exception {
                                                handleResult(rows);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                handleError(throwable);
                                            }
                                        });
                            }
                        }
                    })
                    .compose(RxSchedulers.<Boolean>applyNewThreadMain())
                    .subscribe(new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
        }

        @Override
        public void onGroupUpdated(String groupId, String groupAdmin) {
            // Refreshes the group from the server: once the group arrives it is saved, then its
            // member list is fetched and saved. The member fetch starts inside the group callback,
            // so it never runs when getGroupById fails.
            final String newGroupId = ConversationIds.toGroupId(groupId);
            ConversationIds.toGroupId(groupAdmin);
            final GroupApi groupApi = new GroupApiImpl();
            final GroupMemberRepository memberRepository = new GroupMemberDbRepository();
            final ImGroupRepository groupRepository = new ImGroupDbRepository();
            groupApi.getGroupById(newGroupId).doOnNext(new Consumer<ImGroup>() {
                @Override
                public void accept(ImGroup imGroup) throws Exception {
                    // The group save and the member fetch are separate subscriptions started back
                    // to back, so the member save does not wait for the group save to finish.
                    groupRepository.saveGroup(imGroup, innerAccount)
                            .compose(RxSchedulers.applyIoToMain())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    handleResult(aBoolean);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }
                            });

                    groupApi.getGroupMembers(newGroupId)
                            .doOnNext(new Consumer<List<GroupMember>>() {
                                @Override
                                public void accept(List<GroupMember> members) throws Exception {
                                    // Each fetched member list is saved under newGroupId and
                                    // innerAccount from inside doOnNext, before the outer consumer
                                    // receives the list.
                                    memberRepository.saveGroupMembers(members, newGroupId, innerAccount)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    handleResult(aBoolean);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    handleError(throwable);
                                                }
                                            });
                                }
                            })
                            .compose(RxSchedulers.<List<GroupMember>>applyIoToMain())
                            .subscribe(new Consumer<List<GroupMember>>() {
                                @Override
                                public void accept(List<GroupMember> groupMembers) throws Exception {
                                    handleResult(groupMembers);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }
                            });
                }
            }).compose(RxSchedulers.<ImGroup>applyIoToMain())
                    .subscribe(new ResultCallback<ImGroup>() {
                        @Override
                        public void onSuccess(ImGroup imGroup) {
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String groupName, String inviter) {
            AppLogger.info(TAG, "========onAutoAcceptInvitationFromGroup=========");
            // Same load-and-save flow as onGroupUpdated: fetch the group, save it, then fetch and
            // save its members, all keyed by the converted group id.
            String newGroupId = ConversationIds.toGroupId(groupId);
            final GroupApi groupApi = new GroupApiImpl();
            final ImGroupRepository groupRepository = new ImGroupDbRepository();
            final GroupMemberRepository memberRepository = new GroupMemberDbRepository();

            groupApi.getGroupById(newGroupId).doOnNext(new Consumer<ImGroup>() {
                @Override
                public void accept(ImGroup imGroup) throws Exception {
                    groupRepository.saveGroup(imGroup, innerAccount)
                            .compose(RxSchedulers.applyIoToMain())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    handleResult(aBoolean);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }
                            });

                    groupApi.getGroupMembers(newGroupId)
                            .doOnNext(new Consumer<List<GroupMember>>() {
                                @Override
                                public void accept(List<GroupMember> members) throws Exception {
                                    memberRepository.saveGroupMembers(members, newGroupId, innerAccount)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    handleResult(aBoolean);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    handleError(throwable);
                                                }
                                            });
                                }
                            })
                            .compose(RxSchedulers.<List<GroupMember>>applyIoToMain())
                            .subscribe(new Consumer<List<GroupMember>>() {
                                @Override
                                public void accept(List<GroupMember> groupMembers) throws Exception {
                                    handleResult(groupMembers);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }
                            });
                }
            }).compose(RxSchedulers.<ImGroup>applyIoToMain())
                    .subscribe(new ResultCallback<ImGroup>() {
                        @Override
                        public void onSuccess(ImGroup imGroup) {
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            AppLogger.debug(TAG, "onGroupDestroyed()" + groupId + ",groupName:" + groupName);
            // Same delete order as onUserRemoved, group row first and members only after a true
            // result, but without the ImClient group-manager removal and composed with applyAsync
            // instead of applyNewThreadMain.
            String newGroupId = ConversationIds.toGroupId(groupId);
            final ImGroupRepository groupRepository = new ImGroupDbRepository();
            final GroupMemberRepository memberRepository = new GroupMemberDbRepository();
            groupRepository.deleteGroup(newGroupId, innerAccount)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                memberRepository.deleteAllMembers(newGroupId, innerAccount)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean rows) throws Exception {
                                                handleResult(rows);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                handleError(throwable);
                                            }
                                        });
                            }
                        }
                    }).compose(RxSchedulers.<Boolean>applyAsync())
                    .subscribe(new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
        }

        @Override
        public void onMemberChanged(String groupId, String account) {
            // 群成员变化
            String newGroupId = ConversationIds.toGroupId(groupId);
            // The member account is also converted with toGroupId. An empty converted account ends
            // the handler with no work.
            final String hisAccount = ConversationIds.toGroupId(account);

            if (TextUtils.isEmpty(hisAccount)) {
                return;
            }

            final GroupApi groupApi = new GroupApiImpl();
            final ImGroupRepository groupRepository = new ImGroupDbRepository();
            final GroupMemberRepository memberRepository = new GroupMemberDbRepository();

            // Only a member missing from the local database, or stored with an empty account,
            // triggers a full reload of the group and all its members; a member already stored
            // causes nothing. The lookup is subscribed and observed on the io scheduler, so the
            // reload chain starts on an io thread, and the reloaded group finally reaches a
            // GroupLoadCallback built with this same listener.
            memberRepository.getGroupMember(newGroupId, hisAccount, innerAccount)
                    .doOnNext(new Consumer<GroupMember>() {
                        @Override
                        public void accept(GroupMember groupMember) throws Exception {
                            if (groupMember == null || TextUtils.isEmpty(groupMember.account)) {
                                groupApi.getGroupById(newGroupId).doOnNext(new Consumer<ImGroup>() {
                                    @Override
                                    public void accept(ImGroup imGroup) throws Exception {

                                        groupRepository.saveGroup(imGroup, innerAccount)
                                                .compose(RxSchedulers.applyIoToMain())
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        handleResult(aBoolean);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        handleError(throwable);
                                                    }
                                                });

                                        groupApi.getGroupMembers(newGroupId)
                                                .doOnNext(new Consumer<List<GroupMember>>() {
                                                    @Override
                                                    public void accept(List<GroupMember> members) throws Exception {
                                                        memberRepository.saveGroupMembers(members, newGroupId, innerAccount)
                                                                .subscribe(new Consumer<Boolean>() {
                                                                    @Override
                                                                    public void accept(Boolean aBoolean) throws Exception {
                                                                        handleResult(aBoolean);
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {
                                                                        handleError(throwable);
                                                                    }
                                                                });
                                                    }
                                                })
                                                .compose(RxSchedulers.<List<GroupMember>>applyIoToMain())
                                                .subscribe(new Consumer<List<GroupMember>>() {
                                                    @Override
                                                    public void accept(List<GroupMember> groupMembers) throws Exception {
                                                        handleResult(groupMembers);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        handleError(throwable);
                                                    }
                                                });
                                    }
                                }).compose(RxSchedulers.<ImGroup>applyIoToMain())
                                        .subscribe(new GroupLoadCallback(groupListener));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<GroupMember>() {
                        @Override
                        public void accept(GroupMember groupMember) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }


        public final void handleResult(Object resp) {
        }

        // Shared error sink for every nested group save and fetch in this listener: it only logs
        // the stack trace at info level, so no failure reaches the caller or the user.
        public final void handleError(Throwable throwable) {
            AppLogger.info(TAG, Log.getStackTraceString(throwable));
        }

    };

    /**
     * Any conversation change notifies the conversation-list Uri; the notification carries no
     * detail about which conversation changed.
     */
    public ConversationListener conversationListener = new ConversationListener() {
        @Override
        public void onConversationChanged() {
            notifyChange(Uri.parse("content://updates.example/conversion"));
        }
    };

    /**
     * Observers registered on a message-id Uri are notified with that id appended; an observer
     * registered on the base Uri with descendants enabled receives every one of these.
     */
    public MessageIdListener messageIdListener = new MessageIdListener() {
        @Override
        public void onMessageIdChanged(String msgId) {//根据消息ID来获取的，不管是群聊还是单聊，只要消息变化，都会通知
            notifyChange(Uri.withAppendedPath(Uri.parse("content://updates.example/msg/id"), msgId));
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // handleNewMessage reads this static flag to choose between starting a call screen and
        // rejecting an incoming call; every service creation resets it to false.
        TRTCMainActivity.ISVIDEO = false;
        AppLogger.info(TAG, "EaseService onCreate()========22222=====");
        friendRepository = DataRepository.getInstance();
        // accountManager must be set before login can succeed, because initAfterLogin, forceLogout
        // and ConnectionCallback read the current account from it.
        accountManager = UserAccountManager.getInstance();
        // These three listeners are registered once per service instance here and removed in
        // onDestroy; the friend and group listeners wait for a successful login.
        ImClient.getInstance().getConversations().addMessageListener(messageListener);
        ImClient.getInstance().getConversations().addConversationListener(conversationListener);
        ImClient.getInstance().getConversations().addMessageIdListener(messageIdListener);
        imClient = AppContext.getInstance();
        // The event-bus subscription is tracked in disposables so onDestroy ends it.
        addDisposable(subscribeEvents());


        // The provider returns a null title and latest text and a zero icon; the displayed text is
        // the type label from getMessageText, never the message content.
        imClient.getNotifier().setNotificationInfoProvider(new EaseNotifier.XsyImNotificationInfoProvider() {

            @Override
            public String getTitle(XsyMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(XsyMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(XsyMessage message) {
                return getMessageText(XsyChatService.this, message);
            }

            @Override
            public String getLatestText(XsyMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(XsyMessage message) {
                Intent intent = null;
                // One-to-one messages open the chat with the sender; when the sender is the robot
                // or the user and the body text contains groupchat, the robot group screen opens
                // instead. Group messages open the group named by the recipient.
                if (XsyMessage.ChatType.Chat == message.getChatType()) {//单聊//判断是否是机器人的单聊

                    if (MessageUtils.isFromRobotOrSelf(message)) {
                        if (message.getBody() != null && !TextUtils.isEmpty(message.getBody().getBody()) && message.getBody().getBody().contains("groupchat")) {
                            intent = ConversionFragment.getRobotGroupIntent(getAppContext(XsyChatService.this), message.getFrom(), message.getFrom());
                        } else {
                            intent = ConversionFragment.getNoramlIntent(getAppContext(XsyChatService.this), message.getFrom(), message.getFrom());
                        }
                    } else {
                        intent = ConversionFragment.getNoramlIntent(getAppContext(XsyChatService.this), message.getFrom(), message.getFrom());
                    }
                } else {//群聊
                    intent = ConversionFragment.getGroupIntent(getAppContext(XsyChatService.this), message.getTo(), message.getTo());
                }
                return intent;
            }
        });

        final ImDatabaseApi imDatabaseApi = new ImDatabaseApiImpl();
        final BlackUserRepository blackUserRepository = new BlackUserRepositoryImpl();
        // IM settings are fetched, stored locally under innerAccount and published on AppContext
        // together with switches built from them. innerAccount is read when the setting arrives,
        // so it holds whatever onStartCommand or initAfterLogin has set by then, or null if
        // neither has run.
        imDatabaseApi.getImSetting()
                .doOnNext(new Consumer<ImSetting>() {
                    @Override
                    public void accept(ImSetting imSetting) throws Exception {
                        blackUserRepository.saveImSetting(imSetting, innerAccount);
                        AppContext.getInstance().setImSetting(imSetting);
                        AppContext.getInstance().setSettingsSwitches(new ImSettingSwitches(XsyChatService.this, imSetting));
                    }
                })
                .compose(RxSchedulers.<ImSetting>applyNewThreadMain())
                .subscribe(new ResultCallback<ImSetting>() {
                    @Override
                    public void onSuccess(ImSetting imSetting) {

                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });

    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the listeners are removed, and stopForeground(true)
        // also removes the ongoing notification that startForegroundNotice posted.
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }

        AppLogger.debug(TAG, "EaseService onDestroy()");
        if (messageListener != null) {
            ImClient.getInstance().getConversations().removeMessageListener(messageListener);
        }
        ImClient.getInstance().getConversations().removeConversationListener(conversationListener);
        ImClient.getInstance().getConversations().removeMessageIdListener(messageIdListener);
        ImClient.getInstance().getConversations().removeFriendListener(friendListener);
        ImClient.getInstance().getGroupManager().removeGroupListener(groupListener);

        stopForeground(true);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new LocalBinder is returned for each bind; it declares no members, so a bound client
        // gets no methods from it.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground promotion comes first so the startForegroundService requirement on Android
        // 8.0 and later is met even for a null intent. Setting active to true on every start
        // re-arms forceLogout.
        startForegroundNotice();
        active = true;
        // A null intent, which the platform delivers when it restarts a sticky service, skips the
        // login entirely.
        if (intent == null) {
            // START_STICKY is passed as the flags argument, and the value returned is whatever the
            // base Service implementation returns for it.
            return super.onStartCommand(intent, Service.START_STICKY, startId);
        }

        loginName = intent.getStringExtra("PARAM_LG_NAME");
        loginPassword = intent.getStringExtra("PARAM_LG_PWD");
        // the login name is the inner account: what arrives right after the login is kept for it
        innerAccount = loginName;
        // Each start command triggers a fresh login with the extras just read.
        login();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * Runs this service in the foreground with an ongoing notification.
     */
    public void startForegroundNotice() {
        // Uses notification id 1, so a later startForeground with the same id replaces the
        // notification instead of adding one. Exceptions from building or posting it are
        // swallowed, leaving the service in the background when that fails.
        try {
            NotificationHelper notificationHelper = NotificationHelper.getInstance();
            Notification notification = notificationHelper.buildForegroundNotification(getApplicationContext(), (NotificationManager) (getSystemService(android.content.Context.NOTIFICATION_SERVICE)),
                    "系统运行中", "聊天服务", "1");
            startForeground(1, notification);
        } catch (Exception e) {
        }
    }

    /**
     * Maps a message type to a fixed localized label; only LOCATION depends on direction, received
     * versus sent. Any other type prints to stderr and returns an empty string. Example: an IMAGE
     * message yields the picture label whatever its content.
     */
    public final String getMessageText(XsyMessage message) {
        switch (message.getType()) {
            case TXT:
                return getString(R.string.txt);
            case LOCATION:
                return message.direct() == XsyMessage.Direct.RECEIVE ? getString(R.string.location_recv) :
                        getString(R.string.location_prefix);
            case IMAGE:
                return getString(R.string.picture);
            case VOICE:
                return getString(R.string.voice_msg);
            case VIDEO:
                return getString(R.string.video);
            case FILE:
                return getString(R.string.file);
            default:
                System.err.println("error, unknow type");
                return "";
        }
    }

    /**
     * Set in onCreate; null before that.
     */
    public UserAccountManager accountManager = null;
    /**
     * Guard for forceLogout: true after each onStartCommand and flipped to false by the first
     * forceLogout, so the save-and-stop body runs once per start.
     */
    public boolean active = true;
    /**
     * Serializes the check-and-clear of active in forceLogout when several callbacks reach it.
     */
    public Lock lock = new ReentrantLock();

    /**
     * The error post and the IM logout run on every call, outside the lock; only clearing the
     * stored access token, stopSelf and persisting the account are limited to the first call while
     * active. The cleared token also makes a later 206 status skip checkLoginState, because that
     * path needs a non-empty token.
     */
    public final void forceLogout() {
        final Account account = accountManager.getCurrentAccount();
        AppEventBus.getDefault().post(new ErrorMessage(getString(R.string.error_login), getString(R.string.err_user_login_another_device), 10002));
        ImLoginHelper.getInstance().logout();

        lock.lock();
        if (active) {
            active = false;
            final AccountStore accountStore = new AccountDaoImpl();
            account.accessToken = "";
            // stopSelf comes before the account save is subscribed, and that subscription is not
            // tracked in disposables, so onDestroy does not cancel the save.
            stopSelf();
            accountStore.insertOrUpdateAccount(account)
                    .compose(RxSchedulers.applyNewThreadMain())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean row) throws Exception {
                            // handleEvent has no branch for the saved flag, so this call has no
                            // effect.
                            handleEvent(row);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ignoreError(throwable);
                        }
                    });
        }
        lock.unlock();
    }

    /**
     * Handles one message and returns the Uri of its conversation, or null for a null message. The
     * steps run in order: group-advert redistribution, friend-request forwarding, call handling,
     * then a friend or group lookup that may raise a system notification. The returned Uri comes
     * from the peer id or group id alone and does not depend on the lookup's outcome.
     */
    public final Uri handleNewMessage(final XsyMessage message) {
        if (message == null) {
            return null;
        }

        // 群内广告消息
        if (MessageUtils.isGroupAdvert(message)) {
            // A group advert is removed from the sender's one-to-one conversation and copied into
            // group conversations instead.
            String userConversationId = ConversationIds.toUserConversationId(message.getFrom());
            XsyImConversation conversation = ImClient.getInstance().getConversations().getConversation(userConversationId);
            if (conversation != null) {
                conversation.removeMessage(message.getMsgId());
            }
            String groupIdArray = message.getStringAttribute("MESSAGE_GROUP_ID", "");
            // The groups get a copy, so this thread goes on reading the message as it arrived.
            Parcel parcel = Parcel.obtain();
            // Writing to the parcel, rewinding to position 0 and reading back yields a separate
            // XsyMessage; recycle returns the parcel once the copy exists.
            message.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            final XsyMessage advert = new XsyMessage(parcel);
            parcel.recycle();
            // MESSAGE_GROUP_ID holds comma-separated group ids. Example: g1,g2 gives two passes,
            // each pointing the copy at one group and inserting it into that group's loaded
            // conversation. An empty attribute falls through to every group stored for
            // innerAccount.
            if (!TextUtils.isEmpty(groupIdArray)) {
                final String[] groupArray = groupIdArray.split(",");
                Observable.create(new ObservableOnSubscribe<Object>() {

                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // One copy of the message is mutated and inserted once per group. Its id,
                        // stanza id, chat type and recipient are reset on every pass. Groups with
                        // no loaded conversation are skipped.
                        for (int i = 0; i < groupArray.length; i++) {
                            advert.setMsgId("");
                            advert.setStanza_id("");
                            String groupId = groupArray[i];
                            advert.setChatType(XsyMessage.ChatType.GroupChat);
                            advert.setTo(groupId);
                            String conversationId = ConversationIds.toGroupConversationId(groupId);
                            XsyImConversation conversationF = ImClient.getInstance().getConversations().getConversation(conversationId);
                            if (conversationF != null) {
                                conversationF.insertMessage(advert);
                            }
                        }
                    }
                }).compose(RxSchedulers.applyIoToMain()).subscribe();

            } else {
                // This branch reads every group stored for innerAccount, inserts the copy into
                // each loaded conversation, logs when there are none, and notifies the
                // conversation-list Uri in both cases, which the comma-list branch does not do.
                ImGroupRepository groupRepository = new ImGroupDbRepository();
                groupRepository.getAllGroups(innerAccount).doOnNext(new Consumer<List<ImGroup>>() {
                            @Override
                            public void accept(List<ImGroup> imGroups) throws Exception {
                                if (imGroups != null && imGroups.size() > 0) {
                                    for (int i = 0; i < imGroups.size(); i++) {
                                        advert.setMsgId("");
                                        advert.setStanza_id("");
                                        ImGroup group = imGroups.get(i);
                                        advert.setChatType(XsyMessage.ChatType.GroupChat);
                                        advert.setTo(group.groupId);
                                        String conversationId = ConversationIds.toGroupConversationId(group.groupId);
                                        XsyImConversation conversation = ImClient.getInstance().getConversations().getConversation(conversationId);
                                        if (conversation != null) {
                                            conversation.insertMessage(advert);
                                        }
                                    }
                                } else {
                                    AppLogger.debug(TAG, "imGroups = null || size = 0");
                                }
                                notifyChange(Uri.parse("content://updates.example/conversion"));
                            }
                        }).compose(RxSchedulers.applyIoToMain())
                        .subscribe();
            }
        }
        // Only messages that MessageUtils classes both as received and as a follow reach
        // onFriendRequest, with the sender id as the user.
        if (MessageUtils.isReceived(message)) {
            //处理好友 邀请 和 通过 验证
            if (MessageUtils.isFocus(message)) {  //增加别人添加自己
                if (null != friendListener) {
                    String fromName = message.getFrom();
                    friendListener.onFriendRequest(fromName);
                }
            }
        }

        if (MessageUtils.isReadPacketAction(message)) {

        } else if (MessageUtils.isTransferBalance(message)) {

        }
        if (XsyMessage.ChatType.Chat == message.getChatType()) {
            if (MessageUtils.isReadPacketBack(message)) {

            } else if (MessageUtils.isTransferCollection(message)) {

            }
        } else {
            if (MessageUtils.isReadPacketBack(message)) {
                MessageUtils.isPackFrom(message, ImClient.getInstance().getCurrentUserId());
            }
        }

        //发起请求进行音视频
        if (MessageUtils.isVideoRequest(message) || MessageUtils.isVoiceRequest(message)) {
            // A call request acts only when it was not delivered offline and is younger than 30000
            // ms. Example: a request stamped 45 seconds ago, or one delivered offline, is dropped
            // with no call screen and no reject notice.
            if (!message.isOffline() && System.currentTimeMillis() - message.getMsgTime() < 30000) {
                // With no call flagged by ISVIDEO and the app in the foreground, the call screen
                // starts; otherwise a reject notice goes back to the caller.
                if (!TRTCMainActivity.ISVIDEO && !AppUtils.isInBackground()) {
                    if (MessageUtils.isVideoRequest(message)) {
                        // The room id is the recipient id with 1024 in front, read as a number:
                        // recipient 37 gives 102437. Room type 3 is used for video and 5 for
                        // voice. A recipient that is not a decimal number makes the BigDecimal
                        // constructor throw.
                        startCallActivity(new BigDecimal("1024" + message.getTo()).intValue(), message.getFrom(), 3);
                    } else {
                        startCallActivity(new BigDecimal("1024" + message.getTo()).intValue(), message.getFrom(), 5);
                    }
                } else {
                    DataRepository.getInstance().sendCallNotice(message.getFrom(), "正在通话中", true, "MESSAGE_CALL_REQUEST_REJECT");
                }
            }

        } else if (MessageUtils.isCallReject(message)) {
            // A reject posts VoiceVideoCall with the sender and false on the event bus.
            AppEventBus.getDefault().post(new VoiceVideoCall(message.getFrom(), false));
        }

        String conversationId = null;

        // For one-to-one messages the peer is the sender, or the recipient when this user sent the
        // message.
        if (XsyMessage.ChatType.Chat == message.getChatType()) {
            String from = message.getFrom();

            if (message.direct() == XsyMessage.Direct.SEND) {//判断消息发送者
                from = message.getTo();
            }
            conversationId = from;
            friendRepository.getFriendInfo(from, new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends user) {
                    // 消息免打扰
                    if (user.isBother == 0) {
                        // Display name precedence is remark name over nickname over user name,
                        // because each later non-empty field overwrites the earlier one. Example:
                        // user name a, empty nickname and remark r gives r. Robot or self messages
                        // then override it with the system notice label.
                        String remarkname = "";
                        if (!TextUtils.isEmpty(user.getUserName())) {
                            remarkname = user.getUserName();
                        }

                        if (!TextUtils.isEmpty(user.getNickName())) {
                            remarkname = user.getNickName();
                        }

                        if (!TextUtils.isEmpty(user.getRemarkName())) {
                            remarkname = user.getRemarkName();
                        }
                        message.setSenderNickName(remarkname);
                        if (MessageUtils.isFromRobotOrSelf(message)) {
                            message.setSenderNickName(getString(R.string.system_notice));
                        }
                        // Only an isBother value of 0 reaches the notifier; any other value skips
                        // the notification while the Uri is still returned.
                        getImClient(XsyChatService.this).getNotifier().onNewMsg(message);
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                }
            });


        } else {
            // For group messages the recipient is the group id, and the group name becomes the
            // sender nickname shown by the notifier.
            String from = message.getTo();
            conversationId = from;
            friendRepository.getGroupInfo(from, new ResultCallback<ImGroup>() {
                @Override
                public void onSuccess(ImGroup user) {
                    // 消息免打扰
                    if (user.isBother == 0) {
                        message.setSenderNickName(user.getGroupName());
                        if (MessageUtils.isFromRobotOrSelf(message)) {
                            message.setSenderNickName(getString(R.string.system_notice));
                        }
                        getImClient(XsyChatService.this).getNotifier().onNewMsg(message);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        }

        // Example: a received one-to-one message from u7 returns notifyUri with u7 appended, which
        // processMessages later notifies.
        Uri conversationUri = Uri.withAppendedPath(notifyUri, conversationId);
        return conversationUri;
    }

    /**
     * Removes the message from its own conversation and, when that conversation is loaded,
     * notifies the conversation-list Uri; a null message or an unloaded conversation does nothing.
     */
    public final void markMessageRead(XsyMessage msg) {
        if (msg == null) {
            return;
        }
        XsyImConversation conversation = ImClient.getInstance().getConversations().getConversation(msg.conversationId());
        if (conversation != null) {
            conversation.removeMessage(msg.getMsgId());
            notifyChange(Uri.parse("content://updates.example/conversion"));
        }
    }

    public final void startCallActivity(final int room_id, final String user_id, final int romType) {
        Log.i("xxxxxx", room_id + "----" + user_id);

        // Fetches a signature for user_id and only then opens the call screen with it, the room
        // id, the room type and the uid returned with the signature rather than the user_id
        // argument. An error is only logged, so no screen opens.
        DataRepository.getInstance().getTencentSign(user_id, new ResultCallback<TencentSignBean>() {
            @Override
            public void onSuccess(TencentSignBean tencentSignBean) {

                Intent intent = new Intent(getAppContext(XsyChatService.this), TRTCMainActivity.class);
                String sign = tencentSignBean.getSign();
                intent.putExtra("sdk_app_id", 0); // placeholder: TRTC SDKAppID
                intent.putExtra("user_sig", sign);
                intent.putExtra("room_id", room_id);
                intent.putExtra("user_id", tencentSignBean.getUid());
                intent.putExtra("app_scene", 0);
                intent.putExtra("custom_capture", false);
                intent.putExtra("romtype", romType);
                // The context is the service itself, and starting an activity from a non-activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                Log.i("xxxxxx", room_id + "开始跳转" + user_id);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("xxxxxx", e.toString());
            }
        });
    }

    /**
     * Every event-bus object reaches handleEvent. An error is logged and, as RxJava ends a stream
     * on onError, the subscription stops receiving events afterwards.
     */
    public final Disposable subscribeEvents() {
        return AppEventBus.getDefault()
                .observe()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logError(throwable);
                    }
                });
    }

    /**
     * Only EventMessage code 105, which re-posts the unread counts, and DelXsyMsg, which removes
     * the carried message from its loaded conversation, have effects; every other object falls
     * through.
     */
    public final void handleEvent(Object o) {
        if (o instanceof EventMessage) {
            int eventType = ((EventMessage) o).code;
            switch (eventType) {
                case 105:
                    postUnreadCount();
                    break;
            }
        } else if (o instanceof DelXsyMsg) {
            XsyMessage mMessage = ((DelXsyMsg) o).mMessage;
            if (mMessage != null) {
                String conversationId = mMessage.conversationId();
                XsyImConversation conversation = ImClient.getInstance().getConversations().getConversation(conversationId);
                if (conversation != null) {
                    conversation.removeMessage(mMessage.getMsgId());
                }
            }
        }
    }

    public final void logError(Throwable throwable) {
        AppLogger.error(TAG, "", throwable);
    }

    public final void login() {
        // Progress 100 and success both post EventMessage 4. An error is logged and the callback
        // thread sleeps 2000 ms; this method makes no further login attempt.
        ImClient.getInstance().login(loginName, loginPassword, new MessageStatusCallback() {
            @Override
            public void onProgress(int progress, String status) {
                if (progress == 100) {
                    AppEventBus.getDefault().post(new EventMessage(4));
                }
            }

            @Override
            public void onError(int code, String error) {
                AppLogger.info(TAG, code + "onError" + error);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess() {
                // The group and friend listeners are removed before being added, so repeated
                // successful logins within one service keep a single registration of each.
                ImClient.getInstance().setConnectionListener(new ConnectionCallback());
                ImClient.getInstance().getGroupManager().removeGroupListener(groupListener);
                ImClient.getInstance().getConversations().removeFriendListener(friendListener);
                ImClient.getInstance().getGroupManager().addGroupListener(groupListener);
                ImClient.getInstance().getConversations().addFriendListener(friendListener);
                // initAfterLogin runs before the event is posted, so innerAccount already holds
                // the account's inner account when subscribers react.
                initAfterLogin();
                AppEventBus.getDefault().post(new EventMessage(4));
            }
        });
    }

    /**
     * innerAccount is set again here from the current account (onStartCommand set it from the
     * login name).
     */
    public final void initAfterLogin() {
        innerAccount = accountManager.getCurrentAccount().innerAccount;
        // Starts the friend sync, which on success chains into the group and member sync.
        syncFriends();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The unread count is posted 2000 ms later whether or not the syncs have
        // finished.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                postUnreadCount();
            }
        };
        handler.postDelayed(runnable, 2000);

    }

    public final void syncFriends() {
        final FriendApi friendApi = new FansRepository();
        final FriendDbRepository friendDbRepository = new FriendDbRepositoryImpl();
        // Fetches friends and saves them for innerAccount inside doOnNext; only a successful fetch
        // moves on to syncGroupsTask, so a failed friend fetch also leaves groups unsynced.
        friendApi.getFriends()
                .doOnNext(new Consumer<List<Friends>>() {
                    @Override
                    public void accept(List<Friends> friendsList) throws Exception {
                        // The save's result and errors are not observed by this chain.
                        friendDbRepository.saveFriends(friendsList, innerAccount).subscribe();//保存本地数据库
                    }
                })
                .compose(RxSchedulers.<List<Friends>>applyNewThreadMain())
                .subscribe(new ResultCallback<List<Friends>>() {
                    @Override
                    public void onSuccess(List<Friends> friendsList) {
                        syncGroupsTask();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    public final void syncGroupsTask() {
        final GroupApi groupApi = new GroupApiImpl();
        final ImGroupRepository groupRepository = new ImGroupDbRepository();
        // For the joined-groups list three steps run in order inside doOnNext: save the groups,
        // start one member sync per group, then hand the group ids to ImClient's group manager.
        groupApi.getJoinedGroups()
                .doOnNext(new Consumer<List<ImGroup>>() {
                    @Override
                    public void accept(List<ImGroup> imGroups) throws Exception {
                        groupRepository.saveGroups(imGroups, innerAccount).subscribe();
                        syncGroupMembers(groupApi, imGroups, innerAccount);
                        saveGroupIds(imGroups);
                    }
                })
                .compose(RxSchedulers.<List<ImGroup>>applyNewThreadMain())
                .subscribe(new ResultCallback<List<ImGroup>>() {
                    @Override
                    public void onSuccess(List<ImGroup> imGroups) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * Starts one independent member fetch per group, with no scheduler applied, and captures
     * account as passed in. Example: three groups make three fetches and up to three saves, each
     * keyed by its own group id.
     */
    public final void syncGroupMembers(GroupApi groupApi, List<ImGroup> groups, String account) {
        final GroupMemberRepository memberRepository = new GroupMemberDbRepository();
        for (int i = 0; i < groups.size(); i++) {
            final ImGroup group = groups.get(i);
            groupApi.getGroupMembers(group.groupId)
                    .doOnNext(new Consumer<List<GroupMember>>() {
                        @Override
                        public void accept(List<GroupMember> groupMembers) throws Exception {
                            memberRepository.saveGroupMembers(groupMembers, group.groupId, account)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            AppLogger.debug(TAG, "" + throwable);
                                        }
                                    });
                        }
                    })
                    .subscribe(new Consumer<List<GroupMember>>() {
                        @Override
                        public void accept(List<GroupMember> groupMembers) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    public final void saveGroupIds(List<ImGroup> groups) {
        // A null or empty list returns before setGroupIds, so the group manager keeps the ids it
        // had. Example: groups g1 and g2 set the list g1, g2 in that order.
        if (groups == null || groups.size() <= 0) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ids.add(groups.get(i).groupId);
        }
        ImClient.getInstance().getGroupManager().setGroupIds(ids);
    }

    public final void postUnreadCount() {
        // Defers the count until ImClient reports ready. In split mode it posts unread messages
        // and unread mentions separately, otherwise the total with 0 mentions; both go out as
        // ErrorEvent on the event bus, and exceptions are only printed.
        ImClient.getInstance().whenReady(new Runnable() {
            @Override
            public void run() {
                try {
                    conversationManager = ImClient.getInstance().getConversations();
                    if (ImClient.getInstance().isSplitUnread()) {
                        int unreadMessageCount = conversationManager.getUnreadCount();
                        int remindedCount = conversationManager.getUnreadMentionCount();
                        AppEventBus.getDefault().post(new ErrorEvent(unreadMessageCount, remindedCount));
                    } else {
                        int total = conversationManager.getTotalUnreadCount();
                        AppEventBus.getDefault().post(new ErrorEvent(total, 0));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void ignoreError(Throwable throwable) {

    }

    public final void notifyChange(Uri msgIdUri) {
        // Passing a null observer excludes no observer from the notification. appContext is set in
        // onCreate, so this works only after onCreate.
        appContext.getContentResolver().notifyChange(msgIdUri, null);
    }

    /**
     * imClient is set in onCreate, so this returns null before it.
     */
    public static AppContext getImClient(XsyChatService chatService) {
        return chatService.imClient;
    }

    public static void handleMessages(XsyChatService service, List<XsyMessage> messages) {
        service.processMessages(messages);
    }

    public static void syncGroupsTask(XsyChatService service) {
        service.syncGroupsTask();
    }

    public static void forceLogout(final XsyChatService service) {
        service.forceLogout();
    }

    public static DataRepository getFriendRepository(XsyChatService service) {
        return service.friendRepository;
    }

    public static void notifyChange(XsyChatService service, Uri uri) {
        service.notifyChange(uri);
    }

    public static String getMessageText(XsyChatService service, XsyMessage message) {
        return service.getMessageText(message);
    }

    public static Context getAppContext(XsyChatService service) {
        return service.appContext;
    }

    public static GroupListener getGroupListener(XsyChatService service) {
        return service.groupListener;
    }

    public static FriendListener getFriendListener(XsyChatService service) {
        return service.friendListener;
    }

    public static void initAfterLogin(XsyChatService service) {
        service.initAfterLogin();
    }

    public static void postUnreadCount(XsyChatService service) {
        service.postUnreadCount();
    }

    /**
     * Messages that MessageUtils treats as group messages received from others are removed through
     * markMessageRead; the rest go through handleNewMessage. Unread counts are posted once per
     * batch, only when at least one message took the second path. The list must not be null.
     */
    public final void processMessages(List<XsyMessage> messages) {//每次收到消息便会调用
        boolean isRefresh = false;
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            XsyMessage msg = messages.get(i);
            if (MessageUtils.isGroupReceivedFromOther(msg)) {
                markMessageRead(msg);
            } else {
                isRefresh = true;
                Uri conversionUri = handleNewMessage(msg);
                if (conversionUri != null) {
                    uris.add(conversionUri);
                }
            }
        }
        if (isRefresh) {
            postUnreadCount();
        }
        // Uris are notified after the loop in batch order, without removing duplicates. Example:
        // three messages from the same peer notify that peer's Uri three times.
        if (uris.size() > 0) {
            for (int i = 0; i < uris.size(); i++) {
                notifyChange(uris.get(i));
            }
        }
    }

    /**
     * Set on ImClient after each successful login. Status 207 is ignored; for 206 the server login
     * state is checked before any forced logout; other statuses post EventMessage 6 when the
     * network is available and 5 when it is not.
     */
    public class ConnectionCallback implements ConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onConnectionStatus(int status) {
            if (status != 207) {
                // 206: the account was logged in on another device
                if (status == 206) {
                    Account account = accountManager.getCurrentAccount();
                    // The check runs only while a non-empty access token is stored; once
                    // forceLogout has cleared it, further 206 statuses only log.
                    if (null != account && !TextUtils.isEmpty(account.accessToken)) {
                        getFriendRepository(XsyChatService.this).checkLoginState(new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // An empty reply forces logout. On failure only the two listed
                                // server texts force it, and any other error keeps the session.
                                if (TextUtils.isEmpty(s)) {
                                    forceLogout(XsyChatService.this);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                String errorMsg = error.getMessage();
                                if (!TextUtils.isEmpty(errorMsg)
                                        && ("用户无效或已禁用".equals(errorMsg)
                                        || "请登录".equals(errorMsg))) {
                                    forceLogout(XsyChatService.this);
                                }
                            }
                        });
                    }
                    AppLogger.info(TAG, "==========USER_LOGIN_ANOTHER_DEVICE===========");
                } else if (NetworkUtils.isNetworkAvailable(XsyChatService.this)) {
                    AppEventBus.getDefault().post(new EventMessage(6));
                } else {
                    AppEventBus.getDefault().post(new EventMessage(5));
                }
            }
        }
    }
}
