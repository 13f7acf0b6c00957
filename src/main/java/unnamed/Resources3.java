/*
 * Holds int constants laid out like an Android R class: ten nested classes, one per resource kind,
 * each field naming one resource by a fixed number. Nothing here computes, checks or links the
 * values; each is a literal. Because every field is a static final int with a literal initializer,
 * Java inlines the number into each class that reads it, so changing a value here reaches those
 * callers only after they are recompiled too.
 */
package unnamed;

/**
 * The outer class only groups the nested classes and carries no state, so a reference such as
 * Resources3.id.toast_txt needs no instance; the groups never share a number, because their value
 * ranges do not overlap.
 */
public final class Resources3 {
    /**
     * One field only; 2130968576 lies outside every other group's range, so it cannot collide with
     * an id, layout or drawable value in a switch that mixes groups.
     */
    public static final class anim {
        public static final int dialog_enter=2130968576;
    }

    /**
     * Three consecutive values, 2131099648 through 2131099650, in declared order, so
     * game_category_str plus 2 equals video_category_str; nothing in the class keeps that true if
     * a field is added.
     */
    public static final class array {
        public static final int game_category_str=2131099648;
        public static final int software_category_str=2131099649;
        public static final int video_category_str=2131099650;
    }

    /**
     * Fields are declared in name order, not numeric order, and the numbers run from 2131296256 to
     * 2131296340 with gaps: no field holds 2131296260, 2131296262 through 2131296282, or
     * 2131296300. Every value in this group is distinct, so they can serve as separate cases of
     * one switch.
     */
    public static final class id {
        /**
         * The three common_menu ids are consecutive, 2131296256 to 2131296258, and menu_last
         * follows at 2131296259, yet lv_focus_list_view at 2131296261 is declared far below them.
         */
        public static final int common_menu_firstmenu=2131296256;
        public static final int common_menu_secondmenu=2131296257;
        public static final int common_menu_thirdmenu=2131296258;
        public static final int dialog_icon=2131296285;
        public static final int dialog_multiple_view_subtitle=2131296287;
        /**
         * Title is one below subtitle although declared after it, 2131296286 against 2131296287,
         * so ordering by value and by name disagree here.
         */
        public static final int dialog_multiple_view_title=2131296286;
        public static final int dialog_title_txt=2131296291;
        /**
         * dialog_view, 2131296290, is likewise one below dialog_title_txt, 2131296291, on the line
         * above; an id must never be derived from a neighbour by adding or subtracting an offset.
         */
        public static final int dialog_view=2131296290;
        public static final int focus_custom_button_btn_icon=2131296298;
        public static final int focus_custom_button_btn_text=2131296299;
        public static final int focus_custom_button_center_layout=2131296297;
        public static final int focus_layout=2131296288;
        public static final int left_tab_view=2131296301;
        public static final int lv_focus_list_view=2131296261;
        public static final int menu_last=2131296259;
        /**
         * For each of the three poster item types the delete_pattern ids are consecutive but
         * listed as focus_image, layout, non_focus, so layout holds the lowest of the three,
         * 2131296306 here, and focus_image the highest.
         */
        public static final int poster_horizontal_item_delete_pattern_focus_image=2131296308;
        public static final int poster_horizontal_item_delete_pattern_layout=2131296306;
        public static final int poster_horizontal_item_delete_pattern_non_focus=2131296307;
        public static final int poster_horizontal_item_img=2131296303;
        public static final int poster_horizontal_item_layout=2131296302;
        public static final int poster_horizontal_item_time_txt=2131296305;
        public static final int poster_horizontal_item_title_txt=2131296304;
        public static final int poster_subject_item_focus_view=2131296309;
        public static final int poster_subject_item_view_delete_pattern_focus_image=2131296316;
        public static final int poster_subject_item_view_delete_pattern_layout=2131296314;
        public static final int poster_subject_item_view_delete_pattern_non_focus=2131296315;
        public static final int poster_subject_item_view_poster=2131296310;
        public static final int poster_subject_item_view_title=2131296317;
        public static final int poster_subject_item_view_update_image_view=2131296312;
        public static final int poster_subject_item_view_update_time_view=2131296313;
        public static final int poster_vertical_item_corner_image_view=2131296322;
        public static final int poster_vertical_item_focus_view=2131296318;
        public static final int poster_vertical_item_linearLayout=2131296320;
        public static final int poster_vertical_item_score_text_view=2131296321;
        public static final int poster_vertical_item_update_series_text_view=2131296328;
        public static final int poster_vertical_item_view_corner=2131296324;
        public static final int poster_vertical_item_view_delete_pattern_focus_image=2131296327;
        public static final int poster_vertical_item_view_delete_pattern_layout=2131296325;
        public static final int poster_vertical_item_view_delete_pattern_non_focus=2131296326;
        public static final int poster_vertical_item_view_poster=2131296319;
        public static final int poster_vertical_item_view_title=2131296329;
        public static final int poster_vertical_item_view_vip_corner=2131296323;
        public static final int poster_wall_grid=2131296330;
        public static final int poster_wall_subjectvideo_itemview_corner=2131296311;
        public static final int poster_wall_title=2131296334;
        public static final int poster_wall_update_time=2131296335;
        /**
         * The five toast ids are declared content, icon, sub_txt, txt, volume but numbered
         * 2131296336, 2131296337, 2131296339, 2131296338, 2131296340, so toast_txt is below
         * toast_sub_txt.
         */
        public static final int toast_content=2131296336;
        public static final int toast_icon=2131296337;
        public static final int toast_sub_txt=2131296339;
        public static final int toast_txt=2131296338;
        public static final int toast_volume=2131296340;
        /**
         * view_dialog_cancle_btn at 2131296296 is the highest of the three dialog buttons; commit
         * is 2131296294 and middle 2131296295.
         */
        public static final int view_dialog_cancle_btn=2131296296;
        public static final int view_dialog_commit_btn=2131296294;
        public static final int view_dialog_content=2131296292;
        public static final int view_dialog_content_text=2131296284;
        public static final int view_dialog_middle_btn=2131296295;
        public static final int view_dialog_normal_root=2131296289;
        public static final int view_dialog_scroll_bar=2131296283;
        public static final int view_focus_layout=2131296293;
        public static final int view_poster_wall_horizontal_img_null=2131296332;
        public static final int view_poster_wall_horizontal_layout_null=2131296331;
        public static final int view_poster_wall_horizontal_text_null=2131296333;
    }

