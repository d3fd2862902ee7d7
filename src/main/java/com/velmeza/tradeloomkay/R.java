package com.velmeza.tradeloomkay;

public final class R {

    private R() {
    }

    public static final class color {
        // Accent colors
        public static int accent = 0x7f050019;
        public static int accent_color = 0x7f05001a;
        public static int accent_green = 0x7f05001b;
        public static int accent_purple = 0x7f05001e;
        public static int accent_purple_dark = 0x7f05001f;
        public static int accent_purple_soft = 0x7f050020;
        // Background colors
        public static int background = 0x7f050023;
        public static int background_dark = 0x7f050024;
        public static int background_darkest = 0x7f050025;
        public static int background_gray = 0x7f050028;
        // Basic colors
        public static int bg_black = 0x7f05002b;
        public static int black = 0x7f05002c;
        // Bottom navigation
        public static int bottom_nav_background = 0x7f05002d;
        public static int bottom_nav_color = 0x7f05002e;
        public static int bottom_nav_selected = 0x7f05002f;
        public static int bottom_nav_unselected = 0x7f050030;
        // Card colors
        public static int card_background = 0x7f05003b;
        public static int card_black = 0x7f05003c;
        public static int card_stroke = 0x7f05003d;
        // Chips
        public static int chip_blue = 0x7f050042;
        public static int chip_blue_light = 0x7f050043;
        public static int chip_gray = 0x7f050044;
        public static int chip_green = 0x7f050045;
        public static int chip_red = 0x7f050046;
        public static int colorAccent = 0x7f050047;
        public static int colorPrimary = 0x7f050048;
        public static int colorPrimaryDark = 0x7f050049;
        public static int cyan = 0x7f05004a;
        public static int dark_green = 0x7f05004b;
        public static int deep_teal = 0x7f05004c;
        public static int divider = 0x7f050077;
        public static int divider_color = 0x7f050078;
        public static int divider_soft = 0x7f050079;
        public static int electric_blue = 0x7f05007a;
        public static int green_button = 0x7f05007f;
        public static int ic_launcher_background = 0x7f050082;
        public static int neon_cyan = 0x7f050311;
        public static int notification_color = 0x7f050313;
        public static int pair_selected = 0x7f050315;
        public static int pair_unselected = 0x7f050316;
        public static int primary = 0x7f050317;
        public static int primary_blue = 0x7f050318;
        public static int primary_dark = 0x7f050319;
        public static int primary_green = 0x7f05031c;
        public static int purple_200 = 0x7f050323;
        public static int purple_500 = 0x7f050324;
        public static int purple_700 = 0x7f050325;
        public static int purple_button = 0x7f050326;
        public static int quantum_black = 0x7f050327;
        public static int quantum_blue = 0x7f050328;
        public static int quantum_cyan = 0x7f050329;
        public static int quantum_red = 0x7f05032a;
        public static int red_button = 0x7f05032b;
        public static int shadow_dark = 0x7f050332;
        public static int splash_accent = 0x7f050333;
        public static int splash_accent_cyan = 0x7f050334;
        public static int splash_accent_cyan_dim = 0x7f050335;
        public static int splash_accent_soft = 0x7f050336;
        public static int splash_bg = 0x7f050337;
        public static int splash_bg_black = 0x7f050338;
        public static int splash_bg_dark = 0x7f050339;
        public static int splash_bg_dark_gray = 0x7f05033a;
        public static int splash_bg_end = 0x7f05033b;
        public static int splash_bg_mid = 0x7f05033c;
        public static int splash_dot_white = 0x7f05033d;
        public static int splash_frame_fill = 0x7f05033e;
        public static int splash_frame_stroke = 0x7f05033f;
        public static int splash_glow_end = 0x7f050340;
        public static int splash_glow_mid = 0x7f050341;
        public static int splash_glow_primary = 0x7f050342;
        public static int splash_text_dark_gray = 0x7f050343;
        public static int splash_text_darker_gray = 0x7f050344;
        public static int splash_text_dimmed = 0x7f050345;
        public static int splash_text_footer = 0x7f050346;
        public static int splash_text_footer_dim = 0x7f050347;
        public static int splash_text_gray = 0x7f050348;
        public static int splash_text_light_gray = 0x7f050349;
        public static int splash_text_muted = 0x7f05034a;
        public static int splash_text_primary = 0x7f05034b;
        public static int splash_text_secondary = 0x7f05034c;
        public static int splash_text_tertiary = 0x7f05034d;
        public static int splash_text_white = 0x7f05034e;
        // Status colors
        public static int status_bar_gray = 0x7f05034f;
        public static int status_blue = 0x7f050350;
        public static int status_green = 0x7f050351;
        public static int status_orange = 0x7f050352;
        public static int status_red = 0x7f050353;
        public static int status_yellow = 0x7f050354;
        public static int surface_dark = 0x7f050355;
        public static int surface_dark_2 = 0x7f050356;
        public static int switch_thumb_color = 0x7f050357;
        public static int switch_track_color = 0x7f05035e;
        public static int teal_200 = 0x7f05035f;
        public static int teal_700 = 0x7f050360;
        public static int textPrimary = 0x7f050361;
        public static int textSecondary = 0x7f050362;
        public static int text_dark = 0x7f050363;
        public static int text_gray = 0x7f050364;
        public static int text_hint = 0x7f050365;
        public static int text_light_green = 0x7f050366;
        public static int text_medium = 0x7f050367;
        public static int text_muted = 0x7f050368;
        public static int text_primary = 0x7f050369;
        public static int text_red = 0x7f05036a;
        public static int text_secondary = 0x7f05036b;
        public static int white = 0x7f05036e;

