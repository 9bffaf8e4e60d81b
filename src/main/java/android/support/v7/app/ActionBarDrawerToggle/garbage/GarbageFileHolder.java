/*
 * Binds a GarbageSizeNode to row views that the constructor looks up once, and posts a
 * GarbageSelectEvent on the default EventBus when the selection changes. bind has to run on every
 * rebind because it sets the arrow from the expanded state and also starts or stops the node's own
 * AnimationDrawable. getSelectId returns the checkbox id.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageSizeNode;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.bean.event.GarbageSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Header row of the size tree: expand arrow, name, total size, and a spinner in place of the
 * checkbox while the size is still being scanned. Its selection event carries the size.
 */
public class GarbageFileHolder extends BaseNodeHolder {
    public final ImageView arrowView;
    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView animView;
    public final AppCompatCheckBox checkBox;

    public GarbageFileHolder(View itemView) {
        super(itemView);
        arrowView = itemView.findViewById(R.id.iv_toggle);
        nameView = itemView.findViewById(R.id.tv_name);
        sizeView = itemView.findViewById(R.id.tv_size);
        animView = itemView.findViewById(R.id.anim_view);
        checkBox = itemView.findViewById(R.id.cb_select);
    }

    @Override
    public void bind(TreeNode node) {
        // The cast is unchecked, so this holder may only be bound to GarbageSizeNode rows; any
        // other node type throws ClassCastException.
        GarbageSizeNode garbageSizeNode = (GarbageSizeNode) node;

        arrowView.setImageResource(node.isExpanded() ? R.drawable.arrow_up : R.drawable.arrow_right);
        nameView.setText(garbageSizeNode.name);
        // The size is shown in 1024 steps; for example 1536 shows as 1.50KB.
        sizeView.setText(SizeFormatter.format(garbageSizeNode.size));

        // The spinner and the checkbox swap places, and INVISIBLE keeps each view's space, so the
        // row does not shift when loading ends.
        if (garbageSizeNode.loading) {
            animView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            // The node's AnimationDrawable is started and then set on the view; the else branch
            // stops it once the node has finished loading.
            garbageSizeNode.loadingAnim.start();
            animView.setImageDrawable(garbageSizeNode.loadingAnim);
        } else {
            animView.setVisibility(View.INVISIBLE);
            garbageSizeNode.loadingAnim.stop();
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);
        GarbageSizeNode garbageSizeNode = (GarbageSizeNode) node;

        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // The double size is cast to long, which drops any fraction; the node's tree level is sent
        // along with it.
        event.setSize((long) garbageSizeNode.size);
        event.setLevel(garbageSizeNode.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
