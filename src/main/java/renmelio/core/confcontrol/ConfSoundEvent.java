/*
 * Plays short sounds through one SoundPool keyed by resource id. load maps each resource id to the
 * sound id that the pool returns, and play and unload look that id up. unInit unloads every mapped
 * sound and releases the pool, so it must be the last call.
 */
package renmelio.core.confcontrol;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * @todo 声音播放类
 *
 */
public class ConfSoundEvent {

    private SparseIntArray msaSoundPlayId = new SparseIntArray();

    @SuppressWarnings("deprecation")
    public ConfSoundEvent() {
        // At most five streams play at once, on the music stream.
        msoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void load(Context context, int resId, int priority) {
        int loadIdx = msoundPool.load(context, resId, priority);
        msaSoundPlayId.put(resId, loadIdx);
    }

    public void unload(int sound) {
        msoundPool.unload(msaSoundPlayId.get(sound));
    }

    public void unInit() {
        for (int i = 0; i < msaSoundPlayId.size(); i++) {
            msoundPool.unload(msaSoundPlayId.valueAt(i));
        }
        msaSoundPlayId.clear();
        msoundPool.release();
        msoundPool = null;
    }

    public int play(Context context, int sound) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        float fStreamVolumeMaxVal = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float fStreamVolumeCurVal = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume follows the music stream: for example, current 6 of max 15 gives 0.4 on both
        // channels. A loop value of 1 repeats the sound once, and the returned stream id is what
        // stop expects.
        float fRateVolume = fStreamVolumeCurVal / fStreamVolumeMaxVal;
        return msoundPool.play(msaSoundPlayId.get(sound), fRateVolume, fRateVolume, 1, 1, 1f);
    }

    public void stop(int loadIdx) {
        msoundPool.stop(loadIdx);
    }

    private SoundPool msoundPool;
}
