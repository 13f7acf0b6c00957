/*
 * Groups fixed int identifiers by kind in nested classes that hold only public static final
 * constants, with no methods and no state. Within each group every value shares the same upper 16
 * bits, and no two groups share that prefix, so the upper half tells which group a value came from
 * and the lower half works as a position inside the group. Styleable is the one group that links
 * to another: its arrays list Attr values in ascending order, and its plain int constants are
 * positions into those arrays, not identifiers. Callers read the fields directly, and nothing is
 * computed at run time.
 */
package unnamed;

/**
 * The outer class declares nothing of its own besides the nested classes, so references take the
 * qualified form ResourceIds2.Layout.activity_main, and the same short name may appear in two
 * groups without clashing.
 */
public final class ResourceIds2 {
    /**
     * String identifiers share the prefix 0x7f0a and run without gaps in name order, from
     * 0x7f0a0000 for app_name to 0x7f0a000f for sys_not_support, sixteen entries in all. Because
     * the sequence is dense, a new entry can take 0x7f0a0010 without disturbing any existing
     * value, while slotting it in alphabetically with a mid-range value would collide with a field
     * already declared.
     */
    public static final class Strings {
        /**
         * Each field is a static final int initialised with a literal, so it is a compile-time
         * constant that javac copies into every class that reads it; after a value here changes,
         * callers see the new number only once they are recompiled as well.
         */
        public static final int app_name                        = 0x7f0a0000;
        public static final int biServer_interface              = 0x7f0a0001;
        public static final int biServer_test_interface         = 0x7f0a0002;
        public static final int can_not_uninstall               = 0x7f0a0003;
        public static final int com_crashlytics_android_build_id = 0x7f0a0004;
        public static final int common_channelNo                = 0x7f0a0005;
        public static final int common_net_error                = 0x7f0a0006;
        public static final int common_ok_btn                   = 0x7f0a0007;
        public static final int common_serialNo                 = 0x7f0a0008;
        public static final int domain_plugin_check             = 0x7f0a0009;
        public static final int had_install                     = 0x7f0a000a;
        public static final int not_used                        = 0x7f0a000b;
        public static final int not_version                     = 0x7f0a000c;
        public static final int path_plugin_upgrade             = 0x7f0a000d;
        public static final int path_route_info                 = 0x7f0a000e;
        public static final int sys_not_support                 = 0x7f0a000f;
    }

    /**
     * The Raw group holds a single entry under the prefix 0x7f05. Its lower half, 0x0000, is the
     * same as that of Strings.app_name (0x7f0a0000), which shows that only the full value, prefix
     * included, identifies an entry.
     */
    public static final class Raw {
        public static final int stackblur                       = 0x7f050000;
    }

    /**
     * Layout identifiers use the prefix 0x7f03 and run densely from 0x7f030000 to 0x7f030016,
     * twenty-three entries whose values rise in the same order in which the names are listed.
     */
    public static final class Layout {
        public static final int activity_main                   = 0x7f030000;
        public static final int activity_start                  = 0x7f030001;
        public static final int common_tab_widget               = 0x7f030002;
        public static final int custom_applist_poster_item_view = 0x7f030003;
        public static final int custom_big_poster_item_view     = 0x7f030004;
        public static final int custom_rank_poster_item_view    = 0x7f030005;
        public static final int custom_small_poster_item_view   = 0x7f030006;
        public static final int dialog_content_view             = 0x7f030007;
        public static final int dialog_title_multiple_view      = 0x7f030008;
        /**
         * Id also declares a dialog_view, with the value 0x7f090022 against 0x7f030009 here. Each
         * nested class is its own scope, so both compile, and the qualifier decides which number a
         * caller gets.
         */
        public static final int dialog_view                     = 0x7f030009;
        public static final int focus_custom_button             = 0x7f03000a;
        public static final int horizontal_poster_widget        = 0x7f03000b;
        public static final int left_menu_tab_layout            = 0x7f03000c;
        public static final int poster_horizontal_item_view     = 0x7f03000d;
        public static final int poster_subject_item_view        = 0x7f03000e;
        public static final int poster_vertical_item_view       = 0x7f03000f;
        public static final int poster_wall_widget              = 0x7f030010;
        /**
         * Text order puts a name before any longer name that starts with it, so poster_wall_widget
         * takes 0x7f030010 and this entry takes the next value, 0x7f030011.
         */
        public static final int poster_wall_widget_default_head_view = 0x7f030011;
        public static final int toast_notification_view         = 0x7f030012;
        public static final int toast_tip_view                  = 0x7f030013;
        public static final int toast_view                      = 0x7f030014;
        public static final int toast_volume_view               = 0x7f030015;
        /**
         * This is the highest Layout value, so the next free one is 0x7f030017.
         */
        public static final int top_menu_shortcut_entrance_view = 0x7f030016;
    }

