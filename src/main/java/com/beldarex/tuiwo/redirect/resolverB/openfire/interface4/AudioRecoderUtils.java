/*
 * Records AMR voice clips with one MediaRecorder per instance and plays clips with a single static
 * MediaPlayer. startRecord begins a clip, and stopRecord ends it and reports its file and elapsed
 * time. playMusicFile always stops the previous clip before starting, so starting playback
 * anywhere cuts off any other.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;

import java.io.File;

/**
 * Voice messages: records one clip from the microphone into external storage and plays clips back
 * (one at a time for the whole app).
 */
public class AudioRecoderUtils {
    /** A recorded clip: its file (no ':' in the path) and its length in milliseconds. */
    public static class RecordInfo {
        public String filePath;
        public long time;
    }

    /**
     * Static, so every instance shares one player.
     */
    private static MediaPlayer player;

    private MediaRecorder recorder;
    private String filePath;
    /**
     * Elapsed realtime at the start, unaffected by wall-clock changes.
     */
    private long startTime;

    public void startRecord() {
        // Ends any recording still running so its recorder is released before a new one is made.
        stopRecord();
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // Each clip gets a new file name from the current time in milliseconds.
        filePath = new File(dir, "voc_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "AudioRecoderUtils startRecord", e);
            // On failure the recorder is released and cleared, so a later stopRecord reports
            // length 0.
            recorder.release();
            recorder = null;
        }
    }

    /** Stops the recording, if one runs, and returns its clip (length 0 when none ran). */
    public RecordInfo stopRecord() {
        RecordInfo info = new RecordInfo();
        // The path is the last one chosen, even when no recording ran.
        info.filePath = filePath;
        if (recorder != null) {
            // The length runs from start to this call: a start at 10000 ms and a stop at 13500 ms
            // give 3500.
            info.time = SystemClock.elapsedRealtime() - startTime;
            try {
                // stop can throw, for example when no audio was captured; the exception is logged
                // and the recorder is still released.
                recorder.stop();
            } catch (RuntimeException e) {
                LogDetect.send(LogDetect.DataType.exceptionType, "AudioRecoderUtils stopRecord", e);
            }
            recorder.release();
            recorder = null;
        }
        return info;
    }

    public static void playMusicFile(String path) {
        stopMusic();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "AudioRecoderUtils play " + path, e);
            // A source that fails to play is released at once so the next call starts with no
            // player.
            stopMusic();
        }
    }

    public static void stopMusic() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            player.release();
            player = null;
        }
    }
}
