package util;

import android.app.Activity;

public class ActivityHelper {
	/** Padding in pixels, set once by HomeActivity from the screen density. */
	public static int sizeUnit;

	/** Gives the view with that id sizeUnit padding on every side. */
	public static void init(Activity activity, int viewId) {
		activity.findViewById(viewId).setPadding(sizeUnit, sizeUnit, sizeUnit, sizeUnit);
	}
}
