/*
 * Groups integer resource identifiers into nested holder classes by kind: attributes, category
 * entries, colors, dimensions, drawables, view ids, an integer, layouts, strings, styles and
 * styleable tables. There are no methods; other code reads the fields by name, and because each
 * int field is a static final with a literal initializer, javac copies its value into every class
 * that reads it. The only cross-references live in Styleable, whose two int arrays repeat Attr
 * values and whose index constants give each attribute's position in its array. Within a group the
 * fields are listed by name, so their order says nothing about numeric order.
 */
package com.lib.entry;

/**
 * Only nested static holders are declared, so all data is reached as ResourceIds.Group.field.
 * Because the int fields are compile-time constants, a changed value here reaches a class that
 * reads it only after that class is recompiled; until then it keeps the old number. The Styleable
 * arrays are the exception, since array fields are read at run time.
 */
public final class ResourceIds {
    /**
     * Twenty attribute ids that together cover 2130771968 through 2130771987 with one value each.
     * The thirteen arc_ fields take 2130771968 to 2130771980 and the seven others take 2130771981
     * to 2130771987, which is exactly how the two Styleable arrays split them.
     */
    public static final class Attr {
        /**
         * Equal to Styleable.ArcProgress[1]: Styleable.ArcProgress_arc_angle is 1, and element 1
         * of that array is 2130771969.
         */
        public static final int arc_angle = 2130771969;
        public static final int arc_bottom_text = 2130771979;
        public static final int arc_bottom_text_size = 2130771980;
        public static final int arc_finished_color = 2130771973;
        public static final int arc_max = 2130771971;
        /**
         * The lowest value in this group despite its place in the listing, so it sits at position
         * 0 of Styleable.ArcProgress, matching Styleable.ArcProgress_arc_progress = 0.
         */
        public static final int arc_progress = 2130771968;
        public static final int arc_stroke_width = 2130771970;
        public static final int arc_suffix_text = 2130771976;
        public static final int arc_suffix_text_padding = 2130771978;
        public static final int arc_suffix_text_size = 2130771977;
        public static final int arc_text_color = 2130771975;
        public static final int arc_text_size = 2130771974;
        /**
         * Appears as Styleable.ArcProgress[4], and Styleable.ArcProgress_arc_unfinished_color is
         * 4. Changing this value without changing that array element would make the index point at
         * a different attribute.
         */
        public static final int arc_unfinished_color = 2130771972;
        /**
         * First of the seven non-arc attributes and equal to Styleable.HotSubject[0], which is why
         * Styleable.HotSubject_bgColor is 0.
         */
        public static final int bgColor = 2130771981;
        public static final int hotIcon = 2130771982;
        /**
         * Listed before hotIconWidth by name but numbered after it (2130771984 against
         * 2130771983), so in Styleable.HotSubject it is element 3 and hotIconWidth is element 2.
         */
        public static final int hotIconHeight = 2130771984;
        public static final int hotIconWidth = 2130771983;
        public static final int hotText = 2130771985;
        public static final int hotTextHeight = 2130771987;
        public static final int hotTextSize = 2130771986;
    }

    /**
     * Three consecutive ids, 2131099648 to 2131099650, one per field and in the same order as the
     * listing.
     */
    public static final class Category {
        public static final int game_category_str = 2131099648;
        public static final int software_category_str = 2131099649;
        public static final int video_category_str = 2131099650;
    }

