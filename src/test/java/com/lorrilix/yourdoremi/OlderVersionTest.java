/*
 * Tests DoReMiMainActivity and the DoReMiActivity it opens, with a fresh main screen built as a
 * field for each test. open touches a button and checks that the loading popup is shown. It then
 * lets openAndComeBack start the target and return its result, and checks the isShownFullAD extra.
 * In these tests the first piano launch asks for the full ad and later ones do not. Privacy
 * choices and piano settings must survive reopening their screens.
 */
package com.lorrilix.yourdoremi;

import static com.lorrilix.yourdoremi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrilix.yourdoremi.hearingexam.HearingExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.NoteColors;

/** The two classes from another version, started as they start each other. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
	private final DoReMiMainActivity main = Robolectric.buildActivity(DoReMiMainActivity.class).setup().get();

	/** Touches the main screen's button and returns the screen it opened, once that came back OK. */
	private Activity open(int buttonId, Class<? extends Activity> screen, boolean fullAd) {
		touch(main.findViewById(buttonId));
		PopupWindow loading = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(loading.isShowing());
		Activity opened = openAndComeBack(main, screen);
		// The default here is false, so a missing extra counts as no full ad.
		assertEquals(fullAd, opened.getIntent().getBooleanExtra("isShownFullAD", false));
		assertFalse(loading.isShowing());
		return opened;
	}

	@Test
	public void mainScreenOpensPianoAndExamBehindLoadingPopup() {
		open(R.id.tvPaino, DoReMiActivity.class, true);
		open(R.id.tvPaino, DoReMiActivity.class, false);
		open(R.id.tvExam, HearingExamActivity.class, false);
	}

	@Test
	public void privacySettingsKeepTheChoice() {
		touch(main.findViewById(R.id.tvPrivacySettings));
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		// -1 means no item is checked, which is what the dialog shows before any choice is saved.
		assertEquals(-1, settings.getListView().getCheckedItemPosition());
		// Choosing item 1 must close the dialog, and item 1 must show as checked when the settings
		// reopen.
		shadowOf(settings).clickOnItem(1);
		idle(0);
		assertFalse(settings.isShowing());

		touch(main.findViewById(R.id.tvPrivacySettings));
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		assertFalse(main.isFinishing());
	}

	@Test
	public void olderPianoKeyShowsAndPlaysItsNote() throws Exception {
		List<DataSource> played = new CopyOnWriteArrayList<>();
		// Media players set from a descriptor are recorded under its offset, the same key offset()
		// computes, so the played source can be matched to an asset name.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		Activity piano = open(R.id.tvPaino, DoReMiActivity.class, true);

		// textView11 is expected to be the upper Do: index 7, file 2C_1.mp3.
		touch(piano.findViewById(R.id.textView11));
		TextView note = piano.findViewById(R.id.textViewBoard);
		assertEquals("Do", note.getText().toString());
		assertEquals(NoteColors.colors[7], note.getCurrentTextColor());
		assertEquals(7, ((BoardView) piano.findViewById(R.id.musicBoardView)).getIndex());
		// Playback starts on another thread, so this waits up to 5 seconds (100 × 50 ms) for the
		// first recorded source.
		for (int wait = 0; wait < 100 && played.isEmpty(); wait++) Thread.sleep(50);
		assertEquals(List.of(DataSource.toDataSource(String.valueOf(offset("2C_1.mp3")))), played);
	}

	@Test
	public void olderPianoSettingsToggleAndComeBack() {
		Activity piano = open(R.id.tvPaino, DoReMiActivity.class, true);
		piano.findViewById(R.id.txtPianoType).performClick();
		piano.findViewById(R.id.txtPianoColor).performClick();
		piano.findViewById(R.id.txtPianoAudio).performClick();
		// Going back must report RESULT_OK to the caller.
		piano.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(piano).getResultCode());

		Activity again = open(R.id.tvPaino, DoReMiActivity.class, false);
		assertEquals("<<<", ((TextView) again.findViewById(R.id.txtPianoType)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.textViewRe2).getVisibility());
		assertEquals(R.drawable.view_simple_panel, shadowOf(again.findViewById(R.id.textViewDo).getBackground()).getCreatedFromResId());
		assertEquals("Sound 2", ((TextView) again.findViewById(R.id.txtPianoAudio)).getText().toString());
	}
}
