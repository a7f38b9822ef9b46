/*
 * Part of the backend stand-in (see Server): the shared endpoints — the invitation share
 * data (user/share/GetShareData) and the file upload (file/fileUpload) of the shared services.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoreHandler implements Server.Handler {
    /** Files received by file/fileUpload, by the address handed back. */
    public final List<String> uploads = new ArrayList<>();
    private Server s;

    @Override
    public void routes(Server server) {
        s = server;
        s.onUser("user/share/GetShareData", this::shareData);
        s.onUser("file/fileUpload", (r, u) -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Server.Fail("请选择文件");
            String url = "upload/" + r.param("type", "file") + "/" + u.id + "_" + (uploads.size() + 1);
            uploads.add(url);
            return url;
        });
    }

    /** The user's invitation: a register page carrying the user's name as introducer. */
    private Object shareData(Req r, State.User u) {
        String type = r.need("type", "缺少分享类型");
        if ("article".equals(type)) return s.area(ArticleHandler.class).shareData(r);
        String host = r.headers.getFirst("Host");
        JsonObject data = new JsonObject();
        data.addProperty("title", u.username + "邀请您加入");
        data.addProperty("content", "注册即可开始购物");
        data.addProperty("link", "http://" + host + "/wap/#/register?intro=" + u.username + "&from=" + type + "_" + r.param("target", ""));
        data.addProperty("logo", "upload/logo.png");
        return data;
    }
}
