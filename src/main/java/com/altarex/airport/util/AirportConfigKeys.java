/*
 * Holds identifiers for analytics, crash reporting, ad networks, in-app billing and the iOS app
 * link as public String constants, grouped by service and platform.
 */
package com.altarex.airport.util;

public class AirportConfigKeys {

	//FLURRY
	public static final String FLURRY_ANDROID_KEY = "YOUR_FLURRY_ANDROID_KEY";
	public static final String FLURRY_IOS_KEY = "YOUR_FLURRY_IOS_KEY";

	//GOOGLE ANALYTICS
	public static final String GOOGLE_ANALYTICS_ANDROID_KEY = "YOUR_GOOGLE_ANALYTICS_ANDROID_KEY";
	public static final String GOOGLE_ANALYTICS_IOS_KEY = "YOUR_GOOGLE_ANALYTICS_IOS_KEY";

	//CRITTERCISM
	public static final String CRITTERCISM_ANDROID_KEY = "YOUR_CRITTERCISM_ANDROID_KEY";

	//AMAZON ADS
	public static final String AMAZON_ADS_ANDROID_KEY = "YOUR_AMAZON_ADS_ANDROID_KEY";

	//ADMOB
	public static final String ADMOB_ANDROID_INTERSTITIAL_KEY = "YOUR_ADMOB_ANDROID_INTERSTITIAL_ID";
	/**
	 * Android AdMob keeps separate IDs for interstitial, rewarded video and three banner variants,
	 * while iOS below has only interstitial and banner.
	 */
	public static final String ADMOB_ANDROID_REWARDED_VIDEO = "YOUR_ADMOB_ANDROID_REWARDED_VIDEO_ID";
	public static final String ADMOB_ANDROID_BANNER_TEXTONLY_NOCRASH = "YOUR_ADMOB_ANDROID_BANNER_TEXTONLY_ID";
	public static final String ADMOB_ANDROID_BANNER_728x90 = "YOUR_ADMOB_ANDROID_BANNER_728X90_ID";
	public static final String ADMOB_ANDROID_BANNER_320x50 = "YOUR_ADMOB_ANDROID_BANNER_320X50_ID";

	public static final String ADMOB_IOS_INTERSTITIAL_KEY = "YOUR_ADMOB_IOS_INTERSTITIAL_ID";
	public static final String ADMOB_IOS_BANNER_KEY = "YOUR_ADMOB_IOS_BANNER_ID";

	//UNITY ADS
	public static final String UNITY_ANDROID_KEY = "xxxxxxxxxx";
	/**
	 * These are compile-time constant Strings, so Java inlines them into every class that reads
	 * them. After changing one, rebuild those classes too.
	 */
	public static final String UNITY_IOS_KEY = "xxxxx";

	//ANDROID IN APP BILLING - GOOGLE PLAY KEY
	public static final String ANDROID_IAP_GOOGLEPLAY_LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

	//IOS APP LINK
	public static final String ITUNES_APP_ID = "YOUR_ITUNES_APP_ID";

}
