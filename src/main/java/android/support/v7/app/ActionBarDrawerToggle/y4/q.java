package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the user has answered the user agreement; a() is whether it was accepted.
 */
public class q {
    public final boolean agreed;

    public q(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean a() {
        return agreed;
    }
}
