/*
 * Shows a two-row touch keyboard of twelve solfège keys per row; each press plays a sound file,
 * highlights the note on a BoardView and prints the note name in a label. Piano type (1 or 2),
 * colour mode (0 or 1) and sound index come from PianoSettings in onCreate, and clicks on the
 * three toolbar buttons flip each one, write it back and restyle the screen. onCreate must call
 * updateKeyViews, setupSizeToggle and initBoard in that order, because initBoard styles
 * sizeToggle, which setupSizeToggle looks up, and onClick uses panelLayout, which initBoard sets.
 * onTouch turns each key id into a board index from 0 to 11, a note name and a file name such as
 * "1E_2.mp3".
 */
package com.lorrilix.yourdoremi.paino;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourdoremi.BoardView;
import com.lorrilix.yourdoremi.R;

import settings.PianoSettings;
import sound.SoundPlayer;
import util.ActivityHelper;
import util.AdManager;
import util.NoteColors;

public class DoReMiActivity extends AppCompatActivity implements
		View.OnClickListener, View.OnTouchListener {
	private String logTag = "DoReMiActivity";
	private BoardView boardView;
	private PianoSettings settings;
	/**
	 * Copy of the colour mode setting, read by updateKeyViews, showNoteName and onTouch; onClick
	 * changes this field and the setting together so they stay equal.
	 */
	private int colorMode;

	private TextView colorToggle;
	private TextView sizeToggle;
	private TextView soundButton;
	private TextView noteLabel;
	private LinearLayout panelLayout;

	/**
	 * Prefix of the sound button label; onCreate replaces this default with the string resource.
	 */
	private String soundName = "Sound";
	/**
	 * Loaded from settings and appended to every sound file name; onClick steps it 1 to 2 to 3 and
	 * back to 1.
	 */
	private int soundIndex;

	/**
	 * Attaches this activity as touch listener to all 24 keys and styles them for colorMode;
	 * onClick calls it again after a colour change, so setting the listener twice has no extra
	 * effect. Keys hidden by setKeyLayout are styled too.
	 */
	private void updateKeyViews() {
		int textColor;

		if (colorMode == 0) {
			// Mode 0 uses grey text; onTouch puts the same 0xff999999 back on ACTION_UP, so the
			// two values must change together.
			textColor = 0xff999999;
		} else {
			textColor = Color.BLACK;
		}

		// upper row of keys
		TextView v = findViewById(R.id.textViewDo);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_do);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewRe);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_re);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewMi);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_mi);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewFa);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_fa);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewSol);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_sol);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewLa);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_la);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewSi);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_si);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		// The second-octave upper keys reuse the first octave's drawables, e.g. Do2 takes view_do.
		v = findViewById(R.id.textViewDo2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_do);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewRe2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_re);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewMi2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_mi);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewFa2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_fa);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		v = findViewById(R.id.textViewSol2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_sol);
		} else {
			v.setBackgroundResource(R.drawable.view_simple_panel);
		}

		// lower row of keys
		v = findViewById(R.id.textView1);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_1);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView2);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_2);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView3);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_3);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView4);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_4);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView5);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_5);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView6);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_6);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView7);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_7);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView11);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_1);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView12);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_2);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView13);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_3);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView14);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_4);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}

		v = findViewById(R.id.textView15);
		v.setOnTouchListener(this);
		v.setTextColor(textColor);
		if (colorMode == 0) {
			v.setBackgroundResource(R.drawable.view_5);
		} else {
			v.setBackgroundResource(R.drawable.view_simple);
		}
	}

	/**
	 * Needs sizeToggle, colorToggle, soundButton and noteLabel already found. An index of -1 is
	 * the board's "no key pressed" value; onClick tests for it before indexing NoteColors.
	 */
	private void initBoard() {
		int ptype = settings.getPianoType();
		int col = settings.getColorMode();
		boardView = findViewById(R.id.draw_canvas);
		boardView.setIndex(-1);
		panelLayout = findViewById(R.id.doremi_tone);
		boardView.setPianoTypeAndColor(ptype, col);

		// Same toolbar styling as the two branches in onClick's colour toggle, except that mode 0
		// here starts the label in blue; a style change must be made in all three places.
		if (settings.getColorMode() == 1) { 
			sizeToggle.setBackgroundResource(R.drawable.keyboard_btn_normal);
			colorToggle.setBackgroundResource(R.drawable.keyboard_btn_normal);
			soundButton.setBackgroundResource(R.drawable.keyboard_btn_normal);

			sizeToggle.setTextColor(Color.BLACK);
			colorToggle.setTextColor(Color.BLACK);
			soundButton.setTextColor(Color.BLACK);

			noteLabel.setTextColor(Color.BLACK);
			panelLayout.setBackgroundColor(0xff999999);
		} else {
			sizeToggle.setBackgroundResource(R.drawable.c_normal);
			colorToggle.setBackgroundResource(R.drawable.c_normal);
			soundButton.setBackgroundResource(R.drawable.c_normal);

			sizeToggle.setTextColor(0xffababab);
			colorToggle.setTextColor(0xffababab);
			soundButton.setTextColor(0xffababab);

			noteLabel.setTextColor(Color.BLUE);
			panelLayout.setBackgroundColor(0xffaefee6);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * With adEnabled false, onCreate skips creating adManager, and the lifecycle null checks skip
	 * their calls.
	 */
	private boolean adEnabled = false;
	private AdManager adManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.paino_doremi_activity2);
		
		ActivityHelper.init(this,R.id.ad_place);

		settings = new PianoSettings(this);

		colorMode = settings.getColorMode();
		soundIndex = settings.getSoundIndex();

		noteLabel = findViewById(R.id.doremi_note);

		colorToggle = findViewById(R.id.doremi_color);
		colorToggle.setOnClickListener(this);

		soundButton = findViewById(R.id.doremi_sound);
		soundButton.setOnClickListener(this);

		soundName = getString(R.string.sound); 
		// Label is soundName, a space and the index; index 2 gives soundName followed by " 2".
		soundButton.setText(soundName + " " + String.valueOf(soundIndex));
		// A star fills the note label until the first key is pressed.
		noteLabel.setText("\u2605");
		
		updateKeyViews();
		setupSizeToggle();
		initBoard();
		
		// adManager is only created here. The lifecycle methods check for null because it may
		// never exist.
		if(adEnabled) {
			adManager = new AdManager(this);
			adManager.start();
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the three toolbar views uses this one listener, told apart by id.
		int id = v.getId();

		if (id == R.id.doremi_size) {
			// Any type other than 1 switches to 1, so only 1 goes to 2.
			if (settings.getPianoType() == 1) {
				settings.setPianoType(2);
				setKeyLayout(2);
				boardView.setPianoType(2);
			} else {
				settings.setPianoType(1);
				setKeyLayout(1);
				boardView.setPianoType(1);
			}
		} else if (id == R.id.doremi_color) {
			if (settings.getColorMode() == 0) {
				colorMode = 1;
				settings.setColorMode(1);
				sizeToggle.setBackgroundResource(R.drawable.keyboard_btn_normal);
				colorToggle.setBackgroundResource(R.drawable.keyboard_btn_normal);
				soundButton.setBackgroundResource(R.drawable.keyboard_btn_normal);
				sizeToggle.setTextColor(Color.BLACK);
				colorToggle.setTextColor(Color.BLACK);
				soundButton.setTextColor(Color.BLACK);
				noteLabel.setTextColor(Color.BLACK);
				panelLayout.setBackgroundColor(0xff999999);
			} else {
				// Read before the restyle; if a key was pressed earlier, the label takes that
				// note's colour, otherwise it falls back to blue as initBoard does.
				int i_paint = boardView.getIndex();
				colorMode = 0;
				settings.setColorMode(0);
				sizeToggle.setBackgroundResource(R.drawable.c_normal);
				colorToggle.setBackgroundResource(R.drawable.c_normal);
				soundButton.setBackgroundResource(R.drawable.c_normal);
				sizeToggle.setTextColor(0xffababab);
				colorToggle.setTextColor(0xffababab);
				soundButton.setTextColor(0xffababab);
				panelLayout.setBackgroundColor(0xffaefee6);

				if (i_paint != -1) {
					noteLabel.setTextColor(NoteColors.colors[i_paint]);
				} else {
					noteLabel.setTextColor(Color.BLUE);
				}
			}

			// Both branches end here, so the board and all keys are redrawn for the new mode.
			boardView.setPianoColor(colorMode);
			updateKeyViews();
		} else if (id == R.id.doremi_sound) {
			// Steps 1 to 2 to 3, then back to 1; a stored 0 becomes 1, and 4 or more becomes 1.
			if (soundIndex <= 2)
				soundIndex++;
			else
				soundIndex = 1;
			
			settings.setSoundIndex(soundIndex);
			soundButton.setText(soundName + " " + String.valueOf(soundIndex));
		}

	}

	@Override
	public void onDestroy() {
		// Releases the ad manager before the activity is torn down.
		if (adManager != null) {
			// Releases the ad manager before super tears the activity down.
			adManager.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adManager != null) {
			// Pause runs before super.onPause, and onResume calls resume after super.onResume, so
			// the two orders mirror each other.
			adManager.pause();
		}
		super.onPause();
	}
	
	/**
	 * Lets onResume set RESULT_OK on the first resume only, so a result is already set even when
	 * the activity ends without onBackPressed.
	 */
	private boolean firstResume = true;
	@Override
	public void onResume() {
		super.onResume();
		if (adManager != null) {
			adManager.resume();
		}
		if(firstResume) {
			setResult(RESULT_OK);
		}
		firstResume = false;
	}

	private void playSound(String soundFile) {
		// Hands the file name built in onTouch to the shared SoundPlayer instance.
		SoundPlayer.getInstance().play(soundFile);
	}

	/**
	 * In mode 0 the label takes the note's own colour, NoteColors.colors[index]; in mode 1 it is
	 * black.
	 */
	private void showNoteName(String name, int index) {
		// onTouch calls this only with index 0 to 11, so in mode 0 NoteColors.colors must hold at
		// least twelve entries.
		if (colorMode == 0) {
			noteLabel.setTextColor(NoteColors.colors[index]);
		} else {
			noteLabel.setTextColor(Color.BLACK);
		}

		noteLabel.setText(name);
	}

	/**
	 * Type 1 hides the last four keys of each row and leaves 8 visible per row (Do to Do2 above, 1
	 * to 7 and 11 below), matching weight sum 8; any other type shows all 12 with weight sum 12.
	 * It also sets the size button arrow text.
	 */
	private void setKeyLayout(int type) {
		LinearLayout whiteKeysLayout = findViewById(R.id.do_re_mi);
		LinearLayout blackKeysLayout = findViewById(R.id.doremi_sp);

		if (type == 1) {
			whiteKeysLayout.setWeightSum(8);
			blackKeysLayout.setWeightSum(8);
			((TextView) findViewById(R.id.doremi_size)).setText(">>>");
			findViewById(R.id.textViewRe2).setVisibility(View.GONE);
			findViewById(R.id.textViewMi2).setVisibility(View.GONE);
			findViewById(R.id.textViewFa2).setVisibility(View.GONE);
			findViewById(R.id.textViewSol2).setVisibility(View.GONE);
			findViewById(R.id.textView12).setVisibility(View.GONE);
			findViewById(R.id.textView13).setVisibility(View.GONE);
			findViewById(R.id.textView14).setVisibility(View.GONE);
			findViewById(R.id.textView15).setVisibility(View.GONE);
		} else {
			whiteKeysLayout.setWeightSum(12);
			blackKeysLayout.setWeightSum(12);
			((TextView) findViewById(R.id.doremi_size)).setText("<<<");

			findViewById(R.id.textViewRe2).setVisibility(View.VISIBLE);
			findViewById(R.id.textViewMi2).setVisibility(View.VISIBLE);
			findViewById(R.id.textViewFa2).setVisibility(View.VISIBLE);
			findViewById(R.id.textViewSol2).setVisibility(View.VISIBLE);
			findViewById(R.id.textView12).setVisibility(View.VISIBLE);
			findViewById(R.id.textView13).setVisibility(View.VISIBLE);
			findViewById(R.id.textView14).setVisibility(View.VISIBLE);
			findViewById(R.id.textView15).setVisibility(View.VISIBLE);
		}
	}

	private void setupSizeToggle() {
		// Must run before initBoard, which restyles sizeToggle.
		sizeToggle = findViewById(R.id.doremi_size);

		if (settings.getPianoType() == 1) {
			setKeyLayout(1);
			sizeToggle.setText(">>>");
			setKeyLayout(1);
		} else {
			sizeToggle.setText("<<<");
			setKeyLayout(2);
		}

		// The listener is registered only after the layout matches the stored type.
		sizeToggle.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id, index;
		String sound;
		boolean isBlack;
		String note = "Do";
		id = v.getId();
		isBlack = false;

		// The suffix is built first so each case only puts the note code in front, e.g. "_2.mp3"
		// becomes "1C_2.mp3".
		sound = "_" + String.valueOf(soundIndex) + ".mp3";

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			index = -1;

			// keys of the upper row are marked with isBlack
			switch (id) {
			case R.id.textView1:
				index = 0;
				note = "Do";
				sound = "1C" + sound;
				break;
			case R.id.textViewDo:
				index = 0;
				isBlack = true;
				note = "Do";
				sound = "1C" + sound;

				break;
			case R.id.textView2:
				index = 1;
				note = "Re";
				sound = "1D" + sound;

				break;
			case R.id.textViewRe:
				index = 1;
				isBlack = true;
				note = "Re";
				sound = "1D" + sound;

				break;
			case R.id.textView3:
				index = 2;
				note = "Mi";
				sound = "1E" + sound;

				break;
			case R.id.textViewMi:
				index = 2;
				isBlack = true;
				note = "Mi";
				sound = "1E" + sound;

				break;
			case R.id.textView4:
				index = 3;
				note = "Fa";
				sound = "1F" + sound;

				break;
			case R.id.textViewFa:
				index = 3;
				isBlack = true;
				note = "Fa";
				sound = "1F" + sound;

				break;
			case R.id.textView5:
				index = 4;
				note = "Sol";
				sound = "1G" + sound;

				break;
			case R.id.textViewSol:
				index = 4;
				isBlack = true;
				note = "Sol";
				sound = "1G" + sound;

				break;
			case R.id.textView6:
				index = 5;
				note = "La";
				sound = "2A" + sound;

				break;
			case R.id.textViewLa:
				index = 5;
				isBlack = true;
				note = "La";
				sound = "2A" + sound;

				break;
			case R.id.textView7:
				index = 6;
				note = "Si";
				sound = "2B" + sound;

				break;
			case R.id.textViewSi:
				index = 6;
				isBlack = true;
				note = "Si";
				sound = "2B" + sound;

				break;
			case R.id.textView11:
				index = 7;
				note = "Do";
				sound = "2C" + sound;

				break;
			case R.id.textViewDo2:
				index = 7;
				isBlack = true;
				note = "Do";
				sound = "2C" + sound;

				break;
			case R.id.textView12:
				index = 8;
				note = "Re";
				sound = "2D" + sound;

				break;
			case R.id.textViewRe2:
				index = 8;
				isBlack = true;
				note = "Re";
				sound = "2D" + sound;

				break;
			case R.id.textView13:
				index = 9;
				note = "Mi";
				sound = "2E" + sound;

				break;
			case R.id.textViewMi2:
				index = 9;
				isBlack = true;
				note = "Mi";
				sound = "2E" + sound;

				break;
			case R.id.textView14:
				index = 10;
				note = "Fa";
				sound = "2F" + sound;

				break;
			case R.id.textViewFa2:
				index = 10;
				isBlack = true;
				note = "Fa";
				sound = "2F" + sound;

				break;
			case R.id.textView15:
				index = 11;
				note = "Sol";
				sound = "2G" + sound;

				break;
			case R.id.textViewSol2:
				index = 11;
				isBlack = true;
				note = "Sol";
				sound = "2G" + sound;

				break;
			default:
				// Unknown ids keep index -1, so the press below does nothing.
				index = -1;
				break;
			}

			if (index != -1) {
				// Mode 0 shows a press by turning the text black; mode 1 swaps in a pressed
				// drawable chosen by row.
				if (colorMode == 0) {
					((TextView) v).setTextColor(Color.BLACK);
				} else {
					if (isBlack) {
						v.setBackgroundResource(R.drawable.view_simple_panel_pressed);
					} else {
						v.setBackgroundResource(R.drawable.view_simple_pressed);
					}
				}

				// The board keeps this index after release, so the highlight and label stay until
				// the next press, and onClick reads it for the label colour.
				boardView.setIndex(index);
				boardView.invalidate();
				showNoteName(note, index);
				playSound(sound);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only upper-row ids set isBlack, so the matching unpressed drawable is restored;
			// ACTION_UP does not reset the board index.
			isBlack = false;
			switch (id) {
			case R.id.textViewDo:
			case R.id.textViewDo2:
			case R.id.textViewFa:
			case R.id.textViewFa2:
			case R.id.textViewLa:
			case R.id.textViewMi:
			case R.id.textViewMi2:
			case R.id.textViewRe:
			case R.id.textViewRe2:
			case R.id.textViewSi:
			case R.id.textViewSol:
			case R.id.textViewSol2:
				isBlack = true;
				break;
			}

			if (colorMode == 0) {
				((TextView) v).setTextColor(0xff999999);
			} else {
				if (isBlack) {
					v.setBackgroundResource(R.drawable.view_simple_panel);
				} else {
					v.setBackgroundResource(R.drawable.view_simple);
				}
			}
		}
		// Returning true consumes every event, including those from unmatched ids, so the view
		// still receives the ACTION_UP that follows its ACTION_DOWN.
		return true;
	}
}
