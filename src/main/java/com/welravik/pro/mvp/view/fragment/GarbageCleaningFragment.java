/*
 * Scans external storage for one kind of file, shows the total size and deletes the files on
 * request. Then it stores the time and replaces itself with FinishCleanFragment. kind, titleId,
 * type and storeCleaned are what a subclass changes: initView reads kind and titleId, and
 * onCleaned reads type and calls storeCleaned. The scan result is kept in junk and junkSize
 * between onScanned and clean.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Environment;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Junk cleaning: scans storage for junk files (the home page's garbage scan), shows their total,
 * deletes them on "clean", stores the clean time and opens the done page. WXCleanerFragment and
 * VideoCleanFragment are this page with another scan kind, title, result type and store.
 */
public class GarbageCleaningFragment extends BaseMvpFragment {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final List<AppFileItem> junk = new ArrayList<>();
    /**
     * Total bytes of junk, recomputed on every scan.
     */
    public long junkSize;
    /**
     * Read in initView, so a subclass must set it before the view is created. The same holds for
     * titleId.
     */
    public int kind = MainPresenter.KIND_GARBAGE;
    public int titleId = R.string.garbage_cleaning_title;
    /**
     * Passed to FinishCleanFragment to name the result.
     */
    public String type = "garbageClean";
    public TextView tvSize;
    public TextView tvState;
    public TextView tvCleanNow;
    public ProgressBar progress;
    public LottieAnimationView lottieScan;

    public static GarbageCleaningFragment newInstance() {
        return new GarbageCleaningFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_garbage_cleaning;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(titleId);
        tvSize = view.findViewById(R.id.tv_junk_size);
        tvState = view.findViewById(R.id.tv_junk_state);
        tvCleanNow = view.findViewById(R.id.tv_clean_now);
        progress = view.findViewById(R.id.pb_junk);
        lottieScan = view.findViewById(R.id.lottie_junk_scan);
        lottieScan.setAnimation("garbage_scan.json");
        lottieScan.loop(true);
        lottieScan.playAnimation();
        // Disabled until the scan ends, so clean always works on a finished list.
        tvCleanNow.setEnabled(false);
        tvState.setText(R.string.garbage_scanning);
        File root = Environment.getExternalStorageDirectory();
        // The scan runs on the io scheduler. Its result, or its error, comes back on the main
        // thread.
        disposables.add(Observable.fromCallable(() -> MainPresenter.scan(root, kind))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanned, e -> onScanned(new ArrayList<>())));
    }

    public void onScanned(List<AppFileItem> items) {
        // Replaced on each scan, so repeated scans do not stack entries.
        junk.clear();
        junk.addAll(items);
        junkSize = 0;
        for (AppFileItem item : items) {
            // A long sum: three 1 GB files give 3,221,225,472 bytes, which is beyond the int
            // range.
            junkSize += item.getSize();
        }
        lottieScan.cancelAnimation();
        progress.setVisibility(View.GONE);
        tvSize.setText(SizeFormatter.format(junkSize));
        tvState.setText(items.isEmpty() ? R.string.garbage_none : R.string.garbage_found);
        tvCleanNow.setEnabled(true);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.iv_page_back).setOnClickListener(v -> goBack());
        // tvCleanNow is assigned in initView, so this line relies on initView having run first.
        tvCleanNow.setOnClickListener(v -> clean());
    }

    /** Deletes the junk found, stores the clean time and shows the result. */
    public void clean() {
        tvCleanNow.setEnabled(false);
        tvState.setText(R.string.garbage_cleaning);
        // A copy, so the io thread deletes a fixed list.
        List<AppFileItem> items = new ArrayList<>(junk);
        disposables.add(Observable.fromCallable(() -> MainPresenter.delete(items)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleaned, e -> onCleaned(0L)));
    }

    public void onCleaned(long freed) {
        // Stored before the result opens, even when nothing was freed or the delete failed.
        storeCleaned();
        // Any bytes freed give a formatted size and false. Zero gives empty text and true.
        FinishCleanFragment result = freed > 0
                ? FinishCleanFragment.newInstance(SizeFormatter.format(freed),
                        type, false)
                : FinishCleanFragment.newInstance("", type, true);
        // The result opens only when the host is a BaseMvpActivity.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this, result);
        }
    }

    /** Stores that the clean was done: here the junk clean time. */
    public void storeCleaned() {
        // Called once per clean from onCleaned. An override changes which time is stored.
        AppSettings.saveJunkCleanTime();
    }

    @Override
    public void onDestroyView() {
        // Stops in-flight scans and deletes from calling back into views that are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
