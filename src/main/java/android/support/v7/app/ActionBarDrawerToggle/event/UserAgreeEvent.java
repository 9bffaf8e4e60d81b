/*
 * Immutable: the answer is fixed at construction and can be read through either the public final
 * field or isAgreed().
 */
package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the user has answered the user agreement; isAgreed() is whether it was accepted.
 */
public class UserAgreeEvent {
    public final boolean agreed;

    public UserAgreeEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
