/*
 * Lets the user copy the app's database file out to shared storage, copy such a file back over the
 * live database, clear all app data, or open the Drive screen. Below API 30 the copy sits at a
 * fixed path under external storage. From API 30 on it goes through Storage Access Framework
 * pickers, whose result URI is stored as the PARAMETER_URI_BACKUP parameter so later backups skip
 * the picker. Work is spread over click handlers, permission results and activity results.
 * dbManager stays closed between them, so every path opens it before touching parameters and
 * closes it afterwards. Before the bytes are copied, performExportDatabase blanks the per-device
 * parameters and stamps the backup time, then puts those parameters back.
 */
package vopo.easyhomefinance;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.utils.LocaleHelper;
import vopo.easyhomefinance.utils.ToastCustom;

/**
 * The activity is its own click listener for the backup, auto-backup checkbox, restore, reset and
 * Drive controls, and one switch in onClick tells them apart by view id.
 */
public class BackupActivity extends AppCompatActivity implements View.OnClickListener {

    private CheckBox backupChb;
    /**
     * Set to the written file only after a successful export below API 30, and to null after one
     * on API 30+. MyShareListener reads it when the share action is tapped.
     */
    File fileToShare;
    private DBManager dbManager;
    private SharedPreferences settings;
    TextView lastBackup;
    View rootView;
    /**
     * Result of checkExistingRecord read in onCreate; 0 disables the backup button and checkbox.
     */
    int existingRecord;
    /**
     * Mirrors the "backup_file_name" preference. exportDatabase compares it with backupFileName to
     * decide whether the stored backupUri can be reused without a picker.
     */
    String savedBackupFileName;
    /**
     * Set by exportDatabase before a picker opens, because writeStorageAccessFrameworkFile uses it
     * as the suggested document title.
     */
    String backupFileName;
    /**
     * Target of API 30+ backups. It is null when PARAMETER_URI_BACKUP is empty, after a failed API
     * 30+ export, or after the clear_uri menu action, and null forces the create-document picker
     * on the next export.
     */
    Uri backupUri;
    /**
     * Document picked on the restore picker (request code 6), passed straight into
     * performImportDatabase.
     */
    Uri restoreUri;
    String backupUriString;

