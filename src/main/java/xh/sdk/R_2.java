/*
 * Holds integer handles for the SDK's Android resources, grouped into nested holder classes by
 * resource kind: animations, colors, dimensions, drawables, view ids, layouts, strings, one style
 * and one XML file. Callers read a field such as R_2.layout.xh_login_layout and pass the int to an
 * Android API that resolves it against the packaged resource table, for example
 * Resources.getString or LayoutInflater.inflate. Nothing in this class changes any value, and no
 * call order is required. Each int must match the resource table shipped with the app, or lookups
 * fail or return a different resource.
 */
package xh.sdk;

/**
 * Resource ids used by the SDK.
 */
public final class R_2 {
    /**
     * The private constructor keeps R_2 from being instantiated. It serves only as a namespace,
     * and every member is a static nested class reached as R_2.kind.name.
     */
    private R_2() {
    }
    /**
     * Animation ids, usable with AnimationUtils.loadAnimation or
     * Activity.overridePendingTransition. The two entries have adjacent values, 0x7f010024 and
     * 0x7f010025, but an id is only a key into the resource table, so no arithmetic on one id
     * should be used to reach another.
     */
    public static final class anim {
        /**
         * Like every field in this class, it is static but not final, so it is not a compile-time
         * constant. Java does not inline it into callers, and it cannot be used as a case label in
         * a switch statement, so compare these ids with if/else instead.
         */
        public static int xh_anim_slide_in_bottom = 0x7f010024;

        /**
         * Activity.overridePendingTransition takes the enter animation first and the exit
         * animation second, so swapping this field with the one above reverses the effect on
         * screen.
         */
        public static int xh_anim_slide_out_bottom = 0x7f010025;

        /**
         * Each nested holder class has its own private constructor for the same reason as R_2.
         * None of them holds instance state, and none can be created.
         */
        private anim() {
        }
    }

    /**
     * Color ids. Resolve them with Context.getColor or ContextCompat.getColor, which return a
     * packed ARGB int. The id itself is not a color: passed straight to something like
     * TextView.setTextColor(int), it would be read as an arbitrary ARGB value.
     */
    public static final class color {
        /**
         * Colors with plain names such as black or teal_700 and those with the xh_ prefix resolve
         * the same way. The prefix does not change how the platform looks them up.
         */
        public static int black = 0x7f050035;

        public static int blue_best = 0x7f050036;

        public static int blue_more = 0x7f050037;

        /**
         * Ids in a group are not contiguous. blue_more is 0x7f050037, but the next color listed
         * here, gray, is 0x7f050071. Adding one to an id therefore does not reach the next listed
         * color, and iterating over a numeric range would hit entries that are not in this class.
         */
        public static int gray = 0x7f050071;

        public static int purple_200 = 0x7f0500ca;

        public static int purple_500 = 0x7f0500cb;

        public static int purple_700 = 0x7f0500cc;

        public static int red_text = 0x7f0500cd;

        public static int teal_200 = 0x7f0500da;

        public static int teal_700 = 0x7f0500db;

        /**
         * The entries from xh_blue to xh_white run from 0x7f0500ef to 0x7f0500f7, one apart and in
         * name order. In every group here, values rise as the names sort, which makes a misplaced
         * or duplicated value easy to spot when editing.
         */
        public static int xh_blue = 0x7f0500ef;

        public static int xh_gray_b4 = 0x7f0500f0;

        public static int xh_gray_f8 = 0x7f0500f1;

        public static int xh_gray_text = 0x7f0500f2;

        public static int xh_gray_text_47 = 0x7f0500f3;

        public static int xh_mist_blue_text = 0x7f0500f4;

        public static int xh_select_text_color = 0x7f0500f5;

        public static int xh_text_blue = 0x7f0500f6;

        public static int xh_white = 0x7f0500f7;

        private color() {
        }
    }

    /**
     * Dimension ids. Resources.getDimension returns a float in pixels. getDimensionPixelSize
     * returns an int rounded to at least one pixel when the value is nonzero, and
     * getDimensionPixelOffset truncates. Choose the call that matches how the size is used.
     */
    public static final class dimen {
        /**
         * example_text_size is the only dimension without the xh_ prefix, and it sits apart at
         * 0x7f060075. The xh_ entries that follow run one apart, from 0x7f0600aa to 0x7f0600be,
         * twenty-one values in all.
         */
        public static int example_text_size = 0x7f060075;

