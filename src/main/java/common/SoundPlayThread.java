/*
 * Plays one asset sound on a thread of its own. run creates a MediaPlayer, gives it the asset's
 * descriptor range, prepares it and starts it. The player releases itself when the sound
 * completes, or at once when the asset cannot be opened or prepared.
 */
package common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays one asset file with its own MediaPlayer, which it releases when the sound ends. */
public class SoundPlayThread extends Thread {
    private final Context context;
    private final String fileName;

    public SoundPlayThread(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(MediaPlayer::release);
        try (AssetFileDescriptor afd = context.getAssets().openFd(fileName)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare blocks only this thread, not the caller's, until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("SoundPlayThread", "cannot play " + fileName, e);
            player.release();
        }
    }
}
