/*
 * Feeds a RecyclerView with HomeFunction rows, each showing a title, an icon and either a repair
 * button or a status icon. Callers fill it through setItems, which refreshes every row, and pick
 * how the status area looks with setMode. onCreateViewHolder inflates one row layout, and
 * ItemViewHolder looks up its four views once. onBindViewHolder then sets visibility and drawables
 * from the item's repaired and repairing flags, and wires the repair button to the registered
 * OnItemClickListener.
 */
package android.support.v7.app.ActionBarDrawerToggle.adapter;

import android.support.v7.app.ActionBarDrawerToggle.model.HomeFunction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter
  extends RecyclerView.Adapter<PermissionAdapter.ItemViewHolder>
{
  /**
   * Receives repair-button taps; while it is null, taps do nothing.
   */
  public OnItemClickListener clickListener;
  /**
   * setItems clears and refills this list in place rather than replacing the reference.
   */
  public List<HomeFunction> items = new ArrayList();
  /**
   * Read on every bind: 0 and 2 choose status icons, and any other value shows the repair button
   * for unrepaired items; starting at 1 makes the button form the default.
   */
  public int mode = 1;
  
  public int getItemCount()
  {
    // items is public and can be reassigned, so a null list counts as zero rows instead of
    // throwing.
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public long getItemId(int position)
  {
    // Defers to RecyclerView.Adapter, which returns NO_ID by default.
    return super.getItemId(position);
  }
  
  public void onBindViewHolder(ItemViewHolder holder, final int position)
  {
    final HomeFunction function = this.items.get(position);
    // Modes 0 and 2 show a status icon instead of the repair button
    if ((this.mode != 0) && (this.mode != 2))
    {
      // Unrepaired items get the clickable repair button; repaired ones swap it for the success
      // icon.
      if (!function.isRepaired())
      {
        holder.repairButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.repairButton, View.VISIBLE);
        holder.successIcon.setVisibility(View.GONE);
      }
      else
      {
        holder.repairButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.repairButton, View.GONE);
        holder.successIcon.setVisibility(View.VISIBLE);
      }
    }
    else if (function.repairing)
    {
      // repairing is checked before isRepaired, so an item flagged as repairing shows the loading
      // drawable even if it already reports repaired.
      holder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(holder.repairButton, View.GONE);
      holder.successIcon.setVisibility(View.VISIBLE);
      holder.successIcon.setImageResource(R.drawable.repair_loading);
    }
    else if (!function.isRepaired())
    {
      // Neither repairing nor repaired: the caution drawable.
      holder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(holder.repairButton, View.GONE);
      holder.successIcon.setVisibility(View.VISIBLE);
      holder.successIcon.setImageResource(R.drawable.repair_caution);
    }
    else
    {
      // Repaired and not repairing: the complete drawable.
      holder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(holder.repairButton, View.GONE);
      holder.successIcon.setVisibility(View.VISIBLE);
      holder.successIcon.setImageResource(R.drawable.complete);
    }
    holder.titleView.setText(function.getTitle());
    holder.iconView.setImageResource(function.getIconRes());
    // Attached on every bind, even while the button is hidden; it reports the item and the
    // position captured at this bind.
    holder.repairButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View v)
      {
        VdsAgent.onClick(this, v);
        if (PermissionAdapter.this.clickListener != null) {
          PermissionAdapter.this.clickListener.onItemClick(function, position);
        }
      }
    });
  }
  
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies the
    // layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_repairtool_permission_item, parent, false);
    return new ItemViewHolder(view);
  }
  
  /**
   * Copies the entries into the adapter's own list, so later changes to list don't show. Null
   * or empty input clears the rows.
   */
  public void setItems(List<HomeFunction> list)
  {
    this.items.clear();
    if ((list != null) && (list.size() > 0)) {
      this.items.addAll(list);
    }
    notifyDataSetChanged();
  }
  
  public void setMode(int mode)
  {
    // Only stores the value; rows already on screen keep their look until they are rebound, for
    // example by the next setItems.
    this.mode = mode;
  }
  
  public void setOnItemClickListener(OnItemClickListener listener)
  {
    this.clickListener = listener;
  }
  
  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClick(HomeFunction function, int position);
  }
  
  /**
   * Looks up the four row views once, so onBindViewHolder needs no findViewById calls.
   */
  public class ItemViewHolder
    extends RecyclerView.ViewHolder
  {
    public ImageView iconView;
    public TextView repairButton;
    public ImageView successIcon;
    public TextView titleView;
    
    public ItemViewHolder(View itemView)
    {
      super(itemView);
      this.titleView = itemView.findViewById(R.id.item_text);
      this.iconView = itemView.findViewById(R.id.item_icon);
      this.repairButton = itemView.findViewById(R.id.btn_repair);
      this.successIcon = itemView.findViewById(R.id.repair_success);
    }
  }
}
