package com.zd.app.testing;

import java.nio.file.Path;
import java.nio.file.Paths;

import app.core.net.ApiConfig;
import app.util.AppUtils;
import app.util.crypto.PasswordEncoder;
import stubim.ImServer;
import stubserver.Server;
import stubserver.State;

/**
 * The shared test harness: starts the stand-in servers once per JVM (the backend of
 * stubs/server and, for the host names fixed in the code, its HTTPS side behind the hosts file
 * of surefire's argLine) and points the app's own settings at them, as ApiSettingActivity would.
 * In a Robolectric test call {@link #setUp()} from @Before (the Application exists by then).
 */
public final class TestEnv {
    public static final String IM_HOST = "127.0.0.1";

    private static Server server;
    /** The IM stand-in's port: set by {@link #startIm()}; 0 while there is none. */
    public static int imPort;

    private TestEnv() {
    }

    /** Starts the stand-ins once; later calls return the same server. */
    public static synchronized Server ensureStarted() throws Exception {
        if (server == null) {
            String hosts = System.getProperty("jdk.net.hosts.file");
            Path dir = hosts == null ? Paths.get(System.getProperty("java.io.tmpdir")) : Paths.get(hosts).toAbsolutePath().getParent();
            Server s = new Server().start();
            s.serveFixedHosts(dir);
            server = s;
            startIm();
        }
        return server;
    }

    /** The IM stand-in (stubs/server, package stubim). */
    public static ImServer im;
    /** The salt the app's IM password is derived with (ConversionFragment.checkImServiceIsRunning). */
    public static final String IM_PASSWORD_SALT = "YOUR_IM_PASSWORD_SALT";

    /** Starts the IM stand-in and sets imPort; every backend account is an IM user (by its inner account, the user id). */
    static void startIm() throws Exception {
        im = new ImServer().start();
        server.im = im;
        im.setAccountSource(user -> {
            State.User u = server.state.findUser(user);
            return u == null || !u.inner().equals(user) ? null : PasswordEncoder.encode(IM_PASSWORD_SALT + user);
        });
        imPort = im.getPort();
    }

    /**
     * Per test: the server's state forgotten (accounts, codes, every area's data) and the app's
     * settings pointed at the stand-ins: the API host (ApiConfig reads it) and the IM host and
     * port, both in the API setting and in the config JSON the app fetches at start.
     */
    public static Server setUp() throws Exception {
        Server s = ensureStarted();
        s.reset();
        im.reset();
        s.configOverrides.clear();
        // ButterKnife's click guard is static; a test that ended before the main looper re-enabled it leaves it off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        s.configOverrides.put("imUrl", IM_HOST);
        s.configOverrides.put("imPort", String.valueOf(imPort));
        s.configOverrides.put("allImUrl", IM_HOST + ":" + imPort);
        AppUtils.setApiSettingEnabled(true);
        AppUtils.setType(2);
        AppUtils.setHost(s.getBaseUrl());
        AppUtils.setImIp(IM_HOST);
        AppUtils.setImPort(String.valueOf(imPort));
        ApiConfig.init();
        return s;
    }

    public static Server server() {
        return server;
    }

    /** The inner account (IM user) of a user of the server's state, by user name. */
    public static String inner(String username) {
        return server.state.findUser(username).inner();
    }

    /** An account registered in the server's state, its password stored as the app sends it (PasswordEncoder). */
    public static State.User addUser(String username, String mobile, String password) {
        return server.state.addUser(username, mobile, PasswordEncoder.encode(password));
    }
}
