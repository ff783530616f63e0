// Compile-only stand-in for the hidden framework interface com.android.internal.telephony.ITelephony:
// Android 15's copy (android-all) has no endCall(), which ContactsUtil.endPhoneCall calls on API < 28.
// At run time the framework's own ITelephony is loaded; only the member the app calls is declared here.
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();
}
