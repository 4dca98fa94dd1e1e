/*
 * Draws one slot reel on a SurfaceView. The constructor scales the reel strip and the reel
 * background to the given size and precomputes the stop offsets. surfaceCreated scales the
 * backdrop and draws a still first frame. start() runs run() on its own thread, which picks a
 * target offset from MainActivity's state, then scrolls the strip by speed pixels per frame until
 * mThread is cleared, enabling the stop controls after later wraps. stopSlot() ends that thread,
 * plays the stop sound and draws the strip at the chosen offset. Static flags shared by the three
 * reels decide when the result animation is posted.
 */
package jp.co.alneto.android.slot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;

/*
 * ドラムのViewサーフェイススレッド
 */
public class SlotAreaView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	
	/**
	 * Shared by every reel view; code here only reads them and resets all three once all are true.
	 */
	public static boolean mStopFlag1=false;
	public static boolean mStopFlag2=false;
	public static boolean mStopFlag3=false;
	
	private Context mContext;
	private SurfaceHolder mHolder;
	private Canvas mCanvas;
	
	private Handler mHandler=new Handler();
	/**
	 * volatile so the null written by surfaceDestroyed is seen by the loop in run() on the other
	 * thread.
	 */
	private volatile Thread mThread;
	
	private Bitmap mImageDrumBack,mImageSlot,mImageSlotBack;

	/**
	 * px centres the reel horizontally, py is the scroll position within one wrap, and mCoordinate
	 * is the stop offset chosen in run().
	 */
	private int px,py,mRollNumber,mWidth,mHeight,mCoordinate=0;
	
	// sound
	private Sound mSound;
	
	/**
	 * Vertical offsets into the scaled strip; the strip is drawn at minus the offset, so each one
	 * picks what shows when stopped.
	 */
	private int coordinate1,coordinate2,coordinate3,coordinate4;
	private int screenLower;	

	/**
	 * Pixels the strip moves per frame.
	 */
	private int speed=30;

	public SlotAreaView(Context context,int rollnumber,int width,int height) {
		super(context);
		px=py=0;
		mContext=context;
		mWidth = width;
		mHeight = height;
		mRollNumber = rollnumber;
		
		int heightOffset;
		// The offset depends on exact screen sizes in either orientation; any size not listed gets
		// 35.
		if((mHeight==320&&mWidth==480)||(mHeight==480&&mWidth==320)){
			
			heightOffset=10;
			
		}else
		if((mHeight==640&&mWidth==480)||(mHeight==480&&mWidth==640)){
			
			heightOffset=10;
		
		}else
		if((mHeight==320&&mWidth==427)||(mHeight==427&&mWidth==320)){
			
			heightOffset=0;
			
		}else 
		if((mHeight==320&&mWidth==569)||(mHeight==569&&mWidth==320)){
			
			heightOffset=40;
			
		}else 
		if((mHeight==320&&mWidth==533)||(mHeight==533&&mWidth==320)){
			
			heightOffset=30;
			
		}else{
			
			heightOffset=35;
			
		}

		// Equals the scaled strip height below. Example: width 480 gives (160-24)*6 = 816, so on
		// 480x320 coordinate1 = (int)(816/1.59235668789)+10 = 512+10 = 522.
		int slotHeight=(mWidth/3-mWidth/20)*6;
				
		coordinate1=(int)(slotHeight/1.59235668789)+heightOffset;
		coordinate2=(int)(slotHeight/2.47524752475)+heightOffset;
		coordinate3=(int)(slotHeight/1.93298969072)+heightOffset;
		coordinate4=(int)(slotHeight/3.37837837837)+heightOffset;
		
		// Same value as coordinate1; run() wraps py back to 0 once it passes this distance.
		screenLower=(int)(slotHeight/1.59235668789)+heightOffset;
		
		// 効果音
		mSound = new Sound(mContext);
				
		// The roll number picks the strip image here and the target column in run().
		if(mRollNumber==1){
			mImageSlot=BitmapFactory.decodeResource(getResources(),R.drawable.reel_main1);	
		}else if(mRollNumber==2){
			mImageSlot=BitmapFactory.decodeResource(getResources(),R.drawable.reel_main2);
		}else if(mRollNumber==3){
			mImageSlot=BitmapFactory.decodeResource(getResources(),R.drawable.reel_main3);
		}
		
		int reelWidth=mWidth/3-mWidth/20;
		int reelHeight=reelWidth*6;	
		
		// Redraws the decoded image into a bitmap of exactly one reel width by six, so its pixel
		// size follows the screen rather than the resource, then replaces the decoded one.
		Bitmap bitmap=Bitmap.createBitmap(reelWidth, reelHeight,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		
		BitmapDrawable bitmapDrawable=new BitmapDrawable(mImageSlot);
		bitmapDrawable.setBounds(0, 0, reelWidth, reelHeight);
		bitmapDrawable.draw(canvas);
		mImageSlot=bitmap;
		// ドラムの背景画像
		// 横幅＝スロットイメージ横幅と同じ、縦幅＝1リールと同じ
		mImageDrumBack=BitmapFactory.decodeResource(getResources(),R.drawable.reel_back);
		
		// The background has the reel's width but the full view height.
		reelWidth=mWidth/3-mWidth/20;
		reelHeight=mHeight;	
		
		bitmap=Bitmap.createBitmap(reelWidth,reelHeight,Bitmap.Config.ARGB_8888);
		canvas=new Canvas(bitmap);
		
		bitmapDrawable=new BitmapDrawable(mImageDrumBack);
		bitmapDrawable.setBounds(0,0,reelWidth,reelHeight);
		bitmapDrawable.draw(canvas);
		mImageDrumBack=bitmap;
		
		mHolder=getHolder();
		mHolder.addCallback(this);
		mHolder.setFixedSize(getWidth(),getHeight());
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Needs the laid-out width, which is why it is computed here and not in the constructor.
		px=(getWidth()-mImageSlot.getWidth())/2;

		mImageSlotBack=BitmapFactory.decodeResource(getResources(),R.drawable.drum_back);

		// The backdrop is three view widths wide and stretched 30 pixels past each side, and it is
		// drawn at x 0, so only its left part shows.
		int width=getWidth()*3;
		int height=getHeight();
		
		Bitmap bitmap=Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		
		BitmapDrawable bitmapDrawable=new BitmapDrawable(mImageSlotBack);
		bitmapDrawable.setBounds(-30, 0, width+30, height);
		bitmapDrawable.draw(canvas);
		mImageSlotBack=bitmap;
		
		firstDraw();
	}

	//*******************************************************************************
	//	サーフェイス変更
	//*******************************************************************************
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	//*******************************************************************************
	//	サーフェイス破棄
	//*******************************************************************************
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing mThread is what ends the loop in run(). The thread still finishes the frame it
		// is drawing, and is waited for, so the surface outlives it and no frame follows.
		Thread thread=mThread;
		mThread=null;
		if(thread!=null){
			try{
				thread.join();
			}catch(InterruptedException e){
			}
		}
	}
	
	

	//*******************************************************************************
	//	スレッドスタート
	//*******************************************************************************
	public void start(){
			mThread=new Thread(this);
			mThread.start();
	}
	
	//*******************************************************************************
	//	サーフェイス破棄
	//*******************************************************************************
	public void finish(){
		// Stops and joins the drawing thread while the surface is still alive, so stopSlot can
		// draw the final frame.
		surfaceDestroyed(mHolder);
	}
	
	//*******************************************************************************
	//	初回描写
	//*******************************************************************************
	public void firstDraw(){
		
		// lockCanvas returns null when the surface is not ready, hence the check.
		Canvas canvas=mHolder.lockCanvas();
		if(canvas!=null){
			canvas.drawBitmap(mImageSlotBack, 0, 0, null);			
			canvas.drawBitmap(mImageDrumBack, px, 0, null);									
			canvas.drawBitmap(mImageSlot,px,-coordinate1, null);	
			mHolder.unlockCanvasAndPost(canvas);
		}
		
	}
	
	//*******************************************************************************
	//	スレッド処理
	//*******************************************************************************
	public void run() {
		try{
			// Short pause before spinning; an interrupt is only logged and the spin goes on.
			Thread.sleep(400);
		}catch(InterruptedException e){
			Log.e("SlotAreaView : error","run()");
		}
		
		// Reel 1 uses column 0, reel 2 column 1 and reel 3 column 2; the offset is only drawn
		// later, in stopSlot.
		if(mRollNumber==1){
			
			if(MainActivity.mElectionFlag){
				mCoordinate = electionCoordinates(0);
			}else{
				mCoordinate = disappointingCoordinates(0);
			}
			
		}else if(mRollNumber==2){
			
			if(MainActivity.mElectionFlag){
				mCoordinate = electionCoordinates(1);
			}else{
				mCoordinate = disappointingCoordinates(1);
			}
			
		}else if(mRollNumber==3){
			
			if(MainActivity.mElectionFlag){
				mCoordinate = electionCoordinates(2);
			}else{
				mCoordinate = disappointingCoordinates(2);
			}
			
		}
		
		// The stop buttons stay disabled until the reel has wrapped three times. Views are changed
		// on the UI thread, through mHandler.
		mHandler.post(new Runnable() {
			public void run() {
				MainActivity.mStopButton1.setClickable(false);
				MainActivity.mStopButton2.setClickable(false);
				MainActivity.mStopButton3.setClickable(false);
			}
		});
		
		int i=0;
		// The strip is drawn at py-screenLower, so it moves down from offset screenLower by speed
		// pixels each frame.
		while(mThread!=null){
			mCanvas=mHolder.lockCanvas();
			mCanvas.drawBitmap(mImageSlotBack, 0, 0, null);			
			mCanvas.drawBitmap(mImageDrumBack, px, 0, null);
			mCanvas.drawBitmap(mImageSlot,px,py-screenLower, null);						
			mHolder.unlockCanvasAndPost(mCanvas);
			
			// With screenLower 522 and speed 30, py is 540 when it wraps, and it becomes 30 before
			// the next frame, so later wraps take 18 frames. The second wrap calls possibleToStop
			// and the third re-enables the buttons; after that, wraps do nothing more.
			if(screenLower < py){
				py=0;
				if(++i==2){
					MainActivity.possibleToStop();
				}else if(i==3){					
					mHandler.post(new Runnable() {
						public void run() {
							MainActivity.mStopButton1.setClickable(true);
							MainActivity.mStopButton2.setClickable(true);
							MainActivity.mStopButton3.setClickable(true);				
							MainActivity.mSlot_1.setClickable(true);
							MainActivity.mSlot_2.setClickable(true);
							MainActivity.mSlot_3.setClickable(true);
						}
					});
				}
			}
			py+=speed;
		}
	}

	//*******************************************************************************
	//	スベリ無し処理
	//*******************************************************************************
	private int electionCoordinates(int i){
		// Columns 0 and 2 map election numbers 1, 2 and 3 to coordinate1, 2 and 3; column 1 maps
		// them to coordinate1, 3 and 4. Any other number gives 0.
		int result=0;
		
		if(i==0||i==2){
			if(MainActivity.mElectionNumber==1){
				result=coordinate1;
			}else if(MainActivity.mElectionNumber==2){
				result=coordinate2;
			}else if(MainActivity.mElectionNumber==3){
				result=coordinate3;
			}
		}else{
			if(MainActivity.mElectionNumber==1){
				result=coordinate1;
			}else if(MainActivity.mElectionNumber==2){
				result=coordinate3;
			}else if(MainActivity.mElectionNumber==3){
				result=coordinate4;
			}
		}
		return result;
	}
	
	//*******************************************************************************
	//	スベリ処理
	//*******************************************************************************
	private int disappointingCoordinates(int i){
		// Uses the same mapping as electionCoordinates, but each column's pattern comes from
		// mDisappointingList at index i, so the list needs at least i+1 entries.
		int result=0;
		
		LinkedList<Integer> list=MainActivity.mDisappointingList;
		int pattern = list.get(i);
		if(i==0||i==2){
			if(pattern==1){
				result=coordinate1;
			}else if(pattern==2){
				result=coordinate2;
			}else if(pattern==3){
				result=coordinate3;
			}
		}else{
			if(pattern==1){
				result=coordinate1;
			}else if(pattern==2){
				result=coordinate3;
			}else if(pattern==3){
				result=coordinate4;
			}
		}
		return result;
	}
	
	//*******************************************************************************
	//	結果発表
	//*******************************************************************************
	public void stopSlot(){
		
		// After this pause, finish() joins the spinning thread, so its last frame is done before
		// the final frame below is drawn.
		try{
			Thread.sleep(100);
		}catch(InterruptedException e){
		}
		
		// スレッドシャットダウン
		finish();
		
		// 効果音
		mSound.playSound(Sound.SOUND_STOP);
		
		mCanvas=mHolder.lockCanvas();
		mCanvas.drawBitmap(mImageSlotBack, 0, 0, null);			
		mCanvas.drawBitmap(mImageDrumBack, px, 0, null);									
		// Shows the strip at the offset chosen in run().
		mCanvas.drawBitmap(mImageSlot,px,-mCoordinate, null);

		// Only the call that finds all three flags set posts the result animation to the UI
		// thread, and it resets the flags for the next spin.
		if(mStopFlag1&&mStopFlag2&&mStopFlag3){
			Runnable animation=new Animation(mContext,MainActivity.mElectionFlag);
			mHandler.post(animation);
			// フラグを戻す
			mStopFlag1=false;
			mStopFlag2=false;
			mStopFlag3=false;			
		}
		mHolder.unlockCanvasAndPost(mCanvas);
	}
	
	//*******************************************************************************
	//	ビットマップ全消去
	//*******************************************************************************
	public void releaseBitmap(){
		// 自分で確保したメモリ領域を手用意に開放
		mImageSlot.recycle();
		// After recycling, these bitmaps cannot be drawn, so this belongs after the last frame.
		mImageDrumBack.recycle();
		mImageSlotBack.recycle();
	}
}
