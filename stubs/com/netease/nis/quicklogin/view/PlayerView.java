// Stand-in for the NetEase quick-login SDK (not served): the page background from a video,
// looped, with an image shown until the first frame is ready.
package com.netease.nis.quicklogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.VideoView;

public class PlayerView extends VideoView {

    public PlayerView(Context context) {
        super(context);
    }

    public void setLoadingImageResId(Drawable drawable) {
        setBackground(drawable);
    }

    public void setLoadingImageResId(int resId) {
        setBackgroundResource(resId);
    }

    public void playVideo() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.setLooping(true);
                // The loading image covers the video surface until playback can show.
                setBackground(null);
            }
        });
        start();
    }
}
