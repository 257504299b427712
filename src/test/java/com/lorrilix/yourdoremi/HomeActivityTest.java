/*
 * Checks HomeActivity's start-up and its three buttons. Each test gets a fresh home through
 * startHome, which reloads the sounds. The launch tests press a button down and then up and check
 * its pressed and normal backgrounds. They check that the loading popup is shown and that nothing
 * has started yet. Then they let the 500 ms pass so that the target screen opens and reports back.
 */
package com.lorrilix.yourdoremi;

import static com.lorrilix.yourdoremi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.lorrilix.yourdoremi.hearingexam.HearingExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sound.SoundPlayer;
import util.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Test
	public void startLoadsEverySoundAndSetsUpAds() throws Exception {
		HomeActivity home = startHome();

		// Every mp3 in the assets must have been loaded, since play records nothing for a name
		// that SoundPlayer did not load.
		for (String asset : home.getAssets().list("")) {
			if (!asset.endsWith(".mp3")) continue;
			clearPlayed();
			SoundPlayer.getInstance().play(asset);
			assertTrue(asset, played(asset));
		}
		// 1 means the child-directed treatment tag is set to true in the ads request
		// configuration.
		assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
		assertTrue(ActivityHelper.sizeUnit > 0);
		assertEquals(ActivityHelper.sizeUnit, home.findViewById(R.id.main).getPaddingTop());
	}

	@Test
	public void pianoButtonOpensPianoBehindLoadingPopup() {
		Intent started = touchAndOpen(R.id.btn_paino, R.drawable.fun_imgbtn_1b, R.drawable.fun_imgbtn_1,
				com.lorrilix.yourdoremi.paino.DoReMiActivity.class);
		// The default here is true, so false means the home screen put the extra as false rather
		// than leaving it out.
		assertFalse(started.getBooleanExtra("isShownFullAD", true));
	}

	@Test
	public void hearingExamButtonOpensExamBehindLoadingPopup() {
		touchAndOpen(R.id.btn_hearingexam, R.drawable.fun_imgbtn_2b, R.drawable.fun_imgbtn_2,
				HearingExamActivity.class);
	}

	/** Touches the button down and up, and returns what it started once the screen came back OK. */
	private Intent touchAndOpen(int buttonId, int pressedLook, int normalLook, Class<? extends Activity> screen) {
		HomeActivity home = startHome();
		TextView button = home.findViewById(buttonId);

		press(button, MotionEvent.ACTION_DOWN);
		assertEquals(pressedLook, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(0xffff0000, button.getCurrentTextColor());
		press(button, MotionEvent.ACTION_UP);
		assertEquals(normalLook, shadowOf(button.getBackground()).getCreatedFromResId());
		PopupWindow loading = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(loading.isShowing());
		// The target opens only after the delay, so nothing has started right after the touch.
		assertNull(shadowOf(home).getNextStartedActivity());

		Intent started = openAndComeBack(home, screen).getIntent();
		assertFalse(loading.isShowing());
		return started;
	}

	@Test
	public void infoButtonShowsInfoScreenAndHomeStaysUsable() {
		HomeActivity home = startHome();

		touch(home.findViewById(R.id.btn_info));

		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		assertEquals("Your DoReMi", shadowOf(info).getTitle().toString());
		assertEquals("Version 1.0", shadowOf(info).getMessage().toString());
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's dismissal run on the main looper before it is checked.
		idle(0);
		assertFalse(info.isShowing());
		assertFalse(home.isFinishing());
		assertTrue(home.findViewById(R.id.btn_paino).isEnabled());
	}
}
