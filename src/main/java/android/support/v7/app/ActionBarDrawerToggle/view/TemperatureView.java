/*
 * Single-method view contract: callers pass a name and a double value for the view to show.
 */
package android.support.v7.app.ActionBarDrawerToggle.view;

/** View of the temperature presenter (TemperaturePresenter): a reading by name and value. */
public interface TemperatureView {
    void showReading(String name, double value);
}
