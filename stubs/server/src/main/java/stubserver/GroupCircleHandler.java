/*
 * Part of the backend stand-in (see Server): a chat group's circle, the articles posted into the
 * group (ArticleHandler keeps them, user/grouparticle/Add posts them) on the groups ChatHandler
 * keeps: a page of them (pinned first, then the newest; optionally those whose title holds a
 * keyword), the owner's background picture and pinned articles, deleting one (its author or the
 * group's owner). Visitors read a circle only when the group lets them (auth_see 0).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves a group's circle from in-memory state. The list takes ArticleHandler's articles of the
 * group that are not audit 2 and, when a keyword is given, whose title holds it. It sorts them
 * pinned first, then by w_time newest first, then by id descending, and returns one page. Pinning
 * toggles the id in tops, and deleting removes the article both there and in ArticleHandler.
 */
public class GroupCircleHandler implements Server.Handler {
    /** The pinned articles' ids. */
    final Set<String> tops = new LinkedHashSet<>();

    @Override
    public void routes(Server s) {
        s.onUser("im/group/articles", (r, u) -> {
            ChatHandler.Group g = s.area(ChatHandler.class).group(r.need("group_id", "缺少群"));
            if (g.authSee == 1 && !g.members.contains(u.username)) throw new Server.Fail("仅群成员可查看");
            String keyword = r.param("keyword", "").trim();
            List<ArticleHandler.Article> found = new ArrayList<>();
            for (ArticleHandler.Article a : s.area(ArticleHandler.class).articles.values()) {
                if (g.id.equals(a.groupId) && a.audit != 2 && (keyword.isEmpty() || a.title.contains(keyword))) found.add(a);
            }
            found.sort((a, b) -> tops.contains(a.id) != tops.contains(b.id) ? (tops.contains(a.id) ? -1 : 1)
                    : Long.compare(b.w_time, a.w_time) != 0 ? Long.compare(b.w_time, a.w_time) : b.id.compareTo(a.id));
            int page = Math.max(1, r.intParam("page", 1));
            int limit = Math.max(1, r.intParam("limit", ArticleHandler.PAGE_SIZE));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) data.add(row(found.get(i)));
            JsonObject o = new JsonObject();
            o.addProperty("total", found.size());
            o.addProperty("per_page", limit);
            o.addProperty("current_page", page);
            o.addProperty("last_page", Math.max(1, (found.size() + limit - 1) / limit));
            o.add("data", data);
            return o;
        });
        s.onUser("im/group/background", (r, u) -> {
            ChatHandler.Group g = owned(s, r, u);
            g.background = r.need("background", "请选择图片");
            return true;
        });
        s.onUser("im/group/articletop", (r, u) -> {
            ChatHandler.Group g = owned(s, r, u);
            ArticleHandler.Article a = article(s, g, r);
            if (!tops.remove(a.id)) tops.add(a.id);
            return true;
        });
        s.onUser("im/group/articledel", (r, u) -> {
            ChatHandler.Group g = s.area(ChatHandler.class).group(r.need("group_id", "缺少群"));
            ArticleHandler.Article a = article(s, g, r);
            if (a.author != u && !g.owner.equals(u.username)) throw new Server.Fail("无权删除此文章");
            s.area(ArticleHandler.class).articles.remove(a.id);
            tops.remove(a.id);
            return true;
        });
    }

    private static ChatHandler.Group owned(Server s, Req r, State.User u) {
        ChatHandler.Group g = s.area(ChatHandler.class).group(r.need("group_id", "缺少群"));
        if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以操作");
        return g;
    }

    private static ArticleHandler.Article article(Server s, ChatHandler.Group g, Req r) {
        ArticleHandler.Article a = s.area(ArticleHandler.class).articles.get(r.need("article_id", "缺少文章"));
        if (a == null || !g.id.equals(a.groupId)) throw new Server.Fail("文章不存在");
        return a;
    }

    /** An article as the GroupArticleBean the circle lists. */
    private JsonObject row(ArticleHandler.Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("article_id", a.id);
        o.addProperty("user_id", a.author.inner());
        o.addProperty("title", a.title);
        String nick = UserHandler.str(a.author.profile, "nickname");
        o.addProperty("author", nick.isEmpty() ? a.author.username : nick);
        o.addProperty("w_time", String.valueOf(a.w_time));
        o.addProperty("u_time", String.valueOf(a.u_time));
        o.addProperty("is_top", tops.contains(a.id) ? 1 : 0);
        // The view count is fixed at 0 in this stub; nothing here counts views.
        o.addProperty("look_num", 0);
        JsonArray imgs = new JsonArray();
        if (a.cover != null && !a.cover.isEmpty()) imgs.add(a.cover);
        o.add("imgs", imgs);
        return o;
    }
}
