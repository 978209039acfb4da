/*
 * Layout resource ids held as int constants. The ones initialized inline are compile-time
 * constants, so javac copies their values into any class that reads them. lib_point_details and
 * lib_view_point_layout are blank finals set in the static block, so readers load them from this
 * class at run time. The shown code looks up nothing at run time, so these numbers change only
 * when the source does.
 */
package app.device;

/**
 * 布局资源id
 */

public final class LayoutRes {

    /**
     * This blank final gets its only value in the static block below; Java rejects the class if
     * that assignment is removed or repeated.
     */
    public static final int lib_point_details;

    /**
     * This is not a constant expression, so unlike the inline fields it cannot be used as a switch
     * case label or as an annotation value.
     */
    public static final int lib_view_point_layout;

    /**
     * The inline values are not in numeric order here; order of declaration has no effect on them.
     */
    public static final int notification_template_part_time = 2131296297;

    public static final int notification_template_part_chronometer = 2131296296;

    public static final int notification_template_icon_group = 2131296295;

    public static final int select_dialog_singlechoice_material = 2131296300;

    public static final int notification_template_custom_big = 2131296294;

    public static final int notification_action = 2131296292;

    public static final int abc_activity_chooser_view_list_item = 2131296263;

    public static final int abc_cascading_menu_item_layout = 2131296267;

    public static final int select_dialog_multichoice_material = 2131296299;

    public static final int abc_list_menu_item_radio = 2131296273;

    public static final int abc_popup_menu_header_item_layout = 2131296274;

    public static final int abc_popup_menu_item_layout = 2131296275;

    public static final int abc_screen_content_include = 2131296276;

    public static final int abc_screen_toolbar = 2131296279;

    public static final int abc_action_mode_bar = 2131296260;

    public static final int abc_screen_simple_overlay_action_mode = 2131296278;

    public static final int abc_dialog_title_material = 2131296268;

    public static final int abc_search_dropdown_item_icons_2line = 2131296280;

    public static final int abc_alert_dialog_material = 2131296265;

    public static final int abc_alert_dialog_title_material = 2131296266;

    public static final int abc_activity_chooser_view = 2131296262;

    public static final int abc_list_menu_item_icon = 2131296271;

    public static final int abc_expanded_menu_layout = 2131296269;

    public static final int notification_action_tombstone = 2131296293;

    public static final int abc_select_dialog_material = 2131296282;

    public static final int abc_list_menu_item_layout = 2131296272;

    public static final int abc_screen_simple = 2131296277;

    public static final int abc_list_menu_item_checkbox = 2131296270;

    public static final int abc_tooltip = 2131296283;

    public static final int abc_search_view = 2131296281;

    public static final int abc_action_bar_title_item = 2131296256;

    public static final int abc_alert_dialog_button_bar_material = 2131296264;

    public static final int abc_action_menu_layout = 2131296259;

    public static final int select_dialog_item_material = 2131296298;

    public static final int abc_action_menu_item_layout = 2131296258;

    public static final int abc_action_mode_close_item_material = 2131296261;

    public static final int support_simple_spinner_dropdown_item = 2131296301;

    public static final int abc_action_bar_up_container = 2131296257;

    static {
        lib_point_details = 2131296290;
        lib_view_point_layout = 2131296291;
    }
}