    /**
     * One field. Like every value here it exceeds two billion, close to Integer.MAX_VALUE of
     * 2147483647, so arithmetic on it wraps: 2131034112 plus 20000000 gives -2143933184.
     */
    public static final class integer {
        public static final int stackblur=2131034112;
    }

    /**
     * Values run from 2130903042 to 2130903061, with nothing at 2130903043 through 2130903046 or
     * at 2130903051, so a layout cannot be found by counting from common_tab_widget.
     */
    public static final class layout {
        public static final int common_tab_widget=2130903042;
        public static final int dialog_content_view=2130903047;
        public static final int dialog_title_multiple_view=2130903048;
        public static final int dialog_view=2130903049;
        public static final int focus_custom_button=2130903050;
        public static final int left_menu_tab_layout=2130903052;
        public static final int poster_horizontal_item_view=2130903053;
        public static final int poster_subject_item_view=2130903054;
        public static final int poster_vertical_item_view=2130903055;
        public static final int poster_wall_widget=2130903056;
        public static final int poster_wall_widget_default_head_view=2130903057;
        public static final int toast_notification_view=2130903058;
        public static final int toast_tip_view=2130903059;
        public static final int toast_view=2130903060;
        public static final int toast_volume_view=2130903061;
    }

    /**
     * Values run from 2131361792 to 2131361804 and skip 2131361796 and 2131361801, between
     * can_not_uninstall and common_channelNo and between common_serialNo and had_install.
     */
    public static final class string {
        public static final int app_name=2131361792;
        public static final int biServer_interface=2131361793;
        public static final int biServer_test_interface=2131361794;
        public static final int can_not_uninstall=2131361795;
        public static final int common_channelNo=2131361797;
        public static final int common_net_error=2131361798;
        public static final int common_ok_btn=2131361799;
        public static final int common_serialNo=2131361800;
        public static final int had_install=2131361802;
        public static final int not_used=2131361803;
        public static final int not_version=2131361804;
    }

