/*
 * Stand-in for an unidentified outside SDK singleton (shrunk to e.k.a.b_2) that the login screen
 * hands the user name to after a login. No registry serves it under a known name; the stand-in
 * only keeps the name it was given.
 */
package e.k.a;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private String userName;

    public static b_2 X() {
        return INSTANCE;
    }

    public void i0(String userName) {
        this.userName = userName;
    }
}
