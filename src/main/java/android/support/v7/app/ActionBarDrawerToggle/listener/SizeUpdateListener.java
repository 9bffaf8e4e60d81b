/*
 * Callbacks carrying double values: a single size, a path paired with a size, a total size, and a
 * progress figure, each through its own method.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface SizeUpdateListener extends BaseListener {
    void onSizeUpdated(double size);

    void onItemSizeUpdated(String path, double size);

    void onTotalSizeUpdated(double size);

    void onProgress(double progress);
}
