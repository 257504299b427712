/*
 * Listening quiz screen driven by a Quiz object. The reset button, and start after an answered
 * question, call into Quiz and enable the twelve note buttons and the hint. Tapping a note plays
 * Quiz.sounds for that index and checks it with quiz.check. It then shows a tick or cross mark,
 * writes the correct note name in green or red into the label for the current position, and
 * disables every note. Before the last position, start is enabled for the next question. At the
 * last position, a star popup appears and reset is re-enabled. Ads load only when adsEnabled is
 * true.
 */
package com.lorrilix.yourdoremi.hearingexam;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourdoremi.R;

import exam.Quiz;
import sound.SoundPlayer;
import util.AdManager;
import util.ActivityHelper;

public class HearingExamActivity extends AppCompatActivity implements View.OnTouchListener {
	
    private TextView scoreLabel, feedbackView;
    private TextView resetButton, startButton;
    private TextView hintButton;
    private AdManager adManager;
    private PopupWindow resultPopup;
    /**
     * The first onResume sets RESULT_OK so the home screen dismisses its loading popup once this
     * screen returns.
     */
    private boolean firstResume = true;
    private Quiz quiz;
    private boolean adsEnabled = false; // toggle if you want to enable ads

	/**
	 * There are ten answer labels, indexed by quiz position.
	 */
	private int[] noteLabelIds = new int[]{R.id.tv_note_1, R.id.tv_note_2, R.id.tv_note_3, R.id.tv_note_4, R.id.tv_note_5,
			R.id.tv_note_6, R.id.tv_note_7, R.id.tv_note_8, R.id.tv_note_9, R.id.tv_note_10};

	/**
	 * The twelve names follow the button order. Indexes 0 to 11 match btn_1 to btn_12 and are
	 * looked up by the quiz answer.
	 */
	private String[] noteNames = {"Do", "Re", "Mi", "Fa", "Sol", "La", "Si", "Do+", "Re+", "Mi+", "Fa+", "Sol+"};

	private void clearNoteLabels() {
		for (int id : noteLabelIds) {
			TextView b = findViewById(id);
			b.setText("");
		}
	}

    /**
     * Buttons 8 to 12 reuse the backgrounds of buttons 1 to 5.
     */
    private void enableNotes() {
		enableNote(R.id.btn_1, R.drawable.fun_playbtn_0);
		enableNote(R.id.btn_2, R.drawable.fun_playbtn_1);
		enableNote(R.id.btn_3, R.drawable.fun_playbtn_2);
		enableNote(R.id.btn_4, R.drawable.fun_playbtn_3);
		enableNote(R.id.btn_5, R.drawable.fun_playbtn_4);
		enableNote(R.id.btn_6, R.drawable.fun_playbtn_5);
		enableNote(R.id.btn_7, R.drawable.fun_playbtn_6);
		enableNote(R.id.btn_8, R.drawable.fun_playbtn_0);
		enableNote(R.id.btn_9, R.drawable.fun_playbtn_1);
		enableNote(R.id.btn_10, R.drawable.fun_playbtn_2);
		enableNote(R.id.btn_11, R.drawable.fun_playbtn_3);
		enableNote(R.id.btn_12, R.drawable.fun_playbtn_4);
    }

    private void enableNote(int buttonId, int backgroundResource) {
		TextView b = findViewById(buttonId);
		b.setOnTouchListener(this);
		b.setTextColor(Color.WHITE);
		b.setBackgroundResource(backgroundResource);
		b.setEnabled(true);
    }

    private void disableAllNotes() {
		disableNote(R.id.btn_1);
		disableNote(R.id.btn_2);
		disableNote(R.id.btn_3);
		disableNote(R.id.btn_4);
		disableNote(R.id.btn_5);
		disableNote(R.id.btn_6);
		disableNote(R.id.btn_7);
		disableNote(R.id.btn_8);
		disableNote(R.id.btn_9);
		disableNote(R.id.btn_10);
		disableNote(R.id.btn_11);
		disableNote(R.id.btn_12);
    }

    private void disableNote(int buttonId) {
		TextView b = findViewById(buttonId);
		b.setTextColor(Color.WHITE);
		b.setBackgroundResource(R.drawable.button_1);
		b.setEnabled(false);
    }

