/*
 * Part of the backend stand-in (see Server): the app configuration the app fetches at start from
 * https://config.example/static/common/config.json (WelcomActivity), read back as XsyConfigBean.
 * Its values come from the seed's "config" object with the test harness's overrides on top (the
 * IM host and port of the IM stand-in, for instance).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

public class ConfigHandler implements Server.Handler {

    @Override
    public void routes(Server s) {
        s.on("static/common/config.json", req -> {
            JsonObject config = s.seed("config").deepCopy();
            for (Map.Entry<String, Object> e : s.configOverrides.entrySet()) {
                config.add(e.getKey(), s.toJson(e.getValue()));
            }
            return config;
        });
    }
}
