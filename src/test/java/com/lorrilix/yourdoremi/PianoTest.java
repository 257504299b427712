/*
 * Tests DoReMiActivity as the home screen launches it. Each key shows its note name in the note's
 * colour, moves the board to its index and plays its asset. Three toggles switch between 8 and 12
 * keys, between colour and black and white, and through sounds 1 to 3. Settings made in one piano
 * are expected in the next one opened, and the activity reports RESULT_OK on first resume and on
 * back.
 */
package com.lorrilix.yourdoremi;

import static com.lorrilix.yourdoremi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrilix.yourdoremi.paino.DoReMiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.NoteColors;

/** The piano, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PianoTest {

	private static DoReMiActivity openPiano() {
		return Robolectric.buildActivity(DoReMiActivity.class, openFromHome(R.id.btn_paino)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A background is identified by the drawable resource that Robolectric recorded it was created
	 * from.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void keysOfBothRowsShowHighlightAndPlayTheirNote() throws Exception {
		DoReMiActivity piano = openPiano();
		TextView note = piano.findViewById(R.id.doremi_note);
		BoardView board = piano.findViewById(R.id.draw_canvas);
		TextView key = piano.findViewById(R.id.textViewDo);
		// clearPlayed needs the recording SoundPool that the sound loading in openFromHome set up.
		clearPlayed();

		press(key, MotionEvent.ACTION_DOWN);
		assertEquals("Do", note.getText().toString());
		assertEquals(NoteColors.colors[0], note.getCurrentTextColor());
		assertEquals(0, board.getIndex());
		// While the key is pressed its text is black; after release it turns 0xff999999 grey.
		assertEquals(Color.BLACK, key.getCurrentTextColor());
		assertTrue(played("1C_1.mp3"));
		press(key, MotionEvent.ACTION_UP);
		assertEquals(0xff999999, key.getCurrentTextColor());

		// Switching to twelve keys shows the upper row. textView13 is then Mi of the next octave:
		// index 9, file 2E_1.mp3.
		piano.findViewById(R.id.doremi_size).performClick();
		touch(piano.findViewById(R.id.textView13));
		assertEquals("Mi", note.getText().toString());
		assertEquals(NoteColors.colors[9], note.getCurrentTextColor());
		assertEquals(9, board.getIndex());
		assertTrue(played("2E_1.mp3"));
	}

	@Test
	public void sizeToggleSwitchesBetweenEightAndTwelveKeys() {
		DoReMiActivity piano = openPiano();
		View upperRe = piano.findViewById(R.id.textViewRe2);
		assertEquals(">>>", text(piano, R.id.doremi_size));
		assertEquals(View.GONE, upperRe.getVisibility());
		// The board draws one circle per key, so the circle count tells which size is shown: 8
		// before the toggle, 12 after.
		assertEquals(8, circlesDrawn(piano.findViewById(R.id.draw_canvas)));

		piano.findViewById(R.id.doremi_size).performClick();
		assertEquals("<<<", text(piano, R.id.doremi_size));
		assertEquals(View.VISIBLE, upperRe.getVisibility());
		assertEquals(12, circlesDrawn(piano.findViewById(R.id.draw_canvas)));
	}

	private static int circlesDrawn(BoardView board) {
		// A new Canvas has its own circle history, so the count covers only this draw.
		Canvas canvas = new Canvas();
		board.draw(canvas);
		return shadowOf(canvas).getCirclePaintHistoryCount();
	}

	@Test
	public void colorToggleSwitchesBetweenColourAndBlackAndWhite() {
		DoReMiActivity piano = openPiano();
		TextView key = piano.findViewById(R.id.textViewDo);
		TextView note = piano.findViewById(R.id.doremi_note);
		assertEquals(R.drawable.view_do, background(key));

		piano.findViewById(R.id.doremi_color).performClick();
		assertEquals(R.drawable.view_simple_panel, background(key));
		// In black and white the sound toggle takes the plain keyboard background; in colour it
		// takes c_normal.
		assertEquals(R.drawable.keyboard_btn_normal, background(piano.findViewById(R.id.doremi_sound)));
		press(key, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.view_simple_panel_pressed, background(key));
		// In black and white the note label is black instead of the note's colour.
		assertEquals(Color.BLACK, note.getCurrentTextColor());
		press(key, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.view_simple_panel, background(key));

		piano.findViewById(R.id.doremi_color).performClick();
		assertEquals(R.drawable.view_do, background(key));
		assertEquals(R.drawable.c_normal, background(piano.findViewById(R.id.doremi_sound)));
		assertEquals(NoteColors.colors[0], note.getCurrentTextColor());
	}

	@Test
	public void soundToggleCyclesAndTheNextKeyPlaysThatSound() throws Exception {
		DoReMiActivity piano = openPiano();
		View sound = piano.findViewById(R.id.doremi_sound);
		assertEquals("Sound 1", text(piano, R.id.doremi_sound));

		sound.performClick();
		assertEquals("Sound 2", text(piano, R.id.doremi_sound));
		clearPlayed();
		touch(piano.findViewById(R.id.textViewDo));
		// Sound 2 plays the _2 files, so Do plays 1C_2.mp3.
		assertTrue(played("1C_2.mp3"));

		sound.performClick();
		assertEquals("Sound 3", text(piano, R.id.doremi_sound));
		sound.performClick();
		// There are three sounds, so a third click wraps back to Sound 1.
		assertEquals("Sound 1", text(piano, R.id.doremi_sound));
	}

	@Test
	public void settingsComeBackWhenThePianoOpensAgain() {
		DoReMiActivity piano = openPiano();
		piano.findViewById(R.id.doremi_size).performClick();
		piano.findViewById(R.id.doremi_color).performClick();
		piano.findViewById(R.id.doremi_sound).performClick();

		// A second openPiano builds a new home and a new piano, which must read the saved
		// preferences.
		DoReMiActivity again = openPiano();
		assertEquals("<<<", text(again, R.id.doremi_size));
		assertEquals(View.VISIBLE, again.findViewById(R.id.textViewRe2).getVisibility());
		assertEquals(R.drawable.view_simple_panel, background(again.findViewById(R.id.textViewDo)));
		assertEquals("Sound 2", text(again, R.id.doremi_sound));
	}

	@Test
	public void firstResumeAndBackReportOk() {
		DoReMiActivity piano = openPiano();
		assertEquals(Activity.RESULT_OK, shadowOf(piano).getResultCode());

		// Setting CANCELED first shows that back itself sets RESULT_OK rather than keeping an
		// earlier result.
		piano.setResult(Activity.RESULT_CANCELED);
		piano.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(piano).getResultCode());
		assertTrue(piano.isFinishing());
	}
}
