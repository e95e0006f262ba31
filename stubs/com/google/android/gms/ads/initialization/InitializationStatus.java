// Stand-in for AdMob's initialization status, handed to the completion listener.
package com.google.android.gms.ads.initialization;

/**
 * No adapter status map, unlike AdMob's.
 */
public interface InitializationStatus {
}