    /**
     * Id fields are listed by name, but unlike the other dense groups their values follow a
     * different order. For example, applist_poster_item_image_view is 0x7f090007 yet is listed
     * after applist_poster_download_progress at 0x7f09000b. Checked entry by entry, the 88 values
     * still cover every number from 0x7f090000 to 0x7f090057 exactly once, so none repeats and the
     * next free value is 0x7f090058.
     */
    public static final class Id {
        public static final int applist_poster_app_name         = 0x7f090008;
        public static final int applist_poster_common_name     = 0x7f090009;
        public static final int applist_poster_common_value    = 0x7f09000a;
        public static final int applist_poster_download_progress = 0x7f09000b;
        public static final int applist_poster_item_image_view = 0x7f090007;
        public static final int applist_poster_update_icon     = 0x7f09000c;
        public static final int big_poster_focus_app_content   = 0x7f090011;
        public static final int big_poster_focus_app_name      = 0x7f090010;
        public static final int big_poster_item_image_view     = 0x7f09000d;
        public static final int big_poster_item_name           = 0x7f09000e;
        public static final int big_poster_shadow              = 0x7f090012;
        /**
         * The five lowest Id values are spread across the listing: common_menu_firstmenu
         * 0x7f090000, secondmenu 0x7f090001, thirdmenu 0x7f090002, then menu_last 0x7f090003 and
         * start_splash 0x7f090004 much further down. The position of a field in the source
         * therefore says nothing about its value.
         */
        public static final int common_menu_firstmenu          = 0x7f090000;
        public static final int common_menu_secondmenu         = 0x7f090001;
        public static final int common_menu_thirdmenu          = 0x7f090002;
        public static final int custom_applist_poster_layout   = 0x7f090006;
        public static final int dialog_icon                    = 0x7f09001d;
        public static final int dialog_multiple_view_subtitle  = 0x7f09001f;
        public static final int dialog_multiple_view_title     = 0x7f09001e;
        public static final int dialog_title_txt               = 0x7f090023;
        /**
         * The name matches Layout.dialog_view, but the two values differ (0x7f090022 here,
         * 0x7f030009 there), so passing the wrong group's constant gives a different number, and
         * the compiler cannot catch it because both are plain ints.
         */
        public static final int dialog_view                    = 0x7f090022;
        public static final int focus_big_poster_view          = 0x7f09000f;
        public static final int focus_custom_button_btn_icon   = 0x7f09002a;
        public static final int focus_custom_button_btn_text   = 0x7f09002b;
        public static final int focus_custom_button_center_layout = 0x7f090029;
        public static final int focus_layout                   = 0x7f090020;
        public static final int horizontal_poster_recycler     = 0x7f09002c;
        public static final int left_tab_view                  = 0x7f09002d;
        public static final int lv_focus_list_view             = 0x7f090005;
        public static final int menu_last                      = 0x7f090003;
        /**
         * Within this trio of delete-pattern fields the names sort focus_image, layout, non_focus,
         * while the values run layout 0x7f090032, non_focus 0x7f090033, focus_image 0x7f090034.
         * The same pattern repeats for the subject and vertical item trios.
         */
        public static final int poster_horizontal_item_delete_pattern_focus_image = 0x7f090034;
        public static final int poster_horizontal_item_delete_pattern_layout = 0x7f090032;
        public static final int poster_horizontal_item_delete_pattern_non_focus = 0x7f090033;
        public static final int poster_horizontal_item_img      = 0x7f09002f;
        public static final int poster_horizontal_item_layout   = 0x7f09002e;
        public static final int poster_horizontal_item_time_txt = 0x7f090031;
        public static final int poster_horizontal_item_title_txt = 0x7f090030;
        public static final int poster_subject_item_focus_view  = 0x7f090035;
        public static final int poster_subject_item_view_delete_pattern_focus_image = 0x7f09003c;
        public static final int poster_subject_item_view_delete_pattern_layout = 0x7f09003a;
        public static final int poster_subject_item_view_delete_pattern_non_focus = 0x7f09003b;
        public static final int poster_subject_item_view_poster = 0x7f090036;
        public static final int poster_subject_item_view_title  = 0x7f09003d;
        public static final int poster_subject_item_view_update_image_view = 0x7f090038;
        public static final int poster_subject_item_view_update_time_view = 0x7f090039;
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
        public static final int poster_wall_grid                = 0x7f09004a;
        /**
         * Its name sorts among the poster_wall entries, yet its value, 0x7f090037, sits
         * numerically between poster_subject_item_view_poster at 0x7f090036 and
         * poster_subject_item_view_update_image_view at 0x7f090038.
         */
        public static final int poster_wall_subjectvideo_itemview_corner = 0x7f090037;
        public static final int poster_wall_title               = 0x7f09004e;
        public static final int poster_wall_update_time         = 0x7f09004f;
        public static final int rank_item_download_count        = 0x7f090017;
        public static final int rank_item_num                   = 0x7f090014;
        public static final int rank_layout_bg                  = 0x7f090013;
        public static final int rank_tops_app_item_icon         = 0x7f090015;
        public static final int rank_tops_app_item_name         = 0x7f090016;
        public static final int small_poster_corner_icon        = 0x7f09001a;
        public static final int small_poster_item_image_view    = 0x7f090018;
        public static final int small_poster_item_name          = 0x7f090019;
        public static final int start_splash                    = 0x7f090004;
        public static final int toast_content                   = 0x7f090050;
        public static final int toast_icon                      = 0x7f090051;
        public static final int toast_sub_txt                   = 0x7f090053;
        public static final int toast_txt                       = 0x7f090052;
        public static final int toast_volume                    = 0x7f090054;
        /**
         * Here the name order and the value order are swapped: appManager is listed first but
         * holds 0x7f090056, one above downloadmanager at 0x7f090055.
         */
        public static final int top_menu_appManager             = 0x7f090056;
        public static final int top_menu_downloadmanager        = 0x7f090055;
        public static final int top_menu_network_type           = 0x7f090057;
        public static final int view_dialog_cancle_btn          = 0x7f090028;
        public static final int view_dialog_commit_btn          = 0x7f090026;
        public static final int view_dialog_content             = 0x7f090024;
        public static final int view_dialog_content_text        = 0x7f09001c;
        public static final int view_dialog_middle_btn          = 0x7f090027;
        public static final int view_dialog_normal_root         = 0x7f090021;
        public static final int view_dialog_scroll_bar          = 0x7f09001b;
        public static final int view_focus_layout               = 0x7f090025;
        public static final int view_poster_wall_horizontal_img_null = 0x7f09004c;
        public static final int view_poster_wall_horizontal_layout_null = 0x7f09004b;
        /**
         * The listing ends by name, not by value: this last entry is 0x7f09004d, while the highest
         * Id, 0x7f090057, belongs to top_menu_network_type.
         */
        public static final int view_poster_wall_horizontal_text_null = 0x7f09004d;
    }

