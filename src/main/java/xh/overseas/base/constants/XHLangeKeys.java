/*
 * Holds string keys for user-facing texts: prompts, button labels, result messages, and login,
 * binding and payment labels. Interface fields are implicitly public static final, so unlike the
 * paths in XHConstant they can never be reassigned. Each value is the constant's own name in lower
 * case, and all values are distinct. A new key should keep that pattern so the name and the value
 * can be read off each other.
 */
package xh.overseas.base.constants;

public interface XHLangeKeys {
    /**
     * Keep new values distinct from existing ones, because two constants sharing a value would
     * resolve to the same text.
     */
    String NET_ERROR = "net_error";
    String VERIFICATION_TIPS = "verification_tips";
    String HINT = "hint";
    String CONTINUE_TIPS = "continue_tips";
    String SUBMIT = "submit";
    String VERIFICATION_CODE = "verification_code";
    String CONFIRM_SENDING = "confirm_sending";
    String LOGGING_IN = "logging_in";
    String GUEST_LOGIN = "guest_login";
    String LOG_IN = "log_in";
    String REGISTER = "register";
    String CANCEL = "cancel";
    String AGREE = "agree";
    String USER_AGREEMENT = "user_agreement";
    String PRIVACY_AGREEMENT = "privacy_agreement";
    String PLEASE_AGREE_USER_AGREEMENT = "please_agree_user_agreement";
    String SEND = "send";
    /**
     * This holds "login_success", while XHConstant.LOGIN_SUCCESS holds "LOGIN_SUCCESS". They are
     * different strings, so the two must not be swapped.
     */
    String LOGIN_SUCCESS = "login_success";
    String REGISTER_SUCCESS = "register_success";
    String IGNORE = "ignore";
    String GO_TO_BIND = "go_to_bind";
    String BIND_PASSWORD_HINT = "bind_password_hint";
    String OLD_PASSWORD = "old_password";
    String NEW_PASSWORD = "new_password";
    String PLEASE_ENTER_OLD_PASSWORD = "please_enter_old_password";
    String PLEASE_ENTER_NEW_PASSWORD = "please_enter_new_password";
    String PLEASE_ENTER_SMS_CODE = "please_enter_sms_code";
    String PLEASE_ENTER_PASSWORD = "please_enter_password";
    String CHANGE_PASSWORD = "change_password";
    String TO_BIND = "to_bind";
    String BOUND = "bound";
    String EMAIL = "email";
    String PASSWORD = "password";
    String FORGET_PASSWORD = "forget_password";
    String PLEASE_ENTER_CODE = "please_enter_code";
    String PLEASE_ENTER_EMAIL = "please_enter_email";
    String CONFIRM = "confirm";


    /**
     * These entries follow the same lower-case naming rule as the block above. The blank lines
     * only separate groups.
     */
    String ALTER_PASSWORD_SUCCESS = "alter_password_success";
    String FORGET_PASSWORD_SUCCESS = "forget_password_success";
    String UNBIND = "unbind";
    String UNBIND_SUCCESS = "unbind_success";
    String BIND_SUCCESS = "bind_success";
    String PLEASE_ENTER_EMAIL_AND_PASSWORD = "please_enter_email_and_password";
    String RETRIEVE_PASSWORD = "retrieve_password";
    String BIND_MAILBOX = "bind_mailbox";
    String PLEASE_ENTER_DESTROY_TIPS = "please_enter_destroy_tips";
    String DESTROY_TIPS = "destroy_tips";
    String PLEASE_CONFIRM = "please_confirm";
    String DESTROY_NO_OK = "destroy_no_ok";
    String ACCOUNT_DESTRUCTION = "account_destruction";
    String ACCOUNT_DESTRUCTION_TIPS = "account_destruction_tips";
    String SURE = "sure";
    String EMAIL_BIND_SUCCESS = "email_bind_success";
    String EMAIL_BIND_TEXT = "email_bind_text";
    String EMAIL_BIND_WARN_TIP = "email_bind_warn_tip";
    String FACEBOOK_BINDING = "facebook_binding";
    String FACEBOOK_UNBIND = "facebook_unbind";
    String FACEBOOK_LOGIN = "facebook_login";
    String FACEBOOK_BIND_TEXT = "facebook_bind_text";
    String GOOGLE_LOGIN = "google_login";
    String GOOGLE_BINDING = "google_binding";
    String GOOGLE_UNBIND = "google_unbind";
    String GOOGLE_BIND_TEXT = "google_bind_text";
    String SWITCH_ACCOUNT = "switch_account";
    String GUEST = "guest";
    String EXIT_TIPS = "exit_tips";

    /**
     * These are the payment result keys. PAY_SUCCESS and PAY_FAIL share their names with event
     * constants in XHConstant but hold lower-case values.
     */
    String PAY_SUCCESS = "pay_success";
    String PAY_FAIL = "pay_fail";
    String PAY_CANCEL = "pay_cancel";
}