        public static int xh_btn_height_32dp = 0x7f0600aa;

        public static int xh_btn_height_46dp = 0x7f0600ab;

        public static int xh_btn_width_80dp = 0x7f0600ac;

        /**
         * A dp figure inside a name such as xh_dialog_width_380dp does not guarantee the stored
         * size. Only the id is held here, so check the dimension resource itself before relying on
         * the number in the name.
         */
        public static int xh_dialog_height = 0x7f0600ad;

        public static int xh_dialog_width = 0x7f0600ae;

        public static int xh_dialog_width_260dp = 0x7f0600af;

        public static int xh_dialog_width_380dp = 0x7f0600b0;

        public static int xh_dialog_width_410dp = 0x7f0600b1;

        public static int xh_iv_22dp = 0x7f0600b2;

        public static int xh_iv_30dp = 0x7f0600b3;

        public static int xh_iv_38dp = 0x7f0600b4;

        public static int xh_margin_10dp = 0x7f0600b5;

        public static int xh_margin_20dp = 0x7f0600b6;

        public static int xh_margin_top = 0x7f0600b7;

        public static int xh_margin_top_22dp = 0x7f0600b8;

        public static int xh_padding_18dp = 0x7f0600b9;

        public static int xh_padding_20dp = 0x7f0600ba;

        public static int xh_padding_start_end = 0x7f0600bb;

        /**
         * Text size dimensions are pixel values once resolved. Apply them with
         * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(id)), because the
         * one-argument setTextSize treats its float as sp and would scale a pixel value a second
         * time.
         */
        public static int xh_text_14 = 0x7f0600bc;

        public static int xh_text_18 = 0x7f0600bd;

        public static int xh_text_24 = 0x7f0600be;

        private dimen() {
        }
    }

    /**
     * Drawable ids, resolved with Context.getDrawable or ContextCompat.getDrawable, or passed
     * straight to ImageView.setImageResource or View.setBackgroundResource. The forty values run
     * one apart, from 0x7f0701f3 to 0x7f07021a, in name order.
     */
    public static final class drawable {
        public static int xh_close_icon = 0x7f0701f3;

        public static int xh_dialog_blue_best_concern_bg = 0x7f0701f4;

        public static int xh_dialog_blue_concern_bg = 0x7f0701f5;

        public static int xh_dialog_blue_more_concern_bg = 0x7f0701f6;

        public static int xh_dialog_blue_more_small_concern_bg = 0x7f0701f7;

        public static int xh_dialog_gray_best_concern_bg = 0x7f0701f8;

        public static int xh_dialog_gray_concern_bg = 0x7f0701f9;

        public static int xh_dialog_gray_half_concern_bg = 0x7f0701fa;

        public static int xh_dialog_gray_text_concern_bg = 0x7f0701fb;

        public static int xh_dialog_white_concern_bg = 0x7f0701fc;

        public static int xh_dialog_white_half_concern_bg = 0x7f0701fd;

        public static int xh_down_back_icon = 0x7f0701fe;

        public static int xh_facebook_icon = 0x7f0701ff;

        public static int xh_float_icon = 0x7f070200;

        public static int xh_google_icon = 0x7f070201;

        public static int xh_gray_close_icon = 0x7f070202;

        public static int xh_head_icon = 0x7f070203;

        public static int xh_icon_apple = 0x7f070204;

        public static int xh_icon_email = 0x7f070205;

        public static int xh_icon_facebook = 0x7f070206;

        public static int xh_ig_share_icon = 0x7f070207;

        public static int xh_kakao_share_icon = 0x7f070208;

        public static int xh_left_back_icon = 0x7f070209;

        public static int xh_line_icon = 0x7f07020a;

        public static int xh_line_share_icon = 0x7f07020b;

