package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the finish-clean page is left; carries whether the banner is to be shown.
 */
public class e {
    public boolean showBanner;

    public void a(boolean showBanner) {
        this.showBanner = showBanner;
    }
}
