/*
 * Holds named int constants that other code reads as fixed numbers, with no state, no methods and
 * no call order to keep. Each field is a compile-time constant, so javac copies its value into
 * every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. The fields up to wrap_content rise in value. The block after it goes back to lower
 * numbers that fill the gaps in that run, so the order in the file is not the order of the values.
 * All values lie between 2131230721 and 2131231098, below every value in NavigationResources and
 * StringResources.
 */
package com.scanlibrary;

/**
 * The class is final and holds only static constants, so an instance would carry nothing and
 * fields are read as IdResources.name. Every value is positive, so 0 or a negative int never
 * equals one of them.
 */
public final class IdResources {
  /**
   * Lowest value in the class. The next field jumps to 2131230727, so a neighbour's value cannot
   * be found by adding one to this one.
   */
  public static final int BWMode = 2131230721;
  
  public static final int accessibility_action_clickable_span = 2131230727;
  
  /**
   * The 32 accessibility_custom_action_N fields hold the consecutive values 2131230728 to
   * 2131230759, ordered by the text of their names rather than by N. For example, _1 is 2131230729
   * but _10 is 2131230730. So 2131230728 plus N gives the right field only for N of 0 or 1; for N
   * = 2 it lands on _10.
   */
  public static final int accessibility_custom_action_0 = 2131230728;
  
  public static final int accessibility_custom_action_1 = 2131230729;
  
  public static final int accessibility_custom_action_10 = 2131230730;
  
  public static final int accessibility_custom_action_11 = 2131230731;
  
  public static final int accessibility_custom_action_12 = 2131230732;
  
  public static final int accessibility_custom_action_13 = 2131230733;
  
  public static final int accessibility_custom_action_14 = 2131230734;
  
  public static final int accessibility_custom_action_15 = 2131230735;
  
  public static final int accessibility_custom_action_16 = 2131230736;
  
  public static final int accessibility_custom_action_17 = 2131230737;
  
  public static final int accessibility_custom_action_18 = 2131230738;
  
  public static final int accessibility_custom_action_19 = 2131230739;
  
  /**
   * Sits twelve places after _0, at 2131230740, because _10 through _19 sort before _2 as text.
   */
  public static final int accessibility_custom_action_2 = 2131230740;
  
  public static final int accessibility_custom_action_20 = 2131230741;
  
  public static final int accessibility_custom_action_21 = 2131230742;
  
  public static final int accessibility_custom_action_22 = 2131230743;
  
  public static final int accessibility_custom_action_23 = 2131230744;
  
  public static final int accessibility_custom_action_24 = 2131230745;
  
  public static final int accessibility_custom_action_25 = 2131230746;
  
  public static final int accessibility_custom_action_26 = 2131230747;
  
  public static final int accessibility_custom_action_27 = 2131230748;
  
  public static final int accessibility_custom_action_28 = 2131230749;
  
  public static final int accessibility_custom_action_29 = 2131230750;
  
  public static final int accessibility_custom_action_3 = 2131230751;
  
  /**
   * Falls after _3 (2131230751) and before _4 (2131230754), again following text order, not number
   * order.
   */
  public static final int accessibility_custom_action_30 = 2131230752;
  
  public static final int accessibility_custom_action_31 = 2131230753;
  
  public static final int accessibility_custom_action_4 = 2131230754;
  
  public static final int accessibility_custom_action_5 = 2131230755;
  
  public static final int accessibility_custom_action_6 = 2131230756;
  
  public static final int accessibility_custom_action_7 = 2131230757;
  
  public static final int accessibility_custom_action_8 = 2131230758;
  
  public static final int accessibility_custom_action_9 = 2131230759;
  
  /**
   * The next field in this run, action_bar, is 2131230766. The five values between them,
   * 2131230761 to 2131230765, belong to actionCameraToScanNew through
   * actionScanSingleFragmentToResultFragment, declared near the end of the class.
   */
  public static final int action0 = 2131230760;
  
  public static final int action_bar = 2131230766;
  
  public static final int action_bar_activity_content = 2131230767;
  
  public static final int action_bar_container = 2131230768;
  
