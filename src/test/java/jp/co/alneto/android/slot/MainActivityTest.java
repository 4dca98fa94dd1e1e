/*
 * Robolectric tests that drive MainActivity through its static view fields and then check stored
 * preferences, recorded sounds, background drawables and visibilities. start() builds and sets up
 * the activity. spin() presses START and polls until the reel threads have made the stop controls
 * usable. stopAll() stops the three reels and lets the result show. Values a test needs at launch
 * are stored before start(). tearDown() destroys the activity and waits until no thread is left in
 * SlotAreaView.run, so each test begins with zero reel threads and an empty sound record.
 */
package jp.co.alneto.android.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The shadow registered here replaces SoundPool's default shadow, so every pool created during a
 * test is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingSoundPool.class)
public class MainActivityTest {

    /** Keeps every SoundPool's shadow, so that a sound played by a short-lived Sound can be found. */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        /**
         * The list is static so that it outlives each short-lived Sound and its pool.
         * synchronizedList guards add() and clear(), but iterating it still needs the explicit
         * lock taken in played().
         */
        static final List<ShadowSoundPool> POOLS = Collections.synchronizedList(new ArrayList<>());

        /**
         * Runs once for each SoundPool that is created, so the pool's shadow registers itself
         * before any sound is played.
         */
        public RecordingSoundPool() {
            POOLS.add(this);
        }

