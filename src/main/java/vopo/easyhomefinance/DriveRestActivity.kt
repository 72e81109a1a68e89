/*
 * Lets the user back up the app's database to Google Drive, restore it, and switch automatic
 * backups on or off, once a Google account is signed in. onCreate reads the theme and backup
 * settings through DBManager, wires the buttons to confirmation dialogs that call DriveBackup,
 * then reuses the last signed-in account or opens the account picker. A picked account leads to a
 * sign-out of any current session, then a sign-in asking for email and the Drive file scope; on
 * success the account goes to DriveBackup and the buttons are enabled. DBManager is opened before
 * and closed after each group of reads or writes.
 */
package vopo.easyhomefinance

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import vopo.easyhomefinance.databases.DBManager
import vopo.easyhomefinance.google.drive.DriveBackup
import vopo.easyhomefinance.utils.LocaleHelper

class DriveRestActivity : AppCompatActivity() {

    private var dbManager: DBManager? = null
    private var driveBtn: Button? = null
    private var driveChb: CheckBox? = null
    private var driveRestoreBtn: Button? = null
    private var lastBackup: TextView? = null
    private var mDispTxt: TextView? = null
    /**
     * Result of checkExistingRecord; toggleBackupButtons treats 0 as having nothing to back up, so
     * it disables backup and auto-backup but still allows restore.
     */
    internal var existingRecord: Int = 0
    lateinit var backup: DriveBackup

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The onAccountFetched callback writes to mDispTxt with a safe call because that view is
        // only looked up later in onCreate.
        backup = DriveBackup(this, true)
        dbManager = DBManager(this)
        dbManager!!.open()
        backup.onAccountFetched = {
            mDispTxt?.text = (getString(R.string.account_connect) + " ${it.email}")
        }

