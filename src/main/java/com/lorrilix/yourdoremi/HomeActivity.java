/*
 * Home screen that loads sounds on a background thread, marks Mobile Ads requests as
 * child-directed, and routes touches on three buttons. A touch down swaps a button to its pressed
 * look. A touch up restores the look and either opens the info screen at once, or shows a
 * full-screen loading popup and, after 500 ms, launches the piano or hearing-exam activity through
 * the result launcher. When the launched activity returns RESULT_OK, the loading popup is
 * dismissed.
 */
package com.lorrilix.yourdoremi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourdoremi.hearingexam.HearingExamActivity;
import com.lorrilix.yourdoremi.paino.DoReMiActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import info.InfoScreen;
import sound.SoundPlayer;
import util.ActivityHelper;
import util.AdManager;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Sent to the piano screen under the key "isShownFullAD", then reset to false after each piano
	 * launch.
	 */
	private boolean showFullAd = false;
	private TextView hearingButton, pianoButton, infoButton;
	private AdManager adManager;
	private PopupWindow loadingPopup;
	private final AtomicBoolean busy = new AtomicBoolean(false);
	private AtomicBoolean adsInitialized = new AtomicBoolean(false);

	private static void onAdsInitialized(InitializationStatus status) {
	}

	private void loadSounds() {
		SoundPlayer.getInstance().load(this);
	}

	private void showLoading() {
		// The early return stops repeated taps from stacking several loading popups.
		if (loadingPopup != null && loadingPopup.isShowing()) return;
		// Each colour channel is drawn from 0 to 255, so the spinner tint changes on every
		// showing.
		Random rand = new Random();
		int rr = rand.nextInt(256);
		int rg = rand.nextInt(256);
		int rb = rand.nextInt(256);
		@SuppressLint("InflateParams")
		View view = getLayoutInflater().inflate(R.layout.popup_loading, null);
		ProgressBar pg = view.findViewById(R.id.pg_dlg);
		pg.setIndeterminateTintList(ColorStateList.valueOf(Color.rgb(rr, rg, rb)));
		// The popup is created non-focusable and full-screen, and is made focusable after it is
		// shown. update() then applies the focus and outside-touch flags, so the popup covers the
		// screen and keeps taps off the buttons beneath it.
		loadingPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
		loadingPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		loadingPopup.setFocusable(true);
		loadingPopup.setOutsideTouchable(false);
		loadingPopup.update();
	}

	private void dismissLoading() {
		// The field is cleared so the next showLoading builds a new popup instead of returning
		// early.
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
	}

	private void setButtonsEnabled(boolean enabled) {
		pianoButton.setEnabled(enabled);
		hearingButton.setEnabled(enabled);
	}

	private void openPiano() {
		Intent i = new Intent();
		i.putExtra("isShownFullAD", showFullAd);
		i.setClass(HomeActivity.this, DoReMiActivity.class);
		launcher.launch(i);
		// Resetting the flag here means the true value, when set, is sent with one piano launch
		// only.
		showFullAd = false;
	}

	private void openHearingExam() {
		Intent i = new Intent();
		i.setClass(HomeActivity.this, HearingExamActivity.class);
		launcher.launch(i);
	}

	private void openInfo() {
		new InfoScreen(this);
	}

	/**
	 * The launcher is registered as a field initializer, which runs before onCreate. The
	 * activity-result API requires registration before the activity is started.
	 */
	ActivityResultLauncher<Intent> launcher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> handleResult(result));

	private void handleResult(ActivityResult result) {
		// Only RESULT_OK dismisses the loading popup. HearingExamActivity sets that code on its
		// first resume.
		if (result.getResultCode()==RESULT_OK) {
			dismissLoading();
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// sizeUnit is 3 dp converted to pixels and rounded. At density 2.0, (6 + 0.5) truncates to
		// 6, and at 2.75 the result is 8.
		ActivityHelper.sizeUnit = (int)(3*getResources().getDisplayMetrics().density+0.5f);
		ActivityHelper.init(this, R.id.main);

		// Tag ad requests as child-directed
		MobileAds.setRequestConfiguration(
				MobileAds.getRequestConfiguration().toBuilder()
						.setTagForChildDirectedTreatment(1)
						.build()
		);

		// Initialize the Mobile Ads SDK
		MobileAds.initialize(this, HomeActivity::onAdsInitialized);

		pianoButton = findViewById(R.id.btn_paino);
		pianoButton.setOnTouchListener(this);
		hearingButton = findViewById(R.id.btn_hearingexam);
		hearingButton.setOnTouchListener(this);
		infoButton = findViewById(R.id.btn_info);
		infoButton.setOnTouchListener(this);

		// Load the sounds on a background thread
		ExecutorService exec = Executors.newSingleThreadExecutor();
		// shutdown() after execute lets the queued loadSounds run to completion, after which the
		// single thread ends.
		exec.execute(this::loadSounds);
		exec.shutdown();
	}

	@Override
	public void onDestroy() {
		// The shared sound player is released when the home screen is destroyed.
		SoundPlayer.getInstance().release();
		if (adManager != null) {
			adManager.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pause Ads SDK
		if (adManager != null) {
			adManager.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume Ads SDK
		if (adManager != null) {
			adManager.resume();
		}
	}

	/**
	 * Returning true consumes every event, so both the down and the up arrive here and drive all
	 * button behaviour.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		TextView view = (TextView)v;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (id==R.id.btn_paino) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_1b);
				view.setTextColor(Color.RED);
			} else if (id==R.id.btn_hearingexam) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_2b);
				view.setTextColor(Color.RED);
			} else if (id==R.id.btn_info) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_3b);
				view.setTextColor(Color.BLACK);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The buttons are re-enabled before this method returns, while the delayed launches
			// are still pending.
			setButtonsEnabled(false);
			if (id==R.id.btn_paino) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_1);
				view.setTextColor(Color.WHITE);
				openPianoDelayed();
			} else if (id==R.id.btn_hearingexam) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_2);
				view.setTextColor(Color.WHITE);
				openHearingExamDelayed();
			} else if (id==R.id.btn_info) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_3);
				view.setTextColor(0xff686767);
				openInfo();
			}
			setButtonsEnabled(true);
		}
		return true;
	}

	// Shows the loading popup, then opens the screen after a short delay
	private void openPianoDelayed() {
		showLoading();
		// Touch handlers already run on the UI thread, so runOnUiThread runs the block at once.
		// The Handler binds to the main looper, and the 500 ms delay lets the loading popup appear
		// before the launch.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						openPiano();
					}
				}, 500);
			}
		});
	}

	// Shows the loading popup, then opens the screen after a short delay
	private void openHearingExamDelayed() {
		showLoading();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						openHearingExam();
					}
				}, 500);
			}
		});
	}

}
