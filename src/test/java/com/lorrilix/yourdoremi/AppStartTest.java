/*
 * Starts the app through its launcher intent under Robolectric with native graphics. It checks
 * that the first screen's visible texts are exactly the three home buttons, in order, and renders
 * the whole window to target/screen.png. collectTexts walks the view tree depth first, so the list
 * follows the layout's child order.
 */
package com.lorrilix.yourdoremi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void launcherStartsHomeScreenWithItsThreeButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The start activity is read from the launch intent rather than named, so the test follows
		// whichever activity the manifest marks for launch.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();

		List<String> texts = new ArrayList<>();
		View root = activity.getWindow().getDecorView();
		collectTexts(root, texts);
		System.out.println("Screen texts: " + texts);
		assertEquals(List.of("Piano", "Hearing Exam", "Info"), texts);

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden TextView fails the first test and is no ViewGroup, so it is skipped. The texts
		// of hidden groups' children are skipped too, since isShown checks the parents as well.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
