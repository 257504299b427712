package com.lorrilix.yourdoremi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.time.Duration;

import sound.SoundPlayer;

/** Touches, the home screen's launches, and which asset a screen played. */
final class TestSupport {
	/**
	 * SoundPool loads assets by descriptor, which Robolectric does not record: this shadow (set in
	 * robolectric.properties) records each one under its offset in the resource APK instead.
	 */
	@Implements(SoundPool.class)
	public static class AssetSoundPool extends ShadowSoundPool {
		static AssetSoundPool current;

		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) {
			current = this;
			return load(String.valueOf(afd.getStartOffset()), priority);
		}
	}

	static void press(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void touch(View view) {
		press(view, MotionEvent.ACTION_DOWN);
		press(view, MotionEvent.ACTION_UP);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static long offset(String asset) throws IOException {
		try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
			return afd.getStartOffset();
		}
	}

	/** True when SoundPlayer played the asset since the last clearPlayed. */
	static boolean played(String asset) throws IOException {
		return AssetSoundPool.current.wasPathPlayed(String.valueOf(offset(asset)));
	}

	static void clearPlayed() {
		AssetSoundPool.current.clearPlayed();
	}

	/** A new HomeActivity with its sounds loaded. */
	static HomeActivity startHome() {
		SoundPlayer.getInstance().release();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// waits for the load that HomeActivity started on its background thread
		SoundPlayer.getInstance().load(home);
		return home;
	}

	/**
	 * Lets the 500 ms pass, starts the screen that the caller launched and hands its result back
	 * to the caller.
	 */
	static Activity openAndComeBack(Activity caller, Class<? extends Activity> screen) {
		idle(500);
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity opened = Robolectric.buildActivity(screen, started).setup().get();
		shadowOf(caller).receiveResult(started, shadowOf(opened).getResultCode(), null);
		return opened;
	}

	/** The intent that the home screen's button starts, 500 ms after it is touched. */
	static Intent openFromHome(int buttonId) {
		HomeActivity home = startHome();
		touch(home.findViewById(buttonId));
		idle(500);
		return shadowOf(home).getNextStartedActivity();
	}
}
