// Stand-in for Unity Ads' show options; the app passes them empty.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
