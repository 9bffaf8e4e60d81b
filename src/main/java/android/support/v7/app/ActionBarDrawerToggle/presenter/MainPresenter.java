/*
 * Owns the home function list and a CompositeDisposable of background file scans. loadHomeData
 * rebuilds the list and tells the view, then starts two independent walks of external storage on
 * IO threads whose results reach the view on the main thread. detachView and stopScans clear the
 * disposables so no callback arrives after the screen goes away. The scanning is static: scan
 * starts walk at depth 0, and walk recurses into folders up to MAX_DEPTH and sorts each file by
 * its lower-cased name and path.
 */
package android.support.v7.app.ActionBarDrawerToggle.presenter;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.view.MainView;
import com.cleaner.util.AppFileItem;
import com.tencent.bugly.beta.Beta;

import com.welravik.pro.R;
import com.welravik.pro.bean.FunctionBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Main presenter of the home page: builds the function list, runs the garbage and video cache
 * scans, checks for a waiting update and reads the app in front. MainActivity keeps one to stop
 * the scans when the app exits.
 */
public class MainPresenter extends WindowComponent {
    /**
     * Suffixes are matched against lower-cased names, so every entry must stay lower case.
     */
    public static final String[] GARBAGE_SUFFIXES = {".log", ".tmp", ".temp", ".bak", ".old", ".dmp", ".thumbnails"};
    public static final String[] VIDEO_SUFFIXES = {".mp4", ".ts", ".flv", ".m3u8", ".mkv", ".3gp", ".vcache"};
    /**
     * The kind selects which class of file scan collects; any value other than 1, 2 or 3 behaves
     * as KIND_GARBAGE.
     */
    public static final int KIND_GARBAGE = 0;
    public static final int KIND_VIDEO = 1;
    public static final int KIND_APK = 2;
    public static final int KIND_WECHAT = 3;
    /**
     * walk returns at any depth above 8, so files in root and in folders up to 8 levels below it
     * are scanned and deeper folders are skipped.
     */
    public static final int MAX_DEPTH = 8;

    public final List<FunctionBean> functions = new ArrayList<>();
    /**
     * Holds both scan subscriptions so stopScans and detachView can cancel them together.
     */
    public final CompositeDisposable scans = new CompositeDisposable();

    public MainPresenter(Context context) {
        super(context);
    }

    /** Loads the function list into the view, then starts both junk scans. */
    public void loadHomeData() {
        // Clearing first lets loadHomeData run again without duplicating entries;
        // getHighlightPosition searches this list.
        functions.clear();
        functions.add(new FunctionBean(1002, "手机加速", "释放内存，提升速度", 2131231140));
        functions.add(new FunctionBean(1001, "微信专清", "清理微信垃圾", 2131231025));
        functions.add(new FunctionBean(1003, "手机降温", "降低手机温度", 2131231142));
        functions.add(new FunctionBean(1008, "视频专清", "清除视频缓存", 2131231024));
        functions.add(new FunctionBean(1005, "应用管理", "管理已安装应用", R.drawable.ic_func_app_manager));
        functions.add(new FunctionBean(1006, "应用锁", "保护隐私应用", R.drawable.ic_func_app_lock));
        functions.add(new FunctionBean(1007, "存储空间", "查看存储占用", R.drawable.ic_func_storage));
        // The view is told before the scans start, so the list can show while the disk is still
        // being walked.
        if (view instanceof MainView) {
            ((MainView) view).onFunctionsLoaded();
        }
        File root = Environment.getExternalStorageDirectory();
        // Each scan is its own stream, so the two can finish in either order and one failing does
        // not stop the other; errors are only printed.
        scans.add(Observable.fromCallable(() -> scan(root, KIND_GARBAGE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (view instanceof MainView) {
                        ((MainView) view).onGarbageScanned(list);
                    }
                }, Throwable::printStackTrace));
        scans.add(Observable.fromCallable(() -> scan(root, KIND_VIDEO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (view instanceof MainView) {
                        ((MainView) view).onVideoCacheScanned(list);
                    }
                }, Throwable::printStackTrace));
    }

    /** The function list built by loadHomeData(). */
    public List<FunctionBean> getFunctions() {
        // Returns a copy, so callers can change it without touching the presenter's list.
        return new ArrayList<>(functions);
    }

