package com.welravik.pro.bean.event;

/**
 * Asks the home page to offer the permission guide.
 */
public class ShowPermissionGuideEvent {
}
