/*
 * Backs up the app's database file to a Drive folder and restores it from there, with each Drive
 * step run through DriveServiceHelper tasks and the next step started in the previous task's
 * success listener. The Drive client is built by create, either from handleSignInResult or from
 * saveSilently, and must exist before saveOrUpdateFile or restore can get anywhere. Both go
 * createOrGetFolder, then queryByFolder, then saveFileToDrive or restoreFromDrive. Every failure
 * listener ends in announceError, which logs, puts the backup time parameter back to
 * checkDriveTime, hides the dialog and shows a toast for the error type. dbManager is opened and
 * closed around each group of parameter reads or writes.
 */
package vopo.easyhomefinance.google.drive

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File

import java.io.FileOutputStream
import java.util.Calendar

import vopo.easyhomefinance.DriveRestActivity
import vopo.easyhomefinance.R
import vopo.easyhomefinance.databases.DBManager

/**
 * With useDialog set, a progress dialog is shown while a save or restore chain runs. Otherwise
 * dialog stays null and every dialog call is skipped.
 */
class DriveBackup(
    val context: Context,
    useDialog: Boolean = false
) {

    companion object {
        const val REQUEST_CODE_SIGN_IN = 1665
        const val REQUEST_ACCOUNTS = 1664
        const val DRIVE_FOLDER_NAME = "vopo.easyhomefinance"

        /**
         * Error type keys passed to announceError, which picks a toast message for each one.
         */
        const val ERROR_READ_FILE = "ERROR_READ_FILE"
        const val ERROR_SAVE_FILE = "ERROR_SAVE_FILE"
        const val ERROR_RESTORE_FILE = "ERROR_RESTORE_FILE"
        const val ERROR_SIGN_IN = "ERROR_SIGN_IN"
        const val ERROR_FILE_NOT_FOUND = "ERROR_FILE_NOT_FOUND"

        const val TAG = "DriveBackup"
    }

    /**
     * Null until create runs. The private Drive helpers do nothing while it is null, so no
     * callback and no error follows.
     */
    var mDriveServiceHelper: DriveServiceHelper? = null
    var dialog: ProgressDialog? = null
    var dbManager: DBManager
    private var checkDriveTime: String
    /**
     * Called by handleSignInResult with the account before the Drive client is built from it.
     */
    var onAccountFetched: ((googleAccount: GoogleSignInAccount) -> Unit)? = null

    init {
        // The dialog cannot be cancelled. It is hidden by the success callbacks of save and
        // restore or by announceError.
        if (useDialog) {
            dialog = ProgressDialog(context).apply {
                setCancelable(false)
            }
            dialog?.setMessage(context.getString(R.string.wait))
        }
        dbManager = DBManager(context)
        dbManager.open()
        // This is read at construction and moved on by each successful save. announceError
        // writes it back, so it is the last backup time known to have succeeded.
        checkDriveTime = dbManager.getParameter("PARAMETER_DRIVE_BACKUP_TIME")
        dbManager.close()
    }

    fun saveFileToDrive(
        folderId: String,
        fileName: String,
        mimeType: String,
        files: List<File>,
        readSourceFile: () -> java.io.File,
        onSuccess: () -> Unit
    ) {

        // Matches on the exact name. When several Drive files share it, only the first one listed
        // is updated.
        val filesFiltered = files.filter { it.name == fileName }

        // An existing file is overwritten in place by id. Otherwise an empty file is created in
        // the folder first, and its new id is used for the same upload.
        if (filesFiltered.isNotEmpty()) {
            val fileId = filesFiltered[0].id
            saveFile(fileName, mimeType, fileId, readSourceFile)?.addOnSuccessListener {
                // The toast appears only when the context is a DriveRestActivity. onSuccess runs
                // either way.
                if (context is DriveRestActivity) {
                    Toast.makeText(
                        context,
                        R.string.drive_backed_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                onSuccess()
            }
        } else {
            createFile(fileName, mimeType, folderId) { fileId ->
                saveFile(fileName, mimeType, fileId, readSourceFile)?.addOnSuccessListener {
                    if (context is DriveRestActivity) {
                        Toast.makeText(
                            context,
                            R.string.drive_backed_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    onSuccess()
                }
            }
        }
    }

    /**
     * Reads the first file whose name matches. The byte content comes from the pair's second
     * element, and the callback gets it only on success.
     */
    fun restoreFromDrive(
        fileName: String,
        files: List<File>,
        restoreCallback: (ByteArray) -> Unit
    ) {
        val filesFiltered = files.filter { it.name == fileName }
        if (filesFiltered.isNotEmpty()) {
            mDriveServiceHelper!!.readFileAsByteArray(filesFiltered[0].id)
                .addOnSuccessListener { restoreCallback(it.second!!) }
                .addOnFailureListener { announceError(it, ERROR_RESTORE_FILE) }
        } else {
            // No file of that name in the list means nothing is read and the not-found toast is
            // shown.
            announceError(type = ERROR_FILE_NOT_FOUND)
        }
    }

    /**
     * Saves the database file to the app folder on Drive, creating the folder and file when
     * missing. The upload sends a copy taken while the local backup and export parameters are
     * blanked.
     */
    fun saveOrUpdateFile() {
        dialog?.show()

        dbManager.open()
        // Date and time are formatted with the device's locale formats and joined by a space. That
        // one string is stored now and copied into checkDriveTime on success.
        val calendar = Calendar.getInstance()
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        val dateString: String = dateFormat.format(calendar.time)
        val timeString = timeFormat.format(calendar.time)

        val localAutoBackup = dbManager.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP")
        val uriBackup = dbManager.getParameter("PARAMETER_URI_BACKUP")
        val uriExportExcel = dbManager.getParameter("PARAMETER_URI_EXPORT_EXCEL")
        val uriExportCsv = dbManager.getParameter("PARAMETER_URI_EXPORT_CSV")
        val uriExportPdf = dbManager.getParameter("PARAMETER_URI_EXPORT_PDF")
        val uriExportXml = dbManager.getParameter("PARAMETER_URI_EXPORT_XML")
        val uriExportPng = dbManager.getParameter("PARAMETER_URI_EXPORT_PNG")

        // Written before the copy is taken, so the uploaded database carries the new backup time.
        // A later failure makes announceError write checkDriveTime back.
        dbManager.updateParameter("PARAMETER_DRIVE_BACKUP_TIME", "$dateString $timeString")

        // Blank the local backup and export settings while the backup is started
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "0")
        dbManager.updateParameter("PARAMETER_URI_BACKUP", "")
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", "")
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", "")
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", "")
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", "")
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", "")

        dbManager.close()
        // The copy is taken after dbManager is closed, so it reflects all the parameter writes
        // above. copyTo with overwrite true replaces any copy left in the cache by an earlier run.
        val snapshot = java.io.File(context.cacheDir, "VOPO_EASYHOMEFINANCE.DB")
        context.getDatabasePath("VOPO_EASYHOMEFINANCE.DB").copyTo(snapshot, true)

        // Each step runs only after the previous Drive task succeeds. A failed step reports
        // through announceError and stops the chain.
        createOrGetFolder(DRIVE_FOLDER_NAME) { folderId ->
            queryByFolder(folderId) { files ->
                saveFileToDrive(
                    folderId,
                    "VOPO_EASYHOMEFINANCE.DB",
                    "application/octet-stream",
                    files,
                    { snapshot },
                    {
                        // checkDriveTime moves only here, so announceError's rollback always
                        // points at the last save that reached Drive.
                        checkDriveTime = "$dateString $timeString"
                        dialog?.hide()
                        if (context is DriveRestActivity) {
                            context.refreshBackupDate()
                        }
                    }
                )
            }
        }

        // Put the previous local backup and export settings back
        dbManager.open()
        // This runs as soon as the Drive chain has been started, not when it finishes. The upload
        // reads the copy taken above, so these values stay out of the backup.
        dbManager.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", localAutoBackup)
        dbManager.updateParameter("PARAMETER_URI_BACKUP", uriBackup)
        dbManager.updateParameter("PARAMETER_URI_EXPORT_EXCEL", uriExportExcel)
        dbManager.updateParameter("PARAMETER_URI_EXPORT_CSV", uriExportCsv)
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PDF", uriExportPdf)
        dbManager.updateParameter("PARAMETER_URI_EXPORT_XML", uriExportXml)
        dbManager.updateParameter("PARAMETER_URI_EXPORT_PNG", uriExportPng)
        dbManager.close()
    }


    /**
     * Same folder lookup as saving, but the file's bytes replace the local database file.
     */
    fun restore() {
        dialog?.show()
        createOrGetFolder(DRIVE_FOLDER_NAME) { folderId ->
            queryByFolder(folderId) { files ->
                restoreFromDrive("VOPO_EASYHOMEFINANCE.DB", files) {
                    // The database file is overwritten directly. Only then is it opened through
                    // dbManager and upgradeDatabase called, before the toast and the date refresh.
                    FileOutputStream(context.getDatabasePath("VOPO_EASYHOMEFINANCE.DB").absolutePath).use { output ->
                        output.write(it)
                    }
                    dbManager.open()
                    dbManager.upgradeDatabase()
                    dbManager.close()
                    Toast.makeText(context, R.string.drive_restored_toast, Toast.LENGTH_SHORT).show()
                    dialog?.hide()
                    if (context is DriveRestActivity) {
                        context.refreshBackupDate()
                    }
                }
            }
        }
    }

    /**
     * The callback runs before create, so it sees the account before mDriveServiceHelper is
     * replaced.
     */
    fun handleSignInResult(googleAccount: GoogleSignInAccount) {
        onAccountFetched?.invoke(googleAccount)
        create(googleAccount)
    }

    private fun create(googleAccount: GoogleSignInAccount) {
        // Use the authenticated account to sign in to the Drive service.
        val credential = GoogleAccountCredential.usingOAuth2(
            context, setOf(DriveScopes.DRIVE_FILE)
        )
        credential.selectedAccount = googleAccount.account

        // The root URL comes from the system property drive.root.url when set, and otherwise from
        // Drive.DEFAULT_ROOT_URL.
        val googleDriveService = Drive.Builder(
            NetHttpTransport(),
            GsonFactory(),
            credential
        )
            .setApplicationName("Easy Home Finance")
            .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
            .build()

        mDriveServiceHelper = DriveServiceHelper(googleDriveService)
    }

    /**
     * Does nothing when no account has signed in before. Otherwise it builds the client from the
     * last account and starts a full save.
     */
    fun saveSilently() {
        GoogleSignIn.getLastSignedInAccount(context)?.let {
            create(it)
            saveOrUpdateFile()
        }
    }

    /**
     * The callback gets the new file's id. The id is asserted non-null, and a failed creation is
     * reported as a save error.
     */
    private fun createFile(
        fileName: String,
        mimeType: String,
        parent: String,
        callback: (fileId: String) -> Unit
    ) {
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper!!.createFile(fileName, mimeType, parent)
                .addOnSuccessListener { callback(it!!) }
                .addOnFailureListener { announceError(it, ERROR_SAVE_FILE) }
        }
    }

    private fun saveFile(
        fileName: String, mimeType: String, fileId: String,
        readFile: () -> java.io.File
    ): Task<Void>? {
        if (mDriveServiceHelper != null) {
            // readFile is called only here, when the upload is actually started. This way the
            // file is read at that moment, not when the callback is built.
            return mDriveServiceHelper!!.saveFile(fileId, fileName, mimeType, readFile())
                ?.addOnFailureListener { announceError(it, ERROR_SAVE_FILE) }
        }
        return null
    }

    /**
     * q is passed unchanged to queryFiles. On success only the returned file list reaches
     * fileRead, and failures are reported as read errors.
     */
    private fun query(
        q: String,
        fileRead: (List<File>) -> Unit
    ) {
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper!!.queryFiles(q)
                .addOnSuccessListener { fileRead(it.files) }
                .addOnFailureListener { announceError(it, ERROR_READ_FILE) }
        }
    }

    private fun queryByFolder(folderId: String, fileRead: (List<File>) -> Unit) {
        // Lists the folder's direct children. For a folder id abc the query is 'abc' in parents.
        query("'$folderId' in parents", fileRead)
    }

    /**
     * Looks the folder up by name alone and uses the first match. If nothing is found, a folder is
     * created and its id, asserted non-null, is passed on. A failed creation is reported as not
     * found.
     */
    fun createOrGetFolder(folderName: String, fileRead: (String) -> Unit) {
        query("name='$folderName'") {
            if (it.isEmpty()) {
                mDriveServiceHelper?.createFolder(folderName)?.addOnSuccessListener { folderId -> fileRead(folderId!!) }
                    ?.addOnFailureListener { err ->
                        announceError(
                            err,
                            ERROR_FILE_NOT_FOUND
                        )
                    }
            } else {
                fileRead(it[0].id)
            }
        }
    }

    /**
     * With no arguments, nothing is passed to the log and the type is "Unknown", which falls to
     * the generic message.
     */
    fun announceError(
        ex: Exception? = null,
        type: String = "Unknown"
    ) {
        Log.e(TAG, type, ex)
        dbManager.open()
        // Rolls back the time saved by saveOrUpdateFile to the last successful backup time.
        dbManager.updateParameter("PARAMETER_DRIVE_BACKUP_TIME", checkDriveTime)
        dbManager.close()
        dialog?.hide()
        // Each known type picks its own long toast. Any other string, including the default
        // "Unknown", shows failed_toast.
        val toast: Toast = when (type) {
            ERROR_SIGN_IN -> Toast.makeText(
                context,
                R.string.err_author,
                Toast.LENGTH_LONG
            )
            ERROR_RESTORE_FILE -> Toast.makeText(
                context,
                R.string.failed_services_toast,
                Toast.LENGTH_LONG
            )
            ERROR_FILE_NOT_FOUND -> Toast.makeText(
                context,
                R.string.failed_not_found,
                Toast.LENGTH_LONG
            )
            ERROR_READ_FILE -> Toast.makeText(
                context,
                R.string.failed_read_file,
                Toast.LENGTH_LONG
            )
            ERROR_SAVE_FILE -> Toast.makeText(
                context,
                R.string.failed_save_file,
                Toast.LENGTH_LONG
            )
            else ->
                Toast.makeText(
                    context,
                    R.string.failed_toast,
                    Toast.LENGTH_LONG
                )
        }
        toast.show()
    }
}
