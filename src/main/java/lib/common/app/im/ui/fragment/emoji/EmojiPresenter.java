package lib.common.app.im.ui.fragment.emoji;

import com.zd.app.qq_file.bean.FileInfo;

import java.util.List;

/**
 * Sends what the chat input produced to one chat (chatType 0) or group (1) through the IM client.
 */
public interface EmojiPresenter {
    void init();

    void sendText(int chatType, String account, String text, boolean hidden);

    void sendAudio(int chatType, String account, String filePath, int seconds);

    void sendImage(int chatType, String account, String imagePath, boolean original);

    void sendVideo(int chatType, String account, String videoPath, String thumbPath, int playTime);

    void sendLocation(int chatType, String account, float latitude, float longitude, String address);

    void sendFiles(int chatType, String account, List<FileInfo> files);
}
