// Stand-in for the legacy Firebase 2.x client's Firebase reference: https://HOST/path names the
// standin.LocalStore tree HOST at that path; callbacks come later on the main thread.
package com.firebase.client;

import android.content.Context;

import standin.LocalStore;

public class Firebase {
    private final String host;
    private final String path;

    public Firebase(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) throw new IllegalArgumentException("Invalid Firebase url specified: " + url);
        String rest = url.substring(scheme + 3);
        int slash = rest.indexOf('/');
        host = slash < 0 ? rest : rest.substring(0, slash);
        path = slash < 0 ? "" : rest.substring(slash);
    }

    /**
     * Empty here, while the real client needs this called with a context before any Firebase
     * reference is used.
     */
    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalStore.listen(host, path, null, listener, false, n -> listener.onDataChange(new DataSnapshot(n)));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalStore.unlisten(host, path, listener);
    }
}