  public static final int action_bar_root = 2131230769;
  
  public static final int action_bar_spinner = 2131230770;
  
  public static final int action_bar_subtitle = 2131230771;
  
  public static final int action_bar_title = 2131230772;
  
  public static final int action_container = 2131230773;
  
  public static final int action_context_bar = 2131230774;
  
  public static final int action_divider = 2131230775;
  
  public static final int action_image = 2131230776;
  
  public static final int action_menu_divider = 2131230777;
  
  public static final int action_menu_presenter = 2131230778;
  
  public static final int action_mode_bar = 2131230779;
  
  public static final int action_mode_bar_stub = 2131230780;
  
  public static final int action_mode_close_button = 2131230781;
  
  public static final int action_text = 2131230782;
  
  public static final int actions = 2131230783;
  
  public static final int activity_chooser_view_content = 2131230784;
  
  public static final int add = 2131230785;
  
  public static final int adjust_height = 2131230786;
  
  public static final int adjust_width = 2131230787;
  
  public static final int alertTitle = 2131230788;
  
  public static final int always = 2131230790;
  
  public static final int async = 2131230791;
  
  public static final int auto = 2131230792;
  
  public static final int back = 2131230793;
  
  /**
   * backToCamera (2131230794) and backToPrevious (2131230796) sit on either side of this value but
   * are declared in the later block.
   */
  public static final int backToCameraAction = 2131230795;
  
  public static final int beginning = 2131230798;
  
  public static final int blocking = 2131230801;
  
  public static final int bottom = 2131230802;
  
  public static final int buttonPanel = 2131230803;
  
  public static final int cancel_action = 2131230809;
  
  public static final int center = 2131230810;
  
  public static final int checkbox = 2131230817;
  
  public static final int checked = 2131230818;
  
  public static final int chronometer = 2131230819;
  
  public static final int collapseActionView = 2131230822;
  
  /**
   * completeScan (2131230823) and content (2131230825), both declared later, bracket this value.
   * Mixing up content, container and contentPanel yields a neighbouring but different number.
   */
  public static final int container = 2131230824;
  
  public static final int contentPanel = 2131230826;
  
  public static final int coordinator = 2131230827;
  
  public static final int custom = 2131230830;
  
  public static final int customPanel = 2131230831;
  
  public static final int dark = 2131230832;
  
  public static final int dataBinding = 2131230833;
  
  public static final int decor_content_parent = 2131230834;
  
  public static final int default_activity_button = 2131230835;
  
  public static final int design_bottom_sheet = 2131230836;
  
  public static final int design_menu_item_action_area = 2131230837;
  
  public static final int design_menu_item_action_area_stub = 2131230838;
  
  public static final int design_menu_item_text = 2131230839;
  
  public static final int design_navigation_view = 2131230840;
  
  public static final int dfn_progress_fragment = 2131230841;
  
  public static final int dialog_button = 2131230842;
  
  public static final int disableHome = 2131230845;
  
  public static final int edit_query = 2131230847;
  
  public static final int end = 2131230848;
  
  public static final int end_padder = 2131230849;
  
  public static final int expand_activities_button = 2131230853;
  
  public static final int expanded_menu = 2131230854;
  
  /**
   * fillAllCrop, declared later, holds 2131230856, between this field and fillCenter (2131230857).
   */
  public static final int fill = 2131230855;
  
  public static final int fillCenter = 2131230857;
  
  public static final int fillEnd = 2131230858;
  
  public static final int fillStart = 2131230859;
  
  public static final int filled = 2131230862;
  
  public static final int fitCenter = 2131230865;
  
  public static final int fitEnd = 2131230866;
  
  public static final int fitStart = 2131230867;
  
  public static final int fixed = 2131230868;
  
  /**
   * The gap between fixed (2131230868) and this value is filled by the six flash fields declared
   * later, flashAutoButton 2131230869 through flashText 2131230874.
   */
  public static final int forever = 2131230875;
  
  public static final int fragment_container_view_tag = 2131230877;
  
  public static final int front = 2131230878;
  
  public static final int ghost_view = 2131230879;
  
