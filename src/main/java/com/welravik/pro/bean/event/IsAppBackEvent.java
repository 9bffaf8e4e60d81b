package com.welravik.pro.bean.event;

/**
 * Posted when the app comes back to the foreground.
 */
public class IsAppBackEvent {
}
