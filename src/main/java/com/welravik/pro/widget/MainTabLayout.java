/*
 * Wires the three tabs found after inflation to one click handler, where each tab's index is its
 * type, and lets the listener veto a selection. showTabTip shows the bubble of tab 1 or 2 and
 * posts one hide task per type, replacing any that is still pending.
 */
package com.welravik.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welravik.pro.R;

import java.util.Arrays;

/**
 * Bottom tab bar: the home tab (type 0), the news tab (type 1), the cleaner tab (type 2) and the
 * tip bubbles above them, tab_clean_layout for type 1 and tab_flash_layout for type 2, each with
 * its text.
 */
public class MainTabLayout extends LinearLayout implements View.OnClickListener {

    public interface MainTabLayoutListener {
        /** True when the click was handled and the tab is to be selected. */
        boolean onTabClick(int type);
    }

    public MainTabLayoutListener listener;
    /**
     * Order here defines the tab type: home 0, news 1, cleaner 2.
     */
    public View[] tabs;
    public int selectedType;
    /** The pending hide of each bubble, by tab type. */
    public final Runnable[] hideTipTasks = new Runnable[3];

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain all three tab ids, since the loop below calls each view
        // without a null check.
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_news), findViewById(R.id.tab_cleaner)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Starts with the home tab selected.
        selectTab(0);
    }

    public void setMainTabLayoutListener(MainTabLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The index is the type because tabs holds the views in type order.
        int type = Arrays.asList(tabs).indexOf(view);
        // With no listener every click selects the tab; otherwise only a true return selects it.
        if (listener == null || listener.onTabClick(type)) {
            selectTab(type);
        }
    }

    public void selectTab(int type) {
        selectedType = type;
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab is marked selected; an out-of-range type marks none.
            tabs[i].setSelected(i == type);
        }
    }

    /**
     * Shows the bubble of the tab type with its text for duration seconds. Types without a bubble
     * are ignored.
     */
    public void showTabTip(int type, int duration) {
        final View bubble;
        final View text;
        if (type == 1) {
            bubble = findViewById(R.id.tab_clean_layout);
            text = findViewById(R.id.tv_tab_clean_layout);
        } else if (type == 2) {
            bubble = findViewById(R.id.tab_flash_layout);
            text = findViewById(R.id.tv_tab_flash_layout);
        } else {
            return;
        }
        bubble.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        // Cancels an earlier hide of the same bubble, so a repeated call shows it for the full new
        // duration.
        if (hideTipTasks[type] != null) {
            removeCallbacks(hideTipTasks[type]);
        }
        hideTipTasks[type] = new Runnable() {
            @Override
            public void run() {
                bubble.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
            }
        };
        // Converts seconds to milliseconds in long arithmetic, so 5 gives 5000 ms.
        postDelayed(hideTipTasks[type], duration * 1000L);
    }
}
