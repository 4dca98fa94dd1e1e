package jp.co.alneto.android.slot;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Button;

public class Animation implements Runnable {
	
	private Thread mThread;
	
	private boolean mElectionflag;
	
	private Sound mSound;
	
	/**
	 * コンストラクタ
	 */
	public Animation(Context context, boolean election) {
		
		mElectionflag = election;
		
		mSound = new Sound(context);
	}
	
	/**
	 * アニメーション開始（run()はビューを変更するのでUIスレッドで実行する）
	 */
	public void startAnimation() {
		
		// Only one run is pending at a time; a second call while mThread is set does nothing
		// until run() clears it through finishAnimation().
		if(mThread == null) {
			mThread = new Thread(this);
			MainActivity.mHandler.post(this);
		}
	}
	
	/**
	 * アニメーションの終了
	 */
	public void finishAnimation() {
		
		mThread = null;
	}
	
	/**
	 * スレッドの実行部分
	 */
	@Override
	public void run() {
		
		// A win and a loss each play their sound and set the frame and start-button images
		// before the buttons below are switched.
		if(mElectionflag == true) {
			
			// 当選サウンドの再生
			mSound.playSound(Sound.SOUND_ELECT);
			
			// アニメーションの開始
			MainActivity.mFrameTop.setBackgroundResource(R.anim.animation);
			// The background must be set to the animation resource first, or getBackground() would
			// not return an AnimationDrawable and this cast would fail.
			AnimationDrawable animationDrawable = (AnimationDrawable) MainActivity.mFrameTop.getBackground();
			animationDrawable.start();
			MainActivity.mStartButton.setBackgroundResource(R.drawable.btn_win);
		} else {
			
			// 未当選サウンドの再生
			mSound.playSound(Sound.SOUND_DEFEAT);
			
			// 画像の変更
			MainActivity.mFrameTop.setBackgroundResource(R.drawable.frame_top_missed);
			MainActivity.mStartButton.setBackgroundResource(R.drawable.btn_lose);
		}
		
		// The transparent button is shown so the next tap resets the screen to the start state,
		// and the three stop buttons are hidden.
		MainActivity.mTransparentButton.setVisibility(Button.VISIBLE);
		MainActivity.mStopButton1.setVisibility(Button.GONE);
		MainActivity.mStopButton2.setVisibility(Button.GONE);
		MainActivity.mStopButton3.setVisibility(Button.GONE);
		
		finishAnimation();
	}
}