    /**
     * Drawable2 uses the prefix 0x7f02 and runs densely in name order from 0x7f020000 for
     * activity_bg to 0x7f020054 for white_back, eighty-five entries. The names sort as text rather
     * than as numbers, which affects any entries that carry a numeric suffix.
     */
    public static final class Drawable2 {
        public static final int activity_bg                     = 0x7f020000;
        public static final int app_list_bg                     = 0x7f020001;
        public static final int category_item_focus_shape       = 0x7f020002;
        public static final int category_item_normal_shape      = 0x7f020003;
        public static final int category_item_selector          = 0x7f020004;
        public static final int common_icon_arrow_left          = 0x7f020005;
        public static final int common_icon_arrow_right         = 0x7f020006;
        public static final int common_image_load_default_bg    = 0x7f020007;
        public static final int common_loading                  = 0x7f020008;
        public static final int common_menu_focused_highlight   = 0x7f020009;
        public static final int common_menu_focused_normal      = 0x7f02000a;
        public static final int common_menu_icon_check          = 0x7f02000b;
        public static final int common_poster_innerline         = 0x7f02000c;
        public static final int common_poster_score_full        = 0x7f02000d;
        public static final int common_poster_score_null        = 0x7f02000e;
        public static final int common_poster_shadow            = 0x7f02000f;
        public static final int common_tiles_focused_shadow     = 0x7f020010;
        public static final int custom_applist_poster_item_install_indeterminate = 0x7f020011;
        public static final int custom_applist_poster_item_progress_indeterminate1 = 0x7f020012;
        /**
         * Text order places suffix 10 directly after suffix 1: indeterminate1 is 0x7f020012,
         * indeterminate10 is 0x7f020013, and indeterminate2 is 0x7f020014. To walk these frames as
         * 1, 2, … 10, code has to list the fields explicitly; adding n to indeterminate1 picks the
         * wrong frame for every n of 1 or more.
         */
        public static final int custom_applist_poster_item_progress_indeterminate10 = 0x7f020013;
        public static final int custom_applist_poster_item_progress_indeterminate2 = 0x7f020014;
        public static final int custom_applist_poster_item_progress_indeterminate3 = 0x7f020015;
        public static final int custom_applist_poster_item_progress_indeterminate4 = 0x7f020016;
        public static final int custom_applist_poster_item_progress_indeterminate5 = 0x7f020017;
        public static final int custom_applist_poster_item_progress_indeterminate6 = 0x7f020018;
        public static final int custom_applist_poster_item_progress_indeterminate7 = 0x7f020019;
        public static final int custom_applist_poster_item_progress_indeterminate8 = 0x7f02001a;
        public static final int custom_applist_poster_item_progress_indeterminate9 = 0x7f02001b;
        public static final int custom_applist_poster_item_progressbar = 0x7f02001c;
        public static final int custom_button_btn_focused        = 0x7f02001d;
        public static final int custom_button_btn_normal         = 0x7f02001e;
        public static final int dialog_content_bg               = 0x7f02001f;
        public static final int dialog_dream_btn_focused_bg     = 0x7f020020;
        public static final int dialog_dream_btn_normal_bg      = 0x7f020021;
        public static final int dialog_scrollbar                = 0x7f020022;
        public static final int eaglestore_logo                 = 0x7f020023;
        public static final int empty_bg                        = 0x7f020024;
        public static final int ic_launcher                     = 0x7f020025;
        public static final int menu_mask_drawable              = 0x7f020026;
        public static final int poster_focus_big_bg             = 0x7f020027;
        public static final int poster_horizontal_item_view_list_video_bg = 0x7f020028;
        public static final int poster_horizontal_item_view_time_icon = 0x7f020029;
        public static final int poster_horizontal_item_view_video_default_bg = 0x7f02002a;
        public static final int poster_subject_item_view_update_title_bg = 0x7f02002b;
        public static final int poster_vertical_item_update_series_bg = 0x7f02002c;
        public static final int poster_vertical_item_view_douban_score_bg = 0x7f02002d;
        public static final int progressbar                     = 0x7f02002e;
        /**
         * The rank_number entries also follow text order: five is 0x7f02002f, then four, one,
         * three, and two at 0x7f020033. The value therefore carries no numeric rank, and choosing
         * one by rank needs an explicit mapping from rank to field.
         */
        public static final int rank_number_five                = 0x7f02002f;
        public static final int rank_number_four                = 0x7f020030;
        public static final int rank_number_one                 = 0x7f020031;
        public static final int rank_number_three               = 0x7f020032;
        public static final int rank_number_two                 = 0x7f020033;
        public static final int sidebar_focus_shadow            = 0x7f020034;
        public static final int splash_bg                       = 0x7f020035;
        public static final int subscript_first                 = 0x7f020036;
        public static final int subscript_installed             = 0x7f020037;
        public static final int subscript_upgrade               = 0x7f020038;
        public static final int tab_mask_drawable               = 0x7f020039;
        public static final int tiles_normal_shadow             = 0x7f02003a;
        public static final int toast_notification_shadow       = 0x7f02003b;
        public static final int toast_tip_icon                  = 0x7f02003c;
        public static final int toast_tip_shadow                = 0x7f02003d;
        public static final int toast_volume_icon               = 0x7f02003e;
        public static final int top_menu_app_manager_no_task    = 0x7f02003f;
        public static final int top_menu_app_manager_task       = 0x7f020040;
        public static final int top_menu_bg_selector            = 0x7f020041;
        public static final int top_menu_download_btn_no_task   = 0x7f020042;
        public static final int top_menu_download_btn_task      = 0x7f020043;
        public static final int top_menu_tools_focus            = 0x7f020044;
        public static final int top_menu_tools_normal           = 0x7f020045;
        public static final int top_menu_wirednet               = 0x7f020046;
        public static final int top_menu_wireless               = 0x7f020047;
        public static final int update_dialog_bg                = 0x7f020048;
        public static final int video_playing_icon              = 0x7f020049;
        /**
         * These ten frames are consecutive, from 0x7f02004a for play_0 to 0x7f020053 for play_9,
         * so for a single digit n the value equals video_playing_icon_play_0 + n. For example, n =
         * 3 gives 0x7f02004d, which is play_3. This holds only because every suffix is one digit
         * long.
         */
        public static final int video_playing_icon_play_0       = 0x7f02004a;
        public static final int video_playing_icon_play_1       = 0x7f02004b;
        public static final int video_playing_icon_play_2       = 0x7f02004c;
        public static final int video_playing_icon_play_3       = 0x7f02004d;
        public static final int video_playing_icon_play_4       = 0x7f02004e;
        public static final int video_playing_icon_play_5       = 0x7f02004f;
        public static final int video_playing_icon_play_6       = 0x7f020050;
        public static final int video_playing_icon_play_7       = 0x7f020051;
        public static final int video_playing_icon_play_8       = 0x7f020052;
        public static final int video_playing_icon_play_9       = 0x7f020053;
        /**
         * This is the highest Drawable2 value, so the next free one is 0x7f020055.
         */
        public static final int white_back                      = 0x7f020054;
    }

