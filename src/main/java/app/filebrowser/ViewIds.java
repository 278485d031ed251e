/*
 * Holds int view ids as public static final fields, so other code can use them as ViewIds.name.
 * The first block copies its values from R.id. The second block gives literal values. Those
 * literals are listed in string order of their names, and the values rise strictly down the list,
 * so no two of them are equal.
 */
package app.filebrowser;

/**
 * View ids used by the file browser.
 *
 */

public final class ViewIds {

    /**
     * Each field here takes the value of the R.id field with the same name, so it follows that
     * resource id when R is rebuilt.
     */
    public static final int copy_id = R.id.copy_id;
    public static final int create_butt_id = R.id.create_butt_id;
    public static final int cut_id = R.id.cut_id;
    public static final int delete_but_id = R.id.delete_but_id;
    public static final int delete_id = R.id.delete_id;
    public static final int done = R.id.done;
    /**
     * CreateFileListener reads file_name_edittext_id and textfile_content_id straight from R.id;
     * since these fields copy R.id, both routes give the same value.
     */
    public static final int file_name_edittext_id = R.id.file_name_edittext_id;
    public static final int file_name_tbc_id = R.id.file_name_tbc_id;
    public static final int filemaneger_id = R.id.filemaneger_id;
    public static final int icon = R.id.icon;
    public static final int newfolder_butt_id = R.id.newfolder_butt_id;
    public static final int newtextfile_butt_id = R.id.newtextfile_butt_id;
    public static final int options_id = R.id.options_id;
    public static final int other_view_id = R.id.other_view_id;
    public static final int paste_id = R.id.paste_id;
    public static final int path = R.id.path;
    public static final int recy = R.id.recy;
    public static final int recycv = R.id.recycv;
    public static final int send_file_id = R.id.send_file_id;
    public static final int textV1 = R.id.textV1;
    public static final int textfile_content_id = R.id.textfile_content_id;
    /**
     * ThumbnailDecoder looks this id up in its dialog and sets the decoded bitmap on it, so that
     * dialog's layout must hold an ImageView with this id.
     */
    public static final int tooken_pic = R.id.tooken_pic;

