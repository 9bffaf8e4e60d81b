package android.support.v7.app.ActionBarDrawerToggle.j5;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.ParseException;

/**
 * Item clicks for a RecyclerView: every attached item view reports its position to the listener.
 */
public class c {
    private final RecyclerView recyclerView;
    private a listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            try {
                listener.a(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private c(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static c a(RecyclerView recyclerView) {
        return new c(recyclerView);
    }

    public c a(a listener) {
        this.listener = listener;
        return this;
    }

    public interface a {
        void a(RecyclerView recyclerView, View itemView, int position, long id) throws ParseException;
    }
}
