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
import com.test.rommatch.R$drawable;
import com.test.rommatch.R$id;
import com.test.rommatch.R$layout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for HomeFunction rows. The mode decides whether a row shows a repair button
 * or only a status icon.
 */
public class PermissionAdapter
  extends RecyclerView.Adapter<PermissionAdapter.ItemViewHolder>
{
  public OnItemClickListener clickListener;
  public List<HomeFunction> items = new ArrayList();
  /**
   * Defaults to 1, which is a button mode: unrepaired items get a repair button.
   */
  public int mode = 1;
  
  /**
   * The field is public and can be set to null from outside; the check makes that count as an
   * empty list.
   */
  public int getItemCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public long getItemId(int paramInt)
  {
    return super.getItemId(paramInt);
  }
  
  public void onBindViewHolder(ItemViewHolder paramItemViewHolder, final int paramInt)
  {
    final HomeFunction localHomeFunction = this.items.get(paramInt);
    // Modes 0 and 2 show a status icon instead of the repair button
    if ((this.mode != 0) && (this.mode != 2))
    {
      // The icon image is not set in this branch, so it keeps whatever the view already shows.
      if (!localHomeFunction.isRepaired())
      {
        paramItemViewHolder.repairButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(paramItemViewHolder.repairButton, 0);
        paramItemViewHolder.successIcon.setVisibility(View.GONE);
      }
      else
      {
        paramItemViewHolder.repairButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(paramItemViewHolder.repairButton, 8);
        paramItemViewHolder.successIcon.setVisibility(View.VISIBLE);
      }
    }
    else if (localHomeFunction.repairing)
    {
      paramItemViewHolder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(paramItemViewHolder.repairButton, 8);
      paramItemViewHolder.successIcon.setVisibility(View.VISIBLE);
      paramItemViewHolder.successIcon.setImageResource(R$drawable.repair_loading);
    }
    else if (!localHomeFunction.isRepaired())
    {
      paramItemViewHolder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(paramItemViewHolder.repairButton, 8);
      paramItemViewHolder.successIcon.setVisibility(View.VISIBLE);
      paramItemViewHolder.successIcon.setImageResource(R$drawable.repair_caution);
    }
    else
    {
      paramItemViewHolder.repairButton.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(paramItemViewHolder.repairButton, 8);
      paramItemViewHolder.successIcon.setVisibility(View.VISIBLE);
      paramItemViewHolder.successIcon.setImageResource(R$drawable.complete);
    }
    paramItemViewHolder.titleView.setText(localHomeFunction.getTitle());
    paramItemViewHolder.iconView.setImageResource(localHomeFunction.getIconRes());
    // Replaced on every bind, so a recycled row reports the item and position it was last bound
    // to.
    paramItemViewHolder.repairButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View paramAnonymousView)
      {
        VdsAgent.onClick(this, paramAnonymousView);
        // Taps are dropped while no listener is set.
        if (PermissionAdapter.this.clickListener != null) {
          PermissionAdapter.this.clickListener.onItemClick(localHomeFunction, paramInt);
        }
      }
    });
  }
  
  public ItemViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R$layout.fragment_repairtool_permission_item, paramViewGroup, false);
    return new ItemViewHolder(localView);
  }
  
  /**
   * Copies the entries into the adapter's own list, so later changes to paramList don't show. Null
   * or empty input clears the rows.
   */
  public void setItems(List<HomeFunction> paramList)
  {
    this.items.clear();
    if ((paramList != null) && (paramList.size() > 0)) {
      this.items.addAll(paramList);
    }
    notifyDataSetChanged();
  }
  
  /**
   * Does not redraw rows. Call setItems or notify the adapter afterwards for the new mode to
   * appear.
   */
  public void setMode(int paramInt)
  {
    this.mode = paramInt;
  }
  
  public void setOnItemClickListener(OnItemClickListener paramOnItemClickListener)
  {
    this.clickListener = paramOnItemClickListener;
  }
  
  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClick(HomeFunction paramHomeFunction, int paramInt);
  }
  
  public class ItemViewHolder
    extends RecyclerView.ViewHolder
  {
    public ImageView iconView;
    public TextView repairButton;
    public ImageView successIcon;
    public TextView titleView;
    
    public ItemViewHolder(View paramView)
    {
      super(paramView);
      this.titleView = ((TextView)paramView.findViewById(R$id.item_text));
      this.iconView = ((ImageView)paramView.findViewById(R$id.item_icon));
      this.repairButton = ((TextView)paramView.findViewById(R$id.btn_repair));
      this.successIcon = ((ImageView)paramView.findViewById(R$id.repair_success));
    }
  }
}
