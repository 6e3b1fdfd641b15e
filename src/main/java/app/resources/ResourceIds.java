/*
 * Declares named integer constants in a final class with no instance members or state. Each value
 * is a compile-time constant, so code that uses one has the number copied in when it is compiled.
 * Changing a value here only takes effect in other classes after they are recompiled.
 */
package app.resources;

public final class ResourceIds {

    /**
     * The values rise together with the alphabetical order of the names. Values from this one to
     * the last abc_ name are consecutive, each one more than the last.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * From here on the values are no longer consecutive, though they still rise with the names. A
     * value added here must keep that ordering.
     */
    public static final int cancel = 2131820611;
    public static final int fail = 2131820649;
    public static final int fail_stress = 2131820650;
    public static final int label = 2131820666;
    /**
     * Names are used exactly as they stand, however they read, so renaming one changes every
     * reference to it.
     */
    public static final int msg_cho_chut_nha = 2131820670;
    public static final int ok = 2131820741;
    public static final int remember_selection = 2131820762;
    public static final int remember_selection_explain = 2131820763;
    public static final int search_menu_title = 2131820779;
    public static final int share_app_message = 2131820780;
    public static final int share_app_title = 2131820781;
    public static final int share_game_message = 2131820783;
    public static final int share_game_score_title = 2131820784;
    public static final int share_game_title = 2131820785;
    public static final int share_images_message = 2131820786;
    public static final int status_bar_notification_info_overflow = 2131820788;
    public static final int success = 2131820789;
    public static final int success_stress = 2131820790;
}
