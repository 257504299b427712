package sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the short note files of the assets folder. HomeActivity loads them once on a background
 * thread; every screen then plays a note by its file name, for example "1C_1.mp3".
 */
public class SoundPlayer {
	private static final String TAG = "SoundPlayer";
	private static final SoundPlayer instance = new SoundPlayer();

	private SoundPool soundPool;
	private final Map<String, Integer> soundIds = new HashMap<>();

	public static SoundPlayer getInstance() {
		return instance;
	}

	/** Loads every .mp3 in assets, keyed by file name. Does nothing while they are loaded. */
	public synchronized void load(Context context) {
		if (soundPool != null) return;
		soundPool = new SoundPool.Builder().setMaxStreams(6).build();
		AssetManager assets = context.getAssets();
		try {
			for (String name : assets.list("")) {
				if (!name.endsWith(".mp3")) continue;
				try (AssetFileDescriptor afd = assets.openFd(name)) {
					soundIds.put(name, soundPool.load(afd, 1));
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot load the sounds", e);
		}
	}

	/** Plays the file once; a name that was not loaded plays nothing. */
	public synchronized void play(String fileName) {
		Integer id = soundIds.get(fileName);
		if (id != null) {
			soundPool.play(id, 1f, 1f, 1, 0, 1f);
		}
	}

	public synchronized void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			soundIds.clear();
		}
	}
}
