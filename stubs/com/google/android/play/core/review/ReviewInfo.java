/* Stand-in for Play In-App Review, a store service not served here: there is no Play Store to rate in, so the review request fails. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
