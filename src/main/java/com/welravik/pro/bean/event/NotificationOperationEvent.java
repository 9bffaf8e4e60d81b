/*
 * Immutable event carrying one action string, fixed at construction and returned unchanged by
 * getAction.
 */
package com.welravik.pro.bean.event;

/**
 * Posted when a notification button was tapped, with the broadcast action of that button.
 */
public class NotificationOperationEvent {
    public final String action;

    public NotificationOperationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
