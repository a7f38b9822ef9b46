/*
 * Stand-in for a static switch of the Geetest captcha SDK (shrunk to e.f.a.e_2), which no registry
 * serves; the stand-in has nothing to switch.
 */
package e.f.a;

public class e_2 {
    public static void i(boolean on) {
    }
}