        /**
         * A drawable id can refer to any drawable kind, such as a bitmap, a shape or a layer list.
         * Check the class of the object that getDrawable returns before casting it to a specific
         * Drawable subtype.
         */
        public static int xh_loading = 0x7f07020c;

        public static int xh_naver_icon = 0x7f07020d;

        public static int xh_naver_share_icon = 0x7f07020e;

        public static int xh_right_back_icon = 0x7f07020f;

        public static int xh_search_icon = 0x7f070210;

        public static int xh_selbox = 0x7f070211;

        public static int xh_select_false_icon = 0x7f070212;

        /**
         * Drawables loaded from the same id can share constant state between callers. Call
         * Drawable.mutate before changing the alpha or tint for one view, so the change does not
         * show up on other views that use this id.
         */
        public static int xh_select_icon_bg = 0x7f070213;

        public static int xh_select_text_bg = 0x7f070214;

        public static int xh_select_true_icon = 0x7f070215;

        public static int xh_twitter_icon = 0x7f070216;

        public static int xh_twitter_share_icon = 0x7f070217;

        public static int xh_user_share_icon = 0x7f070218;

        public static int xh_vk_icon = 0x7f070219;

        public static int xh_whats_icon = 0x7f07021a;

        private drawable() {
        }
    }

    /**
     * View ids, matched against android:id values in inflated layouts. findViewById returns null
     * when the id does not occur in the tree it is called on, so an id is useful only together
     * with a view hierarchy that declares it.
     */
    public static final class id {
        /**
         * The first ten ids stand outside the xh_ run and have wider gaps: 0x7f080077, 0x7f080078,
         * 0x7f080086 and so on. From xh_check_args_rb at 0x7f08020d to the last field at
         * 0x7f0802bd, the values rise by exactly one per field, 177 entries in all.
         */
        public static int collector_log_btn = 0x7f080077;

        public static int collector_log_et = 0x7f080078;

        public static int cp_gaid_btn = 0x7f080086;

        public static int gaid_tv = 0x7f08009c;

        public static int google_pays_core_test_btn = 0x7f08009d;

        public static int report_event_btn = 0x7f08019f;

        public static int report_event_name_et = 0x7f0801a0;

        public static int share_kakao_btn = 0x7f0801b5;

        public static int share_kakao_et = 0x7f0801b6;

        public static int share_kakao_layout = 0x7f0801b7;

        /**
         * These are plain ints, so nothing ties an id to a view type. The cast applied after
         * findViewById decides the type, and a wrong cast fails at run time with
         * ClassCastException rather than at compile time.
         */
        public static int xh_check_args_rb = 0x7f08020d;

        public static int xh_check_jr_rb = 0x7f08020e;

        public static int xh_check_lv = 0x7f08020f;

        public static int xh_check_md_rb = 0x7f080210;

        public static int xh_check_rg = 0x7f080211;

        public static int xh_country_picker_index_lv = 0x7f080212;

        public static int xh_country_picker_index_tv = 0x7f080213;

        public static int xh_country_picker_item_code_tv = 0x7f080214;

        public static int xh_country_picker_item_name_tv = 0x7f080215;

        public static int xh_country_picker_item_title_tv = 0x7f080216;

        public static int xh_country_picker_lv = 0x7f080217;

        public static int xh_country_picker_search_et = 0x7f080218;

        public static int xh_country_picker_search_iv = 0x7f080219;

        public static int xh_country_picker_search_rl = 0x7f08021a;

        public static int xh_country_picker_title_tv = 0x7f08021b;

        public static int xh_delete_account_account_rl = 0x7f08021c;

        public static int xh_delete_account_account_rl_et = 0x7f08021d;

        public static int xh_delete_account_code_et = 0x7f08021e;

        public static int xh_delete_account_code_ll = 0x7f08021f;

        public static int xh_delete_account_password_rl = 0x7f080220;

        public static int xh_delete_account_password_rl_et = 0x7f080221;

        public static int xh_delete_account_register_bt = 0x7f080222;

        public static int xh_delete_account_rl_close_iv = 0x7f080223;

        public static int xh_delete_account_title_rl = 0x7f080224;

        public static int xh_delete_confirm_cancel_btn = 0x7f080225;

