/*
 * Holds 450 named int constants, one per identifier, with no methods and no mutable state. Each
 * field is a compile-time constant, so Java copies its literal into every class that reads it, and
 * any of them can serve as a switch case label. The values climb by exactly one, from 2131361792
 * to 2131362241, in the same order as the field names sorted by character code. Position in the
 * list therefore fixes each number, and no two fields share a value, so code can tell them apart
 * by number alone.
 */
package com.belronex.allinone;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java supplies a
 * public no-argument one, yet every member is static, so an instance has nothing of its own to
 * hold. Because callers keep inlined copies of these literals, editing a value here changes
 * nothing in classes compiled earlier until they are recompiled against it.
 */
public final class R$id {
    /**
     * ALT holds the base value of the run. Every later field equals this base plus its zero-based
     * position in the list. For example, SYM sits at position 5, so it holds 2131361792 + 5 =
     * 2131361797. Inserting a field in the middle while keeping the run gap-free would mean
     * renumbering every field after it.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    /**
     * Names beginning with a capital letter come before all lowercase ones because ordering is by
     * character code, and 'S' (83) is lower than 'a' (97). That is why SYM, at 2131361797, is
     * directly followed by this field at 2131361798.
     */
    public static final int accessibility_action_clickable_span = 2131361798;
    public static final int accessibility_custom_action_0 = 2131361799;
    public static final int accessibility_custom_action_1 = 2131361800;
    /**
     * Numeric suffixes sort as text, not by value, so _10 comes straight after _1. Trace: _0 is
     * 2131361799, _1 is 2131361800, and _10 takes the next number, 2131361801.
     */
    public static final int accessibility_custom_action_10 = 2131361801;
    public static final int accessibility_custom_action_11 = 2131361802;
    public static final int accessibility_custom_action_12 = 2131361803;
    public static final int accessibility_custom_action_13 = 2131361804;
    public static final int accessibility_custom_action_14 = 2131361805;
    public static final int accessibility_custom_action_15 = 2131361806;
    public static final int accessibility_custom_action_16 = 2131361807;
    public static final int accessibility_custom_action_17 = 2131361808;
    public static final int accessibility_custom_action_18 = 2131361809;
    public static final int accessibility_custom_action_19 = 2131361810;
    /**
     * _2 lands at 2131361811, which is 12 above _0 and not 2. The ten names _10 through _19 sort
     * between _1 and _2 and take the ten numbers in between.
     */
    public static final int accessibility_custom_action_2 = 2131361811;
    public static final int accessibility_custom_action_20 = 2131361812;
    public static final int accessibility_custom_action_21 = 2131361813;
    public static final int accessibility_custom_action_22 = 2131361814;
    public static final int accessibility_custom_action_23 = 2131361815;
    public static final int accessibility_custom_action_24 = 2131361816;
    public static final int accessibility_custom_action_25 = 2131361817;
    public static final int accessibility_custom_action_26 = 2131361818;
    public static final int accessibility_custom_action_27 = 2131361819;
    public static final int accessibility_custom_action_28 = 2131361820;
    public static final int accessibility_custom_action_29 = 2131361821;
    public static final int accessibility_custom_action_3 = 2131361822;
    public static final int accessibility_custom_action_30 = 2131361823;
    public static final int accessibility_custom_action_31 = 2131361824;
    /**
     * _4 through _9 each sort after _31, since '4' and higher exceed '3' at the same character. So
     * _4 starts at 2131361825, one past _31 at 2131361824.
     */
    public static final int accessibility_custom_action_4 = 2131361825;
    public static final int accessibility_custom_action_5 = 2131361826;
    public static final int accessibility_custom_action_6 = 2131361827;
    public static final int accessibility_custom_action_7 = 2131361828;
    public static final int accessibility_custom_action_8 = 2131361829;
    public static final int accessibility_custom_action_9 = 2131361830;
    /**
     * action0 precedes action_bar because '0' (48) is lower than '_' (95). A digit right after a
     * shared prefix therefore sorts ahead of an underscore.
     */
    public static final int action0 = 2131361831;
    public static final int action_bar = 2131361832;
    public static final int action_bar_activity_content = 2131361833;
    public static final int action_bar_container = 2131361834;
    public static final int action_bar_root = 2131361835;
    public static final int action_bar_spinner = 2131361836;
    public static final int action_bar_subtitle = 2131361837;
    public static final int action_bar_title = 2131361838;
    public static final int action_container = 2131361839;
    public static final int action_context_bar = 2131361840;
    public static final int action_divider = 2131361841;
    public static final int action_image = 2131361842;
    public static final int action_menu_divider = 2131361843;
    public static final int action_menu_presenter = 2131361844;
    public static final int action_mode_bar = 2131361845;
    public static final int action_mode_bar_stub = 2131361846;
    public static final int action_mode_close_button = 2131361847;
    public static final int action_text = 2131361848;
    public static final int actions = 2131361849;
    public static final int activity_chooser_view_content = 2131361850;
    /**
     * adView precedes ad_advertiser because the capital 'V' (86) is lower than '_' (95).
     * Mixed-case names can break up what look like groups of underscore names.
     */
    public static final int adView = 2131361851;
    public static final int ad_advertiser = 2131361852;
    public static final int ad_app_icon = 2131361853;
    public static final int ad_body = 2131361854;
    public static final int ad_frame1 = 2131361855;
    public static final int ad_headline = 2131361856;
    public static final int ad_media = 2131361857;
    /**
     * adbotView follows ad_media because '_' (95) is lower than 'b' (98). It takes 2131361858, one
     * past ad_media at 2131361857.
     */
    public static final int adbotView = 2131361858;
    public static final int add = 2131361859;
    public static final int add_app = 2131361860;
    public static final int add_feed_fabs = 2131361861;
    public static final int add_group = 2131361862;
    public static final int add_website = 2131361863;
    public static final int adjust_height = 2131361864;
    public static final int adjust_width = 2131361865;
    public static final int alertTitle = 2131361866;
    public static final int all = 2131361867;
    public static final int allappstxtid = 2131361868;
    public static final int always = 2131361869;
    public static final int android_pay = 2131361870;
    public static final int android_pay_dark = 2131361871;
    public static final int android_pay_light = 2131361872;
    public static final int android_pay_light_with_border = 2131361873;
    public static final int app_bar_layout = 2131361874;
    public static final int app_holder = 2131361875;
    public static final int app_icon = 2131361876;
    public static final int app_name = 2131361877;
    public static final int app_title = 2131361878;
    public static final int appbar = 2131361879;
    public static final int async = 2131361880;
    public static final int auto = 2131361881;
    public static final int bar = 2131361882;
    public static final int bar_button = 2131361883;
    public static final int bar_icon = 2131361884;
    public static final int bar_lay = 2131361885;
    public static final int barrier = 2131361886;
    public static final int beginning = 2131361887;
    public static final int blocking = 2131361888;
    public static final int book_now = 2131361889;
    public static final int bottom = 2131361890;
    public static final int bottom_navigation = 2131361891;
    public static final int brief = 2131361892;
    public static final int browser_actions_header_text = 2131361893;
    public static final int browser_actions_menu_item_icon = 2131361894;
    public static final int browser_actions_menu_item_text = 2131361895;
    public static final int browser_actions_menu_items = 2131361896;
    public static final int browser_actions_menu_view = 2131361897;
    public static final int button = 2131361898;
    public static final int buttonPanel = 2131361899;
    public static final int button_popup = 2131361900;
    public static final int buyButton = 2131361901;
    public static final int buy_now = 2131361902;
    public static final int buy_with = 2131361903;
    public static final int buy_with_google = 2131361904;
    public static final int cancel_action = 2131361905;
    public static final int card_holder = 2131361906;
    public static final int card_view = 2131361907;
    public static final int cat_icon = 2131361908;
    public static final int cat_tranty = 2131361909;
    public static final int categories = 2131361910;
    public static final int category_name = 2131361911;
    public static final int center = 2131361912;
    public static final int center_horizontal = 2131361913;
    public static final int center_vertical = 2131361914;
    public static final int chains = 2131361915;
    public static final int checkbox = 2131361916;
    public static final int checked = 2131361917;
    public static final int chronometer = 2131361918;
    public static final int classic = 2131361919;
    public static final int clip_horizontal = 2131361920;
    public static final int clip_vertical = 2131361921;
    public static final int closePopupBtn = 2131361922;
    public static final int collapseActionView = 2131361923;
    public static final int cont = 2131361924;
    public static final int contac = 2131361925;
    public static final int contacts = 2131361926;
    public static final int container = 2131361927;
    public static final int containers_layout = 2131361928;
    public static final int containers_layouts = 2131361929;
    public static final int content = 2131361930;
    public static final int contentPanel = 2131361931;
    public static final int conts = 2131361932;
    public static final int coordinator = 2131361933;
    public static final int cover = 2131361934;
    public static final int custom = 2131361935;
    public static final int customPanel = 2131361936;
    public static final int dark = 2131361937;
    public static final int date = 2131361938;
    public static final int decor_content_parent = 2131361939;
    public static final int default_activity_button = 2131361940;
    public static final int delete = 2131361941;
    public static final int design_bottom_sheet = 2131361942;
    public static final int design_menu_item_action_area = 2131361943;
    public static final int design_menu_item_action_area_stub = 2131361944;
    public static final int design_menu_item_text = 2131361945;
    public static final int design_navigation_view = 2131361946;
    public static final int dialog_button = 2131361947;
    public static final int dimensions = 2131361948;
    public static final int direct = 2131361949;
    public static final int disableHome = 2131361950;
    public static final int disable_full_text_retrieval = 2131361951;
    public static final int donate_with = 2131361952;
    public static final int donate_with_google = 2131361953;
    public static final int dragHandle = 2131361954;
    public static final int drawer = 2131361955;
    public static final int drawer_hint = 2131361956;
    public static final int dummy_background = 2131361957;
    public static final int edit_feed = 2131361958;
    public static final int edit_query = 2131361959;
    public static final int email = 2131361960;
    public static final int empty_view = 2131361961;
    public static final int enable_full_text_retrieval = 2131361962;
    public static final int end = 2131361963;
    public static final int end_padder = 2131361964;
    public static final int enterAlways = 2131361965;
    public static final int enterAlwaysCollapsed = 2131361966;
    public static final int entry_container = 2131361967;
    public static final int entry_count = 2131361968;
    public static final int entry_fragment = 2131361969;
    public static final int entry_view = 2131361970;
    public static final int exitUntilCollapsed = 2131361971;
    public static final int expand_activities_button = 2131361972;
    public static final int expand_igniter = 2131361973;
    public static final int expanded_menu = 2131361974;
    public static final int export_feeds = 2131361975;
    public static final int favorite_icon = 2131361976;
    public static final int favorites = 2131361977;
    public static final int feed_link = 2131361978;
    public static final int feed_link_layout = 2131361979;
    public static final int feed_name = 2131361980;
    public static final int feed_name_layout = 2131361981;
    public static final int feedsList = 2131361982;
    public static final int fill = 2131361983;
    public static final int fill_horizontal = 2131361984;
    public static final int fill_vertical = 2131361985;
    public static final int filled = 2131361986;
    public static final int fixed = 2131361987;
    public static final int forever = 2131361988;
    public static final int fragment = 2131361989;
    public static final int frame_details = 2131361990;
    public static final int frame_master = 2131361991;
    public static final int ghost_view = 2131361992;
    public static final int glide_custom_view_target_tag = 2131361993;
    public static final int gone = 2131361994;
    public static final int googleMaterial2 = 2131361995;
    public static final int google_wallet_classic = 2131361996;
    public static final int google_wallet_grayscale = 2131361997;
    public static final int google_wallet_monochrome = 2131361998;
    public static final int grayscale = 2131361999;
    /**
     * As a spot check of the position rule, this field sits at zero-based position 208. That gives
     * 2131361792 + 208 = 2131362000, which matches its value.
     */
    public static final int group_divider = 2131362000;
    public static final int groups = 2131362001;
    public static final int help = 2131362002;
    public static final int helper = 2131362003;
    public static final int helptext = 2131362004;
    public static final int holo_dark = 2131362005;
    public static final int holo_light = 2131362006;
    public static final int home = 2131362007;
    public static final int homeAsUp = 2131362008;
    public static final int hybrid = 2131362009;
    public static final int icon = 2131362010;
    public static final int icon_group = 2131362011;
    public static final int icon_only = 2131362012;
    public static final int ifRoom = 2131362013;
    public static final int image = 2131362014;
    public static final int import_feeds = 2131362015;
    public static final int info = 2131362016;
    public static final int initiating_lay = 2131362017;
    public static final int initiating_lay_load = 2131362018;
    public static final int inner_rec_view = 2131362019;
    public static final int invisible = 2131362020;
    public static final int italic = 2131362021;
    public static final int item_touch_helper_previous_elevation = 2131362022;
    public static final int label = 2131362023;
    public static final int labeled = 2131362024;
    public static final int largeLabel = 2131362025;
    public static final int last_time_used = 2131362026;
    public static final int left = 2131362027;
    public static final int light = 2131362028;
    public static final int line1 = 2131362029;
    public static final int line3 = 2131362030;
    /**
     * linear_layout precedes linear_layout1 because a name that is a full prefix of another sorts
     * first. This holds across the list, as with scroll before scrollIndicatorDown.
     */
    public static final int linear_layout = 2131362031;
    public static final int linear_layout1 = 2131362032;
    public static final int links = 2131362033;
    public static final int listMode = 2131362034;
    public static final int list_item = 2131362035;
    public static final int loadingimage = 2131362036;
    public static final int logo_only = 2131362037;
    public static final int main_icon = 2131362038;
    public static final int main_rec_view = 2131362039;
    public static final int mark_all_as_read = 2131362040;
    public static final int masked = 2131362041;
    public static final int match_parent = 2131362042;
    public static final int material = 2131362043;
    public static final int media_actions = 2131362044;
    public static final int menu_entries__search = 2131362045;
    public static final int menu_entries__settings = 2131362046;
    public static final int menu_entry_details__favorite = 2131362047;
    public static final int menu_entry_details__fulltext = 2131362048;
    public static final int menu_entry_details__mark_as_unread = 2131362049;
    public static final int menu_entry_details__open_browser = 2131362050;
    public static final int menu_entry_details__original_text = 2131362051;
    public static final int menu_entry_details__share = 2131362052;
    public static final int message = 2131362053;
    public static final int middle = 2131362054;
    public static final int mini = 2131362055;
    public static final int monochrome = 2131362056;
    public static final int more = 2131362057;
    public static final int most_used_txtvw = 2131362058;
    public static final int mostapps_rec_view = 2131362059;
    public static final int mtrl_child_content_container = 2131362060;
    public static final int mtrl_internal_children_alpha_tag = 2131362061;
    public static final int multiply = 2131362062;
    public static final int name = 2131362063;
    public static final int navigation_header_container = 2131362064;
    public static final int navs = 2131362065;
    public static final int nested_scroll_view = 2131362066;
    public static final int never = 2131362067;
    public static final int no_connectionlay = 2131362068;
    public static final int none = 2131362069;
    public static final int normal = 2131362070;
    public static final int note = 2131362071;
    public static final int notification_background = 2131362072;
    public static final int notification_main_column = 2131362073;
    public static final int notification_main_column_container = 2131362074;
    public static final int notifications = 2131362075;
    public static final int off = 2131362076;
    public static final int on = 2131362077;
    public static final int open_flym = 2131362078;
    public static final int outline = 2131362079;
    public static final int package_name = 2131362080;
    public static final int packed = 2131362081;
    public static final int parallax = 2131362082;
    public static final int parent = 2131362083;
    public static final int parentPanel = 2131362084;
    public static final int parent_matrix = 2131362085;
    public static final int percent = 2131362086;
    public static final int photo = 2131362087;
    public static final int pin = 2131362088;
    public static final int pkg_list = 2131362089;
    public static final int production = 2131362090;
    public static final int profilephoto = 2131362091;
    public static final int progress = 2131362092;
    public static final int progressBar = 2131362093;
    public static final int progressBar1 = 2131362094;
    public static final int progressBarMain = 2131362095;
    public static final int progress_circular = 2131362096;
    public static final int progress_horizontal = 2131362097;
    public static final int pubDate = 2131362098;
    public static final int radio = 2131362099;
    public static final int read_all_fab = 2131362100;
    public static final int rec_view = 2131362101;
    public static final int recent_used_txtvw = 2131362102;
    public static final int recentapps_rec_view = 2131362103;
    public static final int recycler_view = 2131362104;
    public static final int refresh_layout = 2131362105;
    public static final int remove_app = 2131362106;
    public static final int reorder = 2131362107;
    public static final int right = 2131362108;
    public static final int right_icon = 2131362109;
    public static final int right_side = 2131362110;
    public static final int root_layout = 2131362111;
    public static final int row = 2131362112;
    public static final int rv_items = 2131362113;
    public static final int sandbox = 2131362114;
    public static final int satellite = 2131362115;
    public static final int save_image_matrix = 2131362116;
    public static final int save_non_transition_alpha = 2131362117;
    public static final int save_scale_type = 2131362118;
    public static final int screen = 2131362119;
    /**
     * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable run in that order
     * because 'I' (73) < 'V' (86) < 'a' (97) after the shared prefix. They hold 2131362120 through
     * 2131362124.
     */
    public static final int scroll = 2131362120;
    public static final int scrollIndicatorDown = 2131362121;
    public static final int scrollIndicatorUp = 2131362122;
    public static final int scrollView = 2131362123;
    public static final int scrollable = 2131362124;
    public static final int search_badge = 2131362125;
    public static final int search_bar = 2131362126;
    public static final int search_button = 2131362127;
    public static final int search_close_btn = 2131362128;
    public static final int search_edit_frame = 2131362129;
    public static final int search_go_btn = 2131362130;
    public static final int search_mag_icon = 2131362131;
    public static final int search_plate = 2131362132;
    public static final int search_src_text = 2131362133;
    public static final int search_voice_btn = 2131362134;
    public static final int select_dialog_listview = 2131362135;
    public static final int selected = 2131362136;
    public static final int selectionDetails = 2131362137;
    public static final int settings = 2131362138;
    public static final int share = 2131362139;
    public static final int shortcut = 2131362140;
    public static final int showCustom = 2131362141;
    public static final int showHome = 2131362142;
    public static final int showTitle = 2131362143;
    public static final int sign_in_button = 2131362144;
    public static final int signout = 2131362145;
    public static final int slide = 2131362146;
    public static final int smallLabel = 2131362147;
    public static final int snackbar_action = 2131362148;
    public static final int snackbar_text = 2131362149;
    public static final int snap = 2131362150;
    public static final int snapMargins = 2131362151;
    public static final int spacer = 2131362152;
    public static final int splash_lay = 2131362153;
    public static final int split_action_bar = 2131362154;
    public static final int spread = 2131362155;
    public static final int spread_inside = 2131362156;
    public static final int src_atop = 2131362157;
    public static final int src_in = 2131362158;
    public static final int src_over = 2131362159;
    public static final int standard = 2131362160;
    public static final int start = 2131362161;
    public static final int status_bar_latest_event_content = 2131362162;
    public static final int statusbarutil_fake_status_bar_view = 2131362163;
    public static final int statusbarutil_translucent_view = 2131362164;
    public static final int stretch = 2131362165;
    public static final int strict_sandbox = 2131362166;
    public static final int stroke = 2131362167;
    public static final int sub_title = 2131362168;
    public static final int submenuarrow = 2131362169;
    public static final int submit_area = 2131362170;
    public static final int swipeLeft = 2131362171;
    public static final int swipeRight = 2131362172;
    public static final int swipe_layout = 2131362173;
    public static final int swipe_view = 2131362174;
    public static final int swiper = 2131362175;
    public static final int tabMode = 2131362176;
    public static final int tag_accessibility_actions = 2131362177;
    public static final int tag_accessibility_clickable_spans = 2131362178;
    public static final int tag_accessibility_heading = 2131362179;
    public static final int tag_accessibility_pane_title = 2131362180;
    public static final int tag_screen_reader_focusable = 2131362181;
    public static final int tag_transition_group = 2131362182;
    public static final int tag_unhandled_key_event_manager = 2131362183;
    public static final int tag_unhandled_key_listeners = 2131362184;
    /**
     * tem1 and tem2 follow tag_unhandled_key_listeners because 'e' is higher than 'a' at the
     * second character. Their suffixes are single digits, so they keep numeric order, at
     * 2131362185 and 2131362186.
     */
    public static final int tem1 = 2131362185;
    public static final int tem2 = 2131362186;
    public static final int terrain = 2131362187;
    public static final int test = 2131362188;
    public static final int text = 2131362189;
    public static final int text2 = 2131362190;
    public static final int textSpacerNoButtons = 2131362191;
    public static final int textSpacerNoTitle = 2131362192;
    public static final int textStart = 2131362193;
    /**
     * Names are case-sensitive, so textView here (2131362194) and textview further down
     * (2131362204) are separate fields with distinct values. Between them sort
     * text_input_password_toggle, text_view1 through text_view5 and the textinput_ names, because
     * 'V' (86) < '_' (95) < 'i' (105) < 'v' (118).
     */
    public static final int textView = 2131362194;
    public static final int text_input_password_toggle = 2131362195;
    public static final int text_view1 = 2131362196;
    public static final int text_view2 = 2131362197;
    public static final int text_view3 = 2131362198;
    public static final int text_view4 = 2131362199;
    public static final int text_view5 = 2131362200;
    public static final int textinput_counter = 2131362201;
    public static final int textinput_error = 2131362202;
    public static final int textinput_helper_text = 2131362203;
    public static final int textview = 2131362204;
    public static final int time = 2131362205;
    /**
     * title precedes titleDividerNoCustom and title_template because the shorter prefix sorts
     * first, and 'D' (68) is lower than '_' (95). This places title at 2131362206 and
     * title_template at 2131362208.
     */
    public static final int title = 2131362206;
    public static final int titleDividerNoCustom = 2131362207;
    public static final int title_template = 2131362208;
    public static final int toolbar = 2131362209;
    public static final int top = 2131362210;
    public static final int topPanel = 2131362211;
    public static final int top_lay = 2131362212;
    public static final int top_rec_view = 2131362213;
    public static final int touch_outside = 2131362214;
    public static final int transition_current_scene = 2131362215;
    public static final int transition_layout_save = 2131362216;
    public static final int transition_position = 2131362217;
    public static final int transition_scene_layoutid_cache = 2131362218;
    public static final int transition_transform = 2131362219;
    public static final int tryagain = 2131362220;
    public static final int two_columns_container = 2131362221;
    public static final int txt_search = 2131362222;
    public static final int txt_title = 2131362223;
    public static final int typeSpinner = 2131362224;
    public static final int unchecked = 2131362225;
    public static final int uniform = 2131362226;
    public static final int unlabeled = 2131362227;
    public static final int unlock = 2131362228;
    /**
     * unreads, up and usage_time follow unlock because 'n' < 'p' < 's' at the second character.
     * That ordering gives them consecutive values from 2131362229 to 2131362231.
     */
    public static final int unreads = 2131362229;
    public static final int up = 2131362230;
    public static final int usage_time = 2131362231;
    public static final int useLogo = 2131362232;
    public static final int username = 2131362233;
    public static final int view_offset_helper = 2131362234;
    public static final int view_pager = 2131362235;
    public static final int visible = 2131362236;
    public static final int web_link = 2131362237;
    public static final int wide = 2131362238;
    public static final int withText = 2131362239;
    public static final int wrap = 2131362240;
    /**
     * The last field sits at position 449, so it holds 2131361792 + 449 = 2131362241, which makes
     * 450 fields in all. That leaves 2147483647 - 2131362241 = 16121406 below Integer.MAX_VALUE,
     * so extending the run by one per new name cannot overflow int for any plausible number of
     * additions.
     */
    public static final int wrap_content = 2131362241;
}
