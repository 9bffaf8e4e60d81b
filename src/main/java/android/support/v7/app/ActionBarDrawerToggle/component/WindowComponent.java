/*
 * Holds the Context given at construction and an untyped view reference; subclasses test it with
 * instanceof before calling back, so after detachView the view is null and those callbacks are
 * skipped.
 */
package android.support.v7.app.ActionBarDrawerToggle.component;

import android.content.Context;

/**
 * Base of the presenters and components a screen collects in its presenter hook. The screen
 * attaches itself as the view once the presenters are collected and detaches on destroy.
 */
public abstract class WindowComponent {
    public Context context;
    public Object view;

    public WindowComponent(Context context) {
        this.context = context;
    }

    public void attachView(Object view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
