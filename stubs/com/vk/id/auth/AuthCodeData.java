/* Stand-in for VK ID, a sign-in service not served here: it initialises, but every authorisation ends in onFail. */
package com.vk.id.auth;

public class AuthCodeData {
}
