/*
 * Reads the battery temperature from the sticky battery broadcast and returns it as whole degrees
 * with a Celsius sign. It also hands the unrounded value to an attached TemperatureView, and keeps
 * no reading between calls.
 */
package android.support.v7.app.ActionBarDrawerToggle.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.view.TemperatureView;

/** Temperature presenter: reads the battery temperature, the phone's temperature as the cooling card shows it. */
public class TemperaturePresenter extends WindowComponent {
    public TemperaturePresenter(Context context) {
        super(context);
    }

    /**
     * The temperature in whole degrees Celsius and its unit; the temperature is "" when the
     * battery reports none. The view is told the reading as "temperature".
     */
    public String[] getTemperature() {
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing, so nothing has to be unregistered; the result may be null.
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree, so 365 means 36.5 °C; -1 stands for a missing intent
        // or a missing extra.
        int tenths = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // Zero or below counts as no reading: the view is not told and the text part is empty.
        if (tenths <= 0) {
            return new String[]{"", "\u2103"};
        }
        if (view instanceof TemperatureView) {
            ((TemperatureView) view).showReading("temperature", tenths / 10.0);
        }
        // Integer division truncates: for 365 the view gets 36.5 but the returned text is "36".
        return new String[]{String.valueOf(tenths / 10), "\u2103"};
    }
}
