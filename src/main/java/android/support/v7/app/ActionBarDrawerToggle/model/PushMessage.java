/*
 * Holds a title, a content and a show flag; shouldShow is false for null or empty content even
 * when show is true.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

import android.text.TextUtils;

/**
 * A push message kept as JSON under "PUSH_DIALOG_MASSAGE" and shown by PushDialog.
 */
public class PushMessage {
    public String title;
    public String content;
    /** True until the user has seen and closed the message. */
    public boolean show;

    /** Whether the message is still to be shown: it is pending and has a text. */
    public boolean shouldShow() {
        return show && !TextUtils.isEmpty(content);
    }
}
