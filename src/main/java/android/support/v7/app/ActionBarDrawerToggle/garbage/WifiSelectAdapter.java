/*
 * Shows SelectItems with a check on the one chosen item, comparing items by getId() rather than by
 * reference. setSelected ignores a request for the already chosen id, and convert picks the first
 * data item when nothing is chosen yet. For example, with ids 1, 2 and 3 and no selection, item 1
 * ends up checked.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.model.SelectItem;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerAdapter;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerViewHolder;

import com.welravik.pro.R;

import java.util.List;

public class WifiSelectAdapter extends RecyclerAdapter<SelectItem, RecyclerViewHolder> {
    public SelectItem selectedItem;

    public WifiSelectAdapter(int layoutResId, @Nullable List<SelectItem> data) {
        super(layoutResId, data);
    }

    /**
     * Choosing the same id again returns without a redraw, which avoids rebinding the whole list.
     */
    public void setSelected(SelectItem selectItem) {
        if (selectedItem != null) {
            if (selectedItem.getId() == selectItem.getId()) {
                return;
            }
        }

        selectedItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder helper, SelectItem item) {
        helper.setText(R.id.tv_content, item.getName());

        // Done while binding, so the first data item becomes the default before any comparison;
        // convert only runs for existing rows, so the list is non-empty here.
        if (selectedItem == null) {
            selectedItem = getData().get(0);
        }

        // Every row sets its check state in both branches, so a recycled row never keeps a stale
        // tick.
        if (item.getId() == selectedItem.getId()) {
            helper.setChecked(R.id.cb_choice, true);
        } else {
            helper.setChecked(R.id.cb_choice, false);
        }
    }
}