  public static final int ghost_view_holder = 2131230880;
  
  public static final int gone = 2131230881;
  
  public static final int gridHorizontal1 = 2131230886;
  
  public static final int gridHorizontal2 = 2131230887;
  
  /**
   * gridIcon (2131230888), declared later, sits between gridHorizontal2 (2131230887) and this
   * value.
   */
  public static final int gridVertical1 = 2131230889;
  
  public static final int gridVertical2 = 2131230890;
  
  public static final int group_divider = 2131230892;
  
  public static final int home = 2131230894;
  
  public static final int homeAsUp = 2131230895;
  
  public static final int icon = 2131230896;
  
  public static final int icon_group = 2131230897;
  
  public static final int icon_only = 2131230898;
  
  public static final int ifRoom = 2131230899;
  
  /**
   * The seven im fields declared later, imBw 2131230900 through imOriginal 2131230906, fill the
   * gap between ifRoom (2131230899) and this value.
   */
  public static final int image = 2131230907;
  
  /**
   * imageProgress (2131230909) and imageShow (2131230910), declared later, come straight after
   * this value, and info follows at 2131230911.
   */
  public static final int imageController = 2131230908;
  
  public static final int info = 2131230911;
  
  public static final int installation_progress = 2131230912;
  
  public static final int invisible = 2131230913;
  
  public static final int italic = 2131230914;
  
  public static final int item_touch_helper_previous_elevation = 2131230915;
  
  public static final int label = 2131230916;
  
  public static final int labelB = 2131230917;
  
  public static final int labeled = 2131230918;
  
  public static final int largeLabel = 2131230919;
  
  public static final int left = 2131230920;
  
  public static final int light = 2131230921;
  
  public static final int line1 = 2131230924;
  
  public static final int line3 = 2131230925;
  
  public static final int listMode = 2131230926;
  
  public static final int list_item = 2131230927;
  
  /**
   * The five magic fields declared later, magicColor 2131230928 through magicProgress 2131230932,
   * sit between list_item (2131230927) and this value.
   */
  public static final int masked = 2131230933;
  
  public static final int media_actions = 2131230934;
  
  public static final int message = 2131230935;
  
  public static final int middle = 2131230936;
  
  public static final int mini = 2131230937;
  
  public static final int mixed = 2131230938;
  
  /**
   * modifyController and modifyControllerToggle (2131230939, 2131230940) fill the gap after mixed
   * (2131230938). multiIcon and multiImageSelect (2131230943, 2131230944) fill the gap before
   * multiText.
   */
  public static final int mtrl_child_content_container = 2131230941;
  
  public static final int mtrl_internal_children_alpha_tag = 2131230942;
  
  public static final int multiText = 2131230945;
  
  public static final int multiply = 2131230946;
  
  public static final int nav_controller_view_tag = 2131230947;
  
  public static final int nav_host_fragment_container = 2131230948;
  
  public static final int navigation_header_container = 2131230949;
  
  public static final int never = 2131230950;
  
  public static final int none = 2131230951;
  
  public static final int normal = 2131230952;
  
  public static final int notification_background = 2131230953;
  
  public static final int notification_main_column = 2131230954;
  
  public static final int notification_main_column_container = 2131230955;
  
  public static final int off = 2131230956;
  
  public static final int on = 2131230957;
  
  public static final int onAttachStateChangeListener = 2131230958;
  
  public static final int onDateChanged = 2131230959;
  
  /**
   * onHighResClick, onLowResClick and onStandardRes take 2131230960 to 2131230962, between
   * onDateChanged and this value.
   */
  public static final int original = 2131230963;
  
  public static final int originalFilter = 2131230964;
  
  public static final int originalProgress = 2131230965;
  
  public static final int outline = 2131230966;
  
  public static final int packed = 2131230967;
  
  public static final int parallax = 2131230968;
  
  public static final int parent = 2131230969;
  
  public static final int parentPanel = 2131230970;
  
  public static final int parent_matrix = 2131230971;
  
  public static final int percent = 2131230972;
  
  public static final int pin = 2131230975;
  
