/*
 * Plays the sound just loaded into the activity's SoundPool once loading succeeds, first setting
 * the alarm stream volume from the activity's stored value.
 */
package app.ui.listeners;

import android.media.AudioManager;
import android.media.SoundPool;

import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity;

/**
 * SoundPool 文件加载完成监听器。
 *
 * status==0 (加载成功) 时设置闹钟音量并播放已加载的音效。
 */
public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final SoundSelectActivity activity;
    
    public SoundLoadCompleteListener(SoundSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundSelectActivity activity = this.activity;
        // Status 0 means the load succeeded; any other status is ignored and nothing plays.
        if (status == 0) {
            AudioManager audioManager = activity.audioManager;
            
            // 4 = AudioManager.STREAM_ALARM
            audioManager.setStreamVolume(4, (int) activity.streamVolume, 0);
            SoundPool soundPool2 = activity.soundPool;
            // Plays the activity's loadedSoundId rather than the sampleId argument, so the two
            // must be the same sample for the new sound to play.
            int sid = activity.loadedSoundId;
            float volumeScale = activity.volumeScale;
            // Same scale for left and right, priority 0, no loop and normal 1.0 rate.
            soundPool2.play(sid, volumeScale, volumeScale, 0, 0, 1.0f);
        }
    }
}
