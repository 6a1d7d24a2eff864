// Stand-in for ExoPlayer (com.google.android.exoplayer2), a renderer that is not rebuilt here: keeps the player state, no decoding.
// Each source counts as a clip of DEFAULT_DURATION_MS; the position runs on the main looper's clock while playing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public static final long DEFAULT_DURATION_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            onEnd();
        }
    };
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long position;
    private long startedAt;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        position = 0;
        setState(STATE_BUFFERING);
        // READY comes on the next main-looper turn rather than after any loading, and only if the
        // state is still BUFFERING by then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_BUFFERING) {
                    setState(STATE_READY);
                }
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        reschedule();
        tell();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void seekTo(int windowIndex, long positionMs) {
        // The position is clamped to 0 to 15000 ms, and a seek out of ENDED goes straight to
        // READY.
        position = Math.max(0, Math.min(positionMs, DEFAULT_DURATION_MS));
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            reschedule();
        }
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        if (isPlaying()) {
            return Math.min(DEFAULT_DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public void release() {
        handler.removeCallbacks(endTask);
        state = STATE_IDLE;
        playWhenReady = false;
        listeners.clear();
    }

    private void setState(int newState) {
        state = newState;
        reschedule();
        tell();
    }

    private void tell() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void reschedule() {
        handler.removeCallbacks(endTask);
        if (isPlaying()) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(endTask, DEFAULT_DURATION_MS - position);
        }
    }

    /**
     * Any repeat mode other than OFF restarts from 0 without notifying listeners.
     */
    private void onEnd() {
        position = DEFAULT_DURATION_MS;
        if (repeatMode == REPEAT_MODE_OFF) {
            setState(STATE_ENDED);
        } else {
            position = 0;
            reschedule();
        }
    }
}