    /**
     * Runtime permission request codes. They are separate from the activity request codes 5 and 6
     * used by the document pickers in onActivityResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 10;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 20;

    /**
     * Back presses go through doActionBeforeClosing, so the main list refresh and the database
     * close also happen on that path.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper.onAttach wraps the base context before any resource is resolved, so strings
        // and formats in this screen come from the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // Opened only for the setup reads below and closed at the end of onCreate. Every later
        // handler reopens it around its own work.
        dbManager = new DBManager(this);
        dbManager.open();

        // "2" follows the system night mode, "0" forces the light theme, and any other value
        // forces the dark theme. setTheme has to run before setContentView so the layout inflates
        // with the chosen theme.
        String darkVersion = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        if (darkVersion.equals("2")) {
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkCustomActivity);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightCustomActivity);
                    break;
                // An undefined night mode is treated the same as day and gets the light theme.
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                default:
                    setTheme(R.style.LightCustomActivity);
                    break;
            }
        } else if (darkVersion.equals("0")) {
            setTheme(R.style.LightCustomActivity);
        } else {
            setTheme(R.style.DarkCustomActivity);
        }

        setContentView(R.layout.activity_backup);
        rootView = findViewById(R.id.content_layout);

        Toolbar toolbar;
        toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        // setSupportActionBar just installed the toolbar, so getSupportActionBar returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionBeforeClosing();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_backup);

        Button driveConnectButton = findViewById(R.id.drive_connect);
        Button backupButton = findViewById(R.id.backup);
        backupChb = findViewById(R.id.backup_auto);
        Button restoreButton = findViewById(R.id.restore);
        Button resetAppButton = findViewById(R.id.reset_app_button);

        lastBackup = findViewById(R.id.last_local_backup_label);

        existingRecord = dbManager.checkExistingRecord();

        String autoBackupCheck = dbManager.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP");
        String lastBackupTime = dbManager.getParameter("PARAMETER_LOCAL_BACKUP_TIME");

        // Only the exact value "1" ticks the box. Any other stored value, including an empty one,
        // leaves it unticked.
        if (autoBackupCheck.equals("1")) {
            backupChb.setChecked(true);
        } else {
            backupChb.setChecked(false);
        }

        // An empty stored time means no backup has been made, so the label is hidden rather than
        // showing an empty time.
        if (!lastBackupTime.isEmpty()) {
            String forLastBackupLabel = "(" + getString(R.string.last_backup_label) + " " + lastBackupTime + ")";
            lastBackup.setVisibility(View.VISIBLE);
            lastBackup.setText(forLastBackupLabel);
        } else {
            lastBackup.setVisibility(View.GONE);
        }

        // With no records there is nothing worth backing up. The button is greyed and both
        // listeners are removed, while restore, reset and Drive stay active.
        if (existingRecord == 0) {
            backupChb.setEnabled(false);
            backupButton.setEnabled(false);
            backupButton.setBackgroundResource(R.drawable.selector_button_grey);
            backupButton.setOnClickListener(null);
            backupChb.setOnClickListener(null);
        } else {
            backupChb.setEnabled(true);
            backupButton.setEnabled(true);
            backupButton.setOnClickListener(this);
            backupChb.setOnClickListener(this);
        }

        // An empty string is the "no saved URI" value here. It maps to a null backupUri, which
        // makes the first API 30+ export open the picker.
        backupUriString = dbManager.getParameter("PARAMETER_URI_BACKUP");
        settings = getSharedPreferences("MyPrefsFile", Context.MODE_MULTI_PROCESS);
        savedBackupFileName = settings.getString("backup_file_name", "");
        if (!backupUriString.isEmpty()) {
            backupUri = Uri.parse(backupUriString);
        } else {
            backupUri = null;
        }

        driveConnectButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        resetAppButton.setOnClickListener(this);

        dbManager.close();

    }

    @Override
    public void onClick(View v) {
        // dbManager is closed when clicks arrive, so each branch that reads or writes parameters
        // opens and closes it itself.
        switch (v.getId()) {
            case R.id.drive_connect:
                dbManager.open();
                connectWithDrive();
                dbManager.close();
                break;
            case R.id.backup:
                // The runtime storage permission is checked only on API 23 to 30. Outside that
                // range the confirmation dialog is shown straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The user's answer arrives in onRequestPermissionsResult, which shows the
                        // same confirmation dialog when the permission is granted.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.backup_text)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // On API 30+ exportDatabase may only launch a picker. The
                                        // copy then happens later in onActivityResult, which opens
                                        // the manager again itself.
                                        dbManager.open();
                                        exportDatabase();
                                        dbManager.close();
                                    }})
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.backup_text)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dbManager.open();
                                    exportDatabase();
                                    dbManager.close();
                                }})
                            .setNegativeButton(android.R.string.no, null).show();
                }
                break;
            case R.id.backup_auto:
                // CheckBox toggles its own state before onClick runs, so isChecked already holds
                // the new value that is stored as "1" or "0".
                if (backupChb.isChecked()) {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "1");
                    dbManager.close();
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(getResources().getText(R.string.drive_auto));
                    alertDialog.setMessage(getResources().getText(R.string.drive_auto_alert));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dbManager.open();
                    dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "0");
                    dbManager.close();
                }
                break;
            case R.id.reset_app_button:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.reset_app_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // clearApplicationUserData erases all of the app's data, including
                                // the database and preferences.
                                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                activityManager.clearApplicationUserData();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case R.id.restore:
                // Restore mirrors the backup branch, but asks for read permission and calls
                // importDatabase.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_STORAGE);
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.restore_text)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dbManager.open();
                                        importDatabase();
                                        dbManager.close();
                                    }})
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.restore_text)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dbManager.open();
                                    importDatabase();
                                    dbManager.close();
                                }})
                            .setNegativeButton(android.R.string.no, null).show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE:
                // grantResults can be empty when the permission request is interrupted. Here that
                // counts as a denial and shows the failure toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.restore_text)
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dbManager.open();
                                            importDatabase();
                                            dbManager.close();
                                        }
                                    }).setNegativeButton(android.R.string.no, null).show();
                } else {
                    ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_permissions);
                }
                break;
            // A granted write permission shows the same backup confirmation that onClick would
            // have shown.
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.backup_text)
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dbManager.open();
                                            exportDatabase();
                                            dbManager.close();
                                        }
                                    }).setNegativeButton(android.R.string.no, null).show();
                } else {
                    ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_permissions);
                }
                break;
        }
    }

    public void returnHome() {
        Intent intent = new Intent(getApplicationContext(), MainOverview.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainOverview, so this
        // screen goes away after a restore.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void returnHomeRefresh() {
        // Refreshes the list through MainOverview's static method first, then closes this screen.
        MainOverview.refreshCurrentList();
        finish();
    }

    public void connectWithDrive() {
        Intent intent = new Intent(getBaseContext(), DriveRestActivity.class);
        startActivity(intent);
    }

    /**
     * selectedFunction doubles as the request code that onActivityResult receives. The caller must
     * set backupFileName first, because it becomes the suggested title.
     */
    private void writeStorageAccessFrameworkFile(int selectedFunction, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, backupFileName);
        startActivityForResult(intent, selectedFunction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 5 comes from the create-document picker started by exportDatabase. A
        // cancelled picker gives null resultData, so nothing is changed.
        if (requestCode == 5 && resultData != null) {
            backupUri = resultData.getData();
            // Taking a persistable grant keeps the URI usable after restarts. The flags are masked
            // down to read and write because takePersistableUriPermission accepts only those.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                int flags = resultData.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(backupUri, flags);
            }
            // The name is stored with the URI so the next exportDatabase finds a match and writes
            // straight to backupUri.
            savedBackupFileName = backupFileName;
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("backup_file_name", backupFileName);
            editor.apply();
            dbManager.open();
            // The new URI is stored before the export. performExportDatabase snapshots
            // PARAMETER_URI_BACKUP, blanks it for the copied file, then writes the snapshot back,
            // so this URI survives on the device.
            dbManager.updateParameter("PARAMETER_URI_BACKUP", backupUri.toString());
            performExportDatabase(null);
            dbManager.close();
        } else if (requestCode == 6 && resultData != null) {
            restoreUri = resultData.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                int flags = resultData.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(restoreUri, flags);
            }
            dbManager.open();
            // filePath is null because on API 30+ performImportDatabase reads only from the URI.
            performImportDatabase(null, restoreUri);
            dbManager.close();
        }
    }

    public void exportDatabase() {
        // backupFileName is always this value here, so the name check below passes once a picker
        // result has been saved to preferences.
        backupFileName = "vopo.easyhomefinance.db";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A stored URI plus a matching name skips the picker. Otherwise the picker's result
            // continues in onActivityResult with request code 5.
            if (backupUri != null && savedBackupFileName.equals(backupFileName)) {
                performExportDatabase(null);
            } else {
                writeStorageAccessFrameworkFile(5, "application/octet-stream");
            }
        } else {
            // Below API 30 the backup goes to a fixed folder under the external storage root. If
            // the folder cannot be made, opening the output stream throws and the failure branch
            // reports it.
            String pathString = Environment.getExternalStorageDirectory().getPath();

            File myDir = new File(pathString + "/vopo.easyhomefinance");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            // Any preferences copy left in the folder is deleted before the database copy is
            // written.
            File file = new File(myDir.getPath() + "/vopo.easyhomefinance_MyPrefsFile.xml");
            if (file.exists()) {
                file.delete();
            }

            file = new File(myDir.getPath() + "/vopo.easyhomefinance.db");
            // Below API 30 a File is passed. On API 30+ the caller passes null and the copy
            // targets backupUri instead.
            performExportDatabase(file);
        }
    }

    /**
     * Copies the live database file byte for byte to either file or backupUri, depending on API
     * level. It expects dbManager to be open, because parameters are read and written around the
     * copy.
     */
    public void performExportDatabase(File file) {
        // These values are snapshots taken before anything is changed. The backup time is put back
        // only on failure, the others always after the copy.
        String lastBackupTimeBefore = dbManager.getParameter("PARAMETER_LOCAL_BACKUP_TIME");
        String autoBackupCheckBefore = dbManager.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP");
        String backupUriBefore = dbManager.getParameter("PARAMETER_URI_BACKUP");
        String exportExcelUriBefore = dbManager.getParameter("PARAMETER_URI_EXPORT_EXCEL");
        String exportCsvUriBefore = dbManager.getParameter("PARAMETER_URI_EXPORT_CSV");
        String exportPdfUriBefore = dbManager.getParameter("PARAMETER_URI_EXPORT_PDF");
        String exportXmlUriBefore = dbManager.getParameter("PARAMETER_URI_EXPORT_XML");
        String exportPngUriBefore = dbManager.getParameter("PARAMETER_URI_EXPORT_PNG");

        // Device-specific settings are cleared for the backup copy and put back afterwards
        Date currentTime = Calendar.getInstance().getTime();
        // Both formats come from the device's locale and 12/24-hour setting, so the stored text
        // has the form "<date> <time>" in the user's own format.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        String currentDate = dateFormat.format(currentTime);
        String currentTimeFormat = timeFormat.format(currentTime);
        String lastBackupTime = currentDate + " " + currentTimeFormat;
        // The new time is written before the copy so the backup file carries it. The catch blocks
        // put back the old time if the copy fails.
        dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", lastBackupTime);
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "0");
        dbManager.updateParameter("PARAMETER_URI_BACKUP", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", "");
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", "");

        // The source is the live database file inside the app's own database directory.
        File inFileName = getDatabasePath("VOPO_EASYHOMEFINANCE.DB");
        String databasePath = inFileName.getAbsolutePath();

        FileInputStream fis = null;
        OutputStream fos = null;
        ParcelFileDescriptor pfd = null;
        FileDescriptor fd;

        try {
            fis = new FileInputStream(databasePath);
            fos = null;
            // Below API 30 a plain file stream is opened. On API 30+ a "wt" descriptor on backupUri
            // is opened, which truncates the document, and openFileDescriptor throws
            // FileNotFoundException if the grant is gone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                fos = new FileOutputStream(file);
            } else {
                ContentResolver resolver = getContentResolver();
                pfd = resolver.openFileDescriptor(backupUri, "wt");
                fd = pfd.getFileDescriptor();
                fos = new FileOutputStream(fd);
            }

            // 1 KiB chunks are copied until read returns -1 at the end of the file.
            byte[] buffer = new byte[1*1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }

            // Streams are closed here on success and again in finally. A second close of an
            // already closed FileOutputStream or FileInputStream has no effect.
            fos.flush();
            fos.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // pfd is closed only on API 30+ because only that branch creates it.
                pfd.close();
            }
            fis.close();
            String backupMessage;

            // On API 30+ sharing uses the document URI, so fileToShare is cleared, and the message
            // names the target by its last path segment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileToShare = null;
                backupMessage
                        = getString(R.string.backed_toast_download) + " "
                        + backupUri.getLastPathSegment();
            } else {
                fileToShare = file;
                backupMessage = getString(R.string.backed_toast);
            }

            Snackbar snackbar = Snackbar.make(rootView, backupMessage, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(3);
            // The listener captures backupUri as it is now. Below API 30 that is normally null,
            // and the listener uses fileToShare instead.
            snackbar.setAction(R.string.share_action, new MyShareListener(backupUri));
            snackbar.show();

            lastBackup.setText("(" + getString(R.string.last_backup_label) + " " + currentDate + " " + currentTimeFormat + ")");
            lastBackup.setVisibility(View.VISIBLE);

        } catch (FileNotFoundException e) {
            dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", lastBackupTimeBefore);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                backupUri = null;
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast_auto_backup);
            } else {
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();
        } catch (IOException e) {
            dbManager.updateParameter("PARAMETER_LOCAL_BACKUP_TIME", lastBackupTimeBefore);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                backupUri = null;
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast_auto_backup);
            } else {
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast);
            }
            e.printStackTrace();
        } finally {
            // Closes whatever streams and descriptor were opened when the copy failed partway.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {e.printStackTrace();}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {e.printStackTrace();}
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {e.printStackTrace();}
            }
        }

        // These lines run after both success and failure, so the device keeps its own settings
        // either way. In the picker path, PARAMETER_URI_BACKUP gets back the URI stored just
        // before this call.
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", autoBackupCheckBefore);
        dbManager.updateParameter("PARAMETER_URI_BACKUP", backupUriBefore);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", exportExcelUriBefore);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", exportCsvUriBefore);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", exportPdfUriBefore);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", exportXmlUriBefore);
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", exportPngUriBefore);
    }

    /**
     * Opens the document picker for the restore source, started at backupUri where possible. The
     * result returns with request code 6.
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/octet-stream");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, backupUri);
        startActivityForResult(intent, 6);
    }

    public void importDatabase() {
        String pathString = Environment.getExternalStorageDirectory().getPath();
        // On API 30+ the import continues asynchronously in onActivityResult. Below that it reads
        // the fixed backup path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openFile();
        } else {
            String databasePath = pathString + "/vopo.easyhomefinance/vopo.easyhomefinance.db";
            File file = new File(databasePath);
            // If no backup exists at that path, nothing is imported and no message is shown.
            if (file.exists()) {
                performImportDatabase(file.getPath(), null);
            }
        }
    }

    /**
     * Uses filePath below API 30 and uri on API 30+. The unused argument may be null.
     */
    public void performImportDatabase(String filePath, Uri uri) {
        File inFileName = getDatabasePath("VOPO_EASYHOMEFINANCE.DB");
        String databasePath = inFileName.getAbsolutePath();
        OutputStream fos = null;
        InputStream fis = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fis = getContentResolver().openInputStream(uri);
            } else {
                File file = new File(filePath);
                fis = new FileInputStream(file);
            }
            // Opening this stream truncates the live database file, so the database is replaced in
            // place by the copied bytes. The connection is closed first and opened again on the
            // new file.
            dbManager.close();
            fos = new FileOutputStream(databasePath);

            byte[] buffer = new byte[1 * 1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            fos.close();
            fis.close();
            dbManager.open();
            // dbManager.upgradeDatabase runs on the replaced file before success is reported and
            // the user is sent home.
            dbManager.upgradeDatabase();
            ToastCustom.getCustomToast(BackupActivity.this, R.string.restored_toast_download);
            returnHome();
        } catch (FileNotFoundException e) {
            // On API 30+ the picked URI is dropped after a failure. The two API ranges show
            // different failure messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                restoreUri = null;
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast);
            } else {
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_restore_toast);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                restoreUri = null;
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast);
            } else {
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_restore_toast);
            }
            e.printStackTrace();
        } finally {
            // Closes whatever streams were opened when the copy failed partway.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {e.printStackTrace();}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {e.printStackTrace();}
            }
        }
    }

    /**
     * finish only marks the activity to close, so the list refresh and database close below still
     * run in this call.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();
        if (dbManager != null) {
            dbManager.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainOverview.refreshCurrentList();
        if (dbManager != null) {
            dbManager.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backup, menu);
        MenuItem menuItem = menu.findItem(R.id.clear_uri);
        // The clear_uri item is shown only on API 30+, where a stored backup URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Clears both the field and the stored parameter, so the next export opens the
            // location picker again.
            case R.id.clear_uri:
                dbManager.open();
                backupUri = null;
                dbManager.updateParameter("PARAMETER_URI_BACKUP", "");
                dbManager.close();
                ToastCustom.getCustomToast(BackupActivity.this, R.string.restored_folder);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Share action for the backup snackbar. It holds the URI captured when the snackbar was made,
     * but reads fileToShare from the activity at click time.
     */
    public class MyShareListener implements View.OnClickListener {
        Uri mDocumentUri;
        public MyShareListener(Uri documentUri) {
            mDocumentUri = documentUri;
        }

        @Override
        public void onClick(View v) {
            Uri file;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Below API 30 the backup file must still exist. On API 30+ the captured URI must be
            // non-null.
            if ((fileToShare != null && fileToShare.exists())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mDocumentUri != null)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    file = mDocumentUri;
                } else {
                    // Below API 30 the file is exposed through FileProvider with this authority,
                    // so the receiving app gets a content URI rather than a file path.
                    file = FileProvider.getUriForFile(
                            BackupActivity.this,
                            "vopo.easyhomefinance.fileprovider",
                            fileToShare);
                }
                sendIntent.setType("application/octet-stream");
                sendIntent.putExtra(Intent.EXTRA_STREAM, file);
                // The subject is the fixed backup file name, whatever the actual target document
                // is called.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "vopo.easyhomefinance.db");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_backup_text));
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_file)));
            } else {
                ToastCustom.getCustomToast(BackupActivity.this, R.string.failed_toast);
            }
        }
    }

}
