// Stand-in for the Google Play Billing client (not served by any registry): no store, no payment; the result of a billing call.
package z2;

public class c_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int SERVICE_DISCONNECTED = -1;

    /** The response code. */
    public final int a;
    /** The debug message. */
    public final String c;

    public c_2(int a, String c) {
        this.a = a;
        this.c = c;
    }
}
