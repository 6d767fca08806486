// Stand-in for the Google Mobile Ads SDK (not served here): the result handed to onInitializationComplete (callers only receive it).
package com.google.android.gms.ads.initialization;

/**
 * Empty here, unlike the SDK's, which has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
