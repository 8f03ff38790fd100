/* Stand-in for Google UMP (User Messaging Platform), a consent service not served here: no consent form exists, so after the info update consent is not required and ads may be requested. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
