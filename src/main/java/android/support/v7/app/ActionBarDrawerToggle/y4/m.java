package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the finish-clean page exits; carries whether the banner is to be shown.
 */
public class m {
    public boolean showBanner;

    public void a(boolean showBanner) {
        this.showBanner = showBanner;
    }
}
