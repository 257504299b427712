/*
 * Main menu with three touch-driven buttons that open the piano screen, the hearing exam or the
 * privacy consent. onTouch gives a button its pressed look on ACTION_DOWN. On ACTION_UP it
 * restores the idle look; for the piano or the exam, it also shows a full-screen loading popup and
 * starts that screen 500 ms later through resultLauncher. When a launched screen finishes with
 * RESULT_OK, handleResult dismisses the popup; DoReMiActivity sets that result on its first resume
 * and on back press.
 */
package com.lorrilix.yourdoremi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourdoremi.hearingexam.HearingExamActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import util.AdManager;
import common.PrivacyConsent;

@SuppressLint("SourceLockedOrientationActivity")
public class DoReMiMainActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnTouchListener {

    private TextView pianoButton;
    private TextView examButton;
    private TextView privacyButton;

    private PopupWindow loadingPopup;
    private AdManager adManager;

    //show a full ad first time
    private boolean showFullAd = true;
    private boolean pendingAction = false;
    private boolean ready = true;
    private boolean busy = false;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private AtomicBoolean finished = new AtomicBoolean(false);

    //dismiss the loading popup
    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    //start hearing exam
    private void openHearingExam() {
        Intent intent = new Intent();

        intent.setClass(DoReMiMainActivity.this, HearingExamActivity.class);
        resultLauncher.launch(intent);
    }//end openHearingExam

    //start piano
    private void openPianoActivity() {
        Intent intent = new Intent();

        intent.putExtra("isShownFullAD", showFullAd);

        intent.setClass(DoReMiMainActivity.this, DoReMiActivity.class);

        resultLauncher.launch(intent);

        // Only the first piano launch passes true under the isShownFullAD extra; every later
        // launch passes false.
        showFullAd = false;
    }//end openPianoActivity

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started. Results from both launched screens go to
     * handleResult.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleResult(result)
    );

    //dismiss the loading popup when the launched activity returns OK
    private void handleResult(ActivityResult result) {
        // Any other result code leaves the loading popup on screen.
        if (result.getResultCode() == Activity.RESULT_OK) {
            dismissLoading();
        }
    }

    //loading popup
    private void showLoading() {
        // A popup that is already showing is kept, so repeated taps do not stack popups.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.layout_loading, null);

        loadingPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                false);

        loadingPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The popup was created non-focusable. These two flags take effect on the already showing
        // popup through the update() call below.
        loadingPopup.setFocusable(true);
        loadingPopup.setOutsideTouchable(false);

        loadingPopup.update();
    }//end showLoading

    private void setButtonsEnabled(boolean enabled) {
        pianoButton.setEnabled(enabled);
        examButton.setEnabled(enabled);
    }//end setButtonsEnabled

    //show the loading dialog, then start the piano
    private void launchPianoWithDelay() {
        showLoading();
        // onTouch already runs on the UI thread, so this Runnable runs at once. The Handler posts
        // the launch 500 ms later on the UI thread's looper, after the popup is already on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        openPianoActivity();
                    }
                }, 500);
            }
        });
    }//end launchPianoWithDelay

    //show the loading dialog, then start the hearing exam
    private void launchExamWithDelay() {
        showLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same timing as the piano launch: the exam starts 500 ms after the loading popup
                // appears.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        openHearingExam();
                    }
                }, 500);
            }
        });
    }//end launchExamWithDelay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_re_mi_main);

        pianoButton = findViewById(R.id.tvPaino);
        pianoButton.setOnTouchListener(this);

        examButton = findViewById(R.id.tvExam);
        examButton.setOnTouchListener(this);

        privacyButton = findViewById(R.id.tvPrivacySettings);
        privacyButton.setOnTouchListener(this);
    }//end onCreate

    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adManager != null) {
            adManager.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }

    private void openPrivacySettings() {
        new PrivacyConsent(this);
    }//end openPrivacySettings

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int i_id = v.getId();
        TextView textView = (TextView) v;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int i_color = Color.WHITE;

            if (i_id == R.id.tvPaino) {
                textView.setBackgroundResource(R.drawable.paino_view_pressed);
                i_color = Color.RED;
            } else if (i_id == R.id.tvExam) {
                textView.setBackgroundResource(R.drawable.exam_view_pressed);
                i_color = Color.RED;
            }
            else if (i_id == R.id.tvPrivacySettings) {
                textView.setBackgroundResource(R.drawable.view_privacy_setting_pressed);
                i_color = Color.BLACK;
            } else {
                // An unrecognised view id returns here, so its text colour is left unchanged.
                return true;
            }

            textView.setTextColor(i_color);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setButtonsEnabled(false);

            if (i_id == R.id.tvPaino) {
                textView.setBackgroundResource(R.drawable.paino_view);
                textView.setTextColor(Color.WHITE);
                launchPianoWithDelay();
            } else if (i_id == R.id.tvExam) {
                textView.setBackgroundResource(R.drawable.exam_view);
                textView.setTextColor(Color.WHITE);
                launchExamWithDelay();
            }
            else if (i_id == R.id.tvPrivacySettings) {
                textView.setBackgroundResource(R.drawable.view_privacy_setting);
                textView.setTextColor(0xff686767);
                openPrivacySettings();
            }

            setButtonsEnabled(true);
        }

        // Returns true for all events, so each button keeps receiving the ACTION_UP that triggers
        // its action.
        return true;
    }//end onTouch
}//end class
