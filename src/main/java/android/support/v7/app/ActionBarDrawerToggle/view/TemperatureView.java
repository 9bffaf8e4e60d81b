package android.support.v7.app.ActionBarDrawerToggle.view;

/** View of the temperature presenter (n5.s): a reading by name and value. */
public interface TemperatureView {
    void showReading(String name, double value);
}
