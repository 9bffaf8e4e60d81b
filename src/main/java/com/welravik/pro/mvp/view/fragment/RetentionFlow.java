/*
 * Keeps, in the static Companion, the set of functions the user has used. When the user leaves, it
 * shows a dialog naming the first unused one in RFEnum's declaration order. Companion.show sets
 * the dialog's function and onExit before showing it, and onCreateDialog reads both. The stay
 * button only closes the dialog, and the exit button runs onExit.
 */
package com.welravik.pro.mvp.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.welravik.pro.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Retention on leaving the app: the result pages track the functions used; on exit a dialog names
 * the first function not used yet and lets the user stay, or exit through the callback. With every
 * function used, the callback runs at once.
 */
public final class RetentionFlow extends DialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * Declaration order decides which unused function the dialog names first; each constant
     * carries the string resource of its display name.
     */
    public enum RFEnum {
        wx_clean(R.string.rf_wx_clean),
        video_clean(R.string.rf_video_clean),
        antivirus(R.string.rf_antivirus),
        phone_accelerate(R.string.rf_phone_accelerate),
        wifi_accelerate(R.string.rf_wifi_accelerate),
        net_speed_test(R.string.rf_net_speed_test),
        anti_rubbing_net(R.string.rf_anti_rubbing_net);

        public final int nameRes;

        RFEnum(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    public static final class Companion {
        /**
         * Insertion-ordered set, so tracking the same function twice leaves a single entry.
         */
        public final Set<RFEnum> used = new LinkedHashSet<>();

        public void track(RFEnum function) {
            used.add(function);
        }

        public void show(FragmentManager fragmentManager, Runnable onExit) {
            RFEnum unused = null;
            // Takes the first constant not yet used: with wx_clean and antivirus used, video_clean
            // is named.
            for (RFEnum function : RFEnum.values()) {
                if (!used.contains(function)) {
                    unused = function;
                    break;
                }
            }
            // When the manager has already saved its state, the dialog is skipped and onExit runs
            // directly, so the user exits without the prompt.
            if (unused == null || fragmentManager.isStateSaved()) {
                onExit.run();
                return;
            }
            RetentionFlow dialog = new RetentionFlow();
            dialog.function = unused;
            dialog.onExit = onExit;
            dialog.show(fragmentManager, "RetentionFlow");
        }
    }

    public RFEnum function;
    public Runnable onExit;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.rf_message, getString(function.nameRes)))
                .setNegativeButton(R.string.rf_stay, null)
                .setPositiveButton(R.string.rf_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the exit button runs the callback; the stay button has no listener
                        // and just closes the dialog.
                        onExit.run();
                    }
                })
                .create();
    }
}
