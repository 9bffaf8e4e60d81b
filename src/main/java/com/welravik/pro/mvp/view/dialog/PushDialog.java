/*
 * Shows a push message, stored as JSON in ConfigStore, in a non-cancelable alert and records on
 * confirm that it was shown. show parses the stored text and checks shouldShow. showMessage
 * returns early if state is already saved or a dialog is already present, and otherwise adds the
 * fragment. The OK handler writes the message back and then posts FirstFunFinishEvent on the
 * default EventBus.
 */
package com.welravik.pro.mvp.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.model.PushMessage;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the stored push message ("PUSH_DIALOG_MASSAGE"). Closing it marks the message seen, so it
 * shows once, and posts FirstFunFinishEvent so the main screen goes on with its start-up.
 */
public class PushDialog extends DialogFragment {
    /**
     * The key, spelling included, must match the key the message is stored under.
     */
    public static final String KEY_MESSAGE = "PUSH_DIALOG_MASSAGE";
    public static final String TAG = "PushDialog";

    /**
     * Set directly by showMessage rather than passed through arguments. onCreateDialog
     * dereferences it.
     */
    public PushMessage message;
    public String source;

    /**
     * Shows the stored message when one is pending and no push dialog is showing.
     */
    public static void show(FragmentActivity activity, String source) {
        String json = ConfigStore.getInstance().getString(KEY_MESSAGE);
        // A null or empty stored value means there is no message, so no dialog is shown.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        PushMessage message = new Gson().fromJson(json, PushMessage.class);
        if (message != null && message.shouldShow()) {
            showMessage(activity, message, source);
        }
    }

    public static void showMessage(FragmentActivity activity, PushMessage message, String source) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A fragment transaction after onSaveInstanceState would throw, so nothing is shown then.
        // A fragment already under TAG means a push dialog is up, which keeps two from stacking.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        PushDialog dialog = new PushDialog();
        dialog.message = message;
        dialog.source = source;
        dialog.show(fragmentManager, TAG);
        // Runs the add immediately, so a call right after this one finds the dialog by TAG and
        // returns.
        fragmentManager.executePendingTransactions();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps do not close the dialog, so the user can leave it only
        // through the OK button, which saves the message and posts the event.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(message.title)
                .setMessage(message.content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // show is cleared before the JSON is written, so the stored copy carries
                        // the cleared flag.
                        message.show = false;
                        ConfigStore.getInstance().putString(KEY_MESSAGE, new Gson().toJson(message));
                        // Posted after the write, so listeners run with the message already saved
                        // as shown.
                        EventBus.getDefault().post(new FirstFunFinishEvent());
                    }
                })
                .create();
    }
}
