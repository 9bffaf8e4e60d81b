package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Asks the home page to open a function: 0 acceleration, 1 junk cleaning, 2 cooling, 3 WeChat
 * cleaning.
 */
public class g {
    public final int a;

    public g(int a) {
        this.a = a;
    }
}
