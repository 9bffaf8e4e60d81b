/*
 * Immutable event carrying one boolean, fixed at construction and read through isAccept.
 */
package com.welravik.pro.bean.event;

/**
 * Sticky event with whether the write-settings permission is granted.
 */
public class IsAcceptWritePermission {
    public final boolean accept;

    public IsAcceptWritePermission(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }
}
