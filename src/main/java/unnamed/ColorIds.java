/*
 * Holds named int constants that other code can use instead of literal numbers. No two of them
 * share a value. Each is static and final, and all but one are compile-time constants that the
 * compiler copies into any code that reads them.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. With no constructor declared, Java still gives it a
 * public no-argument one, but an instance would carry nothing because every member is static.
 */
public final class ColorIds {

    public static final int material_deep_teal_200 = 2131099860;

    public static final int material_deep_teal_500 = 2131099861;

    public static final int abc_primary_text_material_light = 2131099660;

    public static final int abc_search_url_text = 2131099661;

    public static final int abc_tint_spinner = 2131099671;

    public static final int accent_material_light = 2131099675;

    public static final int background_material_light = 2131099765;

    public static final int button_material_light = 2131099779;

    public static final int cardview_shadow_end_color = 2131099783;

    public static final int cardview_shadow_start_color = 2131099784;

    public static final int dim_foreground_disabled_material_dark = 2131099822;

    public static final int dim_foreground_disabled_material_light = 2131099823;

    public static final int dim_foreground_material_dark = 2131099824;

    public static final int dim_foreground_material_light = 2131099825;

    public static final int foreground_material_dark = 2131099829;

    public static final int foreground_material_light = 2131099830;

    public static final int material_grey_850 = 2131099892;

    public static final int material_grey_900 = 2131099893;

    public static final int notification_action_color_filter = 2131100209;

    public static final int primary_dark_material_light = 2131100217;

    public static final int secondary_text_default_material_dark = 2131100242;

    public static final int secondary_text_default_material_light = 2131100243;

    public static final int secondary_text_disabled_material_dark = 2131100244;

    public static final int secondary_text_disabled_material_light = 2131100245;

    public static final int switch_thumb_disabled_material_dark = 2131100254;

    public static final int switch_thumb_disabled_material_light = 2131100255;

    /**
     * This field is declared without a value and assigned in the static block, so it is not a
     * compile-time constant. Readers load it from this class at run time, and it cannot serve as a
     * case label in a switch.
     */
    public static final int abc_secondary_text_material_light;

    public static final int tooltip_background_light = 2131100263;

    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    public static final int abc_btn_colored_borderless_text_material = 2131099650;

    public static final int abc_btn_colored_text_material = 2131099651;

    public static final int abc_color_highlight_material = 2131099652;

    public static final int abc_hint_foreground_material_dark = 2131099655;

    public static final int abc_hint_foreground_material_light = 2131099656;

    public static final int abc_primary_text_disable_only_material_dark = 2131099657;

    public static final int abc_primary_text_disable_only_material_light = 2131099658;

    public static final int abc_primary_text_material_dark = 2131099659;

    public static final int abc_search_url_text_normal = 2131099662;

    public static final int abc_search_url_text_pressed = 2131099663;

    public static final int abc_search_url_text_selected = 2131099664;

    public static final int abc_secondary_text_material_dark = 2131099665;

    public static final int abc_tint_btn_checkable = 2131099667;

    public static final int abc_tint_default = 2131099668;

    public static final int abc_tint_edittext = 2131099669;

    public static final int abc_tint_seek_thumb = 2131099670;

    public static final int abc_tint_switch_track = 2131099672;

    public static final int accent_material_dark = 2131099674;

    public static final int background_floating_material_dark = 2131099762;

    public static final int background_floating_material_light = 2131099763;

    public static final int background_material_dark = 2131099764;

    public static final int bright_foreground_disabled_material_dark = 2131099768;

    public static final int bright_foreground_disabled_material_light = 2131099769;

    public static final int bright_foreground_inverse_material_dark = 2131099770;

    public static final int bright_foreground_inverse_material_light = 2131099771;

    public static final int bright_foreground_material_dark = 2131099772;

    public static final int bright_foreground_material_light = 2131099773;

    public static final int button_material_dark = 2131099778;

    public static final int cardview_dark_background = 2131099781;

    public static final int cardview_light_background = 2131099782;

    public static final int highlighted_text_material_dark = 2131099851;

    public static final int highlighted_text_material_light = 2131099852;

    public static final int material_blue_grey_800 = 2131099857;

    public static final int material_blue_grey_900 = 2131099858;

    public static final int material_blue_grey_950 = 2131099859;

    public static final int material_grey_100 = 2131099887;

    public static final int material_grey_300 = 2131099888;

    public static final int material_grey_50 = 2131099889;

    public static final int material_grey_600 = 2131099890;

    public static final int material_grey_800 = 2131099891;

    public static final int notification_icon_bg_color = 2131100210;

    public static final int primary_dark_material_dark = 2131100216;

    public static final int primary_material_dark = 2131100219;

    public static final int primary_material_light = 2131100220;

    public static final int primary_text_default_material_dark = 2131100223;

    public static final int primary_text_default_material_light = 2131100224;

    public static final int primary_text_disabled_material_dark = 2131100225;

    public static final int primary_text_disabled_material_light = 2131100226;

    public static final int ripple_material_dark = 2131100228;

    public static final int ripple_material_light = 2131100229;

    public static final int switch_thumb_material_dark = 2131100256;

    public static final int switch_thumb_material_light = 2131100257;

    public static final int switch_thumb_normal_material_dark = 2131100258;

    public static final int switch_thumb_normal_material_light = 2131100259;

    public static final int tooltip_background_dark = 2131100262;

    static {
        // This runs once, when the class is initialized. It is the only assignment to this blank
        // final, and the compiler requires exactly that.
        abc_secondary_text_material_light = 2131099666;
    }
}
