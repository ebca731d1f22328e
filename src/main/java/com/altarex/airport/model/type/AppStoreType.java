/*
 * Distribution channels per runtime, each flagged for in-app purchase support.
 */
package com.altarex.airport.model.type;

public enum AppStoreType {

	ANDROID_LOCALLY_INSTALLED_APK(false),
	ANDROID_STORE_GOOGLE_PLAY(true),
	ANDROID_STORE_AMAZON(false),
	IOS_APPLE(false),
	IOS_LOCALLY_INSTALLED(false),
	DESKTOP_LOCALLY_INSTALLED(true);

	/**
	 * True only for Google Play and the desktop install.
	 */
	public final boolean hasIapImplemented;

	AppStoreType(boolean hasIapImplemented) {
		this.hasIapImplemented = hasIapImplemented;
	}
	
}