        public static int xh_delete_confirm_confirm_btn = 0x7f080226;

        public static int xh_delete_confirm_content_et = 0x7f080227;

        public static int xh_delete_confirm_tips_ll = 0x7f080228;

        public static int xh_delete_confirm_tips_ll_tv = 0x7f080229;

        public static int xh_delete_confirm_title_tv = 0x7f08022a;

        public static int xh_dialog_email_bind_layout_tips_tv = 0x7f08022b;

        public static int xh_dialog_email_register_layout_send_btn = 0x7f08022c;

        public static int xh_dialog_guest_tips_layout_cb = 0x7f08022d;

        public static int xh_dialog_guest_tips_layout_guest_bind_btn = 0x7f08022e;

        public static int xh_dialog_guest_tips_layout_guest_continue_btn = 0x7f08022f;

        public static int xh_dialog_guest_tips_layout_guest_msg_tv = 0x7f080230;

        public static int xh_dialog_guest_tips_layout_ignore_tips_tv = 0x7f080231;

        public static int xh_dialog_guest_tips_layout_title_tv = 0x7f080232;

        public static int xh_dialog_login_loading_layout_content_tv = 0x7f080233;

        public static int xh_dialog_login_loading_layout_email_tv = 0x7f080234;

        public static int xh_dialog_login_loading_layout_ll = 0x7f080235;

        public static int xh_dialog_login_loading_layout_switch_tv = 0x7f080236;

        public static int xh_dialog_user_ban_tips_layout_continue_btn = 0x7f080237;

        public static int xh_dialog_user_ban_tips_layout_kefu_tv = 0x7f080238;

        public static int xh_dialog_user_ban_tips_layout_msg_tv = 0x7f080239;

        public static int xh_dialog_user_ban_tips_layout_switch_account_btn = 0x7f08023a;

        public static int xh_dialog_user_ban_tips_layout_title_tv = 0x7f08023b;

        public static int xh_email_bind_account_rl = 0x7f08023c;

        public static int xh_email_bind_account_rl_et = 0x7f08023d;

        public static int xh_email_bind_code_et = 0x7f08023e;

        public static int xh_email_bind_code_ll = 0x7f08023f;

        public static int xh_email_bind_password_rl = 0x7f080240;

        public static int xh_email_bind_password_rl_et = 0x7f080241;

        public static int xh_email_bind_register_bt = 0x7f080242;

        public static int xh_email_bind_rl_close_iv = 0x7f080243;

        public static int xh_email_bind_title_rl = 0x7f080244;

        public static int xh_email_bind_title_tv = 0x7f080245;

        /**
         * findViewById searches only the subtree it is called on and returns the first match.
         * Calling it on the wrong root, for example an activity instead of a dialog's own view,
         * returns null even though this id exists.
         */
        public static int xh_float_btn = 0x7f080246;

        public static int xh_forget_password_layout_email_et = 0x7f080247;

        public static int xh_forget_password_layout_forget_back_img = 0x7f080248;

        public static int xh_forget_password_layout_submit_btn = 0x7f080249;

        public static int xh_forget_password_layout_tips_tv = 0x7f08024a;

        public static int xh_forget_password_layout_title_tv = 0x7f08024b;

        public static int xh_forget_password_reset_layout_forget_close_img = 0x7f08024c;

        public static int xh_forget_password_reset_layout_password_et = 0x7f08024d;

        public static int xh_forget_password_reset_layout_reset_code_et = 0x7f08024e;

        public static int xh_forget_password_reset_layout_reset_send_btn = 0x7f08024f;

        public static int xh_forget_password_reset_layout_submit_btn = 0x7f080250;

        public static int xh_forget_password_reset_layout_title_tv = 0x7f080251;

        public static int xh_info_layout_cancel_btn = 0x7f080252;

        public static int xh_info_layout_confirm_btn = 0x7f080253;

        public static int xh_info_layout_content_tv = 0x7f080254;

        public static int xh_loading_progressBar = 0x7f080255;

        public static int xh_login_account_rl = 0x7f080256;

        public static int xh_login_account_rl_et = 0x7f080257;

        public static int xh_login_facebook_login_bt = 0x7f080258;

