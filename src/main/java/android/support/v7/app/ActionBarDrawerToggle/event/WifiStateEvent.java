/*
 * Holds one int state, set in the constructor and exposed through both the field and the getter.
 */
package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted from the Wi-Fi status row with the state it shows.
 */
public class WifiStateEvent {
    public final int state;

    public WifiStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