    /**
     * Forty-four color ids between 2131165184 and 2131165231. Lookups go by field name, so a field
     * that appears out of numeric order changes nothing at run time.
     */
    public static final class Color2 {
        public static final int black_10 = 2131165185;
        public static final int black_20 = 2131165186;
        public static final int black_30 = 2131165187;
        public static final int black_60 = 2131165188;
        public static final int black_80 = 2131165189;
        public static final int black_90 = 2131165190;
        public static final int common_list_title_bule = 2131165194;
        public static final int common_list_title_white = 2131165195;
        public static final int corner_bg_color = 2131165196;
        public static final int dialog_bg = 2131165197;
        public static final int dialog_btn_shadow = 2131165198;
        public static final int douban_score_bg_color = 2131165199;
        public static final int horizontal_poster_number = 2131165200;
        public static final int horizontal_poster_title = 2131165201;
        public static final int poster_item_big_bg = 2131165202;
        public static final int poster_item_focus_bg_rank = 2131165203;
        public static final int poster_item_focus_text_big = 2131165204;
        public static final int poster_item_focus_text_small = 2131165205;
        public static final int poster_item_normal_text_color = 2131165206;
        public static final int preview_bg_color = 2131165207;
        public static final int prize_bg_color = 2131165208;
        public static final int toast_device_notification_icon_bg = 2131165209;
        public static final int toast_notification_icon_bg = 2131165210;
        public static final int toast_tip_bg = 2131165211;
        public static final int toast_tv_notification_icon_bg = 2131165212;
        public static final int toast_volume_track_color = 2131165213;
        public static final int top_menu_network_name = 2131165214;
        public static final int transparent = 2131165215;
        public static final int transparent_20 = 2131165216;
        public static final int transparent_30 = 2131165217;
        public static final int transparent_40 = 2131165218;
        public static final int transparent_60 = 2131165219;
        public static final int white = 2131165220;
        public static final int white_10 = 2131165221;
        public static final int white_15 = 2131165222;
        public static final int white_20 = 2131165223;
        public static final int white_30 = 2131165224;
        public static final int white_4 = 2131165225;
        /**
         * Holds 2131165184, the smallest value in the group, even though it is listed among the
         * white_ fields after white_4.
         */
        public static final int black = 2131165184;
        public static final int white_40 = 2131165226;
        public static final int white_50 = 2131165227;
        public static final int white_60 = 2131165228;
        public static final int white_70 = 2131165229;
        public static final int white_80 = 2131165230;
        public static final int white_90 = 2131165231;
    }

    /**
     * Seventy-one dimension ids that run one by one from 2131230720 to 2131230790. Each field is
     * one greater than the field above it, so the listing order and the numeric order agree here.
     */
    public static final class Dimen {
        public static final int custom_button_center_layout_margin = 2131230720;
        public static final int custom_button_shadow_padding_bottom = 2131230721;
        public static final int custom_button_shadow_padding_left = 2131230722;
        public static final int custom_button_shadow_padding_right = 2131230723;
        public static final int custom_button_shadow_padding_top = 2131230724;
        public static final int custom_image_focus_padding_bottom = 2131230725;
        public static final int custom_image_focus_padding_left = 2131230726;
        public static final int custom_image_focus_padding_right = 2131230727;
        public static final int custom_image_focus_padding_top = 2131230728;
        public static final int custom_image_shadow_padding_bottom = 2131230729;
        public static final int custom_image_shadow_padding_left = 2131230730;
        public static final int custom_image_shadow_padding_right = 2131230731;
        public static final int custom_image_shadow_padding_top = 2131230732;
        public static final int dialog_bottom_padding = 2131230733;
        public static final int dialog_button_gap = 2131230734;
        public static final int dialog_button_height = 2131230735;
        public static final int dialog_button_textsize = 2131230736;
        public static final int dialog_button_width = 2131230737;
        public static final int dialog_content_gap = 2131230738;
        public static final int dialog_content_textsize = 2131230739;
        public static final int dialog_content_title_bottom_padding = 2131230740;
        public static final int dialog_content_width = 2131230741;
        public static final int dialog_icon_margin_right = 2131230742;
        public static final int dialog_icon_size = 2131230743;
        public static final int dialog_item_gap = 2131230744;
        public static final int dialog_item_line_gap = 2131230745;
        public static final int dialog_left_padding = 2131230746;
        public static final int dialog_message_max_height = 2131230747;
        public static final int dialog_message_min_height = 2131230748;
        public static final int dialog_message_right_padding = 2131230749;
        public static final int dialog_right_padding = 2131230750;
        public static final int dialog_subtitle_textsize = 2131230751;
        public static final int dialog_title_textsize = 2131230752;
        public static final int dialog_titles_gap = 2131230753;
        public static final int dialog_top_padding = 2131230754;
        public static final int dialog_width = 2131230755;
        public static final int focus_custom_button_btn_icon_divide = 2131230756;
        public static final int focus_custom_button_btn_icon_height = 2131230757;
        public static final int focus_custom_button_btn_icon_width = 2131230758;
        public static final int focus_custom_button_btn_text_size = 2131230759;
        public static final int focus_custom_button_height = 2131230760;
        public static final int focus_custom_button_min_width = 2131230761;
        public static final int item_spacing_pixel = 2131230762;
        public static final int menu_focus_drawable_height = 2131230763;
        public static final int menu_focus_drawable_width = 2131230764;
        public static final int menu_item_width = 2131230765;
        public static final int poster_wall_standard_content_padding = 2131230766;
        public static final int poster_wall_standard_head_margin = 2131230767;
        /**
         * toast_icon_large_size is 2131230768 and toast_icon_normal_size is 2131230769. The
         * numbers follow the listing and say nothing about which size is bigger.
         */
        public static final int toast_icon_large_size = 2131230768;
        public static final int toast_icon_normal_size = 2131230769;
        public static final int toast_icon_padding = 2131230770;
        public static final int toast_normal_height = 2131230771;
        public static final int toast_normal_text_left_padding = 2131230772;
        public static final int toast_normal_text_max_width = 2131230773;
        public static final int toast_normal_text_min_width = 2131230774;
        public static final int toast_normal_text_right_padding = 2131230775;
        public static final int toast_notification_text_gap = 2131230776;
        public static final int toast_notification_text_left_padding = 2131230777;
        public static final int toast_notification_text_max_width = 2131230778;
        public static final int toast_notification_text_min_width = 2131230779;
        public static final int toast_notification_text_right_padding = 2131230780;
        public static final int toast_text_large_size = 2131230781;
        public static final int toast_text_normal_size = 2131230782;
        public static final int toast_text_small_size = 2131230783;
        public static final int toast_tip_text_left_padding = 2131230784;
        public static final int toast_tip_text_max_width = 2131230785;
        public static final int toast_tip_text_min_width = 2131230786;
        public static final int toast_tip_text_right_padding = 2131230787;
        public static final int toast_volume_height = 2131230788;
        public static final int toast_volume_trance_height = 2131230789;
        public static final int toast_volume_width = 2131230790;
    }

