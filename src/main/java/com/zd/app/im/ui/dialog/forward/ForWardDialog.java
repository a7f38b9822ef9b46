/*
 * Shows a confirmation dialog before forwarding a text, image or share card to one friend or group
 * chat. Static helpers pick a factory by ForwardData type, pack the target and content into
 * arguments and show the dialog. getArgument unpacks them into fields, initViews fills the views
 * from those fields, and the OK handler sends through the presenter. Text and image arguments
 * travel as a positional string list, a card as a Share2Con. initViews reads mType, mName, mData
 * and mSendLogo, so getArgument must run before it.
 */
package com.zd.app.im.ui.dialog.forward;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.my.Photo;
import com.zd.app.xsyimlibray.R;

import lib.base.core.MessageBus;
import lib.core.app.im.event.EventMessage;
import lib.im.app.module.ui.chat.share.Share2Presenter;
import lib.im.app.module.ui.chat.share.Share2PresenterImpl;
import lib.im.app.module.ui.chat.share.Share2View;
import app.shop.ui.ToastUtils;
import app.util.ImageLoader;

import java.util.ArrayList;

public class ForWardDialog extends BaseDialogFragment<Share2Presenter> implements Share2View {
    public static final String TAG = "ForWardDialog";
    public View mView;
    public TextView mTitle;
    public RoundImageView mLogo;
    public TextView mCancel;
    public TextView mOk;
    public TextView mMessage;


    public String mType;


    public boolean isEditextShow;
    public ImageView mImageView;
    public EditText mEdit;


