/*
 * Shows the license text in a dialog-styled activity with no title bar. It closes on the OK
 * button, on system back or through onBackFromPopup. Before the layout is inflated, it reads the
 * theme parameter from the database and picks a light or dark dialog style, which then stays fixed
 * for the life of the activity.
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

public class LicensePopup extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets LocaleHelper apply the app's chosen locale before any
        // resources are resolved.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * The callback is enabled from construction, so once it is registered, system back goes
     * through doActionBeforeClosing instead of the default handling.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        DBManager dbManager = new DBManager(this);
        dbManager.open();
        String showDarkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        dbManager.close();

        // Value "2" follows the system night mode, with undefined falling back to light. "0"
        // forces light, and any other value gives dark. setTheme must run before setContentView
        // for the style to take effect.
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

        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_license);

        Button okBtn = findViewById(R.id.ok_license);
        okBtn.setText(android.R.string.yes);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_license: {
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