        public static int xh_login_forget_password_tv = 0x7f080259;

        public static int xh_login_google_login_bt = 0x7f08025a;

        public static int xh_login_guest_login_bt = 0x7f08025b;

        public static int xh_login_line_login_bt = 0x7f08025c;

        public static int xh_login_login_bt = 0x7f08025d;

        public static int xh_login_naver_login_bt = 0x7f08025e;

        public static int xh_login_other_ll = 0x7f08025f;

        public static int xh_login_password_rl = 0x7f080260;

        public static int xh_login_password_rl_et = 0x7f080261;

        public static int xh_login_register_tv = 0x7f080262;

        public static int xh_login_term_cb = 0x7f080263;

        public static int xh_login_term_ll = 0x7f080264;

        public static int xh_login_term_tv = 0x7f080265;

        public static int xh_login_third_select_ly = 0x7f080266;

        public static int xh_login_title_tv = 0x7f080267;

        public static int xh_login_twitter_login_bt = 0x7f080268;

        public static int xh_login_vk_login_bt = 0x7f080269;

        public static int xh_login_whats_login_bt = 0x7f08026a;

        public static int xh_md_adjust_tv = 0x7f08026b;

        public static int xh_md_event_name_tv = 0x7f08026c;

        public static int xh_md_event_name_value_tv = 0x7f08026d;

        public static int xh_md_facebook_tv = 0x7f08026e;

        public static int xh_md_firebase_tv = 0x7f08026f;

        public static int xh_md_time_tv = 0x7f080270;

        public static int xh_pre_info_confirm_btn = 0x7f080271;

        public static int xh_pre_info_layout_content_sv = 0x7f080272;

        public static int xh_pre_info_layout_content_tv = 0x7f080273;

        public static int xh_pre_info_title_rl = 0x7f080274;

        public static int xh_pre_info_title_tv = 0x7f080275;

        public static int xh_register_account_rl = 0x7f080276;

        public static int xh_register_account_rl_et = 0x7f080277;

        public static int xh_register_code_et = 0x7f080278;

        public static int xh_register_code_ll = 0x7f080279;

        public static int xh_register_password_rl = 0x7f08027a;

        public static int xh_register_password_rl_et = 0x7f08027b;

        public static int xh_register_register_bt = 0x7f08027c;

        public static int xh_register_term_cb = 0x7f08027d;

        public static int xh_register_term_ll = 0x7f08027e;

        public static int xh_register_term_tv = 0x7f08027f;

        public static int xh_register_title_rl = 0x7f080280;

        public static int xh_register_title_rl_back_iv = 0x7f080281;

        public static int xh_register_title_rl_close_iv = 0x7f080282;

        public static int xh_register_title_rl_tv = 0x7f080283;

        /**
         * An id can be set on views in more than one layout. When two views in one hierarchy share
         * an id, findViewById returns whichever it reaches first, so lookups should start from the
         * closest known parent.
         */
        public static int xh_round_content_rl = 0x7f080284;

        public static int xh_round_logo_iv = 0x7f080285;

        public static int xh_sdk_args_lv = 0x7f080286;

        public static int xh_term_confirm_btn = 0x7f080287;

        public static int xh_term_layout_content_sv = 0x7f080288;

        public static int xh_term_layout_content_tv = 0x7f080289;

        public static int xh_term_rl_close_iv = 0x7f08028a;

        public static int xh_term_title_rl = 0x7f08028b;

        public static int xh_term_title_tv = 0x7f08028c;

        public static int xh_user_avatar_crop_reconfirm_change_tv = 0x7f08028d;

        public static int xh_user_avatar_crop_reconfirm_is_upload_avatar_tv = 0x7f08028e;

        public static int xh_user_avatar_crop_reconfirm_pre_iv = 0x7f08028f;

        public static int xh_user_avatar_crop_reconfirm_pre_view = 0x7f080290;

        public static int xh_user_avatar_crop_reconfirm_upload_tv = 0x7f080291;

        public static int xh_user_avatar_crop_view = 0x7f080292;

        public static int xh_user_avatar_layout_cancel_btn = 0x7f080293;

