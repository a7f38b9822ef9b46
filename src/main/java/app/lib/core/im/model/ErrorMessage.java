package app.lib.core.im.model;

/**
 * Event-bus event asking the main screen to show an error dialog (code 10002: logged in on
 * another device).
 */
public class ErrorMessage {
    public String title;
    public String message;
    public int code;

    public ErrorMessage(String title, String message, int code) {
        this.title = title;
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "ErrorMessage{title=" + title + ", message=" + message + ", code=" + code + "}";
    }
}
