/* Stand-in for the LINE SDK (login), a sign-in service not served here: every login ends in AUTHENTICATION_AGENT_ERROR. */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }
}
