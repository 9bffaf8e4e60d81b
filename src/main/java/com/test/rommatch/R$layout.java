package com.test.rommatch;

/**
 * Integer IDs for layouts, pinned in res/values/public_rommatch.xml.
 */
public final class R$layout {
	public static final int fragment_repairtool_permission_item = 0x7f0c00f0;
}
