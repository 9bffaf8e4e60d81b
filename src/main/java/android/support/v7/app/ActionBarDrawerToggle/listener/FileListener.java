/*
 * Callbacks for reporting files: two deliver lists of AppFileItem, and one delivers a single path
 * paired with a double size, beside BaseListener's members.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

import com.cleaner.util.AppFileItem;

import java.util.List;

public interface FileListener extends BaseListener {
    void onFoundList(List<AppFileItem> items);

    void onFoundItem(String path, double size);

    void onScanned(List<AppFileItem> items);
}
