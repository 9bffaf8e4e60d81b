/*
 * Callback taking one String value through accept.
 */
package android.support.v7.app.ActionBarDrawerToggle.mmkv;

public interface StringCallback {
    void accept(String value);
}
