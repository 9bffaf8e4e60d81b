/*
 * Same shape as FinishCleanExitEvent: showBanner stays false until setShowBanner is called before
 * posting.
 */
package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the finish-clean page is left; carries whether the banner is to be shown.
 */
public class ShowBannerEvent {
    public boolean showBanner;

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }
}
