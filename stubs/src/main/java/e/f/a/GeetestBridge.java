/*
 * Part of the Geetest captcha stand-in: lets the button stand-in reach the current e.f.a.d_2.
 */
package e.f.a;

public final class GeetestBridge {
    private GeetestBridge() {
    }

    public static void verify() {
        if (d_2.current != null) {
            d_2.current.verify();
        }
    }
}
