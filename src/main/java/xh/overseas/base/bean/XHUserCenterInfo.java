/*
 * Holds a user's email and the String flag is_bind_fb, both set by the constructor and each
 * exposed through a getter and setter without validation.
 */
package xh.overseas.base.bean;

public class XHUserCenterInfo{
    private String email;
    private String is_bind_fb;

    public XHUserCenterInfo(String email, String is_bind_fb) {
        this.email = email;
        this.is_bind_fb = is_bind_fb;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_bind_fb() {
        return is_bind_fb;
    }

    public void setIs_bind_fb(String is_bind_fb) {
        this.is_bind_fb = is_bind_fb;
    }
}
