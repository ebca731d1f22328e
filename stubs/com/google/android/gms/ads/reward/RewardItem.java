// Stand-in for Google Mobile Ads' RewardItem: what a watched video pays. The game reads none of
// its members, so it has none.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
