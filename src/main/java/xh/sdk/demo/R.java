package xh.sdk.demo;

public final class R {
  private R() {}

  public static final class id {
    public static int bind_email_btn = 2131231219;

    public static int create_btn = 2131231220;

    public static int event_avatar = 2131231221;

    public static int event_submit = 2131231222;

    public static int event_test = 2131231223;

    public static int event_value = 2131231224;

    public static int exit_btn = 2131231225;

    public static int firebase_key = 2131231226;

    public static int get_firebase_key = 2131231227;

    public static int get_share_line = 2131231228;

    public static int google_pays_core_btn = 2131231229;

    public static int iv_avatar = 2131231230;

    public static int login_btn = 2131231231;

    public static int logout_btn = 2131231232;

    public static int pay_btn = 2131231233;

    public static int play_page_btn = 2131231234;

    public static int share_et = 2131231235;

    public static int share_facebook_btn = 2131231236;

    public static int share_ig_btn = 2131231237;

    public static int share_kakao_btn = 2131231157;

    public static int share_kakao_et = 2131231158;

    public static int share_message_facebook_btn = 2131231238;

    public static int share_twitter_btn = 2131231239;

    public static int share_user_btn = 2131231240;

    public static int show_bind_btn = 2131231241;

    public static int translate_btn = 2131231242;

    public static int translate_et = 2131231243;

    public static int upgrade_btn = 2131231244;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131427465;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131689507;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131689917;

    public static int default_web_client_id = 2131689918;

    public static int facebook_app_id = 2131689919;

    public static int facebook_client_token = 2131689920;

    public static int gcm_defaultSenderId = 2131689921;

    public static int google_api_key = 2131689922;

    public static int google_app_id = 2131689923;

    public static int google_crash_reporting_api_key = 2131689924;

    public static int google_storage_bucket = 2131689925;

    public static int project_id = 2131689926;

    public static int server_client_id = 2131689927;

    private string() {}
  }
}
