package com.altarex.airport;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034120;
        public static final int common_google_signin_btn_text_dark_default = 2131034112;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034113;
        public static final int common_google_signin_btn_text_dark_focused = 2131034114;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034115;
        public static final int common_google_signin_btn_text_light = 2131034121;
        public static final int common_google_signin_btn_text_light_default = 2131034116;
        public static final int common_google_signin_btn_text_light_disabled = 2131034117;
        public static final int common_google_signin_btn_text_light_focused = 2131034118;
        public static final int common_google_signin_btn_text_light_pressed = 2131034119;
        public static final int common_google_signin_btn_tint = 2131034122;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837504;
        public static final int common_google_signin_btn_icon_dark = 2130837505;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837506;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837508;
        public static final int common_google_signin_btn_icon_disabled = 2130837509;
        public static final int common_google_signin_btn_icon_light = 2130837510;
        public static final int common_google_signin_btn_icon_light_focused = 2130837511;
        public static final int common_google_signin_btn_icon_light_normal = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837513;
        public static final int common_google_signin_btn_text_dark = 2130837514;
        public static final int common_google_signin_btn_text_dark_focused = 2130837515;
        public static final int common_google_signin_btn_text_dark_normal = 2130837516;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837517;
        public static final int common_google_signin_btn_text_disabled = 2130837518;
        public static final int common_google_signin_btn_text_light = 2130837519;
        public static final int common_google_signin_btn_text_light_focused = 2130837520;
        public static final int common_google_signin_btn_text_light_normal = 2130837521;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837522;
        public static final int googleg_disabled_color_18 = 2130837523;
        public static final int googleg_standard_color_18 = 2130837524;
        public static final int ic_launcher = 2130837525;
    }

    public static final class id {
        public static final int adjust_height = 2131099649;
        public static final int adjust_width = 2131099650;
        public static final int auto = 2131099655;
        public static final int crash_reporting_present = 2131099648;
        public static final int dark = 2131099656;
        public static final int icon_only = 2131099652;
        public static final int light = 2131099657;
        public static final int none = 2131099651;
        public static final int standard = 2131099653;
        public static final int wide = 2131099654;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class string {
        public static final int accept = 2130968576;
        public static final int achievement_10000_airplanes = 2130968604;
        public static final int achievement_1000_airplanes = 2130968605;
        public static final int achievement_1000_bigs = 2130968606;
        public static final int achievement_1000_days_overall = 2130968607;
        public static final int achievement_1000_vips = 2130968608;
        public static final int achievement_100_000_cash = 2130968603;
        public static final int achievement_100_airplanes = 2130968609;
        public static final int achievement_100_bigs = 2130968610;
        public static final int achievement_100_days_overall = 2130968611;
        public static final int achievement_100_vips = 2130968612;
        public static final int achievement_100k_served = 2130968613;
        public static final int achievement_10k_served = 2130968614;
        public static final int achievement_1_million_served = 2130968615;
        public static final int achievement_200_000_cash = 2130968617;
        public static final int achievement_20_000_cash = 2130968616;
        public static final int achievement_500_airplanes = 2130968619;
        public static final int achievement_500_days_overall = 2130968620;
        public static final int achievement_50_000_cash = 2130968618;
        public static final int achievement_50k_served = 2130968621;
        public static final int achievement_day_10_hardcore = 2130968622;
        public static final int achievement_day_120_sandbox = 2130968623;
        public static final int achievement_day_160_sandbox = 2130968624;
        public static final int achievement_day_20_hardcore = 2130968625;
        public static final int achievement_day_20_sandbox = 2130968626;
        public static final int achievement_day_30_hardcore = 2130968627;
        public static final int achievement_day_40_hardcore = 2130968628;
        public static final int achievement_day_40_sandbox = 2130968629;
        public static final int achievement_day_60_sandbox = 2130968630;
        public static final int achievement_day_80_sandbox = 2130968631;
        public static final int achievement_half_a_million_served = 2130968632;
        public static final int achievement_hardcore_mode = 2130968633;
        public static final int achievement_huge_complex = 2130968634;
        public static final int achievement_large_complex = 2130968635;
        public static final int achievement_small_complex = 2130968636;
        public static final int achievement_vip_military = 2130968637;
        public static final int app_name = 2130968638;
        public static final int common_google_play_services_enable_button = 2130968577;
        public static final int common_google_play_services_enable_text = 2130968578;
        public static final int common_google_play_services_enable_title = 2130968579;
        public static final int common_google_play_services_install_button = 2130968580;
        public static final int common_google_play_services_install_text = 2130968581;
        public static final int common_google_play_services_install_title = 2130968582;
        public static final int common_google_play_services_notification_ticker = 2130968583;
        public static final int common_google_play_services_unknown_issue = 2130968584;
        public static final int common_google_play_services_unsupported_text = 2130968585;
        public static final int common_google_play_services_update_button = 2130968586;
        public static final int common_google_play_services_update_text = 2130968587;
        public static final int common_google_play_services_update_title = 2130968588;
        public static final int common_google_play_services_updating_text = 2130968589;
        public static final int common_google_play_services_wear_update_text = 2130968590;
        public static final int common_open_on_phone = 2130968591;
        public static final int common_signin_button_text = 2130968592;
        public static final int common_signin_button_text_long = 2130968593;
        public static final int create_calendar_message = 2130968594;
        public static final int create_calendar_title = 2130968595;
        public static final int debug_menu_ad_information = 2130968596;
        public static final int debug_menu_creative_preview = 2130968597;
        public static final int debug_menu_title = 2130968598;
        public static final int debug_menu_troubleshooting = 2130968599;
        public static final int decline = 2130968600;
        public static final int default_web_client_id = 2130968639;
        public static final int event_building_count_10 = 2130968640;
        public static final int event_building_count_15 = 2130968641;
        public static final int event_building_count_20 = 2130968642;
        public static final int event_building_count_25 = 2130968643;
        public static final int event_building_count_30 = 2130968644;
        public static final int event_building_count_40 = 2130968645;
        public static final int event_building_count_5 = 2130968646;
        public static final int event_building_count_50 = 2130968647;
        public static final int event_building_count_60 = 2130968648;
        public static final int event_crashed_airplanes_count_12 = 2130968649;
        public static final int event_crashed_airplanes_count_15 = 2130968650;
        public static final int event_crashed_airplanes_count_18 = 2130968651;
        public static final int event_crashed_airplanes_count_21 = 2130968652;
        public static final int event_crashed_airplanes_count_24 = 2130968653;
        public static final int event_crashed_airplanes_count_3 = 2130968654;
        public static final int event_crashed_airplanes_count_6 = 2130968655;
        public static final int event_crashed_airplanes_count_9 = 2130968656;
        public static final int event_expanded_terrain_to_15 = 2130968657;
        public static final int event_expanded_terrain_to_19 = 2130968658;
        public static final int event_expanded_terrain_to_23 = 2130968659;
        public static final int event_expanded_terrain_to_27 = 2130968660;
        public static final int event_expanded_terrain_to_31 = 2130968661;
        public static final int event_expanded_terrain_to_35 = 2130968662;
        public static final int event_expanded_terrain_to_39 = 2130968663;
        public static final int event_expanded_terrain_to_43 = 2130968664;
        public static final int event_loaded_existing_match = 2130968665;
        public static final int event_lost_life_hardcore = 2130968666;
        public static final int event_match_finished_lost = 2130968667;
        public static final int event_match_saved = 2130968668;
        public static final int event_purchased_100_postcards = 2130968669;
        public static final int event_purchased_10_postcards = 2130968670;
        public static final int event_purchased_15_postcards = 2130968671;
        public static final int event_purchased_20_postcards = 2130968672;
        public static final int event_purchased_30_postcards = 2130968673;
        public static final int event_purchased_40_postcards = 2130968674;
        public static final int event_purchased_50_postcards = 2130968675;
        public static final int event_purchased_5_postcards = 2130968676;
        public static final int event_reached_day_10 = 2130968677;
        public static final int event_reached_day_20 = 2130968678;
        public static final int event_reached_day_30 = 2130968679;
        public static final int event_reached_day_40 = 2130968680;
        public static final int event_reached_day_50 = 2130968681;
        public static final int event_reached_day_60 = 2130968682;
        public static final int event_researched_10_techs = 2130968683;
        public static final int event_researched_15_techs = 2130968684;
        public static final int event_researched_20_techs = 2130968685;
        public static final int event_researched_25_techs = 2130968686;
        public static final int event_researched_30_techs = 2130968687;
        public static final int event_researched_5_techs = 2130968688;
        public static final int event_resource_sink_event = 2130968689;
        public static final int event_resource_source_event = 2130968690;
        public static final int event_started_new_match_hardcore = 2130968691;
        public static final int event_started_new_match_sandbox = 2130968692;
        public static final int fb_app_id = 2130968693;
        public static final int firebase_database_url = 2130968694;
        public static final int gcm_defaultSenderId = 2130968695;
        public static final int google_api_key = 2130968696;
        public static final int google_app_id = 2130968697;
        public static final int google_crash_reporting_api_key = 2130968698;
        public static final int google_storage_bucket = 2130968699;
        public static final int gpg_app_id = 2130968700;
        public static final int leaderboard_best_scores__hardcore = 2130968701;
        public static final int leaderboard_day_of_1000th_airplane__sandbox = 2130968702;
        public static final int leaderboard_day_of_100th_airplane__sandbox = 2130968703;
        public static final int leaderboard_day_of_2000th_airplane__sandbox = 2130968704;
        public static final int leaderboard_day_of_200th_airplane__sandbox = 2130968705;
        public static final int leaderboard_day_of_5000th_airplane__sandbox = 2130968706;
        public static final int leaderboard_day_of_500th_airplane__sandbox = 2130968707;
        public static final int package_name = 2130968708;
        public static final int store_picture_message = 2130968601;
        public static final int store_picture_title = 2130968602;
    }

    public static final class style {
        public static final int GdxTheme = 2131230720;
        public static final int Theme_IAPTheme = 2131230721;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class xml {
        public static final int app_tracker = 2130903040;
    }
}
