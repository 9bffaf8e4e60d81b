/*
 * Binds a GarbageNode into an expandable group row: an arrow showing expansion, a spinner or
 * checkbox depending on loading, the name, the formatted size, and a container hidden for type 1
 * nodes. A selection change is logged and posted on the default EventBus as a GarbageSelectEvent
 * carrying the state and tree level. setChecked only flips the arrow and never calls the base
 * implementation.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import org.greenrobot.eventbus.EventBus;

import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageNode;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welravik.pro.R;
import com.welravik.pro.bean.event.GarbageSelectEvent;

public class GarbageGroupHolder extends BaseNodeHolder {
    public final ImageView iconView;
    public final ImageView loadingView;
    public final TextView nameView;
    public final TextView sizeView;
    public final CheckBox checkBox;
    public final RelativeLayout container;

    public GarbageGroupHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_toggle);
        loadingView = itemView.findViewById(R.id.anim_view);
        nameView = itemView.findViewById(R.id.tv_name);
        checkBox = itemView.findViewById(R.id.cb_select);
        sizeView = itemView.findViewById(R.id.tv_size);
        container = itemView.findViewById(R.id.rl_container);
    }

    @Override
    public void bind(TreeNode node) {
        GarbageNode garbageNode = (GarbageNode) node;

        // The arrow points up for an expanded node and right for a collapsed one.
        iconView.setImageResource(node.isExpanded() ? R.drawable.arrow_up : R.drawable.arrow_right);

        // While loading, the checkbox becomes INVISIBLE rather than GONE, so it keeps its space
        // and the row does not shift when loading ends. Each visibility change is also passed to
        // VdsAgent.
        if (garbageNode.loading) {
            loadingView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            garbageNode.loadingAnim.start();
            loadingView.setImageDrawable(garbageNode.loadingAnim);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            // The node's animation is stopped whenever the row binds without loading, so it does
            // not keep running after the spinner is hidden.
            garbageNode.loadingAnim.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }

        nameView.setText(garbageNode.name);

        // A size of 0 shows blank text instead of a formatted zero, which also clears any size
        // left over from a recycled row.
        if (garbageNode.size == 0) {
            sizeView.setText("");
        } else {
            sizeView.setText(SizeFormatter.format(garbageNode.size));
        }

        // Type 1 nodes hide the container; every other type shows it again, because a recycled row
        // may have hidden it.
        if (garbageNode.getType() == 1) {
            container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(container, View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(container, View.VISIBLE);
        }
    }

    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);

        GarbageNode garbageNode = (GarbageNode)node;
        Logger.log("onNodeSelectedChanged", garbageNode.name + "selected:" + selected);

        // Subscribers learn only the selection state and the level; unlike GarbageSizeHolder, no
        // size is set on the event.
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setLevel(garbageNode.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public void setChecked(TreeNode node, boolean selected) {

        // Instead of ticking a box, the checked state swaps the arrow between up and right.
        if(selected) {
            iconView.setImageResource(R.drawable.arrow_up);
        } else {
            iconView.setImageResource(R.drawable.arrow_right);
        }
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