    /**
     * Drawable ids starting at 2130837504. Most follow the listing, but splash_bg is listed last
     * while its value falls between sidebar_focus_shadow and subscript_first.
     */
    public static final class Drawable2 {
        public static final int activity_bg = 2130837504;
        public static final int app_list_bg = 2130837505;
        public static final int category_item_focus_shape = 2130837506;
        public static final int category_item_normal_shape = 2130837507;
        public static final int category_item_selector = 2130837508;
        public static final int common_icon_arrow_left = 2130837509;
        public static final int common_icon_arrow_right = 2130837510;
        public static final int common_image_load_default_bg = 2130837511;
        public static final int common_loading = 2130837512;
        public static final int common_menu_focused_highlight = 2130837513;
        public static final int common_menu_focused_normal = 2130837514;
        public static final int common_menu_icon_check = 2130837515;
        public static final int common_poster_innerline = 2130837516;
        public static final int common_poster_score_full = 2130837517;
        public static final int common_poster_score_null = 2130837518;
        public static final int common_poster_shadow = 2130837519;
        public static final int common_tiles_focused_shadow = 2130837520;
        public static final int custom_applist_poster_item_install_indeterminate = 2130837521;
        /**
         * The numbered fields sort as text, so indeterminate10 (2130837523) comes right after
         * indeterminate1 and before indeterminate2. Code that builds a frame sequence must pick
         * these ids by name and not assume rising values mean rising suffixes.
         */
        public static final int custom_applist_poster_item_progress_indeterminate1 = 2130837522;
        public static final int custom_applist_poster_item_progress_indeterminate10 = 2130837523;
        public static final int custom_applist_poster_item_progress_indeterminate2 = 2130837524;
        public static final int custom_applist_poster_item_progress_indeterminate3 = 2130837525;
        public static final int custom_applist_poster_item_progress_indeterminate4 = 2130837526;
        public static final int custom_applist_poster_item_progress_indeterminate5 = 2130837527;
        public static final int custom_applist_poster_item_progress_indeterminate6 = 2130837528;
        public static final int custom_applist_poster_item_progress_indeterminate7 = 2130837529;
        public static final int custom_applist_poster_item_progress_indeterminate8 = 2130837530;
        public static final int custom_applist_poster_item_progress_indeterminate9 = 2130837531;
        public static final int custom_applist_poster_item_progressbar = 2130837532;
        public static final int custom_button_btn_focused = 2130837533;
        public static final int custom_button_btn_normal = 2130837534;
        public static final int dialog_content_bg = 2130837535;
        public static final int dialog_dream_btn_focused_bg = 2130837536;
        public static final int dialog_dream_btn_normal_bg = 2130837537;
        public static final int dialog_scrollbar = 2130837538;
        public static final int eaglestore_logo = 2130837539;
        public static final int empty_bg = 2130837540;
        public static final int menu_mask_drawable = 2130837542;
        public static final int poster_focus_big_bg = 2130837543;
        public static final int poster_horizontal_item_view_list_video_bg = 2130837544;
        public static final int poster_horizontal_item_view_time_icon = 2130837545;
        public static final int poster_horizontal_item_view_video_default_bg = 2130837546;
        public static final int poster_subject_item_view_update_title_bg = 2130837547;
        public static final int poster_vertical_item_update_series_bg = 2130837548;
        public static final int poster_vertical_item_view_douban_score_bg = 2130837549;
        public static final int progressbar = 2130837550;
        public static final int rank_number_five = 2130837551;
        public static final int rank_number_four = 2130837552;
        public static final int rank_number_one = 2130837553;
        public static final int rank_number_three = 2130837554;
        public static final int rank_number_two = 2130837555;
        public static final int sidebar_focus_shadow = 2130837556;
        public static final int subscript_first = 2130837558;
        public static final int subscript_installed = 2130837559;
        public static final int subscript_upgrade = 2130837560;
        public static final int tab_mask_drawable = 2130837561;
        public static final int tiles_normal_shadow = 2130837562;
        public static final int toast_notification_shadow = 2130837563;
        public static final int toast_tip_icon = 2130837564;
        public static final int toast_tip_shadow = 2130837565;
        public static final int toast_volume_icon = 2130837566;
        public static final int top_menu_app_manager_no_task = 2130837567;
        public static final int top_menu_app_manager_task = 2130837568;
        public static final int top_menu_bg_selector = 2130837569;
        public static final int top_menu_download_btn_no_task = 2130837570;
        public static final int top_menu_download_btn_task = 2130837571;
        public static final int top_menu_tools_focus = 2130837572;
        public static final int top_menu_tools_normal = 2130837573;
        public static final int top_menu_wirednet = 2130837574;
        public static final int top_menu_wireless = 2130837575;
        public static final int update_dialog_bg = 2130837576;
        public static final int video_playing_icon = 2130837577;
        /**
         * The ten video_playing_icon_play_ ids run from 2130837578 for suffix 0 to 2130837587 for
         * suffix 9, so here the suffix and the offset from the _0 value agree (suffix 4 is
         * 2130837578 + 4 = 2130837582).
         */
        public static final int video_playing_icon_play_0 = 2130837578;
        public static final int video_playing_icon_play_1 = 2130837579;
        public static final int video_playing_icon_play_2 = 2130837580;
        public static final int video_playing_icon_play_3 = 2130837581;
        public static final int video_playing_icon_play_4 = 2130837582;
        public static final int video_playing_icon_play_5 = 2130837583;
        public static final int video_playing_icon_play_6 = 2130837584;
        public static final int video_playing_icon_play_7 = 2130837585;
        public static final int video_playing_icon_play_8 = 2130837586;
        public static final int video_playing_icon_play_9 = 2130837587;
        public static final int white_back = 2130837588;
        /**
         * 2130837557 sits between sidebar_focus_shadow (2130837556) and subscript_first
         * (2130837558), so it belongs to the middle of the numeric run even though it is listed
         * last.
         */
        public static final int splash_bg = 2130837557;
    }

