/*
 * Stand-in for the ad manager, which would run the ads SDK: ads are off in every screen
 * (adEnabled and adsEnabled are false), so it shows nothing.
 */
package util;

import android.app.Activity;

public class AdManager {
	public AdManager(Activity activity) {
	}

	public void load() {
	}

	public void start() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
