package com.lordemex.denali;

public final class R {
  private R() {}
  public static final class array {
    private array() {}

    public static int com_google_firebase_crashlytics_build_ids_arch=0x7f030001;

    public static int com_google_firebase_crashlytics_build_ids_build_id=0x7f030002;

    public static int com_google_firebase_crashlytics_build_ids_lib=0x7f030003;
  }
  public static final class attr {
    private attr() {}

    public static int textBodyColor=0x7f040628;
  }
  public static final class bool {
    private bool() {}

    public static int com_braze_firebase_cloud_messaging_registration_enabled=0x7f050002;

    public static int com_braze_handle_push_deep_links_automatically=0x7f050003;
  }
  public static final class color {
    private color() {}

    public static int black=0x7f060029;

    public static int com_braze_default_notification_accent_color=0x7f060058;

    public static int darkGray=0x7f060089;

    public static int ic_launcher_background=0x7f0600dc;

    public static int lightGray=0x7f060140;

    public static int mediumGray=0x7f060462;

    public static int negative=0x7f0604ab;

    public static int paperWhite=0x7f0604ba;

    public static int positive=0x7f0604c5;

    public static int primary=0x7f0604c7;

    public static int primaryDark=0x7f0604c8;

    public static int primaryHighlight=0x7f0604c9;

    public static int primaryLight=0x7f0604ca;

    public static int secondary=0x7f0604e7;

    public static int secondaryLight=0x7f0604e8;

    public static int transparent=0x7f060504;

    public static int ultraLightGray=0x7f060506;

    public static int white=0x7f06051f;
  }
  public static final class dimen {
    private dimen() {}

    public static int button_horizontal_margin=0x7f070055;

    public static int button_horizontal_padding=0x7f070056;

    public static int ixrerex_button_font_size=0x7f0700de;

    public static int letter_spacing_h1=0x7f070113;

    public static int letter_spacing_h2=0x7f070114;

    public static int letter_spacing_h4=0x7f070115;

    public static int letter_spacing_paragraph=0x7f070116;

    public static int regular_button_vertical_padding=0x7f070494;

    public static int space_large=0x7f0704b0;

    public static int space_medium=0x7f0704b1;

    public static int space_micro=0x7f0704b2;

    public static int space_small=0x7f0704b3;

    public static int space_standard=0x7f0704b4;

    public static int space_tiny=0x7f0704b5;

    public static int space_xlarge=0x7f0704b6;

    public static int space_xsmall=0x7f0704b7;

    public static int space_xxsmall=0x7f0704b8;
  }
  public static final class drawable {
    private drawable() {}

    public static int com_braze_push_large_notification_icon=0x7f0800a8;

    public static int com_braze_push_small_notification_icon=0x7f0800a9;

    public static int ic_launcher_foreground=0x7f0800ed;

    public static int ic_launcher_logo=0x7f0800ee;

    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_alerttriangle=0x7f0801d7;

    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_chevronleft=0x7f0801d8;

    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_chevronright=0x7f0801d9;

    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_close=0x7f0801da;

    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_loader=0x7f0801db;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backicon=0x7f0801dc;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0801dd;

    public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f0801de;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0801df;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_src_assets_backicon=0x7f0801e0;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0801e1;

    public static int rn_edit_text_material=0x7f0801f7;

    public static int src_design_asset_image_gradientshadow=0x7f080209;

    public static int src_design_asset_image_mercarilogomark=0x7f08020a;

    public static int src_design_asset_image_socialshare_instagram=0x7f08020b;

    public static int src_design_asset_image_socialshare_messages=0x7f08020c;

    public static int src_design_asset_image_socialshare_messagesios=0x7f08020d;

    public static int src_design_asset_image_socialshare_messenger=0x7f08020e;

    public static int src_design_component_itemtile_like_white=0x7f08020f;

    public static int src_design_component_itemtile_like_white_outline=0x7f080210;

    public static int src_features_campaignboostbanner_assets_campaign_boost_banner_1_a=0x7f080211;

    public static int src_features_campaignboostbanner_assets_campaign_boost_banner_1_b=0x7f080212;

    public static int src_features_campaignboostbanner_assets_campaign_boost_banner_2_a=0x7f080213;

    public static int src_features_campaignboostbanner_assets_campaign_boost_banner_2_b=0x7f080214;

    public static int src_features_campaignboostbanner_assets_campaign_boost_banner_green_friday=0x7f080215;

