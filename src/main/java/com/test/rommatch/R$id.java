package com.test.rommatch;

/**
 * Integer IDs for view ids, pinned in res/values/public_rommatch.xml.
 */
public final class R$id {
	public static final int item_text = 0x7f0901f0;
	public static final int item_icon = 0x7f0901f1;
	public static final int btn_repair = 0x7f0901f2;
	public static final int repair_success = 0x7f0901f3;
}
