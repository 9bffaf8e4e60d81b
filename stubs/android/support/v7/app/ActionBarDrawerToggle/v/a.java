package android.support.v7.app.ActionBarDrawerToggle.v;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands the _ViewBinding click listeners on to butterknife.internal.DebouncingOnClickListener
 * (butterknife 8.8.1, served); a(View) is its doClick.
 */
public abstract class a extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
