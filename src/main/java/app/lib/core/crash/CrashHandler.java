/*
 * Installs itself as the process-wide default uncaught-exception handler while keeping the handler
 * that was there before, so the chain continues after the callback. register and unregister are
 * synchronized on the class and share the static installed field. register always unregisters
 * first, so at most one instance installed through it is current.
 */
package app.lib.core.crash;

/**
 * Hands every uncaught exception to a callback before the previous handler gets it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface ExceptionCallback {
        void onException(Thread t, Throwable throwable);
    }

    /**
     * The instance register put in place, or null; unregister reads it to restore its previous
     * handler.
     */
    public static CrashHandler installed;

    public final Thread.UncaughtExceptionHandler previous;
    public final ExceptionCallback callback;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, ExceptionCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    public static synchronized void register(ExceptionCallback callback) {
        unregister();
        installed = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), callback);
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    public static synchronized void unregister() {
        if (installed != null) {
            // The previous handler is restored only if nothing has replaced the default handler
            // since register; otherwise the newer handler stays and installed is simply cleared.
            if (Thread.getDefaultUncaughtExceptionHandler() == installed) {
                Thread.setDefaultUncaughtExceptionHandler(installed.previous);
            }
            installed = null;
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            callback.onException(t, e);
        } finally {
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
