/* Stand-in for the LINE SDK (login), a sign-in service not served here: every login ends in AUTHENTICATION_AGENT_ERROR. */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR
}
