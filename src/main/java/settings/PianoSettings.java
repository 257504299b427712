/*
 * Reads and writes the piano's three settings in the private "piano" preferences file. Each getter
 * falls back to a default when nothing was saved: type 1, colour 0 and sound 1. Each setter saves
 * with apply, which updates the in-memory values at once, so a later getter in the same process
 * already sees the new value.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The piano's type (1: 8 keys a row, 2: 12), colour mode (0: colour, 1: black and white) and sound index. */
public class PianoSettings {
	private static final String TYPE = "pianoType", COLOR = "colorMode", SOUND = "soundIndex";
	private final SharedPreferences prefs;

	public PianoSettings(Context context) {
		prefs = context.getSharedPreferences("piano", Context.MODE_PRIVATE);
	}

	public int getPianoType() {
		return prefs.getInt(TYPE, 1);
	}

	public void setPianoType(int type) {
		prefs.edit().putInt(TYPE, type).apply();
	}

	public int getColorMode() {
		return prefs.getInt(COLOR, 0);
	}

	public void setColorMode(int mode) {
		prefs.edit().putInt(COLOR, mode).apply();
	}

	public int getSoundIndex() {
		return prefs.getInt(SOUND, 1);
	}

	public void setSoundIndex(int index) {
		prefs.edit().putInt(SOUND, index).apply();
	}
}
