/*
 * Carries one int type, fixed at construction and read through the public final field.
 */
package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Asks the home page to open a function: 0 acceleration, 1 junk cleaning, 2 cooling, 3 WeChat
 * cleaning.
 */
public class OpenFunctionEvent {
    public final int type;

    public OpenFunctionEvent(int type) {
        this.type = type;
    }
}
