/*
 * Single-method view contract whose default body does nothing, so an implementer without ads needs
 * no code for it.
 */
package android.support.v7.app.ActionBarDrawerToggle.view;

/**
 * View contract of the result pages (FinishCleanFragment, FinishCleanFragment2). A page that holds
 * ad slots overrides releaseAds; one without ads has nothing to release.
 */
public interface ResultPageView {
    default void releaseAds() {
    }
}