        public static int xh_user_avatar_layout_confirm_btn = 0x7f080294;

        public static int xh_user_avatar_layout_open_btn = 0x7f080295;

        public static int xh_user_avatar_reconfirm_cancel_btn = 0x7f080296;

        public static int xh_user_avatar_reconfirm_confirm_btn = 0x7f080297;

        public static int xh_user_avatar_tip_layout_content_sv = 0x7f080298;

        public static int xh_user_avatar_tip_layout_content_tv = 0x7f080299;

        public static int xh_user_avatar_tip_title_rl = 0x7f08029a;

        public static int xh_user_avatar_tip_title_tv = 0x7f08029b;

        public static int xh_user_center_layout_account_tv = 0x7f08029c;

        public static int xh_user_center_layout_change_password_lv = 0x7f08029d;

        public static int xh_user_center_layout_change_password_tv = 0x7f08029e;

        public static int xh_user_center_layout_delete_account_lv = 0x7f08029f;

        public static int xh_user_center_layout_delete_account_tv = 0x7f0802a0;

        public static int xh_user_center_layout_facebook_bind_lv = 0x7f0802a1;

        public static int xh_user_center_layout_facebook_bind_tv = 0x7f0802a2;

        public static int xh_user_center_layout_google_bind_lv = 0x7f0802a3;

        public static int xh_user_center_layout_google_bind_tv = 0x7f0802a4;

        public static int xh_user_center_layout_line_bind_lv = 0x7f0802a5;

        public static int xh_user_center_layout_line_bind_tv = 0x7f0802a6;

        public static int xh_user_center_layout_naver_bind_lv = 0x7f0802a7;

        public static int xh_user_center_layout_naver_bind_tv = 0x7f0802a8;

        public static int xh_user_center_layout_twitter_bind_lv = 0x7f0802a9;

        public static int xh_user_center_layout_twitter_bind_tv = 0x7f0802aa;

        public static int xh_user_center_layout_user_switch_btn = 0x7f0802ab;

        public static int xh_user_center_layout_vk_bind_lv = 0x7f0802ac;

        public static int xh_user_center_layout_vk_bind_tv = 0x7f0802ad;

        public static int xh_user_center_layout_whats_bind_lv = 0x7f0802ae;

        public static int xh_user_center_layout_whats_bind_tv = 0x7f0802af;

        public static int xh_user_share_item_image = 0x7f0802b0;

        public static int xh_user_share_layout_cancel_btn = 0x7f0802b1;

        public static int xh_user_share_layout_grid_view = 0x7f0802b2;

        public static int xh_web_close_iv = 0x7f0802b3;

        public static int xh_web_close_rl = 0x7f0802b4;

        /**
         * Views that save state use their id as the key under which Android stores that state
         * across recreation. Two views with the same id in one hierarchy therefore overwrite each
         * other's saved state, and a view with no id saves none.
         */
        public static int xh_web_wv = 0x7f0802b5;

        public static int xh_whats_login_layout_country_code_et = 0x7f0802b6;

        public static int xh_whats_login_layout_country_code_iv = 0x7f0802b7;

        public static int xh_whats_login_layout_forget_close_img = 0x7f0802b8;

        public static int xh_whats_login_layout_phone_et = 0x7f0802b9;

        public static int xh_whats_login_layout_reset_code_et = 0x7f0802ba;

        public static int xh_whats_login_layout_reset_send_btn = 0x7f0802bb;

        public static int xh_whats_login_layout_submit_btn = 0x7f0802bc;

        public static int xh_whats_login_layout_title_tv = 0x7f0802bd;

        private id() {
        }
    }

    /**
     * Layout ids, passed to Activity.setContentView, Dialog.setContentView or
     * LayoutInflater.inflate. Inflating with a null parent drops the root's layout_ attributes.
     * Passing the parent with attachToRoot set to false keeps those attributes without adding the
     * view. The thirty values run one apart, from 0x7f0b008a to 0x7f0b00a7.
     */
    public static final class layout {
        public static int xh_check_float_round_view = 0x7f0b008a;

        public static int xh_check_layout = 0x7f0b008b;

        public static int xh_country_picker_index_layout = 0x7f0b008c;

