/*
 * Runs a three-reel lottery slot screen. onCreate builds one SlotAreaView per reel, seeds the
 * prize stock and spin count in SharedPreferences on first use, and wires the start, stop,
 * transparent and reel-tap listeners. Each start tap raises the saved spin count, draws a win or
 * loss against the participants still to play, and takes one prize from the drawn tier's stock
 * before starting all reels. Results pass to other classes through public static fields (views,
 * mElectionFlag, mElectionNumber, mDisappointingList, mHandler), and Animation uses them to show
 * the outcome. onResume puts the screen back in its ready state, and onPause halts and redraws the
 * reels.
 */
package jp.co.alneto.android.slot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
	
	/**
	 * Kept so the password error dialog, built inside a nested listener where this is the
	 * listener, can still use the activity as its context.
	 */
	private Context mContext;
	
	//スロットのレイアウトオブジェクト
	public static LinearLayout mSlot_1;
	/**
	 * Each layout holds one reel view and is also a tap target that stops that reel; the code
	 * clears clickable at setup, on every start tap and on resume.
	 */
	public static LinearLayout mSlot_2;
	public static LinearLayout mSlot_3;
	
	//スロットが入ったView
	private SlotAreaView mSlotArea_1;
	private SlotAreaView mSlotArea_2;
	private SlotAreaView mSlotArea_3;
	
	/**
	 * Animation swaps this frame's background for the win animation or the missed image; the start
	 * tap, the transparent button and onResume reset it to frame_top.
	 */
	public static ImageView mFrameTop;
	
	//ボタン（STARTボタン・透明ボタン・停止ボタン）
	public static Button mStartButton;
	/**
	 * Hidden until Animation shows it after a result; tapping it returns the screen to the ready
	 * state.
	 */
	public static Button mTransparentButton;
	public static Button mStopButton1;
	public static Button mStopButton2;
	public static Button mStopButton3;
	
	//当選・未当選を格納する変数
	public static boolean mElectionFlag = false;
	/**
	 * Prize tier (ROLL_1 to ROLL_3) drawn on the last win; set only when mElectionFlag becomes
	 * true, so it keeps a stale value after a loss.
	 */
	public static int mElectionNumber;
	
	// ハンドラのインスタンスを生成
	public static Handler mHandler = new Handler();
	
	/**
	 * Symbols for a losing result, replaced with a new list by createDisappointingList on each
	 * loss.
	 */
	public static LinkedList<Integer> mDisappointingList;
	
	//サウンド
	private Sound mSound;
	
	//ボタンの押された順番
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;
	
	//現在のロール
	public static final int ROLL_1 = 1;
	/**
	 * These values name both a reel and a prize tier: electionList stores them as tiers and
	 * stopSlot dispatches on them as reels.
	 */
	public static final int ROLL_2 = 2;
	public static final int ROLL_3 = 3;
	
	// SharedPreferences
	private SharedPreferences mSharedPreferences;
	
	//EditTextの変数
	private EditText editInput;
	
	//アプリケーションメニュー
	private final static int SETTING_MENU_ID = Menu.FIRST;
	/**
	 * Matched against item IDs in onMenuItemSelected.
	 */
	private final static int ABOUT_MENU_ID = Menu.FIRST + 1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // タイトルバーを非表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // requestWindowFeature above must come before this call, because Android rejects window
        // feature requests once content is set.
        setContentView(R.layout.main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        mContext = this;
        
        mSlot_1 = (LinearLayout)findViewById(R.id.Slot_1);
		mSlot_2 = (LinearLayout)findViewById(R.id.Slot_2);
		mSlot_3 = (LinearLayout)findViewById(R.id.Slot_3);
		
		// 初期化の時にはタップできないようにする
		mSlot_1.setClickable(false);
		mSlot_2.setClickable(false);
		mSlot_3.setClickable(false);
		
		// Width and height fill the parent with weight 1, and all three reels share this object,
		// so each reel fills its holder.
		LinearLayout.LayoutParams lParam =
    		new LinearLayout.LayoutParams(
        			LinearLayout.LayoutParams.FILL_PARENT,
        			LinearLayout.LayoutParams.FILL_PARENT,
        			1);
        
		DisplayMetrics metrics = new DisplayMetrics();
		// The screen size is handed to each reel view.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
        //スロットの処理
        mSlotArea_1 = new SlotAreaView(this, ROLL_1, metrics.widthPixels, metrics.heightPixels);
        mSlotArea_1.setLayoutParams(lParam);
        mSlot_1.addView(mSlotArea_1);
        mSlotArea_2 = new SlotAreaView(this, ROLL_2, metrics.widthPixels, metrics.heightPixels);
        mSlotArea_2.setLayoutParams(lParam);
        mSlot_2.addView(mSlotArea_2);
        mSlotArea_3 = new SlotAreaView(this, ROLL_3, metrics.widthPixels, metrics.heightPixels);
        mSlotArea_3.setLayoutParams(lParam);
        mSlot_3.addView(mSlotArea_3);
        
        //効果(flieldFrame)の処理設定
        mFrameTop = (ImageView)findViewById(R.id.frameTop);
        mFrameTop.setBackgroundResource(R.drawable.frame_top);
        
        //スロットを覆う画像の処理
        ImageView reelShadow 
			= (ImageView)findViewById(R.id.shadow);
        reelShadow.setDrawingCacheEnabled(true);
        reelShadow.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        
        //サウンドの設定
        mSound = new Sound(getApplicationContext());
        // Makes the volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Preferenceの取得
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  		
        // プリファレンスの初期値を設定
        String pref1_1 = mSharedPreferences.getString(getString(R.string.pref_setting_key_1), "-1");
        // All four values are stored as strings; "-1" is the default only for a missing key, and
        // the start listener parses them with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException there.
        String pref1_2 = mSharedPreferences.getString(getString(R.string.pref_setting_key_2), "-1");
        String pref1_3 = mSharedPreferences.getString(getString(R.string.pref_setting_key_3), "-1");
        String pref2 = mSharedPreferences.getString(getString(R.string.pref_lottery_total_number_key), "-1");
        // 未設定の時だけ初期値を設定する
        if (pref1_1.equals("-1") && pref1_2.equals("-1") && pref1_3.equals("-1") && pref2.equals("-1")) {
        	// Seeds stocks of 1, 5 and 25 prizes and a spin count of 0, but only when all four
        	// keys are missing; if any one exists, nothing is written.
        	Editor editor = mSharedPreferences.edit();
        	editor.putString(getString(R.string.pref_setting_key_1), "1");
        	editor.putString(getString(R.string.pref_setting_key_2), "5");
        	editor.putString(getString(R.string.pref_setting_key_3), "25");
        	editor.commit();
            editor.putString(getString(R.string.pref_lottery_total_number_key), "0");
        	editor.commit();
        }
        
      //STARTボタン
        mStartButton = (Button)findViewById(R.id.startButton);
        mStartButton.setBackgroundResource(R.drawable.button_start);
        mStartButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// METHOD: スタートボタンの処理
				
				// サウンド再生
				mSound.playSound(Sound.SOUND_START);
				
				// 背景の画像を変更・スタートボタン・停止ボタンの表示非表示を設定
				mFrameTop.setBackgroundResource(R.drawable.frame_top);
				mStartButton.setBackgroundResource(R.drawable.go_reel);
				// The start button stays disabled until the transparent button or onPause enables
				// it again.
				mStartButton.setClickable(false);
				
				// SharedPreferenceの値を変更・設定
				Editor editor = mSharedPreferences.edit();
		        // Total number of spins so far, raised by one and saved before the draw; the
		        // remaining-participant count below adds this spin back.
		        int lotteryNumber = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_lottery_total_number_key), "0"));
		        // The count is saved even when the spin then loses, so every tap uses up one
		        // participant.
		        lotteryNumber += 1;
		        editor.putString(getString(R.string.pref_lottery_total_number_key), String.valueOf(lotteryNumber));
        		editor.commit();
        		
				// ランダムの値を元に当選か否かを判定
				List<Integer> electionList = new LinkedList<Integer>();
				// One entry per remaining prize, so stocks of 1, 5 and 25 give 31 entries and tier
				// 3 is later picked 25 times in 31; a zero or negative stock adds nothing.
				int first = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_1), "0"));
				for (int i = 0; i < first; i++) {
					electionList.add(ROLL_1);
				}
				int second = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_2), "0"));
				for (int i = 0; i < second; i++) {
					electionList.add(ROLL_2);
				}
				int third = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_3), "0"));
				for (int i = 0; i < third; i++) {
					electionList.add(ROLL_3);
				}
				Random random = new Random();
				// 残りの参加者数を元に抽選する
				int participant = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_participant_key),"100"));
				// Participants not yet drawn, this one included; with 100 participants and this
				// being spin 40, divide is 61 and a win needs randomNumber below the prize total.
				int divide = participant - lotteryNumber + 1;
				// 最後の残った１個を当選に
				if (divide <= 0) {
					// nextInt needs a positive bound; with 100 participants and spin 101, divide
					// is 0 and becomes 1, so randomNumber is 0 and any remaining prize wins.
					divide = 1;
				}
				int randomNumber = random.nextInt(divide);
				int winningNumber1 = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_1), "0"));
				int winningNumber2 = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_2), "0"));
				int winningNumber3 = Integer.parseInt(mSharedPreferences.getString(getString(R.string.pref_setting_key_3), "0"));
				// Total prizes left; when it is 0, no randomNumber can satisfy the test below and
				// the spin loses.
				int electionNumberMax = winningNumber1 + winningNumber2 + winningNumber3;
				// A win happens when randomNumber falls in 0 to (total prizes - 1); with 31 prizes
				// and divide 61 the chance is 31 in 61.
				if (randomNumber >= 0 && randomNumber <= electionNumberMax-1) {
					String pref1 = mSharedPreferences.getString(getString(R.string.pref_setting_key_1), "0");
					String pref2 = mSharedPreferences.getString(getString(R.string.pref_setting_key_2), "0");
					String pref3 = mSharedPreferences.getString(getString(R.string.pref_setting_key_3), "0");
					
					// When every stock string reads "0", the spin is treated as a loss.
					if (pref1.equals("0") && pref2.equals("0") && pref3.equals("0")) {
						mElectionFlag = false;
						createDisappointingList();
					} else {
						mElectionFlag = true;
						// electionList is rebuilt from the same stocks, so its size equals
						// electionNumberMax and a tier's chance matches its share of prizes.
						int randomNumberOrder = random.nextInt(electionList.size());
						mElectionNumber = electionList.get(randomNumberOrder);
						
						if (mElectionNumber == ROLL_1) {
							// The drawn tier loses one prize; the commit below saves it, so the
							// next spin's list is one entry shorter.
							editor.putString(getString(R.string.pref_setting_key_1), String.valueOf(Integer.parseInt(pref1)-1));
						} else if (mElectionNumber == ROLL_2) {
							editor.putString(getString(R.string.pref_setting_key_2), String.valueOf(Integer.parseInt(pref2)-1));
						} else if (mElectionNumber == ROLL_3) {
							editor.putString(getString(R.string.pref_setting_key_3), String.valueOf(Integer.parseInt(pref3)-1));
						}
						
						editor.commit();
					}
				} else {
					mElectionFlag = false;
					createDisappointingList();
				}
				
				// Reels cannot be tapped while spinning; the stop buttons appear later through
				// possibleToStop.
				mSlot_1.setClickable(false);
				mSlot_2.setClickable(false);
				mSlot_3.setClickable(false);
				
				mSlotArea_1.start();
				mSlotArea_2.start();
				mSlotArea_3.start();
			}
		});
        
      //透明ボタンの処理
        mTransparentButton = (Button)findViewById(R.id.transparentButton);
        // Animation makes it visible once a result is shown.
        mTransparentButton.setVisibility(Button.GONE);
        mTransparentButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Returns to the ready state: hides itself, restores the frame and start images,
				// and re-enables the start button for the next spin.
				mTransparentButton.setVisibility(Button.GONE);
				mFrameTop.setBackgroundResource(R.drawable.frame_top);
				mStartButton.setBackgroundResource(R.drawable.button_start);
				mStartButton.setVisibility(Button.VISIBLE);
				mStartButton.setClickable(true);
			}
		});
        
      //停止ボタン1
        mStopButton1 = (Button)findViewById(R.id.stopButton1);
        // Hidden until possibleToStop makes all three stop buttons visible.
        mStopButton1.setBackgroundResource(R.drawable.button_stop);
        mStopButton1.setVisibility(Button.GONE);
        mStopButton1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Shows the pressed image and disables both this button and the reel-1 tap target
				// before stopping reel 1; the reel-1 tap listener below does the same three steps.
				mStopButton1.setBackgroundResource(R.drawable.btn_stop_selected);
				mStopButton1.setClickable(false);
				mSlot_1.setClickable(false);
				stopSlot(ROLL_1);
			}
		});
        
      //停止ボタン2
        mStopButton2 = (Button)findViewById(R.id.stopButton2);
        mStopButton2.setBackgroundResource(R.drawable.button_stop);
        mStopButton2.setVisibility(Button.GONE);
        mStopButton2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mStopButton2.setBackgroundResource(R.drawable.btn_stop_selected);
        		mStopButton2.setClickable(false);
        		mSlot_2.setClickable(false);
				stopSlot(ROLL_2);
			}
		});

      //停止ボタン3
        mStopButton3 = (Button)findViewById(R.id.stopButton3);
        mStopButton3.setBackgroundResource(R.drawable.button_stop);
        mStopButton3.setVisibility(Button.GONE);
        mStopButton3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mStopButton3.setBackgroundResource(R.drawable.btn_stop_selected);
        		mStopButton3.setClickable(false);
        		mSlot_3.setClickable(false);
				stopSlot(ROLL_3);
			}
		});
        
        // スロットをタップした時の処理
        mSlot_1.setOnClickListener(new OnClickListener() {
			
			// Tapping the reel does the same as stop button 1, so either control stops reel 1.
			public void onClick(View v) {
				
				// ボタンの画像を設定・クリックできなくする・スロットを止める
				mStopButton1.setBackgroundResource(R.drawable.btn_stop_selected);
        		mStopButton1.setClickable(false);
        		mSlot_1.setClickable(false);
				stopSlot(ROLL_1);
			}
		});
        
        mSlot_2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// ボタンの画像を設定・クリックできなくする・スロットを止める
				mStopButton2.setBackgroundResource(R.drawable.btn_stop_selected);
        		mStopButton2.setClickable(false);
        		mSlot_2.setClickable(false);
				stopSlot(ROLL_2);
			}
		});
        
        mSlot_3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {				
				// ボタンの画像を設定・クリックできなくする・スロットを止める
				mStopButton3.setBackgroundResource(R.drawable.btn_stop_selected);
        		mStopButton3.setClickable(false);
        		mSlot_3.setClickable(false);
				stopSlot(ROLL_3);
			}
		});
        
    }
    
    /**
     * Static so other classes can call it; the view changes are posted through mHandler rather
     * than made directly. It resets all three images to button_stop, replacing btn_stop_selected
     * from the last spin, and shows the buttons.
     */
    public static void possibleToStop() {
    	
    	// METHOD: 停止ボタンの出現
    	
    	// 停止ボタンを表示する
    	mHandler.post(new Runnable() {
			
			public void run() {
				// 停止ボタンを有効にし表示
				mStopButton1.setBackgroundResource(R.drawable.button_stop);
        		mStopButton2.setBackgroundResource(R.drawable.button_stop);
        		mStopButton3.setBackgroundResource(R.drawable.button_stop);
        		mStopButton1.setVisibility(Button.VISIBLE);
        		mStopButton2.setVisibility(Button.VISIBLE);
        		mStopButton3.setVisibility(Button.VISIBLE);
			}
		});

    }
    
    // はずれ時の絵柄（2つ同じ・1つ違う）を作成する
    private void createDisappointingList() {
    	
    	// A new list replaces the previous one, so each loss gets its own symbols.
    	mDisappointingList = new LinkedList<Integer>();
    	
    	Random random = new Random();
    	
    	List<Integer> patternList = new LinkedList<Integer>();
    	for (int i = 0; i < 3; i++) {
    		patternList.add(i+1);
    	}
    	
    	// Picks one of the symbols 1 to 3 and adds it twice, so the first two reels match.
    	int randomNumber = random.nextInt(patternList.size());
    	mDisappointingList.add(patternList.get(randomNumber));
    	mDisappointingList.add(patternList.get(randomNumber));
    	// Removing the picked symbol makes the third pick differ; with 2 picked first, the result
    	// is [2, 2, 1] or [2, 2, 3].
    	patternList.remove(randomNumber);
    	randomNumber = random.nextInt(patternList.size());
    	mDisappointingList.add(patternList.get(randomNumber));
    	
    }
    
    /**
     * Sets the matching static stop flag on SlotAreaView before asking that reel to stop; a roll
     * value other than 1 to 3 does nothing. onPause clears the flags.
     */
    private void stopSlot(int roll) {
    	
    	// METHOD: スロットの停止
    	
    	if(roll == ROLL_1) {
    		
    		SlotAreaView.mStopFlag1 = true;
    		
    		mSlotArea_1.stopSlot();
    	} else if(roll == ROLL_2) {
    		
    		SlotAreaView.mStopFlag2 = true;
    		
    		mSlotArea_2.stopSlot();
    	} else if(roll == ROLL_3) {
    		
    		SlotAreaView.mStopFlag3 = true;
    		
    		mSlotArea_3.stopSlot();
    	}
    }
    
    /**
     * Hides the transparent and stop buttons, makes the reels untappable and restores the frame
     * and start images; it does not make the start button clickable, which onPause does.
     */
    @Override
    protected void onResume() {
    	
    	// METHOD: アプリケーションの開始

    	mTransparentButton.setVisibility(Button.GONE);
        mStopButton1.setVisibility(Button.GONE);
        mStopButton2.setVisibility(Button.GONE);
        mStopButton3.setVisibility(Button.GONE);
        
        mSlot_1.setClickable(false);
		mSlot_2.setClickable(false);
		mSlot_3.setClickable(false);
        
        mFrameTop.setBackgroundResource(R.drawable.frame_top);
        mStartButton.setBackgroundResource(R.drawable.button_start);
        
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	
    	// METHOD: アプリケーションの終了
    	
    	if(mSlotArea_1 != null && mSlotArea_2 != null && mSlotArea_3 != null) {
    		mSlotArea_1.finish();
    		mSlotArea_2.finish();
    		mSlotArea_3.finish();
            
            mSlotArea_1.firstDraw();
            mSlotArea_2.firstDraw();
            mSlotArea_3.firstDraw();
            
            // 停止フラグを戻す
            SlotAreaView.mStopFlag1 = false;
            SlotAreaView.mStopFlag2 = false;
            SlotAreaView.mStopFlag3 = false;
            
            mStartButton.setClickable(true);
    	}
    	
    	super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        
    	// Finishes the reels when the activity is destroyed, if they were created.
    	if(mSlotArea_1 != null && mSlotArea_2 != null && mSlotArea_3 != null) {
    		mSlotArea_1.finish();
    		mSlotArea_2.finish();
    		mSlotArea_3.finish();
    	}
        
        super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items carry intents to their activities, but onMenuItemSelected handles both IDs
        // and starts the activities itself.
        super.onCreateOptionsMenu(menu);
        
        // 設定メニューの作成.
        MenuItem settingItem = menu.add(Menu.NONE, SETTING_MENU_ID, Menu.NONE, R.string.setting_menu);
        settingItem.setIcon(android.R.drawable.ic_menu_manage);
        settingItem.setIntent(new Intent(
                this,
                SetUpActivity.class));
        // Aboutメニューの作成.
        MenuItem aboutItem = menu.add(Menu.NONE, ABOUT_MENU_ID, Menu.NONE, R.string.about_menu);
        aboutItem.setIcon(android.R.drawable.ic_menu_info_details);
        aboutItem.setIntent(new Intent(
                this,
                AboutActivity.class));
        
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean ret;
    	switch (item.getItemId()) {
            case SETTING_MENU_ID:
            	// A missing or empty password opens the settings screen directly; otherwise the
            	// typed text must match first.
            	if ("".equals(mSharedPreferences.getString(getString(R.string.pref_password_key), ""))) {
                    Intent intentSetUpActivity = new Intent(this, SetUpActivity.class);
                    startActivity(intentSetUpActivity);
                } else {
                    // パスワードのチェックを行う
                    editInput = new EditText(this);
                    editInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    new AlertDialog.Builder(
                            this)
                            .setTitle(getString(R.string.password_dialog_title))
                            .setView(editInput)
                            .setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The typed text must equal the stored password
                                            // exactly; on mismatch an error dialog is shown and
                                            // settings stay closed.
                                            String pref = mSharedPreferences.getString(getString(R.string.pref_password_key), "0"); 
                                            if (pref.equals(editInput.getText().toString())) {
                                                Intent intentSetUpActivity = new Intent(
                                                MainActivity.this,
                                                SetUpActivity.class);
                                                startActivity(intentSetUpActivity);
                                            } else {
                                                new AlertDialog.Builder(mContext)
                                                .setTitle(getString(R.string.password_error_title))
                                                .setMessage(getString(R.string.password_error_message))
                                                .setPositiveButton(getString(android.R.string.ok), null)
                                                .show();
                                            }
                                        }
                                    })
                            .setNegativeButton(
                                    android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        // Cancel only closes the dialog.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                }   
                ret = true;
                break;
            case ABOUT_MENU_ID:
                Intent intentAboutActivity = new Intent(
                MainActivity.this,
                AboutActivity.class);
                startActivity(intentAboutActivity);
                ret = true;
                break;
            default:
            	// Items with other IDs go to the default handling.
            	ret = super.onMenuItemSelected(featureId, item);
                break;
        }
        return ret;
    }
    
}
