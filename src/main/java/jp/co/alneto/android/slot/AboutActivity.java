/*
 * A screen that shows the about_activity layout and closes itself when its OK button is pressed.
 * The button's listener calls finish(), which returns the user to the screen that opened it.
 */
package jp.co.alneto.android.slot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 *	アプリケーション情報画面
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_activity);

		// OKボタンで画面を閉じる
		Button okButton = (Button) findViewById(R.id.aboutButtonOk);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
