/*
 * Groups integer resource identifiers by kind in nested classes for animations, strings, raw
 * files, layouts, view ids, colors, dimensions, styles and drawables. Each is a public static
 * final int set from a literal, so it is a compile-time constant that javac copies into every
 * class that reads it. A changed value therefore reaches only callers that are recompiled. Nothing
 * here checks that values are distinct or in order.
 */
package unnamed;

public final class Resources2 {
   
	/**
	 * Every member here is static, so callers read Resources2.Anim.dialog_enter without creating
	 * any instance.
	 */
	public static final class Anim {
		
		public static final int dialog_enter = 0x7f040000;
		
	}

	/**
	 * Like the other nested classes it is static, so it holds no reference to an enclosing
	 * Resources2 object.
	 */
	public static final class StringRes2 {
		public static final int app_name = 0x7f0a0000;
	}

	/**
	 * Holds a single constant; the class has no behavior.
	 */
	public static final class Raw {
		public static final int stackblur = 0x7f050000;
	}

	/**
	 * Entries are listed by name, not by value, and declaration order has no effect on static
	 * constants, so a new entry can go anywhere in the class.
	 */
	public static final class Layout {
		public static final int common_tab_widget = 0x7f030002;
		public static final int dialog_content_view = 0x7f030007;
		public static final int dialog_title_multiple_view = 0x7f030008;
		public static final int dialog_view = 0x7f030009;
		public static final int focus_custom_button = 0x7f03000a;
		public static final int left_menu_tab_layout = 0x7f03000c;
		public static final int poster_horizontal_item_view = 0x7f03000d;
		public static final int poster_subject_item_view = 0x7f03000e;
		public static final int poster_vertical_item_view = 0x7f03000f;
		public static final int poster_wall_widget = 0x7f030010;
		public static final int poster_wall_widget_default_head_view = 0x7f030011;
		public static final int toast_notification_view = 0x7f030012;
		public static final int toast_tip_view = 0x7f030013;
		public static final int toast_view = 0x7f030014;
		public static final int toast_volume_view = 0x7f030015;
	}
	
	/**
	 * Grouped by name prefix rather than by value: dialog_title_txt (0x7f090023) is declared
	 * before dialog_icon (0x7f09001d). Nothing rejects two names with the same value, so a new id
	 * has to be compared with the whole list.
	 */
	public static final class Id {
		public static final int common_menu_firstmenu = 0x7f090000;
		public static final int common_menu_secondmenu = 0x7f090001;
		public static final int common_menu_thirdmenu = 0x7f090002;
		
		public static final int dialog_title_txt = 0x7f090023;
		public static final int dialog_icon = 0x7f09001d;
		public static final int dialog_multiple_view_title = 0x7f09001e;
		public static final int dialog_multiple_view_subtitle = 0x7f09001f;
		public static final int dialog_view = 0x7f090022;
		public static final int focus_layout = 0x7f090020;
		public static final int focus_custom_button_btn_text = 0x7f09002b;
		public static final int focus_custom_button_btn_icon = 0x7f09002a;
		public static final int focus_custom_button_center_layout = 0x7f090029;
		
		/**
		 * lv_focus_list_view (0x7f090005) sits after entries in the 0x7f09002x range, another case
		 * where position says nothing about value.
		 */
		public static final int lv_focus_list_view = 0x7f090005;
		public static final int left_tab_view = 0x7f09002d;
		public static final int menu_last = 0x7f090003;
		public static final int poster_horizontal_item_layout = 0x7f09002e;
		public static final int poster_horizontal_item_img = 0x7f09002f;
		public static final int poster_horizontal_item_title_txt = 0x7f090030;
		public static final int poster_horizontal_item_time_txt = 0x7f090031;
		public static final int poster_horizontal_item_delete_pattern_focus_image = 0x7f090034;
		public static final int poster_horizontal_item_delete_pattern_non_focus = 0x7f090033;
		public static final int poster_horizontal_item_delete_pattern_layout = 0x7f090032;
		public static final int poster_subject_item_focus_view = 0x7f090035;
		public static final int poster_subject_item_view_poster = 0x7f090036;
		public static final int poster_subject_item_view_update_image_view = 0x7f090038;
		public static final int poster_subject_item_view_update_time_view = 0x7f090039;
		public static final int poster_subject_item_view_delete_pattern_layout = 0x7f09003a;
		public static final int poster_subject_item_view_delete_pattern_non_focus = 0x7f09003b;
		public static final int poster_subject_item_view_delete_pattern_focus_image = 0x7f09003c;
		public static final int poster_subject_item_view_title = 0x7f09003d;
		public static final int poster_vertical_item_corner_image_view = 0x7f090042;
		public static final int poster_vertical_item_focus_view = 0x7f09003e;
		public static final int poster_vertical_item_linearLayout = 0x7f090040;
		public static final int poster_vertical_item_score_text_view = 0x7f090041;
		public static final int poster_vertical_item_update_series_text_view = 0x7f090048;
		public static final int poster_vertical_item_view_corner = 0x7f090044;
		public static final int poster_vertical_item_view_delete_pattern_focus_image = 0x7f090047;
		public static final int poster_vertical_item_view_delete_pattern_layout = 0x7f090045;
		public static final int poster_vertical_item_view_delete_pattern_non_focus = 0x7f090046;
		public static final int poster_vertical_item_view_poster = 0x7f09003f;
		public static final int poster_vertical_item_view_title = 0x7f090049;
		public static final int poster_vertical_item_view_vip_corner = 0x7f090043;
		