    /**
     * Dimen uses the prefix 0x7f08 and runs densely in name order from 0x7f080000 to 0x7f080046,
     * seventy-one entries.
     */
    public static final class Dimen {
        public static final int custom_button_center_layout_margin = 0x7f080000;
        public static final int custom_button_shadow_padding_bottom = 0x7f080001;
        public static final int custom_button_shadow_padding_left = 0x7f080002;
        public static final int custom_button_shadow_padding_right = 0x7f080003;
        public static final int custom_button_shadow_padding_top = 0x7f080004;
        public static final int custom_image_focus_padding_bottom = 0x7f080005;
        public static final int custom_image_focus_padding_left = 0x7f080006;
        public static final int custom_image_focus_padding_right = 0x7f080007;
        public static final int custom_image_focus_padding_top  = 0x7f080008;
        public static final int custom_image_shadow_padding_bottom = 0x7f080009;
        public static final int custom_image_shadow_padding_left = 0x7f08000a;
        public static final int custom_image_shadow_padding_right = 0x7f08000b;
        public static final int custom_image_shadow_padding_top = 0x7f08000c;
        public static final int dialog_bottom_padding           = 0x7f08000d;
        public static final int dialog_button_gap               = 0x7f08000e;
        public static final int dialog_button_height            = 0x7f08000f;
        public static final int dialog_button_textsize          = 0x7f080010;
        public static final int dialog_button_width             = 0x7f080011;
        public static final int dialog_content_gap              = 0x7f080012;
        public static final int dialog_content_textsize         = 0x7f080013;
        public static final int dialog_content_title_bottom_padding = 0x7f080014;
        public static final int dialog_content_width            = 0x7f080015;
        public static final int dialog_icon_margin_right        = 0x7f080016;
        public static final int dialog_icon_size                = 0x7f080017;
        public static final int dialog_item_gap                 = 0x7f080018;
        public static final int dialog_item_line_gap            = 0x7f080019;
        public static final int dialog_left_padding             = 0x7f08001a;
        /**
         * "max" sorts before "min", so max_height is 0x7f08001b and min_height is 0x7f08001c. The
         * pairing comes from the names only; nothing in these numbers relates the two sizes to
         * each other.
         */
        public static final int dialog_message_max_height      = 0x7f08001b;
        public static final int dialog_message_min_height       = 0x7f08001c;
        public static final int dialog_message_right_padding    = 0x7f08001d;
        public static final int dialog_right_padding            = 0x7f08001e;
        public static final int dialog_subtitle_textsize        = 0x7f08001f;
        public static final int dialog_title_textsize           = 0x7f080020;
        public static final int dialog_titles_gap               = 0x7f080021;
        public static final int dialog_top_padding              = 0x7f080022;
        public static final int dialog_width                    = 0x7f080023;
        public static final int focus_custom_button_btn_icon_divide = 0x7f080024;
        public static final int focus_custom_button_btn_icon_height = 0x7f080025;
        public static final int focus_custom_button_btn_icon_width = 0x7f080026;
        public static final int focus_custom_button_btn_text_size = 0x7f080027;
        public static final int focus_custom_button_height      = 0x7f080028;
        public static final int focus_custom_button_min_width   = 0x7f080029;
        public static final int item_spacing_pixel              = 0x7f08002a;
        public static final int menu_focus_drawable_height      = 0x7f08002b;
        public static final int menu_focus_drawable_width       = 0x7f08002c;
        public static final int menu_item_width                 = 0x7f08002d;
        public static final int poster_wall_standard_content_padding = 0x7f08002e;
        public static final int poster_wall_standard_head_margin = 0x7f08002f;
        public static final int toast_icon_large_size           = 0x7f080030;
        public static final int toast_icon_normal_size          = 0x7f080031;
        public static final int toast_icon_padding              = 0x7f080032;
        public static final int toast_normal_height             = 0x7f080033;
        public static final int toast_normal_text_left_padding  = 0x7f080034;
        public static final int toast_normal_text_max_width     = 0x7f080035;
        public static final int toast_normal_text_min_width     = 0x7f080036;
        public static final int toast_normal_text_right_padding = 0x7f080037;
        public static final int toast_notification_text_gap     = 0x7f080038;
        public static final int toast_notification_text_left_padding = 0x7f080039;
        public static final int toast_notification_text_max_width = 0x7f08003a;
        public static final int toast_notification_text_min_width = 0x7f08003b;
        public static final int toast_notification_text_right_padding = 0x7f08003c;
        public static final int toast_text_large_size           = 0x7f08003d;
        public static final int toast_text_normal_size          = 0x7f08003e;
        public static final int toast_text_small_size           = 0x7f08003f;
        public static final int toast_tip_text_left_padding     = 0x7f080040;
        public static final int toast_tip_text_max_width        = 0x7f080041;
        public static final int toast_tip_text_min_width        = 0x7f080042;
        public static final int toast_tip_text_right_padding    = 0x7f080043;
        public static final int toast_volume_height             = 0x7f080044;
        public static final int toast_volume_trance_height      = 0x7f080045;
        /**
         * This is the highest Dimen value, so the next free one is 0x7f080047.
         */
        public static final int toast_volume_width              = 0x7f080046;
    }

