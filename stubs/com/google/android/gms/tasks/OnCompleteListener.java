/* Stand-in for Google Play services Tasks, a sign-in/store service library not served here: a Task that is already complete. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
