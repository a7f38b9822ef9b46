/*
 * Provides the shared base for rows in a conversation list. Each row is a LinearLayout that
 * inflates its own layout and fills it from one XsyMessage. Construction calls initViews, which
 * asks the subclass to inflate, then finds the shared timestamp, name and avatar views, plus
 * send-status views for outgoing messages, and finally calls the subclass findViews. bind stores
 * the message, position and listener, takes the presenter and name/avatar data from the adapter,
 * then runs updateStatusViews, bindContent and bindListeners in that order. Send results come back
 * through a MessageStatusCallback that calls onSendError or onSendSuccess.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.im.data.DataRepository;
import app.util.ImageLoader;
import app.chat.contract.ChatDetailPresenter;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import app.util.DateUtils;
import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;

import java.lang.reflect.Type;
import java.util.Date;

public abstract class BaseConRow extends LinearLayout {

  /**
   * Index of this row in the adapter; updateTimestamp reads the item just before it to decide
   * whether to show a time.
   */
  public int position;

  public Context context;
  public BaseFragment fragment;
  public BaseActivity activity;
  public LayoutInflater inflater;

  public TextView userIdView;
  public TextView timeView;
  public TextView sendStatusView;
  public TextView tipText;

  public ImageView headView;
  public ImageView msgStatusView;

  public BubbleLayout bubbleLayout;

  public XsyMessage message;
  public ConversationAdapter.RowActionListener listener;
  public ConversationAdapter adapter;
  public DataRepository chatManager;
  public ChatDetailPresenter userInfoHelper;

  /**
   * Created once by setStatusCallback and reused on later binds, so each newly bound message gets
   * the same callback object.
   */
  public MessageStatusCallback statusCallback;

  public ProgressBar sendingProgress;

  /**
   * nameIco holds the sender's name and avatar for a one-to-one chat. nameIcoMap is the group-chat
   * version, keyed by sender id. bind picks one of the two according to the chat type.
   */
  public NameIco nameIco;
  public ArrayMap<String, NameIco> nameIcoMap;

  // 整数值的数字不带 ".0" 输出
  public static JsonSerializer<Number> numberSerializer = new JsonSerializer<Number>() {

    // Works on the decimal text of the number: 3.0 becomes "3", 2.5 stays "2.5", 7 stays "7". The
    // result is a JSON string primitive, not a JSON number.
    @Override
    public JsonElement serialize(Number value, Type type, JsonSerializationContext context) {
      String newNumString = String.valueOf(value);
      if (newNumString.endsWith(".0")) {
        // Cutting at the first dot is enough because text ending in ".0" has exactly one dot. A
        // value written in exponent form, such as 1.0E10, does not end in ".0" and is left
        // unchanged.
        newNumString = newNumString.substring(0, newNumString.indexOf("."));
      }
      return new JsonPrimitive(newNumString);
    }
  };

  /**
   * Shared by all rows. The registered serializers change only output, such as the toJson call
   * that rewrites stored notices; parsing uses Gson's default handling.
   */
  public static Gson gson = new GsonBuilder()
      .registerTypeAdapter(Integer.class, numberSerializer)
      .registerTypeAdapter(Long.class, numberSerializer)
      .registerTypeAdapter(Float.class, numberSerializer)
      .registerTypeAdapter(Double.class, numberSerializer)
      .create();

  /**
   * Called from the base constructor, before any subclass field initializers run, so
   * implementations may use only inherited fields such as inflater.
   */
  public abstract void inflateLayout();

  /**
   * Also runs during construction. Subclass fields assigned here must have no initializer in their
   * declaration; otherwise that initializer would overwrite them once the base constructor
   * returns.
   */
  public abstract void findViews();

  /**
   * Fills the subclass views from message. bind calls it after the status views are updated and
   * before listeners are attached.
   */
  public abstract void bindContent();

  /**
   * Runs on a bubble click, but only when a listener exists and its onRowLongClick returns false.
   */
  public abstract void onContentClick();

  /**
   * The fragment must be a BaseFragment hosted by a BaseActivity, because both are cast here and a
   * mismatch throws ClassCastException.
   */
  public BaseConRow(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
    super(fragment.getContext());
    this.fragment = (BaseFragment) fragment;
    this.context = fragment.getContext();
    this.activity = (BaseActivity) fragment.getActivity();
    this.message = message;
    this.position = position;
    this.adapter = adapter;
    inflater = LayoutInflater.from(fragment.getContext());
    chatManager = DataRepository.getInstance();
    // Needs inflater and message to be set first: inflateLayout uses inflater, and initViews
    // checks the message direction.
    initViews();
  }

  /**
   * Shows the time on the first row. On later rows it shows the time only when isWithin30Seconds
   * rejects this message's time against the previous row's, so a quick burst of messages shares
   * one label.
   */
  public void updateTimestamp() {
    if (position == 0) {
      timeView.setText(DateUtils.formatSmart(new Date(message.getMsgTime())));
      timeView.setVisibility(VISIBLE);
    } else {
      // Assumes the adapter holds XsyMessage items in the same order as row positions.
      XsyMessage prevMessage = (XsyMessage) adapter.getItem(position - 1);
      long prevTime = prevMessage.getMsgTime();
      if (DateUtils.isWithin30Seconds(message.getMsgTime(), prevTime)) {
        timeView.setVisibility(GONE);
      } else {
        timeView.setText(DateUtils.formatSmart(new Date(message.getMsgTime())));
        timeView.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * Needs bind to have set nameIcoMap (in a group chat) or nameIco (otherwise). Sent messages
   * use the logged-in account; with no account the views are left unchanged.
   */
  public final void updateSender() {
    if(MessageUtils.isReceived(message)){
          if (MessageUtils.isGroupChat(adapter.getChat())) {
            boolean needUpdateUserInfo = false;
            if (nameIcoMap.containsKey(message.getFrom())) {
                NameIco name_ico = nameIcoMap.get(message.getFrom());
                showUserInfo(name_ico.ico, name_ico.name);
            } else {
                needUpdateUserInfo = true;
            }

            if (needUpdateUserInfo && !message.getMsgId().equals(userIdView.getTag())) {
                // Until the presenter fills in real data, the row shows the formatted sender id
                // and the default head image.
                userIdView.setText(String.format(MessageUtils.getSystemString(R.string.con_chat_name), message.getFrom()));
                userIdView.setTag(message.getFrom());
                headView.setImageResource(R.drawable.ic_head);

                userInfoHelper.loadSenderNameIco(userIdView, headView, message, nameIcoMap);
            }
            // Every branch that gets this far hides the name view. showUserInfo still writes its
            // text, but only the avatar stays visible.
            userIdView.setVisibility(View.GONE);
          } else {
            showUserInfo(nameIco.ico, nameIco.name);
              userIdView.setVisibility(View.GONE);
          }
      } else {
        Account account = MessageUtils.getAccount();
        if (null == account) {
          return;
        }
          showUserInfo(account.ico, account.nickName);
          userIdView.setVisibility(View.GONE);
      }
  }

  public final void initViews() {
    inflateLayout();

    timeView = (TextView) findViewById(R.id.con_timestamp);
    userIdView = (TextView) findViewById(R.id.con_userid);
    headView = (ImageView) findViewById(R.id.con_userhead);

    // Only outgoing, non-push layouts have these views, so for other messages these fields stay
    // null. updateStatusViews reads them only under a condition at least as strict as this one.
    if (!MessageUtils.isReceived(message) && !MessageUtils.isNewPushMessage(message)) {
      sendStatusView = (TextView) findViewById(R.id.send_status);
      msgStatusView = (ImageView)findViewById(R.id.msg_status);
      sendingProgress = (ProgressBar) findViewById(R.id.con_pb_sending);
    }

    // Runs after the shared lookups, so a subclass can rely on timeView, userIdView and headView
    // already being set, or null if its layout lacks them.
    findViews();
  }

  public final void showUserInfo(final String portraitUrl, final String nickName) {
    // A received message from a robot or from self always gets the fixed robot icon; portraitUrl
    // is ignored in that case.
    if (MessageUtils.isFromRobotOrSelf(message) && MessageUtils.isReceived(message)) {
      ImageLoader.loadResourceImage(context, R.drawable.robot_notice_ico, headView);
    } else {
        // A sender whose avatar is not known yet (null) gets the default picture.
        ImageLoader.loadImage(context, portraitUrl == null ? "" : portraitUrl, headView);
    }

    // Returning here keeps the avatar loaded above and skips only the name.
    if (userIdView == null) {
      return;
    }

    // For example, "Ann" is shown as "Ann:", while a null or empty name clears the text.
    if (TextUtils.isEmpty(nickName)) {
      userIdView.setText("");
    } else {
      userIdView.setText(nickName + ":");
    }
  }

  public final void bindListeners() {
    if (bubbleLayout != null) {
      // A click is first offered to onRowLongClick, and the row handles it itself only when that
      // returns false. With no listener, nothing happens.
      bubbleLayout.setOnClickListener(v->{
            if (listener != null && !listener.onRowLongClick(message)){
                onContentClick();
            }
      });
      // ConversionFragment's onRowRetry opens the message menu, and its onRowClick asks to resend.
      bubbleLayout.setOnLongClickListener(v -> {
        if (listener != null) {
          listener.onRowRetry(message, position);
        }
        return true;
      });
    }

    // This view exists only for outgoing rows (see initViews), so the handler is attached only
    // there.
    if (msgStatusView != null) {
      msgStatusView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onRowClick(message, position);
        }
      });
    }

    // Avatar handlers are attached only for received, non-robot messages. The return below ends
    // bindListeners early, so anything added after this block would be skipped for robot messages.
    if (headView != null && MessageUtils.isReceived(message)) {
      if (MessageUtils.isFromRobot(message)) {
        return;
      }

      headView.setOnClickListener(v -> {
        if (listener != null) {
          if (message.direct() == XsyMessage.Direct.SEND) {
            listener.onUserClick(ImClient.getInstance().getCurrentUserId());
          } else {
            listener.onUserClick(message.getFrom());
          }
        }
      });

      headView.setOnLongClickListener(v -> {
        if (listener != null) {
          if (message.direct() == XsyMessage.Direct.SEND) {
            listener.onAvatarClick(ImClient.getInstance().getCurrentUserId());
          } else {
            listener.onAvatarClick(message.getFrom());
          }
          // Consumes the long press only when a listener exists; otherwise the system handles it.
          return true;
        }
        return false;
      });
    }
  }

  /**
   * Points the current message at this row's callback, so send results for that message reach this
   * row.
   */
  public void setStatusCallback() {
    if (null == statusCallback) {
      statusCallback = new MessageStatusCallback() {
        @Override
        public void onProgress(int progress, String id) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
          });
        }

        @Override
        public void onError(int errorCode, String errorDescription) {
          // onSendError switches to the UI thread itself before touching views.
          onSendError(errorCode, errorDescription);
        }

        @Override
        public void onSuccess() {
          onSendSuccess();
        }
      };
    }
    message.setMessageStatusCallback(statusCallback);
  }

  public final void updateStatusViews() {
    if (timeView != null) {
      updateTimestamp();
    }

    // System, robot and locally produced messages keep their layout's own sender views.
    if(!MessageUtils.isSystemMessage(message) && !MessageUtils.isFromRobot(message) && !MessageUtils.isLocalProduct(message))
        updateSender();

    if (MessageUtils.isReceived(message)) {
      message.isUnread();
    }
    if (!MessageUtils.isReceived(message) && !MessageUtils.isSystemMessage(message)  && !MessageUtils.isNewPushMessage(message) && !MessageUtils.isLocalProduct(message)) {
      sendStatusView.setVisibility(View.GONE);
      // By default, group chats hide both the status icon and the progress bar, while one-to-one
      // chats show them.
      msgStatusView.setVisibility(MessageUtils.isGroupChat(adapter.getChat()) ? GONE : VISIBLE);
      if(sendingProgress != null)
        sendingProgress.setVisibility(MessageUtils.isGroupChat(adapter.getChat()) ? GONE : VISIBLE);

      // Worked case: a failed message in a group chat first has its icon hidden by the line above,
      // then the FAIL branch shows it again. Failed messages therefore keep a visible status icon
      // whatever the chat type.
      if (message.direct() == XsyMessage.Direct.SEND && !MessageUtils.isFromRobot(message)) {
        setStatusCallback();

        // Overrides the visibility set just above. Any status not listed keeps the
        // group-based visibility.
        switch (message.status()) {
          case CREATE: {
            if(sendingProgress != null)
              sendingProgress.setVisibility(View.GONE);
            msgStatusView.setVisibility(View.VISIBLE);
            break;
          }
          case SUCCESS: {
            if(sendingProgress != null)
              sendingProgress.setVisibility(View.GONE);
            msgStatusView.setVisibility(View.GONE);
            break;
          }
          case FAIL: {
            if(sendingProgress != null)
              sendingProgress.setVisibility(View.GONE);
            msgStatusView.setVisibility(View.VISIBLE);
            break;
          }
          case INPROGRESS: {
            if(sendingProgress != null)
              sendingProgress.setVisibility(View.VISIBLE);
            msgStatusView.setVisibility(View.GONE);
            break;
          }
        }
      }
    }
  }

  public void bind(XsyMessage message, int position, ConversationAdapter.RowActionListener listener) {
    // The read-packet checks use the message passed in, before this.message is replaced with it.
    if(MessageUtils.isReadPacketAction(message)){
        MessageUtils.confirmReadPacket(message);
    }

    if(MessageUtils.isReadPacketBack(message) && MessageUtils.isPackFrom(message, ImClient.getInstance().getCurrentUserId())){
        MessageUtils.handleReadPacket(message);
    }

      this.message = message;
    this.position = position;
    this.listener = listener;
    // With a null adapter, the presenter and name data keep their earlier values.
    // updateStatusViews still calls the adapter for the chat type and, from the second row on, for
    // the previous item.
    if (null != adapter) {
      userInfoHelper = adapter.getPresenter();
      if (MessageUtils.isGroupChat(adapter.getChat())) {
        nameIcoMap = adapter.getNameIcoMap();
      } else {
        nameIco = adapter.getNameIco();
      }
    }
    // The order matters. The status views need the name data and presenter set just above, and
    // bindListeners needs the new listener.
    updateStatusViews();
    bindContent();
    bindListeners();
  }

  public abstract void onSendSuccess();

  /**
   * Posts to the UI thread, then builds the toast from the base send-failure text plus a reason.
   * Code 501 adds the invalid-content text, 602 adds the not-in-group text, and any other code
   * adds the connection-failure text.
   */
  public void onSendError(final int errorCode, final String errorDescription) {
    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        String errorStr = MessageUtils.getSystemString(R.string.send_fail);
        if (errorCode == 501) {
          errorStr += MessageUtils.getSystemString(R.string.error_send_invalid_content);
        } else if (errorCode == 602) {
          errorStr += MessageUtils.getSystemString(R.string.error_send_not_in_the_group);
        } else {
          errorStr += MessageUtils.getSystemString(R.string.connect_failuer_toast);
        }
        Toast.makeText(activity, errorStr, Toast.LENGTH_SHORT).show();
        // Refreshes the list as on success, so the row shows its failed status.
        onSendSuccess();
      }
    });
  }

}
