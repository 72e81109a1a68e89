/*
 * Builds the about screen: it sets the theme from a stored parameter, shows the app name and
 * version, and wires five rows. The release notes and licences open as the app's own popups. The
 * store page, the feedback e-mail and the privacy page go through open, which shows a toast
 * instead of crashing when no app can take the intent.
 */
package vopo.easyhomefinance;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.databinding.ActivityAboutBinding;
import vopo.easyhomefinance.popups.LicensePopup;
import vopo.easyhomefinance.popups.ReleasePopup;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * Shows the app name and version, and opens the release notes, the licences, the store page, an
 * e-mail to send feedback and the privacy page.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper first, so the strings this screen loads
        // come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database is opened only to read the theme parameter, then closed. setTheme must run
        // before the layout is inflated below, because views take their attributes from the theme
        // at inflate time.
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

        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolBarWithoutLogo.getRoot();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.main_about);
        // Both the toolbar arrow and system back just close the screen; it returns no result.
        toolbar.setNavigationOnClickListener(v -> finish());

        binding.nameAbout.setText(R.string.app_name);
        binding.versionAbout.setText(getString(R.string.main_version, BuildConfig.VERSION_NAME));

        binding.aboutRelease.setOnClickListener(v -> startActivity(new Intent(this, ReleasePopup.class)));
        binding.aboutLicense.setOnClickListener(v -> startActivity(new Intent(this, LicensePopup.class)));
        binding.aboutRate.setOnClickListener(v -> open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))));
        binding.aboutSend.setOnClickListener(v -> {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps; the subject
            // is the app name, a space, then the version name.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
            open(intent);
        });
        binding.aboutPrivacy.setOnClickListener(v -> open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/datasafety?id=" + BuildConfig.APPLICATION_ID))));
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can handle the intent;
     * the user then sees the main_no_app toast.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastCustom.getCustomToast(this, R.string.main_no_app);
        }
    }
}