		/**
		 * poster_wall_subjectvideo_itemview_corner is grouped under poster_wall by name, though
		 * its value 0x7f090037 lies between poster_subject_item_view_poster (0x7f090036) and
		 * poster_subject_item_view_update_image_view (0x7f090038).
		 */
		public static final int poster_wall_grid = 0x7f09004a;
		public static final int poster_wall_subjectvideo_itemview_corner = 0x7f090037;
		public static final int poster_wall_title = 0x7f09004e;
		public static final int poster_wall_update_time = 0x7f09004f;
	
		public static final int toast_content = 0x7f090050;
		public static final int toast_icon = 0x7f090051;
		public static final int toast_sub_txt = 0x7f090053;
		public static final int toast_txt = 0x7f090052;
		public static final int toast_volume = 0x7f090054;
		
		public static final int view_dialog_content = 0x7f090024;
		public static final int view_dialog_content_text = 0x7f09001c;
		public static final int view_dialog_scroll_bar = 0x7f09001b;
		public static final int view_focus_layout = 0x7f090025;
		public static final int view_dialog_commit_btn = 0x7f090026;
		public static final int view_dialog_middle_btn = 0x7f090027;
		public static final int view_dialog_cancle_btn = 0x7f090028;
		public static final int view_dialog_normal_root = 0x7f090021;
		
		public static final int view_poster_wall_horizontal_layout_null = 0x7f09004b;
		public static final int view_poster_wall_horizontal_img_null = 0x7f09004c;
		public static final int view_poster_wall_horizontal_text_null = 0x7f09004d;
		
	}


	/**
	 * The numeric suffixes do not follow value order: black_60 (0x7f070004) is declared before
	 * black_30 (0x7f070003), and white_4 (0x7f070029) before white_10 (0x7f070025).
	 */
	public static final class Color2 {
		public static final int black=0x7f070000;
		public static final int black_10=0x7f070001;
		public static final int black_20=0x7f070002;
		public static final int black_60=0x7f070004;
		public static final int black_30=0x7f070003;
		public static final int black_80=0x7f070005;
		public static final int black_90=0x7f070006;
		
		public static final int white=0x7f070024;
		
		public static final int white_4=0x7f070029;
		public static final int white_10=0x7f070025;
		public static final int white_15=0x7f070026;
		public static final int white_20=0x7f070027;
		public static final int white_30=0x7f070028;
		public static final int white_40=0x7f07002a;
		public static final int white_50=0x7f07002b;
		public static final int white_60=0x7f07002c;
		public static final int white_70=0x7f07002d;
		public static final int white_80=0x7f07002e;
		public static final int white_90=0x7f07002f;
		
		public static final int transparent=0x7f07001f;
		public static final int transparent_20=0x7f070020;
		public static final int transparent_30=0x7f070021;
		public static final int transparent_40=0x7f070022;
		public static final int transparent_60=0x7f070023;
		
		public static final int corner_bg_color=0x7f07000c;
		public static final int dialog_bg=0x7f07000d;
		public static final int dialog_btn_shadow=0x7f07000e;
		public static final int douban_score_bg_color=0x7f07000f;
		public static final int preview_bg_color=0x7f070017;
		public static final int prize_bg_color=0x7f070018;
		public static final int toast_device_notification_icon_bg=0x7f070019;
		public static final int toast_notification_icon_bg=0x7f07001a;
		public static final int toast_tip_bg=0x7f07001b;
		public static final int toast_tv_notification_icon_bg=0x7f07001c;
		public static final int toast_volume_track_color=0x7f07001d;
	}
	
