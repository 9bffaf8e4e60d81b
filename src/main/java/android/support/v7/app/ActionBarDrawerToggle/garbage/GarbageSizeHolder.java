/*
 * Binds a GarbageSizeNode into a row showing its icon, name, level name and formatted size. While
 * the node is loading, a spinner replaces the checkbox. A selection change logs the node key and
 * posts a GarbageSelectEvent with the selection state, the size truncated to long and the tree
 * level, so subscribers can update selected totals from the event alone.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import org.greenrobot.eventbus.EventBus;

import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageSizeNode;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welravik.pro.R;
import com.welravik.pro.bean.event.GarbageSelectEvent;

public class GarbageSizeHolder extends BaseNodeHolder {
    public final TextView nameView;
    public final TextView levelView;
    public final TextView sizeView;
    public final ImageView iconView;
    public final AppCompatCheckBox checkBox;
    public final ImageView animView;

    public GarbageSizeHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_app_icon);
        nameView = itemView.findViewById(R.id.tv_content);
        levelView = itemView.findViewById(R.id.tv_level);
        checkBox = itemView.findViewById(R.id.cb_select);
        sizeView = itemView.findViewById(R.id.tv_size);
        animView = itemView.findViewById(R.id.anim_view);
    }

    @Override
    public void bind(TreeNode node) {
        GarbageSizeNode garbageSizeNode = (GarbageSizeNode) node;

        nameView.setText(garbageSizeNode.name);
        levelView.setText(garbageSizeNode.levelName);

        iconView.setImageDrawable(garbageSizeNode.icon);

        // INVISIBLE keeps the checkbox's space so the row does not reflow. The node's own
        // animation is started before it is set as the drawable and stopped when loading is off;
        // each visibility change is also passed to VdsAgent.
        if (garbageSizeNode.loading) {
            animView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            garbageSizeNode.loadingAnim.start();
            animView.setImageDrawable(garbageSizeNode.loadingAnim);
        } else {
            animView.setVisibility(View.INVISIBLE);
            garbageSizeNode.loadingAnim.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }

        // Unlike GarbageGroupHolder, a size of 0 still goes through SizeFormatter instead of
        // showing blank text.
        String sizeStr = SizeFormatter.format(garbageSizeNode.size);
        Logger.log("dfsdfs:", "levelName: " + garbageSizeNode.name + "size" + sizeStr);
        sizeView.setText(sizeStr);
    }

    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);
        GarbageSizeNode garbageSizeNode = (GarbageSizeNode)node;
        Logger.log("onNodeSelectedChanged", garbageSizeNode.key + "selected:" + selected);

        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // The cast drops any fractional part of the size, so 1023.9 is sent as 1023.
        event.setSize((long) garbageSizeNode.size);
        event.setLevel(garbageSizeNode.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
