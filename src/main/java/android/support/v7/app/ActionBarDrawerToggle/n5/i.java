package android.support.v7.app.ActionBarDrawerToggle.n5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBarDrawerToggle.l5.n;
import android.support.v7.app.ActionBarDrawerToggle.listener.ItemsListener;
import android.support.v7.app.ActionBarDrawerToggle.m5.d;
import android.support.v7.app.ActionBarDrawerToggle.x4.a;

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
 * state from m5.d, off the main thread, and hands the list to the attached screen: l5.n.d for the
 * recommend page, ItemsListener.onItemsLoaded for the app-lock list.
 */
public class i extends android.support.v7.app.ActionBarDrawerToggle.w4.a {

    public i(Context context) {
        super(context);
    }

    public void f() {
        Observable.fromCallable(new Callable<List<a>>() {
            @Override
            public List<a> call() {
                return loadApps();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<a>>() {
                    @Override
                    public void accept(List<a> items) {
                        if (view instanceof n) {
                            ((n) view).d(items);
                        }
                        if (view instanceof ItemsListener) {
                            ((ItemsListener) view).onItemsLoaded(items);
                        }
                    }
                });
    }

    public List<a> loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<a> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        seen.add(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (!seen.add(app.packageName)) {
                continue;
            }
            items.add(new a(pm.getApplicationIcon(app), String.valueOf(pm.getApplicationLabel(app)),
                    app.packageName, app.packageName, d.g().a(app.packageName)));
        }
        return items;
    }
}