	/**
	 * gridIndex is the tapped button's index from 0 to 11. Position and answer are read before
	 * quiz.check, and the end-of-game test re-reads the position after it.
	 */
	private void checkAnswer(int gridIndex) {
		int pos = quiz.getPosition();
		int ans = quiz.getAnswer();
		TextView view = findViewById(noteLabelIds[pos]);
		if (quiz.check(gridIndex)) {
			feedbackView.setBackgroundResource(R.drawable.mark_circle_2b);
			feedbackView.setText("0");
			// The score label is refreshed here only on a correct answer. Wrong answers leave it
			// unchanged until the game ends.
			updateProgress();
			view.setTextColor(Color.GREEN);

		} else {
			feedbackView.setBackgroundResource(R.drawable.mark_cross_2a);
			feedbackView.setText("X");
			view.setTextColor(Color.RED);
		}
		view.setText(noteNames[ans]);

		// The game ends once the position reaches total - 1.
		if (quiz.getPosition() >= quiz.getTotal()-1) { // Game is over.

			// Scores map to stars as follows: 9 or more gives 5, 7 to 8 gives 4, 5 to 6 gives 3, 3
			// to 4 gives 2, 1 to 2 gives 1, and below 1 gives 0. For example, a score of 6 gives 3
			// stars.
			int stars = 1;
			if (quiz.getScore() >= 9) {
				stars = 5;
			} else if (quiz.getScore() >= 7) {
				stars = 4;
			} else if (quiz.getScore() >= 5) {
				stars = 3;
			} else if (quiz.getScore() >= 3) {
				stars = 2;
			} else if (quiz.getScore() < 1) {
				stars = 0;
			}
			showStars(stars);
			setReadyState();
			updateProgress();
			feedbackView.setBackgroundResource(R.drawable.mark_none);
			feedbackView.setText(" \u2297 ");

		} else {
			enableStartButton();
		}

		// After any answer, the hint and all notes stay disabled until start or reset re-enables
		// them.
		hintButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		hintButton.setEnabled(false);
		disableAllNotes();
	}

    private void bindViews() {
		resetButton = findViewById(R.id.btn_reset);
		resetButton.setOnTouchListener(this);
		startButton = findViewById(R.id.btn_start);
		startButton.setOnTouchListener(this);
		// Start begins disabled, so the first round opens through reset. Start is enabled only
		// after a non-final answer.
		startButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		startButton.setEnabled(false);
		feedbackView = findViewById(R.id.tv_score_feedback);
		scoreLabel = findViewById(R.id.tv_score_label);
		hintButton = findViewById(R.id.btn_hint);
		hintButton.setOnTouchListener(this);
		hintButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		hintButton.setEnabled(false);
    }

    private void startQuiz() {
		quiz.start();
		resetButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		resetButton.setEnabled(false);
		startButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		startButton.setEnabled(false);
		hintButton.setBackgroundResource(R.drawable.fun_imgbtn_4);
		hintButton.setEnabled(true);
		// The feedback shows a 1-based question number, so position 0 displays "1".
		setFeedback(R.drawable.mark_none, String.valueOf(quiz.getPosition()+1));
		enableNotes();
    }

    private void enableStartButton() {
		startButton.setOnTouchListener(this);
		startButton.setBackgroundResource(R.drawable.fun_imgbtn_4);
		startButton.setEnabled(true);
    }

    /**
     * This is the end-of-game state: reset and hint are enabled and start is disabled.
     */
    private void setReadyState() {
		resetButton.setOnTouchListener(this);
		resetButton.setBackgroundResource(R.drawable.fun_imgbtn_4);
		resetButton.setEnabled(true);
		hintButton.setOnTouchListener(this);
		hintButton.setBackgroundResource(R.drawable.fun_imgbtn_4);
		hintButton.setEnabled(true);
		startButton.setOnTouchListener(this);
		startButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		startButton.setEnabled(false);
    }

    private void playNote(int index) {
		String note = Quiz.sounds[index];
	    SoundPlayer.getInstance().play(note);
	}

    private void showHint() {
		quiz.hint();
    }

    private void updateProgress() {
		String score = quiz.getScore() + "/" + quiz.getTotal();
		scoreLabel.setText(score);
    }

    private void setFeedback(int bgRes, String text) {
		feedbackView.setBackgroundResource(bgRes);
		feedbackView.setText(text);
	}

