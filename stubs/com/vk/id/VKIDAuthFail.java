/* Stand-in for VK ID, a sign-in service not served here: it initialises, but every authorisation ends in onFail. */
package com.vk.id;

public abstract class VKIDAuthFail {
    private final String description;

    VKIDAuthFail(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static class Canceled extends VKIDAuthFail {
        public Canceled(String description) {
            super(description);
        }
    }

    public static class FailedApiCall extends VKIDAuthFail {
        public FailedApiCall(String description) {
            super(description);
        }
    }
}