        /**
         * Is true if any recorded pool played the given raw resource; for example,
         * played(R.raw.start) becomes true after spin().
         */
        static boolean played(int res) {
            synchronized (POOLS) {
                return POOLS.stream().anyMatch(pool -> pool.wasResourcePlayed(res));
            }
        }
    }

    private SharedPreferences preferences;
    /**
     * JUnit makes a new test instance for each test, so this stays null unless the test called
     * start().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Clearing the list keeps sounds played in earlier tests from satisfying played().
        RecordingSoundPool.POOLS.clear();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Destroying the activity should end the reel loops. Waiting here keeps their threads from
        // being counted by reelThreads() in the next test.
        waitFor(() -> reelThreads() == 0);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private String stored(int key) {
        // Returns null when the key was never written, which lets tests tell a missing value from
        // a stored "0".
        return preferences.getString(RuntimeEnvironment.getApplication().getString(key), null);
    }

    private void store(int key, String value) {
        // commit() writes synchronously, so the value is already stored when the activity reads
        // it.
        preferences.edit().putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds. After that, the assertion fails with "timed
        // out".
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Idling the main looper runs the work that reel threads posted to it, so the
            // condition can become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Threads that run a reel's loop. */
    private static long reelThreads() {
        // Counts threads whose current stack contains SlotAreaView.run; after spin() the tests
        // expect 3.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                        frame.getClassName().equals(SlotAreaView.class.getName()) && frame.getMethodName().equals("run")))
                .count();
    }

    /** START, then waits until the stop buttons are shown and can be pressed. */
    private static void spin() throws InterruptedException {
        MainActivity.mStartButton.performClick();
        // The reels start on their own threads, so the test waits for the buttons to become
        // visible and clickable before pressing them.
        waitFor(() -> MainActivity.mStopButton1.getVisibility() == View.VISIBLE
                && MainActivity.mStopButton3.isClickable() && MainActivity.mSlot_2.isClickable());
    }

    /** Stops the reels (the second by a tap on it) and lets the result show. */
    private static void stopAll() {
        MainActivity.mStopButton1.performClick();
        // The second reel is stopped by tapping its slot view instead of mStopButton2, which
        // covers that path too.
        MainActivity.mSlot_2.performClick();
        MainActivity.mStopButton3.performClick();
        // The result display is posted to the main looper, so it only appears after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawable(View view) {
        // Returns the drawable resource the background was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstStartStoresTheStockAndHidesTheStopButtons() {
        start();

        // On first start the stock is 1, 5 and 25 prizes and the spin count is 0.
        assertEquals("1", stored(R.string.pref_setting_key_1));
        assertEquals("5", stored(R.string.pref_setting_key_2));
        assertEquals("25", stored(R.string.pref_setting_key_3));
        assertEquals("0", stored(R.string.pref_lottery_total_number_key));
        assertEquals(View.GONE, MainActivity.mStopButton1.getVisibility());
        assertEquals(View.GONE, MainActivity.mStopButton3.getVisibility());
        assertEquals(View.GONE, MainActivity.mTransparentButton.getVisibility());
    }

    @Test
    public void startSpinsTheReelsAndCountsTheSpin() throws InterruptedException {
        start();
        spin();

        assertTrue(RecordingSoundPool.played(R.raw.start));
        assertEquals("1", stored(R.string.pref_lottery_total_number_key));
        assertEquals(3, reelThreads());
        assertEquals(View.VISIBLE, MainActivity.mStopButton2.getVisibility());
        assertFalse(MainActivity.mStartButton.isClickable());
    }

    @Test
    public void aWinShowsOneSymbolAndTakesThePrizeFromTheStock() throws InterruptedException {
        // 31 participants matches the 31 prizes in stock (1 + 5 + 25), and with that setup the
        // test expects a win.
        store(R.string.pref_participant_key, "31");
        start();
        spin();
        stopAll();

        assertTrue(MainActivity.mElectionFlag);
        assertTrue(RecordingSoundPool.played(R.raw.stop));
        assertTrue(RecordingSoundPool.played(R.raw.success));
        assertEquals(R.drawable.btn_win, drawable(MainActivity.mStartButton));
        assertTrue(((AnimationDrawable) MainActivity.mFrameTop.getBackground()).isRunning());
        int[] stock = {1, 5, 25};
        // mElectionNumber 1 to 3 chooses the prize tier; for example, 2 makes the expected stock
        // 1, 4, 25.
        stock[MainActivity.mElectionNumber - 1]--;
        assertEquals(String.valueOf(stock[0]), stored(R.string.pref_setting_key_1));
        assertEquals(String.valueOf(stock[1]), stored(R.string.pref_setting_key_2));
        assertEquals(String.valueOf(stock[2]), stored(R.string.pref_setting_key_3));
        assertEquals(View.VISIBLE, MainActivity.mTransparentButton.getVisibility());
        assertEquals(View.GONE, MainActivity.mStopButton1.getVisibility());
        assertEquals(View.GONE, MainActivity.mStopButton2.getVisibility());
        assertEquals(View.GONE, MainActivity.mStopButton3.getVisibility());
    }

    @Test
    public void withNoStockLeftTheDrawIsALossOfTwoAlikeAndOneDifferent() throws InterruptedException {
        // With all three stocks at 0, the draw is expected to be a loss.
        store(R.string.pref_setting_key_1, "0");
        store(R.string.pref_setting_key_2, "0");
        store(R.string.pref_setting_key_3, "0");
        store(R.string.pref_lottery_total_number_key, "0");
        start();
        spin();
        stopAll();

        assertFalse(MainActivity.mElectionFlag);
        assertTrue(RecordingSoundPool.played(R.raw.missed));
        assertFalse(RecordingSoundPool.played(R.raw.success));
        assertEquals(R.drawable.btn_lose, drawable(MainActivity.mStartButton));
        assertEquals(R.drawable.frame_top_missed, drawable(MainActivity.mFrameTop));
        List<Integer> symbols = MainActivity.mDisappointingList;
        // The loss shows a pattern in which the first two symbols are the same and the third
        // differs.
        assertEquals(symbols.get(0), symbols.get(1));
        assertFalse(symbols.get(2).equals(symbols.get(0)));
        assertEquals(View.VISIBLE, MainActivity.mTransparentButton.getVisibility());
    }

    @Test
    public void theFirstOfTwoParticipantsForOnePrizeCanLose() {
        // With 2 participants and a single first prize, the draw is random. The loop retries up to
        // 30 times, restoring the stock and count before each try, and expects at least one loss.
        store(R.string.pref_participant_key, "2");
        start();
        boolean lost = false;
        for (int i = 0; i < 30 && !lost; i++) {
            store(R.string.pref_setting_key_1, "1");
            store(R.string.pref_setting_key_2, "0");
            store(R.string.pref_setting_key_3, "0");
            store(R.string.pref_lottery_total_number_key, "0");
            MainActivity.mStartButton.performClick();
            lost = !MainActivity.mElectionFlag;
            // Pausing and resuming stops the reels and resets the buttons, so START can be clicked
            // again on the next try.
            controller.pause().resume();
        }
        assertTrue(lost);
    }

    @Test
    public void startAnimationShowsTheResult() throws InterruptedException {
        MainActivity activity = start();
        spin();
        // With false as its second argument, the test expects the missed frame and the
        // end-of-round state.
        new Animation(activity, false).startAnimation();

        waitFor(() -> MainActivity.mStopButton3.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, MainActivity.mTransparentButton.getVisibility());
        assertEquals(R.drawable.frame_top_missed, drawable(MainActivity.mFrameTop));
    }

    @Test
    public void theTransparentButtonBringsBackStart() throws InterruptedException {
        start();
        spin();
        stopAll();
        // Tapping the transparent button after a result brings back the START state: the normal
        // drawables and a clickable START button.
        MainActivity.mTransparentButton.performClick();

        assertEquals(View.GONE, MainActivity.mTransparentButton.getVisibility());
        assertEquals(R.drawable.button_start, drawable(MainActivity.mStartButton));
        assertEquals(R.drawable.frame_top, drawable(MainActivity.mFrameTop));
        assertTrue(MainActivity.mStartButton.isClickable());
    }

    @Test
    public void pausingStopsTheReelsAndResumingResetsTheButtons() throws InterruptedException {
        start();
        spin();
        MainActivity.mStopButton1.performClick();
        controller.pause();
        // Pausing must end every reel thread at once, with no wait.
        assertEquals(0, reelThreads());
        assertTrue(MainActivity.mStartButton.isClickable());

        controller.resume();
        assertEquals(View.GONE, MainActivity.mStopButton1.getVisibility());
        assertEquals(View.GONE, MainActivity.mTransparentButton.getVisibility());
        assertEquals(R.drawable.button_start, drawable(MainActivity.mStartButton));

        // The stop made before the pause counts for nothing in the next round.
        spin();
        // Only reels 2 and 3 are stopped in this round. A result would mean the reel 1 stop from
        // before the pause had counted, so the transparent button is expected to stay hidden.
        MainActivity.mStopButton2.performClick();
        MainActivity.mStopButton3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, MainActivity.mTransparentButton.getVisibility());
    }

    @Test
    public void settingsOpenAtOnceWithoutAPassword() {
        MainActivity activity = start();
        // Menu.FIRST is the settings item; with no stored password, SetUpActivity starts straight
        // away.
        shadowOf(activity).clickMenuItem(Menu.FIRST);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetUpActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void settingsAskForTheStoredPassword() {
        store(R.string.pref_password_key, "secret");
        MainActivity activity = start();

        enterPassword(activity, "wrong");
        assertEquals(activity.getString(R.string.password_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A null intent means the wrong password started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        enterPassword(activity, "secret");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetUpActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void enterPassword(MainActivity activity, String password) {
        // Opens the password dialog, types into its EditText, presses the positive button, and
        // then idles the looper so the check runs.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutOpensAndOkClosesIt() {
        MainActivity activity = start();
        // Menu.FIRST + 1 is the about item.
        shadowOf(activity).clickMenuItem(Menu.FIRST + 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the about screen is built from it by
        // hand to test the OK button.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        about.findViewById(R.id.aboutButtonOk).performClick();
        assertTrue(about.isFinishing());
    }
}
