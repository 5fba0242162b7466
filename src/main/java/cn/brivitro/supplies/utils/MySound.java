/*
 * Plays feedback for scans: a success, error or repeat sound and an optional vibration. playSound
 * rebuilds a SoundPool and loads the raw clips on every call, but plays the chosen clip through a
 * fresh MediaPlayer looked up by resource name, at a volume read from preferences. A static
 * instance created by getMySound is shared, and the helper methods route through it.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.common.Constant;

public class MySound {
    private int errorsoundid;
    private int scansoundid;
    private SoundPool soundpool = null;
    private Context context;
    /**
     * Keeps the Context passed on the first getMySound call; later calls with other contexts reuse
     * it.
     */
    private static MySound mySound;

    public MySound(Context context) {
        this.context = context;
        // 初始化声音
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
    }

    public static MySound getMySound(Context context) {
        if (mySound == null) {
            mySound = new MySound(context);
        }
        return mySound;
    }

    /**
     * Releasing the old pool before creating a new one frees its loaded clips; an unknown sound
     * code still rebuilds the pool but plays nothing.
     */
    public void playSound(int sound) {
        // 释放上一个声音池
        soundpool.release();
        // 初始化声音
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        // 将声音装入ID
        errorsoundid = soundpool.load(context,R.raw.error, 1);
        scansoundid = soundpool.load(context, R.raw.scan, 1);
        scansoundid = soundpool.load(context, R.raw.repeat, 1);

        switch (sound) {
            case Constant.SOUND_TYPE_SUCCESS:
                playMusic("scan");
                break;
            case Constant.SOUND_TYPE_ERR:
                playMusic("error");
                break;
            case Constant.SOUND_TYPE_REPEAT:
                playMusic("repeat");
                break;
        }

    }

    public void playMusic(String name) {
        // Resolves "scan", "error" or "repeat" to a raw resource id by name at run time.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(name, "raw", context.getPackageName()));
        try {
            // Volume comes from the "volume" preference, 5 if unset, and is applied to both
            // channels after playback starts.
            int volume = PrefTool.getIntPreferences(context, "volume", 5);
            mediaPlayer.start();
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player releases itself when the clip ends, so callers keep no reference.
                mediaPlayer.release();
            }
        });
    }

    public void Vibrate(long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // Vibration errors such as a missing service are ignored.
            vibrator.vibrate(milliseconds);
        } catch (Exception e) {
        }
    }

    public void scanSound() {
        // Plays whichever clip id scansoundid holds from the last playSound.
        soundpool.play(scansoundid, 1, 1, 0, 0, 1);
    }

    public void scansoundTrueOrFalse(boolean isSuccess) {
        // Success plays the scan sound; failure plays the error sound and vibrates for 500 ms.
        if (isSuccess) {
            getMySound(context).playSound(Constant.SOUND_TYPE_SUCCESS);
        } else {
            getMySound(context).playSound(Constant.SOUND_TYPE_ERR);
            getMySound(context).Vibrate(500);
        }
    }

    /**
     * 重复
     */
    public void scanSoundRejection() {
        // Vibrates for one second, then plays the repeat sound.
        getMySound(context).Vibrate(1000);
        getMySound(context).playSound(Constant.SOUND_TYPE_REPEAT);
    }
}