    /**
     * Three values with one hole: dialoganimation is 2131427329, mydialog 2131427331, and nothing
     * holds 2131427330.
     */
    public static final class style {
        public static final int dialoganimation=2131427329;
        public static final int mydialog=2131427331;
        public static final int poster_vertical_item_view_corner_style=2131427332;
    }
    /**
     * Numbers follow the text order of names, so suffixes compare as text: white_4, 2131165225,
     * sits between white_30, 2131165224, and white_40, 2131165226, not before white_10. The black
     * fields run consecutively from 2131165184 to 2131165190, then values jump to 2131165196.
     */
    public static final class color {
        public static final int black=2131165184;
        public static final int black_10=2131165185;
        public static final int black_20=2131165186;
        public static final int black_30=2131165187;
        public static final int black_60=2131165188;
        public static final int black_80=2131165189;
        public static final int black_90=2131165190;
        public static final int corner_bg_color=2131165196;
        public static final int dialog_bg=2131165197;
        public static final int dialog_btn_shadow=2131165198;
        public static final int douban_score_bg_color=2131165199;
        /**
         * preview_bg_color at 2131165207 follows douban_score_bg_color at 2131165199, leaving
         * seven numbers unused; transparent at 2131165215 likewise skips 2131165214.
         */
        public static final int preview_bg_color=2131165207;
        public static final int prize_bg_color=2131165208;
        public static final int toast_device_notification_icon_bg=2131165209;
        public static final int toast_notification_icon_bg=2131165210;
        public static final int toast_tip_bg=2131165211;
        public static final int toast_tv_notification_icon_bg=2131165212;
        public static final int toast_volume_track_color=2131165213;
        public static final int transparent=2131165215;
        public static final int transparent_20=2131165216;
        public static final int transparent_30=2131165217;
        public static final int transparent_40=2131165218;
        public static final int transparent_60=2131165219;
        public static final int white=2131165220;
        public static final int white_10=2131165221;
        public static final int white_15=2131165222;
        public static final int white_20=2131165223;
        public static final int white_30=2131165224;
        public static final int white_4=2131165225;
        public static final int white_40=2131165226;
        public static final int white_50=2131165227;
        public static final int white_60=2131165228;
        public static final int white_70=2131165229;
        public static final int white_80=2131165230;
        public static final int white_90=2131165231;
    }

    /**
     * Values run from 2131230720 to 2131230790 with a single gap at 2131230762, between
     * focus_custom_button_min_width and menu_focus_drawable_height. Each four-sided padding set is
     * declared bottom, left, right, top, so code reading them into an array in declaration order
     * gets bottom first, not left or top.
     */
    public static final class dimen {
        public static final int custom_button_center_layout_margin=2131230720;
        public static final int custom_button_shadow_padding_bottom=2131230721;
        public static final int custom_button_shadow_padding_left=2131230722;
        public static final int custom_button_shadow_padding_right=2131230723;
        public static final int custom_button_shadow_padding_top=2131230724;
        public static final int custom_image_focus_padding_bottom=2131230725;
        public static final int custom_image_focus_padding_left=2131230726;
        public static final int custom_image_focus_padding_right=2131230727;
        public static final int custom_image_focus_padding_top=2131230728;
        public static final int custom_image_shadow_padding_bottom=2131230729;
        public static final int custom_image_shadow_padding_left=2131230730;
        public static final int custom_image_shadow_padding_right=2131230731;
        public static final int custom_image_shadow_padding_top=2131230732;
        public static final int dialog_bottom_padding=2131230733;
        public static final int dialog_button_gap=2131230734;
        public static final int dialog_button_height=2131230735;
        public static final int dialog_button_textsize=2131230736;
        public static final int dialog_button_width=2131230737;
        public static final int dialog_content_gap=2131230738;
        public static final int dialog_content_textsize=2131230739;
        public static final int dialog_content_title_bottom_padding=2131230740;
        public static final int dialog_content_width=2131230741;
        public static final int dialog_icon_margin_right=2131230742;
        public static final int dialog_icon_size=2131230743;
        public static final int dialog_item_gap=2131230744;
        public static final int dialog_item_line_gap=2131230745;
        public static final int dialog_left_padding=2131230746;
        public static final int dialog_message_max_height=2131230747;
        public static final int dialog_message_min_height=2131230748;
        public static final int dialog_message_right_padding=2131230749;
        public static final int dialog_right_padding=2131230750;
        public static final int dialog_subtitle_textsize=2131230751;
        public static final int dialog_title_textsize=2131230752;
        public static final int dialog_titles_gap=2131230753;
        public static final int dialog_top_padding=2131230754;
        public static final int dialog_width=2131230755;
        public static final int focus_custom_button_btn_icon_divide=2131230756;
        public static final int focus_custom_button_btn_icon_height=2131230757;
        public static final int focus_custom_button_btn_icon_width=2131230758;
        public static final int focus_custom_button_btn_text_size=2131230759;
        public static final int focus_custom_button_height=2131230760;
        public static final int focus_custom_button_min_width=2131230761;
        /**
         * First value after the gap at 2131230762; every later dimen value is consecutive up to
         * toast_volume_width at 2131230790.
         */
        public static final int menu_focus_drawable_height=2131230763;
        public static final int menu_focus_drawable_width=2131230764;
        public static final int menu_item_width=2131230765;
        public static final int poster_wall_standard_content_padding=2131230766;
        public static final int poster_wall_standard_head_margin=2131230767;
        /**
         * Each toast kind (normal, notification, tip) has min_width and max_width fields, and max
         * sorts below min in value: toast_normal_text_max_width is 2131230773, min_width
         * 2131230774.
         */
        public static final int toast_icon_large_size=2131230768;
        public static final int toast_icon_normal_size=2131230769;
        public static final int toast_icon_padding=2131230770;
        public static final int toast_normal_height=2131230771;
        public static final int toast_normal_text_left_padding=2131230772;
        public static final int toast_normal_text_max_width=2131230773;
        public static final int toast_normal_text_min_width=2131230774;
        public static final int toast_normal_text_right_padding=2131230775;
        public static final int toast_notification_text_gap=2131230776;
        public static final int toast_notification_text_left_padding=2131230777;
        public static final int toast_notification_text_max_width=2131230778;
        public static final int toast_notification_text_min_width=2131230779;
        public static final int toast_notification_text_right_padding=2131230780;
        public static final int toast_text_large_size=2131230781;
        public static final int toast_text_normal_size=2131230782;
        public static final int toast_text_small_size=2131230783;
        public static final int toast_tip_text_left_padding=2131230784;
        public static final int toast_tip_text_max_width=2131230785;
        public static final int toast_tip_text_min_width=2131230786;
        public static final int toast_tip_text_right_padding=2131230787;
        public static final int toast_volume_height=2131230788;
        public static final int toast_volume_trance_height=2131230789;
        public static final int toast_volume_width=2131230790;
    }

