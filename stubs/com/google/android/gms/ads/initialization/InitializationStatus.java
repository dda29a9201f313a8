// Stand-in for the ad SDK (see README).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
