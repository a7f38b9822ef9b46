/*
 * Part of the backend stand-in (see Server): the state every area shares, i.e. accounts, access
 * tokens, the verify codes sent by SMS or email, and the seed data. An area keeps its own data
 * in its handler.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {
    public static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    public static class User {
        public int id;
        public String username;
        public String mobile = "";
        public String email = "";
        /** The password as the app sends it (already encoded by PasswordEncoder). */
        public String passwd;
        public String payPasswd = "";
        public String intro = "";
        /** Editable profile fields (nickname, logo, sex, truename, birthday, region ...). */
        public final JsonObject profile = new JsonObject();
        /** Second login steps the user turned on: "message" (SMS code) and / or "email". */
        public final java.util.Set<String> loginChecks = new java.util.HashSet<>();
        /** Security questions and their answers, in order. */
        public final Map<String, String> questions = new LinkedHashMap<>();

        /** The inner account the chat knows the user by (IM user, JID, IM password): the user id. */
        public String inner() {
            return String.valueOf(id);
        }
    }

    /** A verify code sent to a phone or an email address: the outbox a test reads. */
    public static class Code {
        public final String account;
        public final String code;
        public final long sentAt = System.currentTimeMillis();

        Code(String account, String code) {
            this.account = account;
            this.code = code;
        }
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Code> sentCodes = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1001;

    public State(JsonObject seed) {
        this.seed = seed;
    }

    public User addUser(String username, String mobile, String passwd) {
        User u = new User();
        u.id = nextId++;
        u.username = username == null || username.isEmpty() ? "u" + u.id : username;
        u.mobile = mobile == null ? "" : mobile;
        u.passwd = passwd;
        u.profile.addProperty("nickname", u.username);
        users.put(u.username, u);
        return u;
    }

    /** The user whose user name, phone, email or inner account this is. */
    public User findUser(String name) {
        if (name == null || name.isEmpty()) return null;
        User u = users.get(name);
        if (u != null) return u;
        for (User x : users.values()) {
            if (name.equals(x.mobile) || name.equalsIgnoreCase(x.email)) return x;
        }
        for (User x : users.values()) {
            if (name.equals(x.inner())) return x;
        }
        return null;
    }

    public List<User> usersByMobile(String mobile) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) if (!mobile.isEmpty() && mobile.equals(x.mobile)) list.add(x);
        return list;
    }

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Ends every session of this user (after a password change, for instance). */
    public void dropTokens(User u) {
        tokens.values().removeIf(x -> x == u);
    }

    public String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.add(new Code(account, code));
        return code;
    }

    /** The last code sent to this phone or email, or null. */
    public String lastCode(String account) {
        for (int i = sentCodes.size() - 1; i >= 0; i--) {
            if (sentCodes.get(i).account.equals(account)) return sentCodes.get(i).code;
        }
        return null;
    }

    /** Whether the code is the latest one sent to the account and still fresh; consume uses it up. */
    public boolean checkCode(String account, String code, boolean consume) {
        for (int i = sentCodes.size() - 1; i >= 0; i--) {
            Code c = sentCodes.get(i);
            if (!c.account.equals(account)) continue;
            boolean ok = c.code.equals(code) && System.currentTimeMillis() - c.sentAt < CODE_LIFETIME_MS;
            if (ok && consume) sentCodes.remove(i);
            return ok;
        }
        return false;
    }
}