    /**
     * View ids. The values do not follow the names: common_menu_firstmenu holds 2131296256, the
     * lowest, while fields starting with applist_ hold 2131296263 and up. Because each value is a
     * constant, these fields can serve as case labels in a switch over an id, and Java then
     * rejects any two labels with equal values.
     */
    public static final class Id {
        public static final int applist_poster_app_name = 2131296264;
        public static final int applist_poster_common_name = 2131296265;
        public static final int applist_poster_common_value = 2131296266;
        public static final int applist_poster_download_progress = 2131296267;
        public static final int applist_poster_item_image_view = 2131296263;
        public static final int applist_poster_update_icon = 2131296268;
        public static final int big_poster_focus_app_content = 2131296273;
        public static final int big_poster_focus_app_name = 2131296272;
        public static final int big_poster_item_image_view = 2131296269;
        public static final int big_poster_item_name = 2131296270;
        public static final int big_poster_shadow = 2131296274;
        /**
         * The three common_menu_ ids are 2131296256, 2131296257 and 2131296258, so they follow
         * their first, second and third order numerically.
         */
        public static final int common_menu_firstmenu = 2131296256;
        public static final int common_menu_secondmenu = 2131296257;
        public static final int common_menu_thirdmenu = 2131296258;
        public static final int custom_applist_poster_layout = 2131296262;
        public static final int dialog_icon = 2131296285;
        public static final int dialog_multiple_view_subtitle = 2131296287;
        public static final int dialog_multiple_view_title = 2131296286;
        public static final int dialog_title_txt = 2131296291;
        public static final int dialog_view = 2131296290;
        public static final int focus_big_poster_view = 2131296271;
        public static final int focus_custom_button_btn_icon = 2131296298;
        public static final int focus_custom_button_btn_text = 2131296299;
        public static final int focus_custom_button_center_layout = 2131296297;
        public static final int focus_layout = 2131296288;
        public static final int horizontal_poster_recycler = 2131296300;
        public static final int left_tab_view = 2131296301;
        public static final int lv_focus_list_view = 2131296261;
        /**
         * menu_last is 2131296259, one above common_menu_thirdmenu, so the four menu ids form one
         * unbroken run.
         */
        public static final int menu_last = 2131296259;
        public static final int poster_horizontal_item_delete_pattern_focus_image = 2131296308;
        public static final int poster_horizontal_item_delete_pattern_layout = 2131296306;
        public static final int poster_horizontal_item_delete_pattern_non_focus = 2131296307;
        public static final int poster_horizontal_item_img = 2131296303;
        public static final int poster_horizontal_item_layout = 2131296302;
        public static final int poster_horizontal_item_time_txt = 2131296305;
        public static final int poster_horizontal_item_title_txt = 2131296304;
        public static final int poster_subject_item_focus_view = 2131296309;
        public static final int poster_subject_item_view_delete_pattern_focus_image = 2131296316;
        public static final int poster_subject_item_view_delete_pattern_layout = 2131296314;
        public static final int poster_subject_item_view_delete_pattern_non_focus = 2131296315;
        public static final int poster_subject_item_view_poster = 2131296310;
        public static final int poster_subject_item_view_title = 2131296317;
        public static final int poster_subject_item_view_update_image_view = 2131296312;
        public static final int poster_subject_item_view_update_time_view = 2131296313;
        public static final int poster_vertical_item_corner_image_view = 2131296322;
        public static final int poster_vertical_item_focus_view = 2131296318;
        public static final int poster_vertical_item_linearLayout = 2131296320;
        public static final int poster_vertical_item_score_text_view = 2131296321;
        public static final int poster_vertical_item_update_series_text_view = 2131296328;
        public static final int poster_vertical_item_view_corner = 2131296324;
        public static final int poster_vertical_item_view_delete_pattern_focus_image = 2131296327;
        public static final int poster_vertical_item_view_delete_pattern_layout = 2131296325;
        public static final int poster_vertical_item_view_delete_pattern_non_focus = 2131296326;
        public static final int poster_vertical_item_view_poster = 2131296319;
        public static final int poster_vertical_item_view_title = 2131296329;
        public static final int poster_vertical_item_view_vip_corner = 2131296323;
        public static final int poster_wall_grid = 2131296330;
        public static final int poster_wall_subjectvideo_itemview_corner = 2131296311;
        public static final int poster_wall_title = 2131296334;
        public static final int poster_wall_update_time = 2131296335;
        public static final int rank_item_download_count = 2131296279;
        public static final int rank_item_num = 2131296276;
        public static final int rank_layout_bg = 2131296275;
        public static final int rank_tops_app_item_icon = 2131296277;
        public static final int rank_tops_app_item_name = 2131296278;
        public static final int small_poster_corner_icon = 2131296282;
        public static final int small_poster_item_image_view = 2131296280;
        public static final int small_poster_item_name = 2131296281;
        /**
         * 2131296260, which places it numerically just after the menu ids and before
         * lv_focus_list_view (2131296261).
         */
        public static final int start_splash = 2131296260;
        public static final int toast_content = 2131296336;
        public static final int toast_icon = 2131296337;
        public static final int toast_sub_txt = 2131296339;
        public static final int toast_txt = 2131296338;
        public static final int toast_volume = 2131296340;
        public static final int top_menu_appManager = 2131296342;
        public static final int top_menu_downloadmanager = 2131296341;
        public static final int top_menu_network_type = 2131296343;
        /**
         * The dialog buttons are numbered commit 2131296294, middle 2131296295, cancle 2131296296.
         * That is their numeric order, while the listing puts cancle first by name.
         */
        public static final int view_dialog_cancle_btn = 2131296296;
        public static final int view_dialog_commit_btn = 2131296294;
        public static final int view_dialog_content = 2131296292;
        public static final int view_dialog_content_text = 2131296284;
        public static final int view_dialog_middle_btn = 2131296295;
        public static final int view_dialog_normal_root = 2131296289;
        public static final int view_dialog_scroll_bar = 2131296283;
        public static final int view_focus_layout = 2131296293;
        public static final int view_poster_wall_horizontal_img_null = 2131296332;
        public static final int view_poster_wall_horizontal_layout_null = 2131296331;
        public static final int view_poster_wall_horizontal_text_null = 2131296333;
    }

