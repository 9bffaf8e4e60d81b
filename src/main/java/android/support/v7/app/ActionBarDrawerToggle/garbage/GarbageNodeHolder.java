/*
 * Binds a GarbageNode into a leaf row of the garbage tree, showing its name, its formatted
 * printSize and its icon. A selection change calls the base handler first, then logs and posts a
 * GarbageSelectEvent on the default EventBus with the new state and the node's tree level.
 * setChecked and getSelectId keep the base behaviour on the cb_select view.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import org.greenrobot.eventbus.EventBus;

import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageNode;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.bean.event.GarbageSelectEvent;

public class GarbageNodeHolder extends BaseNodeHolder {
    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView iconView;

    public GarbageNodeHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_title);

        sizeView = itemView.findViewById(R.id.tv_size);
        iconView = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void bind(TreeNode node) {
        GarbageNode garbageNode = (GarbageNode) node;

        nameView.setText(garbageNode.name);
        Logger.log("getPrintSize:", String.valueOf(garbageNode.printSize));
        // The row shows printSize, not the size field that GarbageGroupHolder shows, and the value
        // is logged just before it is formatted.
        sizeView.setText(SizeFormatter.format(garbageNode.printSize));

        // A null icon clears the view, so a recycled row drops its previous image.
        iconView.setImageDrawable(garbageNode.icon);
    }

    /**
     * super runs first so the base holder applies the selection before listeners are notified.
     */
    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);

        GarbageNode garbageNode = (GarbageNode)node;
        Logger.log("onNodeSelectedChanged", garbageNode.name + "selected:" + selected);

        // The event holds no size, so subscribers must find the amount some other way than from
        // this event.
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setLevel(garbageNode.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public void setChecked(TreeNode node, boolean selected) {
        super.setChecked(node, selected);
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