	/**
	 * Declared order is unrelated to value here as well: custom_button_center_layout_margin has
	 * the lowest value in the class, 0x7f080000, yet comes last in its group.
	 */
	public static final class Dimen {
		public static final int menu_item_width = 0x7f08002d;
		public static final int menu_focus_drawable_width = 0x7f08002c;
		public static final int menu_focus_drawable_height = 0x7f08002b;
		
		
		public static final int dialog_width=0x7f080023;
		public static final int dialog_content_width=0x7f080015;
		public static final int dialog_top_padding=0x7f080022;
		public static final int dialog_bottom_padding=0x7f08000d;
		public static final int dialog_left_padding=0x7f08001a;
		public static final int dialog_right_padding=0x7f08001e;
		public static final int dialog_content_gap=0x7f080012;
		
		public static final int dialog_button_width=0x7f080011;
		public static final int dialog_button_height=0x7f08000f;
		public static final int dialog_button_gap=0x7f08000e;
		public static final int dialog_button_textsize=0x7f080010;
		public static final int dialog_content_textsize=0x7f080013;
		public static final int dialog_content_title_bottom_padding=0x7f080014;
		public static final int dialog_icon_margin_right=0x7f080016;
		public static final int dialog_icon_size=0x7f080017;
		public static final int dialog_item_gap=0x7f080018;
		public static final int dialog_item_line_gap=0x7f080019;
		public static final int dialog_message_max_height=0x7f08001b;
		public static final int dialog_message_min_height=0x7f08001c;
		public static final int dialog_message_right_padding=0x7f08001d;
		public static final int dialog_subtitle_textsize=0x7f08001f;
		public static final int dialog_title_textsize=0x7f080020;
		public static final int dialog_titles_gap=0x7f080021;
		
		public static final int custom_image_shadow_padding_top=0x7f08000c;
		public static final int custom_image_shadow_padding_bottom=0x7f080009;
		public static final int custom_image_shadow_padding_left=0x7f08000a;
		public static final int custom_image_shadow_padding_right=0x7f08000b;
		
		public static final int custom_button_shadow_padding_top=0x7f080004;
		public static final int custom_button_shadow_padding_bottom=0x7f080001;
		public static final int custom_button_shadow_padding_left=0x7f080002;
		public static final int custom_button_shadow_padding_right=0x7f080003;
		public static final int custom_button_center_layout_margin=0x7f080000;
		
		public static final int custom_image_focus_padding_top=0x7f080008;
		public static final int custom_image_focus_padding_bottom=0x7f080005;
		public static final int custom_image_focus_padding_left=0x7f080006;
		public static final int custom_image_focus_padding_right=0x7f080007;
		
		public static final int focus_custom_button_min_width=0x7f080029;
		public static final int focus_custom_button_height=0x7f080028;
		public static final int focus_custom_button_btn_icon_divide=0x7f080024;
		public static final int focus_custom_button_btn_icon_height=0x7f080025;
		public static final int focus_custom_button_btn_icon_width=0x7f080026;
		public static final int focus_custom_button_btn_text_size=0x7f080027;
		
		public static final int poster_wall_standard_content_padding=0x7f08002e;
		public static final int poster_wall_standard_head_margin=0x7f08002f;
		
		public static final int toast_icon_large_size=0x7f080030;
		public static final int toast_icon_normal_size=0x7f080031;
		public static final int toast_icon_padding=0x7f080032;
		public static final int toast_normal_height=0x7f080033;
		public static final int toast_normal_text_left_padding=0x7f080034;
		public static final int toast_normal_text_max_width=0x7f080035;
		public static final int toast_normal_text_min_width=0x7f080036;
		public static final int toast_normal_text_right_padding=0x7f080037;
		public static final int toast_notification_text_gap=0x7f080038;
		public static final int toast_notification_text_left_padding=0x7f080039;
		public static final int toast_notification_text_max_width=0x7f08003a;
		public static final int toast_notification_text_min_width=0x7f08003b;
		public static final int toast_notification_text_right_padding=0x7f08003c;
		public static final int toast_text_large_size=0x7f08003d;
		public static final int toast_text_normal_size=0x7f08003e;
		public static final int toast_text_small_size=0x7f08003f;
		public static final int toast_tip_text_left_padding=0x7f080040;
		public static final int toast_tip_text_max_width=0x7f080041;
		public static final int toast_tip_text_min_width=0x7f080042;
		public static final int toast_tip_text_right_padding=0x7f080043;
		public static final int toast_volume_height=0x7f080044;
		public static final int toast_volume_trance_height=0x7f080045;
		public static final int toast_volume_width=0x7f080046;
		
	}
	
