/*
 * Walks the settings screen end to end under Robolectric: each test starts MainOverview, opens
 * SettingsActivity from the drawer, and drives checkboxes, the language picker or the PIN screens.
 * Child screens are built from the exact intent their parent started, and deliver hands their
 * result back, so the parent's result handling runs as it would on a device. Stored choices are
 * read straight from the database, while PIN state is preset and checked through the lollipin
 * AppLock. openSettings must run first, since it fills the main and settings fields that pin and
 * the assertions use.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.RecordPopup;
import vopo.easyhomefinance.popups.SetLanguage;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<MainOverview> main;
    private SettingsActivity settings;

    /** The drawer's Settings entry (index 7 after the header) opens SettingsActivity for a result. */
    private SettingsActivity openSettings() {
        // Clicking drawer position 8 starts settings; the screen is then built from that started
        // intent, so its getIntent matches the request that deliver later answers.
        main = Robolectric.buildActivity(MainOverview.class).setup();
        ((ListView) main.get().findViewById(R.id.navList)).performItemClick(null, 8, 8);
        settings = Robolectric.buildActivity(SettingsActivity.class, started(main.get(), SettingsActivity.class))
                .setup().get();
        return settings;
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Takes the next intent the activity started and fails the test unless it targets the
        // expected screen; if nothing was started, the null intent fails the test as well.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished child's result to the activity that started it, as the system does. */
    private static void deliver(Activity to, Activity child) {
        // Only a finished child has a final result, so delivery is refused for one still open.
        assertTrue(child.isFinishing());
        // Robolectric matches the child's own intent against the parent's pending request, which
        // is why children are built from started intents.
        shadowOf(to).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Runs whatever onActivityResult posted, such as a toast or a recreate, before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String parameter(String name) {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        String value = db.getParameter(name);
        db.close();
        return value;
    }

    private static String lastToast() {
        // Reads the text from the custom toast layout, so this works only for toasts built with
        // that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
    }

    /** Starts the PIN screen that settings just asked for and types the given PINs on its keypad. */
    private CustomPinActivity pin(int button, String... pins) {
        // The button must belong to the open settings screen; its click starts the PIN screen,
        // which is then built from that intent.
        settings.findViewById(button).performClick();
        CustomPinActivity pin = Robolectric.buildActivity(CustomPinActivity.class,
                started(settings, CustomPinActivity.class)).setup().get();
        type(pin, pins);
        return pin;
    }

    private static void type(CustomPinActivity pin, String... pins) {
        View keyboard = pin.findViewById(R.id.pin_code_keyboard_view);
        for (String code : pins) {
            for (char digit : code.toCharArray()) {
                // Subtracting '0' turns the character into its digit, e.g. '7' gives 7, boxed as
                // an Integer that findViewWithTag compares with each key's tag; codes are typed
                // one after another, so "1234", "1234" enters a PIN and then confirms it.
                keyboard.findViewWithTag(digit - '0').performClick();
            }
        }
    }

    private static String step(CustomPinActivity pin) {
        return ((TextView) pin.findViewById(R.id.pin_code_step_textview)).getText().toString();
    }

    /** Starts the app afresh on a device set to the given language and returns the language it shows. */
    private static String languageOfNextStart(String deviceQualifiers) {
        RuntimeEnvironment.setQualifiers(deviceQualifiers);
        MainOverview next = Robolectric.buildActivity(MainOverview.class).setup().get();
        return next.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static AppLock lock() {
        return LockManager.getInstance().getAppLock();
    }

    @Test
    public void untickingNotesHidesTheNoteInTheRecordPopup() {
        openSettings();
        settings.findViewById(R.id.note_checkbox).performClick();
        // Unticking stores "0", and the next record popup started from the main screen hides its
        // note field.
        assertEquals("0", parameter("PARAMETER_SHOW_NOTE"));

        main.get().findViewById(R.id.action_button).performClick();
        RecordPopup record = Robolectric.buildActivity(RecordPopup.class, started(main.get(), RecordPopup.class))
                .setup().get();
        assertEquals(View.GONE, record.findViewById(R.id.note_layout).getVisibility());
    }

    @Test
    public void moneyFormatAndPaymentTypesReachTheOpenMainScreen() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        db.insertRecord(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()),
                "Bread", "", "12.5", "1", "0", "1", "1", "", "0");
        db.close();
        openSettings();
        settings.findViewById(R.id.format_checkbox).performClick();
        settings.findViewById(R.id.type_checkbox).performClick();
        // No result is delivered here, so the checks cover what the still-open main screen shows
        // after settings closes.
        settings.getOnBackPressedDispatcher().onBackPressed();

        ListView list = (ListView) ((ViewGroup) main.get().findViewById(R.id.flipper)).getChildAt(0);
        // Builds the first row afresh to read its formatted amount, "-12.5" for the 12.5 record.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("-12.5", ((TextView) row.findViewById(R.id.numb)).getText().toString());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.types_spinner).getVisibility());
    }

    @Test
    public void darkThemeReturns51AndTheMainScreenTurnsDark() {
        openSettings();
        settings.findViewById(R.id.style_dark).performClick();
        assertEquals("1", parameter("PARAMETER_SHOW_DARK_THEME"));
        // Picking the dark style sets the recreate code on settings, and delivering it makes the
        // main screen use DarkActivity.
        assertEquals(MainOverview.RESULT_CODE_RECREATE, shadowOf(settings).getResultCode());

        deliver(main.get(), settings);
        assertEquals(R.style.DarkActivity, (int) shadowOf(main.get()).callGetThemeResId());
    }

    @Test
    public void germanIsStoredAndTheNextScreenIsGerman() {
        openSettings();
        settings.findViewById(R.id.btn_set_language).performClick();
        SetLanguage language = Robolectric.buildActivity(SetLanguage.class, started(settings, SetLanguage.class))
                .setup().get();
        // language09 stores "de" and returns RESULT_OK; once that result reaches settings,
        // settings sets the recreate code for the main screen.
        language.findViewById(R.id.language09).performClick();
        assertEquals("de", parameter("PARAMETER_SET_LOCALE"));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        deliver(settings, language);
        assertEquals(MainOverview.RESULT_CODE_RECREATE, shadowOf(settings).getResultCode());
        // A US English device still gets German on the next start, so the stored language wins
        // over the device one.
        assertEquals("de", languageOfNextStart("en-rUS"));
    }

    @Test
    public void setPinThenTheAppAsksForItAndRefusesAWrongOne() {
        openSettings();
        // Typing the same code twice gives the entry and the confirmation.
        CustomPinActivity pin = pin(R.id.btn_set_password, "1234", "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        deliver(settings, pin);
        assertEquals(settings.getString(R.string.lock_enabled), lastToast());
        // Once a PIN is set, the set button gives way to the change and disable buttons.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_set_password).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.buttons_edit_password).getVisibility());

        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        db.insertRecord(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "Bread", "Food",
                "20", "1", "0", "1", "1", "", "0");
        db.close();
        // A fresh main screen asks for the PIN before it shows records, so the list stays empty
        // while the lock screen is open.
        MainOverview reopened = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView records = (ListView) ((ViewGroup) reopened.findViewById(R.id.flipper)).getChildAt(0);
        CustomPinActivity unlock = Robolectric.buildActivity(CustomPinActivity.class,
                started(reopened, CustomPinActivity.class)).setup().get();
        // A wrong code keeps the lock screen open on the wrong-PIN step; the right one finishes it
        // and, once delivered, lets the record list fill.
        type(unlock, "9999");
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.pin_step_wrong), step(unlock));
        assertEquals(0, records.getCount());
        type(unlock, "1234");
        deliver(reopened, unlock);
        assertEquals(1, records.getCount());
    }

    @Test
    public void changePin() {
        // Presets the passcode through AppLock, so the change flow starts from a locked state
        // without a set-PIN flow first.
        lock().setPasscode("1234");
        openSettings();
        // The old PIN, then the new PIN, then the new PIN again to confirm it.
        CustomPinActivity pin = pin(R.id.btn_change_password, "1234", "5678", "5678");
        deliver(settings, pin);
        assertEquals(settings.getString(R.string.lock_changed), lastToast());
        assertTrue(lock().checkPasscode("5678"));
    }

    @Test
    public void disablePin() {
        lock().setPasscode("1234");
        openSettings();
        // Disabling needs only the current PIN; afterwards the set button is back and no passcode
        // is stored.
        CustomPinActivity pin = pin(R.id.btn_disable_password, "1234");
        deliver(settings, pin);
        assertEquals(settings.getString(R.string.lock_disabled), lastToast());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_set_password).getVisibility());
        assertFalse(lock().isPasscodeSet());
    }

    @Test
    public void walletsEntryOpensTheWallets() {
        openSettings();
        settings.findViewById(R.id.currency_info).performClick();
        started(settings, AccountActivity.class);
    }

    @Test
    public void wrongAndMismatchedPinsAreRefused() {
        openSettings();
        // A confirmation that differs shows the mismatch step and keeps the screen open; backing
        // out leaves no passcode and the set button visible.
        CustomPinActivity pin = pin(R.id.btn_set_password, "1234", "5678");
        assertEquals(pin.getString(R.string.pin_step_mismatch), step(pin));
        assertFalse(pin.isFinishing());
        pin.getOnBackPressedDispatcher().onBackPressed();
        deliver(settings, pin);
        assertFalse(lock().isPasscodeSet());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_set_password).getVisibility());

        lock().setPasscode("1234");
        // Both the change and the disable screens must refuse a wrong current PIN, stay open and
        // leave the stored passcode as it was.
        for (int button : new int[]{R.id.btn_change_password, R.id.btn_disable_password}) {
            pin = pin(button, "4321");
            assertEquals(pin.getString(R.string.pin_step_wrong), step(pin));
            assertFalse(pin.isFinishing());
        }
        assertTrue(lock().checkPasscode("1234"));
    }

    @Test
    public void systemLanguageFollowsTheDeviceAndBackKeepsTheChoice() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // German is stored first so the test can see that backing out of the picker keeps it.
        db.updateParameter("PARAMETER_SET_LOCALE", "de");
        db.close();
        openSettings();
        settings.findViewById(R.id.btn_set_language).performClick();
        SetLanguage language = Robolectric.buildActivity(SetLanguage.class, started(settings, SetLanguage.class))
                .setup().get();
        language.findViewById(R.id.back_arrow).performClick();
        deliver(settings, language);
        assertFalse(settings.isFinishing());
        assertEquals("de", parameter("PARAMETER_SET_LOCALE"));

        settings.findViewById(R.id.btn_set_language).performClick();
        language = Robolectric.buildActivity(SetLanguage.class, started(settings, SetLanguage.class)).setup().get();
        // language01 stores "system", after which the app follows the device language, here
        // French.
        language.findViewById(R.id.language01).performClick();
        assertEquals("system", parameter("PARAMETER_SET_LOCALE"));
        assertEquals("fr", languageOfNextStart("fr-rFR"));
    }

    @Test
    public void allWalletsClosesSettingsWith51() {
        openSettings();
        // This choice stores "1", sets the recreate code and closes settings at once, without
        // waiting for back.
        settings.findViewById(R.id.all_wallets_checkbox).performClick();
        assertEquals("1", parameter("PARAMETER_ALL_WALLETS"));
        assertEquals(MainOverview.RESULT_CODE_RECREATE, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