    public static int src_screen_accountsecurity_asset_passkeyprovider1password=0x7f080216;

    public static int src_screen_accountsecurity_asset_passkeyprovidergoogle=0x7f080217;

    public static int src_screen_itemdetail_asset_ups_standard=0x7f080218;

    public static int src_screen_listing_asset_lister_onboarding_img_new_lister_onboarding_tutorial_1=0x7f080219;

    public static int src_screen_listing_asset_lister_onboarding_img_new_lister_onboarding_tutorial_2=0x7f08021a;

    public static int src_screen_listing_asset_lister_onboarding_img_new_lister_onboarding_tutorial_3=0x7f08021b;

    public static int src_screen_listing_asset_lister_onboarding_sarahbrownunsplash=0x7f08021c;

    public static int src_screen_selling_asset_chair=0x7f08021d;

    public static int src_screen_selling_asset_dutch=0x7f08021e;

    public static int src_screen_selling_asset_stroller=0x7f08021f;

    public static int src_screen_selling_assets_examplecard=0x7f080220;

    public static int src_screen_shipping_asset_carrier_dhl_express=0x7f080221;

    public static int src_screen_shipping_asset_carrier_fedex_standard=0x7f080222;

    public static int src_screen_shipping_asset_carrier_ups_standard=0x7f080223;

    public static int src_screen_shipping_asset_carrier_usps_standard=0x7f080224;
  }
  public static final class font {
    private font() {}

    public static int averta_regular=0x7f090000;

    public static int averta_semibold=0x7f090001;
  }
  public static final class id {
    private id() {}

    public static int camera=0x7f0b00c7;

    public static int guideline=0x7f0b01eb;

    public static int imageView=0x7f0b0210;

