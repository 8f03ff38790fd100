package xh.sdk.constanst;

import xh.sdk.R_2;

public class XhConstants {

    /**
     * 第三方平台: typeCode is the server's sns_type, and for USER, TWITTER, LINE, IG and USER_AVATAR also the
     * startActivityForResult request code; iconRes is the share-panel icon (0 = not in the panel).
     */
    public enum SnsType {
        USER(600, "User", R_2.drawable.xh_user_share_icon),
        GOOGLE(602, "Google", 0),
        FACE_BOOK(603, "Facebook", R_2.drawable.xh_icon_facebook),
        FACE_BOOK_MESSAGE(604, "Messenger", 0),
        TWITTER(605, "Twitter", R_2.drawable.xh_twitter_share_icon),
        LINE(606, "LINE", R_2.drawable.xh_line_share_icon),
        NAVER(607, "Naver", R_2.drawable.xh_naver_share_icon),
        KAKAO(608, "Kakao", R_2.drawable.xh_kakao_share_icon),
        IG(609, "Instagram", R_2.drawable.xh_ig_share_icon),
        WHATS(610, "WhatsApp", 0),
        VK(611, "VK", 0),
        RU_STORE(612, "RuStore", 0),
        USER_AVATAR(613, "Avatar", 0);

        private final int typeCode;
        private final String desc;
        public final int iconRes;

        SnsType(int typeCode, String desc, int iconRes) {
            this.typeCode = typeCode;
            this.desc = desc;
            this.iconRes = iconRes;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Channels run by a third party, on which the SDK starts none of its own Google sign-in, billing,
     * Facebook or VK (XhSdk.init compares the channel with each typeCode). Their codes are not known
     * here, so none is listed.
     */
    public enum ThirdPartyType {
        ;

        private final int typeCode;

        ThirdPartyType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /** 广告平台: platformId is the server's ad_master (1 MAX, 2 AdMob). */
    public enum XhAdPlatform {
        MAX(1),
        MOBILE_ADS(2);

        private final int platformId;

        XhAdPlatform(int platformId) {
            this.platformId = platformId;
        }

        public int getPlatformId() {
            return platformId;
        }
    }

    /** 邮箱验证码类型 */
    public enum EmailCodeType {
        REGISTER(1),
        FORGET_PASSWORD(2),
        BIND(3);

        private final int typeCode;

        EmailCodeType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }
}