    /**
     * Color2 uses the prefix 0x7f07 and runs densely in name order from 0x7f070000 for black to
     * 0x7f07002f for white_90, forty-eight entries.
     */
    public static final class Color2 {
        public static final int black                           = 0x7f070000;
        public static final int black_10                        = 0x7f070001;
        public static final int black_20                        = 0x7f070002;
        public static final int black_30                        = 0x7f070003;
        public static final int black_60                        = 0x7f070004;
        public static final int black_80                        = 0x7f070005;
        public static final int black_90                        = 0x7f070006;
        public static final int colorAccent                     = 0x7f070007;
        public static final int colorPrimary                    = 0x7f070008;
        public static final int colorPrimaryDark                = 0x7f070009;
        public static final int common_list_title_bule          = 0x7f07000a;
        public static final int common_list_title_white         = 0x7f07000b;
        public static final int corner_bg_color                 = 0x7f07000c;
        public static final int dialog_bg                       = 0x7f07000d;
        public static final int dialog_btn_shadow               = 0x7f07000e;
        public static final int douban_score_bg_color           = 0x7f07000f;
        public static final int horizontal_poster_number        = 0x7f070010;
        public static final int horizontal_poster_title         = 0x7f070011;
        public static final int poster_item_big_bg              = 0x7f070012;
        public static final int poster_item_focus_bg_rank       = 0x7f070013;
        public static final int poster_item_focus_text_big      = 0x7f070014;
        public static final int poster_item_focus_text_small    = 0x7f070015;
        public static final int poster_item_normal_text_color   = 0x7f070016;
        public static final int preview_bg_color                = 0x7f070017;
        public static final int prize_bg_color                  = 0x7f070018;
        public static final int toast_device_notification_icon_bg = 0x7f070019;
        public static final int toast_notification_icon_bg      = 0x7f07001a;
        public static final int toast_tip_bg                    = 0x7f07001b;
        public static final int toast_tv_notification_icon_bg   = 0x7f07001c;
        public static final int toast_volume_track_color        = 0x7f07001d;
        public static final int top_menu_network_name           = 0x7f07001e;
        public static final int transparent                     = 0x7f07001f;
        public static final int transparent_20                  = 0x7f070020;
        public static final int transparent_30                  = 0x7f070021;
        public static final int transparent_40                  = 0x7f070022;
        public static final int transparent_60                  = 0x7f070023;
        public static final int white                           = 0x7f070024;
        public static final int white_10                        = 0x7f070025;
        public static final int white_15                        = 0x7f070026;
        public static final int white_20                        = 0x7f070027;
        public static final int white_30                        = 0x7f070028;
        /**
         * Text order puts white_4 between white_30 (0x7f070028) and white_40 (0x7f07002a), giving
         * it 0x7f070029. The numeric suffixes of this group cannot be turned into values by
         * arithmetic.
         */
        public static final int white_4                         = 0x7f070029;
        public static final int white_40                        = 0x7f07002a;
        public static final int white_50                        = 0x7f07002b;
        public static final int white_60                        = 0x7f07002c;
        public static final int white_70                        = 0x7f07002d;
        public static final int white_80                        = 0x7f07002e;
        public static final int white_90                        = 0x7f07002f;
    }