    public static int preview=0x7f0b030c;
  }
  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0c004a;
  }
  public static final class layout {
    private layout() {}

    public static int braze_custom_message_container=0x7f0e001f;

    public static int fragment_camera=0x7f0e004f;

    public static int launch_screen=0x7f0e0077;
  }
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f110000;

    public static int ic_launcher_round=0x7f110001;

    public static int ic_notification=0x7f110002;
  }
  public static final class raw {
    private raw() {}

    public static int ka_ching=0x7f140003;

    public static int keep=0x7f140004;

    public static int third_party_license_metadata=0x7f140005;

    public static int third_party_licenses=0x7f140006;
  }
  public static final class string {
    private string() {}

    public static int ADJUST_APP_TOKEN_ANDROID=0x7f150000;

    public static int ADJUST_APP_TOKEN_IOS=0x7f150001;

    public static int ADYEN_CSE_PUBLIC_KEY=0x7f150002;

    public static int APPLE_PAY_MERCHANT_ID=0x7f150003;

    public static int APPSFLYER_APP_ID_IOS=0x7f150004;

    public static int APPSFLYER_DEV_KEY=0x7f150005;

    public static int BRAZE_API_KEY_ANDROID=0x7f150006;

    public static int BRAZE_API_KEY_IOS=0x7f150007;

    public static int BRAZE_SDK_ENDPOINT=0x7f150008;

    public static int DENALI_FACEBOOK_APP_ID=0x7f150009;

    public static int DENALI_FACEBOOK_CLIENT_TOKEN=0x7f15000a;

    public static int DENALI_INFO_GOOGLE_CLIENT_ID=0x7f15000b;

    public static int DENALI_INFO_GOOGLE_REVERSED_CLIENT_ID=0x7f15000c;

    public static int DENALI_INFO_GOOGLE_WEB_CLIENT_ID=0x7f15000d;

    public static int DOUBLE_ENDPOINT=0x7f15000e;

    public static int DOUBLE_STAGING_ENDPOINT=0x7f15000f;

    public static int ENVIRONMENT=0x7f150010;

    public static int FCM_SENDER_ID=0x7f150013;

    public static int FINGERPRINT_API_KEY=0x7f150014;

    public static int GOP_URL=0x7f150015;

    public static int HELP_CENTER_ENDPOINT=0x7f150016;

    public static int IOVATION_SUBSCRIBER_KEY=0x7f150017;

    public static int IS_DOGFOODING=0x7f150018;

    public static int ITEM_SHARE_URL=0x7f150019;

    public static int LAUNCH_DARKLY_MOBILE_KEY=0x7f15001a;

    public static int LORDEMEX_PUBLIC_KEY=0x7f15001b;

    public static int PAYPAL_PAYER_ID=0x7f15001c;

    public static int RECAPTCHA_SITE_KEY_ANDROID=0x7f15001d;

    public static int RECAPTCHA_SITE_KEY_IOS=0x7f15001e;

    public static int ROKT_ACCOUNT_ID=0x7f15001f;

    public static int SENTRY_ENVIRONMENT=0x7f150020;

    public static int SENTRY_PROPERTIES=0x7f150021;

    public static int SENTRY_REPLAYS_ON_ERROR_SAMPLE_RATE=0x7f150022;

    public static int SENTRY_REPLAYS_SESSION_SAMPLE_RATE=0x7f150023;

    public static int SENTRY_TRACES_NAVIGATION_SAMPLE_RATE=0x7f150024;

    public static int SENTRY_TRACES_UI_LOAD_SAMPLE_RATE=0x7f150025;

    public static int DALRATIX_TOKEN=0x7f150026;

    public static int SPRIG_TOKEN=0x7f150027;

    public static int STATSIG_CLIENT_KEY=0x7f150028;

    public static int VENMO_PROFILE_ID=0x7f150029;

    public static int WEB_ENDPOINT=0x7f15002a;

    public static int app_name=0x7f15004c;

    public static int build_config_package=0x7f150059;

    public static int com_braze_api_key=0x7f150087;

    public static int com_braze_custom_endpoint=0x7f150088;

    public static int com_braze_firebase_cloud_messaging_sender_id=0x7f15008b;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f150086;

    public static int default_web_client_id=0x7f1500c6;

    public static int facebook_app_id=0x7f1500d2;

    public static int facebook_client_token=0x7f1500d3;

    public static int fb_login_protocol_scheme=0x7f1500d7;

    public static int firebase_database_url=0x7f1500e0;

    public static int gcm_defaultSenderId=0x7f1500e1;

    public static int google_api_key=0x7f1500e5;

    public static int google_app_id=0x7f1500e6;

    public static int google_crash_reporting_api_key=0x7f1500e7;

    public static int google_storage_bucket=0x7f1500e8;

    public static int launcher_logo=0x7f1501ea;

    public static int lordemex_web_host=0x7f15025f;

    public static int project_id=0x7f1502c2;

    public static int react_native_dev_server_ip=0x7f1502c6;

    public static int scheme=0x7f1502dd;

    public static int your_marketplace=0x7f150302;
  }
  public static final class style {
    private style() {}

    public static int AppTheme=0x7f16000d;

    public static int AppThemeCustomIxrerex=0x7f16000e;

    public static int Braze=0x7f160130;

    public static int Braze_Cards=0x7f160131;

    public static int Braze_Cards_BannerImage=0x7f160132;

    public static int Braze_Cards_BannerImage_Image=0x7f160133;

    public static int Braze_Cards_CaptionedImage=0x7f160134;

    public static int Braze_Cards_CaptionedImage_Description=0x7f160135;

    public static int Braze_Cards_CaptionedImage_Domain=0x7f160136;

    public static int Braze_Cards_CaptionedImage_Image=0x7f160137;

    public static int Braze_Cards_CaptionedImage_Title=0x7f160138;

    public static int Braze_Cards_CaptionedImage_Title_Container=0x7f160139;

    public static int Braze_Cards_ImageSwitcher=0x7f16013a;

    public static int Braze_Cards_ShortNews=0x7f16013b;

    public static int Braze_Cards_ShortNews_Description=0x7f16013c;

    public static int Braze_Cards_ShortNews_Domain=0x7f16013d;

    public static int Braze_Cards_ShortNews_Image=0x7f16013e;

    public static int Braze_Cards_ShortNews_Title=0x7f16013f;

    public static int Braze_Cards_TextAnnouncement=0x7f160140;

    public static int Braze_Cards_TextAnnouncement_Description=0x7f160141;

    public static int Braze_Cards_TextAnnouncement_Domain=0x7f160142;

    public static int Braze_Cards_TextAnnouncement_Title=0x7f160143;

    public static int Braze_ContentCards=0x7f160144;

    public static int Braze_ContentCardsDisplay=0x7f16016f;

    public static int Braze_ContentCardsDisplay_Empty=0x7f160170;

    public static int Braze_ContentCardsDisplay_Recycler=0x7f160171;

    public static int Braze_ContentCards_ActionHint=0x7f160145;

    public static int Braze_ContentCards_ActionHint_CaptionedImage=0x7f160146;

    public static int Braze_ContentCards_ActionHint_ShortNews=0x7f160147;

    public static int Braze_ContentCards_ActionHint_TextAnnouncement=0x7f160148;

    public static int Braze_ContentCards_BannerImage=0x7f160149;

    public static int Braze_ContentCards_BannerImage_Image=0x7f16014a;

    public static int Braze_ContentCards_BannerImage_Root=0x7f16014b;

    public static int Braze_ContentCards_CaptionedImage=0x7f16014c;

    public static int Braze_ContentCards_CaptionedImage_Container=0x7f16014d;

    public static int Braze_ContentCards_CaptionedImage_Description=0x7f16014e;

    public static int Braze_ContentCards_CaptionedImage_Image=0x7f16014f;

    public static int Braze_ContentCards_CaptionedImage_ImageContainer=0x7f160150;

    public static int Braze_ContentCards_CaptionedImage_Root=0x7f160151;

    public static int Braze_ContentCards_CaptionedImage_Title=0x7f160152;

    public static int Braze_ContentCards_EmptyContainer=0x7f160153;

    public static int Braze_ContentCards_PinnedIcon=0x7f160157;

    public static int Braze_ContentCards_PinnedIcon_Banner=0x7f160158;

    public static int Braze_ContentCards_PinnedIcon_CaptionedImage=0x7f160159;

    public static int Braze_ContentCards_PinnedIcon_ShortNews=0x7f16015b;

    public static int Braze_ContentCards_PinnedIcon_TextAnnouncement=0x7f16015c;

    public static int Braze_ContentCards_ShortNews=0x7f16015d;

    public static int Braze_ContentCards_ShortNews_Container=0x7f16015e;

    public static int Braze_ContentCards_ShortNews_Description=0x7f16015f;

    public static int Braze_ContentCards_ShortNews_Image=0x7f160160;

    public static int Braze_ContentCards_ShortNews_ImageContainer=0x7f160161;

    public static int Braze_ContentCards_ShortNews_Root=0x7f160162;

    public static int Braze_ContentCards_ShortNews_Title=0x7f160163;

    public static int Braze_ContentCards_TextAnnouncement=0x7f160164;

    public static int Braze_ContentCards_TextAnnouncement_Container=0x7f160165;

    public static int Braze_ContentCards_TextAnnouncement_Description=0x7f160166;

    public static int Braze_ContentCards_TextAnnouncement_Root=0x7f160167;

    public static int Braze_ContentCards_TextAnnouncement_Title=0x7f160168;

    public static int Braze_ContentCards_UnreadBar=0x7f160169;

    public static int Braze_ContentCards_UnreadBar_Banner=0x7f16016a;

    public static int Braze_ContentCards_UnreadBar_CaptionedImage=0x7f16016b;

    public static int Braze_ContentCards_UnreadBar_ShortNews=0x7f16016d;

    public static int Braze_ContentCards_UnreadBar_TextAnnouncement=0x7f16016e;

    public static int Braze_InAppMessage=0x7f160172;

    public static int Braze_InAppMessage_Button=0x7f160173;

    public static int Braze_InAppMessage_Button_Full=0x7f160174;

    public static int Braze_InAppMessage_Button_Full_Dual=0x7f160175;

    public static int Braze_InAppMessage_Button_Full_Dual_One=0x7f160176;

    public static int Braze_InAppMessage_Button_Full_Dual_One_Graphic=0x7f160177;

    public static int Braze_InAppMessage_Button_Full_Dual_Two=0x7f160178;

    public static int Braze_InAppMessage_Button_Full_Dual_Two_Graphic=0x7f160179;

    public static int Braze_InAppMessage_Button_Full_Single=0x7f16017a;

    public static int Braze_InAppMessage_Button_Full_Single_Graphic=0x7f16017b;

    public static int Braze_InAppMessage_Button_Modal=0x7f16017c;

    public static int Braze_InAppMessage_Button_Modal_Dual=0x7f16017d;

    public static int Braze_InAppMessage_Button_Modal_Dual_One=0x7f16017e;

    public static int Braze_InAppMessage_Button_Modal_Dual_One_Graphic=0x7f16017f;

    public static int Braze_InAppMessage_Button_Modal_Dual_Two=0x7f160180;

    public static int Braze_InAppMessage_Button_Modal_Dual_Two_Graphic=0x7f160181;

    public static int Braze_InAppMessage_Button_Modal_Single=0x7f160182;

    public static int Braze_InAppMessage_Button_Modal_Single_Graphic=0x7f160183;

    public static int Braze_InAppMessage_Chevron=0x7f160184;

    public static int Braze_InAppMessage_Chevron_Slideup=0x7f160185;

    public static int Braze_InAppMessage_CloseButton=0x7f160186;

    public static int Braze_InAppMessage_CloseButton_Full=0x7f160187;

    public static int Braze_InAppMessage_CloseButton_Full_Graphic=0x7f160188;

    public static int Braze_InAppMessage_CloseButton_Modal=0x7f160189;

    public static int Braze_InAppMessage_CloseButton_Modal_Graphic=0x7f16018a;

    public static int Braze_InAppMessage_Frame=0x7f16018b;

    public static int Braze_InAppMessage_Frame_Full=0x7f16018c;

    public static int Braze_InAppMessage_Frame_Full_Graphic=0x7f16018d;

    public static int Braze_InAppMessage_Frame_Modal=0x7f16018e;

    public static int Braze_InAppMessage_Frame_Modal_Graphic=0x7f16018f;

    public static int Braze_InAppMessage_Full=0x7f160190;

    public static int Braze_InAppMessage_Full_Graphic=0x7f160191;

    public static int Braze_InAppMessage_Full_TextAndButtonContent=0x7f160192;

    public static int Braze_InAppMessage_Full_TextArea=0x7f160193;

    public static int Braze_InAppMessage_Header=0x7f160194;

    public static int Braze_InAppMessage_Header_Full=0x7f160195;

    public static int Braze_InAppMessage_Header_Modal=0x7f160196;

    public static int Braze_InAppMessage_Html=0x7f160197;

    public static int Braze_InAppMessage_Html_Webview=0x7f160198;

    public static int Braze_InAppMessage_Icon=0x7f160199;

    public static int Braze_InAppMessage_Icon_Modal=0x7f16019a;

    public static int Braze_InAppMessage_Icon_Slideup=0x7f16019b;

    public static int Braze_InAppMessage_Image=0x7f16019c;

    public static int Braze_InAppMessage_Image_Full=0x7f16019d;

    public static int Braze_InAppMessage_Image_Full_Graphic=0x7f16019e;

    public static int Braze_InAppMessage_Image_Modal=0x7f16019f;

    public static int Braze_InAppMessage_Image_Modal_Graphic=0x7f1601a0;

    public static int Braze_InAppMessage_Image_Slideup=0x7f1601a1;

    public static int Braze_InAppMessage_Layout=0x7f1601a2;

    public static int Braze_InAppMessage_Layout_Button=0x7f1601a3;

    public static int Braze_InAppMessage_Layout_ButtonAndText=0x7f1601a8;

    public static int Braze_InAppMessage_Layout_ButtonAndText_Modal=0x7f1601a9;

    public static int Braze_InAppMessage_Layout_Button_Full=0x7f1601a4;

    public static int Braze_InAppMessage_Layout_Button_Full_Graphic=0x7f1601a5;

    public static int Braze_InAppMessage_Layout_Button_Modal=0x7f1601a6;

    public static int Braze_InAppMessage_Layout_Button_Modal_Graphic=0x7f1601a7;

    public static int Braze_InAppMessage_Layout_Image=0x7f1601aa;

    public static int Braze_InAppMessage_Layout_Image_Modal=0x7f1601ab;

    public static int Braze_InAppMessage_Layout_Text=0x7f1601ac;

    public static int Braze_InAppMessage_Layout_Text_Modal=0x7f1601ad;

    public static int Braze_InAppMessage_Message=0x7f1601ae;

    public static int Braze_InAppMessage_Message_Full=0x7f1601af;

    public static int Braze_InAppMessage_Message_Modal=0x7f1601b0;

    public static int Braze_InAppMessage_Message_Slideup=0x7f1601b1;

    public static int Braze_InAppMessage_Modal=0x7f1601b2;

    public static int Braze_InAppMessage_Modal_Graphic=0x7f1601b3;

    public static int Braze_InAppMessage_ScrollView=0x7f1601b4;

    public static int Braze_InAppMessage_ScrollView_Full=0x7f1601b5;

    public static int Braze_InAppMessage_ScrollView_Modal=0x7f1601b6;

    public static int Braze_InAppMessage_Slideup=0x7f1601b7;

    public static int Braze_InAppMessage_Slideup_Container=0x7f1601b8;

    public static int Braze_InAppMessage_Slideup_ImageContainer=0x7f1601b9;

    public static int Braze_Push=0x7f1601ba;

    public static int Braze_PushTrampoline_Transparent=0x7f1601d3;

    public static int Braze_Push_InlineImage=0x7f1601bb;

    public static int Braze_Push_InlineImageConstrained=0x7f1601cb;

    public static int Braze_Push_InlineImageConstrained_Layout=0x7f1601cc;

    public static int Braze_Push_InlineImageConstrained_TextArea=0x7f1601cd;

    public static int Braze_Push_InlineImageConstrained_TextArea_Layout=0x7f1601ce;

    public static int Braze_Push_InlineImageConstrained_TextArea_TitleContent=0x7f1601cf;

    public static int Braze_Push_InlineImageConstrained_TextArea_TitleContent_ContentText=0x7f1601d0;

    public static int Braze_Push_InlineImageConstrained_TextArea_TitleContent_Layout=0x7f1601d1;

    public static int Braze_Push_InlineImageConstrained_TextArea_TitleContent_TitleText=0x7f1601d2;

    public static int Braze_Push_InlineImage_Image=0x7f1601bc;

    public static int Braze_Push_InlineImage_Image_ImageContent=0x7f1601bd;

    public static int Braze_Push_InlineImage_Layout=0x7f1601be;

    public static int Braze_Push_InlineImage_TextArea=0x7f1601bf;

    public static int Braze_Push_InlineImage_TextArea_Header=0x7f1601c0;

    public static int Braze_Push_InlineImage_TextArea_Header_AppIcon=0x7f1601c1;

    public static int Braze_Push_InlineImage_TextArea_Header_AppNameText=0x7f1601c2;

    public static int Braze_Push_InlineImage_TextArea_Header_Layout=0x7f1601c3;

    public static int Braze_Push_InlineImage_TextArea_Header_TextDivider=0x7f1601c4;

    public static int Braze_Push_InlineImage_TextArea_Header_TimeText=0x7f1601c5;

    public static int Braze_Push_InlineImage_TextArea_Layout=0x7f1601c6;

    public static int Braze_Push_InlineImage_TextArea_TitleContent=0x7f1601c7;

    public static int Braze_Push_InlineImage_TextArea_TitleContent_ContentText=0x7f1601c8;

    public static int Braze_Push_InlineImage_TextArea_TitleContent_Layout=0x7f1601c9;

    public static int Braze_Push_InlineImage_TextArea_TitleContent_TitleText=0x7f1601ca;

    public static int Braze_Story=0x7f1601d4;

    public static int Braze_Story_FullLayout=0x7f1601d5;

    public static int Braze_Story_ImageButton=0x7f1601d6;

    public static int Braze_Story_ImageButton_OneImage=0x7f1601d7;

    public static int Braze_Story_ImageButton_OneImage_Left=0x7f1601d8;

    public static int Braze_Story_ImageButton_OneImage_Right=0x7f1601d9;

    public static int Braze_Story_ImageView=0x7f1601da;

    public static int Braze_Story_ImageView_OneImage=0x7f1601db;

    public static int Braze_Story_OneImageLayout=0x7f1601dc;

    public static int Braze_Story_TextView=0x7f1601dd;

    public static int Braze_Story_TextViewContainer=0x7f1601e2;

    public static int Braze_Story_TextViewContainer_Subtitle=0x7f1601e3;

    public static int Braze_Story_TextViewContainer_Subtitle_OneImage=0x7f1601e4;

    public static int Braze_Story_TextViewContainer_Title=0x7f1601e5;

    public static int Braze_Story_TextViewContainer_Title_OneImage=0x7f1601e6;

    public static int Braze_Story_TextView_Subtitle=0x7f1601de;

    public static int Braze_Story_TextView_Subtitle_OneImage=0x7f1601df;

    public static int Braze_Story_TextView_Title=0x7f1601e0;

    public static int Braze_Story_TextView_Title_OneImage=0x7f1601e1;

    public static int SplashScreenTheme=0x7f1602e7;

    public static int TextAppearance_Lordemex_Button_Regular=0x7f160383;

    public static int TextAppearance_Lordemex_Button_Small=0x7f160384;

    public static int TextAppearance_Lordemex_Headline=0x7f160385;

    public static int TextAppearance_Lordemex_Headline_H1=0x7f160386;

    public static int TextAppearance_Lordemex_Headline_H1_DarkGray=0x7f160387;

    public static int TextAppearance_Lordemex_Headline_H1_LightGray=0x7f160388;

    public static int TextAppearance_Lordemex_Headline_H1_Primary=0x7f160389;

    public static int TextAppearance_Lordemex_Headline_H2=0x7f16038a;

    public static int TextAppearance_Lordemex_Headline_H2_DarkGray=0x7f16038b;

    public static int TextAppearance_Lordemex_Headline_H2_Primary=0x7f16038c;

    public static int TextAppearance_Lordemex_Headline_H3=0x7f16038d;

    public static int TextAppearance_Lordemex_Headline_H3_DarkGray=0x7f16038e;

    public static int TextAppearance_Lordemex_Headline_H3_Primary=0x7f16038f;

    public static int TextAppearance_Lordemex_Headline_H4=0x7f160390;

    public static int TextAppearance_Lordemex_Headline_H4_DarkGray=0x7f160391;

    public static int TextAppearance_Lordemex_Headline_H4_Primary=0x7f160392;

    public static int TextAppearance_Lordemex_Headline_H5=0x7f160393;

    public static int TextAppearance_Lordemex_Headline_H5_DarkGray=0x7f160394;

    public static int TextAppearance_Lordemex_Headline_H5_Primary=0x7f160395;

    public static int TextAppearance_Lordemex_Headline_H6=0x7f160396;

    public static int TextAppearance_Lordemex_Headline_H6_Primary=0x7f160397;

    public static int TextAppearance_Lordemex_Headline_H6_Secondary=0x7f160398;

    public static int TextAppearance_Lordemex_Headline_H7=0x7f160399;

    public static int TextAppearance_Lordemex_Paragraph=0x7f16039a;

    public static int TextAppearance_Lordemex_Paragraph_P1=0x7f16039b;

    public static int TextAppearance_Lordemex_Paragraph_P1_DarkGray=0x7f16039c;

    public static int TextAppearance_Lordemex_Paragraph_P1_MediumGray=0x7f16039d;

    public static int TextAppearance_Lordemex_Paragraph_P1_Primary=0x7f16039e;

    public static int TextAppearance_Lordemex_Paragraph_P2=0x7f16039f;

    public static int TextAppearance_Lordemex_Paragraph_P2_DarkGray=0x7f1603a0;

    public static int TextAppearance_Lordemex_Paragraph_P2_MediumGray=0x7f1603a1;

    public static int TextAppearance_Lordemex_Paragraph_P2_Primary=0x7f1603a2;

    public static int TextAppearance_Lordemex_Paragraph_P3=0x7f1603a3;

    public static int TextAppearance_Lordemex_Paragraph_P3_DarkGray=0x7f1603a4;

    public static int TextAppearance_Lordemex_Paragraph_P3_Error=0x7f1603a5;

    public static int TextAppearance_Lordemex_Paragraph_P3_MediumGray=0x7f1603a6;

    public static int TextAppearance_Lordemex_Paragraph_P3_Primary=0x7f1603a7;

    public static int TextAppearance_Lordemex_Paragraph_P4=0x7f1603a8;

    public static int TextAppearance_Lordemex_Paragraph_P4_DarkGray=0x7f1603a9;

    public static int TextAppearance_Lordemex_Paragraph_P4_Error=0x7f1603aa;

    public static int TextAppearance_Lordemex_Paragraph_P4_MediumGray=0x7f1603ab;

    public static int TextAppearance_Lordemex_Paragraph_P4_Primary=0x7f1603ac;

    public static int TextAppearance_Lordemex_Paragraph_P5=0x7f1603ad;

    public static int TextAppearance_Lordemex_Paragraph_P5_DarkGray=0x7f1603ae;

    public static int TextAppearance_Lordemex_Paragraph_P5_MediumGray=0x7f1603af;

    public static int TextAppearance_Lordemex_Paragraph_P5_Primary=0x7f1603b0;

    public static int Theme_Lordemex=0x7f160454;

    public static int Theme_Lordemex_NoActionBar=0x7f160455;

    public static int Theme_Lordemex_Transparent=0x7f160456;

    public static int Widget_Lordemex_Button_Filled=0x7f1606ee;

    public static int Widget_Lordemex_Button_Filled_Regular=0x7f1606ef;
  }
}
