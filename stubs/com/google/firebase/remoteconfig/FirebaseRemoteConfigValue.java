/* Stand-in for Firebase Remote Config, a cloud service not served here: nothing is fetched, every key has the static default. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
}
