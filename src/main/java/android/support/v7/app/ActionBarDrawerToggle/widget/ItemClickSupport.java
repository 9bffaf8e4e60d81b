/*
 * Routes item clicks of a RecyclerView to one listener. The constructor registers an attach
 * listener that gives each item view the shared clickListener as it attaches. That click listener
 * looks up the view's holder and forwards the adapter position and item id. The listener field is
 * read at click time, so it can be set or swapped whenever.
 */
package android.support.v7.app.ActionBarDrawerToggle.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.ParseException;

/**
 * Item clicks for a RecyclerView: every attached item view reports its position to the listener.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private ItemClickSupport.OnItemClickListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are dropped.
            if (listener == null) {
                return;
            }
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter has
            // pending changes, so the listener can receive -1.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            try {
                listener.onItemClicked(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener the item view already had.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, View itemView, int position, long id) throws ParseException;
    }
}
