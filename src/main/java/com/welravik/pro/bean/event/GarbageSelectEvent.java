/*
 * Plain event built with the default constructor and filled through setters. Unset fields stay
 * false, 0 and 0, so size is 0 unless setSize is called.
 */
package com.welravik.pro.bean.event;

/**
 * Posted when a garbage-tree row is selected or cleared: its level and, for size rows, its size.
 */
public class GarbageSelectEvent {
    public boolean selected;
    public int level;
    public long size;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
