package com.alipay.mpaasadapter.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int TextColorBlack = 0x7f06003f;
        public static final int citylist_item_click_color = 0x7f060078;
        public static final int citylist_item_default_color = 0x7f060079;
        public static final int colorEnableFalse = 0x7f06007b;
        public static final int emotion_btn_gray = 0x7f0600b1;
        public static final int emotion_btn_white = 0x7f0600b2;
        public static final int h5_web_loading_bottom_tip_text = 0x7f0600c5;
        public static final int h5_web_loading_default_bg = 0x7f0600c6;
        public static final int h5_web_loading_dot_dark = 0x7f0600c7;
        public static final int h5_web_loading_dot_dark_new = 0x7f0600c8;
        public static final int h5_web_loading_dot_light = 0x7f0600c9;
        public static final int h5_web_loading_dot_light_new = 0x7f0600ca;
        public static final int h5_web_loading_text = 0x7f0600cb;
        public static final int launcher_title_bar_bg = 0x7f0600d4;
        public static final int list_line_color = 0x7f0600d7;
        public static final int permission_dialog_color = 0x7f060354;
        public static final int poi_snippet = 0x7f060356;
        public static final int poi_title = 0x7f060357;
        public static final int search_text_color_dark = 0x7f060368;
        public static final int text_light_gray = 0x7f06037b;
        public static final int tf_default_click_color = 0x7f06037d;
        public static final int tf_default_item_color = 0x7f06037e;
        public static final int white = 0x7f060389;

        private color() {
        }
    }

    public static final class dimen {
        public static final int BL_LARGE = 0x7f070047;
        public static final int BL_SMALL = 0x7f070048;
        public static final int default_left_margin = 0x7f0700e6;
        public static final int default_left_margin15px = 0x7f0700e7;
        public static final int default_left_margin20px = 0x7f0700e8;
        public static final int default_left_margin30px = 0x7f0700e9;
        public static final int default_right_margin = 0x7f0700ea;
        public static final int default_right_margin15px = 0x7f0700eb;
        public static final int default_row_margin = 0x7f0700ec;
        public static final int default_sub_row_margin = 0x7f0700ed;
        public static final int default_top_margin = 0x7f0700ee;
        public static final int expression_min_width = 0x7f070123;
        public static final int h5_loading_back_button_width = 0x7f070133;
        public static final int h5_loading_bottom_tip_height = 0x7f070134;
        public static final int h5_loading_bottom_tip_margin_bottom = 0x7f070135;
        public static final int h5_loading_bottom_tip_width = 0x7f070136;
        public static final int h5_loading_divider_height = 0x7f070137;
        public static final int h5_loading_divider_width = 0x7f070138;
        public static final int h5_loading_dot_margin = 0x7f070139;
        public static final int h5_loading_dot_margin_center = 0x7f07013a;
        public static final int h5_loading_dot_margin_top = 0x7f07013b;
        public static final int h5_loading_dot_margin_top_new = 0x7f07013c;
        public static final int h5_loading_dot_size = 0x7f07013d;
        public static final int h5_loading_icon_margin_top = 0x7f07013e;
        public static final int h5_loading_icon_size = 0x7f07013f;
        public static final int h5_loading_title_height = 0x7f070140;
        public static final int h5_loading_title_margin_left = 0x7f070141;
        public static final int h5_loading_title_margin_top = 0x7f070142;
        public static final int h5_loading_title_margin_top_new = 0x7f070143;
        public static final int h5_loading_title_width = 0x7f070144;
        public static final int h5_loading_titlebar_height = 0x7f070145;
        public static final int home_title_search_btn_height = 0x7f07015a;
        public static final int icon_height = 0x7f07015b;
        public static final int icon_width = 0x7f07015c;
        public static final int lifepay_letters_item_fontsize = 0x7f070167;
        public static final int lifepay_letters_item_little_fontsize = 0x7f070168;
        public static final int titlemenu_margin_right = 0x7f0703f2;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int custom_info_bubble = 0x7f0800d4;
        public static final int default_commonbiz_loading_icon = 0x7f0800d7;
        public static final int icon_goto = 0x7f080188;
        public static final int item_bg = 0x7f08018d;
        public static final int item_highlight_bg = 0x7f08018e;
        public static final int item_hot_city_bg = 0x7f08018f;
        public static final int item_hot_city_bg_highlight = 0x7f080190;
        public static final int item_hot_city_bg_normal = 0x7f080191;
        public static final int item_normal_bg = 0x7f080192;
        public static final int location = 0x7f080199;
        public static final int marker = 0x7f0801a9;

        private drawable() {
        }
    }

    public static final class id {
        public static final int badge = 0x7f0900a2;
        public static final int blade = 0x7f0900ae;
        public static final int city = 0x7f0900ec;
        public static final int container = 0x7f0900fc;
        public static final int gridLayout = 0x7f09018e;
        public static final int list = 0x7f090280;
        public static final int map_container = 0x7f090295;
        public static final int pois = 0x7f090329;
        public static final int snippet = 0x7f0903db;
        public static final int text = 0x7f090412;
        public static final int title = 0x7f09043b;
        public static final int title_bar = 0x7f09043d;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_chooselocation = 0x7f0c001d;
        public static final int activity_city_select = 0x7f0c001e;
        public static final int activity_h5map = 0x7f0c0021;
        public static final int item_city = 0x7f0c00b2;
        public static final int item_footer = 0x7f0c00b3;
        public static final int item_hot_city = 0x7f0c00b4;
        public static final int item_hotcities = 0x7f0c00b5;
        public static final int item_poi = 0x7f0c00b8;
        public static final int item_section = 0x7f0c00b9;
        public static final int view_info_window = 0x7f0c0122;

        private layout() {
        }
    }

    public static final class string {
        public static final int amap = 0x7f110029;
        public static final int baidu_map = 0x7f110032;
        public static final int baidu_map_not_installed = 0x7f110033;
        public static final int city_select = 0x7f110049;
        public static final int current = 0x7f110083;
        public static final int current_city = 0x7f110084;
        public static final int get_location_auth_failed = 0x7f1100ad;
        public static final int get_location_failed = 0x7f1100ae;
        public static final int get_location_net_failed = 0x7f1100af;
        public static final int hot = 0x7f110148;
        public static final int hot_city = 0x7f110149;
        public static final int locate_failed = 0x7f11020d;
        public static final int locate_failed_auth = 0x7f11020e;
        public static final int locate_failed_gps = 0x7f11020f;
        public static final int locate_in_progress = 0x7f110210;
        public static final int locate_net_error = 0x7f110211;
        public static final int locate_timeout = 0x7f110212;
        public static final int location_failure = 0x7f110213;
        public static final int location_perm_required = 0x7f110214;
        public static final int notagreeuseloc = 0x7f1102ad;
        public static final int webar_permission_camera_allow = 0x7f11031e;
        public static final int webar_permission_camera_content = 0x7f11031f;
        public static final int webar_permission_camera_deny = 0x7f110320;
        public static final int webar_permission_camera_title = 0x7f110321;

        private string() {
        }
    }
}
