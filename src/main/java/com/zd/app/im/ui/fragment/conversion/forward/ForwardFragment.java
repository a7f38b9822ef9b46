/*
 * Lets the user pick a recent conversation or a search result as the target for forwarding or
 * sharing one payload. getBundleData turns the incoming parameter into a ForwardData and stores it
 * in the ThreadLocalForward singleton. The parameter may be an XsyMessage, a Share2Con card, a
 * JSON string, or a two-element type/data string list. onResume stores the payload again and
 * onDestroyView clears it. initViews builds the adapters over lists it also hands to a
 * ForwardDataLoader, then asks the presenter to load; showData refreshes whichever adapter is
 * attached. An item click passes the target's account, name and icon, plus the stored payload, to
 * ForWardDialog.
 */
package com.zd.app.im.ui.fragment.conversion.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.SearchEntity;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.contact.ContactFragment;
import com.zd.app.im.ui.fragment.new_chat.GroupChat;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import app.util.Logger;
import lib.core.app.im.event.EventMessage;
import lib.shared.app.chat.ui.dialog.forward.ForwardPresenter;
import lib.shared.app.chat.ui.dialog.forward.ForwardView;
import lib.core.app.im.ui.fragment.conversation.forward.ForwardDataLoader;
import lib.core.app.im.ui.fragment.conversation.forward.adapter.ForwardSearchAdapter;
import lib.core.app.im.ui.fragment.conversation.forward.adapter.ForwardListAdapter;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ForwardFragment extends BaseFragment<ForwardPresenter> implements ForwardView {
    public static final String TAG = "ForwardFragment";

    /**
     * Type tags that lead the two-element string list built by getImgShareIntent and
     * getTextShareIntent; setData compares mShareType against them to choose an image or a text
     * ForwardData.
     */
    public static final String SHARETYPE_IMG = "SHARETYPE_IMG";
    public static final String SHARETYPE_TEXT = "SHARETYPE_TEXT";

    @BindView(R2.id.forward_back)
    public ImageView mForwardBack;
    @BindView(R2.id.forward_more)
    public TextView mForwardMore;
    @BindView(R2.id.forward_search)
    public EditText mForwardSearch;
    @BindView(R2.id.forward_create_new_group)
    public TextView mForwardCreateNewGroup;
    @BindView(R2.id.forward_create_pic_group)
    public TextView mForwardCreatePicGroup;
    @BindView(R2.id.forward_latest_list)
    public ListView mForwardLatestList;

    public String mShareData;//分享的数据
    public String mShareType;//分享数据类型（图片或者文本）
    /**
     * True while the search box holds a non-blank keyword; it decides which adapter showData
     * refreshes and how a clicked list position is read.
     */
    public boolean isSearch;

    public ForwardListAdapter mForwardAdapter;//最近聊天adapter
    public ForwardSearchAdapter mFSearchAdapter;//搜索adapter
    public XsyMessage mEMMessage = null;//所有类型消息的实体类
    public List<XsyImConversation> mConversationList;//消息列表
    public Gson mGson = new Gson();
    /**
     * The list mFSearchAdapter displays; the same instance is handed to ForwardDataLoader in
     * initViews.
     */
    public List<SearchEntity> mSearchEntities = new ArrayList<>();
    /**
     * Card payload; when it is non-null, onResume restores a card ForwardData instead of calling
     * setData.
     */
    public Share2Con mShare2Con;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        if (mParamData instanceof XsyMessage) {
            mEMMessage = (XsyMessage) mParamData;
            if (mEMMessage != null && mEMMessage.getType() == XsyMessage.Type.TXT) {//文本消息--分享
                dealText();
            } else if (mEMMessage != null && mEMMessage.getType() == XsyMessage.Type.IMAGE) {//图片消息--分享
                dealImage();
            }
        } else if (mParamData instanceof Share2Con) {
            mShare2Con = (Share2Con) mParamData;//聚合卡片
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_CARD).setShare2Con(mShare2Con));
        } else {
            // The array case is checked before the String case: element 0 is the type tag and
            // element 1 is the data, in the order the static intent builders add them.
            if (mIsArrayString) {
                ArrayList<String> strings = (ArrayList<String>) this.mParamData;
                mShareType = strings.get(0);
                mShareData = strings.get(1);
                // setData stores something only for the two known tags; any other tag leaves the
                // holder unchanged.
                setData();
            } else if (mParamData instanceof String) {
                // A plain string is parsed with Gson as Share2Con JSON, the form
                // getShareIntentText starts from.
                mShare2Con = mGson.fromJson(mParamData.toString(), Share2Con.class);//聚合卡片
                ThreadLocalForward.getInstance().setMessage(
                        new ForwardData().setType(ForwardData.TYPE_CARD).setShare2Con(mShare2Con));
            }
        }
    }

    @Override
    public void initViews() {
        // The list is created before the loader and the adapter so that both hold the same
        // instance; assigning a new list later would detach it from the adapter.
        mConversationList = new ArrayList<>();
        new ForwardDataLoader(this, mConversationList, mSearchEntities);
        mForwardAdapter = new ForwardListAdapter(mActivity, mConversationList, mPresenter);
        mForwardLatestList.setAdapter(mForwardAdapter);
        mFSearchAdapter = new ForwardSearchAdapter(mActivity, mSearchEntities);

        // Loading is started last, after both adapters exist, because showData calls
        // notifyDataSetChanged on them.
        mPresenter.loadConversations();
    }

    @Override
    public void initEvents() {
        mForwardSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text, so input made only of spaces counts as empty and
                // switches back to the recent-conversation list.
                String keyword = mForwardSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mForwardLatestList.setAdapter(mForwardAdapter);
                    mForwardAdapter.notifyDataSetChanged();
                    isSearch = false;
                } else {
                    // The keyword and the adapter are set before the presenter search, so the
                    // showData call that refreshes mFSearchAdapter updates the list that is
                    // visible.
                    mFSearchAdapter.setKeyword(keyword);
                    isSearch = true;
                    mForwardLatestList.setAdapter(mFSearchAdapter);
                    mPresenter.search(keyword);
                }
            }
        });//搜索查询

        mForwardBack.setOnClickListener(v -> mActivity.finish());//返回

        // The button is hidden; its listener only fires if something makes it visible again.
        mForwardMore.setVisibility(View.GONE);
        mForwardMore.setOnClickListener(v -> Toast.makeText(mActivity, R.string.exploit, Toast.LENGTH_SHORT).show());//更多

        mForwardCreateNewGroup.setOnClickListener(v -> targetFragment(ContactFragment.class.getName()));//创建一个聊天

        mForwardCreatePicGroup.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), GroupChat.class);
            startActivity(intent);
        });

        // The clicked position is read against the adapter chosen by isSearch, which must stay in
        // step with the adapter swap in afterTextChanged.
        mForwardLatestList.setOnItemClickListener((parent, view, position, id) -> {
            String account = "";
            String name = "";
            String ico = "";
            boolean chatType = false;
            if (isSearch) {
                SearchEntity searchEntity = (SearchEntity) mFSearchAdapter.getItem(position);
                int type = searchEntity.type;
                // Any non-zero entity type sets chatType, the same flag that
                // conversation.isGroup() provides in the other branch.
                chatType = searchEntity.type != 0;
                account = searchEntity.account;
                name = searchEntity.name;
                ico = searchEntity.ico;
            } else {
                ForwardListAdapter adapter = mForwardAdapter;
                XsyImConversation conversation = (XsyImConversation) adapter.getItem(position);
                chatType = conversation.isGroup();
                account = conversation.getConversationId();
                chatType = conversation.isGroup();
                // Name and icon come from the adapter's map under the conversation's key; if there
                // is no entry, the click is ignored and no dialog opens.
                NameIco nameIco = (NameIco) adapter.getNameIcos().get(conversation.getNameIcoKey());
                if (nameIco == null) {
                    return;
                }
                name = nameIco.name;
                ico = nameIco.ico;
            }

            // The dialog receives whatever the shared holder holds now, so getBundleData or
            // onResume must already have stored the payload.
            ForWardDialog.forwardData(account, name, ico, chatType,
                    ThreadLocalForward.getInstance().getMessage(), getChildFragmentManager());
        });//会话item点击事件：二次分享操作
    }

    @Override
    public void showData() {
        Logger.error("Error", mConversationList.toString() + "\t" + mSearchEntities.toString());
        // Only the adapter currently attached to the ListView is notified.
        if (isSearch) {
            mFSearchAdapter.notifyDataSetChanged();
        } else {
            mForwardAdapter.notifyDataSetChanged();
        }
    }

    //处理分享过程中文本分享数据
    private void dealText() {
        // A message whose MSG_TYPE attribute matches is a card: its MESSAGE_SHARE_DATA attribute
        // is parsed as Share2Con JSON and forwarded as TYPE_CARD.
        if (protocolJudge(mEMMessage, "MESSAGE_SHARE_TYPE")) {
            String companyShareInfo = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
            mShare2Con = mGson.fromJson(companyShareInfo, Share2Con.class);//聚合卡片
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_CARD)
                            .setShare2Con(mShare2Con));
        } else {
            // Otherwise the body text is forwarded as plain text; mShareType is set so that
            // setData in onResume can rebuild the same payload.
            mShareData = mEMMessage.getBody().getMessage();
            mShareType = SHARETYPE_TEXT;
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_TEXT).setData(mShareData));
            // 设置数据 文本
        }
    }

    // 判断消息的 MSG_TYPE 属性是否为指定类型
    private boolean protocolJudge(XsyMessage message, String type) {
        // Calls equals on type, so a null type returns false.
        return type != null && type.equals(message.getStringAttribute("MSG_TYPE", ""));
    }

    //处理分享过程中图片分享数据
    private void dealImage() {
        MessageBody fileMessageBody = mEMMessage.getBody();

        // Fallback chain: first the local URL as a plain path, then the same string as a file URI,
        // then the thumbnail path, and finally the body if the result is still null.
        mShareData = fileMessageBody.getLocalUrl();
        Logger.debug("ContextMenu", "oo" + mShareData);
        File file = new File(mShareData);
        if (!file.exists()) {
            // If URI parsing fails, the error is printed and file keeps the plain-path File, so
            // the second exists check fails and the thumbnail path is used.
            try {
                file = new File(new URI(mShareData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!file.exists()) {
                Logger.debug("ContextMenu", "oo" + mShareData);
                mShareData = fileMessageBody.thumbnailLocalPath();
            } else {
                // A file found through its URI is stored as a plain path string.
                mShareData = file.toString();
            }
            Logger.debug("ContextMenu", "oo" + mShareData);
        }
        // 设置数据 图片
        if (mShareData == null) {
            mShareData = fileMessageBody.getBody();
        }
        mShareType = SHARETYPE_IMG;

        ThreadLocalForward.getInstance().setMessage(
                new ForwardData().setType(ForwardData.TYPE_IMAGE).setData(mShareData));
    }

    //发送消息-分享前，先判断数据类型
    private void setData() {
        // equals is called on the constant, so a null mShareType matches nothing and nothing is
        // stored. That is the case after the card branches.
        if (SHARETYPE_TEXT.equals(mShareType)) {
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_TEXT).setData(mShareData));
        } else if (SHARETYPE_IMG.equals(mShareType)) {
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_IMAGE).setData(mShareData));
        }
    }

    // 分享IntentText
    public static Intent getShareIntentText(Context context, String shareData) {
        // shareData is parsed as Share2Con JSON right away, and the result is handed to the base
        // class's getParIntent.
        return getParIntent(context, new Gson().fromJson(shareData, Share2Con.class), ForwardFragment.class.getName());
    }

    //    分享Intent
    public static Intent getShareIntent(Context context, Share2Con par) {
        return getParIntent(context, par, ForwardFragment.class.getName());
    }

    // 分享图片IntentText
    public static Intent getImgShareIntent(Context context, String shareData) {
        ArrayList<String> arrayString = new ArrayList<>();
        // Order matters: the tag goes first and the data second, because getBundleData reads them
        // by index.
        arrayString.add(SHARETYPE_IMG);
        arrayString.add(shareData);
        return getArrayStrIntent(context, arrayString, ForwardFragment.class.getName());
    }

    // 分享文本IntentText
    public static Intent getTextShareIntent(Context context, String shareData) {
        ArrayList<String> arrayString = new ArrayList<>();
        arrayString.add(SHARETYPE_TEXT);
        arrayString.add(shareData);
        return getArrayStrIntent(context, arrayString, ForwardFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward, container, false);
        // The binder is kept in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared holder, so the payload stored by this fragment lasts only as long as
        // its view.
        ThreadLocalForward.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the payload again on every resume, for example after returning from
        // ContactFragment or GroupChat, so the holder again holds this fragment's card, text or
        // image.
        if (mShare2Con != null) {
            ThreadLocalForward.getInstance().setMessage(
                    new ForwardData().setType(ForwardData.TYPE_CARD).setShare2Con(mShare2Con));
        } else {
            setData();
        }
    }

    @Override
    public boolean isNeedLogin() {
        // This screen requires a logged-in user.
        return true;
    }

    @Override
    public void succeed(Object obj) {
        super.succeed(obj);
        if (obj instanceof EventMessage) {
            // An EventMessage with code 8 finishes the hosting activity; other codes are ignored.
            if (8 == ((EventMessage) obj).code) {
                mActivity.finish();
            }
        }
    }
}
