/* Stand-in for VK ID, a sign-in service not served here: it initialises, but every authorisation ends in onFail. */
package com.vk.id;

public abstract class AccessToken {
    public abstract String getToken();

    public abstract long getUserID();
}
