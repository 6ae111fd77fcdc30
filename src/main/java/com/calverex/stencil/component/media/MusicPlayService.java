/*
 * A bound Android service that reads the media store's music entries into a list and plays one at
 * a time with a MediaPlayer. A page gets the service through PlayBinder, calls initMediaData
 * before selectMusic, and then drives pause, start and stop. A Visualizer is attached to each new
 * player's audio session, and the two are released together. Events go to the one play listener
 * and the one FFT listener last set.
 */
package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;

import com.calverex.stencil.component.media.bean.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's music (the media store's pieces marked as music) for a bound page: picks a piece, pauses,
 * resumes, stops, and tells the page where the playback is and, while a piece plays, its sound's frequency data.
 */
public class MusicPlayService extends Service {

    /** What the page hears of the playback. */
    public interface IMusicPlayListener {
        void MusicStart();

        /**
         * Called only by selectMusic, once, right after playback starts, with the duration and
         * position in milliseconds as MediaPlayer reports them.
         */
        void MusicPlaying(int maxDuration, int currentPosition);

        void MusicPaused();

        void MusicResumed();

        void MusicStoped();

        /**
         * index is the new piece; current is the one selected before, or -1 on the first
         * selection.
         */
        void MusicChange(int index, int current);
    }

    /** The frequency data of the sound playing (the visualizer's FFT bytes and its capture range). */
    public interface IMusicFFTListener {
        /**
         * range is the visualizer's capture size, which is set to the largest the device allows.
         */
        void onFFTDataRefresh(byte[] bytes, int range);
    }

    public class PlayBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    private final PlayBinder binder = new PlayBinder();
    private final List<Song> songs = new ArrayList<>();
    private MediaPlayer player;
    private Visualizer visualizer;
    private IMusicPlayListener playListener;
    private IMusicFFTListener fftListener;
    /**
     * The index in songs of the last piece that started; it stays -1 until a selection succeeds,
     * and stop does not reset it.
     */
    private int current = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setMusicPlayListener(IMusicPlayListener listener) {
        playListener = listener;
    }

    public void setMusicFFTListener(IMusicFFTListener listener) {
        fftListener = listener;
    }

    public void removeMusicFFTListener() {
        fftListener = null;
    }

    /** The pieces read by the last initMediaData (empty before it). */
    public List<Song> getMusicData() {
        // Returns the live list, which initMediaData clears and refills in place.
        return songs;
    }

    /** Reads the phone's music from the media store. */
    public void initMediaData() {
        // Clearing first makes a second call replace the list rather than add to it.
        songs.clear();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        // Only entries whose IS_MUSIC is nonzero are read, sorted by title; a null cursor just
        // leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: title, artist, then file path.
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
    }

    /** Plays the piece at index (0-based) from its start. */
    public void selectMusic(int index) {
        // An index out of range, including any call before initMediaData, does nothing and tells
        // no listener.
        if (index < 0 || index >= songs.size()) {
            return;
        }
        // The earlier player and visualizer are dropped first, so only one piece plays.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(songs.get(index).getPath());
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
        } catch (IOException e) {
            // On a read failure the new player is released, nothing plays, and current keeps the
            // old index.
            release();
            return;
        }
        // When a piece ends, MusicStoped is sent but the player is kept, unlike stop.
        player.setOnCompletionListener(mp -> {
            if (playListener != null) playListener.MusicStoped();
        });
        int previous = current;
        current = index;
        player.start();
        // If the visualizer cannot be set up, playback goes on without FFT data.
        listenToSound(player.getAudioSessionId());
        if (playListener != null) {
            playListener.MusicChange(index, previous);
            playListener.MusicStart();
            playListener.MusicPlaying(player.getDuration(), player.getCurrentPosition());
        }
    }

    private void listenToSound(int sessionId) {
        try {
            visualizer = new Visualizer(sessionId);
            // Index 1 of the range array is the largest capture size.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    if (fftListener != null) fftListener.onFFTDataRefresh(fft, v.getCaptureSize());
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            visualizer = null;
        }
    }

    public void pause() {
        // Only a playing piece is paused, so repeated calls send one MusicPaused.
        if (player != null && player.isPlaying()) {
            player.pause();
            if (playListener != null) playListener.MusicPaused();
        }
    }

    /** Resumes the paused piece. */
    public void start() {
        // Does nothing before any selection or after stop, because player is then null.
        if (player != null && !player.isPlaying()) {
            player.start();
            if (playListener != null) playListener.MusicResumed();
        }
    }

    public void stop() {
        if (player != null) {
            // After this, start does nothing until selectMusic builds a new player.
            release();
            if (playListener != null) playListener.MusicStoped();
        }
    }

    private void release() {
        // The visualizer is released before the player whose session it listens to.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
