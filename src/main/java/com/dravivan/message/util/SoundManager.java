/*
 * Plays short notification sounds through one SoundPool. load returns an id to pass to play, and
 * loading is asynchronous.
 */
package com.dravivan.message.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 提示音：SoundPool 的简单封装（load 是异步的，play 前要等加载完成）
 */
public class SoundManager {
    private Context context;
    private SoundPool soundPool;

    @SuppressWarnings("deprecation")
    public SoundManager(Context context) {
        this.context = context;
        // With a maximum of one stream, only one sound plays at a time, on the notification
        // stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
    }

    /**
     * @param resId raw 资源
     * @return 声音 id，供 play 使用
     */
    public int load(int resId) {
        return soundPool.load(context, resId, 1);
    }

    public void play(int soundId) {
        // Plays at full volume on both channels with priority 1, no loop and normal rate.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
