package info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.lorrilix.yourdoremi.R;

/** The info screen: a dialog with the app's name and version, closed with OK. */
public class InfoScreen {
	public InfoScreen(Activity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage("Version " + version)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