        private color() {
        }
    }

    public static final class dimen {
        // Pair card dimensions
        public static int pair_card_corner_radius = 0x7f06031b;
        public static int pair_card_elevation = 0x7f06031c;
        public static int pair_card_height = 0x7f06031d;
        public static int pair_card_margin_horizontal = 0x7f06031e;
        public static int pair_card_margin_vertical = 0x7f06031f;
        public static int pair_card_padding = 0x7f060320;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_avatar_overlay = 0x7f07007a;
        public static int bg_header_gradient = 0x7f07007b;
        public static int botimage = 0x7f07007c;
        public static int btn_cyan_glow = 0x7f070081;
        public static int btn_purple_glow = 0x7f070082;
        public static int button_background = 0x7f070087;
        public static int button_primary_background = 0x7f070088;
        public static int circular_glow_inner = 0x7f070089;
        public static int circular_glow_middle = 0x7f07008a;
        public static int circular_glow_outer = 0x7f07008b;
        public static int clr_button_bg = 0x7f07008c;
        public static int color_animation = 0x7f07008d;
        public static int default_robot_icon = 0x7f07008e;
        public static int dot_green = 0x7f070094;
        public static int dot_red = 0x7f070095;
        public static int dot_yellow = 0x7f070096;
        public static int edit_text_background = 0x7f070097;
        public static int glow_border = 0x7f070098;
        public static int glow_circle = 0x7f070099;
        public static int glow_ring_inner = 0x7f07009a;
        public static int glow_ring_mid = 0x7f07009b;
        public static int glow_ring_outer = 0x7f07009c;
        public static int gradient_background = 0x7f07009d;
        public static int gradient_overlay = 0x7f07009e;
        public static int header_card_bottom_corners = 0x7f07009f;
        public static int header_text_overlay = 0x7f0700a0;
        public static int ibot = 0x7f0700a1;
        public static int ibots = 0x7f0700a2;
        public static int ic_add = 0x7f0700a3;
        public static int ic_arrow_back = 0x7f0700a4;
        public static int ic_chart = 0x7f0700ac;
        public static int ic_chart_line = 0x7f0700ad;
        public static int ic_database = 0x7f0700b0;
        public static int ic_delete = 0x7f0700b1;
        public static int ic_details = 0x7f0700b2;
        public static int ic_drag_handle = 0x7f0700b3;
        public static int ic_email = 0x7f0700b4;
        public static int ic_forex_symbols = 0x7f0700b5;
        public static int ic_help = 0x7f0700b6;
        public static int ic_home = 0x7f0700b7;
        public static int ic_launcher_background = 0x7f0700b9;
        public static int ic_launcher_foreground = 0x7f0700ba;
        public static int ic_lock = 0x7f0700bb;
        public static int ic_mentor = 0x7f0700bf;
        public static int ic_notification = 0x7f0700c4;
        public static int ic_person = 0x7f0700c5;
        public static int ic_play = 0x7f0700c6;
        public static int ic_profile = 0x7f0700c7;
        public static int ic_settings = 0x7f0700c9;
        public static int ic_stop = 0x7f0700ca;
        public static int ic_subscription = 0x7f0700cb;
        public static int icon_circle_bg = 0x7f0700cc;
        public static int input_background = 0x7f0700ce;
        public static int loading_dot = 0x7f0700cf;
        public static int logs_button_background = 0x7f0700d0;
        public static int minimal_glow = 0x7f0700e6;
        public static int mt5 = 0x7f0700e7;
        public static int panel_card_dark = 0x7f07011b;
        public static int platform_badge_background = 0x7f07011c;
        public static int product_badge_background = 0x7f07011d;
        public static int product_image_gradient = 0x7f07011e;
        public static int robot = 0x7f07011f;
        public static int robot_avatar = 0x7f070120;
        public static int robot_icon = 0x7f070121;
        public static int rounded_badge_background = 0x7f070122;
        public static int rounded_status_badge = 0x7f070123;
        public static int smartedge = 0x7f070124;
        public static int smartedgebg = 0x7f070125;
        public static int splash_dark_gradient = 0x7f070126;
        public static int splash_dot = 0x7f070127;
        public static int splash_gradient_bg = 0x7f070128;
        public static int splash_logo_frame = 0x7f070129;
        public static int splash_vignette = 0x7f07012a;
        public static int status_badge_background = 0x7f07012b;
        public static int status_badge_bg = 0x7f07012c;
        public static int status_dot = 0x7f07012d;
        public static int status_dot_background = 0x7f07012e;
        public static int status_dot_inactive = 0x7f07012f;
        public static int status_pulse_animation = 0x7f070130;
        public static int tradeloo = 0x7f070134;
        public static int tradershome = 0x7f070135;
        public static int traderspot = 0x7f070136;
        public static int view_button_background = 0x7f070137;
        public static int vignette_overlay = 0x7f070138;
        public static int white_dot = 0x7f070139;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionButtons = 0x7f080031;
        public static int action_buttons_container = 0x7f08003c;
        public static int actions_title = 0x7f080048;
        public static int activate_button = 0x7f080049;
        public static int activate_section_label = 0x7f08004a;
        public static int add_license_button = 0x7f08004d;
        public static int add_robot_button = 0x7f08004e;
        public static int add_robot_button_centered = 0x7f08004f;
        public static int appTitle = 0x7f080059;
        public static int app_logo = 0x7f08005a;
        public static int bgGradient = 0x7f080069;
        public static int bg_gradient = 0x7f08006a;
        public static int bg_vignette = 0x7f08006b;
        public static int bottomBranding = 0x7f08006e;
        public static int bottom_navigation = 0x7f08006f;
        public static int brokerCard = 0x7f080074;
        public static int btnAllowDrawOnTop = 0x7f080075;
        public static int btnBack = 0x7f080076;
        public static int btnClear = 0x7f080077;
        public static int btnExport = 0x7f080078;
        public static int btnManageLicenses = 0x7f080079;
        public static int btnOpenYouTube = 0x7f08007a;
        public static int btnPause = 0x7f08007b;
        public static int btnPauseIcon = 0x7f08007c;
        public static int btnPauseText = 0x7f08007d;
        public static int btnSaveConnection = 0x7f08007e;
        public static int btnSavePairSettings = 0x7f08007f;
        public static int btnSaveTheme = 0x7f080080;
        public static int btnStartIcon = 0x7f080081;
        public static int btnStartText = 0x7f080082;
        public static int btnTestConnection = 0x7f080083;
        public static int btnTogglePassword = 0x7f080084;
        public static int btnViewInstallGuide = 0x7f080085;
        public static int checkBlue = 0x7f080093;
        public static int checkCoral = 0x7f080094;
        public static int checkCyan = 0x7f080095;
        public static int checkDeepRed = 0x7f080096;
        public static int checkGold = 0x7f080097;
        public static int checkGreen = 0x7f080098;
        public static int checkLime = 0x7f080099;
        public static int checkMagenta = 0x7f08009a;
        public static int checkNeonGreen = 0x7f08009b;
        public static int checkOrange = 0x7f08009c;
        public static int checkPink = 0x7f08009d;
        public static int checkPureBlue = 0x7f08009e;
        public static int checkPureRed = 0x7f08009f;
        public static int checkPurple = 0x7f0800a0;
        public static int checkRealGreen = 0x7f0800a1;
        public static int checkRealPurple = 0x7f0800a2;
        public static int checkRed = 0x7f0800a3;
        public static int checkSilver = 0x7f0800a4;
        public static int checkTurquoise = 0x7f0800a5;
        public static int checkYellow = 0x7f0800a6;
        public static int close_button = 0x7f0800af;
        public static int colorBlue = 0x7f0800b2;
        public static int colorCoral = 0x7f0800b3;
        public static int colorCyan = 0x7f0800b4;
        public static int colorDeepRed = 0x7f0800b5;
        public static int colorGold = 0x7f0800b6;
        public static int colorGreen = 0x7f0800b7;
        public static int colorLime = 0x7f0800b8;
        public static int colorMagenta = 0x7f0800b9;
        public static int colorNeonGreen = 0x7f0800ba;
        public static int colorOrange = 0x7f0800bb;
        public static int colorPink = 0x7f0800bc;
        public static int colorPureBlue = 0x7f0800bd;
        public static int colorPureRed = 0x7f0800be;
        public static int colorPurple = 0x7f0800bf;
        public static int colorRealGreen = 0x7f0800c0;
        public static int colorRealPurple = 0x7f0800c1;
        public static int colorRed = 0x7f0800c2;
        public static int colorSilver = 0x7f0800c3;
        public static int colorTurquoise = 0x7f0800c4;
        public static int colorYellow = 0x7f0800c5;
        public static int content = 0x7f0800ca;
        public static int continue_button = 0x7f0800cd;
        public static int delete_button = 0x7f0800dc;
        public static int dot1 = 0x7f0800ec;
        public static int dot2 = 0x7f0800ed;
        public static int dot3 = 0x7f0800ee;
        public static int ea_name_text = 0x7f0800f8;
        public static int ea_platform_badge = 0x7f0800f9;
        public static int ea_selection_card = 0x7f0800fa;
        public static int email_input = 0x7f080103;
        public static int email_input_container = 0x7f080104;
        public static int empty_state_text = 0x7f080106;
        public static int etLoginId = 0x7f08010c;
        public static int etLotSize = 0x7f08010d;
        public static int etNumberOfTrades = 0x7f08010e;
        public static int etPassword = 0x7f08010f;
        public static int etServerName = 0x7f080110;
        public static int expiry_date = 0x7f080114;
        public static int eyeGlow = 0x7f080115;
        public static int floating_money_icon = 0x7f080123;
        public static int forgot_password_link = 0x7f080125;
        public static int formScrollView = 0x7f080126;
        public static int glow_ring_inner = 0x7f08012d;
        public static int glow_ring_mid = 0x7f08012e;
        public static int glow_ring_outer = 0x7f08012f;
        public static int headerCard = 0x7f080136;
        public static int header_background = 0x7f080137;
        public static int header_card = 0x7f080138;
        public static int header_content_wrapper = 0x7f080139;
        public static int header_image_spacer = 0x7f08013a;
        public static int header_text = 0x7f08013b;
        public static int header_text_block = 0x7f08013c;
        public static int helpRoot = 0x7f08013e;
        public static int iconCard = 0x7f080147;
        public static int info_text = 0x7f080151;
        public static int input_accent_stripe = 0x7f080152;
        public static int instructionsCard = 0x7f080153;
        public static int key_icon = 0x7f08015a;
        public static int key_icon_glow = 0x7f08015b;
        public static int layoutEmail = 0x7f08015e;
        public static int layoutPhone = 0x7f08015f;
        public static int license_key = 0x7f080163;
        public static int license_key_input = 0x7f080164;
        public static int license_key_input_layout = 0x7f080165;
        public static int license_type_chip = 0x7f080166;
        public static int licenses_accent_bar = 0x7f080167;
        public static int licenses_header = 0x7f080168;
        public static int licenses_recycler_view = 0x7f080169;
        public static int loaderBlock = 0x7f08016f;
        public static int loadingDots = 0x7f080170;
        public static int loading_progress = 0x7f080171;
        public static int logCard = 0x7f080172;
        public static int logContainer = 0x7f080173;
        public static int logIndicator = 0x7f080174;
        public static int loginCard = 0x7f080175;
        public static int login_button = 0x7f080176;
        public static int login_link = 0x7f080177;
        public static int login_link_container = 0x7f080178;
        public static int logo = 0x7f080179;
        public static int logoContainer = 0x7f08017a;
        public static int logoImage = 0x7f08017b;
        public static int logs_arrow_icon = 0x7f08017c;
        public static int logs_button_label = 0x7f08017d;
        public static int logs_clear_button = 0x7f08017e;
        public static int logs_count_badge = 0x7f08017f;
        public static int logs_inner_container = 0x7f080180;
        public static int logs_panel_container = 0x7f080181;
        public static int logs_scroll_view = 0x7f080182;
        public static int lot_size_container = 0x7f080183;
        public static int lot_size_range = 0x7f080184;
        public static int main = 0x7f080186;
        public static int manage_subscription_button = 0x7f080187;
        public static int mentor_id_input = 0x7f0801a1;
        public static int mentor_id_input_container = 0x7f0801a2;
        public static int metatraderRoot = 0x7f0801a4;
        public static int monthly_button = 0x7f0801ad;
        public static int monthly_card = 0x7f0801ae;
        public static int monthly_price = 0x7f0801af;
        public static int name_glow_underline = 0x7f0801c9;
        public static int name_input = 0x7f0801ca;
        public static int name_input_container = 0x7f0801cb;
        public static int nav_help = 0x7f0801cc;
        public static int nav_home = 0x7f0801cd;
        public static int nav_metatrader = 0x7f0801ce;
        public static int nav_profile = 0x7f0801cf;
        public static int nav_settings = 0x7f0801d0;
        public static int no_license_container = 0x7f0801dd;
        public static int pairsContainer = 0x7f0801f9;
        public static int pairsRoot = 0x7f0801fa;
        public static int passwordCard = 0x7f080200;
        public static int password_input = 0x7f080201;
        public static int password_input_container = 0x7f080202;
        public static int payment_method_card = 0x7f080206;
        public static int payment_method_group = 0x7f080207;
        public static int payment_method_info = 0x7f080208;
        public static int payment_method_title = 0x7f080209;
        public static int payment_webview = 0x7f08020a;
        public static int platformCard = 0x7f08020e;
        public static int popup_card = 0x7f08020f;
        public static int popup_content_area = 0x7f080210;
        public static int popup_header = 0x7f080211;
        public static int popup_last_signal = 0x7f080212;
        public static int popup_logs_button = 0x7f080213;
        public static int popup_product_image = 0x7f080214;
        public static int popup_robot_icon = 0x7f080215;
        public static int popup_robot_name = 0x7f080216;
        public static int popup_status = 0x7f080217;
        public static int popup_stop_button = 0x7f080218;
        public static int popup_view_button = 0x7f080219;
        public static int previewButton = 0x7f08021d;
        public static int previewCard = 0x7f08021e;
        public static int previewInfoCard = 0x7f08021f;
        public static int product_image = 0x7f080220;
        public static int product_image_container = 0x7f080221;
        public static int product_name = 0x7f080222;
        public static int product_name_header = 0x7f080223;
        public static int profileRoot = 0x7f080224;
        public static int progressBar = 0x7f080225;
        public static int progress_bar = 0x7f080226;
        public static int radio_payfast = 0x7f08022a;
        public static int radio_yoco = 0x7f08022b;
        public static int refresh_button = 0x7f08022e;
        public static int register_button = 0x7f08022f;
        public static int register_link = 0x7f080230;
        public static int register_link_container = 0x7f080231;
        public static int robot_avatar = 0x7f080238;
        public static int robot_icon = 0x7f080239;
        public static int scrollView = 0x7f080244;
        public static int scroll_container = 0x7f080245;
        public static int select_ea_title = 0x7f080252;
        public static int serverCard = 0x7f080255;
        public static int serverNameCard = 0x7f080256;
        public static int settingsAccentBar = 0x7f080257;
        public static int settingsCard = 0x7f080258;
        public static int signal_badge = 0x7f08025f;
        public static int signal_indicator = 0x7f080260;
        public static int spinnerBroker = 0x7f08026c;
        public static int spinnerPlatform = 0x7f08026d;
        public static int spinnerServer = 0x7f08026e;
        public static int splashRoot = 0x7f08026f;
        public static int start_button = 0x7f08027e;
        public static int status = 0x7f080281;
        public static int statusCard = 0x7f080282;
        public static int statusContainer = 0x7f080283;
        public static int statusDot = 0x7f080284;
        public static int status_badge_container = 0x7f080285;
        public static int status_card = 0x7f080286;
        public static int status_indicator_dot = 0x7f080287;
        public static int status_text = 0x7f080288;
        public static int subscribe_now_button = 0x7f08028d;
        public static int subscription_status_card = 0x7f08028e;
        public static int subscription_status_chip = 0x7f08028f;
        public static int subscription_status_text = 0x7f080290;
        public static int subscription_warning_card = 0x7f080291;
        public static int subscription_warning_text = 0x7f080292;
        public static int subtitle = 0x7f080293;
        public static int switchTradeAllSymbols = 0x7f080295;
        public static int switchTradingUI = 0x7f080296;
        public static int symbol_accent_bar = 0x7f080297;
        public static int symbol_card = 0x7f080298;
        public static int symbol_info = 0x7f080299;
        public static int symbol_lot_size = 0x7f08029a;
        public static int symbol_name = 0x7f08029b;
        public static int symbol_switch = 0x7f08029c;
        public static int symbol_trades = 0x7f08029d;
        public static int symbolsLabelBar = 0x7f08029e;
        public static int symbolsLabelRow = 0x7f08029f;
        public static int symbols_button = 0x7f0802a0;
        public static int tagline = 0x7f0802af;
        public static int terminal_live_dot = 0x7f0802b0;
        public static int testWebView = 0x7f0802b1;
        public static int text_overlay_gradient = 0x7f0802bc;
        public static int title = 0x7f0802c4;
        public static int topBar = 0x7f0802c9;
        public static int topBarDivider = 0x7f0802ca;
        public static int tradeAllAccentBar = 0x7f0802cd;
        public static int tradeAllSwitchCard = 0x7f0802ce;
        public static int trademark_card = 0x7f0802cf;
        public static int trademark_text = 0x7f0802d0;
        public static int trades_container = 0x7f0802d1;
        public static int trades_range = 0x7f0802d2;
        public static int trading_webview = 0x7f0802d3;
        public static int tvBrokerLabel = 0x7f0802df;
        public static int tvButtonText = 0x7f0802e0;
        public static int tvConfigureLabel = 0x7f0802e1;
        public static int tvConnectionStatus = 0x7f0802e2;
        public static int tvContactEmail = 0x7f0802e3;
        public static int tvContactPhone = 0x7f0802e4;
        public static int tvInstructionsTitle = 0x7f0802e5;
        public static int tvLogMessage = 0x7f0802e6;
        public static int tvLogTime = 0x7f0802e7;
        public static int tvLogType = 0x7f0802e8;
        public static int tvLoginLabel = 0x7f0802e9;
        public static int tvMentorName = 0x7f0802ea;
        public static int tvPasswordLabel = 0x7f0802eb;
        public static int tvPlatformLabel = 0x7f0802ec;
        public static int tvSelectedPair = 0x7f0802ed;
        public static int tvServerLabel = 0x7f0802ee;
        public static int tvServerNameLabel = 0x7f0802ef;
        public static int tvStatus = 0x7f0802f0;
        public static int tvSubtitle = 0x7f0802f1;
        public static int tvSymbolsLabel = 0x7f0802f2;
        public static int tvThemeName = 0x7f0802f3;
        public static int tvTimestamp = 0x7f0802f4;
        public static int tvTitle = 0x7f0802f5;
        public static int tvTopBarTitle = 0x7f0802f6;
        public static int tvTradeAllLabel = 0x7f0802f7;
        public static int videoCard = 0x7f0802ff;
        public static int vignette = 0x7f080306;
        public static int vignette_overlay = 0x7f080307;
        public static int webViewVideo = 0x7f08030a;
        public static int webview_progress = 0x7f08030b;
        public static int welcome_title = 0x7f08030c;
        public static int yearly_button = 0x7f080316;
        public static int yearly_card = 0x7f080317;
        public static int yearly_price = 0x7f080318;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_help = 0x7f0b001c;
        public static int activity_info = 0x7f0b001d;
        public static int activity_license = 0x7f0b001e;
        public static int activity_login = 0x7f0b001f;
        public static int activity_main = 0x7f0b0020;
        public static int activity_manage_licenses = 0x7f0b0021;
        public static int activity_metatrader = 0x7f0b0022;
        public static int activity_pairs = 0x7f0b0023;
        public static int activity_permission = 0x7f0b0024;
        public static int activity_profile = 0x7f0b0025;
        public static int activity_register = 0x7f0b0026;
        public static int activity_splash = 0x7f0b0027;
        public static int activity_subscription = 0x7f0b0028;
        public static int activity_trading = 0x7f0b0029;
        public static int item_license = 0x7f0b003c;
        public static int item_symbol = 0x7f0b003d;
        public static int layout_floating_icon = 0x7f0b003e;
        public static int layout_floating_popup = 0x7f0b003f;
        public static int log_entry_item = 0x7f0b0040;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation = 0x7f0d0000;
        public static int bottom_navigation_menu = 0x7f0d0001;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static int accessibility_service_description = 0x7f10001b;
        public static int account_id_hint = 0x7f10001c;
        public static int activate = 0x7f10001d;
        public static int all_fields_required = 0x7f10001e;
        public static int app_name = 0x7f100020;
        public static int check_mark = 0x7f100032;
        public static int close = 0x7f100034;
        public static int color_black = 0x7f100035;
        public static int color_blue = 0x7f100036;
        public static int color_coral = 0x7f100037;
        public static int color_cyan = 0x7f100038;
        public static int color_deep_red = 0x7f100039;
        public static int color_gold = 0x7f10003a;
        public static int color_green = 0x7f10003b;
        public static int color_lime = 0x7f10003c;
        public static int color_magenta = 0x7f10003d;
        public static int color_neon_green = 0x7f10003e;
        public static int color_orange = 0x7f10003f;
        public static int color_pink = 0x7f100040;
        public static int color_pure_blue = 0x7f100041;
        public static int color_pure_red = 0x7f100042;
        public static int color_purple = 0x7f100043;
        public static int color_red = 0x7f100044;
        public static int color_silver = 0x7f100045;
        public static int color_turquoise = 0x7f100046;
        public static int color_white = 0x7f100047;
        public static int color_yellow = 0x7f100048;
        public static int contact_support = 0x7f100049;
        public static int continue_to_app = 0x7f10004a;
        public static int credentials_saved = 0x7f10004b;
        public static int enter_license = 0x7f10004c;
        public static int exit_app_message = 0x7f10004f;
        public static int exit_app_title = 0x7f100050;
        public static int get_license_message = 0x7f100054;
        public static int get_license_title = 0x7f100055;
        public static int license_activated = 0x7f100059;
        public static int license_activated_success = 0x7f10005a;
        public static int license_help_text = 0x7f10005b;
        public static int license_info_format = 0x7f10005c;
        public static int license_invalid = 0x7f10005d;
        public static int license_key_hint = 0x7f10005e;
        public static int license_validation_error = 0x7f10005f;
        public static int loading = 0x7f100060;
        public static int mt4 = 0x7f100087;
        public static int mt5 = 0x7f100088;
        public static int no = 0x7f1000c7;
        public static int no_expiration_date = 0x7f1000c8;
        public static int password_hint = 0x7f1000c9;
        public static int save = 0x7f1000cf;
        public static int server_hint = 0x7f1000d4;
        public static int service_started = 0x7f1000d5;
        public static int service_stopped = 0x7f1000d6;
        public static int settings = 0x7f1000d7;
        public static int start_service = 0x7f1000da;
        public static int stop_service = 0x7f1000dc;
        public static int trade_error = 0x7f1000dd;
        public static int trade_executed = 0x7f1000de;
        public static int valid_until = 0x7f1000df;
        public static int validating_license = 0x7f1000e0;
        public static int yes = 0x7f1000e1;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Tradelinkea = 0x7f110078;
        public static int Theme_Tradelinkea = 0x7f110275;

        private style() {
        }
    }

    public static final class xml {
        public static int accessibility_service_config = 0x7f130000;
        public static int backup_rules = 0x7f130001;
        public static int data_extraction_rules = 0x7f130002;

        private xml() {
        }
    }
}
