/*
 * Runs the launcher-app query on an IO thread and delivers the result on the main thread to
 * whichever view is attached when the result arrives. queryLauncherApps blocks and can also be
 * called directly; loadApps wraps it in an Observable. The view is read from the WindowComponent
 * field at delivery, so a view attached after the call still gets the list and a detached one gets
 * nothing.
 */
package android.support.v7.app.ActionBarDrawerToggle.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.listener.ItemsListener;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;
import android.support.v7.app.ActionBarDrawerToggle.view.AppLockRecommendView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the installed apps that have a launcher entry (this app left out), each with its locked
 * state from AppLockManager, off the main thread, and hands the list to the attached screen:
 * AppLockRecommendView.onAppsLoaded for the
 * recommend page, ItemsListener.onItemsLoaded for the app-lock list.
 */
public class AppListComponent extends WindowComponent {

    public AppListComponent(Context context) {
        super(context);
    }

    public void loadApps() {
        // The subscription starts at once: the query runs on Schedulers.io() and the Consumer runs
        // on the Android main thread, so the view callbacks happen on the UI thread.
        Observable.fromCallable(new Callable<List<ResultItem>>() {
            @Override
            public List<ResultItem> call() {
                return queryLauncherApps();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ResultItem>>() {
                    @Override
                    public void accept(List<ResultItem> items) {
                        // The two checks are independent: a view implementing both types gets both
                        // callbacks with the same list, and a null view matches neither.
                        if (view instanceof AppLockRecommendView) {
                            ((AppLockRecommendView) view).onAppsLoaded(items);
                        }
                        if (view instanceof ItemsListener) {
                            ((ItemsListener) view).onItemsLoaded(items);
                        }
                    }
                });
    }

    public List<ResultItem> queryLauncherApps() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResultItem> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Seeding the set with this app's own package makes the duplicate check below skip it, so
        // it never appears in the list.
        seen.add(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // Set.add returns false for a package already seen, so an app with several launcher
            // activities yields one item, taken from its first activity.
            if (!seen.add(app.packageName)) {
                continue;
            }
            // The package name fills both the package and the description fields; the locked flag
            // re-reads the stored locked set for every app.
            items.add(new ResultItem(pm.getApplicationIcon(app), String.valueOf(pm.getApplicationLabel(app)),
                    app.packageName, app.packageName, AppLockManager.getInstance().isPackageLocked(app.packageName)));
        }
        return items;
    }
}
