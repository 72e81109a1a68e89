/*
 * Runs the PIN entry screen on the lock library's AppLock. Digits from the keyboard view collect
 * in pinCode, and each full-length entry goes to onPinEntered. The current step and the requested
 * type decide what happens to the entry: it is checked against the stored passcode, kept as a new
 * PIN, or compared with that new PIN before saving. showStep is the only place the step changes,
 * and it also sets the prompt text.
 */
package vopo.easyhomefinance;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.databinding.ActivityPinBinding;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * The PIN screen. The int extra "type" picks the flow: ENABLE_PINLOCK (new PIN, confirm),
 * CHANGE_PIN (old PIN, new PIN, confirm), DISABLE_PINLOCK (PIN, then removed) or UNLOCK_PIN (PIN).
 * A finished flow returns RESULT_OK; back returns RESULT_CANCELED.
 */
public class CustomPinActivity extends AppCompatActivity implements KeyboardView.KeyboardButtonClickedListener {

    /**
     * The steps within one flow. step holds 0, STEP_OLD, until onCreate calls showStep.
     */
    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private ActivityPinBinding binding;
    private AppLock appLock;
    private int type, step;
    /**
     * Digits typed so far in the current entry; emptied each time it reaches full length.
     */
    private String pinCode = "";
    /**
     * The first entry of a new PIN, kept until the confirm step compares against it.
     */
    private String newPinCode;

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        DBManager dbManager = new DBManager(this);
        dbManager.open();
        String darkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        dbManager.close();

        // "2" follows the system night mode, "0" is light, anything else is dark.
        if (darkTheme.equals("2")) {
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            setTheme(mode == Configuration.UI_MODE_NIGHT_YES ? R.style.DarkActivity : R.style.LightActivity);
        } else if (darkTheme.equals("0")) {
            setTheme(R.style.LightActivity);
        } else {
            setTheme(R.style.DarkActivity);
        }

        binding = ActivityPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.pinCodeKeyboardView.setKeyboardButtonClickedListener(this);

        appLock = LockManager.getInstance().getAppLock();
        // Without the extra, the screen acts as an unlock prompt.
        type = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        // Enabling has no old PIN to check, so it starts at the new-PIN step; every other type
        // first asks for the current PIN.
        if (type == AppLock.ENABLE_PINLOCK) {
            showStep(STEP_NEW, R.string.pin_step_new);
        } else {
            showStep(STEP_OLD, R.string.pin_step_enter);
        }
    }

    @Override
    public void onKeyboardClick(int key) {
        // Delete on an empty entry does nothing, and digit keys past full length are ignored, so
        // the entry never grows beyond PIN_LENGTH.
        if (key == KeyboardView.KEY_DELETE) {
            if (!pinCode.isEmpty()) {
                pinCode = pinCode.substring(0, pinCode.length() - 1);
            }
        } else if (pinCode.length() < PinCodeRoundView.PIN_LENGTH) {
            pinCode += key;
        }
        binding.pinCodeRoundView.refresh(pinCode.length());
        // The entry is copied, and the buffer and dots are reset before it is handled, so a retry
        // or the next step starts from an empty entry.
        if (pinCode.length() == PinCodeRoundView.PIN_LENGTH) {
            String pin = pinCode;
            pinCode = "";
            binding.pinCodeRoundView.refresh(0);
            onPinEntered(pin);
        }
    }

    private void onPinEntered(String pin) {
        switch (step) {
            case STEP_OLD:
                // A wrong PIN stays at STEP_OLD with the wrong-PIN prompt; this code sets no limit
                // on attempts.
                if (!appLock.checkPasscode(pin)) {
                    showStep(STEP_OLD, R.string.pin_step_wrong);
                } else if (type == AppLock.CHANGE_PIN) {
                    showStep(STEP_NEW, R.string.pin_step_new);
                } else {
                    if (type == AppLock.DISABLE_PINLOCK) {
                        // Disabling checks the PIN first, then clears the stored passcode.
                        appLock.setPasscode(null);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case STEP_NEW:
                newPinCode = pin;
                showStep(STEP_CONFIRM, R.string.pin_step_confirm);
                break;
            case STEP_CONFIRM:
                if (!pin.equals(newPinCode)) {
                    // A mismatch goes back to STEP_NEW, and the next entry replaces newPinCode, so
                    // both entries are typed again.
                    showStep(STEP_NEW, R.string.pin_step_mismatch);
                } else {
                    appLock.setPasscode(pin);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showStep(int newStep, int textRes) {
        step = newStep;
        binding.pinCodeStepTextview.setText(textRes);
    }
}
