// Stand-in for the Baidu map SDK (com.baidu.mapapi): the privacy consent and the application context the other stand-in classes use.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context context;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        agreePrivacy = isAgree;
    }

    /** The privacy consent has to be given first. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) must come before initialize");
        }
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
