/*
 * Lets the user pick the app language from a dialog-styled activity. Each language button does
 * four things: it switches the locale through LocaleHelper and recreates the activity, stores the
 * choice under PARAMETER_SET_LOCALE, and finishes with RESULT_OK. Back, onBackFromPopup or closing
 * without a click ends with RESULT_CANCELED. The clicked flag links onClick to the overridden
 * finish, so a successful choice is not overwritten by a cancel result. As in the other popups,
 * the theme is read from the database and applied before the layout is inflated.
 */
package vopo.easyhomefinance.popups;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;

public class SetLanguage extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context base) {
        // recreate() builds a new instance of this activity, and that instance passes through this
        // hook again when its context is attached.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Enabled at construction, so system back is routed to doActionBeforeClosing, which reports a
     * cancel.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * Held as a field because onClick opens it again for each save. It is closed after the theme
     * read here and after every update.
     */
    private DBManager dbManager;
    /**
     * Set at the start of any click, and read by finish() to decide whether to write
     * RESULT_CANCELED. Nothing resets it, so it stays true once any view has been clicked.
     */
    boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The connection is opened only for this read and closed at once. Later writes in onClick
        // open it again.
        dbManager = new DBManager(this);
        dbManager.open();
        String showDarkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        dbManager.close();

        // Theme choice: "2" follows the system night mode (undefined falls back to light), "0" is
        // light and anything else is dark. It must be set before setContentView.
        if (showDarkTheme.equals("2")) {
            switch (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkCustomDialog);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightCustomDialog);
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                default:
                    setTheme(R.style.LightCustomDialog);
                    break;
            }
        } else if (showDarkTheme.equals("0")) {
            setTheme(R.style.LightCustomDialog);
        } else {
            setTheme(R.style.DarkCustomDialog);
        }

        // No title bar. This call has to precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_set_language);
    }

    @Override
    public void finish() {
        // RESULT_CANCELED is written here only when no click happened. After a click, the
        // RESULT_OK set in onClick stays in place. For example, pressing language09 sets clicked,
        // then sets RESULT_OK, then calls finish, which skips this branch.
        if (!clicked) {
            setResult(RESULT_CANCELED, getIntent());
        }
        super.finish();
    }

    /**
     * LocaleHelper.setLocale receives the code first, then recreate() asks the framework to
     * rebuild the activity so its resources are resolved again.
     */
    private void updateViews(String languageCode) {
        LocaleHelper.setLocale(this, languageCode);

        recreate();
    }

    @Override
    public void onClick(View view) {
        // Set before the switch so that any later finish() keeps the result chosen below. A view
        // id with no matching case leaves the activity open with the flag already true.
        clicked = true;
        switch (view.getId()) {
            case R.id.language01: {
                Locale currentLocale = Resources.getSystem().getConfiguration().locale;
                String currentLang = currentLocale.getLanguage();

                // The literal "system" is passed instead of a language code, both to LocaleHelper
                // and to the stored parameter. How that value is resolved is up to LocaleHelper.
                updateViews("system");
                // The choice is saved after updateViews, and the connection is opened just for
                // this write and closed straight away.
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "system");
                dbManager.close();
                // The launching intent is returned as the result data. The finish() call below
                // sees clicked as true and keeps RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language02: {
                // From here on, each case repeats the same steps with its own code: apply the
                // locale, store the same code under PARAMETER_SET_LOCALE, set RESULT_OK and
                // finish. A new language needs a new case with both strings changed together.
                updateViews("en");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "en");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language03: {
                updateViews("cs");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "cs");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language04: {
                updateViews("sk");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "sk");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language05: {
                updateViews("pl");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "pl");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language06: {
                updateViews("pt");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "pt");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language07: {
                updateViews("ro");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "ro");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language08: {
                updateViews("tr");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "tr");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language09: {
                updateViews("de");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "de");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language10: {
                updateViews("ar");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "ar");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language11: {
                updateViews("ru");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "ru");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language12: {
                updateViews("it");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "it");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language13: {
                updateViews("es");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "es");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language14: {
                updateViews("fr");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "fr");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language15: {
                updateViews("ms");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "ms");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language16: {
                // The code "in" is passed exactly as written. Whatever reads PARAMETER_SET_LOCALE
                // back must expect this same spelling.
                updateViews("in");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "in");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language17: {
                updateViews("hu");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "hu");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language18: {
                updateViews("sl");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "sl");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language19: {
                updateViews("fi");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "fi");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language20: {
                updateViews("be");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "be");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language21: {
                updateViews("uk");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "uk");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language22: {
                updateViews("bg");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "bg");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language23: {
                updateViews("th");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "th");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language24: {
                updateViews("sr");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "sr");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language25: {
                updateViews("zh");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "zh");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language26: {
                updateViews("nl");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "nl");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
            case R.id.language27: {
                // This is the last case. There is no default branch, so an id outside language01
                // to language27 does nothing here and the activity stays open.
                updateViews("ka");
                dbManager.open();
                dbManager.updateParameter("PARAMETER_SET_LOCALE", "ka");
                dbManager.close();
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
        }
    }

    public void doActionBeforeClosing() {
        // Sets RESULT_CANCELED explicitly because finish() skips that step once clicked is true. A
        // back press after an unmatched click therefore still reports a cancel.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    //region BACK FROM POPUP
    public void onBackFromPopup(View view) {
        // Routes to the same cancel path as system back.
        doActionBeforeClosing();
    }
    //endregion
}
