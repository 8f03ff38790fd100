/* Stand-in for the LINE SDK (login), a sign-in service not served here: every login ends in AUTHENTICATION_AGENT_ERROR. */
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError: " + message;
    }
}
