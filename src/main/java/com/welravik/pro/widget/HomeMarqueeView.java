/*
 * Rotates its text through a list of lines. setLines shows the first line and, when there is more
 * than one, posts next. next moves one step every three seconds and reposts itself until the view
 * is detached or new lines are set.
 */
package com.welravik.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** One line of the home page's tips at a time, moving on to the next every few seconds. */
public class HomeMarqueeView extends TextView {
    public static final long INTERVAL = 3000L;
    public final List<String> lines = new ArrayList<>();
    public int index;
    public final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (lines.isEmpty()) {
                return;
            }
            // Wraps round, so with three lines the index goes 0, 1, 2, 0.
            index = (index + 1) % lines.size();
            setText(lines.get(index));
            // Reposts itself, keeping the rotation going with a single pending task.
            postDelayed(this, INTERVAL);
        }
    };

    public HomeMarqueeView(Context context) {
        super(context);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first line and starts turning through the others. */
    public void setLines(List<String> newLines) {
        // Cancels the running rotation first, so two loops never run at once.
        removeCallbacks(next);
        lines.clear();
        // Copies the given lines, so later changes to the caller's list do not show.
        lines.addAll(newLines);
        index = 0;
        setText(lines.isEmpty() ? "" : lines.get(0));
        // A single line, or none, is shown without starting the rotation.
        if (lines.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rotation; it restarts only with the next setLines.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
