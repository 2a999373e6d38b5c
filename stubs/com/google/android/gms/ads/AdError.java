// Stand-in for Google's mobile ads SDK, which is not served here: the error a failed ad reports.
package com.google.android.gms.ads;

public class AdError {
}
