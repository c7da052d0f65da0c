package com.flurry.android.ads.sdk;

public final class R {
  public static final class attr {
    public static final int adSize              = 0x7f020022;
    public static final int adSizes             = 0x7f020023;
    public static final int adUnitId            = 0x7f020024;

    public static final int font                = 0x7f02008d;
    public static final int fontProviderAuthority = 0x7f02008f;
    public static final int fontProviderCerts = 0x7f020090;
    public static final int fontProviderFetchStrategy = 0x7f020091;
    public static final int fontProviderFetchTimeout = 0x7f020092;
    public static final int fontProviderPackage = 0x7f020093;
    public static final int fontProviderQuery   = 0x7f020094;
    public static final int fontStyle           = 0x7f020095;
    public static final int fontWeight          = 0x7f020097;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f030000;
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f040057;
    public static final int notification_icon_bg_color = 0x7f040058;
    public static final int ripple_material_light = 0x7f040067;
    public static final int secondary_text_default_material_light = 0x7f04006b;
  }

  /** Gets the resource ID for each dimension. **/
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f05004f;
    public static final int compat_button_inset_vertical_material = 0x7f050050;
    public static final int compat_button_padding_horizontal_material = 0x7f050051;
    public static final int compat_button_padding_vertical_material = 0x7f050052;
    public static final int compat_control_corner_material = 0x7f050053;
    public static final int notification_action_icon_size = 0x7f050069;
    public static final int notification_action_text_size = 0x7f05006a;
    public static final int notification_big_circle_margin = 0x7f05006b;
    public static final int notification_content_margin_start = 0x7f05006c;
    public static final int notification_large_icon_height = 0x7f05006d;
    public static final int notification_large_icon_width = 0x7f05006e;
    public static final int notification_main_column_padding_top = 0x7f05006f;
    public static final int notification_media_narrow_margin = 0x7f050070;
    public static final int notification_right_icon_size = 0x7f050071;
    public static final int notification_right_side_padding_top = 0x7f050072;
    public static final int notification_small_icon_background_padding = 0x7f050073;
    public static final int notification_small_icon_size_as_large = 0x7f050074;
    public static final int notification_subtext_size = 0x7f050075;
    public static final int notification_top_pad = 0x7f050076;
    public static final int notification_top_pad_large_text = 0x7f050077;
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f060090;
    public static final int notification_bg = 0x7f060091;
    public static final int notification_bg_low = 0x7f060092;
    public static final int notification_bg_low_normal = 0x7f060093;
    public static final int notification_bg_low_pressed = 0x7f060094;
    public static final int notification_bg_normal = 0x7f060095;
    public static final int notification_bg_normal_pressed = 0x7f060096;
    public static final int notification_icon_background = 0x7f060097;
    public static final int notification_template_icon_bg = 0x7f060098;
    public static final int notification_template_icon_low_bg = 0x7f060099;
    public static final int notification_tile_bg = 0x7f06009a;
    public static final int notify_panel_notification_icon_bg = 0x7f06009b;
  }

  /** Gets the resource ID for an id. **/
  public static final class id {
    public static final int action_container = 0x7f08000e;
    public static final int action_divider = 0x7f080010;
    public static final int action_image = 0x7f080011;
    public static final int action_text = 0x7f080017;
    public static final int actions = 0x7f080018;
    public static final int async = 0x7f080022;
    public static final int blocking = 0x7f080026;
    public static final int chronometer = 0x7f080035;
    public static final int forever = 0x7f080065;
    public static final int icon = 0x7f08006b;
    public static final int icon_group = 0x7f08006c;
    public static final int info = 0x7f080076;
    public static final int italic = 0x7f08007a;
    public static final int line1 = 0x7f080080;
    public static final int line3 = 0x7f080081;
    public static final int normal = 0x7f080094;
    public static final int notification_background = 0x7f080095;
    public static final int notification_main_column = 0x7f080096;
    public static final int notification_main_column_container = 0x7f080097;
    public static final int right_icon = 0x7f0800a4;
    public static final int right_side = 0x7f0800a5;
    public static final int text = 0x7f0800cc;
    public static final int text2 = 0x7f0800cd;
    public static final int time = 0x7f0800d1;
    public static final int title = 0x7f0800d2;
  }

  /** Gets the resource ID for an integer. **/
  public static final class integer {
    public static final int google_play_services_version = 0x7f090004;
    public static final int status_bar_notification_info_maxnum = 0x7f090005;
    public static final int tile_ad_activity_animation_time = 0x7f090006;
  }

  public static final class layout {
    public static final int notification_action = 0x7f0a002e;
    public static final int notification_action_tombstone = 0x7f0a002f;
    public static final int notification_template_custom_big = 0x7f0a0036;
    public static final int notification_template_icon_group = 0x7f0a0037;
    public static final int notification_template_part_chronometer = 0x7f0a003b;
    public static final int notification_template_part_time = 0x7f0a003c;
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 0x7f0c0037;
    public static final int s1 = 0x7f0c0083;
    public static final int s2 = 0x7f0c0084;
    public static final int s3 = 0x7f0c0085;
    public static final int s4 = 0x7f0c0086;
    public static final int s5 = 0x7f0c0087;
    public static final int s6 = 0x7f0c0088;
    public static final int s7 = 0x7f0c0089;
    public static final int status_bar_notification_info_overflow = 0x7f0c008c;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0d00f6;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00f7;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00f9;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00fc;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00fe;
    public static final int Theme_IAPTheme = 0x7f0d0118;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0168;
    public static final int Widget_Compat_NotificationActionText = 0x7f0d0169;
  }

  public static final class styleable {
    /** Attributes that can be used with a FontFamily. */
    public static final int[] FontFamily = {
      0x7f02008f, 0x7f020090, 0x7f020091, 0x7f020092,
      0x7f020093, 0x7f020094
    };

    /**
     * Indexes for attributes supported by FontFamily.
     *
     * @see #FontFamily_fontProviderAuthority
     * @see #FontFamily_fontProviderCerts
     * @see #FontFamily_fontProviderFetchStrategy
     * @see #FontFamily_fontProviderFetchTimeout
     * @see #FontFamily_fontProviderPackage
     * @see #FontFamily_fontProviderQuery
     */
    public static final int
        FontFamily_fontProviderAuthority = 0,
        FontFamily_fontProviderCerts = 1,
        FontFamily_fontProviderFetchStrategy = 2,
        FontFamily_fontProviderFetchTimeout = 3,
        FontFamily_fontProviderPackage = 4,
        FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings, 0x7f02008d, 0x7f020095, 0x7f020096,
      0x7f020097, 0x7f020176
    };

    /**
     * Indexes for attributes supported by FontFamilyFont.
     *
     * @see #FontFamilyFont_android_font
     * @see #FontFamilyFont_android_fontStyle
     * @see #FontFamilyFont_android_fontVariationSettings
     * @see #FontFamilyFont_android_fontWeight
     * @see #FontFamilyFont_android_ttcIndex
     * @see #FontFamilyFont_font
     * @see #FontFamilyFont_fontStyle
     * @see #FontFamilyFont_fontVariationSettings
     * @see #FontFamilyFont_fontWeight
     * @see #FontFamilyFont_ttcIndex
     */
    public static final int
        FontFamilyFont_android_font = 0,
        FontFamilyFont_android_fontStyle = 2,
        FontFamilyFont_android_fontVariationSettings = 4,
        FontFamilyFont_android_fontWeight = 1,
        FontFamilyFont_android_ttcIndex = 3,
        FontFamilyFont_font = 5,
        FontFamilyFont_fontStyle = 6,
        FontFamilyFont_fontVariationSettings = 7,
        FontFamilyFont_fontWeight = 8,
        FontFamilyFont_ttcIndex = 9;

    public static final int[] AdsAttrs = {
      0x7f020022, 0x7f020023, 0x7f020024
    };

    public static final int
        AdsAttrs_adSize = 0,
        AdsAttrs_adSizes = 1,
        AdsAttrs_adUnitId = 2;
  }

  public static final class anim {
    /** Tile Ad animations **/
    public static final int tile_ad_slide_in_anim = 0x7f01000c;
    public static final int tile_ad_slide_out_anim = 0x7f01000d;
  }
}
