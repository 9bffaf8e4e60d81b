package android.support.v7.app.ActionBarDrawerToggle.view;

import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;

import java.util.List;

/**
 * View contract of the app-lock recommend page: receives the installed apps loaded by n5.i.
 */
public interface AppLockRecommendView {
    void onAppsLoaded(List<ResultItem> list);
}
