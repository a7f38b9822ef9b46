/*
 * Part of the backend stand-in (see Server): the login endpoints beside UserHandler's:
 * WeChat/QQ sign-in and binding (user/login/*Social*), the one-key phone login
 * (user/phonenumber/*, which refuses: there is no carrier gateway) and the captcha's first step.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps social sign-ins in memory, mapping "type:openid" to a user name. socialInfo looks that
 * pair up and issues a token through State. bind either creates a phone account after the SMS code
 * check or checks an existing account's password, then records the pair.
 */
public class LoginHandler implements Server.Handler {
    /** "type:openid" → user name of the bound account. */
    private final Map<String, String> socials = new HashMap<>();
    private Server s;
    private State st;

    @Override
    public void routes(Server server) {
        s = server;
        st = server.state;
        s.on("user/login/GetBindOrSocialInfo", this::socialInfo);
        s.on("user/login/BindUserBySocial", r -> {
            bind(r);
            return new Server.Reply("绑定成功", true);
        });
        s.on("user/login/BindUserBySocialDoBind", r -> {
            State.User u = bind(r);
            return new Server.Reply("绑定成功", account(u, st.issueToken(u)));
        });
        s.on("user/login/BindUserBySocialPreCheck", r -> {
            String name = r.need("name", r.param("mobile") == null ? "请输入手机号" : r.param("mobile"));
            JsonObject data = new JsonObject();
            data.addProperty("is_reg", st.findUser(name) == null ? 0 : 1);
            return data;
        });
        s.on("user/phonenumber/GetAuthInfo", r -> {
            JsonObject data = new JsonObject();
            // A fixed string in this stub; no per-app secret is issued.
            data.addProperty("app_android_secret", "stand-in");
            return data;
        });
        s.on("user/phonenumber/Login", r -> {
            throw new Server.Fail("一键登录不可用");
        });
        s.on("basic/geetest/GetConfig", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("success", 1);
            // gt is fixed here and the challenge is just a random UUID without dashes.
            data.addProperty("gt", "stand-in");
            data.addProperty("challenge", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("new_captcha", true);
            return data;
        });
    }

    /** WeChat sends a one-time code (its openid is derived from it), QQ the openid itself. */
    private static String openid(Req r) {
        String type = r.need("type", "缺少登录类型");
        if ("weixin".equals(type)) {
            String openid = r.param("openid", "");
            // In this stub the WeChat openid is computed locally from the code's hash instead of
            // being fetched from WeChat, so the same code always gives the same openid.
            return openid.isEmpty() ? "wx" + Integer.toHexString(r.need("code", "缺少授权码").hashCode()) : openid;
        }
        return r.need("openid", "缺少openid");
    }

    /** status 1 with a token for an account bound to this sign-in, status 0 (and the openid) when it must be bound first. */
    private Object socialInfo(Req r) {
        String type = r.need("type", "缺少登录类型");
        String openid = openid(r);
        String name = socials.get(type + ":" + openid);
        JsonObject data;
        if (name != null && st.findUser(name) != null) {
            State.User u = st.findUser(name);
            data = account(u, st.issueToken(u));
            data.addProperty("status", 1);
        } else {
            data = new JsonObject();
            data.addProperty("status", 0);
        }
        data.addProperty("type", type);
        data.addProperty("openid", openid);
        return data;
    }

    /** iscreate 1: a new account for the phone (SMS code, password); 0: an existing account and its password. */
    private State.User bind(Req r) {
        String type = r.need("type", "缺少登录类型");
        String openid = openid(r);
        String name = r.need("name", "请输入账号");
        String pass = r.need("pass", "请输入密码");
        State.User u;
        if ("1".equals(r.param("iscreate"))) {
            if (!name.matches("1\\d{10}")) throw new Server.Fail("手机号格式错误");
            if (!st.usersByMobile(name).isEmpty()) throw new Server.Fail("手机号已注册");
            if (!st.checkCode(name, r.need("verify", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
            String intro = r.param("intro", "");
            if (!intro.isEmpty() && st.findUser(intro) == null) throw new Server.Fail("推荐人不存在");
            u = st.addUser("", name, pass);
            u.intro = intro.isEmpty() ? "" : st.findUser(intro).username;
            u.profile.addProperty("nickname", r.param("nickname", ""));
            u.profile.addProperty("logo", r.param("logo", ""));
            u.profile.addProperty("sex", r.param("sex", ""));
        } else {
            u = st.findUser(name);
            if (u == null) throw new Server.Fail("账号不存在");
            if (!pass.equals(u.passwd)) throw new Server.Fail("密码错误");
        }
        socials.put(type + ":" + openid, u.username);
        return u;
    }

    private static JsonObject account(State.User u, String token) {
        JsonObject a = new JsonObject();
        a.addProperty("innerAccount", u.inner());
        a.addProperty("userName", u.username);
        a.addProperty("username", u.username);
        a.addProperty("account", u.mobile.isEmpty() ? u.username : u.mobile);
        a.addProperty("mobile", u.mobile);
        a.addProperty("nickName", UserHandler.str(u.profile, "nickname"));
        a.addProperty("ico", UserHandler.str(u.profile, "logo"));
        a.addProperty("accessToken", token);
        a.addProperty("guid", token);
        return a;
    }
}
