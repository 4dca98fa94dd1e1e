/*
 * Runs the settings screen for a drawing: a participant count, three winner counts, a saved reset
 * baseline and an optional password, all stored as strings in the default SharedPreferences.
 * onCreate loads the preference entries and fills their summaries, and onResume/onPause attach and
 * detach this activity as the change listener. Each change goes through onSharedPreferenceChanged,
 * which updates the summary of the changed entry and then calls displaysPrefNow and
 * checkTextValue. checkTextValue keeps participants ≥ the sum of the three winner counts by
 * writing back the last valid value, kept in the backup fields, whenever a change breaks that
 * rule. The reset and password entries open their own dialogs, which write through the shared
 * editor.
 */
package jp.co.alneto.android.slot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Locale;

/**
 *	環境設定画面
 */
public class SetUpActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	// 環境設定画面の項目
	private Preference mNowPreference;
	/**
	 * Clicking this entry asks for confirmation before copying the current winner counts into the
	 * reset keys; its summary shows those reset counts.
	 */
	private Preference mResetPreference;
	private EditTextPreference mParticipantPreference;
	private EditTextPreference mWinningNumberPreference1;
	private EditTextPreference mWinningNumberPreference2;
	private EditTextPreference mWinningNumberPreference3;
	/**
	 * A plain Preference rather than an EditTextPreference, so clicking it opens the dialogs built
	 * in onPreferenceTreeClick and setPassword, not a built-in text editor.
	 */
	private Preference mPasswordPreference;

	// プリファレンスの変数宣言
	private SharedPreferences mSharedPreferences;
	/**
	 * One editor is shared by every write in this class; each put is followed by commit, which
	 * also sends the change to onSharedPreferenceChanged while the listener is registered.
	 */
	private SharedPreferences.Editor mEditor;
	
	// 変更前一時バックアップ用変数の変数宣言
	private String mParticipantBackup;
	/**
	 * Together with mParticipantBackup, these hold the stored strings from the last time
	 * checkTextValue found participants ≥ the winner total; they are the values written back when
	 * a later change breaks that rule.
	 */
	private String mWinningNumber1Backup;
	private String mWinningNumber2Backup;
	private String mWinningNumber3Backup;

	/**
	 *	環境設定画面生成時の処理。
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 環境設定画面を読み込む
		addPreferencesFromResource(R.xml.setup_activity);

		// Each entry is looked up by its key string from resources; the casts below need those
		// keys to belong to EditTextPreference entries in the XML, or a ClassCastException is
		// thrown here.
		mNowPreference = getPreferenceScreen().findPreference(getString(R.string.pref_now_key));

		mResetPreference = getPreferenceScreen().findPreference(getString(R.string.pref_reset_key));

		mParticipantPreference = (EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.pref_participant_key));

		mWinningNumberPreference1 = (EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.pref_winning_number_key_1));
		mWinningNumberPreference2 = (EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.pref_winning_number_key_2));
		mWinningNumberPreference3 = (EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.pref_winning_number_key_3));

		mPasswordPreference = getPreferenceScreen().findPreference(getString(R.string.pref_password_key));

		// プリファレンスを取得する
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// サマリーの「リセット回数」を設定する
		displaysPrefReset();

		// The editor is created after displaysPrefReset, which only reads, and before any step
		// that may write.
		mEditor = mSharedPreferences.edit();

		// 参加人数のサマリーを見やすくする
		String participant = mParticipantPreference.getText();
		// The text must be a decimal integer or parseInt throws NumberFormatException; parsing
		// also normalizes the shown value, so "007" appears as 7.
		int participantInt = Integer.parseInt(participant);
		// The summary is prefix + number + suffix + a full-width space, e.g. prefix, 10, suffix.
		mParticipantPreference.setSummary(getString(R.string.pref_participant_summary_1) + participantInt + getString(R.string.pref_participant_summary_2) + "　");

		// 当選数のサマリーを見やすくする
		String winningNumber1 = mWinningNumberPreference1.getText();
		displaysPrefWinningNumber(mWinningNumberPreference1, winningNumber1);
		String winningNumber2 = mWinningNumberPreference2.getText();
		displaysPrefWinningNumber(mWinningNumberPreference2, winningNumber2);
		String winningNumber3 = mWinningNumberPreference3.getText();
		displaysPrefWinningNumber(mWinningNumberPreference3, winningNumber3);

		// パスワードのサマリーを設定する
		String password = mSharedPreferences.getString(getString(R.string.pref_password_key), "");
		// An empty stored password shows the no-password text; any other value is shown as-is in
		// the summary.
		if ("".equals(password)) {
			mPasswordPreference.setSummary(getString(R.string.pref_password_summary) + getString(R.string.no_password) + "　");
		} else {
			mPasswordPreference.setSummary(getString(R.string.pref_password_summary) + password + "　");
		}

		// サマリーの「現在の各当選人数の施行回数」を設置する
		displaysPrefNow();

		// テキストボックスに入っている値が正しいかチェックをする
		checkTextValue();
	}

	/**
	 *	環境設定画面が変更された時の処理。
	 */
	@SuppressWarnings("deprecation")
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the participant, winner and password keys get their own branch. Other keys, such as
		// the reset keys and the total count written by the reset dialog, still reach
		// displaysPrefNow and checkTextValue below.
		if (key.equals(getString(R.string.pref_participant_key))) {
			// 参加人数
			String participant = checkTextEmpty(mParticipantPreference, getString(R.string.pref_participant_key));
			mParticipantPreference.setSummary(getString(R.string.pref_participant_summary_1) + mParticipantPreference.getText() + getString(R.string.pref_participant_summary_2) + "　");
			mParticipantPreference.setText(participant);
		} else if (key.equals(getString(R.string.pref_winning_number_key_1))) {
			// 当選者数1
			String winningNumber1 = checkTextEmpty(mWinningNumberPreference1, getString(R.string.pref_winning_number_key_1));
			// The returned stored string is parsed for the summary, then setText writes the same
			// value back to the field and to its key.
			displaysPrefWinningNumber(mWinningNumberPreference1, winningNumber1);
			mWinningNumberPreference1.setText(winningNumber1);
		} else if (key.equals(getString(R.string.pref_winning_number_key_2))) {
			// 当選者数2
			String winningNumber2 = checkTextEmpty(mWinningNumberPreference2, getString(R.string.pref_winning_number_key_2));
			displaysPrefWinningNumber(mWinningNumberPreference2, winningNumber2);
			mWinningNumberPreference2.setText(winningNumber2);
		} else if (key.equals(getString(R.string.pref_winning_number_key_3))) {
			// 当選者数3
			String winningNumber3 = checkTextEmpty(mWinningNumberPreference3, getString(R.string.pref_winning_number_key_3));
			displaysPrefWinningNumber(mWinningNumberPreference3, winningNumber3);
			mWinningNumberPreference3.setText(winningNumber3);
		} else if (key.equals(getString(R.string.pref_password_key))) {
			// パスワードの設定
			String password = mSharedPreferences.getString(getString(R.string.pref_password_key), "");
			if ("".equals(password)) {
				mPasswordPreference.setSummary(getString(R.string.pref_password_summary) + getString(R.string.no_password) + "　");
			} else {
				// Reads the stored password again rather than reusing the local variable; the two
				// hold the same value here.
				mPasswordPreference.setSummary(getString(R.string.pref_password_summary) + mSharedPreferences.getString(getString(R.string.pref_password_key),"") + "　");
			}
		}

		// サマリーの「現在の各当選人数の施行回数」を設置する
		displaysPrefNow();
		
		// テキストボックスに入っている値が正しいかチェックをする
		checkTextValue();
	}

	/**
	 *	環境設定画面でプリファレンスの項目を選んだ時の処理。
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,	Preference preference) {
		// Branches on the clicked entry's key. The reset and password entries build their own
		// dialogs, and the numeric entries only force the soft keyboard open in their editor
		// dialogs.
		if (preference.getKey().equals(getString(R.string.pref_reset_key))) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getString(R.string.reset_title));
			alertDialogBuilder.setMessage(getString(R.string.reset_message));

			alertDialogBuilder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// 現在設定されている当選者数を取得する
							String reset1 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_1), "-1");
							String reset2 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_2), "-1");
							String reset3 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_3), "-1");

							// 現在設定されている当選者数をリセット回数の値にする
							mEditor.putString(getString(R.string.pref_setting_key_1), reset1);
							mEditor.putString(getString(R.string.pref_setting_key_2), reset2);
							mEditor.putString(getString(R.string.pref_setting_key_3), reset3);
							// Committed before displaysPrefReset so the summary reads the new
							// reset values. The commit also reaches onSharedPreferenceChanged,
							// which falls through to the shared refresh and check.
							mEditor.commit();

							// サマリーを再表示する
							displaysPrefReset();

							// 抽選の実行回数の数字を初期化する
							mEditor.putString(getString(R.string.pref_lottery_total_number_key), "0");
							// A separate commit sets the total count to "0" after the reset values
							// are saved.
							mEditor.commit();
						}
					});

			alertDialogBuilder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					// 何もしない
				}
			});

			// Back or a touch outside closes the dialog without a reset, the same as Cancel.
			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else if (preference.getKey().equals(getString(R.string.pref_participant_key))) {
			// キーボードを常に表示する
			mParticipantPreference.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else if (preference.getKey().equals(getString(R.string.pref_winning_number_key_1))) {
			// キーボードを常に表示する
			mWinningNumberPreference1.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else if (preference.getKey().equals(getString(R.string.pref_winning_number_key_2))) {
			// キーボードを常に表示する
			mWinningNumberPreference2.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else if (preference.getKey().equals(getString(R.string.pref_winning_number_key_3))) {
			// キーボードを常に表示する
			mWinningNumberPreference3.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else if (preference.getKey().equals(getString(R.string.pref_password_key))) {
			// Three choices: set or edit a password, clear it, or cancel without changes.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getString(R.string.password_setting_title));
			alertDialogBuilder.setMessage(getString(R.string.password_setting_message));

			alertDialogBuilder.setPositiveButton(getString(R.string.password_setting_yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// true opens the password input dialog.
					setPassword(true);
				}
			});
			
			alertDialogBuilder.setNeutralButton(getString(R.string.password_setting_no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// false stores an empty password, which the summary logic treats as no
					// password.
					setPassword(false);
				}
			});
			
			alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					// 何もしない
				}
			});

			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		// Every branch, including the custom dialogs, ends in the default handling and returns its
		// result.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 *	リセット回数の設定結果を表示する。
	 */
	private void displaysPrefReset() {
		// Missing reset keys default to "-1", so a screen that has never been reset shows -1 for
		// each count.
		String reset1 = mSharedPreferences.getString(getString(R.string.pref_setting_key_1), "-1");
		String reset2 = mSharedPreferences.getString(getString(R.string.pref_setting_key_2), "-1");
		String reset3 = mSharedPreferences.getString(getString(R.string.pref_setting_key_3), "-1");

		// Builds one line with three labeled counts separated by "、", each followed by the unit
		// suffix used for winner counts; parseInt throws if any stored value is not an integer.
		mResetPreference.setSummary(getString(R.string.pref_reset_summary) + getString(R.string.pref_reset_summary_1) + "：" + Integer.parseInt(reset1) + getString(R.string.pref_winning_number_summary_2) + "、" + getString(R.string.pref_reset_summary_2) + "：" + Integer.parseInt(reset2) + getString(R.string.pref_winning_number_summary_2) + "、" + getString(R.string.pref_reset_summary_3) + "：" + Integer.parseInt(reset3) + getString(R.string.pref_winning_number_summary_2) + "　");
	}

	/**
	 *	当選数のサマリーを見やすくする。
	 * @param editTextPreference 当選数のプリファレンス
	 * @param winningNumber 当選者数
	 */
	private void displaysPrefWinningNumber(EditTextPreference editTextPreference, String winningNumber) {
		// An empty or non-numeric string throws NumberFormatException, so callers must pass a
		// stored integer string.
		int winningNumberInt = Integer.parseInt(winningNumber);

		editTextPreference.setSummary(getString(R.string.pref_winning_number_summary_1) + winningNumberInt + getString(R.string.pref_winning_number_summary_2));
	}

	/**
	 *	サマリーの現在の各当選人数の施行回数を表示する。
	 */
	private void displaysPrefNow() {
		// The stored strings are used without parsing, so they appear exactly as stored, or as
		// "-1" if a key is missing.
		String participant = mSharedPreferences.getString(getString(R.string.pref_participant_key), "-1");
		String winningNumber1 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_1), "-1");
		String winningNumber2 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_2), "-1");
		String winningNumber3 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_3), "-1");
		String nowPreferenceText = "";

		// Locale equality needs both the language and the country to match the Japan locale; any
		// other locale, including other Japanese variants, takes the second layout. The Japanese
		// text puts each number before its label, and the other layout puts the label first and
		// adds the pref_summary_now_5 text after each number.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			nowPreferenceText = "<font color=\"white\"><b><big><big>" + participant + "</big></big></b></font>" + getString(R.string.pref_summary_now_1) + "<br />" + getString(R.string.pref_summary_now_2) + "<font color=\"white\"><b><big><big>" + winningNumber1 + "</big></big></b></font>" + getString(R.string.pref_summary_now_3) + "<font color=\"white\"><b><big><big>" + winningNumber2 + "</big></big></b></font>" + getString(R.string.pref_summary_now_4) + "<font color=\"white\"><b><big><big>" + winningNumber3 + "</big></big></b></font>" + getString(R.string.pref_summary_now_5);
		} else {
			nowPreferenceText = getString(R.string.pref_summary_now_1) + " <font color=\"white\"><b><big><big>" + participant + "</big></big></b></font> " + getString(R.string.pref_summary_now_5) + getString(R.string.pref_summary_now_2) + "<font color=\"white\"><b><big><big>" + winningNumber1 + "</big></big></b></font> " + getString(R.string.pref_summary_now_5) + getString(R.string.pref_summary_now_3) + "<font color=\"white\"><b><big><big>" + winningNumber2 + "</big></big></b></font> " + getString(R.string.pref_summary_now_5) + getString(R.string.pref_summary_now_4) + "<font color=\"white\"><b><big><big>" + winningNumber3 + "</big></big></b></font> " + getString(R.string.pref_summary_now_5);
		}

		// fromHtml turns the font, bold and big tags into styled spans, so each number is shown
		// white, bold and enlarged in the summary.
		CharSequence charSequence = Html.fromHtml(nowPreferenceText);
		
		mNowPreference.setSummary(charSequence);
	}

	/**
	 *	プリファレンスが空白になるのを防ぐ。
	 */
	private String checkTextEmpty(EditTextPreference editTextPreference, String key) {
		// テキストボックスに入力値を取得する
		String textBox = editTextPreference.getText();
		// プリファレンスの値を取得する
		String preferenceValue = mSharedPreferences.getString(key, "-1");

		// テキストボックスの値もプリファレンスの値も無い時
		if (textBox.equals("") && preferenceValue.equals("")) {

			// プリファレンスの値に0を入れる
			mEditor.putString(key, "0");
			// Runs only when both the field text and the stored value are empty: a cleared field
			// then stores "0" and returns it. If only the field is empty, the stored value is
			// returned unchanged.
			mEditor.commit();

			// プリファレンスの値を取得する
			preferenceValue = mSharedPreferences.getString(key, "-1");
		}

		// Returns the stored value, not the field text, so callers show and write back what the
		// preferences actually hold.
		return preferenceValue;
	}

	/**
	 *	当選数の値は正しいかチェックする。
	 */
	private void checkTextValue() {
		// 参加人数を取得する
		String participant = mSharedPreferences.getString(getString(R.string.pref_participant_key), "-1");
		// Example: participants 10 with winners 3, 4 and 2 gives a sum of 9, which passes; winners
		// 3, 4 and 5 give 12, which fails.
		int participantInt = Integer.parseInt(participant);

		// 当選人数を取得する
		String winningNumber1 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_1), "-1");
		int winningNumber1Int = Integer.parseInt(winningNumber1);
		String winningNumber2 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_2), "-1");
		int winningNumber2Int = Integer.parseInt(winningNumber2);
		String winningNumber3 = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_3), "-1");
		int winningNumber3Int = Integer.parseInt(winningNumber3);
		// Plain int addition of the three parsed counts; the check below compares this sum with
		// the participant count.
		int winningNumberSumInt = winningNumber1Int + winningNumber2Int + winningNumber3Int;

		// 参加人数が当選人数の合計以上の時
		if (participantInt >= winningNumberSumInt) {
			// 参加人数をバックアップする
			mParticipantBackup = mSharedPreferences.getString(getString(R.string.pref_participant_key), "-1");

			// 当選者数1をバックアップする
			mWinningNumber1Backup = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_1), "-1");

			// 当選者数2をバックアップする
			mWinningNumber2Backup = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_2), "-1");

			// 当選者数3をバックアップする
			mWinningNumber3Backup = mSharedPreferences.getString(getString(R.string.pref_winning_number_key_3), "-1");
		} else {
			// エラーメッセージを表示する
			new AlertDialog.Builder(SetUpActivity.this)
					.setTitle(getString(R.string.resist_error_title))
					.setMessage(getString(R.string.resist_error_message))
					.setPositiveButton(getString(android.R.string.ok),
							null).show();

			// 参加人数が入力し直した値になった時
			if (!mParticipantBackup.equals(mSharedPreferences.getString(getString(R.string.pref_participant_key), "-1"))) {
				// The four keys are compared with their backups in a fixed order (participants,
				// winner 1, 2, 3), and only the first one that differs is written back. Example:
				// backup winner 1 is "3", the user enters 9 with 10 participants and the others at
				// 4 and 2; 15 > 10, so "3" is stored again.
				mEditor.putString(getString(R.string.pref_participant_key), mParticipantBackup);
				// This commit triggers onSharedPreferenceChanged again, which runs checkTextValue
				// with the restored value.
				mEditor.commit();

				mParticipantPreference.setSummary(getString(R.string.pref_participant_summary_1) + mParticipantBackup + getString(R.string.pref_participant_summary_2));
				// Keeps the editor field in step with the restored value so reopening the dialog
				// shows it.
				mParticipantPreference.setText(mParticipantBackup);
			} else if (!mWinningNumber1Backup.equals(mSharedPreferences.getString(getString(R.string.pref_winning_number_key_1), "-1"))) { // 当選者数1が入力し直した値になった時
				mEditor.putString(getString(R.string.pref_winning_number_key_1), mWinningNumber1Backup);
				mEditor.commit();

				displaysPrefWinningNumber(mWinningNumberPreference1, mWinningNumber1Backup);
				mWinningNumberPreference1.setText(mWinningNumber1Backup);
			} else if (!mWinningNumber2Backup.equals(mSharedPreferences.getString(getString(R.string.pref_winning_number_key_2), "-1"))) { // 当選者数2が入力し直した値になった時
				mEditor.putString(getString(R.string.pref_winning_number_key_2), mWinningNumber2Backup);
				mEditor.commit();

				displaysPrefWinningNumber(mWinningNumberPreference2, mWinningNumber2Backup);
				mWinningNumberPreference2.setText(mWinningNumber2Backup);
			} else if (!mWinningNumber3Backup.equals(mSharedPreferences.getString(getString(R.string.pref_winning_number_key_3), "-1"))) { // 当選者数3が入力し直した値になった時
				mEditor.putString(getString(R.string.pref_winning_number_key_3), mWinningNumber3Backup);
				mEditor.commit();

				displaysPrefWinningNumber(mWinningNumberPreference3, mWinningNumber3Backup);
				mWinningNumberPreference3.setText(mWinningNumber3Backup);
			}

			// サマリーの「現在の各当選人数の施行回数」を設置する
			displaysPrefNow();
		}
	}

	/**
	 *	パスワードを設定する。
	 */
	private void setPassword(boolean usePassword) {
		// true opens a text input dialog; false clears the stored password without asking.
		if (usePassword) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SetUpActivity.this);
			alertDialogBuilder.setTitle(getString(R.string.pref_password_title));
			alertDialogBuilder.setMessage(getString(R.string.pref_password_dialog_title));

			final EditText edtInput = new EditText(SetUpActivity.this);
			edtInput.setSingleLine();
			// LengthFilter stops input at 10 characters; pasted or typed text beyond that is cut.
			InputFilter[] filterArray = new InputFilter[] {new InputFilter.LengthFilter(10)};
			edtInput.setFilters(filterArray);
			edtInput.setHint(getString(R.string.no_password));
			// The field starts with the current password, so OK without edits keeps it.
			edtInput.setText(mSharedPreferences.getString(getString(R.string.pref_password_key), ""));
			alertDialogBuilder.setView(edtInput);

			alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					String passwordText = edtInput.getText().toString();
					// Whatever is typed is stored, including an empty string, which the summary
					// then shows as no password.
					mEditor.putString(getString(R.string.pref_password_key), passwordText);
					mEditor.commit();
				}
			});

			alertDialogBuilder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					// 何もしない
				}
			});

			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();

			// キーボードを常に表示する
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			alertDialog.show();
		} else {
			mEditor.putString(getString(R.string.pref_password_key), "");
			// The commit reaches onSharedPreferenceChanged, whose password branch updates the
			// summary.
			mEditor.commit();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is active only between onResume and onPause; onCreate fills the first
		// summaries itself because no change events arrive before this point.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// After this, commits made while the screen is paused no longer reach
		// onSharedPreferenceChanged, so its summaries and checks do not run for them.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