    /**
     * Inside ResourceIds the simple name Integer means this nested class and not
     * java.lang.Integer. Code added to this file that needs the standard class, for example to
     * parse a number, must write java.lang.Integer.
     */
    public static final class Integer {
        public static final int stackblur = 2131034112;
    }

    /**
     * Twenty-two layout ids that run one by one from 2130903041 (activity_start) to 2130903062
     * (top_menu_shortcut_entrance_view), in the listing order.
     */
    public static final class Layout {
        public static final int activity_start = 2130903041;
        public static final int common_tab_widget = 2130903042;
        public static final int custom_applist_poster_item_view = 2130903043;
        public static final int custom_big_poster_item_view = 2130903044;
        public static final int custom_rank_poster_item_view = 2130903045;
        public static final int custom_small_poster_item_view = 2130903046;
        public static final int dialog_content_view = 2130903047;
        public static final int dialog_title_multiple_view = 2130903048;
        public static final int dialog_view = 2130903049;
        public static final int focus_custom_button = 2130903050;
        public static final int horizontal_poster_widget = 2130903051;
        public static final int left_menu_tab_layout = 2130903052;
        public static final int poster_horizontal_item_view = 2130903053;
        public static final int poster_subject_item_view = 2130903054;
        public static final int poster_vertical_item_view = 2130903055;
        public static final int poster_wall_widget = 2130903056;
        public static final int poster_wall_widget_default_head_view = 2130903057;
        public static final int toast_notification_view = 2130903058;
        public static final int toast_tip_view = 2130903059;
        public static final int toast_view = 2130903060;
        public static final int toast_volume_view = 2130903061;
        public static final int top_menu_shortcut_entrance_view = 2130903062;
    }