    /**
     * Grid position to highlight: the app-lock card while no app-lock password is set, unless the
     * list is already being shown (-1 = none).
     */
    public int getHighlightPosition(boolean shown) {
        // A highlight is given only while the lock is off (no password stored) and the caller says
        // the list is not already shown.
        if (shown || !AppLockManager.getInstance().isAppLockDisabled()) {
            return -1;
        }
        for (int i = 0; i < functions.size(); i++) {
            // The card is found by id 1006 rather than by index, so reordering loadHomeData keeps
            // the right card; before loadHomeData the list is empty and -1 is returned.
            if (functions.get(i).getFunctionId() == 1006) {
                return i;
            }
        }
        return -1;
    }

    /** The package of the app in front, or "" when it can't be read. */
    public String getForegroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            long now = System.currentTimeMillis();
            // Looks only at daily stats from the last minute and keeps the entry with the latest
            // last-used time; entries used at 100 and at 250 give the second one.
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60000L, now);
            UsageStats latest = null;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (latest == null || s.getLastTimeUsed() > latest.getLastTimeUsed()) {
                        latest = s;
                    }
                }
            }
            // With no usage entry in that window the code falls through to the running-process
            // list.
            if (latest != null) {
                return latest.getPackageName();
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // The first foreground process found wins, and its process name is returned
                    // rather than a package name.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    /** Whether an update is waiting; the view's settings red dot follows it. */
    public boolean checkForUpdate() {
        // Any upgrade info from Beta counts as an update waiting; the red dot is set before the
        // result is returned.
        boolean hasUpdate = Beta.getUpgradeInfo() != null;
        if (view instanceof MainView) {
            ((MainView) view).showSettingsRedDot(hasUpdate);
        }
        return hasUpdate;
    }

    /** Stops the running scans. */
    public void stopScans() {
        scans.clear();
    }

    @Override
    public void detachView() {
        // Clearing before detaching disposes pending scans, so no result reaches a view that is
        // going away.
        scans.clear();
        super.detachView();
    }

    /**
     * Files under root of one kind: KIND_VIDEO the video files inside a cache folder, KIND_GARBAGE
     * the junk suffixes and every other file inside a cache folder, KIND_APK installation packages,
     * KIND_WECHAT the KIND_GARBAGE files inside a WeChat MicroMsg folder (such as tencent/MicroMsg).
     * Video, garbage and packages never share a file.
     */
    /** Deletes the files found by a scan; gives the bytes freed. */
    public static long delete(List<AppFileItem> items) {
        // Only files whose delete succeeds add to the total: items of 100 and 200 bytes where the
        // second delete fails give 100. The size counted is the one recorded at scan time.
        long freed = 0;
        for (AppFileItem item : items) {
            if (new File(item.path).delete()) {
                freed += item.getSize();
            }
        }
        return freed;
    }

    public static List<AppFileItem> scan(File root, int kind) {
        List<AppFileItem> found = new ArrayList<>();
        // Starts outside any cache folder at depth 0; found collects results across the whole
        // recursion.
        walk(root, kind, false, 0, found);
        return found;
    }

    public static void walk(File dir, int kind, boolean inCache, int depth, List<AppFileItem> found) {
        // listFiles gives null for a null dir, for a plain file or for an unreadable folder, and
        // that ends this branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                // Once a folder name contains "cache" (in any case), every folder below it counts
                // as inside a cache, so in x/Cache/img/a.jpg the file a.jpg is inside a cache.
                walk(file, kind, inCache || name.contains("cache"), depth + 1, found);
                continue;
            }
            // The order is fixed: apk first, then video, then garbage. cache/a.mp4 is video,
            // cache/a.jpg is garbage, tmp/b.log is garbage, and a.apk inside a cache is only apk.
            boolean apk = name.endsWith(".apk");
            boolean video = !apk && inCache && endsWith(name, VIDEO_SUFFIXES);
            boolean garbage = !apk && !video && (inCache || endsWith(name, GARBAGE_SUFFIXES));
            // WeChat files are the garbage files whose lower-cased path contains /micromsg/, so
            // they are always a subset of KIND_GARBAGE.
            boolean wechat = garbage && file.getPath().toLowerCase(Locale.ROOT).contains("/micromsg/");
            if (kind == KIND_VIDEO ? video : kind == KIND_APK ? apk : kind == KIND_WECHAT ? wechat : garbage) {
                // The size is taken at scan time with File.length().
                found.add(new AppFileItem(file.getAbsolutePath(), file.length()));
            }
        }
    }

    public static boolean endsWith(String name, String[] suffixes) {
        // Returns true on the first matching suffix; an empty array gives false.
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
