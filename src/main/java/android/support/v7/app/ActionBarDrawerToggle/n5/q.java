package android.support.v7.app.ActionBarDrawerToggle.n5;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.app.ActionBarDrawerToggle.l5.f0;
import android.support.v7.app.ActionBarDrawerToggle.w4.a;

import com.cleaner.util.AppFileItem;
import com.tencent.bugly.beta.Beta;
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
public class q extends a {
    public static final String[] GARBAGE_SUFFIXES = {".log", ".tmp", ".temp", ".bak", ".old", ".dmp", ".thumbnails"};
    public static final String[] VIDEO_SUFFIXES = {".mp4", ".ts", ".flv", ".m3u8", ".mkv", ".3gp", ".vcache"};
    public static final int KIND_GARBAGE = 0;
    public static final int KIND_VIDEO = 1;
    public static final int KIND_APK = 2;
    public static final int KIND_WECHAT = 3;
    public static final int MAX_DEPTH = 8;

    public final List<FunctionBean> functions = new ArrayList<>();
    public final CompositeDisposable scans = new CompositeDisposable();

    public q(Context context) {
        super(context);
    }

    /** Loads the function list into the view, then starts both junk scans. */
    public void e() {
        functions.clear();
        functions.add(new FunctionBean(1002, "手机加速", "释放内存，提升速度", 2131231140));
        functions.add(new FunctionBean(1001, "微信专清", "清理微信垃圾", 2131231025));
        functions.add(new FunctionBean(1003, "手机降温", "降低手机温度", 2131231142));
        functions.add(new FunctionBean(1008, "视频专清", "清除视频缓存", 2131231024));
        functions.add(new FunctionBean(1005, "应用管理", "管理已安装应用", com.welravik.pro.R.drawable.ic_func_app_manager));
        functions.add(new FunctionBean(1006, "应用锁", "保护隐私应用", com.welravik.pro.R.drawable.ic_func_app_lock));
        functions.add(new FunctionBean(1007, "存储空间", "查看存储占用", com.welravik.pro.R.drawable.ic_func_storage));
        if (view instanceof f0) {
            ((f0) view).n();
        }
        File root = Environment.getExternalStorageDirectory();
        scans.add(Observable.fromCallable(() -> scan(root, KIND_GARBAGE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (view instanceof f0) {
                        ((f0) view).c(list);
                    }
                }, Throwable::printStackTrace));
        scans.add(Observable.fromCallable(() -> scan(root, KIND_VIDEO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (view instanceof f0) {
                        ((f0) view).a(list);
                    }
                }, Throwable::printStackTrace));
    }

    /** The function list built by e(). */
    public List<FunctionBean> f() {
        return new ArrayList<>(functions);
    }

    /**
     * Grid position to highlight: the app-lock card while no app-lock password is set, unless the
     * list is already being shown (-1 = none).
     */
    public int a(boolean shown) {
        if (shown || !android.support.v7.app.ActionBarDrawerToggle.m5.d.g().f()) {
            return -1;
        }
        for (int i = 0; i < functions.size(); i++) {
            if (functions.get(i).getFunctionId() == 1006) {
                return i;
            }
        }
        return -1;
    }

    /** The package of the app in front, or "" when it can't be read. */
    public String g() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60000L, now);
            UsageStats latest = null;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (latest == null || s.getLastTimeUsed() > latest.getLastTimeUsed()) {
                        latest = s;
                    }
                }
            }
            if (latest != null) {
                return latest.getPackageName();
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    /** Whether an update is waiting; the view's settings red dot follows it. */
    public boolean h() {
        boolean hasUpdate = Beta.getUpgradeInfo() != null;
        if (view instanceof f0) {
            ((f0) view).b(hasUpdate);
        }
        return hasUpdate;
    }

    /** Stops the running scans. */
    public void i() {
        scans.clear();
    }

    @Override
    public void detachView() {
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
        walk(root, kind, false, 0, found);
        return found;
    }

    public static void walk(File dir, int kind, boolean inCache, int depth, List<AppFileItem> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                walk(file, kind, inCache || name.contains("cache"), depth + 1, found);
                continue;
            }
            boolean apk = name.endsWith(".apk");
            boolean video = !apk && inCache && endsWith(name, VIDEO_SUFFIXES);
            boolean garbage = !apk && !video && (inCache || endsWith(name, GARBAGE_SUFFIXES));
            boolean wechat = garbage && file.getPath().toLowerCase(Locale.ROOT).contains("/micromsg/");
            if (kind == KIND_VIDEO ? video : kind == KIND_APK ? apk : kind == KIND_WECHAT ? wechat : garbage) {
                found.add(new AppFileItem(file.getAbsolutePath(), file.length()));
            }
        }
    }

    public static boolean endsWith(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