        // A value of "2" follows the system night mode, "0" forces light, and any other value,
        // null included, gives dark. setTheme has to run before setContentView for the views to
        // pick up the theme.
        val theme = dbManager!!.getParameter("PARAMETER_SHOW_DARK_THEME")
        if (theme == "2") {
            // For example, UI_MODE_NIGHT_YES gives DarkActivity, while NIGHT_NO or an undefined
            // mode gives LightActivity.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.DarkActivity)
                Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.LightActivity)
                else -> setTheme(R.style.LightActivity)
            }
        } else if (theme == "0") {
            setTheme(R.style.LightActivity)
        } else {
            setTheme(R.style.DarkActivity)
        }

        setContentView(R.layout.activity_drive)

        driveBtn = findViewById(R.id.drive_backup)
        driveChb = findViewById(R.id.drive_backup_auto)
        driveRestoreBtn = findViewById(R.id.drive_restore)
        lastBackup = findViewById(R.id.last_drive_backup_label)
        mDispTxt = findViewById(R.id.tvDispText)

        val toolbar = findViewById<Toolbar>(R.id.tool_bar_without_logo)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle(R.string.drive_connect)

        val driveAutoBackup = dbManager!!.getParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP")
        val driveBackupTime = dbManager!!.getParameter("PARAMETER_DRIVE_BACKUP_TIME")

        // The box is checked only when the stored value is exactly "1"; "0" or null leave it
        // unchecked.
        driveChb?.isChecked = driveAutoBackup == "1"

        // A non-empty time is shown as "(label time)"; an empty one hides the label and its space.
        if (driveBackupTime!!.isNotEmpty()) {
            lastBackup?.visibility = View.VISIBLE
            lastBackup?.text =
                "(" + getString(R.string.last_backup_label) + " "+driveBackupTime+")"
        } else
            lastBackup?.visibility = View.GONE

        // The database is closed right after this read, because every later write in this class
        // reopens it.
        existingRecord = dbManager!!.checkExistingRecord()

        dbManager!!.close()

        // Backup runs only after the user confirms; cancel just closes the dialog.
        driveBtn!!.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.backup_text)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    backup.saveOrUpdateFile()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        driveChb!!.setOnClickListener {
            autoBackupSet()
        }

        driveRestoreBtn!!.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.restore_text)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    backup.restore()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // With no cached account the picker opens and the buttons stay disabled until sign-in
        // succeeds; otherwise the cached account goes straight to DriveBackup.
        val signInAccount = GoogleSignIn.getLastSignedInAccount(this)
        if (signInAccount == null) openAccountPicker() else backup.handleSignInResult(signInAccount)
        toggleBackupButtons(signInAccount != null)
    }

    /**
     * Only the two request codes below are handled; a cancelled result or missing data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        when (requestCode) {
            REQUEST_PICK_ACCOUNT -> {
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    // The current session is signed out first so the sign-in that follows uses the
                    // newly picked account; the block runs after sign-out finishes, or at once if
                    // nobody was signed in.
                    logout {
                        val accountName =
                            resultData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                        val options = createSignInOptions(accountName)
                        val client = GoogleSignIn.getClient(this, options)
                        startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
                    }
                }
            }

            REQUEST_CODE_SIGN_IN ->
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(resultData)

                    // Success hands the account to DriveBackup and enables the buttons; failure is
                    // reported through announceError with ERROR_SIGN_IN.
                    task.addOnSuccessListener { googleSignInAccount ->
                        backup.handleSignInResult(googleSignInAccount)
                        toggleBackupButtons(true)
                    }
                        .addOnFailureListener { e ->
                            backup.announceError(e, DriveBackup.ERROR_SIGN_IN)
                        }
                }
        }

        super.onActivityResult(requestCode, resultCode, resultData)
    }

    /**
     * Three states: signed in with records enables everything, signed in without records allows
     * restore only, signed out disables everything.
     */
    fun toggleBackupButtons(enabled: Boolean) {
        if (enabled) {
            if (existingRecord == 0) {
                driveBtn?.setBackgroundResource(R.drawable.selector_button_grey)
                driveBtn?.isEnabled = false
                driveChb?.isEnabled = false
                driveRestoreBtn?.setBackgroundResource(R.drawable.selector_button)
                driveRestoreBtn?.isEnabled = true
            } else {
                driveBtn?.setBackgroundResource(R.drawable.selector_button)
                driveBtn?.isEnabled = true
                driveChb?.isEnabled = true
                driveRestoreBtn?.setBackgroundResource(R.drawable.selector_button)
                driveRestoreBtn?.isEnabled = true
            }
        } else {
            driveBtn?.setBackgroundResource(R.drawable.selector_button_grey)
            driveBtn?.isEnabled = false
            driveChb?.isEnabled = false
            driveRestoreBtn?.setBackgroundResource(R.drawable.selector_button_grey)
            driveRestoreBtn?.isEnabled = false
            // Signing out also clears the auto-backup box and stores "0", so automatic backup is
            // never left on without an account.
            driveChb!!.isChecked = false
            dbManager!!.open()
            dbManager!!.updateParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP",  "0")
            dbManager!!.close()
        }

    }

    /**
     * Called on click, after the checkbox has already toggled, so isChecked is the new state.
     * Checking stores "1" and shows an information dialog; unchecking stores "0".
     */
    fun autoBackupSet() {
        if (driveChb!!.isChecked) {
            dbManager!!.open()
            dbManager!!.updateParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP",  "1")
            dbManager!!.close()
            val dialog: AlertDialog
            dialog = AlertDialog.Builder(this).create()
            dialog.setTitle(resources.getText(R.string.drive_auto))
            dialog.setMessage(resources.getText(R.string.drive_auto_alert))
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK") { dialog1, i -> dialog1.dismiss() }
            dialog.show()
        } else {
            dbManager!!.open()
            dbManager!!.updateParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP",  "0")
            dbManager!!.close()
        }
    }

    /**
     * Closes the screen rather than updating the last-backup label in place.
     */
    fun refreshBackupDate() {

        finish()

    }

    //account picker
    fun createSignInOptions(name: String?): GoogleSignInOptions {
        // Preselects the chosen account so sign-in does not ask again, and requests the email plus
        // the Drive per-file scope.
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .setAccountName(name!!)
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()
    }

    /**
     * The callback runs in both branches, either after sign-out completes or immediately when no
     * account is cached, so callers can rely on it.
     */
    fun logout(callback: (() -> Unit)) {
        GoogleSignIn.getLastSignedInAccount(this)?.let {
            val options = createSignInOptions(it.email!!)
            val client = GoogleSignIn.getClient(this, options)
            client.signOut().addOnCompleteListener {
                toggleBackupButtons(false)
                mDispTxt?.text = ""
                callback()
            }
        } ?: callback()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_drive, menu)
        return true
    }

    /**
     * Both menu actions return true to mark the item as handled; logout passes an empty callback
     * because nothing follows the sign-out.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_account -> {
                openAccountPicker()
                return true
            }
            R.id.action_logout -> {
                logout { }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }

    fun openAccountPicker() {

        // The picker lists only accounts of type "com.google" and needs Google Play services;
        // without them a toast is shown and nothing starts.
        val googleAccount = arrayOf<String>("com.google")
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this)

        if (status == ConnectionResult.SUCCESS) {
            // alwaysPromptForAccount is true, so the chooser appears even when the device has a
            // single Google account.
            val accountPicker = AccountPicker.newChooseAccountIntent(
                null, null, googleAccount, true, null, null, null, null
            )
            startActivityForResult(accountPicker, REQUEST_PICK_ACCOUNT)
        } else
            Toast.makeText(
                applicationContext,
                R.string.failed_services_toast,
                Toast.LENGTH_LONG
            ).show()
    }

    companion object {

        /**
         * These two codes tell the picker and sign-in results apart in onActivityResult, so they
         * must stay distinct.
         */
        private val REQUEST_PICK_ACCOUNT = 1664
        private val REQUEST_CODE_SIGN_IN = 1665
    }

}
