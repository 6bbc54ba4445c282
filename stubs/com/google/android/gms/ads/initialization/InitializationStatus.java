// Stand-in for the ads SDK, which is not served: the status that initialization reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
