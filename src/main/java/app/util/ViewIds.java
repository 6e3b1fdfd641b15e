/*
 * Named int constants for view ids, so code such as ToastHelper.createView can pass them to
 * findViewById. Each is a static final int with a constant initializer, which the compiler copies
 * into every class that uses it, so a changed value only reaches those classes after they are
 * recompiled. A value must also equal the id the inflated layout really assigns, or findViewById
 * returns null for it.
 */
package app.util;

public final class ViewIds {
    /**
     * Values rise as the names go in lexical order, and no two constants share a value, so each
     * value identifies exactly one name here.
     */
    public static final int accessibility_action_clickable_span = 2131361804;
    public static final int accessibility_custom_action_0 = 2131361805;
    public static final int accessibility_custom_action_1 = 2131361806;
    /**
     * Lexical order puts accessibility_custom_action_10 through _19 before _2, so the numeric
     * suffixes do not follow the order of the values.
     */
    public static final int accessibility_custom_action_10 = 2131361807;
    public static final int accessibility_custom_action_11 = 2131361808;
    public static final int accessibility_custom_action_12 = 2131361809;
    public static final int accessibility_custom_action_13 = 2131361810;
    public static final int accessibility_custom_action_14 = 2131361811;
    public static final int accessibility_custom_action_15 = 2131361812;
    public static final int accessibility_custom_action_16 = 2131361813;
    public static final int accessibility_custom_action_17 = 2131361814;
    public static final int accessibility_custom_action_18 = 2131361815;
    public static final int accessibility_custom_action_19 = 2131361816;
    public static final int accessibility_custom_action_2 = 2131361817;
    public static final int accessibility_custom_action_20 = 2131361818;
    public static final int accessibility_custom_action_21 = 2131361819;
    public static final int accessibility_custom_action_22 = 2131361820;
    public static final int accessibility_custom_action_23 = 2131361821;
    public static final int accessibility_custom_action_24 = 2131361822;
    public static final int accessibility_custom_action_25 = 2131361823;
    public static final int accessibility_custom_action_26 = 2131361824;
    public static final int accessibility_custom_action_27 = 2131361825;
    public static final int accessibility_custom_action_28 = 2131361826;
    public static final int accessibility_custom_action_29 = 2131361827;
    public static final int accessibility_custom_action_3 = 2131361828;
    public static final int accessibility_custom_action_30 = 2131361829;
    public static final int accessibility_custom_action_31 = 2131361830;
    public static final int accessibility_custom_action_4 = 2131361831;
    public static final int accessibility_custom_action_5 = 2131361832;
    public static final int accessibility_custom_action_6 = 2131361833;
    public static final int accessibility_custom_action_7 = 2131361834;
    public static final int accessibility_custom_action_8 = 2131361835;
    public static final int accessibility_custom_action_9 = 2131361836;
    /**
     * The values are not contiguous: this entry skips ahead of the one above it, so a value lying
     * between two listed constants need not match any name in this class.
     */
    public static final int action0 = 2131361841;
    public static final int action_bar = 2131361842;
    public static final int action_bar_activity_content = 2131361843;
    public static final int action_bar_container = 2131361844;
    public static final int action_bar_root = 2131361845;
    public static final int action_bar_spinner = 2131361846;
    public static final int action_bar_subtitle = 2131361847;
    public static final int action_bar_title = 2131361848;
    public static final int action_container = 2131361849;
    public static final int action_context_bar = 2131361850;
    public static final int action_divider = 2131361851;
    public static final int action_image = 2131361852;
    public static final int action_menu_divider = 2131361853;
    public static final int action_menu_presenter = 2131361854;
    public static final int action_mode_bar = 2131361855;
    public static final int action_mode_bar_stub = 2131361856;
    public static final int action_mode_close_button = 2131361857;
    public static final int action_text = 2131361858;
    public static final int actions = 2131361859;
    public static final int activity_chooser_view_content = 2131361860;
    public static final int add = 2131361867;
    public static final int alertTitle = 2131361870;
    public static final int async = 2131361873;
    public static final int blocking = 2131361876;
    public static final int bottom = 2131361877;
    public static final int btn1 = 2131361884;
    public static final int btn2 = 2131361885;
    public static final int btn3 = 2131361886;
    public static final int buttonPanel = 2131361904;
    public static final int cancel_action = 2131361905;
    public static final int cbRememberSelection = 2131361907;
    public static final int checkbox = 2131361911;
    public static final int checked = 2131361912;
    public static final int chronometer = 2131361915;
    public static final int content = 2131361923;
    public static final int contentPanel = 2131361924;
    public static final int custom = 2131361926;
    public static final int customPanel = 2131361927;
    public static final int decor_content_parent = 2131361931;
    public static final int default_activity_button = 2131361932;
    public static final int dialog_button = 2131361938;
    public static final int edit_query = 2131361946;
    public static final int end = 2131361950;
    public static final int end_padder = 2131361951;
    public static final int expand_activities_button = 2131361955;
    public static final int expanded_menu = 2131361956;
    public static final int forever = 2131361965;
    public static final int group_divider = 2131361969;
    public static final int home = 2131361971;
    public static final int icon = 2131361973;
    public static final int icon_group = 2131361974;
    public static final int image = 2131361977;
    public static final int imgIcon = 2131361982;
    public static final int info = 2131361985;
    public static final int italic = 2131361986;
    public static final int layoutMessage = 2131361996;
    public static final int layoutTitle = 2131362005;
    public static final int left = 2131362010;
    public static final int line1 = 2131362012;
    public static final int line3 = 2131362013;
    public static final int listMode = 2131362014;
    public static final int list_item = 2131362015;
    public static final int media_actions = 2131362017;
    public static final int message = 2131362018;
    public static final int multiply = 2131362047;
    public static final int none = 2131362062;
    public static final int normal = 2131362063;
    public static final int notification_background = 2131362064;
    public static final int notification_main_column = 2131362065;
    public static final int notification_main_column_container = 2131362066;
    public static final int off = 2131362067;
    public static final int on = 2131362068;
    public static final int parentPanel = 2131362071;
    public static final int progress_circular = 2131362076;
    public static final int progress_horizontal = 2131362077;
    public static final int radio = 2131362078;
    public static final int right = 2131362086;
    public static final int right_icon = 2131362087;
    public static final int right_side = 2131362088;
    public static final int screen = 2131362093;
    public static final int scrollIndicatorDown = 2131362095;
    public static final int scrollIndicatorUp = 2131362096;
    public static final int scrollView = 2131362097;
    public static final int search_badge = 2131362099;
    public static final int search_bar = 2131362100;
    public static final int search_button = 2131362101;
    public static final int search_close_btn = 2131362102;
    public static final int search_edit_frame = 2131362103;
    public static final int search_go_btn = 2131362104;
    public static final int search_mag_icon = 2131362105;
    public static final int search_plate = 2131362106;
    public static final int search_src_text = 2131362107;
    public static final int search_voice_btn = 2131362108;
    public static final int select_dialog_listview = 2131362111;
    public static final int shortcut = 2131362113;
    public static final int spacer = 2131362124;
    public static final int split_action_bar = 2131362125;
    public static final int src_atop = 2131362126;
    public static final int src_in = 2131362127;
    public static final int src_over = 2131362128;
    public static final int start = 2131362130;
    public static final int status_bar_latest_event_content = 2131362131;
    public static final int submenuarrow = 2131362133;
    public static final int submit_area = 2131362134;
    public static final int tabMode = 2131362135;
    public static final int tag_accessibility_actions = 2131362136;
    public static final int tag_accessibility_clickable_spans = 2131362137;
    public static final int tag_accessibility_heading = 2131362138;
    public static final int tag_accessibility_pane_title = 2131362139;
    public static final int tag_screen_reader_focusable = 2131362140;
    public static final int tag_transition_group = 2131362141;
    public static final int tag_unhandled_key_event_manager = 2131362142;
    public static final int tag_unhandled_key_listeners = 2131362143;
    public static final int text = 2131362147;
    public static final int text2 = 2131362148;
    public static final int textSpacerNoButtons = 2131362150;
    public static final int textSpacerNoTitle = 2131362151;
    public static final int time = 2131362158;
    public static final int title = 2131362159;
    public static final int titleDividerNoCustom = 2131362160;
    public static final int title_template = 2131362161;
    public static final int toast_layout_root = 2131362162;
    public static final int top = 2131362166;
    public static final int topPanel = 2131362167;
    public static final int tvRememberSelectionExplain = 2131362179;
    /**
     * Read by ToastHelper.createView to find the TextView that gets the message, so it must match
     * the id used in R.layout.toast.
     */
    public static final int tvToastMessage = 2131362181;
    public static final int unchecked = 2131362182;
    public static final int uniform = 2131362183;
    public static final int up = 2131362185;
    public static final int wrap_content = 2131362195;
}
