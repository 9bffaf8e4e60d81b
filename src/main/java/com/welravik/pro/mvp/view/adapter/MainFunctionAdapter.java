/*
 * Binds a list of FunctionBean items to grid cards in a RecyclerView, with at most one card drawn
 * highlighted. The adapter holds the list and the highlighted index. onBindViewHolder reads both
 * for each position, and updateState changes the index and then redraws every card.
 */
package com.welravik.pro.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.bean.FunctionBean;

import java.util.List;

/**
 * The home page's function grid: one card per FunctionBean (icon, title, state text in red while
 * the function needs attention); one position may be highlighted.
 */
public class MainFunctionAdapter extends RecyclerView.Adapter<MainFunctionAdapter.Holder> {
    public final Context context;
    public final List<FunctionBean> list;
    /**
     * Index of the highlighted card. The start value -1 matches no position.
     */
    public int highlightPosition = -1;

    public MainFunctionAdapter(Context context, List<FunctionBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Highlights the card at this position (-1 for none). */
    public void updateState(int position) {
        highlightPosition = position;
        // Every card is rebound because two cards change background: the one that loses the
        // highlight and the one that gains it. Only the new index is kept, so the old card cannot
        // be targeted alone.
        notifyDataSetChanged();
    }

    public boolean isHighlighted(int position) {
        // The >= 0 test stops -1 or any other negative value from highlighting anything. For
        // example, position 3 is highlighted only after updateState(3).
        return position >= 0 && position == highlightPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FunctionBean bean = list.get(position);
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDesc.setText(bean.getDesc());
        // The colour is set on every bind, red when isIfRed is true and grey otherwise, because a
        // recycled holder would otherwise keep the last bean's colour.
        holder.tvDesc.setTextColor(bean.isIfRed() ? Color.parseColor("#FF5959") : Color.parseColor("#888888"));
        // Both branches set a background, so a recycled card that was highlighted loses the
        // highlight when it shows another position.
        holder.itemView.setBackgroundResource(isHighlighted(position)
                ? R.drawable.bg_function_highlight : R.drawable.bg_function_normal);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle;
        public final TextView tvDesc;

        public Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the view tree
            // again.
            ivIcon = itemView.findViewById(R.id.iv_function_icon);
            tvTitle = itemView.findViewById(R.id.tv_function_title);
            tvDesc = itemView.findViewById(R.id.tv_function_desc);
        }
    }
}