  /**
   * polygonView (2131230976) and processedImageStatus (2131230977), declared later, fill the gap
   * after pin (2131230975).
   */
  public static final int progressBar = 2131230978;
  
  public static final int progress_action = 2131230979;
  
  public static final int progress_circular = 2131230980;
  
  public static final int progress_horizontal = 2131230981;
  
  public static final int progress_icon = 2131230982;
  
  public static final int progress_title = 2131230983;
  
  public static final int radio = 2131230984;
  
  /**
   * resolutionLay (2131230985) and resolutionText (2131230986) sit between radio (2131230984) and
   * this value.
   */
  public static final int resultNewFragment = 2131230987;
  
  public static final int right = 2131230988;
  
  public static final int right_icon = 2131230989;
  
  public static final int right_side = 2131230990;
  
  public static final int save_non_transition_alpha = 2131230992;
  
  public static final int save_overlay_view = 2131230993;
  
  public static final int scanNewFragment = 2131230995;
  
  /**
   * Shares its name with NavigationResources.scan_navigation but holds a different number,
   * 2131230997 against 2131558400. The class qualifier decides which value a reader gets.
   */
  public static final int scan_navigation = 2131230997;
  
  public static final int screen = 2131230999;
  
  public static final int scrollIndicatorDown = 2131231001;
  
  public static final int scrollIndicatorUp = 2131231002;
  
  public static final int scrollView = 2131231003;
  
  public static final int scrollable = 2131231004;
  
  public static final int search_badge = 2131231005;
  
  public static final int search_bar = 2131231006;
  
  public static final int search_button = 2131231007;
  
  public static final int search_close_btn = 2131231008;
  
  public static final int search_edit_frame = 2131231009;
  
  public static final int search_go_btn = 2131231010;
  
  public static final int search_mag_icon = 2131231011;
  
  public static final int search_plate = 2131231012;
  
  public static final int search_src_text = 2131231013;
  
  public static final int search_voice_btn = 2131231014;
  
  /**
   * The four fields seekbar through selectImageMode (2131231015 to 2131231018) fill the gap
   * between search_voice_btn and this value. setEditImage (2131231021) sits between selected and
   * shortcut.
   */
  public static final int select_dialog_listview = 2131231019;
  
  public static final int selected = 2131231020;
  
  public static final int shortcut = 2131231022;
  
  public static final int showCustom = 2131231023;
  
  public static final int showHome = 2131231024;
  
  public static final int showTitle = 2131231026;
  
  public static final int singleText = 2131231029;
  
  public static final int smallLabel = 2131231030;
  
  public static final int snackbar_action = 2131231031;
  
  public static final int snackbar_text = 2131231032;
  
  /**
   * sourceFrame (2131231035) and sourceImageView (2131231036) come just before this value.
   * 2131231033 and 2131231034 are taken by no field in this class.
   */
  public static final int spacer = 2131231037;
  
  public static final int split_action_bar = 2131231038;
  
  public static final int spread = 2131231039;
  
  public static final int spread_inside = 2131231040;
  
  public static final int src_atop = 2131231041;
  
  public static final int src_in = 2131231042;
  
  public static final int src_over = 2131231043;
  
  public static final int standard = 2131231044;
  
  public static final int start = 2131231045;
  
  public static final int status_bar_latest_event_content = 2131231046;
  
  public static final int stretch = 2131231047;
  
  public static final int submenuarrow = 2131231048;
  
  public static final int submit_area = 2131231049;
  
  public static final int tabMode = 2131231050;
  
  public static final int tag_accessibility_actions = 2131231051;
  
  public static final int tag_accessibility_clickable_spans = 2131231052;
  
  public static final int tag_accessibility_heading = 2131231053;
  
  public static final int tag_accessibility_pane_title = 2131231054;
  
  public static final int tag_screen_reader_focusable = 2131231055;
  
  public static final int tag_transition_group = 2131231056;
  
  public static final int tag_unhandled_key_event_manager = 2131231057;
  
  public static final int tag_unhandled_key_listeners = 2131231058;
  
  public static final int text = 2131231059;
  
  public static final int text2 = 2131231060;
  
  public static final int textSpacerNoButtons = 2131231061;
  
