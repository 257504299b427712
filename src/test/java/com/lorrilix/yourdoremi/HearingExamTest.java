/*
 * Drives HearingExamActivity as the home screen launches it and checks the game's flow. Reset asks
 * the first question, a note button marks it right or wrong, start asks the next, hint repeats the
 * sound, and ten answers end in a star popup. Each question is identified by which Quiz.sounds
 * file the recording SoundPool shadow saw played. The last test uses Quiz alone.
 */
package com.lorrilix.yourdoremi;

import static com.lorrilix.yourdoremi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrilix.yourdoremi.hearingexam.HearingExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exam.Quiz;

/** The hearing exam, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class HearingExamTest {
	/**
	 * These are the labels shown for answers 0 to 11, in Quiz.sounds order; NOTES holds the
	 * matching buttons in the same order.
	 */
	private static final String[] NAMES = {"Do", "Re", "Mi", "Fa", "Sol", "La", "Si", "Do+", "Re+", "Mi+", "Fa+", "Sol+"};
	private static final int[] NOTES = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
			R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.btn_11, R.id.btn_12};

	private HearingExamActivity exam;

	private void open() {
		exam = Robolectric.buildActivity(HearingExamActivity.class, openFromHome(R.id.btn_hearingexam)).setup().get();
	}

	private String text(int id) {
		return ((TextView) exam.findViewById(id)).getText().toString();
	}

	/** Touches the button and returns the question note that it played, or -1. */
	private int touchAndHear(int buttonId) throws Exception {
		// Clearing first makes sure a sound found afterwards came from this touch.
		clearPlayed();
		touch(exam.findViewById(buttonId));
		// Only question files are searched, so a touch that plays none of them yields -1.
		for (int i = 0; i < Quiz.sounds.length; i++) {
			if (played(Quiz.sounds[i])) return i;
		}
		return -1;
	}

	private void assertNotesEnabled(boolean enabled) {
		for (int id : NOTES) assertEquals(enabled, exam.findViewById(id).isEnabled());
	}

	@Test
	public void resetBeginsANewGame() throws Exception {
		open();
		assertNotesEnabled(false);

		assertTrue(touchAndHear(R.id.btn_reset) >= 0);
		assertEquals("0/10", text(R.id.tv_score_label));
		// Until it is answered, the feedback label shows the question number, here 1.
		assertEquals("1", text(R.id.tv_score_feedback));
		assertEquals("", text(R.id.tv_note_1));
		assertNotesEnabled(true);
		assertFalse(exam.findViewById(R.id.btn_start).isEnabled());
		assertTrue(exam.findViewById(R.id.btn_hint).isEnabled());
	}

	@Test
	public void rightAndWrongAnswersAreMarked() throws Exception {
		open();
		int asked = touchAndHear(R.id.btn_reset);

		assertEquals(asked, touchAndHear(NOTES[asked]));
		assertMarked("0", R.drawable.mark_circle_2b, R.id.tv_note_1, NAMES[asked], Color.GREEN);
		assertEquals("1/10", text(R.id.tv_score_label));
		assertNotesEnabled(false);
		assertTrue(exam.findViewById(R.id.btn_start).isEnabled());

		asked = touchAndHear(R.id.btn_start);
		// The next index, with 11 wrapping to 0, is always a wrong answer; for example, asked 11
		// gives wrong 0.
		int wrong = (asked + 1) % NOTES.length;
		// A note button plays its own note, so touchAndHear returns the wrong note that was
		// touched.
		assertEquals(wrong, touchAndHear(NOTES[wrong]));
		assertMarked("X", R.drawable.mark_cross_2a, R.id.tv_note_2, NAMES[asked], Color.RED);
		assertEquals("1/10", text(R.id.tv_score_label));
	}

	/** The feedback shows the mark on its look; the question's slot shows the answer in that colour. */
	private void assertMarked(String mark, int look, int slot, String answer, int colour) {
		assertEquals(mark, text(R.id.tv_score_feedback));
		assertEquals(look, shadowOf(exam.findViewById(R.id.tv_score_feedback).getBackground()).getCreatedFromResId());
		assertEquals(answer, text(slot));
		assertEquals(colour, ((TextView) exam.findViewById(slot)).getCurrentTextColor());
	}

	@Test
	public void startAsksTheNextQuestion() throws Exception {
		open();
		touch(exam.findViewById(NOTES[touchAndHear(R.id.btn_reset)]));

		assertTrue(touchAndHear(R.id.btn_start) >= 0);
		assertEquals("2", text(R.id.tv_score_feedback));
		assertNotesEnabled(true);
		assertFalse(exam.findViewById(R.id.btn_start).isEnabled());
	}

	@Test
	public void hintPlaysTheQuestionAgain() throws Exception {
		open();
		int asked = touchAndHear(R.id.btn_reset);

		assertEquals(asked, touchAndHear(R.id.btn_hint));
	}

	@Test
	public void wholeGameShowsStarsByScore() throws Exception {
		open();
		// All ten right gives five blue stars and 10/10. All wrong, played afterwards in the same
		// activity, gives none and 0/10, because reset starts a new game.
		assertEquals(5, starsAfterGame(true));
		assertEquals("10/10", text(R.id.tv_score_label));
		assertEquals(0, starsAfterGame(false));
		assertEquals("0/10", text(R.id.tv_score_label));
	}

	/** Plays a whole game, every answer right or every one wrong, and closes the result popup. */
	private int starsAfterGame(boolean right) throws Exception {
		int asked = touchAndHear(R.id.btn_reset);
		// Reset asked question 1; questions 2 to 10 are each asked by start before they are
		// answered.
		for (int question = 1; question <= 10; question++) {
			if (question > 1) asked = touchAndHear(R.id.btn_start);
			touch(exam.findViewById(NOTES[right ? asked : (asked + 1) % NOTES.length]));
		}
		PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(result.isShowing());
		View stars = result.getContentView();
		// A star counts as earned when its text is blue.
		int blue = 0;
		for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5}) {
			if (((TextView) stars.findViewById(id)).getCurrentTextColor() == Color.BLUE) blue++;
		}
		stars.findViewById(R.id.btn_ok).performClick();
		assertFalse(result.isShowing());
		assertTrue(exam.findViewById(R.id.btn_reset).isEnabled());
		return blue;
	}

	@Test
	public void quizScoresOnlyRightAnswersAndMovesOnlyOnStart() {
		Quiz quiz = new Quiz(RuntimeEnvironment.getApplication(), 0);
		quiz.reset();
		int answer = quiz.getAnswer();
		// (answer + 1) % 12 always differs from answer, so this check fails and adds no point.
		assertFalse(quiz.check((answer + 1) % 12));
		assertEquals(0, quiz.getScore());
		assertTrue(quiz.check(answer));
		assertEquals(1, quiz.getScore());
		// check does not move on; only start and reset change the position.
		assertEquals(0, quiz.getPosition());

		quiz.start();
		assertEquals(1, quiz.getPosition());
		assertEquals(1, quiz.getScore());
		quiz.reset();
		assertEquals(0, quiz.getPosition());
		assertEquals(0, quiz.getScore());
		assertEquals(10, quiz.getTotal());
	}
}
