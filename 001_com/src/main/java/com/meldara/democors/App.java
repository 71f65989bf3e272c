package com.meldara.democors;

/**
 * Process-wide state of the CORS screens: whether test mode (free choice of serial device and
 * baud rate) has been unlocked.
 */
public class App {
	private static final App instance = new App();
	private boolean mTestMode = false;

	public static App getInstance() {
		return instance;
	}

	public boolean isTestMode() {
		return mTestMode;
	}

	public void setTestMode(boolean testMode) {
		mTestMode = testMode;
	}
}