    /**
     * Values run from 2130837509 to 2130837588 with several holes, for example 2130837512,
     * 2130837521 through 2130837532, and 2130837567 through 2130837576, so drawable numbers are
     * not dense.
     */
    public static final class drawable {
        public static final int common_icon_arrow_left=2130837509;
        public static final int common_icon_arrow_right=2130837510;
        public static final int common_image_load_default_bg=2130837511;
        public static final int common_menu_focused_highlight=2130837513;
        public static final int common_menu_focused_normal=2130837514;
        public static final int common_menu_icon_check=2130837515;
        public static final int common_poster_innerline=2130837516;
        public static final int common_poster_score_full=2130837517;
        public static final int common_poster_score_null=2130837518;
        public static final int common_poster_shadow=2130837519;
        public static final int common_tiles_focused_shadow=2130837520;
        public static final int custom_button_btn_focused=2130837533;
        public static final int custom_button_btn_normal=2130837534;
        public static final int dialog_content_bg=2130837535;
        public static final int dialog_dream_btn_focused_bg=2130837536;
        public static final int dialog_dream_btn_normal_bg=2130837537;
        public static final int dialog_scrollbar=2130837538;
        public static final int empty_bg=2130837540;
        public static final int menu_mask_drawable=2130837542;
        public static final int poster_horizontal_item_view_list_video_bg=2130837544;
        public static final int poster_horizontal_item_view_time_icon=2130837545;
        public static final int poster_horizontal_item_view_video_default_bg=2130837546;
        public static final int poster_subject_item_view_update_title_bg=2130837547;
        public static final int poster_vertical_item_update_series_bg=2130837548;
        public static final int poster_vertical_item_view_douban_score_bg=2130837549;
        public static final int sidebar_focus_shadow=2130837556;
        public static final int tab_mask_drawable=2130837561;
        public static final int tiles_normal_shadow=2130837562;
        public static final int toast_notification_shadow=2130837563;
        public static final int toast_tip_icon=2130837564;
        public static final int toast_tip_shadow=2130837565;
        public static final int toast_volume_icon=2130837566;
        /**
         * At 2130837577 it directly precedes the ten numbered frames.
         */
        public static final int video_playing_icon=2130837577;
        /**
         * play_0 through play_9 are consecutive, 2130837578 to 2130837587, so play_0 plus 7 gives
         * 2130837585, play_7; code stepping frames this way breaks if any drawable is given a
         * number inside that run.
         */
        public static final int video_playing_icon_play_0=2130837578;
        public static final int video_playing_icon_play_1=2130837579;
        public static final int video_playing_icon_play_2=2130837580;
        public static final int video_playing_icon_play_3=2130837581;
        public static final int video_playing_icon_play_4=2130837582;
        public static final int video_playing_icon_play_5=2130837583;
        public static final int video_playing_icon_play_6=2130837584;
        public static final int video_playing_icon_play_7=2130837585;
        public static final int video_playing_icon_play_8=2130837586;
        public static final int video_playing_icon_play_9=2130837587;
        /**
         * Last and highest drawable value, 2130837588, one past play_9, so the frame run cannot
         * grow upward without renumbering white_back.
         */
        public static final int white_back=2130837588;
    }

}
