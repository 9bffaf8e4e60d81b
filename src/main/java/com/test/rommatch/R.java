package com.test.rommatch;

/**
 * The rommatch library's resource ids: drawables, view ids and layouts.
 */
public final class R {
	/**
	 * Integer IDs for drawable resources, one field per name, used wherever a drawable is referenced
	 * by ID instead of by name. Each field is a compile-time constant, so its value is copied into
	 * every class that reads it when that class is compiled. Changing a number here without
	 * recompiling those classes leaves them using the old value. Every value must stay unique within
	 * this class and must match the resource table packaged with the app. If it doesn't, a lookup
	 * resolves to a different drawable or finds no resource at all.
	 */
	public static final class drawable {
		/**
		 * All values lie between 2131230727 and 2131231336 and share the same upper 16 bits. For
		 * example, 2131230727 is 0x7F080007 and 2131231336 is 0x7F080268, so only the lower 16 bits
		 * vary, from 7 to 616. Values rise in the same order as the field names, which are
		 * alphabetical. A new entry therefore shifts the numbers of every entry after it once the
		 * table is regenerated.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
		public static final int abc_action_bar_item_background_material = 2131230728;
		public static final int abc_btn_borderless_material = 2131230729;
		public static final int abc_btn_check_material = 2131230730;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
		public static final int abc_btn_colored_material = 2131230733;
		public static final int abc_btn_default_mtrl_shape = 2131230734;
		public static final int abc_btn_radio_material = 2131230735;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
		public static final int abc_cab_background_internal_bg = 2131230740;
		public static final int abc_cab_background_top_material = 2131230741;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
		public static final int abc_control_background_material = 2131230743;
		public static final int abc_dialog_material_background = 2131230744;
		public static final int abc_edit_text_material = 2131230745;
		public static final int abc_ic_ab_back_material = 2131230746;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
		public static final int abc_ic_clear_material = 2131230748;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
		public static final int abc_ic_go_search_api_material = 2131230750;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
		public static final int abc_ic_menu_overflow_material = 2131230753;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
		public static final int abc_ic_search_api_material = 2131230757;
		public static final int abc_ic_star_black_16dp = 2131230758;
		public static final int abc_ic_star_black_36dp = 2131230759;
		public static final int abc_ic_star_black_48dp = 2131230760;
		public static final int abc_ic_star_half_black_16dp = 2131230761;
		public static final int abc_ic_star_half_black_36dp = 2131230762;
		public static final int abc_ic_star_half_black_48dp = 2131230763;
		public static final int abc_ic_voice_search_api_material = 2131230764;
		public static final int abc_item_background_holo_dark = 2131230765;
		public static final int abc_item_background_holo_light = 2131230766;
		public static final int abc_list_divider_material = 2131230767;
		public static final int abc_list_divider_mtrl_alpha = 2131230768;
		public static final int abc_list_focused_holo = 2131230769;
		public static final int abc_list_longpressed_holo = 2131230770;
		public static final int abc_list_pressed_holo_dark = 2131230771;
		public static final int abc_list_pressed_holo_light = 2131230772;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
		public static final int abc_list_selector_background_transition_holo_light = 2131230774;
		public static final int abc_list_selector_disabled_holo_dark = 2131230775;
		public static final int abc_list_selector_disabled_holo_light = 2131230776;
		public static final int abc_list_selector_holo_dark = 2131230777;
		public static final int abc_list_selector_holo_light = 2131230778;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
		public static final int abc_popup_background_mtrl_mult = 2131230780;
		public static final int abc_ratingbar_indicator_material = 2131230781;
		public static final int abc_ratingbar_material = 2131230782;
		public static final int abc_ratingbar_small_material = 2131230783;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
		public static final int abc_seekbar_thumb_material = 2131230789;
		public static final int abc_seekbar_tick_mark_material = 2131230790;
		public static final int abc_seekbar_track_material = 2131230791;
		public static final int abc_spinner_mtrl_am_alpha = 2131230792;
		public static final int abc_spinner_textfield_background_material = 2131230793;
		public static final int abc_switch_thumb_material = 2131230794;
		public static final int abc_switch_track_mtrl_alpha = 2131230795;
		public static final int abc_tab_indicator_material = 2131230796;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
		public static final int abc_text_cursor_material = 2131230798;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
		public static final int abc_textfield_default_mtrl_alpha = 2131230806;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
		public static final int abc_textfield_search_material = 2131230809;
		public static final int abc_vector_test = 2131230810;
		/**
		 * The step from 2131230810 to 2131230841 skips 30 values that have no field here. Because the
		 * sequence has gaps like this, never derive one drawable's ID by adding an offset to
		 * another's.
		 */
		public static final int avd_hide_password = 2131230841;
		public static final int avd_show_password = 2131230842;
		public static final int banner = 2131230843;
		public static final int bg_dialog_floating_window_permission_tips = 2131230859;
		public static final int bg_dialog_permissiontps = 2131230860;
		public static final int bg_dialog_permissiontps_repair = 2131230861;
		public static final int bg_fragment_permission_list_repair = 2131230870;
		public static final int bg_permissionopenprogress_btn = 2131230894;
		public static final int bg_repaire_bt = 2131230896;
		public static final int bg_toast = 2131230913;
		public static final int blue_loading_anim = 2131230928;
		public static final int brvah_sample_footer_loading = 2131230932;
		public static final int brvah_sample_footer_loading_progress = 2131230933;
		public static final int color_app_bg = 2131230954;
		public static final int complete = 2131230961;
		public static final int default_image = 2131230965;
		public static final int design_bottom_navigation_item_background = 2131230966;
		public static final int design_fab_background = 2131230967;
		public static final int design_ic_visibility = 2131230968;
		public static final int design_ic_visibility_off = 2131230969;
		public static final int design_password_eye = 2131230970;
		public static final int design_snackbar_background = 2131230971;
		/**
		 * Another gap: 2131230971 to 2131231047 skips 75 values, so neighbouring names are not
		 * neighbouring numbers.
		 */
		public static final int ic_fragment_permission_list_image = 2131231047;
		public static final int ic_launcher_background = 2131231081;
		public static final int ic_launcher_foreground = 2131231082;
		public static final int ic_mtrl_chip_checked_black = 2131231083;
		public static final int ic_mtrl_chip_checked_circle = 2131231084;
		public static final int ic_mtrl_chip_close_circle = 2131231085;
		public static final int load_fail_refresh_bg = 2131231169;
		public static final int loading_bg = 2131231170;
		public static final int main_bg = 2131231180;
		public static final int mtrl_snackbar_background = 2131231189;
		public static final int mtrl_tabs_default_indicator = 2131231190;
		public static final int nav_close_bg = 2131231191;
		public static final int nav_close_black = 2131231192;
		public static final int nav_close_white = 2131231193;
		public static final int navigation_empty_icon = 2131231194;
		public static final int notification_action_background = 2131231197;
		public static final int notification_bg = 2131231198;
		public static final int notification_bg_low = 2131231199;
		public static final int notification_bg_low_normal = 2131231200;
		public static final int notification_bg_low_pressed = 2131231201;
		public static final int notification_bg_normal = 2131231202;
		public static final int notification_bg_normal_pressed = 2131231203;
		public static final int notification_icon_background = 2131231205;
		public static final int notification_template_icon_bg = 2131231206;
		public static final int notification_template_icon_low_bg = 2131231207;
		public static final int notification_tile_bg = 2131231208;
		public static final int notify_panel_notification_icon_bg = 2131231209;
		public static final int permission_progress = 2131231213;
		public static final int pgs_bar_bg = 2131231214;
		public static final int repair_call = 2131231223;
		public static final int repair_call_done = 2131231224;
		public static final int repair_caution = 2131231225;
		public static final int repair_exchange = 2131231226;
		public static final int repair_exchange_done = 2131231227;
		public static final int repair_keep = 2131231228;
		public static final int repair_keep_done = 2131231229;
		public static final int repair_loading = 2131231230;
		public static final int repair_locking = 2131231231;
		public static final int repair_locking_done = 2131231232;
		public static final int repair_notice = 2131231233;
		public static final int repair_notice_done = 2131231234;
		public static final int repair_ring = 2131231235;
		public static final int repair_ring_done = 2131231236;
		public static final int repair_start_btn_bg = 2131231237;
		public static final int shape_blue_radius_50 = 2131231249;
		public static final int shape_guide_bg = 2131231257;
		public static final int shape_item_bg = 2131231259;
		public static final int shape_permission_bg = 2131231263;
		public static final int shape_pgsb = 2131231264;
		public static final int shape_white_12 = 2131231279;
		public static final int tips_item_circle_bg = 2131231319;
		public static final int toast_bg = 2131231320;
		public static final int tooltip_frame_dark = 2131231321;
		public static final int tooltip_frame_light = 2131231322;
		public static final int translate_bg = 2131231323;
		public static final int upsdk_btn_emphasis_normal_layer = 2131231328;
		public static final int upsdk_cancel_bg = 2131231329;
		public static final int upsdk_cancel_normal = 2131231330;
		public static final int upsdk_cancel_pressed_bg = 2131231331;
		public static final int upsdk_third_download_bg = 2131231332;
		public static final int upsdk_update_all_button = 2131231333;
		public static final int white_bg = 2131231335;
		public static final int white_border_shape = 2131231336;
	}

	/**
	 * Integer IDs for view ids, pinned in res/values/public_rommatch.xml.
	 */
	public static final class id {
		public static final int item_text = 0x7f0901f0;
		public static final int item_icon = 0x7f0901f1;
		public static final int btn_repair = 0x7f0901f2;
		public static final int repair_success = 0x7f0901f3;
	}

	/**
	 * Integer IDs for layouts, pinned in res/values/public_rommatch.xml.
	 */
	public static final class layout {
		public static final int fragment_repairtool_permission_item = 0x7f0c00f0;
	}
}
