package cn.lansatec.libproject.compile;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone (44.1 kHz mono PCM) and hands each buffer to the listener until
 * interrupted or the microphone fails.
 */
public class AudioRecordThread extends Thread {

    private static final int SAMPLE_RATE = 44100;

    private final AudioCaptureListener listener;

    public AudioRecordThread(AudioCaptureListener listener) {
        super("cwAudioRecord");
        this.listener = listener;
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
        } catch (RuntimeException e) {
            listener.onAudioError(-1, "microphone unavailable: " + e.getMessage());
            return;
        }
        byte[] buffer = new byte[Math.max(size, 2048)];
        try {
            // The interrupt is checked only between reads, so a read already under way finishes
            // first.
            while (!isInterrupted()) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    listener.onAudioError(n, "microphone read failed");
                    break;
                }
                // The same buffer is reused for every read; the listener must copy the n bytes it
                // keeps before returning.
                listener.receiveAudioData(buffer, n);
            }
        } finally {
            // stop and release run on every exit: interrupt, read error or exception.
            record.stop();
            record.release();
        }
    }
}