	/**
	 * Three constants with gaps between their values; nothing in this class depends on them being
	 * adjacent.
	 */
	public static final class Style{
		public static final int dialoganimation = 0x7f0b0001;
		public static final int mydialog = 0x7f0b0003;
		public static final int poster_vertical_item_view_corner_style = 0x7f0b0004;

	}
	/**
	 * Upper- and lower-case hex digits are mixed; Java reads both the same way, so 0x7F02000C
	 * equals 0x7f02000c.
	 */
	public static final class Drawable2 {
		public static final int common_menu_icon_check=0x7f02000b;
		public static final int common_menu_focused_normal = 0x7f02000a;
		public static final int common_menu_focused_highlight = 0x7f020009;
		public static final int menu_mask_drawable = 0x7f020026;
		public static final int tab_mask_drawable = 0x7f020039;
		
		public static final int custom_button_btn_focused = 0x7f02001d;
		public static final int custom_button_btn_normal = 0x7f02001e;
		public static final int dialog_content_bg = 0x7f02001f;
		public static final int dialog_dream_btn_focused_bg = 0x7f020020;
		public static final int dialog_dream_btn_normal_bg = 0x7f020021;
		public static final int dialog_scrollbar = 0x7f020022;
		
		public static final int empty_bg = 0x7f020024;
		public static final int common_icon_arrow_left = 0x7f020005;
		public static final int common_icon_arrow_right = 0x7f020006;
		public static final int sidebar_focus_shadow = 0x7f020034;
		/**
		 * Written with capitals, unlike its neighbours; the case of the hex digits changes
		 * nothing.
		 */
		public static final int common_tiles_focused_shadow = 0x7F020010;
		public static final int white_back = 0x7f020054;
		public static final int poster_horizontal_item_view_list_video_bg = 0x7f020028;
		public static final int common_poster_innerline = 0x7F02000C;
		public static final int common_poster_score_full = 0x7F02000D;
		public static final int common_poster_score_null = 0x7F02000E;
		public static final int common_poster_shadow = 0x7F02000F;
		public static final int poster_subject_item_view_update_title_bg = 0x7f02002b;
		public static final int poster_vertical_item_update_series_bg = 0x7F02002C;
		public static final int poster_vertical_item_view_douban_score_bg = 0x7F02002D;
		public static final int poster_horizontal_item_view_time_icon = 0x7f020029;
		public static final int poster_horizontal_item_view_video_default_bg = 0x7f02002a;
		public static final int common_image_load_default_bg = 0x7f020007;
		
		public static final int toast_notification_shadow = 0x7f02003b;
		public static final int tiles_normal_shadow = 0x7F02003A;
		public static final int toast_tip_shadow = 0x7f02003d;
		
		public static final int toast_volume_icon = 0x7F02003E;
		public static final int toast_tip_icon = 0x7F02003C;
		
		/**
		 * The base icon is 0x7f020049, and the ten frames _play_0 to _play_9 take the next ten
		 * values, 0x7f02004a to 0x7f020053. Each frame is its own named constant, and the class
		 * offers no array of them.
		 */
		public static final int video_playing_icon = 0x7f020049;
		public static final int video_playing_icon_play_0 = 0x7f02004a;
		public static final int video_playing_icon_play_1 = 0x7f02004b;
		public static final int video_playing_icon_play_2 = 0x7f02004c;
		public static final int video_playing_icon_play_3 = 0x7f02004d;
		public static final int video_playing_icon_play_4 = 0x7f02004e;
		public static final int video_playing_icon_play_5 = 0x7f02004f;
		public static final int video_playing_icon_play_6 = 0x7f020050;
		public static final int video_playing_icon_play_7 = 0x7f020051;
		public static final int video_playing_icon_play_8 = 0x7f020052;
		public static final int video_playing_icon_play_9 = 0x7f020053;
		
	}
	
}
