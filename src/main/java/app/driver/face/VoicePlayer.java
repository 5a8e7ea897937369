/*
 * Wraps one MediaPlayer for the lifetime of this object; its listeners are wired once, to the
 * callback field. Calls must follow MediaPlayer's states: setCallback, then play, then start after
 * onPrepared, and reset before play loads another clip.
 */
package app.driver.face;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer for the app's raw voice clips; reports preparation, progress, completion and errors
 * to one callback.
 */
public class VoicePlayer {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public PlayerCallback callback;

    public interface PlayerCallback {
        void onPrepared();

        void onProgress(int percent);

        void onComplete();

        boolean onError();
    }

    public VoicePlayer() {
        // Each listener reads callback when its event fires, so setCallback must come before play.
        mediaPlayer.setOnPreparedListener(mp -> callback.onPrepared());
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> callback.onProgress(percent));
        mediaPlayer.setOnCompletionListener(mp -> callback.onComplete());
        // The returned value tells MediaPlayer whether the error was handled; false makes it also
        // invoke the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> callback.onError());
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        mediaPlayer.reset();
    }

    /**
     * 异步准备 raw 资源，准备好后回调 onPrepared
     */
    public void play(Context context, int rawId) throws IOException {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // The descriptor may be closed once setDataSource has returned.
        afd.close();
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
