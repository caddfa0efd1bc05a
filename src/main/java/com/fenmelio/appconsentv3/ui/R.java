package com.fenmelio.appconsentv3.ui;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * attribute passed in ConsentableCardView
     */
    public static final int consentable_id = 0x7f040128;

    /**
     * attribute passed in ConsentableCardView
     */
    public static final int consentable_name = 0x7f040129;

    private attr() {}
  }

  public static final class color {
    /**
     * appconsent blue
     */
    public static final int appconsent_v3_blue = 0x7f06001f;

    public static final int appconsent_v3_copyright = 0x7f060020;

    /**
     * appconsent blue
     */
    public static final int appconsent_v3_dark_blue = 0x7f060021;

    /**
     * appconsent grey
     */
    public static final int appconsent_v3_dark_grey = 0x7f060022;

    /**
     * appconsent grey
     */
    public static final int appconsent_v3_light_grey = 0x7f060023;

    public static final int appconsent_v3_switch_off = 0x7f060024;

    public static final int appconsent_v3_switch_on = 0x7f060025;

    /**
     * appconsent color to text color button
     */
    public static final int appconsent_v3_text_color_button = 0x7f060026;

    /**
     * appconsent grey
     */
    public static final int appconsent_v3_very_dark_grey = 0x7f060027;

    /**
     * appconsent grey
     */
    public static final int appconsent_v3_very_light_grey = 0x7f060028;

    /**
     * appconsent white
     */
    public static final int appconsent_v3_white = 0x7f060029;

    private color() {}
  }

  public static final class dimen {
    /**
     * background corner size
     */
    public static final int background_corner = 0x7f070052;

    /**
     * child switch padding size
     */
    public static final int padding_child_switch = 0x7f07031c;

    /**
     * image switch padding size
     */
    public static final int padding_image_switch = 0x7f07031d;

    /**
     * parent switch padding size
     */
    public static final int padding_parent_switch = 0x7f07031e;

    /**
     * icon size
     */
    public static final int size_icon_switch = 0x7f070328;

    /**
     * width consentable item icon
     */
    public static final int width_consentbale_item_icon = 0x7f070331;

    /**
     * width switch
     */
    public static final int width_switch = 0x7f070332;

    private dimen() {}
  }

  public static final class drawable {
    /**
     * ic back arrow
     */
    public static final int appconsent_ic_v3_back_arrow = 0x7f080079;

    /**
     * ic checkbox checked
     */
    public static final int appconsent_ic_v3_checkbox_checked = 0x7f08007a;

    /**
     * ic checkbox unchecked
     */
    public static final int appconsent_ic_v3_checkbox_unchecked = 0x7f08007b;

    /**
     * ic close
     */
    public static final int appconsent_ic_v3_close = 0x7f08007c;

    /**
     * ic copyright logo
     */
    public static final int appconsent_ic_v3_copyright_logo = 0x7f08007d;

    /**
     * ic link
     */
    public static final int appconsent_ic_v3_external_link = 0x7f08007e;

    /**
     * ic extra geoloc advertising
     */
    public static final int appconsent_ic_v3_extra_geoloc_advertising = 0x7f08007f;

    /**
     * ic extra geoloc marketing
     */
    public static final int appconsent_ic_v3_extra_geoloc_marketing = 0x7f080080;

    /**
     * ic extra purpose
     */
    public static final int appconsent_ic_v3_extra_purpose = 0x7f080081;

    /**
     * ic feature 1
     */
    public static final int appconsent_ic_v3_feature_1 = 0x7f080082;

    /**
     * ic feature 2
     */
    public static final int appconsent_ic_v3_feature_2 = 0x7f080083;

    /**
     * ic feature 3
     */
    public static final int appconsent_ic_v3_feature_3 = 0x7f080084;

    /**
     * ic iab
     */
    public static final int appconsent_ic_v3_iab = 0x7f080085;

    /**
     * ic profile
     */
    public static final int appconsent_ic_v3_profile = 0x7f080086;

    /**
     * ic purpose 1
     */
    public static final int appconsent_ic_v3_purpose_1 = 0x7f080087;

    /**
     * ic purpose 10
     */
    public static final int appconsent_ic_v3_purpose_10 = 0x7f080088;

    /**
     * ic purpose 2
     */
    public static final int appconsent_ic_v3_purpose_2 = 0x7f080089;

    /**
     * ic purpose 3
     */
    public static final int appconsent_ic_v3_purpose_3 = 0x7f08008a;

    /**
     * ic purpose 4
     */
    public static final int appconsent_ic_v3_purpose_4 = 0x7f08008b;

    /**
     * ic purpose 5
     */
    public static final int appconsent_ic_v3_purpose_5 = 0x7f08008c;

    /**
     * ic purpose 6
     */
    public static final int appconsent_ic_v3_purpose_6 = 0x7f08008d;

    /**
     * ic purpose 7
     */
    public static final int appconsent_ic_v3_purpose_7 = 0x7f08008e;

    /**
     * ic purpose 8
     */
    public static final int appconsent_ic_v3_purpose_8 = 0x7f08008f;

    /**
     * ic purpose 9
     */
    public static final int appconsent_ic_v3_purpose_9 = 0x7f080090;

    /**
     * ic settings
     */
    public static final int appconsent_ic_v3_settings = 0x7f080091;

    /**
     * ic special feature 1
     */
    public static final int appconsent_ic_v3_special_feature_1 = 0x7f080092;

    /**
     * ic special feature 2
     */
    public static final int appconsent_ic_v3_special_feature_2 = 0x7f080093;

    /**
     * ic special purpose 1
     */
    public static final int appconsent_ic_v3_special_purpose_1 = 0x7f080094;

    /**
     * ic special purpose 2
     */
    public static final int appconsent_ic_v3_special_purpose_2 = 0x7f080095;

    /**
     * ic stack
     */
    public static final int appconsent_ic_v3_stack = 0x7f080096;

    /**
     * ic switch on
     */
    public static final int appconsent_ic_v3_switch_allowed = 0x7f080097;

    /**
     * ic switch off
     */
    public static final int appconsent_ic_v3_switch_disallowed = 0x7f080098;

    /**
     * ic switch mixte
     */
    public static final int appconsent_ic_v3_switch_mixte = 0x7f080099;

    /**
     * ic switch separator
     */
    public static final int appconsent_ic_v3_switch_separator = 0x7f08009a;

    /**
     * appconsent background button
     */
    public static final int appconsent_v3_background_button = 0x7f08009b;

    /**
     * appconsent background button outline
     */
    public static final int appconsent_v3_background_button_outline = 0x7f08009c;

    /**
     * appconsent background rounded dialog
     */
    public static final int appconsent_v3_background_rounded_dialog = 0x7f08009d;

    /**
     * appconsent background uuid textview
     */
    public static final int appconsent_v3_background_uuid_textview = 0x7f08009e;

    /**
     * appconsent background vendor list
     */
    public static final int appconsent_v3_background_vendor_list = 0x7f08009f;

    /**
     * appconsent checkbox
     */
    public static final int appconsent_v3_checkbox = 0x7f0800a0;

    public static final int appconsent_v3_ic_finish_success = 0x7f0800a1;

    /**
     * appconsent color to text color tab
     */
    public static final int appconsent_v3_text_color_tab = 0x7f0800a2;

    private drawable() {}
  }

  public static final class font {
    public static final int montserrat_black = 0x7f090000;

    public static final int montserrat_blackitalic = 0x7f090001;

    public static final int montserrat_bold = 0x7f090002;

    public static final int montserrat_bolditalic = 0x7f090003;

    public static final int montserrat_extrabold = 0x7f090004;

    public static final int montserrat_extrabolditalic = 0x7f090005;

    public static final int montserrat_extralight = 0x7f090006;

    public static final int montserrat_extralightitalic = 0x7f090007;

    public static final int montserrat_italic = 0x7f090008;

    public static final int montserrat_light = 0x7f090009;

    public static final int montserrat_lightitalic = 0x7f09000a;

    public static final int montserrat_medium = 0x7f09000b;

    public static final int montserrat_mediumitalic = 0x7f09000c;

    public static final int montserrat_regular = 0x7f09000d;

    public static final int montserrat_semibold = 0x7f09000e;

    public static final int montserrat_semibolditalic = 0x7f09000f;

    public static final int montserrat_thin = 0x7f090010;

    public static final int montserrat_thinitalic = 0x7f090011;

    private font() {}
  }

  public static final class id {
    public static final int action_profile = 0x7f0a004a;

    /**
     * button close
     */
    public static final int button_close = 0x7f0a0081;

    /**
     * button close without accepting
     */
    public static final int button_close_without_accepting = 0x7f0a0082;

    /**
     * button continue without accepting
     */
    public static final int button_continue_without_accepting = 0x7f0a0083;

    /**
     * button save
     */
    public static final int button_save = 0x7f0a0084;

    /**
     * TextView card copyrights title
     */
    public static final int card_copyright_text = 0x7f0a008c;

    public static final int card_label_text = 0x7f0a008d;

    public static final int config_close_header = 0x7f0a00a9;

    public static final int config_custom_consentable_separator = 0x7f0a00aa;

    public static final int config_custom_header_separator = 0x7f0a00ab;

    public static final int config_header = 0x7f0a00ac;

    public static final int config_header_description = 0x7f0a00ad;

    /**
     * TextView header configuration title
     */
    public static final int config_header_title = 0x7f0a00ae;

    /**
     * consentable icon
     */
    public static final int consentable_logo = 0x7f0a00b0;

    public static final int consentable_more = 0x7f0a00b1;

    /**
     * consentable name
     */
    public static final int consentable_name = 0x7f0a00b2;

    /**
     * switch for one consentable
     */
    public static final int consentable_switch = 0x7f0a00b3;

    /**
     * container for continue whitout accept button
     */
    public static final int container_continue_whitout_accept = 0x7f0a00b5;

    public static final int content = 0x7f0a00b6;

    public static final int cp_consentable = 0x7f0a00bd;

    public static final int dialog_container = 0x7f0a00d9;

    public static final int geo_banner = 0x7f0a0128;

    /**
     * button for saving user choice
     */
    public static final int geo_save = 0x7f0a0129;

    public static final int geolocation_banner = 0x7f0a012a;

    /**
     * Global label
     */
    public static final int global_label = 0x7f0a012e;

    /**
     * global switch
     */
    public static final int global_switch = 0x7f0a012f;

    /**
     * Iab logo
     */
    public static final int iab_logo = 0x7f0a013e;

    public static final int image_banner_background = 0x7f0a0149;

    public static final int image_close = 0x7f0a014a;

    /**
     * geoloc logo
     */
    public static final int image_geolocation_header = 0x7f0a014b;

    /**
     * image success
     */
    public static final int image_success = 0x7f0a014c;

    /**
     * layout banner
     */
    public static final int int_banner_layout = 0x7f0a014f;

    public static final int int_layout = 0x7f0a0150;

    public static final int int_onboarding_details = 0x7f0a0151;

    /**
     * intro image
     */
    public static final int intro_app_image = 0x7f0a0152;

    public static final int intro_copyright = 0x7f0a0153;

    /**
     * introduction_copyright_logo
     */
    public static final int intro_copyright_logo = 0x7f0a0154;

    public static final int introduction_btn_1 = 0x7f0a0155;

    public static final int introduction_btn_2 = 0x7f0a0156;

    public static final int introduction_btn_img_settings_left = 0x7f0a0157;

    public static final int introduction_btn_img_settings_right = 0x7f0a0158;

    /**
     * introduction_illustration
     */
    public static final int introduction_illustration = 0x7f0a0159;

    public static final int label_container = 0x7f0a0162;

    /**
     * consent banner layout
     */
    public static final int layout_consent_action_banner = 0x7f0a0166;

    /**
     * LinearLayout card copyrights layout
     */
    public static final int layout_copyright = 0x7f0a0167;

    public static final int layout_reject = 0x7f0a0168;

    /**
     * title layout
     */
    public static final int layout_title = 0x7f0a0169;

    public static final int layout_vendor_item = 0x7f0a016a;

    /**
     * mandatory header text
     */
    public static final int mandatory_header_text = 0x7f0a0180;

    /**
     * Progress bar
     */
    public static final int progress = 0x7f0a0227;

    /**
     * recycler view of consentables
     */
    public static final int recycler_consentable = 0x7f0a0230;

    public static final int recycler_consentable_detail = 0x7f0a0231;

    /**
     * recycler view geolocation
     */
    public static final int recycler_geolocation = 0x7f0a0232;

    public static final int recycler_mandatory_consentables = 0x7f0a0233;

    public static final int recycler_stack = 0x7f0a0234;

    public static final int recycler_vendor_detail = 0x7f0a0235;

    /**
     * recycler view vendor list
     */
    public static final int recycler_vendors = 0x7f0a0236;

    /**
     * reject button layout
     */
    public static final int reject_button = 0x7f0a0239;

    /**
     * reject checkBox
     */
    public static final int reject_checkBox = 0x7f0a023a;

    /**
     * reject label
     */
    public static final int reject_label = 0x7f0a023b;

    public static final int scroll_view = 0x7f0a025f;

    public static final int separator = 0x7f0a0275;

    /**
     * success_illustration
     */
    public static final int succes_illustration = 0x7f0a02a8;

    /**
     * success container
     */
    public static final int success_container = 0x7f0a02a9;

    public static final int switch_allowed = 0x7f0a02ad;

    public static final int switch_consentable_header = 0x7f0a02ae;

    public static final int switch_container = 0x7f0a02af;

    public static final int switch_disallowed = 0x7f0a02b0;

    public static final int switch_mixed = 0x7f0a02b1;

    public static final int switch_separator = 0x7f0a02b2;

    public static final int switch_stack_header = 0x7f0a02b3;

    public static final int switch_vendor_header = 0x7f0a02b4;

    /**
     * tabLayout
     */
    public static final int tab_layout = 0x7f0a02b6;

    /**
     * text congrats
     */
    public static final int text_congrats = 0x7f0a02cc;

    public static final int text_consentable_detail_additionnal_text = 0x7f0a02cd;

    public static final int text_consentable_detail_header = 0x7f0a02ce;

    public static final int text_consentable_detail_see_more = 0x7f0a02cf;

    /**
     * consentable name
     */
    public static final int text_consentable_name = 0x7f0a02d0;

    public static final int text_consentable_type = 0x7f0a02d1;

    public static final int text_copy = 0x7f0a02d2;

    public static final int text_description = 0x7f0a02d3;

    public static final int text_display_all = 0x7f0a02d4;

    public static final int text_expiration = 0x7f0a02d5;

    public static final int text_footer = 0x7f0a02d6;

    public static final int text_header_description = 0x7f0a02d7;

    /**
     * introduction text
     */
    public static final int text_introduction = 0x7f0a02db;

    /**
     * text mandatory
     */
    public static final int text_mandatory = 0x7f0a02dc;

    public static final int text_message = 0x7f0a02dd;

    public static final int text_message_hidden = 0x7f0a02de;

    public static final int text_policy = 0x7f0a02df;

    /**
     * Progress text
     */
    public static final int text_progress = 0x7f0a02e0;

    /**
     * text see more
     */
    public static final int text_see_more = 0x7f0a02e1;

    public static final int text_subtitle = 0x7f0a02e2;

    public static final int text_tab_title = 0x7f0a02e3;

    public static final int text_title = 0x7f0a02e4;

    public static final int text_uuid = 0x7f0a02e5;

    /**
     * text vendor detail header
     */
    public static final int text_vendor_detail_header = 0x7f0a02e6;

    public static final int text_vendor_global = 0x7f0a02e7;

    public static final int text_vendor_header = 0x7f0a02e8;

    public static final int text_vendor_lit_header = 0x7f0a02e9;

    /**
     * Vendor name
     */
    public static final int text_vendor_name = 0x7f0a02ea;

    public static final int text_vendors = 0x7f0a02eb;

    public static final int vendor_consentable_separator = 0x7f0a0335;

    /**
     * vendor learn more
     */
    public static final int vendor_learn_more = 0x7f0a0336;

    /**
     * vendor name
     */
    public static final int vendor_name = 0x7f0a0337;

    /**
     * vendor switch
     */
    public static final int vendor_switch = 0x7f0a0338;

    public static final int view_pager = 0x7f0a033b;

    private id() {}
  }

  public static final class layout {
    /**
     * layout activity consentable detail
     */
    public static final int appconsent_v3_activity_consentable_detail = 0x7f0d0031;

    public static final int appconsent_v3_activity_finish = 0x7f0d0032;

    /**
     * layout activity geolocation
     */
    public static final int appconsent_v3_activity_geolocation = 0x7f0d0033;

    public static final int appconsent_v3_activity_geolocation_detail = 0x7f0d0034;

    /**
     * layout activity introduction
     */
    public static final int appconsent_v3_activity_introduction = 0x7f0d0035;

    public static final int appconsent_v3_activity_load = 0x7f0d0036;

    public static final int appconsent_v3_activity_mandatory = 0x7f0d0037;

    public static final int appconsent_v3_activity_notice = 0x7f0d0038;

    public static final int appconsent_v3_activity_refine_by_vendor = 0x7f0d0039;

    public static final int appconsent_v3_activity_stack = 0x7f0d003a;

    public static final int appconsent_v3_activity_vendor_detail = 0x7f0d003b;

    public static final int appconsent_v3_card_banner_action = 0x7f0d003c;

    /**
     * layout for consentables displays
     */
    public static final int appconsent_v3_card_consentable = 0x7f0d003d;

    /**
     * layout card copyrights
     */
    public static final int appconsent_v3_card_copyright = 0x7f0d003e;

    public static final int appconsent_v3_card_display_vendors = 0x7f0d003f;

    public static final int appconsent_v3_card_header_configuration = 0x7f0d0040;

    public static final int appconsent_v3_card_header_switch = 0x7f0d0041;

    public static final int appconsent_v3_card_illustrated = 0x7f0d0042;

    public static final int appconsent_v3_card_label = 0x7f0d0043;

    public static final int appconsent_v3_card_mandatory = 0x7f0d0044;

    public static final int appconsent_v3_card_vendor = 0x7f0d0045;

    public static final int appconsent_v3_custom_action_bar_title = 0x7f0d0046;

    public static final int appconsent_v3_fragment_display_by_vendor_tab = 0x7f0d0047;

    /**
     * layout fragment notice user
     */
    public static final int appconsent_v3_fragment_notice_user = 0x7f0d0048;

    /**
     * layout fragment vendor list
     */
    public static final int appconsent_v3_fragment_vendor_list = 0x7f0d0049;

    public static final int appconsent_v3_item_consentable_detail_header = 0x7f0d004a;

    /**
     * layout item for consentable detail vendor
     */
    public static final int appconsent_v3_item_consentable_detail_vendor = 0x7f0d004b;

    /**
     * layout item for consentable detail vendors header
     */
    public static final int appconsent_v3_item_consentable_detail_vendor_header = 0x7f0d004c;

    /**
     * Layout display on consentable detail lit vendor section
     */
    public static final int appconsent_v3_item_consentable_detail_vendor_lit_header = 0x7f0d004d;

    public static final int appconsent_v3_item_geolocation_detail_header = 0x7f0d004e;

    /**
     * layout item vendor for geolocation details
     */
    public static final int appconsent_v3_item_geolocation_detail_vendor_header = 0x7f0d004f;

    public static final int appconsent_v3_item_geolocation_footer = 0x7f0d0050;

    public static final int appconsent_v3_item_geolocation_header = 0x7f0d0051;

    public static final int appconsent_v3_item_mandatory_header = 0x7f0d0052;

    public static final int appconsent_v3_item_stack_header = 0x7f0d0053;

    public static final int appconsent_v3_item_tab_vendor = 0x7f0d0054;

    public static final int appconsent_v3_item_vendor_detail_consentable = 0x7f0d0055;

    public static final int appconsent_v3_item_vendor_detail_consentable_header = 0x7f0d0056;

    public static final int appconsent_v3_item_vendor_detail_consentable_lit_header = 0x7f0d0057;

    public static final int appconsent_v3_item_vendor_detail_consentable_mandatory_header = 0x7f0d0058;

    public static final int appconsent_v3_item_vendor_detail_header = 0x7f0d0059;

    public static final int appconsent_v3_view_banner_geolocation_view = 0x7f0d005a;

    /**
     * layout item for consentable list
     */
    public static final int appconsent_v3_view_consentable = 0x7f0d005b;

    public static final int appconsent_v3_view_consentable_banner = 0x7f0d005c;

    public static final int appconsent_v3_view_progress_dialog = 0x7f0d005d;

    /**
     * layout for button reject
     */
    public static final int appconsent_v3_view_reject_button = 0x7f0d005e;

    public static final int appconsent_v3_view_switch = 0x7f0d005f;

    private layout() {}
  }

  public static final class menu {
    public static final int main = 0x7f0f0000;

    private menu() {}
  }

  public static final class string {
    /**
     * label button accept all
     */
    public static final int appconsent_accept_all_button = 0x7f12006c;

    public static final int appconsent_action_profile = 0x7f12006d;

    /**
     * label button close
     */
    public static final int appconsent_close_button = 0x7f12006e;

    public static final int appconsent_company_name = 0x7f12006f;

    /**
     * label display all partners
     */
    public static final int appconsent_configuration_display_all_partners = 0x7f120070;

    /**
     * dialog for consentable details / closing button
     */
    public static final int appconsent_consentable_details_dialog_close_button = 0x7f120071;

    /**
     * dialog for consentable details / message
     */
    public static final int appconsent_consentable_details_dialog_message = 0x7f120072;

    /**
     * dialog for consentable details / label 1
     */
    public static final int appconsent_consentable_details_label_1 = 0x7f120073;

    /**
     * dialog for consentable details / label 2
     */
    public static final int appconsent_consentable_details_label_2 = 0x7f120074;

    /**
     * dialog for consentable details / label 3
     */
    public static final int appconsent_consentable_details_label_3 = 0x7f120075;

    public static final int appconsent_consentable_details_privacy = 0x7f120076;

    /**
     * label to see all vendors
     */
    public static final int appconsent_consentable_details_see_all = 0x7f120077;

    public static final int appconsent_consentable_details_see_all_number = 0x7f120078;

    /**
     * actionbar title
     */
    public static final int appconsent_consentable_list_bar_title = 0x7f120079;

    /**
     * consentable list : brand title
     */
    public static final int appconsent_consentable_list_brand_title = 0x7f12007a;

    public static final int appconsent_consentable_list_choice = 0x7f12007b;

    public static final int appconsent_consentable_list_counter_choice = 0x7f12007c;

    /**
     * consentable list : description
     */
    public static final int appconsent_consentable_list_header_description = 0x7f12007d;

    public static final int appconsent_consentable_list_information = 0x7f12007e;

    public static final int appconsent_consentable_list_label_1 = 0x7f12007f;

    public static final int appconsent_consentable_list_label_2 = 0x7f120080;

    public static final int appconsent_consentable_list_label_3 = 0x7f120081;

    public static final int appconsent_consentable_list_label_extra = 0x7f120082;

    public static final int appconsent_consentable_list_label_feature = 0x7f120083;

    public static final int appconsent_consentable_list_label_purpose = 0x7f120084;

    /**
     * consentable list : label refine by vendor
     */
    public static final int appconsent_consentable_list_refine_vendor = 0x7f120085;

    /**
     * link see more mandatory
     */
    public static final int appconsent_consentable_list_see_mandatory_feature = 0x7f120086;

    /**
     * link see more mandatory
     */
    public static final int appconsent_consentable_list_see_mandatory_purpose = 0x7f120087;

    /**
     * continue without accept
     */
    public static final int appconsent_continue_without_accepting_button = 0x7f120088;

    public static final int appconsent_cookies_duration = 0x7f120089;

    /**
     * copyrights credit text
     */
    public static final int appconsent_copyright_credit = 0x7f12008a;

    /**
     * copyright text for propulse
     */
    public static final int appconsent_copyright_propulse = 0x7f12008b;

    /**
     * label button copyright version p
     */
    public static final int appconsent_copyright_version_p = 0x7f12008c;

    /**
     * label button deny all
     */
    public static final int appconsent_deny_all_button = 0x7f12008d;

    /**
     * display by vendor bar title
     */
    public static final int appconsent_display_by_vendor_bar_title = 0x7f12008e;

    /**
     * Label  Iab charter
     */
    public static final int appconsent_display_by_vendor_iab_tab = 0x7f12008f;

    /**
     * Label  Iab charter counter
     */
    public static final int appconsent_display_by_vendor_iab_tab_counter = 0x7f120090;

    /**
     * display by vendor tab label 1
     */
    public static final int appconsent_display_by_vendor_label_1 = 0x7f120091;

    /**
     * display by vendor tab label 2
     */
    public static final int appconsent_display_by_vendor_label_2 = 0x7f120092;

    /**
     * Label other charter
     */
    public static final int appconsent_display_by_vendor_other_tab = 0x7f120093;

    /**
     * Label other charter counter
     */
    public static final int appconsent_display_by_vendor_other_tab_counter = 0x7f120094;

    /**
     * Label Vendor counter
     */
    public static final int appconsent_display_by_vendor_tab_counter = 0x7f120095;

    /**
     * generic error message
     */
    public static final int appconsent_generic_error = 0x7f120096;

    /**
     * geolocation notice subtitle
     */
    public static final int appconsent_geoloc_subtitle = 0x7f120097;

    /**
     * Label geolocation footer
     */
    public static final int appconsent_geolocation_footer = 0x7f120098;

    public static final int appconsent_geolocation_notice_custom_vendors = 0x7f120099;

    /**
     * geolocation notice description
     */
    public static final int appconsent_geolocation_notice_description = 0x7f12009a;

    /**
     * geolocation notice message
     */
    public static final int appconsent_geolocation_notice_message = 0x7f12009b;

    /**
     * geolocation notice message more
     */
    public static final int appconsent_geolocation_notice_message_more = 0x7f12009c;

    /**
     * geolocation notice message question
     */
    public static final int appconsent_geolocation_notice_question = 0x7f12009d;

    /**
     * geolocation notice title
     */
    public static final int appconsent_geolocation_notice_title = 0x7f12009e;

    public static final int appconsent_introduction_conclusion = 0x7f12009f;

    public static final int appconsent_introduction_configure_button = 0x7f1200a0;

    /**
     * Label description
     */
    public static final int appconsent_introduction_description = 0x7f1200a1;

    /**
     * Label details
     */
    public static final int appconsent_introduction_detail = 0x7f1200a2;

    /**
     * Label title
     */
    public static final int appconsent_introduction_title = 0x7f1200a3;

    public static final int appconsent_language = 0x7f1200a4;

    /**
     * label button learn more
     */
    public static final int appconsent_learn_more_button = 0x7f1200a5;

    /**
     * actionbar title
     */
    public static final int appconsent_mandatory_feature_bar_title = 0x7f1200a6;

    public static final int appconsent_mandatory_feature_header = 0x7f1200a7;

    public static final int appconsent_mandatory_label_feature = 0x7f1200a8;

    public static final int appconsent_mandatory_label_purpose = 0x7f1200a9;

    /**
     * actionbar title
     */
    public static final int appconsent_mandatory_purpose_bar_title = 0x7f1200aa;

    public static final int appconsent_mandatory_purpose_header = 0x7f1200ab;

    public static final int appconsent_name = 0x7f1200ac;

    public static final int appconsent_notice_global_switch = 0x7f1200ad;

    /**
     * label button save
     */
    public static final int appconsent_save_button = 0x7f1200ae;

    /**
     * link see less
     */
    public static final int appconsent_see_less_button = 0x7f1200af;

    /**
     * link see more details
     */
    public static final int appconsent_see_more_button = 0x7f1200b0;

    /**
     * ssl error message
     */
    public static final int appconsent_ssl_error_message = 0x7f1200b1;

    /**
     * ssl error title
     */
    public static final int appconsent_ssl_error_title = 0x7f1200b2;

    /**
     * stack label
     */
    public static final int appconsent_stack_label = 0x7f1200b3;

    /**
     * Label button close
     */
    public static final int appconsent_success_button_close = 0x7f1200b4;

    /**
     * Label success subtitle
     */
    public static final int appconsent_success_subtitle = 0x7f1200b5;

    /**
     * Label success
     */
    public static final int appconsent_success_text = 0x7f1200b6;

    public static final int appconsent_success_title = 0x7f1200b7;

    public static final int appconsent_user_id_copy = 0x7f1200b8;

    public static final int appconsent_user_id_description = 0x7f1200b9;

    public static final int appconsent_user_id_title = 0x7f1200ba;

    public static final int appconsent_vendor_details_bar_title = 0x7f1200bb;

    /**
     * dialog for vendor details / label 1
     */
    public static final int appconsent_vendor_details_label_1 = 0x7f1200bc;

    /**
     * dialog for vendor details / label 2
     */
    public static final int appconsent_vendor_details_label_2 = 0x7f1200bd;

    /**
     * dialog for vendor details / label 3
     */
    public static final int appconsent_vendor_details_label_3 = 0x7f1200be;

    /**
     * dialog for vendor details / Object
     */
    public static final int appconsent_vendor_details_object = 0x7f1200bf;

    public static final int appconsent_vendor_details_privacy = 0x7f1200c0;

    public static final int appconsent_vendor_details_type = 0x7f1200c1;

    /**
     * Feature consentable type
     */
    public static final int appconsent_vendor_details_type_feature = 0x7f1200c2;

    /**
     * Purpose consentable type
     */
    public static final int appconsent_vendor_details_type_purpose = 0x7f1200c3;

    /**
     * Stack consentable type
     */
    public static final int appconsent_vendor_details_type_stack = 0x7f1200c4;

    /**
     * unknow type
     */
    public static final int appconsent_vendor_details_type_unknown = 0x7f1200c5;

    /**
     * Label consentables
     */
    public static final int appconsent_vendor_list_consentable = 0x7f1200c6;

    public static final int appconsent_vendor_list_global = 0x7f1200c7;

    public static final int appconsent_vendor_list_legitimate = 0x7f1200c8;

    /**
     * label vendor privacy policy
     */
    public static final int appconsent_vendor_privacy_policy = 0x7f1200c9;

    public static final int appconsent_vendors_refine_header = 0x7f1200ca;

    /**
     * label empty cookies duration
     */
    public static final int cookies_duration_empty = 0x7f120161;

    /**
     * alertdialog progress loading
     */
    public static final int progress_loading = 0x7f120286;

    private string() {}
  }

  public static final class style {
    /**
     * appconsent theme
     */
    public static final int AppConsentV3Theme = 0x7f13000c;

    /**
     * application action bar theme
     */
    public static final int AppConsentV3Theme_ActionBarTheme = 0x7f13000d;

    public static final int AppConsentV3Theme_BottomSheetDialogTheme = 0x7f13000e;

    public static final int AppConsentV3Theme_BottomSheetStyle = 0x7f13000f;

    /**
     * application button theme
     */
    public static final int AppConsentV3Theme_Button = 0x7f130010;

    /**
     * application copyright text
     */
    public static final int AppConsentV3Theme_CopyrightText = 0x7f130011;

    /**
     * application dialog theme
     */
    public static final int AppConsentV3Theme_Dialog = 0x7f130012;

    /**
     * appconsent theme horizontal separator
     */
    public static final int AppConsentV3Theme_Separator = 0x7f130013;

    /**
     * application text button theme
     */
    public static final int AppConsentV3Theme_TextButton = 0x7f130014;

    /**
     * application text button link
     */
    public static final int AppConsentV3Theme_TextButton_Link = 0x7f130015;

    public static final int AppConsentV3Theme_TextButton_SemiBold13 = 0x7f130016;

    public static final int AppConsentV3Theme_TextButton_SemiBold15 = 0x7f130017;

    /**
     * application text layout theme
     */
    public static final int AppConsentV3Theme_TextView = 0x7f130018;

    /**
     * application text layout description
     */
    public static final int AppConsentV3Theme_TextView_Description = 0x7f130019;

    public static final int AppConsentV3Theme_TextView_Label = 0x7f13001a;

    public static final int AppConsentV3Theme_TextView_Label_Switch = 0x7f13001b;

    /**
     * application text layout with SemiBold font
     */
    public static final int AppConsentV3Theme_TextView_SemiBold = 0x7f13001c;

    /**
     * application small text layout description
     */
    public static final int AppConsentV3Theme_TextView_SmallDescription = 0x7f13001d;

    public static final int AppConsentV3Theme_TextView_SubTitle = 0x7f13001e;

    public static final int AppConsentV3Theme_TextView_Title = 0x7f13001f;

    public static final int AppConsentV3Theme_TextView_Title_Introduction = 0x7f130020;

    /**
     * application transparent windows
     */
    public static final int AppConsentV3Theme_Transparent = 0x7f130021;

    private style() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a ConsentableCardView.
     * @see #ConsentableCardView_consentable_id
     * @see #ConsentableCardView_consentable_name
     */
    public static final int[] ConsentableCardView = { 0x7f040128, 0x7f040129 };

    /**
     * Attribute used in ConsentableCardView
     * @attr R.attr#consentable_id
     */
    public static final int ConsentableCardView_consentable_id = 0;

    /**
     * Attribute used in ConsentableCardView
     * @attr R.attr#consentable_name
     */
    public static final int ConsentableCardView_consentable_name = 1;

    /**
     * Attributes that can be used with a ShadowView.
     * @see #ShadowView_android_gravity
     */
    public static final int[] ShadowView = { 0x010100af };

    /**
     * Attribute used in ShadowView
     * @attr android:gravity
     */
    public static final int ShadowView_android_gravity = 0;

    private styleable() {}
  }
}
