package app.im.emoji;

import com.zd.app.im.pojo.EmojiFunction;
import com.zd.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import core.shared.app.im.AppContext;

/**
 * The chat input's emoji sets (1: small emojis inside texts, 3: big emojis sent alone; name to
 * picture) and its function panel (single chats have all functions, groups no transfer or calls).
 */
public final class EmojiFunctionProvider {
    private static final Map<String, Integer> SMALL = new LinkedHashMap<>();
    private static final Map<String, Integer> BIG = new LinkedHashMap<>();

    static {
        SMALL.put("[微笑]", R.drawable.emoji_smile);
        SMALL.put("[大笑]", R.drawable.emoji_laugh);
        SMALL.put("[流泪]", R.drawable.emoji_cry);
        SMALL.put("[发怒]", R.drawable.emoji_angry);
        SMALL.put("[强]", R.drawable.emoji_thumb);
        SMALL.put("[爱心]", R.drawable.emoji_heart);
        BIG.put("[big_ok]", R.drawable.emoji_big_ok);
        BIG.put("[big_hello]", R.drawable.emoji_big_hello);
    }

    private EmojiFunctionProvider() {
    }

    public static Map<String, Integer> getEmojiMap(int emojiType) {
        return emojiType == 3 ? BIG : SMALL;
    }

    /** The picture of an emoji name in a set, 0 when the name is none of it. */
    public static int getEmojiResId(int emojiType, String name) {
        Integer res = getEmojiMap(emojiType).get(name);
        return res == null ? 0 : res;
    }

    public static ArrayList<EmojiFunction> getFunctions(int type, boolean isGroup) {
        ArrayList<EmojiFunction> list = new ArrayList<>();
        add(list, "image", R.string.fun_image, R.drawable.fun_image);
        add(list, "camera", R.string.fun_camera, R.drawable.fun_camera);
        add(list, "location", R.string.fun_location, R.drawable.fun_location);
        add(list, "redpackt", R.string.fun_redpackt, R.drawable.fun_redpackt);
        add(list, "file", R.string.fun_file, R.drawable.fun_file);
        if (!isGroup) {
            add(list, "transfer", R.string.fun_transfer, R.drawable.fun_transfer);
            add(list, "voiceCall", R.string.fun_voice_call, R.drawable.fun_voice_call);
            add(list, "videoCall", R.string.fun_video_call, R.drawable.fun_video_call);
        }
        return list;
    }

    private static void add(ArrayList<EmojiFunction> list, String function, int des, int icon) {
        list.add(new EmojiFunction(function, AppContext.getApplication().getString(des), icon));
    }
}
