/*
 * Displays release information in a title-less, dialog-styled activity. It closes through its OK
 * button, the system back action or onBackFromPopup. The dialog style comes from a theme parameter
 * read from the database at creation, before any layout is inflated.
 */
package vopo.easyhomefinance.popups;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;

public class ReleasePopup extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context becomes the base, so resources in this activity resolve with the
        // locale LocaleHelper supplies.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered as the lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Short-lived connection: it is opened, read once and closed before any view exists.
        DBManager dbManager = new DBManager(this);
        dbManager.open();
        String showDarkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        dbManager.close();

        // Mapping of the stored value: "2" mirrors the system night flag and treats undefined as
        // light, "0" means light, and every other value means dark.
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

        // The theme and this window feature both have to be settled before setContentView inflates
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_release);

        Button okBtn = findViewById(R.id.ok_release);
        // Uses the platform's built-in yes string instead of an app string resource.
        okBtn.setText(android.R.string.yes);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_release: {
                // Only closes the activity; no result is set.
                finish();
                break;
            }
            default:
                break;
        }
    }

    public void doActionBeforeClosing() {
        finish();
    }

    //region BACK FROM POPUP
    public void onBackFromPopup(View view) {
        doActionBeforeClosing();
    }
    //endregion
}