    /**
     * A Share2Con marks a card, whose preview text is its mDigst and whose other values sit under
     * their own keys. Anything else is cast to the getInstance list and read by position: type,
     * chat type, id, content, name, logo.
     */
    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        Object obj = bundle.get(PARAM_DATA);
        if(obj instanceof Share2Con){
            mType = TYPE_SHARE;
            mShare2Con = (Share2Con) obj;
            mChatType = bundle.getInt(PARAM_CHATTYPE);
            mChatId = bundle.getString(PARAM_ID);
            mData = mShare2Con.mDigst;
            mName = bundle.getString(PARAM_NAME);
            mSendLogo = bundle.getString(PARAM_LOGO);
        }else{
            ArrayList<String> list = (ArrayList<String>) obj;
            mType = list.get(0);
            mChatType = Integer.parseInt(list.get(1));
            mChatId = list.get(2);
            mData = list.get(3);
            mName = list.get(4);
            // getInstance always adds six entries, so the logo is read for any list it built; only
            // a shorter list skips it.
            if(list.size() > 5){
                mSendLogo = list.get(5);
            }
        }

    }

    @Override
    public void initEvents() {
        // Sending, the note, the bus event, clearing the shared forward state, the toast and
        // finishing the activity happen only when the check reports true.
        mOk.setOnClickListener(v->{
            checkSend(isFriend -> {
                if(!isFriend){
                    showMsg(R.string.not_friends_not_talk);
                }else{
                    // The note must be read before forwardData, which sends it as an extra text
                    // only when it is non-empty after trimming.
                    mTips = mEdit.getText().toString().trim();
                    forwardData();
                    dismiss();
                    MessageBus.getInstance().post(new EventMessage(8));
                    ThreadLocalForward.getInstance().clear();
                    ToastUtils.show(R.string.forward_success);
                    mActivity.finish();
                }

            });
        });
        mCancel.setOnClickListener(v->{
            this.dismiss();
        });
    }



    /**
     * Calls the listener at once with true when it is non-null and does nothing otherwise.
     */
    private void checkSend(OnSendCheckListener listener){
        if(listener != null){
            listener.onCheck(true);
        }

    }

    public Share2Con mShare2Con;
    public int mChatType;
    public String mChatId;
    public String mData;
    public String mName;
    public String mSendLogo;
    public String mTips;

    /**
     * Sends the main content through the presenter method for mType, then the note as a separate
     * text. An unknown type sends no content, but a non-empty note still goes out.
     */
    private void forwardData() {
        switch (mType){
            case TYPE_IMAGE:
                mPresenter.shareImage(mChatType,mChatId,mData);
                break;
            case TYPE_TEXT:
                mPresenter.shareText(mChatType,mChatId,mData);
                break;
            case TYPE_SHARE:
                mPresenter.shareCard(mChatType,mChatId,mShare2Con);
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(mTips)){
            mPresenter.shareText(mChatType,mChatId,mTips);
        }
    }

    /**
     * Passes chat type 1 for a group and 0 otherwise, then shows the dialog tagged with its class
     * name. A type with no case leaves instance null, so nothing is shown.
     */
    public static void forwardData(String id, String name, String header, boolean isGroup, ForwardData
            forwardData, FragmentManager manager){
        BaseDialogFragment instance = null;
        switch (forwardData.getType()){
            case ForwardData.TYPE_TEXT:
                instance = getTextInstance(isGroup?1:0,id,forwardData.getData(),name,header);
                break;
            case ForwardData.TYPE_IMAGE:
                instance = getImageInstance(isGroup?1:0,id,forwardData.getData(),name,header);
                break;
            case ForwardData.TYPE_CARD:
                instance = getShareInstance(isGroup?1:0,id,name,header,forwardData.getShareData());
                break;
            default:break;
        }
        if(instance != null){
            instance.show(manager, instance.getClass().getSimpleName());
        }
    }

    public static final String PARAM_CHATTYPE = "PARAM_CHATTYPE";
    public static final String PARAM_ID = "PARAM_ID";
    public static final String PARAM_DATA = "PARAM_DATA";
    public static final String PARAM_NAME = "PARAM_NAME";
    public static final String PARAM_LOGO = "PARAM_LOGO";


    public static final String TYPE_TEXT = "TYPE_TEXT";
    public static final String TYPE_SHARE = "TYPE_SHARE";
    public static final String TYPE_IMAGE = "TYPE_IMAGE";

    public static ForWardDialog getTextInstance(int chatType, String id, String msg, String name, String logo){
        return getInstance(chatType,id,msg,TYPE_TEXT,name,logo);
    }

    public static ForWardDialog getImageInstance(int chatType, String id, String msg, String name, String logo){
        return getInstance(chatType,id,msg,TYPE_IMAGE,name,logo);
    }

    /**
     * Card values go under separate keys with the Share2Con as a Parcelable, so getArgument reads
     * them by key rather than by list position.
     */
    public static ForWardDialog getShareInstance(int chatType, String id, String name, String logo, Share2Con con){
        ForWardDialog mForWardDialog = new ForWardDialog();
        Bundle args = new Bundle();
        args.putInt(PARAM_CHATTYPE,chatType);
        args.putString(PARAM_ID,id);
        args.putString(PARAM_NAME,name);
        args.putString(PARAM_LOGO,logo);
        args.putParcelable(PARAM_DATA,con);
        mForWardDialog.setArguments(args);
        return mForWardDialog;
    }


    /**
     * The order of entries here must match the indexes getArgument reads; for example, chat type 1
     * is stored as "1" at index 1 and parsed back to 1.
     */
    public static ForWardDialog getInstance(int chatType, String id,
                                             String msg, String forwardType, String name, String logo){
        ForWardDialog mForWardDialog = new ForWardDialog();
        Bundle args = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(forwardType);
        arrayList.add(String.valueOf(chatType));
        arrayList.add(id);
        arrayList.add(msg);
        arrayList.add(name);
        arrayList.add(logo);
        args.putStringArrayList(PARAM_DATA,arrayList);
        mForWardDialog.setArguments(args);
        return mForWardDialog;
    }

    /**
     * A friend is always chat type 0 with the account as id. The shown name is the remark name, or
     * the nickname when the remark is empty.
     */
    public static void forwardFriends(Friends friend, ForwardData forwardData, FragmentManager manager) {
        BaseDialogFragment instance = null;
        String remarkName = friend.remarkName;
        if(TextUtils.isEmpty(remarkName)){
            remarkName = friend.nickName;
        }
        String logo = friend.avatar;

        switch (forwardData.getType()){
            case ForwardData.TYPE_TEXT:
                instance = getTextInstance(0,friend.account,forwardData.getData(),remarkName,logo);
                break;
            case ForwardData.TYPE_IMAGE:
                instance = getImageInstance(0,friend.account,forwardData.getData(),remarkName,logo);
                break;
            case ForwardData.TYPE_CARD:
                instance = getShareInstance(0,friend.account,remarkName,logo,forwardData.getShareData());
                break;
            default:break;
        }
        if(instance != null){
            instance.show(manager, instance.getClass().getSimpleName());
        }
    }

    public interface  OnSendCheckListener{
        void onCheck(boolean isFriend);
    }

    @Nullable
    public Activity getHostActivity(){
        return super.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mView is the root that initViews searches, so initViews depends on this inflation having
        // run.
        mView = inflater.inflate(R.layout.fragment_for_ward_dialog, container, false);
        return mView;
    }

    @Override
    public void initViews() {
        new Share2PresenterImpl(this);
        mTitle = mView.findViewById(R.id.forward_title);
        mLogo = mView.findViewById(R.id.logo);
        mCancel = mView.findViewById(R.id.forward_cancel);
        mOk = mView.findViewById(R.id.forward_ok);
        mMessage = mView.findViewById(R.id.forward_message);
        mImageView = mView.findViewById(R.id.forward_image);
        mEdit = mView.findViewById(R.id.forward_tips);
        getString(R.string.format_forward_name);
        mTitle.setText("" + mName);
        ImageLoader.loadUserAvatar(getContext(),mSendLogo,mLogo);
        // Text and card both show mData as text, which for a card is its digest. An image hides
        // the text and loads mData into the image view. Any other type leaves the views as the
        // layout sets them.
        switch (mType){
            case TYPE_TEXT:
            case TYPE_SHARE:
                mImageView.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(mData);
                break;
            case TYPE_IMAGE:
                showImage();
                break;
            default:break;
        }
    }

    private void showImage() {
        mImageView.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        ImageLoader.loadImage(getContext(),mData,mImageView);
        // A tap starts the intent Photo.getIntent builds for the same mData.
        mImageView.setOnClickListener(v->{
            startActivity(Photo.getIntent(getContext(),mData));
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