  public static final int textSpacerNoTitle = 2131231062;
  
  public static final int textWatcher = 2131231064;
  
  public static final int text_input_password_toggle = 2131231065;
  
  public static final int textinput_counter = 2131231066;
  
  public static final int textinput_error = 2131231067;
  
  public static final int textinput_helper_text = 2131231068;
  
  public static final int time = 2131231069;
  
  public static final int title = 2131231070;
  
  public static final int titleDividerNoCustom = 2131231071;
  
  public static final int title_template = 2131231072;
  
  /**
   * toggleFlash (2131231073) and toggleGridButton (2131231074) fill the gap between title_template
   * and this value.
   */
  public static final int top = 2131231075;
  
  public static final int topBar = 2131231076;
  
  public static final int topPanel = 2131231077;
  
  public static final int touch_outside = 2131231078;
  
  public static final int transition_current_scene = 2131231079;
  
  public static final int transition_layout_save = 2131231080;
  
  public static final int transition_position = 2131231081;
  
  public static final int transition_scene_layoutid_cache = 2131231082;
  
  public static final int transition_transform = 2131231083;
  
  /**
   * transparencyBack (2131231084) sits between transition_transform and this value, and viewFinder
   * (2131231091) sits between video and view_offset_helper.
   */
  public static final int unchecked = 2131231085;
  
  public static final int uniform = 2131231086;
  
  public static final int unlabeled = 2131231087;
  
  public static final int up = 2131231088;
  
  public static final int useLogo = 2131231089;
  
  public static final int video = 2131231090;
  
  public static final int view_offset_helper = 2131231092;
  
  public static final int visible = 2131231093;
  
  public static final int visible_removing_fragment_view_tag = 2131231094;
  
  public static final int wide = 2131231095;
  
  public static final int withText = 2131231096;
  
  public static final int wrap = 2131231097;
  
  /**
   * Highest value in the class. Int.MAX 2147483647 minus 2131231098 leaves 16252549, so int
   * arithmetic that adds offsets of that size to these values overflows.
   */
  public static final int wrap_content = 2131231098;
  
  /**
   * The fields from here on are declared apart from the rising run above, yet each value fills one
   * of its gaps. This one, 2131230761, lies between action0 (2131230760) and action_bar
   * (2131230766). The run restarts below wrap_content, so neither the last field nor file order
   * can stand in for the largest value or for value order.
   */
  public static final int actionCameraToScanNew = 2131230761;
  
  public static final int actionResultFragment = 2131230762;
  
  public static final int actionScanFragment = 2131230763;
  
  public static final int actionScanSingleFragment = 2131230764;
  
  public static final int actionScanSingleFragmentToResultFragment = 2131230765;
  
  public static final int backToCamera = 2131230794;
  
  public static final int backToPrevious = 2131230796;
  
  /**
   * blackWhiteFilter and blackWhiteFilter2 (2131230799, 2131230800) sit between beginning
   * (2131230798) and blocking (2131230801).
   */
  public static final int blackWhiteFilter = 2131230799;
  
  public static final int blackWhiteFilter2 = 2131230800;
  
  /**
   * bwProgress and bwProgress2 (2131230804, 2131230805) follow buttonPanel (2131230803).
   * cameraButton, cameraFragment and camera_capture_button continue the run up to cancel_action
   * (2131230809).
   */
  public static final int bwProgress = 2131230804;
  
  public static final int bwProgress2 = 2131230805;
  
  public static final int cameraButton = 2131230806;
  
  public static final int cameraFragment = 2131230807;
  
  public static final int camera_capture_button = 2131230808;
  
  public static final int changeResolution = 2131230814;
  
  public static final int changeRotationLeft = 2131230815;
  
  public static final int changeRotationRight = 2131230816;
  
  public static final int completeScan = 2131230823;
  
  public static final int content = 2131230825;
  
  /**
   * countOfImage and crossImage (2131230828, 2131230829) sit between coordinator (2131230827) and
   * custom (2131230830).
   */
  public static final int countOfImage = 2131230828;
  
  public static final int crossImage = 2131230829;
  