    /**
     * Attr uses the prefix 0x7f01 and covers 0x7f010000 to 0x7f010013, twenty entries, all with
     * distinct values. Its fields are listed by name but numbered in the order of the Styleable
     * arrays: arc_angle is listed first but is 0x7f010001, because arc_progress holds 0x7f010000.
     * Changing any value here means changing the matching element in Styleable.ArcProgress or
     * Styleable.HotSubject too.
     */
    public static final class Attr {
        public static final int arc_angle                       = 0x7f010001;
        public static final int arc_bottom_text                 = 0x7f01000b;
        public static final int arc_bottom_text_size            = 0x7f01000c;
        public static final int arc_finished_color              = 0x7f010005;
        public static final int arc_max                         = 0x7f010003;
        /**
         * This lowest Attr value is element 0 of Styleable.ArcProgress, which is why
         * ArcProgress_arc_progress is 0.
         */
        public static final int arc_progress                    = 0x7f010000;
        public static final int arc_stroke_width                = 0x7f010002;
        public static final int arc_suffix_text                 = 0x7f010008;
        public static final int arc_suffix_text_padding         = 0x7f01000a;
        public static final int arc_suffix_text_size            = 0x7f010009;
        public static final int arc_text_color                  = 0x7f010007;
        public static final int arc_text_size                   = 0x7f010006;
        public static final int arc_unfinished_color            = 0x7f010004;
        /**
         * bgColor, at 0x7f01000d, directly follows the last ArcProgress attribute,
         * arc_bottom_text_size at 0x7f01000c. The two Styleable arrays therefore split
         * 0x7f010000..0x7f010013 between them without overlap.
         */
        public static final int bgColor                         = 0x7f01000d;
        public static final int hotIcon                         = 0x7f01000e;
        public static final int hotIconHeight                   = 0x7f010010;
        public static final int hotIconWidth                    = 0x7f01000f;
        public static final int hotText                         = 0x7f010011;
        public static final int hotTextHeight                   = 0x7f010013;
        /**
         * hotTextSize is listed last, but the highest Attr value is hotTextHeight at 0x7f010013,
         * one above hotTextSize at 0x7f010012.
         */
        public static final int hotTextSize                     = 0x7f010012;
    }

