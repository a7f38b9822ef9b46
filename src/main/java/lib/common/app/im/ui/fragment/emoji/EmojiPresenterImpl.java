package lib.common.app.im.ui.fragment.emoji;

import android.text.TextUtils;

import com.zd.app.qq_file.bean.FileInfo;

import java.util.List;

import app.im.api.ChatMessageSender;
import app.im.message.ImMessageSender;

/**
 * Hands each send of the chat input to the ImMessageSender builder that makes that kind of
 * message (text, voice, picture, video, location, file); they go out through the IM client.
 */
public class EmojiPresenterImpl implements EmojiPresenter {
    public EmojiView mView;
    public ChatMessageSender mSender;

    public EmojiPresenterImpl(EmojiView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void init() {
        mSender = new ImMessageSender();
    }

    /** Blank text is not sent; hidden (a hidden friend) changes nothing in what is sent. */
    @Override
    public void sendText(int chatType, String account, String text, boolean hidden) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        mSender.sendTextMessage(chatType, account, text);
        mView.clearEditText();
    }

    @Override
    public void sendAudio(int chatType, String account, String filePath, int seconds) {
        mSender.sendVoiceMessage(chatType, account, filePath, seconds);
    }

    @Override
    public void sendImage(int chatType, String account, String imagePath, boolean original) {
        mSender.sendImageMessage(chatType, account, imagePath, original);
    }

    @Override
    public void sendVideo(int chatType, String account, String videoPath, String thumbPath, int playTime) {
        mSender.sendVideoMessage(chatType, account, videoPath, thumbPath, playTime);
    }

    @Override
    public void sendLocation(int chatType, String account, float latitude, float longitude, String address) {
        mSender.sendMapMessage(chatType, account, latitude, longitude, address);
    }

    @Override
    public void sendFiles(int chatType, String account, List<FileInfo> files) {
        for (FileInfo file : files) {
            mSender.sendFileMessage(chatType, account, file.getFilePath());
        }
    }
}
