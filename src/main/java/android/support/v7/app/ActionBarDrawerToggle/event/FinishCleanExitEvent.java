/*
 * A mutable event: the poster creates it, sets showBanner, then posts it, and receivers read the
 * public field.
 */
package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the finish-clean page exits; carries whether the banner is to be shown.
 */
public class FinishCleanExitEvent {
    public boolean showBanner;

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }
}
