/*
 * Shows the pending upgrade that Bugly's Beta module reports, as a dialog that cannot be
 * cancelled. It displays the title and feature text, a download button and, unless the upgrade is
 * forced, a close button. The download button starts Beta's download. A listener registered in
 * initViews swaps the button for a progress bar while the download runs, then restores the button
 * with new text on completion or failure. Closing posts an UpdateDialogClosedEvent before
 * dismissing, and onDestroyView unregisters the listener.
 */
package com.welravik.pro.update;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarDrawerToggle.event.UpdateDialogClosedEvent;
import android.support.v7.app.ActionBarDrawerToggle.util.ToastUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.welravik.pro.R;

import org.greenrobot.eventbus.EventBus;

/**
 * App更新弹窗
 */
public class AppUpdateDialog extends DialogFragment implements View.OnClickListener {

    public TextView featureText;
    public TextView titleText;
    public TextView progressText;
    public ImageView closeButton;
    public TextView downloadButton;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;

    /**
     * Read from Beta in onCreateView. initViews runs only after it has been checked as non-null.
     */
    public UpgradeInfo upgradeInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppPrivacyAgreement);
        // Back presses and outside touches cannot dismiss the dialog. Only the close button does,
        // and that button is hidden for forced upgrades.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //通过bugly拿到更新信息
        upgradeInfo = Beta.getUpgradeInfo();
        // With no pending upgrade, the dialog dismisses itself and returns no view. initViews is
        // never reached in that case, so no download listener is registered.
        if (upgradeInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }

        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        // findViews & set listener
        initViews(view);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                // The event is posted before the dialog dismisses, so subscribers learn the user
                // declined the update.
                EventBus.getDefault().post(new UpdateDialogClosedEvent());
                dismissAllowingStateLoss();
                break;

            case R.id.tv_download:
                // One call serves the first download, a retry after failure and the tap after
                // completion; only the button text differs between these cases.
                Beta.startDownload();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initViews, so download callbacks stop touching this dialog's
        // views once they are gone.
        Beta.unregisterDownloadListener();
    }

    public final void initViews(View view) {
        featureText = view.findViewById(R.id.tv_new_feature);
        titleText = view.findViewById(R.id.tv_title);
        downloadButton = view.findViewById(R.id.tv_download);
        progressBar = view.findViewById(R.id.pb_download);
        progressText = view.findViewById(R.id.tv_download_percent);
        progressLayout = view.findViewById(R.id.rv_progress_layout);
        closeButton = view.findViewById(R.id.iv_close);

        downloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Any upgrade type other than 2 shows the close button.
        if (upgradeInfo.upgradeType == 2) {
            //强制更新，不显示关闭button
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        titleText.setText(upgradeInfo.title);
        featureText.setText(upgradeInfo.newFeature);

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // Only tasks that report status 2 update the progress views; other statuses leave
                // the dialog as it is.
                if (task.getStatus() == 2) {
                    // The visibility check makes the swap from button to progress layout happen
                    // once, on the first progress callback.
                    if (downloadButton.getVisibility() == View.VISIBLE) {
                        downloadButton.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadButton, View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(progressLayout, View.VISIBLE);
                    }
                    progressBar.setMax((int) task.getTotalLength());
                    progressBar.setProgress((int) task.getSavedLength());
                    // Multiplying before dividing keeps the integer percentage exact to the whole
                    // unit. For example, 2,500,000 saved of 10,000,000 bytes gives 250,000,000 /
                    // 10,000,000 = 25, shown as "25%".
                    progressText.setText(task.getSavedLength() * 100L / task.getTotalLength() + "%");
                }
            }

            @Override
            public void onCompleted(DownloadTask task) {
                //下载完成
                downloadButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(downloadButton, View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
                // The same button now carries the install prompt; tapping it calls
                // Beta.startDownload again.
                downloadButton.setText("下载完成,点击安装");
            }

            @Override
            public void onFailed(DownloadTask task, int i, String s) {
                //下载失败
                ToastUtils.show("下载失败");
                // The button comes back with retry text, and tapping it calls startDownload once
                // more.
                downloadButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(downloadButton, View.VISIBLE);
                downloadButton.setText("重新下载");
                progressLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressLayout, View.GONE);

            }
        });
    }
}
