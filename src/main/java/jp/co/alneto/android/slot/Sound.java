/*
 * Loads four effects into a SoundPool and plays one of them by its index constant. SoundPool.play
 * returns 0 when it fails, for example while a sample is still loading, so playSound retries.
 */
package jp.co.alneto.android.slot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class Sound {

	public final static int SOUND_START 	= 0;
	public final static int SOUND_STOP 	= 1;
	public final static int SOUND_ELECT 	= 2;
	public final static int SOUND_DEFEAT = 3;
	
	private SoundPool mSoundPool;
	private int[] mSounds;

	public Sound(Context context) {
		mSounds = new int[4]; // 効果音の数
		// Up to four streams at once, on the music stream.
		mSoundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		mSounds[SOUND_START]   	= mSoundPool.load(context, R.raw.start, 1);
		mSounds[SOUND_STOP]    	= mSoundPool.load(context, R.raw.stop, 1);
		mSounds[SOUND_ELECT] 	= mSoundPool.load(context, R.raw.success  , 1);
		mSounds[SOUND_DEFEAT] 	= mSoundPool.load(context, R.raw.missed  , 1);
	}
	
	public void playSound(int sound){
		
		// Retries every 100 ms up to 15 times, so one call can block its caller for about 1.5 s.
		// The stream id is not kept.
		int streamId=mSoundPool.play(mSounds[sound],1.0f,1.0f,0,0,1.0f);
		// 音が鳴らないとき
		int countSound=0;
		while(streamId==0&&countSound<15){
			countSound++;
			try{
				Thread.sleep(100);
				streamId=mSoundPool.play(mSounds[sound],1.0f,1.0f,0,0,1.0f);
			}catch(InterruptedException e){
				Log.e("Sound","playSound method error");
			}
		}
	}
}
