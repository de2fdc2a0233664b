/*
 * Plays short sounds through one shared static MediaPlayer, so starting any sound releases
 * whatever was playing. Resource sounds carry a priority: a request below the current priority is
 * dropped. Completion or stopVoice sets the priority back to 0, so any sound may play next. The
 * asset overload ignores priority, loads raw/<name>.mp3 from assets and plays it on the voice-call
 * stream.
 */
package cn.lansatec.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 *  用于播放语音的工具类
 */
public class VoiceUtil {

    /**
     * Shared across calls. A sound starts only if its priority is at least this value, and the
     * value resets to 0 when a sound completes or is stopped.
     */
    private static int currentPriority =0 ;
    private static MediaPlayer mediaPlayer = null;//播放语音的对象

    /**
     * 播放声音,并设置一个优先级，优先级低于当前优先级的声音不会被播放
     */
    public static void playVoiceByPriority(Context context,final int soundResId,int priority){
        if(null == context || 0 == soundResId){
            return;
        }
        try {
            // Equal priority is accepted. For example, a second playVoice (100) cuts off the
            // first, while a playTipsVoice (1) made during it is dropped.
            if(priority < currentPriority){
                return;
            }
            // If create returns null, nothing plays, yet this priority stays in place until
            // stopVoice or another sound resets it.
            currentPriority = priority;

            if (mediaPlayer != null) {
                // Releasing ends any previous sound before the new player is built.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, soundResId);
            if (mediaPlayer != null) {
                // Resets priority when this sound finishes playing on its own.
                mediaPlayer.setOnCompletionListener(mp -> {
                    resetPriority(mp);
                });
                mediaPlayer.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 播放提示声音，优先级为1
     */
    public static void playTipsVoice(Context context,final int soundResId){
        playVoiceByPriority(context,soundResId,1);
    }

    /**
     * 播放指定语音，优先级为100
     */
    public static void playVoice(Context context,final int soundResId){
        playVoiceByPriority(context,soundResId,100);
    }

    /**
     * 恢复语音优先级为0
     */
    private static void resetPriority(MediaPlayer mediaPlayer) {
        currentPriority = 0;
    }

    /** 停止播放语音      */
    public static void stopVoice(){
        try {
            // A stopped sound no longer holds its priority.
            currentPriority = 0;
            if (mediaPlayer != null) {
                // The null assignment lets the next play create a fresh player, and it stops later
                // stopVoice calls from touching a released one.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**     播放语音文件     */
    public static void playVoice(Context context, String audioFilePathWithoutExtension){
        AssetFileDescriptor assetFileDescriptor = null;
        if (mediaPlayer != null) {
            // A cut-off sound no longer holds its priority.
            currentPriority = 0;
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // Example: "beep" becomes /beep.mp3, so the asset opened is raw/beep.mp3.
            String filePath = File.separator + audioFilePathWithoutExtension + ".mp3";
            // openFd works only for assets stored uncompressed; otherwise it throws, the exception
            // is printed and nothing plays.
            assetFileDescriptor = context.getAssets().openFd("raw"+filePath);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // prepare runs synchronously, so this call blocks until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