    /**
     * Inside ResourceIds the simple name String means this nested class, so any text-typed field
     * or parameter added to this file must be declared as java.lang.String. None of the shown
     * fields needs this, since all are int.
     */
    public static final class String {
        public static final int app_name = 2131361792;
        public static final int biServer_interface = 2131361793;
        public static final int biServer_test_interface = 2131361794;
        public static final int can_not_uninstall = 2131361795;
        public static final int common_channelNo = 2131361797;
        public static final int common_net_error = 2131361798;
        public static final int common_ok_btn = 2131361799;
        public static final int common_serialNo = 2131361800;
        public static final int domain_plugin_check = 2131361801;
        public static final int had_install = 2131361802;
        /**
         * An id like the rest of the group, 2131361803. Only what the id refers to is outside this
         * file.
         */
        public static final int not_used = 2131361803;
        public static final int not_version = 2131361804;
        public static final int path_plugin_upgrade = 2131361805;
        public static final int path_route_info = 2131361806;
        public static final int sys_not_support = 2131361807;
    }

    /**
     * Four style ids, 2131427329 to 2131427332, consecutive and in the listing order.
     */
    public static final class Style {
        public static final int dialoganimation = 2131427329;
        public static final int myProgressBarStyleLarge = 2131427330;
        public static final int mydialog = 2131427331;
        public static final int poster_vertical_item_view_corner_style = 2131427332;
    }

