package lib.shared.app.im.event;

/**
 * Posted on the app's EventBus when the user picks where to share the invitation:
 * platform 0 WeChat, else QQ; scene 0 a friend, else WeChat moments / QQ zone.
 */
public class ShareResult {
    public int scene;
    public int platform;

    public ShareResult(int scene, int platform) {
        this.scene = scene;
        this.platform = platform;
    }
}
