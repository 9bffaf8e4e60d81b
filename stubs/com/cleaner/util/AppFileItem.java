package com.cleaner.util;

/**
 * Stands in for the maker's shared cleaner library (com.cleaner.util): one file found by a scan,
 * with its size in bytes.
 */
public class AppFileItem {
    public final String path;
    public final long size;

    public AppFileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return path + ":" + size;
    }
}
