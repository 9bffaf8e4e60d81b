/*
 * The app-lock recommend page implements this interface to receive the app list as ResultItem
 * entries in a single callback.
 */
package android.support.v7.app.ActionBarDrawerToggle.view;

import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;

import java.util.List;

/**
 * View contract of the app-lock recommend page: receives the installed apps loaded by AppListComponent.
 */
public interface AppLockRecommendView {
    void onAppsLoaded(List<ResultItem> list);
}
