/*
 * Holds a flat table of int constants, one per named entry, in a single gap-free run from
 * 0x7f0b0000 to 0x7f0b0042 in alphabetical order of name. No code here reads or writes them.
 * Callers pass a constant wherever an int id is expected. Every field is static final and set from
 * a literal, so each is a compile-time constant that the compiler copies into the calling code;
 * changing a value means recompiling its callers as well.
 */
package app.control;

/**
 * Declared final so it cannot be subclassed. It has only static fields, so no instance is ever
 * needed to read a value.
 */
public final class ResIds {
    /**
     * The abc_ group runs from 0x7f0b0000 to 0x7f0b0026, 39 entries in a row, and each value is
     * one more than the value above it.
     */
    public static final int abc_action_bar_home_description = 0x7f0b0000;
    public static final int abc_action_bar_up_description = 0x7f0b0001;
    public static final int abc_action_menu_overflow_description = 0x7f0b0002;
    public static final int abc_action_mode_done = 0x7f0b0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0b0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0b0005;
    public static final int abc_capital_off = 0x7f0b0006;
    public static final int abc_capital_on = 0x7f0b0007;
    /**
     * The twelve font-family names take 0x7f0b0008 through 0x7f0b0013. For example, display_3 sits
     * at 0x7f0b000e, six past body_1 at 0x7f0b0008.
     */
    public static final int abc_font_family_body_1_material = 0x7f0b0008;
    public static final int abc_font_family_body_2_material = 0x7f0b0009;
    public static final int abc_font_family_button_material = 0x7f0b000a;
    public static final int abc_font_family_caption_material = 0x7f0b000b;
    public static final int abc_font_family_display_1_material = 0x7f0b000c;
    public static final int abc_font_family_display_2_material = 0x7f0b000d;
    public static final int abc_font_family_display_3_material = 0x7f0b000e;
    public static final int abc_font_family_display_4_material = 0x7f0b000f;
    public static final int abc_font_family_headline_material = 0x7f0b0010;
    public static final int abc_font_family_menu_material = 0x7f0b0011;
    public static final int abc_font_family_subhead_material = 0x7f0b0012;
    public static final int abc_font_family_title_material = 0x7f0b0013;
    /**
     * Values must stay unique across the whole class, so a new constant needs a value not already
     * taken, such as 0x7f0b0043 after warning.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0b0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0b0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0b0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0b0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0b0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0b0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0b001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0b001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0b001c;
    public static final int abc_prepend_shortcut_label = 0x7f0b001d;
    public static final int abc_search_hint = 0x7f0b001e;
    public static final int abc_searchview_description_clear = 0x7f0b001f;
    public static final int abc_searchview_description_query = 0x7f0b0020;
    public static final int abc_searchview_description_search = 0x7f0b0021;
    public static final int abc_searchview_description_submit = 0x7f0b0022;
    public static final int abc_searchview_description_voice = 0x7f0b0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0b0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0b0025;
    public static final int abc_toolbar_collapse_description = 0x7f0b0026;
    /**
     * app_name at 0x7f0b0027 is the first entry after the abc_ block, which ends at 0x7f0b0026.
     */
    public static final int app_name = 0x7f0b0027;
    public static final int check_data_version = 0x7f0b0028;
    public static final int confirm = 0x7f0b0029;
    /**
     * The countdonnTime and countdownBtn trios fill 0x7f0b002a to 0x7f0b002f, three of each, with
     * the suffix 1 to 3 following the value order.
     */
    public static final int countdonnTime1 = 0x7f0b002a;
    public static final int countdonnTime2 = 0x7f0b002b;
    public static final int countdonnTime3 = 0x7f0b002c;
    public static final int countdownBtn1 = 0x7f0b002d;
    public static final int countdownBtn2 = 0x7f0b002e;
    public static final int countdownBtn3 = 0x7f0b002f;
    public static final int countdownText = 0x7f0b0030;
    public static final int customnotificationtext = 0x7f0b0031;
    public static final int customnotificationtitle = 0x7f0b0032;
    public static final int decrease = 0x7f0b0033;
    public static final int increase = 0x7f0b0034;
    /**
     * The six modelRadioText constants cover 0x7f0b0035 to 0x7f0b003a, one for each name suffix 1
     * through 6.
     */
    public static final int modelRadioText1 = 0x7f0b0035;
    public static final int modelRadioText2 = 0x7f0b0036;
    public static final int modelRadioText3 = 0x7f0b0037;
    public static final int modelRadioText4 = 0x7f0b0038;
    public static final int modelRadioText5 = 0x7f0b0039;
    public static final int modelRadioText6 = 0x7f0b003a;
    public static final int no_internet = 0x7f0b003b;
    public static final int search_menu_title = 0x7f0b003c;
    public static final int statement = 0x7f0b003d;
    public static final int status_bar_notification_info_overflow = 0x7f0b003e;
    public static final int strength = 0x7f0b003f;
    public static final int symptom = 0x7f0b0040;
    public static final int usb_not_insert_alert = 0x7f0b0041;
    /**
     * warning at 0x7f0b0042 is the highest value: the 67th constant counting from 0x7f0b0000.
     */
    public static final int warning = 0x7f0b0042;
}
