/*
 * Part of the backend stand-in (see Server): the signature a user needs to join a call room
 * (im/call/sign): issued to the logged-in user for a call with account, valid for a day.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class CallHandler implements Server.Handler {
    private static final long VALID_SECONDS = 24 * 3600;

    @Override
    public void routes(Server s) {
        s.onUser("im/call/sign", (r, u) -> {
            String peer = r.need("account", "缺少通话对象");
            long expires = System.currentTimeMillis() / 1000 + VALID_SECONDS;
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.inner());
            o.addProperty("sign", expires + "." + digest(u.inner() + "|" + peer + "|" + expires));
            return o;
        });
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
