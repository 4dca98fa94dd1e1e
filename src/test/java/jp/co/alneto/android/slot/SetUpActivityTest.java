/*
 * Robolectric tests of SetUpActivity's preference screen. setUp() first creates MainActivity,
 * which stores the starting stock and spin count, and then sets up the settings screen. Tests
 * change entries through EditTextPreference.setText(), which stores the value and fires the
 * screen's change handling. Taps are simulated with onPreferenceTreeClick(), and the dialog that
 * results is picked up as ShadowAlertDialog's latest dialog. Results are read back from the
 * default SharedPreferences and the preference summaries.
 */
package jp.co.alneto.android.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private SharedPreferences preferences;
    private SetUpActivity activity;

    /** The stock and spin count as MainActivity stores them on the first start, then the screen. */
    @Before
    public void setUp() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Only create() runs, which is enough for MainActivity to store the defaults that the
        // settings screen reads.
        Robolectric.buildActivity(MainActivity.class).create();
        activity = Robolectric.buildActivity(SetUpActivity.class).setup().get();
    }

    private String stored(int key) {
        // Reads the same default SharedPreferences file that the activity writes to.
        return preferences.getString(activity.getString(key), null);
    }

    @SuppressWarnings("deprecation")
    private Preference preference(int key) {
        return activity.findPreference(activity.getString(key));
    }

    @SuppressWarnings("deprecation")
    private AlertDialog click(int key) {
        // Simulates a tap on the preference by calling the screen's click handler directly, and
        // returns whatever dialog it opened.
        activity.onPreferenceTreeClick(activity.getPreferenceScreen(), preference(key));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the handlers posted by the button click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summariesShowTheStoredValues() {
        assertEquals("Participants: 100 pers.\u3000", preference(R.string.pref_participant_key).getSummary().toString());
        assertEquals("Winners: 25 pers.", preference(R.string.pref_winning_number_key_3).getSummary().toString());
        assertEquals("Prizes left: 1st prize：1 pers.、2nd prize：5 pers.、3rd prize：25 pers.\u3000",
                preference(R.string.pref_reset_key).getSummary().toString());
        assertEquals("Password: (none)\u3000", preference(R.string.pref_password_key).getSummary().toString());
        assertEquals("Participants: 100 pers. / 1st prize: 1 pers. / 2nd prize: 5 pers. / 3rd prize: 25 pers.",
                preference(R.string.pref_now_key).getSummary().toString());
    }

    @Test
    public void prizesAboveTheParticipantsShowTheErrorAndAreRolledBack() {
        EditTextPreference first = (EditTextPreference) preference(R.string.pref_winning_number_key_1);
        // 80 + 5 + 25 = 110 winners exceeds the 100 participants, so the error dialog is expected
        // and the entry goes back to 1.
        first.setText("80");

        assertEquals(activity.getString(R.string.resist_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("1", stored(R.string.pref_winning_number_key_1));
        assertEquals("1", first.getText());
        assertEquals("Winners: 1 pers.", first.getSummary().toString());
    }

    @Test
    public void aChangeWithinTheParticipantsIsKept() {
        EditTextPreference participants = (EditTextPreference) preference(R.string.pref_participant_key);
        // The participant count is raised to 40 first, so 9 + 5 + 25 = 39 winners fits and no
        // error dialog appears.
        participants.setText("40");
        ((EditTextPreference) preference(R.string.pref_winning_number_key_1)).setText("9");

        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("40", stored(R.string.pref_participant_key));
        assertEquals("9", stored(R.string.pref_winning_number_key_1));
        assertEquals("Participants: 40 pers.\u3000", participants.getSummary().toString());
    }

    @Test
    public void anEmptiedEntryBecomesZero() {
        EditTextPreference second = (EditTextPreference) preference(R.string.pref_winning_number_key_2);
        // An empty entry is stored, shown and summarised as "0".
        second.setText("");

        assertEquals("0", stored(R.string.pref_winning_number_key_2));
        assertEquals("0", second.getText());
        assertEquals("Winners: 0 pers.", second.getSummary().toString());
    }

    @Test
    public void resetRestoresTheConfiguredPrizesAndTheSpinCount() {
        ((EditTextPreference) preference(R.string.pref_winning_number_key_1)).setText("3");
        // The configured first prize is set to 3 and the stock is disturbed, with a second-prize
        // stock of 0 and 12 spins, so that reset has something to restore.
        preferences.edit().putString(activity.getString(R.string.pref_setting_key_2), "0")
                .putString(activity.getString(R.string.pref_lottery_total_number_key), "12").commit();

        // Confirming the reset copies the configured winner counts 3, 5 and 25 into the stock and
        // sets the spin count back to 0.
        press(click(R.string.pref_reset_key), AlertDialog.BUTTON_POSITIVE);

        assertEquals("3", stored(R.string.pref_setting_key_1));
        assertEquals("5", stored(R.string.pref_setting_key_2));
        assertEquals("25", stored(R.string.pref_setting_key_3));
        assertEquals("0", stored(R.string.pref_lottery_total_number_key));
    }

    @Test
    public void yesStoresAPasswordAndNoClearsIt() {
        // Answering yes to the password prompt opens a second dialog that holds the entry field.
        press(click(R.string.pref_password_key), AlertDialog.BUTTON_POSITIVE);
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(entry).getView();
        // Twelve characters are typed, but only the first ten are stored.
        field.setText("0123456789AB");
        press(entry, AlertDialog.BUTTON_POSITIVE);

        assertEquals("0123456789", stored(R.string.pref_password_key));
        assertEquals("Password: 0123456789\u3000", preference(R.string.pref_password_key).getSummary().toString());

        // The neutral (No) button stores an empty password, and the summary then shows (none).
        press(click(R.string.pref_password_key), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("", stored(R.string.pref_password_key));
        assertTrue(preference(R.string.pref_password_key).getSummary().toString().contains("(none)"));
    }
}
