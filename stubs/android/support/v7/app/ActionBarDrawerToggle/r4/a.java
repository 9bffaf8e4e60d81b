package android.support.v7.app.ActionBarDrawerToggle.r4;

/**
 * Stand-in for the listener of the com.wangnan.library gesture-lock view (not available here):
 * a() when a pattern starts, b(progress) as points are added, a(result) when the finger lifts.
 * A pattern is the string of the touched point numbers, 0 to 8, in order.
 */
public interface a {
    void a();

    void b(String progress);

    void a(String result);
}
