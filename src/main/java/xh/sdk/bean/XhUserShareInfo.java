/*
 * Holds the content of one share (link, image, text and a Kakao template id) and the platforms the
 * share panel offers. Platforms are appended through addShareSns. getSnsTypes returns the live
 * list, not a copy.
 */
package xh.sdk.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xh.sdk.constanst.XhConstants;

/**
 * 分享内容与分享面板中的平台
 */
public class XhUserShareInfo {
    private String url;
    private String imageUrl;
    private String text;
    private long kakaoTemplateId;
    private final List<XhConstants.SnsType> snsTypes = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getKakaoTemplateId() {
        return kakaoTemplateId;
    }

    public void setKakaoTemplateId(long kakaoTemplateId) {
        this.kakaoTemplateId = kakaoTemplateId;
    }

    public List<XhConstants.SnsType> getSnsTypes() {
        return snsTypes;
    }

    /**
     * Appends in call order with no duplicate check, so adding FACE_BOOK twice lists it twice.
     */
    public void addShareSns(XhConstants.SnsType... types) {
        snsTypes.addAll(Arrays.asList(types));
    }
}
