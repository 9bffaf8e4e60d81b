/*
 * Measures download speed by streaming a configured URL on an io thread for up to TEST_MILLIS. It
 * sends bytes-per-second readings to the main thread as it goes. Each reading is stored in speed
 * and displayed. When the stream completes, the last stored value goes to the result page. An
 * IOException instead hides the progress bar and shows a failure text, and no result page opens.
 * Destroying the view clears the subscription, which the loop notices and stops reading.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Network speed test page; the argument is the entrance it was opened from. It downloads the file
 * at the speed_test_url setting for at most TEST_MILLIS, shows the speed while it runs, then
 * opens the result page with the bytes per second.
 */
public class NetSpeedTestFragment extends BaseMvpFragment {
    /**
     * Also used as both the connect and read timeout, so a stalled server fails after this long
     * instead of hanging the test.
     */
    public static final long TEST_MILLIS = 5000L;
    /**
     * Minimum gap between two speed updates while reading.
     */
    public static final long SHOW_MILLIS = 200L;
    /**
     * clear rather than dispose is used on teardown, so the same container can take a new
     * subscription if the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the most recent reading. The final reading is emitted just before completion, so
     * onTested sends the full-run average.
     */
    public long speed;
    public TextView tvSpeed;
    public TextView tvState;
    public ProgressBar progress;

    public static NetSpeedTestFragment newInstance(String functionEntrance) {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_speed_test;
    }

    @Override
    public void initView(View view) {
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvState = view.findViewById(R.id.tv_speed_state);
        progress = view.findViewById(R.id.pb_speed_test);
        String url = getString(R.string.speed_test_url);
        // Every emission, the error and the completion are delivered on the main thread, where
        // they touch views.
        disposables.add(Observable.<Long>create(emitter -> download(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSpeed, this::onFailed, this::onTested));
    }

    /**
     * Emits the bytes per second so far every SHOW_MILLIS, and once more when the time is up or
     * the file ends.
     */
    public static void download(String url, ObservableEmitter<Long> emitter) {
        // elapsed starts at 1 so the final division is safe when the loop never reads, as with an
        // empty file, giving 0 bytes per second.
        long start = System.nanoTime();
        long bytes = 0;
        long elapsed = 1;
        long shown = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) TEST_MILLIS);
            connection.setReadTimeout((int) TEST_MILLIS);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // Time is checked before each read, so the last read may end a little past
                // TEST_MILLIS. Disposal stops the loop at the next pass.
                while (!emitter.isDisposed() && elapsed < TEST_MILLIS && (n = in.read(buffer)) != -1) {
                    bytes += n;
                    // Whole milliseconds since start, clamped to at least 1 so very fast reads
                    // never divide by zero.
                    elapsed = Math.max(1, (System.nanoTime() - start) / 1000000);
                    // Throttles updates. For example, 1,000,000 bytes at 250 ms gives 4,000,000
                    // bytes per second, and the next update waits until 450 ms.
                    if (elapsed - shown >= SHOW_MILLIS) {
                        shown = elapsed;
                        emitter.onNext(bytes * 1000 / elapsed);
                    }
                }
            } finally {
                // Runs after the stream closes, on success or failure, so the connection is always
                // released.
                connection.disconnect();
            }
        } catch (IOException e) {
            // tryOnError does not deliver the error when the subscriber is already gone, so a test
            // left early does not raise an undeliverable error.
            emitter.tryOnError(e);
            return;
        }
        // Average over the whole run. It becomes speed before onComplete reaches onTested.
        emitter.onNext(bytes * 1000 / elapsed);
        emitter.onComplete();
    }

    public void onSpeed(long bytesPerSecond) {
        speed = bytesPerSecond;
        tvSpeed.setText(getString(R.string.speed_test_speed,
                SizeFormatter.format(bytesPerSecond)));
    }

    public void onFailed(Throwable e) {
        progress.setVisibility(View.GONE);
        tvState.setText(R.string.speed_test_failed);
    }

    public void onTested() {
        // Skipped when the host is not a BaseMvpActivity or the fragment is detached. The
        // arguments always exist because the only factory sets them.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this, FinishCleanFragment2.newInstance(
                    "type_wifi_speed_test", false, getArguments().getString("ex_function_entrance"), false, speed));
        }
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