    /**
     * From here on the values are literals rather than reads from R, so they change only when this
     * file is edited.
     */
    public static final int accessibility_action_clickable_span = 0x7f070007;
    public static final int accessibility_custom_action_0 = 0x7f070008;
    public static final int accessibility_custom_action_1 = 0x7f070009;
    /**
     * Names sort as strings, so _10 to _19 come right after _1 and _2 follows _19; the values rise
     * by one along that order, from 0x7f070008 for _0 to 0x7f070027 for _9.
     */
    public static final int accessibility_custom_action_10 = 0x7f07000a;
    public static final int accessibility_custom_action_11 = 0x7f07000b;
    public static final int accessibility_custom_action_12 = 0x7f07000c;
    public static final int accessibility_custom_action_13 = 0x7f07000d;
    public static final int accessibility_custom_action_14 = 0x7f07000e;
    public static final int accessibility_custom_action_15 = 0x7f07000f;
    public static final int accessibility_custom_action_16 = 0x7f070010;
    public static final int accessibility_custom_action_17 = 0x7f070011;
    public static final int accessibility_custom_action_18 = 0x7f070012;
    public static final int accessibility_custom_action_19 = 0x7f070013;
    public static final int accessibility_custom_action_2 = 0x7f070014;
    public static final int accessibility_custom_action_20 = 0x7f070015;
    public static final int accessibility_custom_action_21 = 0x7f070016;
    public static final int accessibility_custom_action_22 = 0x7f070017;
    public static final int accessibility_custom_action_23 = 0x7f070018;
    public static final int accessibility_custom_action_24 = 0x7f070019;
    public static final int accessibility_custom_action_25 = 0x7f07001a;
    public static final int accessibility_custom_action_26 = 0x7f07001b;
    public static final int accessibility_custom_action_27 = 0x7f07001c;
    public static final int accessibility_custom_action_28 = 0x7f07001d;
    public static final int accessibility_custom_action_29 = 0x7f07001e;
    public static final int accessibility_custom_action_3 = 0x7f07001f;
    public static final int accessibility_custom_action_30 = 0x7f070020;
    public static final int accessibility_custom_action_31 = 0x7f070021;
    public static final int accessibility_custom_action_4 = 0x7f070022;
    public static final int accessibility_custom_action_5 = 0x7f070023;
    public static final int accessibility_custom_action_6 = 0x7f070024;
    public static final int accessibility_custom_action_7 = 0x7f070025;
    public static final int accessibility_custom_action_8 = 0x7f070026;
    public static final int accessibility_custom_action_9 = 0x7f070027;
    /**
     * The action_ entries carry on without a gap, from 0x7f070028 for action_bar to 0x7f07003b for
     * add.
     */
    public static final int action_bar = 0x7f070028;
    public static final int action_bar_activity_content = 0x7f070029;
    public static final int action_bar_container = 0x7f07002a;
    public static final int action_bar_root = 0x7f07002b;
    public static final int action_bar_spinner = 0x7f07002c;
    public static final int action_bar_subtitle = 0x7f07002d;
    public static final int action_bar_title = 0x7f07002e;
    public static final int action_container = 0x7f07002f;
    public static final int action_context_bar = 0x7f070030;
    public static final int action_divider = 0x7f070031;
    public static final int action_image = 0x7f070032;
    public static final int action_menu_divider = 0x7f070033;
    public static final int action_menu_presenter = 0x7f070034;
    public static final int action_mode_bar = 0x7f070035;
    public static final int action_mode_bar_stub = 0x7f070036;
    public static final int action_mode_close_button = 0x7f070037;
    public static final int action_text = 0x7f070038;
    public static final int actions = 0x7f070039;
    public static final int activity_chooser_view_content = 0x7f07003a;
    public static final int add = 0x7f07003b;
    /**
     * After add the values skip numbers, 0x7f07003b to 0x7f07003e here, so a gap is not an
     * ordering error; only the rising order holds throughout.
     */
    public static final int alertTitle = 0x7f07003e;
    public static final int async = 0x7f070042;
    public static final int blocking = 0x7f070045;
    public static final int bottom = 0x7f070046;
    public static final int buttonPanel = 0x7f070047;
    public static final int checkbox = 0x7f07004b;
    public static final int checked = 0x7f07004c;
    public static final int chronometer = 0x7f07004d;
    public static final int container_id = 0x7f070051;
    public static final int content = 0x7f070052;
    public static final int contentPanel = 0x7f070053;
    public static final int custom = 0x7f070056;
    public static final int customPanel = 0x7f070057;
    public static final int decor_content_parent = 0x7f07005a;
    public static final int default_activity_button = 0x7f07005b;
    public static final int dialog_button = 0x7f07005e;
    public static final int edit_query = 0x7f070062;
    public static final int end = 0x7f070063;
    public static final int expand_activities_button = 0x7f070064;
    public static final int expanded_menu = 0x7f070065;
    public static final int forever = 0x7f07006c;
    public static final int group_divider = 0x7f07006d;
    public static final int home = 0x7f07006e;
    public static final int icon_group = 0x7f070072;
    public static final int image = 0x7f070075;
    public static final int info = 0x7f070078;
    public static final int italic = 0x7f070079;
    public static final int item_touch_helper_previous_elevation = 0x7f07007a;
    public static final int left = 0x7f07007b;
    public static final int line1 = 0x7f07007d;
    public static final int line3 = 0x7f07007e;
    public static final int listMode = 0x7f07007f;
    public static final int list_item = 0x7f070080;
    public static final int message = 0x7f070083;
    public static final int multiply = 0x7f070085;
    public static final int none = 0x7f070089;
    public static final int normal = 0x7f07008a;
    public static final int notification_background = 0x7f07008b;
    public static final int notification_main_column = 0x7f07008c;
    public static final int notification_main_column_container = 0x7f07008d;
    public static final int off = 0x7f07008e;
    public static final int on = 0x7f07008f;
    public static final int parentPanel = 0x7f070092;
    public static final int progress_circular = 0x7f070097;
    public static final int progress_horizontal = 0x7f070098;
    public static final int radio = 0x7f070099;
    public static final int right = 0x7f07009c;
    public static final int right_icon = 0x7f07009d;
    public static final int right_side = 0x7f07009e;
    public static final int screen = 0x7f0700a0;
    public static final int scrollIndicatorDown = 0x7f0700a1;
    public static final int scrollIndicatorUp = 0x7f0700a2;
    public static final int scrollView = 0x7f0700a3;
    /**
     * The search_ entries take nine consecutive values, 0x7f0700a4 for search_badge through
     * 0x7f0700ac for search_src_text.
     */
    public static final int search_badge = 0x7f0700a4;
    public static final int search_bar = 0x7f0700a5;
    public static final int search_button = 0x7f0700a6;
    public static final int search_close_btn = 0x7f0700a7;
    public static final int search_edit_frame = 0x7f0700a8;
    public static final int search_go_btn = 0x7f0700a9;
    public static final int search_mag_icon = 0x7f0700aa;
    public static final int search_plate = 0x7f0700ab;
    public static final int search_src_text = 0x7f0700ac;
    public static final int search_voice_btn = 0x7f0700ad;
    public static final int select_dialog_listview = 0x7f0700ae;
    public static final int shortcut = 0x7f0700b0;
    public static final int spacer = 0x7f0700b4;
    public static final int split_action_bar = 0x7f0700b5;
    public static final int src_atop = 0x7f0700b6;
    public static final int src_in = 0x7f0700b7;
    public static final int src_over = 0x7f0700b8;
    public static final int start = 0x7f0700ba;
    public static final int submenuarrow = 0x7f0700bb;
    public static final int submit_area = 0x7f0700bc;
    public static final int tabMode = 0x7f0700bd;
    /**
     * The eight tag_ entries also run without a gap, 0x7f0700be through 0x7f0700c5.
     */
    public static final int tag_accessibility_actions = 0x7f0700be;
    public static final int tag_accessibility_clickable_spans = 0x7f0700bf;
    public static final int tag_accessibility_heading = 0x7f0700c0;
    public static final int tag_accessibility_pane_title = 0x7f0700c1;
    public static final int tag_screen_reader_focusable = 0x7f0700c2;
    public static final int tag_transition_group = 0x7f0700c3;
    public static final int tag_unhandled_key_event_manager = 0x7f0700c4;
    public static final int tag_unhandled_key_listeners = 0x7f0700c5;
    public static final int text = 0x7f0700c7;
    public static final int text2 = 0x7f0700c8;
    public static final int textSpacerNoButtons = 0x7f0700c9;
    public static final int textSpacerNoTitle = 0x7f0700ca;
    public static final int textView16 = 0x7f0700cc;
    public static final int time = 0x7f0700cf;
    public static final int title = 0x7f0700d0;
    public static final int titleDividerNoCustom = 0x7f0700d1;
    public static final int title_template = 0x7f0700d2;
    public static final int top = 0x7f0700d4;
    public static final int topPanel = 0x7f0700d5;
    public static final int unchecked = 0x7f0700d6;
    public static final int uniform = 0x7f0700d7;
    public static final int up = 0x7f0700d8;
    /**
     * wrap_content closes the list with the largest literal, 0x7f0700dd, so the strictly rising
     * order ends here.
     */
    public static final int wrap_content = 0x7f0700dd;
}