  /**
   * Lies between disableHome (2131230845) and edit_query (2131230847).
   */
  public static final int doneButton = 2131230846;
  
  public static final int fillAllCrop = 2131230856;
  
  public static final int filterLayout = 2131230863;
  
  public static final int filtersToggle = 2131230864;
  
  public static final int flashAutoButton = 2131230869;
  
  public static final int flashIcon = 2131230870;
  
  public static final int flashLayout = 2131230871;
  
  public static final int flashOffButton = 2131230872;
  
  public static final int flashOnButton = 2131230873;
  
  public static final int flashText = 2131230874;
  
  public static final int fragment = 2131230876;
  
  public static final int gotoScanScreen = 2131230882;
  
  /**
   * gone, gotoScanScreen, grayMode, grayProgress, grayscaleFilter and gridHorizontal1 hold the
   * consecutive values 2131230881 to 2131230886, mixing fields from both blocks.
   */
  public static final int grayMode = 2131230883;
  
  public static final int grayProgress = 2131230884;
  
  public static final int grayscaleFilter = 2131230885;
  
  public static final int gridIcon = 2131230888;
  
  public static final int groupGridLines = 2131230891;
  
  public static final int imBw = 2131230900;
  
  public static final int imBw2 = 2131230901;
  
  public static final int imGray = 2131230902;
  
  public static final int imLighten = 2131230903;
  
  public static final int imLighten2 = 2131230904;
  
  public static final int imMagic = 2131230905;
  
  public static final int imOriginal = 2131230906;
  
  public static final int imageProgress = 2131230909;
  
  public static final int imageShow = 2131230910;
  
  /**
   * Lower than lightColorFilter (2131230923) even though it carries a 2, matching the text order
   * in which the character 2 sorts before F.
   */
  public static final int lightColor2Filter = 2131230922;
  
  public static final int lightColorFilter = 2131230923;
  
  public static final int magicColor = 2131230928;
  
  public static final int magicColorFilter = 2131230929;
  
  public static final int magicLighten = 2131230930;
  
  public static final int magicLighten2 = 2131230931;
  
  public static final int magicProgress = 2131230932;
  
  public static final int modifyController = 2131230939;
  
  public static final int modifyControllerToggle = 2131230940;
  
  public static final int multiIcon = 2131230943;
  
  public static final int multiImageSelect = 2131230944;
  
  /**
   * onHighResClick, onLowResClick and onStandardRes are consecutive, in the text order of their
   * names.
   */
  public static final int onHighResClick = 2131230960;
  
  public static final int onLowResClick = 2131230961;
  
  public static final int onStandardRes = 2131230962;
  
  public static final int pickImageGalary = 2131230973;
  
  public static final int picturePager = 2131230974;
  
  public static final int polygonView = 2131230976;
  
  public static final int processedImageStatus = 2131230977;
  
  public static final int resolutionLay = 2131230985;
  
  public static final int resolutionText = 2131230986;
  
  public static final int saveFinalImage = 2131230991;
  
  public static final int scanButton = 2131230994;
  
  public static final int scanSingleFragment = 2131230996;
  
  public static final int scannedImage = 2131230998;
  
  public static final int seekbar = 2131231015;
  
  public static final int seekbarB = 2131231016;
  
  public static final int selectButton = 2131231017;
  
  public static final int selectImageMode = 2131231018;
  
  public static final int setEditImage = 2131231021;
  
  /**
   * Sits between showHome (2131231024) and showTitle (2131231026) from the first run.
   */
  public static final int showNumberOfPages = 2131231025;
  
  public static final int singleIcon = 2131231027;
  
  public static final int singleImageSelect = 2131231028;
  
  public static final int sourceFrame = 2131231035;
  
  public static final int sourceImageView = 2131231036;
  
  public static final int toggleFlash = 2131231073;
  
  public static final int toggleGridButton = 2131231074;
  
  public static final int transparencyBack = 2131231084;
  
  /**
   * Last declared field, yet its value 2131231091 lies between video (2131231090) and
   * view_offset_helper (2131231092), well below wrap_content.
   */
  public static final int viewFinder = 2131231091;
}
