/*
 * Groups named int constants in a final class of static fields, so code can use the names instead
 * of repeating the raw numbers and never needs an instance. Each name maps to exactly one value,
 * and no value repeats.
 */
package app.resources;

public final class AppResourceIds {
    /**
     * Values rise in order but skip from 2131099762 to 2131099766 before the last two names. Code
     * should always refer to these constants rather than assume the values are consecutive or
     * compute one id from another.
     */
    public static final int common_full_open_on_phone = 2131099744;
    public static final int common_google_signin_btn_icon_dark = 2131099745;
    public static final int common_google_signin_btn_icon_dark_focused = 2131099746;
    public static final int common_google_signin_btn_icon_dark_normal = 2131099747;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131099748;
    public static final int common_google_signin_btn_icon_disabled = 2131099749;
    public static final int common_google_signin_btn_icon_light = 2131099750;
    public static final int common_google_signin_btn_icon_light_focused = 2131099751;
    public static final int common_google_signin_btn_icon_light_normal = 2131099752;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131099753;
    public static final int common_google_signin_btn_text_dark = 2131099754;
    public static final int common_google_signin_btn_text_dark_focused = 2131099755;
    public static final int common_google_signin_btn_text_dark_normal = 2131099756;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131099757;
    public static final int common_google_signin_btn_text_disabled = 2131099758;
    public static final int common_google_signin_btn_text_light = 2131099759;
    public static final int common_google_signin_btn_text_light_focused = 2131099760;
    public static final int common_google_signin_btn_text_light_normal = 2131099761;
    public static final int common_google_signin_btn_text_light_normal_background = 2131099762;
    public static final int googleg_disabled_color_18 = 2131099766;
    public static final int googleg_standard_color_18 = 2131099767;

}