        public static int xh_country_picker_item_layout = 0x7f0b008d;

        public static int xh_country_picker_item_title_layout = 0x7f0b008e;

        public static int xh_country_picker_layout = 0x7f0b008f;

        public static int xh_delete_account_layout = 0x7f0b0090;

        public static int xh_delete_confirm_layout = 0x7f0b0091;

        public static int xh_dialog_guest_tips_layout = 0x7f0b0092;

        public static int xh_dialog_user_ban_tips_layout = 0x7f0b0093;

        public static int xh_email_bind_layout = 0x7f0b0094;

        public static int xh_float_round_view = 0x7f0b0095;

        public static int xh_forget_password_layout = 0x7f0b0096;

        public static int xh_forget_password_reset_layout = 0x7f0b0097;

        public static int xh_info_layout = 0x7f0b0098;

        /**
         * Which view ids a layout contains is decided by the layout resource, not by this class. A
         * shared name prefix between a layout field and id fields does not by itself show that
         * those views exist in the layout.
         */
        public static int xh_login_layout = 0x7f0b0099;

        public static int xh_login_loading_layout = 0x7f0b009a;

        public static int xh_md_item_layout = 0x7f0b009b;

        public static int xh_pre_info_layout = 0x7f0b009c;

        public static int xh_register_layout = 0x7f0b009d;

        public static int xh_term_layout = 0x7f0b009e;

        public static int xh_user_avatar_layout = 0x7f0b009f;

        public static int xh_user_avatar_reconfirm_layout = 0x7f0b00a0;

        public static int xh_user_avatar_tip_layout = 0x7f0b00a1;

        public static int xh_user_center_layout = 0x7f0b00a2;

        public static int xh_user_login_title_layout = 0x7f0b00a3;

        public static int xh_user_share_item_layout = 0x7f0b00a4;

        public static int xh_user_share_layout = 0x7f0b00a5;

        public static int xh_web_layout = 0x7f0b00a6;

        public static int xh_whats_login_layout = 0x7f0b00a7;

        private layout() {
        }
    }

    /**
     * String ids, resolved with Context.getString or Resources.getString. The returned text
     * depends on the current configuration's locale, so resolving the same id after a
     * configuration change can give different text. An id with no entry in the packaged table
     * makes the lookup throw Resources.NotFoundException.
     */
    public static final class string {
        /**
         * Values rise with name order but leave gaps. account_destruction_tips is 0x7f0f001d and
         * agree is 0x7f0f001f, so 0x7f0f001e is not a string listed in this class.
         */
        public static int account_destruction = 0x7f0f001c;

        public static int account_destruction_tips = 0x7f0f001d;

        public static int agree = 0x7f0f001f;

        public static int album_permission_denied = 0x7f0f0020;

        public static int alter_password_success = 0x7f0f0021;

        public static int bind_mailbox = 0x7f0f0032;

        public static int bind_password_hint = 0x7f0f0033;

        public static int bind_success = 0x7f0f0034;

        public static int bound = 0x7f0f0035;

        public static int cancel = 0x7f0f0040;

        public static int change_image = 0x7f0f0043;

        public static int change_password = 0x7f0f0044;

        public static int confirm = 0x7f0f006f;

        public static int confirm_sending = 0x7f0f0070;

        public static int continue_tips = 0x7f0f0071;

        public static int copy_successful = 0x7f0f0072;

        public static int destroy_no_ok = 0x7f0f0077;

        public static int destroy_tips = 0x7f0f0078;

        public static int email = 0x7f0f008a;

        public static int email_bind_success = 0x7f0f008b;

        public static int email_bind_warn_tip = 0x7f0f008c;

        public static int exit_tips = 0x7f0f0090;

        public static int facebook_binding = 0x7f0f009a;

        public static int facebook_login = 0x7f0f009b;

        public static int facebook_unbind = 0x7f0f009c;

        public static int forget_password = 0x7f0f00a0;

        public static int forget_password_success = 0x7f0f00a1;

        public static int go_to_bind = 0x7f0f00a2;

        public static int google_binding = 0x7f0f00a3;

        public static int google_login = 0x7f0f00a4;