    private void showStars(int count) {
		// The early return stops a second result popup from stacking on one that is still showing.
		if (resultPopup != null && resultPopup.isShowing())  return;
		@SuppressLint("InflateParams")
		View view = getLayoutInflater().inflate(R.layout.popup_result, null);
		TextView tv_1 = view.findViewById(R.id.tv_1);
		TextView tv_2 = view.findViewById(R.id.tv_2);
		TextView tv_3 = view.findViewById(R.id.tv_3);
		TextView tv_4 = view.findViewById(R.id.tv_4);
		TextView tv_5 = view.findViewById(R.id.tv_5);
		tv_1.setText(" \u2605 ");
		tv_2.setText(" \u2605 ");
		tv_3.setText(" \u2605 ");
		tv_4.setText(" \u2605 ");
		tv_5.setText(" \u2605 ");
		tv_1.setTextColor(Color.GRAY);
		tv_2.setTextColor(Color.GRAY);
		tv_3.setTextColor(Color.GRAY);
		tv_4.setTextColor(Color.GRAY);
		tv_5.setTextColor(Color.GRAY);
		// The first count stars turn blue and the rest stay grey. For example, count 3 colours
		// tv_1 to tv_3.
		if (count >= 1) tv_1.setTextColor(Color.BLUE);
		if (count >= 2) tv_2.setTextColor(Color.BLUE);
		if (count >= 3) tv_3.setTextColor(Color.BLUE);
		if (count >= 4) tv_4.setTextColor(Color.BLUE);
		if (count >= 5) tv_5.setTextColor(Color.BLUE);
		Button close = view.findViewById(R.id.btn_ok);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultPopup.dismiss();
				// Clearing the field lets the next showStars build a new popup.
				resultPopup = null;
			}
		});
		resultPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		resultPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		resultPopup.setFocusable(true);
		resultPopup.update();
    }


    private void resetQuiz() {
		clearNoteLabels();
		// Reset enables the notes immediately, so it also opens the first question without start.
		quiz.reset();
		resetButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		resetButton.setEnabled(false);
		hintButton.setBackgroundResource(R.drawable.fun_imgbtn_4);
		hintButton.setEnabled(true);
		startButton.setBackgroundResource(R.drawable.fun_imgbtn_4a);
		startButton.setEnabled(false);
		updateProgress();
		setFeedback(R.drawable.mark_none, String.valueOf(quiz.getPosition()+1));
		enableNotes();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hearingexam);
		ActivityHelper.init(this, R.id.main);
		quiz = new Quiz(this, 0);
		clearNoteLabels();
		bindViews();
		// No note can be answered until reset is pressed.
		disableAllNotes();
		setFeedback(R.drawable.mark_none, " \u2297 ");
		if (adsEnabled) {
			adManager = new AdManager(HearingExamActivity.this);
			adManager.load();
		}
	}

	@Override
	public void onDestroy() {
		if (adManager != null) {
			adManager.destroy();
		}
		// The result popup is dismissed before the activity window is torn down.
		if (resultPopup != null) {
			resultPopup.dismiss();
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
		// RESULT_OK is set only on the first resume and kept thereafter.
		if (firstResume) {
			setResult(RESULT_OK);
		}
		firstResume = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		TextView view = (TextView)v;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Control buttons get the pressed background, while note buttons only switch to black
			// text.
			if (id == R.id.btn_reset || id==R.id.btn_start || id==R.id.btn_hint) {
				view.setBackgroundResource(R.drawable.fun_imgbtn_4b);
			} else if (id==R.id.btn_1 || id==R.id.btn_2 || id==R.id.btn_3 || id==R.id.btn_4 || id==R.id.btn_5
					|| id==R.id.btn_6 || id==R.id.btn_7 || id==R.id.btn_8 || id==R.id.btn_9 || id==R.id.btn_10
					|| id==R.id.btn_11 || id==R.id.btn_12) {
				view.setTextColor(Color.BLACK);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Every button gets this background on release. For notes it is replaced straight away
			// when disableAllNotes runs inside checkAnswer.
			view.setBackgroundResource(R.drawable.fun_imgbtn_4);
			if (id==R.id.btn_reset) {
				resetQuiz();
			} else if (id==R.id.btn_start) {
				startQuiz();
			} else if (id==R.id.btn_hint) {
				showHint();
			} else if (id==R.id.btn_1 || id==R.id.btn_2 || id==R.id.btn_3 || id==R.id.btn_4 || id==R.id.btn_5
					|| id==R.id.btn_6 || id==R.id.btn_7 || id==R.id.btn_8 || id==R.id.btn_9 || id==R.id.btn_10
					|| id==R.id.btn_11 || id==R.id.btn_12) {
				// The button id maps to index 0 to 11. For example, btn_5 gives 4, which is "Sol"
				// in noteNames.
				int index;
				if (id==R.id.btn_1) {
					index = 0;
				} else if (id==R.id.btn_2) {
					index = 1;
				} else if (id==R.id.btn_3) {
					index = 2;
				} else if (id==R.id.btn_4) {
					index = 3;
				} else if (id==R.id.btn_5) {
					index = 4;
				} else if (id==R.id.btn_6) {
					index = 5;
				} else if (id==R.id.btn_7) {
					index = 6;
				} else if (id==R.id.btn_8) {
					index = 7;
				} else if (id==R.id.btn_9) {
					index = 8;
				} else if (id==R.id.btn_10) {
					index = 9;
				} else if (id==R.id.btn_11) {
					index = 10;
				} else if (id==R.id.btn_12) {
					index = 11;
				} else {
					index = -1;
				}
				view.setTextColor(0xff999999);
				// The sound plays before the answer is checked, and checking then disables every
				// note.
				playNote(index);
				checkAnswer(index);
			}
		}
		return true;
	}

}
