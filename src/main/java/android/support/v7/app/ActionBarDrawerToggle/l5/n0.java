package android.support.v7.app.ActionBarDrawerToggle.l5;

/** View of the temperature presenter (n5.s): a reading by name and value. */
public interface n0 {
    void b(String name, double value);
}
