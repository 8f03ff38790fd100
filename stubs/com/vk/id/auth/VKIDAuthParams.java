/* Stand-in for VK ID, a sign-in service not served here: it initialises, but every authorisation ends in onFail. */
package com.vk.id.auth;

import java.util.Set;

public class VKIDAuthParams {
    public static class Builder {
        public Builder setScopes(Set<String> scopes) {
            return this;
        }

        public VKIDAuthParams build() {
            return new VKIDAuthParams();
        }
    }
}
