package android.support.v7.app.ActionBarDrawerToggle.l5;

import com.cleaner.util.AppFileItem;

import java.util.List;

/**
 * View of the home page's main presenter (n5.q): the function list, the cards, the two junk scans
 * and the settings red dot.
 */
public interface f0 {
    /** The function list is ready: fill the grid. */
    void n();

    /** Refresh the cards; needStatistic logs their show events. */
    void a(boolean needStatistic);

    /** The garbage scan finished with these files. */
    void c(List<AppFileItem> list);

    /** The video cache scan finished with these files. */
    void a(List<AppFileItem> list);

    /** Show or hide the red dot of the settings entry (an update is waiting). */
    void b(boolean show);
}