    /**
     * Pairs two int arrays of attribute ids with int index constants named Array_attribute. Each
     * constant is the position of that attribute's id in its array: reading
     * ArcProgress[ArcProgress_x] gives the value of Attr.x. Every index and every array element
     * must move together with Attr, or a lookup returns another attribute.
     */
    public static final class Styleable {
        /**
         * Traced: ArcProgress[1] is 2130771969, which equals Attr.arc_angle.
         */
        public static final int ArcProgress_arc_angle = 1;
        /**
         * Index 11 gives 2130771979, which is Attr.arc_bottom_text, and index 12 below gives
         * 2130771980, which is Attr.arc_bottom_text_size. These are the last two elements because
         * their Attr values are the highest of the arc group.
         */
        public static final int ArcProgress_arc_bottom_text = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;
        public static final int ArcProgress_arc_finished_color = 5;
        /**
         * ArcProgress[3] is 2130771971, which equals Attr.arc_max.
         */
        public static final int ArcProgress_arc_max = 3;
        public static final int ArcProgress_arc_progress = 0;
        public static final int ArcProgress_arc_stroke_width = 2;
        /**
         * Indices 8, 9 and 10 give 2130771976, 2130771977 and 2130771978, the values of
         * Attr.arc_suffix_text, arc_suffix_text_size and arc_suffix_text_padding. The array
         * follows the number order, not the name order, which would put padding before size.
         */
        public static final int ArcProgress_arc_suffix_text = 8;
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_text_color = 7;
        public static final int ArcProgress_arc_text_size = 6;
        public static final int ArcProgress_arc_unfinished_color = 4;
        /**
         * Thirteen elements in ascending order, 2130771968 to 2130771980, matching the thirteen
         * arc_ fields of Attr. The thirteen index constants above use each of 0 through 12 once.
         * The final modifier fixes only the reference: elements can still be written, and a write
         * would be seen by every reader because no copy is made.
         */
        public static final int[] ArcProgress = new int[] {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
        /**
         * Seven elements, 2130771981 to 2130771987, the non-arc ids of Attr in ascending order. It
         * is declared before its index constants, which is allowed because those are compile-time
         * constants.
         */
        public static final int[] HotSubject = new int[] {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
        /**
         * HotSubject[0] is 2130771981, which equals Attr.bgColor.
         */
        public static final int HotSubject_bgColor = 0;
        public static final int HotSubject_hotIcon = 1;
        /**
         * HotSubject[3] is 2130771984, which equals Attr.hotIconHeight. The next constant is 2
         * because Attr.hotIconWidth has the smaller value, 2130771983.
         */
        public static final int HotSubject_hotIconHeight = 3;
        public static final int HotSubject_hotIconWidth = 2;
        /**
         * HotSubject[4] is 2130771985, which equals Attr.hotText.
         */
        public static final int HotSubject_hotText = 4;
        /**
         * HotSubject[6] is 2130771987, which equals Attr.hotTextHeight, the highest attribute id.
         * hotTextSize below takes 5 (2130771986), one place ahead of it, even though it is listed
         * after it.
         */
        public static final int HotSubject_hotTextHeight = 6;
        public static final int HotSubject_hotTextSize = 5;
    }
}
