/*
 * Empty interface with no methods; implementing it adds no obligations to a class.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

public interface ApkScanListener {
}
