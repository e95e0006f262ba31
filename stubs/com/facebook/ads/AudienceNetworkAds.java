// Stand-in for the Audience Network SDK entry point (not rebuilt here): nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty here, unlike the SDK's initialize, which sets the SDK up.
     */
    public static void initialize(Context context) {
    }
}
