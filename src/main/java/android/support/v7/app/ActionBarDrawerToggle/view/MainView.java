package android.support.v7.app.ActionBarDrawerToggle.view;

import com.cleaner.util.AppFileItem;

import java.util.List;

/**
 * View of the home page's main presenter (MainPresenter): the function list, the cards, the two junk scans
 * and the settings red dot.
 */
public interface MainView {
    /** The function list is ready: fill the grid. */
    void onFunctionsLoaded();

    /** Refresh the cards; needStatistic logs their show events. */
    void refreshCards(boolean needStatistic);

    /** The garbage scan finished with these files. */
    void onGarbageScanned(List<AppFileItem> list);

    /** The video cache scan finished with these files. */
    void onVideoCacheScanned(List<AppFileItem> list);

    /** Show or hide the red dot of the settings entry (an update is waiting). */
    void showSettingsRedDot(boolean show);
}