        public static int google_unbind = 0x7f0f00a5;

        public static int guest = 0x7f0f00a6;

        public static int guest_login = 0x7f0f00a7;

        public static int hint = 0x7f0f00a8;

        public static int ignore = 0x7f0f00a9;

        public static int is_upload_avatar = 0x7f0f00ac;

        public static int log_in = 0x7f0f00ad;

        public static int logging_in = 0x7f0f00ae;

        public static int login_success = 0x7f0f00af;

        public static int net_error = 0x7f0f00ea;

        public static int new_password = 0x7f0f00eb;

        public static int notice = 0x7f0f00ec;

        public static int notice_content = 0x7f0f00ed;

        public static int old_password = 0x7f0f00f9;

        public static int open_album = 0x7f0f00fa;

        public static int open_album_tip = 0x7f0f00fb;

        public static int oversize_image_tip = 0x7f0f00fc;

        public static int password = 0x7f0f00fd;

        public static int pay_cancel = 0x7f0f00fe;

        public static int pay_fail = 0x7f0f00ff;

        public static int pay_success = 0x7f0f0100;

        public static int phone_number = 0x7f0f0102;

        /**
         * A string that contains format specifiers must be resolved with getString(id, formatArgs)
         * to fill them in. The one-argument form returns the pattern unchanged, with its
         * specifiers still in the text.
         */
        public static int please_agree_user_agreement = 0x7f0f0103;

        public static int please_confirm = 0x7f0f0104;

        public static int please_enter_code = 0x7f0f0105;

        public static int please_enter_destroy_tips = 0x7f0f0106;

        public static int please_enter_email = 0x7f0f0107;

        public static int please_enter_email_and_password = 0x7f0f0108;

        public static int please_enter_new_password = 0x7f0f0109;

        public static int please_enter_old_password = 0x7f0f010a;

        public static int please_enter_password = 0x7f0f010b;

        public static int please_enter_phone_number = 0x7f0f010c;

        public static int please_enter_sms_code = 0x7f0f010d;

        public static int privacy_agreement = 0x7f0f010e;

        public static int register = 0x7f0f0112;

        public static int register_success = 0x7f0f0113;

        public static int retrieve_password = 0x7f0f0116;

        public static int search = 0x7f0f0120;

        public static int select_country_or_region = 0x7f0f0122;

        public static int send = 0x7f0f0123;

        public static int submit = 0x7f0f0127;

        public static int sure = 0x7f0f0128;

        public static int switch_account = 0x7f0f0129;

        public static int to_bind = 0x7f0f012a;

        /**
         * The widest jump in this group is here: to_bind is 0x7f0f012a and unbind is 0x7f0f01af, a
         * difference of 0x85, or 133 ids that this class does not list.
         */
        public static int unbind = 0x7f0f01af;

        public static int unbind_success = 0x7f0f01b0;

        public static int upload = 0x7f0f01b1;

        public static int upload_success_tip = 0x7f0f01b2;

        public static int user_agreement = 0x7f0f01b3;

        public static int verification_code = 0x7f0f01b4;

        public static int verification_tips = 0x7f0f01b5;

        public static int vk_unbind = 0x7f0f01b6;

        public static int whats_binding = 0x7f0f01b8;

        public static int whats_login = 0x7f0f01b9;

        /**
         * Resolving this id returns whatever text the string resource holds, not a value computed
         * at run time. It changes only when that resource changes.
         */
        public static int xh_sdk_version = 0x7f0f01c8;

        private string() {
        }
    }

    /**
     * Style ids. A style id can go wherever the platform takes a style resource, such as a Dialog
     * theme argument or Window.setWindowAnimations. Which of these fits depends on the attributes
     * the style defines. Only one style is listed.
     */
    public static final class style {
        public static int xh_show_dialog_animStyle = 0x7f1001b6;

        private style() {
        }
    }

    /**
     * XML resource ids. Resources.getXml returns an XmlResourceParser over the compiled file, and
     * the caller must close that parser once it has finished reading.
     */
    public static final class xml {
        public static int xh_sdk_share_paths = 0x7f120005;

        private xml() {
        }
    }
}