    /**
     * Style uses the prefix 0x7f0b and has five entries, 0x7f0b0000 to 0x7f0b0004, in
     * character-code order. Uppercase letters come before lowercase, so myProgressBarStyleLarge
     * ('P') takes 0x7f0b0002, ahead of mydialog ('d') at 0x7f0b0003.
     */
    public static final class Style {
        public static final int activityDialog                  = 0x7f0b0000;
        public static final int dialoganimation                 = 0x7f0b0001;
        public static final int myProgressBarStyleLarge         = 0x7f0b0002;
        public static final int mydialog                        = 0x7f0b0003;
        public static final int poster_vertical_item_view_corner_style = 0x7f0b0004;
    }

    /**
     * CategoryStrings uses the prefix 0x7f06, which is separate from that of Strings, with three
     * entries in name order: game 0x7f060000, software 0x7f060001, video 0x7f060002.
     */
    public static final class CategoryStrings {
        public static final int game_category_str               = 0x7f060000;
        public static final int software_category_str           = 0x7f060001;
        public static final int video_category_str              = 0x7f060002;
    }

    /**
     * Each array lists attribute values in ascending order, and each int constant gives the
     * position of one attribute within its array. For example, ArcProgress_arc_bottom_text is 11,
     * and ArcProgress[11] is 0x7f01000b, which is Attr.arc_bottom_text. Checked one by one, every
     * index in this group points at the Attr field with the same suffix, so an edit to an array,
     * an index or an Attr value must keep all three in step.
     */
    public static final class Styleable {
        /**
         * The thirteen elements run 0x7f010000 to 0x7f01000c, so the valid indexes are 0 to 12,
         * and ArcProgress_arc_bottom_text_size, at 12, names the last one.
         */
        public static final int[] ArcProgress                  = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
        /**
         * The seven elements run 0x7f01000d to 0x7f010013, with indexes 0 to 6. Indexes restart at
         * 0 for each array, so HotSubject_bgColor = 0 selects 0x7f01000d only when it is applied
         * to this array; applied to ArcProgress, it would select arc_progress.
         */
        public static final int[] HotSubject                  = { 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };
        /**
         * The index constants are listed by name rather than by index: arc_angle is 1 because
         * arc_progress takes position 0 in the array.
         */
        public static final int ArcProgress_arc_angle           = 1;
        public static final int ArcProgress_arc_bottom_text     = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;
        public static final int ArcProgress_arc_finished_color  = 5;
        public static final int ArcProgress_arc_max             = 3;
        public static final int ArcProgress_arc_progress        = 0;
        public static final int ArcProgress_arc_stroke_width    = 2;
        public static final int ArcProgress_arc_suffix_text     = 8;
        /**
         * Worked case: index 10 selects ArcProgress[10] = 0x7f01000a, which equals
         * Attr.arc_suffix_text_padding.
         */
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_text_color      = 7;
        public static final int ArcProgress_arc_text_size       = 6;
        public static final int ArcProgress_arc_unfinished_color = 4;
        public static final int HotSubject_bgColor             = 0;
        public static final int HotSubject_hotIcon             = 1;
        /**
         * Height is listed before width, but the indexes follow the array: HotSubject[2] is
         * 0x7f01000f (Attr.hotIconWidth) and HotSubject[3] is 0x7f010010 (Attr.hotIconHeight).
         * Swapping the two numbers would quietly read one attribute in place of the other.
         */
        public static final int HotSubject_hotIconHeight       = 3;
        public static final int HotSubject_hotIconWidth        = 2;
        public static final int HotSubject_hotText             = 4;
        /**
         * Index 6 is the last position in HotSubject and selects 0x7f010013, the highest Attr
         * value.
         */
        public static final int HotSubject_hotTextHeight       = 6;
        public static final int HotSubject_hotTextSize         = 5;
    }

    /**
     * Anim holds a single entry under the prefix 0x7f04, with the value 0x7f040000.
     */
    public static final class Anim {
        public static final int dialog_enter                    = 0x7f040000;
    }
}
