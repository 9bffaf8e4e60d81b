/*
 * Single-method callback that receives a list of ResultItem objects, on top of anything
 * BaseListener declares.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;
import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;

import java.util.List;

public interface ItemsListener extends BaseListener {
    void onItemsLoaded(List<ResultItem> items);
}
