/*
 * Part of the backend stand-in (see Server): the account endpoints under user/ (verify codes,
 * register, login by password, SMS code or token, logout, profile, passwords, security
 * questions). Passwords arrive encoded by the app's PasswordEncoder and are compared as sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserHandler implements Server.Handler {
    /** Profile fields SetUserInfo may change. */
    static final String[] PROFILE = {"nickname", "logo", "sex", "truename", "birthday", "province", "city",
            "county", "town", "province_code", "city_code", "county_code", "town_code", "address", "background", "sign"};

    /** An empty password as the app encodes it (MD5 of ""). */
    static final String EMPTY_ENCODED = "d41d8cd98f00b204e9800998ecf8427e";
    static final String PHONE = "1\\d{10}";
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    /** User names an SMS login showed to pick from: one login each without a password. */
    private final Set<String> smsTickets = new HashSet<>();
    /** Codes from a passed security-question check, by user name. */
    private final Map<String, String> questionCodes = new HashMap<>();
    private Server s;
    private State st;

    @Override
    public void routes(Server server) {
        s = server;
        st = server.state;
        s.on("user/verify/GetMobileVerify", r -> sendCode(r, "手机号"));
        s.on("user/verify/GetEmailVerify", r -> sendCode(r, "邮箱"));
        s.on("user/verify/CheckMobileVerify", r -> checkCode(r, r.param("account", r.param("mobile"))));
        s.on("user/verify/CheckSmsVerifyValid", r -> checkCode(r, r.param("mobile", r.param("account"))));
        s.on("user/verify/CheckEmailVerify", r -> checkCode(r, r.param("account", r.param("email"))));
        s.on("user/user/CheckMobileExist", r -> !st.usersByMobile(r.need("mobile", "请输入手机号")).isEmpty());
        s.on("user/register/GetRegisterInfo", r -> s.seed("register"));
        s.on("user/user/GetAgreement", r -> {
            JsonElement text = s.seed("agreements").get(r.need("type", "缺少协议类型"));
            if (text == null) throw new Server.Fail("协议不存在");
            return text;
        });
        s.on("user/register/Register", this::register);
        s.on("user/user/GetIntroducer", this::introducers);
        s.on("user/login/Login", this::login);
        s.on("user/login/LoginBySms", this::loginBySms);
        s.onUser("user/login/AutoLogin", (r, u) -> r.token());
        s.onUser("user/login/Logout", (r, u) -> {
            st.tokens.remove(r.token());
            return true;
        });
        s.onUser("user/user/getUserInfo", (r, u) -> {
            // is_shop: the user's approved shop (MerchantsHandler's applications), the in-store one first
            JsonObject info = userInfo(u);
            MerchantsHandler.Seller shop = s.area(MerchantsHandler.class).sellers.get(u.id);
            if (shop != null && "1".equals(shop.offlineState)) info.addProperty("is_shop", "offline");
            else if (shop != null && "1".equals(shop.state)) info.addProperty("is_shop", "online");
            return info;
        });
        s.onUser("user/user/SetUserInfo", this::setUserInfo);
        s.onUser("user/password/editPwd", this::editPassword);
        s.onUser("user/login/MobileBind", (r, u) -> bind(r, u, false));
        s.onUser("user/login/EmailBind", (r, u) -> bind(r, u, true));
        s.on("user/password/FindPwd", this::findPassword);
        s.on("user/password/GetPwdQuestionDefault", r -> s.seed("register").get("questions"));
        s.on("user/password/GetPwdQuestion", r -> {
            State.User u = existing(r.need("account", "请输入用户名"));
            if (u.questions.isEmpty()) throw new Server.Fail("未设置密保问题");
            return new ArrayList<>(u.questions.keySet());
        });
        s.on("user/password/CheckPwdQuestion", this::checkQuestions);
        s.onUser("user/password/SetPwdQuestion", this::setQuestions);
    }

    private State.User existing(String name) {
        State.User u = st.findUser(name);
        if (u == null) throw new Server.Fail("账号不存在");
        return u;
    }

    /** is_new 1: the phone or email must be unused (registering); 0: it must belong to an account. An empty account means the logged-in user's own. */
    private Object sendCode(Req r, String what) {
        String account = r.param("account", r.param("mobile", "")); // FindPwdViewModel sends mobile and type
        boolean email = what.equals("邮箱");
        if (account.isEmpty()) {
            State.User me = s.requireUser(r);
            account = email ? me.email : me.mobile;
            if (account.isEmpty()) throw new Server.Fail("未绑定" + what);
        }
        if (email ? !account.matches(EMAIL) : !account.matches(PHONE)) {
            throw new Server.Fail(what + "格式错误");
        }
        boolean taken = st.findUser(account) != null;
        if (r.intParam("is_new", r.intParam("type", 0)) == 1 && taken) throw new Server.Fail(what + "已注册");
        if (r.intParam("is_new", r.intParam("type", 0)) == 0 && !taken) throw new Server.Fail(what + "未注册");
        st.sendCode(account);
        return new Server.Reply("验证码已发送", true);
    }

    private Object checkCode(Req r, String account) {
        if (account == null || account.isEmpty()) account = s.requireUser(r).mobile;
        if (!st.checkCode(account, r.need("verify", "请输入验证码"), false)) throw new Server.Fail("验证码错误");
        return true;
    }

    private Object register(Req r) {
        JsonObject config = s.seed("register");
        for (JsonElement key : config.getAsJsonArray("require")) {
            r.need(key.getAsString(), "请填写" + key.getAsString());
        }
        if (config.get("is_show_agreement").getAsInt() == 1 && !"1".equals(r.param("agreement"))) {
            throw new Server.Fail("请同意注册协议");
        }
        String mobile = r.param("mobile", "");
        if (!mobile.isEmpty()) {
            if (!mobile.matches(PHONE)) throw new Server.Fail("手机号格式错误");
            if (!st.usersByMobile(mobile).isEmpty()) throw new Server.Fail("手机号已注册");
            if (!st.checkCode(mobile, r.need("verify_sms", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
        }
        String username = r.param("username", "");
        if (!username.isEmpty() && st.findUser(username) != null) throw new Server.Fail("用户名已存在");
        String passwd = r.need("passwd_one", "请输入密码");
        if (!passwd.equals(r.param("passwd_two", passwd))) throw new Server.Fail("两次密码不一致");
        String intro = r.param("intro", "");
        if (!intro.isEmpty() && st.findUser(intro) == null) throw new Server.Fail("推荐人不存在");
        String pay = r.param("pay_password", "");
        if (!pay.equals(r.param("rePwd", pay))) throw new Server.Fail("两次资金密码不一致");
        State.User u = st.addUser(username, mobile, passwd);
        u.intro = intro.isEmpty() ? "" : st.findUser(intro).username;
        u.payPasswd = pay;
        for (String k : PROFILE) if (r.param(k) != null) u.profile.addProperty(k, r.param(k));
        JsonObject data = new JsonObject();
        data.addProperty("username", u.username);
        return new Server.Reply("注册成功", data);
    }

    /** The users registered in the area given (all levels given must match). */
    private Object introducers(Req r) {
        List<String> names = new ArrayList<>();
        for (State.User u : st.users.values()) {
            boolean match = true;
            for (String k : new String[]{"province", "city", "county", "town"}) {
                String want = r.param(k, "");
                if (!want.isEmpty() && !want.equals(str(u.profile, k))) match = false;
            }
            if (match) names.add(u.username);
        }
        return names;
    }

    private Object login(Req r) {
        String name = r.need("name", "请输入账号");
        State.User u = existing(name);
        if ("1".equals(r.param("is_many"))) {
            // Picking one of several accounts after an SMS login: no password, once.
            if (!smsTickets.remove(u.username)) throw new Server.Fail("请先验证手机号");
        } else if (!r.need("passwd", "请输入密码").equals(u.passwd)) {
            throw new Server.Fail("密码错误");
        } else {
            secondStep(r, u);
        }
        return new Server.Reply("登录成功", account(u, st.issueToken(u)));
    }

    /** The second login step: the SMS code comes under "mobile", the email code under "email"; without them the reply says which are needed. */
    private void secondStep(Req r, State.User u) {
        boolean sms = u.loginChecks.contains("message");
        boolean mail = u.loginChecks.contains("email");
        String smsCode = r.param("mobile", "");
        String mailCode = r.param("email", "");
        if ((sms && smsCode.isEmpty()) || (mail && mailCode.isEmpty())) {
            JsonObject need = new JsonObject();
            need.addProperty("is_show_message", sms ? 1 : 0);
            need.addProperty("is_show_email", mail ? 1 : 0);
            need.addProperty("is_show_google", 0);
            need.addProperty("mobile", u.mobile);
            need.addProperty("email", u.email);
            need.addProperty("country_code", "+86");
            throw new Server.Fail("请完成登录验证", need);
        }
        if (sms && !st.checkCode(u.mobile, smsCode, true)) throw new Server.Fail("短信验证码错误");
        if (mail && !st.checkCode(u.email, mailCode, true)) throw new Server.Fail("邮箱验证码错误");
    }

    private Object loginBySms(Req r) {
        String phone = r.need("name", "请输入手机号");
        List<State.User> found = st.usersByMobile(phone);
        if (found.isEmpty()) throw new Server.Fail("手机号未注册");
        if (!st.checkCode(phone, r.need("verify", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
        List<JsonObject> accounts = new ArrayList<>();
        for (State.User u : found) {
            if (found.size() == 1) {
                accounts.add(account(u, st.issueToken(u)));
            } else {
                smsTickets.add(u.username);
                accounts.add(account(u, ""));
            }
        }
        return accounts;
    }

    /** The account as login replies carry it (both the JSON names and the app's field names). */
    public static JsonObject account(State.User u, String token) {
        JsonObject a = userInfo(u);
        // Account.id is the app's own database row.
        a.remove("id");
        a.addProperty("innerAccount", u.inner());
        a.addProperty("userName", u.username);
        a.addProperty("account", u.mobile.isEmpty() ? u.username : u.mobile);
        a.addProperty("nickName", str(u.profile, "nickname"));
        a.addProperty("ico", str(u.profile, "logo"));
        a.addProperty("gender", str(u.profile, "sex"));
        a.addProperty("guid", token);
        a.addProperty("accessToken", token);
        a.addProperty("is_weak_pwd", 0);
        return a;
    }

    public static JsonObject userInfo(State.User u) {
        JsonObject info = u.profile.deepCopy();
        info.addProperty("id", u.id);
        info.addProperty("username", u.username);
        info.addProperty("mobile", u.mobile);
        info.addProperty("email", u.email);
        info.addProperty("intro", u.intro);
        info.addProperty("pay_password", u.payPasswd.isEmpty() ? "" : "1"); // the app reads an empty value as "none set"
        info.addProperty("is_set_question", u.questions.isEmpty() ? 0 : 1);
        info.addProperty("qrcode", MallHandler.receiptCode(u));
        return info;
    }

    /** The app sends the avatar as "avatar" and PersonalInfoActivity the gender as "gender": their profile names. */
    static final String[][] SENT_AS = {{"avatar", "logo"}, {"gender", "sex"}};

    /** The reply's data is true, as UserApi.setUserInfo reads it. A field sent empty stays as it is. */
    private Object setUserInfo(Req r, State.User u) {
        boolean any = false;
        for (String[] a : SENT_AS) {
            if (r.param(a[0]) != null && r.param(a[1]) == null) r.params.put(a[1], r.param(a[0]));
        }
        for (String k : PROFILE) {
            if (r.param(k, null) != null) {
                u.profile.addProperty(k, r.param(k));
                any = true;
            }
        }
        if (!any) throw new Server.Fail("没有要修改的资料");
        return new Server.Reply("修改成功", true);
    }

    /** Binds a new phone (proved by its code; a phone bound before by the code accepted for it, sent as token) or a new email (proved by its code). */
    private Object bind(Req r, State.User u, boolean email) {
        String what = email ? "邮箱" : "手机号";
        String value = r.need(email ? "email" : "mobile", "请输入" + what);
        if (email ? !value.matches(EMAIL) : !value.matches(PHONE)) throw new Server.Fail(what + "格式错误");
        State.User other = st.findUser(value);
        if (other != null && other != u) throw new Server.Fail(what + "已被绑定");
        if (!email && !u.mobile.isEmpty() && !st.checkCode(u.mobile, r.param("token", ""), true)) {
            throw new Server.Fail("请先验证原手机号");
        }
        if (!st.checkCode(value, r.need("verify", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
        if (email) u.email = value;
        else u.mobile = value;
        return new Server.Reply("绑定成功", true);
    }

    /** type "pay" changes the pay password, else the login one; the old one or an SMS code proves it. A new token replaces every old one. */
    private Object editPassword(Req r, State.User u) {
        boolean pay = "pay".equals(r.param("type")) || "2".equals(r.param("type"));
        String newPwd = r.need("newPwd", "请输入新密码");
        if (!newPwd.equals(r.param("rePwd"))) throw new Server.Fail("两次密码不一致");
        String current = pay ? u.payPasswd : u.passwd;
        String old = r.param("oldPwd", "");
        if (old.equals(EMPTY_ENCODED)) old = ""; // the old screens encode the empty field too
        String verify = r.param("verify_sms", "");
        if (!old.isEmpty()) {
            if (!old.equals(current)) throw new Server.Fail("原密码错误");
        } else if (!verify.isEmpty()) {
            if (!st.checkCode(u.mobile, verify, true)) throw new Server.Fail("验证码错误");
        } else if (!current.isEmpty()) {
            throw new Server.Fail("请输入原密码");
        }
        if (pay) u.payPasswd = newPwd;
        else u.passwd = newPwd;
        st.dropTokens(u);
        JsonObject guid = new JsonObject();
        guid.addProperty("guid", st.issueToken(u));
        return new Server.Reply("修改成功", guid);
    }

    /** mode 1: phone + SMS code; 2: account + code sent to its phone or email; 3: account + code of the security-question check. type 2 is the pay password. */
    private Object findPassword(Req r) {
        String mode = r.param("mode", "1");
        String password = r.need("password", "请输入新密码");
        if (!password.equals(r.param("repwd"))) throw new Server.Fail("两次密码不一致");
        State.User u;
        if (mode.equals("3")) {
            u = existing(r.need("account", "请输入账号"));
            String code = r.need("code", "请先回答密保问题");
            if (!code.equals(questionCodes.remove(u.username))) throw new Server.Fail("密保验证已失效");
        } else {
            String account = mode.equals("1") ? r.param("mobile", "") : r.need("account", "请输入账号");
            if (account.isEmpty()) account = s.requireUser(r).mobile;
            u = existing(account);
            if (!st.checkCode(account, r.need("verify", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
        }
        if ("2".equals(r.param("type"))) u.payPasswd = password;
        else {
            u.passwd = password;
            st.dropTokens(u);
        }
        return new Server.Reply("密码已重置", true);
    }

    private Object checkQuestions(Req r) {
        State.User u = existing(r.need("username", "请输入用户名"));
        Map<String, String> answers = answers(r.need("question", "请回答密保问题"));
        // The app asks the first three only.
        List<String> asked = new ArrayList<>(u.questions.keySet()).subList(0, Math.min(3, u.questions.size()));
        if (asked.isEmpty()) throw new Server.Fail("未设置密保问题");
        for (String q : asked) {
            if (!u.questions.get(q).equals(answers.get(q))) throw new Server.Fail("密保答案错误");
        }
        String code = UUID.randomUUID().toString().substring(0, 8);
        questionCodes.put(u.username, code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        return data;
    }

    private Object setQuestions(Req r, State.User u) {
        Map<String, String> answers = answers(r.need("question", "请设置密保问题"));
        if (answers.size() < 3) throw new Server.Fail("请设置三个密保问题");
        for (String a : answers.values()) if (a.trim().isEmpty()) throw new Server.Fail("请填写答案");
        if (!u.questions.isEmpty() && !st.checkCode(u.mobile, r.param("code", ""), true)) throw new Server.Fail("验证码错误");
        u.questions.clear();
        u.questions.putAll(answers);
        return new Server.Reply("设置成功", true);
    }

    /** A JSON array of {question, answer} (or {q, a}) as question → answer. */
    private static Map<String, String> answers(String json) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        JsonArray list = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String q = o.has("question") ? str(o, "question") : str(o, "q");
            map.put(q, o.has("answer") ? str(o, "answer") : str(o, "a"));
        }
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
