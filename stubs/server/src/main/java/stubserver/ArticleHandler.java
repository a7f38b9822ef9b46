/*
 * Part of the backend stand-in (see Server): the article endpoints — the user's own and
 * group articles (user/article, user/grouparticle), reading one with its votes, comments, replies
 * and likes (basic/article), the share data of an article (asked through CoreHandler's
 * user/share/GetShareData with type "article") and the short-video watch reward
 * (zd/shortvideo/Release).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleHandler implements Server.Handler {
    public static final int PAGE_SIZE = 10;
    /** Coins one reported short-video watch earns. */
    public static final int VIDEO_REWARD = 1;

    public static class Article {
        public String id, title, cover, content, groupId = "";
        public State.User author;
        public long w_time = now(), u_time = now();
        /** 0 under review, 1 audited, 2 rejected. */
        public int audit;
        /** Votes by user name: 1 up, 2 down. */
        public final Map<String, Integer> votes = new HashMap<>();
    }

    public static class Comment {
        public String id, articleId, content;
        /** The comment a reply belongs to; null for a comment. */
        public String remarkId;
        public State.User author;
        public long w_time = now();
        public final Set<String> likes = new HashSet<>();
    }

    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Comment> replies = new LinkedHashMap<>();
    /** Short-video coins by user name. */
    public final Map<String, Integer> videoCoins = new HashMap<>();
    private int nextId = 1;
    private Server s;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void routes(Server server) {
        s = server;
        s.onUser("user/article/Lists", (r, u) -> page(r, mine(u, "")));
        s.onUser("user/grouparticle/ListsMy", (r, u) -> page(r, mine(u, r.need("group_id", "缺少群组"))));
        s.onUser("user/article/Info", (r, u) -> own(own(r, u)));
        s.onUser("user/article/Add", (r, u) -> add(r, u, ""));
        s.onUser("user/grouparticle/Add", (r, u) -> add(r, u, r.need("group_id", "缺少群组")));
        s.onUser("user/article/Edit", (r, u) -> edit(r, u));
        s.onUser("user/grouparticle/Edit", (r, u) -> edit(r, u));
        s.onUser("user/article/Del", (r, u) -> articles.remove(own(r, u).id) == null ? null : new Server.Reply("删除成功", null));
        s.on("basic/article/Info", r -> info(article(r.need("id", "缺少文章")), viewer(r)));
        s.onUser("basic/article/ArticleOperate", this::operate);
        s.on("basic/article/ArticleRemarkLists", r -> page(r, rows(comments, article(r.need("id", "缺少文章")).id, null, viewer(r))));
        s.on("basic/article/ArticleRemarkInfo", r -> row(find(comments, r), viewer(r)));
        s.on("basic/article/ArticleReplyLists", r -> page(r, rows(replies, null, find(comments, r).id, viewer(r))));
        s.onUser("basic/article/ArticleRemark", (r, u) -> {
            Comment c = comment(r, u, comments);
            c.articleId = article(r.need("id", "缺少文章")).id;
            return row(c, u);
        });
        s.onUser("basic/article/ArticleReply", (r, u) -> {
            Comment c = comment(r, u, replies);
            c.remarkId = find(comments, r).id;
            return row(c, u);
        });
        s.onUser("basic/article/ArticleReplyReply", (r, u) -> {
            Comment to = find(replies, r);
            Comment c = comment(r, u, replies);
            c.remarkId = to.remarkId;
            c.content = "回复" + nickname(to.author) + "：" + c.content;
            return row(c, u);
        });
        s.onUser("basic/article/ArticleLike", (r, u) -> {
            Comment c = find("reply".equals(r.param("type")) ? replies : comments, r);
            if (!c.likes.remove(u.username)) c.likes.add(u.username);
            return row(c, u);
        });
        s.onUser("basic/article/ArticleRemarkDelete", (r, u) -> {
            Comment c = mineOnly(find(comments, r), u);
            comments.remove(c.id);
            replies.values().removeIf(x -> c.id.equals(x.remarkId));
            return new Server.Reply("删除成功", null);
        });
        s.onUser("basic/article/ArticleReplyDelete", (r, u) -> {
            replies.remove(mineOnly(find(replies, r), u).id);
            return new Server.Reply("删除成功", null);
        });
        s.onUser("zd/shortvideo/Release", (r, u) -> {
            int coins = videoCoins.merge(u.username, VIDEO_REWARD, Integer::sum);
            JsonObject data = new JsonObject();
            data.addProperty("data", "+" + VIDEO_REWARD + "，共" + coins);
            return data;
        });
    }

    /** A new article of the author (test data and user/article/Add). */
    public Article add(State.User author, String title, String cover, String content, String groupId) {
        Article a = new Article();
        a.id = String.valueOf(nextId++);
        a.author = author;
        a.title = title;
        a.cover = cover;
        a.content = content;
        a.groupId = groupId;
        articles.put(a.id, a);
        return a;
    }

    /** The share data of an article; the app adds "/inapp" to url for the IM card. */
    public JsonObject shareData(Req r) {
        Article a = articles.get(r.need("target", "缺少文章"));
        if (a == null) throw new Server.Fail("文章不存在");
        JsonObject data = new JsonObject();
        data.addProperty("title", a.title);
        data.addProperty("content", strip(a.content));
        data.addProperty("logo", a.cover);
        data.addProperty("url", s.getBaseUrl() + "article/" + a.id);
        data.addProperty("link", s.getBaseUrl() + "article/" + a.id);
        return data;
    }

    private Object add(Req r, State.User u, String groupId) {
        Article a = add(u, r.need("title", "请输入标题"), r.need("cover", "请添加封面"), r.need("content", "请输入文章正文"), groupId);
        return own(a);
    }

    private Object edit(Req r, State.User u) {
        Article a = own(r, u);
        a.title = r.need("title", "请输入标题");
        a.cover = r.need("cover", "请添加封面");
        a.content = r.need("content", "请输入文章正文");
        a.u_time = now();
        a.audit = 0;
        return own(a);
    }

    private Object operate(Req r, State.User u) {
        Article a = articles.get(r.need("article_id", "缺少文章"));
        if (a == null) throw new Server.Fail("文章不存在");
        int type = r.intParam("type", 0);
        if (type != 1 && type != 2) throw new Server.Fail("操作类型错误");
        if (r.intParam("operate", 1) == 1) {
            a.votes.put(u.username, type);
        } else if (a.votes.getOrDefault(u.username, 0) == type) {
            a.votes.remove(u.username);
        }
        return info(a, u);
    }

    private Article article(String id) {
        Article a = articles.get(id);
        if (a == null) throw new Server.Fail("文章不存在");
        return a;
    }

    private Article own(Req r, State.User u) {
        Article a = article(r.need("id", "缺少文章"));
        if (a.author != u) throw new Server.Fail("无权操作此文章");
        return a;
    }

    private List<Object> mine(State.User u, String groupId) {
        List<Object> rows = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.author == u && groupId.equals(a.groupId)) rows.add(0, own(a));
        }
        return rows;
    }

    private JsonObject own(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("cover", a.cover);
        o.addProperty("content", a.content);
        o.addProperty("remark", strip(a.content));
        o.addProperty("w_time", a.w_time);
        o.addProperty("u_time", a.u_time);
        o.addProperty("audit", a.audit);
        o.addProperty("group_id", a.groupId);
        return o;
    }

    private JsonObject info(Article a, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("author", nickname(a.author));
        o.addProperty("avatar", a.author.profile.has("avatar") ? a.author.profile.get("avatar").getAsString() : "");
        o.addProperty("w_time", a.w_time);
        o.addProperty("remark_num", rows(comments, a.id, null, viewer).size());
        o.addProperty("is_updown", viewer == null ? 0 : a.votes.getOrDefault(viewer.username, 0));
        o.addProperty("up_num", a.votes.values().stream().filter(v -> v == 1).count());
        o.addProperty("down_num", a.votes.values().stream().filter(v -> v == 2).count());
        return o;
    }

    private Comment comment(Req r, State.User u, Map<String, Comment> into) {
        Comment c = new Comment();
        c.content = r.need("content", "请输入内容");
        c.author = u;
        c.id = String.valueOf(nextId++);
        into.put(c.id, c);
        return c;
    }

    private Comment find(Map<String, Comment> in, Req r) {
        Comment c = in.get(r.need("id", "缺少评论"));
        if (c == null) throw new Server.Fail("评论不存在");
        return c;
    }

    private static Comment mineOnly(Comment c, State.User u) {
        if (c.author != u) throw new Server.Fail("只能删除自己的评论");
        return c;
    }

    private List<Object> rows(Map<String, Comment> in, String articleId, String remarkId, State.User viewer) {
        List<Object> rows = new ArrayList<>();
        for (Comment c : in.values()) {
            if ((articleId == null || articleId.equals(c.articleId)) && (remarkId == null || remarkId.equals(c.remarkId))) {
                rows.add(0, row(c, viewer));
            }
        }
        return rows;
    }

    private JsonObject row(Comment c, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("nickname", nickname(c.author));
        o.addProperty("logo", c.author.profile.has("avatar") ? c.author.profile.get("avatar").getAsString() : "");
        o.addProperty("content", c.content);
        o.addProperty("w_time", c.w_time);
        o.addProperty("like_num", c.likes.size());
        o.addProperty("is_ilike", viewer != null && c.likes.contains(viewer.username) ? 1 : 0);
        o.addProperty("reply_num", c.remarkId == null ? rows(replies, null, c.id, viewer).size() : 0);
        o.addProperty("is_i", c.author == viewer ? 1 : 0);
        return o;
    }

    /** One page ("page" from 1) of rows as {"data": [...]}. */
    private static JsonObject page(Req r, List<Object> all) {
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Object row = all.get(i);
            list.add((JsonObject) row);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private State.User viewer(Req r) {
        return s.state.userByToken(r.token());
    }

    private static String nickname(State.User u) {
        return u.profile.has("nickname") ? u.profile.get("nickname").getAsString() : u.username;
    }

    private static String strip(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }
}
