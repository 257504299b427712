/*
 * Shows a two-row DoReMi keyboard with a note board, plays a sound file for each key pressed, and
 * stores the piano type, colour mode and sound set in PianoSettings. onCreate reads the stored
 * settings, then runs styleKeys, setupPianoType and setupBoard in that order. setupBoard styles
 * pianoTypeButton, which setupPianoType assigns, and it also uses the label and the colour and
 * audio buttons that onCreate assigned earlier. Touches go through onTouch. ACTION_DOWN maps the
 * key's view id to an audio file, a note name and a board index from 0 to 11, highlights the key,
 * updates BoardView and the label, and starts a SoundPlayThread; ACTION_UP restores the key's idle
 * look. onClick flips the piano type, colour mode or sound index, saves the choice and restyles
 * the views it affects, while the colorMode field mirrors the stored mode for styleKeys,
 * showNoteName and onTouch.
 */
package com.lorrilix.yourdoremi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.AdManager;
import util.NoteColors;
import settings.PianoSettings;
import common.SoundPlayThread;

/**
 * Acts as the touch listener for all 24 keys and as the click listener for the piano type, colour
 * and audio buttons.
 */
public class DoReMiActivity
        extends Activity
        implements View.OnClickListener, View.OnTouchListener {
    private String		tag = "DoReMiActivity";
    private PianoSettings settings;
    private BoardView boardView;
    private AdManager adManager;
    /**
     * Guards ad creation in onCreate; while it stays false, adManager stays null and the lifecycle
     * methods skip their ad calls.
     */
    private boolean adEnabled = false;
    private LinearLayout boardLayout;


    /**
     * Registers this activity as the touch listener of each of the 24 keys and sets their idle
     * look from colorMode. In colour mode (0) the text gets 0xff999999 and each note gets its own
     * drawable, and the upper Do to Sol keys reuse the lower notes' drawables. Otherwise the text
     * is black, the textViewDo to textViewSol2 keys get view_simple_panel, and the numbered keys
     * get view_simple. onTouch's ACTION_UP branch restores these same values, so a change here
     * must be mirrored there. It runs again after each colour toggle, which also re-registers the
     * listeners.
     */
    private void styleKeys() {
        int i_color = 0;
        // Any colorMode other than 0 takes the black and white branch, here and in every key
        // below.
        if (colorMode == 0) {
            i_color = 0xff999999;
        } else {
            i_color = Color.BLACK;
        }
        TextView curView = null;

        curView = (TextView)findViewById(R.id.textViewDo);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_do);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewRe);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_re);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewMi);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_mi);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewFa);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_fa);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewSol);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_sol);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewLa);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_la);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewSi);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_si);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }
        curView = (TextView)findViewById(R.id.textViewDo2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_do);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewRe2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_re);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }
        curView = (TextView)findViewById(R.id.textViewMi2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_mi);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewFa2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_fa);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        curView = (TextView)findViewById(R.id.textViewSol2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_sol);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple_panel);
        }

        // The numbered keys use view_simple rather than view_simple_panel in black and white;
        // onTouch's blWhite flag picks the matching pressed drawable for each group.
        curView = (TextView)findViewById(R.id.textView1);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_1);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView2);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_2);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView3);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_3);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView4);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_4);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView5);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_5);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView6);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_6);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView7);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_7);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView11);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_1);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView12);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_2);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView13);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_3);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView14);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_4);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }

        curView = (TextView)findViewById(R.id.textView15);
        curView.setOnTouchListener(this);
        curView.setTextColor(i_color);

        if (colorMode == 0) {
            curView.setBackgroundResource(R.drawable.view_5);
        } else {
            curView.setBackgroundResource(R.drawable.view_simple);
        }
    }//end styleKeys

    /**
     * Passes the stored piano type and colour to BoardView, then paints the three buttons, the
     * label and the board background for the stored colour mode. Both branches set the same values
     * as the colour toggle in onClick, so the two places must be changed together.
     */
    private void setupBoard() {
        int i_pianoType = settings.getPianoType();
        int i_color = settings.getColorMode();

        boardView = findViewById(R.id.musicBoardView);
        // -1 is the no-selection value; onClick checks for it before using the board index in
        // NoteColors.colors.
        boardView.setIndex(-1);
        boardLayout = findViewById(R.id.LayoutViewBoard);

        boardView.setPianoTypeAndColor(i_pianoType,i_color);

        if (settings.getColorMode() == 1) {
            pianoTypeButton.setBackgroundResource(R.drawable.view_piano_type_black_white);
            colorButton.setBackgroundResource(R.drawable.view_piano_type_black_white);
            audioButton.setBackgroundResource(R.drawable.view_piano_type_black_white);

            pianoTypeButton.setTextColor(Color.BLACK);
            colorButton.setTextColor(Color.BLACK);
            audioButton.setTextColor(Color.BLACK);

            boardLabel.setTextColor(Color.BLACK);
            boardLayout.setBackgroundColor(0xff999999);
        } else {
            pianoTypeButton.setBackgroundResource(R.drawable.view_piano_type);
            colorButton.setBackgroundResource(R.drawable.view_piano_type);
            audioButton.setBackgroundResource(R.drawable.view_piano_type);

            pianoTypeButton.setTextColor(Color.WHITE);
            colorButton.setTextColor(Color.WHITE);
            audioButton.setTextColor(Color.WHITE);

            boardLabel.setTextColor(Color.BLUE);
            boardLayout.setBackgroundColor(0xffa5df00);
        }
    }//end setupBoard

    private TextView pianoTypeButton;
    /**
     * A stored type of 1 gives the 8-key layout marked ">>>"; any other stored value is treated as
     * type 2, the 12-key layout marked "<<<". Clicks on the button are handled by onClick, which
     * flips between the two types.
     */
    private void setupPianoType() {
        pianoTypeButton = findViewById(R.id.txtPianoType);

        if (settings.getPianoType() == 1) {
            setPianoTypeLayout(1);
            pianoTypeButton.setText(">>>");
            setPianoTypeLayout(1);// >>>
        } else {
            pianoTypeButton.setText("<<<");
            setPianoTypeLayout(2);// <<<
        }

        pianoTypeButton.setOnClickListener(this);
    }//end setupPianoType

    /**
     * Starts a new SoundPlayThread for each press, passing this activity and a file name such as
     * 1C_1.mp3.
     */
    private void playSound(String str_f) {
        new SoundPlayThread(this,str_f).start();
    }

    private TextView boardLabel;
    /**
     * Replaced in onCreate by the str_audio string resource. The audio button shows it followed by
     * a space and the sound index, for example the label plus " 2".
     */
    private String audioLabel = "Sound";
    /**
     * In colour mode, i_Index is used directly as an index into NoteColors.colors, so it must be a
     * valid index there. onTouch only passes 0 to 11.
     */
    private void showNoteName(String str_note, int i_Index) {
        if (colorMode == 0) {
            boardLabel.setTextColor(NoteColors.colors[i_Index]);
        } else {
            boardLabel.setTextColor(Color.BLACK);
        }

        boardLabel.setText(str_note);
    }

    /**
     * Mode 1 hides the four upper keys of each group (Re2, Mi2, Fa2 and Sol2, and textView12 to
     * textView15) and sets both containers' weight sum to 8, the number of keys left visible per
     * group. Those are Do to Do2, and textView1 to textView7 plus textView11. Any other mode shows
     * the hidden keys again with a weight sum of 12. The method also rewrites the button text, so
     * callers get the right arrow label without setting it themselves.
     */
    private void setPianoTypeLayout(int i_mode) {
        LinearLayout lLayoutPaino1 = findViewById(R.id.layoutPaino);
        LinearLayout lLayoutPaino2 = findViewById(R.id.layoutPaino123);

        if (i_mode == 1) {
            lLayoutPaino1.setWeightSum(8);
            lLayoutPaino2.setWeightSum(8);
            TextView btnPianoType = (TextView)findViewById(R.id.txtPianoType);
            btnPianoType.setText(">>>");// >>>
            TextView txtViewRe2 = (TextView)findViewById(R.id.textViewRe2);
            txtViewRe2.setVisibility(View.GONE);
            TextView textViewMi2 = (TextView)findViewById(R.id.textViewMi2);
            textViewMi2.setVisibility(View.GONE);
            TextView textViewFa2 = (TextView)findViewById(R.id.textViewFa2);
            textViewFa2.setVisibility(View.GONE);
            TextView textViewSol2 = (TextView)findViewById(R.id.textViewSol2);
            textViewSol2.setVisibility(View.GONE);
            TextView textView12 = (TextView)findViewById(R.id.textView12);
            textView12.setVisibility(View.GONE);
            TextView textView13 = (TextView)findViewById(R.id.textView13);
            textView13.setVisibility(View.GONE);
            TextView textView14 = (TextView)findViewById(R.id.textView14);
            textView14.setVisibility(View.GONE);
            TextView textView15 = (TextView)findViewById(R.id.textView15);
            textView15.setVisibility(View.GONE);
        } else {
            lLayoutPaino1.setWeightSum(12);
            lLayoutPaino2.setWeightSum(12);
            TextView btnPianoType = (TextView)findViewById(R.id.txtPianoType);
            btnPianoType.setText("<<<");// <<<
            TextView txtViewRe2 = (TextView)findViewById(R.id.textViewRe2);
            txtViewRe2.setVisibility(View.VISIBLE);
            TextView textViewMi2 = (TextView)findViewById(R.id.textViewMi2);
            textViewMi2.setVisibility(View.VISIBLE);
            TextView textViewFa2 = (TextView)findViewById(R.id.textViewFa2);
            textViewFa2.setVisibility(View.VISIBLE);
            TextView textViewSol2 = (TextView)findViewById(R.id.textViewSol2);
            textViewSol2.setVisibility(View.VISIBLE);
            TextView textView12 = (TextView)findViewById(R.id.textView12);
            textView12.setVisibility(View.VISIBLE);
            TextView textView13 = (TextView)findViewById(R.id.textView13);
            textView13.setVisibility(View.VISIBLE);
            TextView textView14 = (TextView)findViewById(R.id.textView14);
            textView14.setVisibility(View.VISIBLE);
            TextView textView15 = (TextView)findViewById(R.id.textView15);
            textView15.setVisibility(View.VISIBLE);
        }
    }

    private MediaPlayer mediaPlayer;

    /**
     * Stops and releases the player if one is held, then clears the field so that a repeated call
     * does nothing. onTouch calls it at the start of every ACTION_DOWN.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private TextView colorButton;
    private TextView audioButton;
    /**
     * Sound set number, loaded from settings and cycled by the audio button. It becomes part of
     * every audio file name, so index 2 gives the suffix _2.mp3.
     */
    private int audioIndex = 0;
    private int colorMode;
    private boolean firstResume = true;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_re_mi);

        // Settings are created first because every setup step below reads the stored colour mode,
        // sound index or piano type.
        settings = new PianoSettings(this);

        colorMode = settings.getColorMode();//0: color 1: black and white

        audioIndex = settings.getSoundIndex();

        boardLabel = findViewById(R.id.textViewBoard);

        colorButton = findViewById(R.id.txtPianoColor);
        colorButton.setOnClickListener(this);

        audioButton = findViewById(R.id.txtPianoAudio);
        audioButton.setOnClickListener(this);
        audioLabel = getString(R.string.str_audio);

        audioButton.setText(audioLabel+" "+String.valueOf(audioIndex));

        // The label shows a star until the first key press replaces it with a note name.
        boardLabel.setText("★");

        styleKeys();

        setupPianoType();

        setupBoard();

        // When ads are enabled, the manager is created and loaded here, and onPause, onResume and
        // onDestroy forward to it.
        if (adEnabled) {
            adManager = new AdManager(this);
            adManager.load();
        }
    }

    @Override
    public void onDestroy() {
        // adManager is null unless ads were enabled in onCreate, hence the null checks in each
        // lifecycle method.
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

    /**
     * RESULT_OK is set only on the first resume, because firstResume turns false afterwards. The
     * launching screen dismisses its loading popup when it receives OK.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }

        if (firstResume) {
            setResult(RESULT_OK);
        }

        firstResume = false;
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so the launching screen receives OK even if no result
        // was set earlier.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtPianoType) {
            // Toggles between type 1 and type 2. The layout and BoardView both get the new value,
            // so keys and board change together.
            if (settings.getPianoType() == 1) {
                settings.setPianoType(2);// <<<
                setPianoTypeLayout(2);
                boardView.setPianoType(2);
            } else {
                settings.setPianoType(1);// >>>
                setPianoTypeLayout(1);
                boardView.setPianoType(1);
            }
        } else if(v.getId() == R.id.txtPianoColor) {
            int i_Index = 0;

            // The stored mode decides the direction: 0 (colour) switches to 1 (black and white),
            // and any other value switches to 0.
            if (settings.getColorMode() == 0) {
                colorMode = 1;
                settings.setColorMode(1);// black and white mode
                pianoTypeButton.setBackgroundResource(R.drawable.view_piano_type_black_white);
                colorButton.setBackgroundResource(R.drawable.view_piano_type_black_white);
                audioButton.setBackgroundResource(R.drawable.view_piano_type_black_white);
                pianoTypeButton.setTextColor(Color.BLACK);
                colorButton.setTextColor(Color.BLACK);
                audioButton.setTextColor(Color.BLACK);

                boardLabel.setTextColor(Color.BLACK);
                boardLayout.setBackgroundColor(0xff999999);
            } else {
                // Read before switching so the label can take the colour of the note still marked
                // on the board. -1 means no key has been pressed yet, and the label then falls
                // back to Color.BLUE, as in setupBoard.
                i_Index = boardView.getIndex();

                colorMode = 0;
                settings.setColorMode(0);// color mode
                pianoTypeButton.setBackgroundResource(R.drawable.view_piano_type);
                colorButton.setBackgroundResource(R.drawable.view_piano_type);
                audioButton.setBackgroundResource(R.drawable.view_piano_type);
                pianoTypeButton.setTextColor(Color.WHITE);
                colorButton.setTextColor(Color.WHITE);
                audioButton.setTextColor(Color.WHITE);
                boardLayout.setBackgroundColor(0xffa5df00);
                if (i_Index != -1) {
                    boardLabel.setTextColor(NoteColors.colors[i_Index] );
                } else {
                    boardLabel.setTextColor(Color.BLUE);
                }
            }

            // Both branches end here, restyling BoardView and all keys. colorMode must already
            // hold the new value because styleKeys reads it.
            boardView.setPianoColor(colorMode);
            styleKeys();
        }else if(v.getId() == R.id.txtPianoAudio) {
            // Cycles 1, 2, 3, 1: 1 becomes 2, 2 becomes 3 and 3 becomes 1, while a stored 0
            // becomes 1. The new index only changes the file names built on later touches.
            if (audioIndex <=2 ) {
                audioIndex ++;
            } else {
                audioIndex = 1;
            }

            settings.setSoundIndex(audioIndex);

            audioButton.setText(audioLabel+" "+String.valueOf(audioIndex));
        }
    }

    /**
     * Returns true for every event, consuming the gesture so that the same view keeps receiving
     * the ACTION_UP that restores its look.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String str_f = "";
        int i_idx = -1;
        String str_note = "";
        boolean blWhite = true;
        int i_id = v.getId();

        // Built from the current audioIndex: audioIndex 3 gives _3.mp3, so Do plays 1C_3.mp3.
        String str_audioExt = "_"+String.valueOf(audioIndex)+".mp3";
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            releaseMediaPlayer();
            boolean blPlay = false;
            // Both key groups map to the same 12 sounds. The same note in either group yields the
            // same file, name and board index, and differs only in blWhite, which picks the
            // pressed drawable in black and white mode. Indexes 0 to 6 are Do to Si with files 1C,
            // 1D, 1E, 1F, 1G, 2A and 2B. Indexes 7 to 11 are the upper Do to Sol with 2C to 2G.
            if (i_id == R.id.textViewDo) {
                str_f = "1C" + str_audioExt;
                str_note = "Do";
                i_idx = 0;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewRe) {
                str_f = "1D" + str_audioExt;
                str_note = "Re";
                i_idx = 1;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewMi) {
                str_f = "1E" + str_audioExt;
                str_note = "Mi";
                i_idx = 2;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewFa) {
                str_f = "1F" + str_audioExt;
                str_note ="Fa";
                i_idx = 3;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewSol) {
                str_f = "1G" + str_audioExt;
                str_note = "Sol";
                i_idx = 4;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewLa) {
                str_f = "2A" + str_audioExt;
                str_note = "La";
                i_idx = 5;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewSi) {
                str_f = "2B" + str_audioExt;
                str_note = "Si";
                i_idx = 6;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewDo2) {
                str_f = "2C" + str_audioExt;
                str_note = "Do";
                i_idx = 7;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewRe2) {
                str_f = "2D" + str_audioExt;
                str_note = "Re";
                i_idx = 8;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewMi2) {
                str_f = "2E" + str_audioExt;
                str_note = "Mi";
                i_idx = 9;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewFa2) {
                str_f = "2F" + str_audioExt;
                str_note = "Fa";
                i_idx = 10;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textViewSol2) {
                str_f = "2G" + str_audioExt;
                str_note = "Sol";
                i_idx = 11;
                blWhite = true;
                blPlay = true;
            } else if(i_id == R.id.textView1) {
                str_f = "1C" + str_audioExt;
                str_note = "Do";
                i_idx = 0;
                blWhite = false;
                blPlay = true;
            }
            else if(i_id == R.id.textView2) {
                str_f = "1D" + str_audioExt;
                str_note = "Re";
                i_idx = 1;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView3) {
                str_f = "1E" + str_audioExt;
                str_note = "Mi";
                i_idx = 2;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView4) {
                str_f = "1F" + str_audioExt;
                str_note = "Fa";
                i_idx = 3;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView5) {
                str_f = "1G" + str_audioExt;
                str_note = "Sol";
                i_idx = 4;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView6) {
                str_f = "2A" + str_audioExt;
                str_note = "La";
                i_idx = 5;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView7) {
                str_f = "2B" + str_audioExt;
                str_note = "Si";
                i_idx = 6;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView11) {
                str_f = "2C" + str_audioExt;
                str_note = "Do";
                i_idx = 7;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView12) {
                str_f = "2D" + str_audioExt;
                str_note = "Re";
                i_idx = 8;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView13) {
                str_f = "2E" + str_audioExt;
                str_note = "Mi";
                i_idx = 9;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView14) {
                str_f = "2F" + str_audioExt;
                str_note = "Fa";
                i_idx = 10;
                blWhite = false;
                blPlay = true;
            } else if(i_id == R.id.textView15) {
                str_f = "2G" + str_audioExt;
                str_note = "Sol";
                i_idx = 11;
                blWhite = false;
                blPlay = true;
            }

            // blPlay stays false for any unmapped view id, so such a view gets no highlight, board
            // change or sound.
            if (blPlay==true) {
                TextView textView = (TextView)v;
                // Colour mode marks the press by turning the text black; black and white mode
                // swaps in the pressed drawable for the key's group.
                if (colorMode == 0) {
                    textView.setTextColor(Color.BLACK);
                } else {
                    if (blWhite == true) {
                        textView.setBackgroundResource(R.drawable.view_simple_panel_pressed);
                    } else {
                        textView.setBackgroundResource(R.drawable.view_simple_pressed);
                    }
                }

                // The board marks the note at i_idx and is redrawn. showNoteName then uses the
                // same index to colour the label, which stays within 0 to 11 here.
                boardView.setIndex(i_idx);
                boardView.invalidate();

                showNoteName(str_note, i_idx);

                playSound(str_f);
            }//end play sound
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean blPlay = false;
            // The switch only sorts keys by group. blPlay is true for the textViewDo to
            // textViewSol2 keys, which return to view_simple_panel, and false for the numbered
            // keys, which return to view_simple.
            switch (i_id) {
                case R.id.textViewDo:
                case R.id.textViewRe:
                case R.id.textViewMi:
                case R.id.textViewFa:
                case R.id.textViewSol:
                case R.id.textViewLa:
                case R.id.textViewSi:
                case R.id.textViewDo2:
                case R.id.textViewRe2:
                case R.id.textViewMi2:
                case R.id.textViewFa2:
                case R.id.textViewSol2:
                    blPlay = true;
            }

            //set background color
            TextView textView = (TextView)v;
            // Colour mode restores the idle text value that styleKeys sets. The board mark and the
            // label keep showing the last note after release.
            if (colorMode == 0) {
                textView.setTextColor(0xff999999);
            } else {
                if (blPlay==true) {
                    textView.setBackgroundResource(R.drawable.view_simple_panel);
                } else {
                    textView.setBackgroundResource(R.drawable.view_simple);
                }
            }//end set background color
        }

        return true;
    }//end onTouch
}//end class
