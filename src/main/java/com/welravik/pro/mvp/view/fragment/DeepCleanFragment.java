/*
 * Deep clean screen that checks the storage permission, scans external storage for three kinds of
 * files, shows their total and deletes them on request. initView chooses between scanning and the
 * permission layout, and onClick requests the permissions and starts the scan when they are
 * granted. startScan runs the scans on the io scheduler and passes the combined list to onScanned,
 * which fills junk. clean deletes a copy of junk, and onCleaned opens FinishCleanFragment2. The
 * clean button stays disabled while a scan or a delete runs.
 */
package com.welravik.pro.mvp.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.permission.PermissionRequester;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Deep clean: with the storage permission, scans for junk files, video cache and left-over
 * packages, shows their total and deletes them on "clean", then opens the result page; without
 * it, shows the permission layout whose button asks for the permission.
 */
public class DeepCleanFragment extends BaseMvpFragment {
    /**
     * Both storage permissions are requested together, although only the write permission is
     * checked before scanning.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public View statusBarView;
    public ImageView ivBack;
    public TextView tvTitle;
    public RelativeLayout container;
    public TextView tvScan;
    public TextView tvClean;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public LottieAnimationView lottieCollectGarbage;
    public RelativeLayout rlBanner;
    public RelativeLayout rlBottom;
    public ImageView ivBin;
    public RelativeLayout rlHelp;
    public TextView tvCleanTips;
    public RelativeLayout rlPermissionLayout;
    public ImageView imgClose2;
    public TextView promissionOpen;
    public RelativeLayout rlTitleTop;
    public TextView tvReadAndWrite;
    public TextView tvUseSituation;
    public ImageView ivCleanDone;
    public TextView tvCleanA;
    public TextView tvCleanB;
    public TextView tvCleanedTips;
    public FrameLayout flAdContainer;
    public ImageView imgKey;
    public TextView tvNeedPromission;
    public LinearLayout linearMore;
    public TextView turnDownTemperature;
    public TextView phoneAccelerate;
    public TextView phoneSoftware;
    public ProgressBar cleanProgress;
    public TextView mTvRecommendClean;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final List<AppFileItem> junk = new ArrayList<>();
    /**
     * Created on first use in onClick and reused for later requests.
     */
    public PermissionRequester permissionRequester;

    public static DeepCleanFragment newInstance() {
        return new DeepCleanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deep_clean;
    }

    @Override
    public void initView(View view) {
        tvTitle.setText(R.string.deep_clean_title);
        // Set before the permission check, so the listener is in place whichever path the view
        // takes. startScan keeps the button disabled until results arrive.
        tvClean.setOnClickListener(v -> clean());
        // Only WRITE_EXTERNAL_STORAGE is tested here. The read permission is requested alongside
        // it in onClick.
        if (hasStoragePermission()) {
            startScan();
        } else {
            rlPermissionLayout.setVisibility(View.VISIBLE);
            // The bottom bar with the clean button is hidden while the permission layout shows.
            rlBottom.setVisibility(View.GONE);
        }
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // This id leaves the page.
            case 2131296592:
                goBack();
                break;
            // This id requests the storage permissions.
            case 2131296826:
                if (permissionRequester == null) {
                    permissionRequester = new PermissionRequester(this);
                }
                // The request emits whether the permissions were granted. A grant starts the scan
                // at once.
                disposables.add(permissionRequester.request(STORAGE_PERMISSIONS).subscribe(granted -> {
                    if (granted) {
                        startScan();
                    } else {
                        // A denial and a failed request show the same message.
                        showToast(getString(2131689773));
                    }
                }, e -> showToast(getString(2131689773))));
                break;
            default:
                break;
        }
    }

    /** Scans the junk files and the video cache, the collect animation playing meanwhile. */
    public void startScan() {
        rlPermissionLayout.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        cleanProgress.setVisibility(View.VISIBLE);
        // Disabled until onScanned, so clean cannot run on a list that is still being built.
        tvClean.setEnabled(false);
        tvScan.setText(R.string.deep_clean_scanning);
        lottieCollectGarbage.setAnimation("deep_clean_collect.json");
        lottieCollectGarbage.loop(true);
        lottieCollectGarbage.playAnimation();
        // The scan root is read on the main thread. The scans themselves run inside the callable.
        File root = Environment.getExternalStorageDirectory();
        disposables.add(Observable.fromCallable(() -> {
            // Deep clean takes the video cache and the installation packages left behind along
            // with the junk files.
            List<AppFileItem> found = MainPresenter.scan(root, MainPresenter.KIND_GARBAGE);
            // Results are appended in the order junk, video, packages, forming one list.
            found.addAll(MainPresenter.scan(root, MainPresenter.KIND_VIDEO));
            found.addAll(MainPresenter.scan(root, MainPresenter.KIND_APK));
            return found;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanned, e -> onScanned(new ArrayList<>())));
    }

    public void onScanned(List<AppFileItem> items) {
        // junk is replaced, not appended to, so a second scan does not double its entries.
        junk.clear();
        junk.addAll(items);
        long size = 0;
        for (AppFileItem item : items) {
            // Summed as a long, so totals above 2 GB do not overflow.
            size += item.getSize();
        }
        lottieCollectGarbage.cancelAnimation();
        cleanProgress.setVisibility(View.GONE);
        // The number and the unit are shown separately. The number is formatted for the device
        // locale, so the decimal mark may be a comma.
        tvGarbageSize.setText(String.format(Locale.getDefault(), "%.2f",
                SizeFormatter.getSizeValue(size)));
        tvSizeUnit.setText(SizeFormatter.getSizeUnit(size));
        tvScan.setText(items.isEmpty() ? R.string.garbage_none : R.string.garbage_found);
        tvClean.setEnabled(true);
    }

    /** Deletes what the scan found and opens the deep-clean result. */
    public void clean() {
        tvClean.setEnabled(false);
        // A copy, so the io thread deletes a fixed list even if junk changes meanwhile.
        List<AppFileItem> items = new ArrayList<>(junk);
        disposables.add(Observable.fromCallable(() -> MainPresenter.delete(items)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleaned, e -> onCleaned(0L)));
    }

    public void onCleaned(long freed) {
        // Any bytes freed give a formatted size and false. Zero gives empty text and true. Unlike
        // GarbageCleaningFragment, no clean time is stored here.
        FinishCleanFragment2 result = freed > 0
                ? FinishCleanFragment2.newInstance(SizeFormatter.format(freed),
                        "deep_clean", false)
                : FinishCleanFragment2.newInstance("", "deep_clean", true);
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this, result);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing stops in-flight scans and deletes from calling back into destroyed views.
        disposables.clear();
        super.onDestroyView();
    }
}
