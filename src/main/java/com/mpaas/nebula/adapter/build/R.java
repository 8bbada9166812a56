package com.mpaas.nebula.adapter.build;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int h5_status_bar_adjust_view = 2131296778;
        public static final int h5_title_bar = 2131296786;
        public static final int h5_title_bar_layout = 2131296787;
        public static final int h5_rl_title = 2131296770;
        public static final int h5_rl_title_bar = 2131296771;
        public static final int h5_tv_title = 2131296796;
        public static final int h5_tv_subtitle = 2131296795;
        public static final int h5_bt_options = 2131296684;
        public static final int h5_bt_image = 2131296682;
        public static final int h5_bt_text = 2131296686;
        public static final int h5_tv_nav_back = 2131296790;
        public static final int h5_nav_close = 2131296752;
        public static final int h5_bt_options1 = 2131296685;
        public static final int h5_bt_image1 = 2131296683;
        public static final int h5_bt_text1 = 2131296687;
        public static final int h5_v_divider = 2131296798;
        public static final int h5_ll_title = 2131296732;
        public static final int h5_h_divider_intitle = 2131296721;
        public static final int h5_tv_title_img = 2131296797;
        public static final int h5_nav_options = 2131296757;
        public static final int h5_nav_options1 = 2131296758;
        public static final int keyboard_view = 2131296875;
        public static final int keyboard_layout = 2131296874;
        public static final int my_longclickdialog_itemtxt = 2131296996;
    }

    public static final class string {
        private string() {
        }

        public static final int h5_app_update_data = 2131820732;
        public static final int h5_cancel = 2131820743;
        public static final int h5_list_empty = 2131820787;
        public static final int h5_error_app_msg = 2131820766;
        public static final int h5_error_message = 2131820768;
        public static final int h5_error_getAppInfo = 2131820767;
        public static final int h5_no_right = 2131820824;
        public static final int h5_no_right_invoke = 2131820825;
        public static final int h5_file_notFound = 2131820779;
        public static final int registerfail = 2131821257;

        public static final int h5_shareurl = 2131820852;
        public static final int h5_upload_file = 2131820866;
        public static final int h5_choose_album = 2131820745;
        public static final int h5_video = 2131820868;
        public static final int h5_photo = 2131820829;
        public static final int h5_provider = 2131820830;
        public static final int h5_update_fail = 2131820864;
        public static final int h5_update_loading = 2131820865;
        public static final int h5_update_again = 2131820863;
        public static final int h5_biz_service_already_started = 2131820737;
        public static final int h5_biz_no_permission = 2131820736;
        public static final int h5_biz_cannot_find_service = 2131820734;
        public static final int h5_biz_cannot_save_result = 2131820735;

        public static final int h5_download_warn = 2131820760;
        public static final int h5_download_warn_title = 2131820762;
        public static final int h5_download_warn_not_wifi = 2131820761;
        public static final int ok = 2131821232;
        public static final int cancel = 2131820607;

        public static final int wifidownload = 2131821347;
        public static final int downloadsuccess = 2131820702;
        public static final int downloadfail = 2131820700;
        public static final int startdownload = 2131821304;
        public static final int ppdownload = 2131821250;
        public static final int download = 2131820688;
        public static final int downloading = 2131820701;
        public static final int canceldownload = 2131820610;
        public static final int whetherdownload = 2131821346;

        public static final int getcontact_failed_auth = 2131820720;

        public static final int locate_failed = 2131821069;
        public static final int locate_failed_auth = 2131821070;
        public static final int locate_failed_gps = 2131821071;
        public static final int locate_net_error = 2131821073;
        public static final int locate_timeout = 2131821074;
        public static final int locationmsg = 2131821077;
        public static final int locationnegbtn = 2131821078;
        public static final int locationposbtn = 2131821079;

        public static final int notagreeuseloc = 2131821229;
        public static final int logoutfail = 2131821080;
        public static final int favoriteurl = 2131820712;
        public static final int send_to_favorites = 2131821277;
        public static final int send_to_contact = 2131821276;

        public static final int rpc_exception = 2131821263;
        public static final int rpc_exception_message = 2131821264;
        public static final int lossparam = 2131821082;
        public static final int invalidparam = 2131821020;
        public static final int networkbusi = 2131821220;
        public static final int long_string_error = 2131821081;

        public static final int norightinvoke = 2131821224;
        public static final int inputsafe = 2131821012;

        public static final int add_favorites_failed = 2131820579;
        public static final int add_favorites_success = 2131820580;
        public static final int not_get_value = 2131821228;

        public static final int save_failed = 2131821266;
        public static final int save_image_failed = 2131821267;
        public static final int save_image_to = 2131821268;
        public static final int save_to_phone = 2131821269;
        public static final int dec_qrcode = 2131820681;
        public static final int nav_share = 2131821208;
        public static final int syncupfail = 2131821307;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int default_nebulaadapter_loading_icon = 2131230937;
        public static final int mpadapter_btn_keyboard_key = 2131231165;
        public static final int h5_title_bar_back_btn = 2131231050;
        public static final int h5_title_bar_back_btn_press = 2131231052;
        public static final int mpadapter_ic_ime_delete = 2131231166;
        public static final int mpadapter_iconfont_enter = 2131231167;
        public static final int mp_nebula_adapter_h5_title_bar_back_btn_bg_selector = 2131231160;
        public static final int mp_nebula_adapter_h5_title_bar_back_btn_selector = 2131231161;
        public static final int mpaas_default_title_back = 2131231163;
        public static final int mpaas_default_title_close = 2131231164;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mp_nebula_adapter_h5_keyboard = 2131493074;
        public static final int mpaas_default_title_bar = 2131493076;
    }

    public static final class color {
        private color() {
        }

        public static final int H5_AU_COLOR_SEARCH_INPUT_HINT = 2131099709;
        public static final int H5_AU_COLOR_SEARCH_INPUT_ICON = 2131099710;
        public static final int mpadapter_black = 2131100433;
        public static final int mpadapter_gray = 2131100434;
        public static final int mpadapter_UIControlStateHighlighted = 2131100432;

        public static final int h5_web_loading_default_bg = 2131099846;
        public static final int h5_web_loading_text = 2131099851;

        public static final int h5_web_loading_dot_light = 2131099849;
        public static final int h5_web_loading_dot_light_new = 2131099850;

        public static final int h5_web_loading_dot_dark = 2131099847;
        public static final int h5_web_loading_dot_dark_new = 2131099848;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int h5_loading_back_button_width = 2131165491;
        public static final int h5_loading_divider_height = 2131165495;
        public static final int h5_loading_divider_width = 2131165496;
        public static final int h5_loading_dot_margin = 2131165497;
        public static final int h5_loading_dot_margin_center = 2131165498;
        public static final int h5_loading_dot_margin_top = 2131165499;
        public static final int h5_loading_dot_margin_top_new = 2131165500;
        public static final int h5_loading_dot_size = 2131165501;
        public static final int h5_loading_icon_margin_top = 2131165502;
        public static final int h5_loading_icon_size = 2131165503;
        public static final int h5_loading_title_height = 2131165504;
        public static final int h5_loading_title_margin_left = 2131165505;
        public static final int h5_loading_title_margin_top = 2131165506;
        public static final int h5_loading_title_margin_top_new = 2131165507;
        public static final int h5_loading_title_width = 2131165508;
        public static final int h5_loading_titlebar_height = 2131165509;
    }

    public static final class xml {
        private xml() {
        }

        public static final int mpadapter_h5_input_num = 2132017154;
    }

    public static final class style {
        private style() {
        }

        public static final int mp_nebula_adapter_TransparentNoAnimationTheme = 2131887244;
        public static final int mp_nebula_adapter_h5noTitleTransBgDialogStyle = 2131887245;
    }
}
