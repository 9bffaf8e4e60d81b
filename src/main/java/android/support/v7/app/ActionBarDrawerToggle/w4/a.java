package android.support.v7.app.ActionBarDrawerToggle.w4;

import android.content.Context;

/**
 * Base of the presenters and components a screen collects in its presenter hook. The screen
 * attaches itself as the view once the presenters are collected and detaches on destroy.
 */
public abstract class a {
    public Context context;
    public Object view;

    public a(Context context) {
        this.context = context;
    }

    public void attachView(Object view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
