/*
 * Defines the SQLite schema and migrations for the app's records, categories, repeats, accounts,
 * payment types and name/value parameters, and seeds default rows from string-array resources. The
 * constructor reads those arrays and, through loadPreferences, copies SharedPreferences values
 * into public static fields before the framework opens the database, because onCreate and
 * onUpgrade read both. A fresh database gets the base tables followed by every ALTER and data fix
 * in one pass. An existing one walks the numbered oldVersion blocks in ascending order up to
 * DB_VERSION. Table and column names are public constants, so queries elsewhere can use the same
 * schema.
 */
package vopo.easyhomefinance.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.enums.Image;

/**
 * SQLiteOpenHelper subclass. The framework calls onCreate when the file has no schema version yet,
 * and onUpgrade when the stored version is lower than DB_VERSION. It makes these calls lazily, on
 * the first getWritableDatabase or getReadableDatabase call, never from the constructor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Changing this makes the helper open a different file, which then goes through onCreate as a
	 * brand-new database.
	 */
	public static final String DB_NAME = "VOPO_EASYHOMEFINANCE.DB";
	/**
	 * Must equal the highest step in onUpgrade, which is currently 18. A new schema change needs
	 * three things: this value raised, a matching if (oldVersion < 19) block, and the same
	 * statements added to onCreate. That way fresh and upgraded databases end with identical
	 * tables.
	 */
	static final int DB_VERSION = 18;

	/**
	 * Six parallel arrays, read once in the constructor. Index i of mUserIds, mOrders,
	 * mCategories, mImages, mColors and mInOuts together forms the i-th default category row.
	 * onCreate reads indices 0 to 14, so each array needs at least 15 entries, or an
	 * ArrayIndexOutOfBoundsException aborts database creation.
	 */
	private final String[] mUserIds;
	private final String[] mOrders;
	private final String[] mCategories;
	private final String[] mImages;
	private final String[] mColors;
	private final String[] mInOuts;
	/**
	 * Only index 0 of these two arrays is read: the name of the first wallet and the name of the
	 * first payment type.
	 */
	private final String[] mWallet;
	private final String[] mType;

	/**
	 * Static, so every helper instance and any other class share one copy, and each construction
	 * overwrites them through loadPreferences. Only the version-2 upgrade step reads the label and
	 * image fields, to rename the freshly inserted categories.
	 */
	public static String category01Label;
	public static String category02Label;
	public static String category03Label;
	public static String category04Label;
	public static String category05Label;
	public static String category06Label;
	public static String category07Label;
	public static String category08Label;
	public static String category09Label;
	public static String category10Label;
	public static String category11Label;
	public static String category12Label;
	public static String category13Label;
	public static String category14Label;

	public static String category01Image;
	public static String category02Image;
	public static String category03Image;
	public static String category04Image;
	public static String category05Image;
	public static String category06Image;
	public static String category07Image;
	public static String category08Image;
	public static String category09Image;
	public static String category10Image;
	public static String category11Image;
	public static String category12Image;
	public static String category13Image;
	public static String category14Image;

	/**
	 * Preference snapshot. onCreate uses only the currency; the version 4, 11 and 14 upgrade steps
	 * turn the rest into account and parameter values.
	 */
	public static String settingsCurrency;
	public static boolean settingsBudgetTransfer;
	public static boolean settingsCheckBackup;
	public static boolean settingsCheckDrive;
	public static String settingsCheckBackupTime;
	public static String settingsCheckDriveTime;
	public static boolean settingsShowNote;
	public static boolean settingsShowProperMoneyFormat;
	public static boolean settingsShowPaymentTypes;
	public static boolean settingsShowDaySums;
	public static boolean settingsAllowAccountChange;
	public static boolean settingsShowPercentagePieChart;
	public static boolean settingsAllowPieChartRotation;
	public static boolean settingsShowOwnTransfer;
	public static boolean settingsShowUserId;
	public static int settingsShowDarkTheme;
	public static String settingsSetLocale;

	/**
	 * Reads every preference into the static fields, falling back to resource strings, Image codes
	 * or literal defaults when a key is absent. Because it writes static state, calling it again
	 * with a different Context changes what later migrations see. The constructor calls it before
	 * any migration can run.
	 */
	public void loadPreferences(Context context) {
		// MODE_MULTI_PROCESS asks the framework to re-check the file on disk for changes made by
		// other processes, even if the preferences are already loaded in this one.
		SharedPreferences userDetails = context.getSharedPreferences("MyPrefsFile", Context.MODE_MULTI_PROCESS);
		category01Label = userDetails.getString("category01_label", context.getString(R.string.radio_one));
		category02Label = userDetails.getString("category02_label", context.getString(R.string.radio_two));
		category03Label = userDetails.getString("category03_label", context.getString(R.string.radio_three));
		category04Label = userDetails.getString("category04_label", context.getString(R.string.radio_four));
		category05Label = userDetails.getString("category05_label", context.getString(R.string.radio_five));
		category06Label = userDetails.getString("category06_label", context.getString(R.string.radio_six));
		category07Label = userDetails.getString("category07_label", context.getString(R.string.radio_seven));
		category08Label = userDetails.getString("category08_label", context.getString(R.string.radio_eight));
		category09Label = userDetails.getString("category09_label", context.getString(R.string.radio_nine));
		category10Label = userDetails.getString("category10_label", context.getString(R.string.radio_ten));
		// The last four labels use a separate key series. category11Label reads
		// "category01in_label", and so on up to category14Label reading "category04in_label". The
		// matching radio_*_in resource strings are the defaults.
		category11Label = userDetails.getString("category01in_label", context.getString(R.string.radio_one_in));
		category12Label = userDetails.getString("category02in_label", context.getString(R.string.radio_two_in));
		category13Label = userDetails.getString("category03in_label", context.getString(R.string.radio_three_in));
		category14Label = userDetails.getString("category04in_label", context.getString(R.string.radio_four_in));

		// Image keys are zero-based while the field numbers are one-based: category01Image reads
		// "category_0" and category14Image reads "category_13".
		category01Image = userDetails.getString("category_0", Image.IMAGE01.getCode());
		category02Image = userDetails.getString("category_1", Image.IMAGE02.getCode());
		category03Image = userDetails.getString("category_2", Image.IMAGE03.getCode());
		category04Image = userDetails.getString("category_3", Image.IMAGE04.getCode());
		category05Image = userDetails.getString("category_4", Image.IMAGE05.getCode());
		category06Image = userDetails.getString("category_5", Image.IMAGE06.getCode());
		category07Image = userDetails.getString("category_6", Image.IMAGE07.getCode());
		category08Image = userDetails.getString("category_7", Image.IMAGE08.getCode());
		category09Image = userDetails.getString("category_8", Image.IMAGE09.getCode());
		category10Image = userDetails.getString("category_9", Image.IMAGE10.getCode());
		category11Image = userDetails.getString("category_10", Image.IMAGE11.getCode());
		category12Image = userDetails.getString("category_11", Image.IMAGE12.getCode());
		category13Image = userDetails.getString("category_12", Image.IMAGE13.getCode());
		category14Image = userDetails.getString("category_13", Image.IMAGE14.getCode());

		// Empty string when unset. onCreate and the version-4 step bind it straight into the first
		// wallet's currency column, so that wallet can start with an empty currency.
		settingsCurrency = userDetails.getString("currency", "");
		settingsBudgetTransfer = userDetails.getBoolean("balance_transfer_checked", false);
		settingsCheckBackup = userDetails.getBoolean("check_backup", false);
		settingsCheckDrive = userDetails.getBoolean("check_drive", false);
		settingsCheckBackupTime = userDetails.getString("check_backup_time", "");
		settingsCheckDriveTime = userDetails.getString("check_backup_drive_time", "");
		settingsShowNote = userDetails.getBoolean("note_checked", true);
		settingsShowProperMoneyFormat = userDetails.getBoolean("format_checked", true);
		settingsShowPaymentTypes = userDetails.getBoolean("type_checked", false);
		settingsShowDaySums = userDetails.getBoolean("date_header_checked", false);
		settingsAllowAccountChange = userDetails.getBoolean("account_transfer_checked", false);
		settingsShowPercentagePieChart = userDetails.getBoolean("graph_pie_checked", true);
		settingsAllowPieChartRotation = userDetails.getBoolean("graph_pie_rotation_checked", true);
		settingsShowOwnTransfer = userDetails.getBoolean("show_own_checked", false);
		settingsShowUserId = userDetails.getBoolean("user_id_checked", false);
		// Read as an int, not a boolean. The version-14 step writes it into the parameter table as
		// text; a stored 2 becomes '2'.
		settingsShowDarkTheme = userDetails.getInt("style_chosen", 0);
		// Defaults to the literal "system", the same value INSERT_PARAMETER_SET_LOCALE seeds.
		settingsSetLocale = userDetails.getString("set_language", "system");
	}

	/**
	 * Loads the seed arrays and preferences but opens no database. The null factory makes the
	 * framework use its default cursor factory.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// Resources are read here because onCreate and onUpgrade receive only the database, not a
		// Context.
		mUserIds = context.getResources().getStringArray(R.array.ids);
		mOrders = context.getResources().getStringArray(R.array.orders);
		mCategories = context.getResources().getStringArray(R.array.categories);
		mImages = context.getResources().getStringArray(R.array.images);
		mColors = context.getResources().getStringArray(R.array.colors);
		mInOuts = context.getResources().getStringArray(R.array.inouts);
		mWallet = context.getResources().getStringArray(R.array.wallet);
		mType = context.getResources().getStringArray(R.array.type);
		// Runs last, so the static settings are filled before the first open can reach onCreate or
		// onUpgrade.
		loadPreferences(context);
	}

	/**
	 * Main transaction table. Several Java names differ from their column strings: RECORD_NOTE is
	 * "subject", RECORD_AMOUNT is "number" and RECORD_USER_ID is "groupId". Queries must therefore
	 * use the constants rather than guess column names from the constant names.
	 */
	public static final String RECORD_TABLE = "EASYHOMEFINANCE";
	public static final String RECORD_ID = "_id";
	public static final String RECORD_DATE = "_date";
	public static final String RECORD_NOTE = "subject";
	public static final String RECORD_DESC = "description";
	public static final String RECORD_AMOUNT = "number";
	public static final String RECORD_USER_ID = "groupId";
	public static final String RECORD_IN_OUT = "inOut";
	public static final String RECORD_ACCOUNT = "account";
	public static final String RECORD_TYPE = "type";
	public static final String RECORD_AMOUNT_COPIED = "number_copied";
	public static final String RECORD_ACCOUNT_TO = "account_to";
	public static final String RECORD_UNCONFIRMED_FLAG = "unconfirmed_flag";

	/**
	 * Base records table with only its first six columns; every later column comes from the
	 * DATABASE_ALTER_RECORDS_* statements. It is a plain create table and runs only from onCreate.
	 * NUMBER and DATE are not SQLite type names, and under SQLite's affinity rules both columns
	 * get NUMERIC affinity, so numeric-looking text is stored as a number.
	 */
	private static final String CREATE_TABLE = "create table " + RECORD_TABLE
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _date DATE, " + RECORD_NOTE + " TEXT NOT NULL, "
			+ RECORD_DESC + " TEXT, " + RECORD_AMOUNT + " NUMBER, " + RECORD_USER_ID + " TEXT);";

	/**
	 * SQLite rejects ADD COLUMN for a column that already exists. Each ALTER constant may
	 * therefore run only once per database: once in onCreate, or once in the single upgrade step
	 * that introduces it.
	 */
	public static final String DATABASE_ALTER_RECORDS_1 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_IN_OUT + " TEXT;";

	public static final String DATABASE_ALTER_RECORDS_2 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_ACCOUNT + " TEXT;";

	public static final String DATABASE_ALTER_RECORDS_3 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_TYPE + " TEXT;";

	public static final String DATABASE_ALTER_RECORDS_4 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_AMOUNT_COPIED + " TEXT;";

	public static final String DATABASE_ALTER_RECORDS_5 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_ACCOUNT_TO + " TEXT;";

	public static final String DATABASE_ALTER_RECORDS_6 = "ALTER TABLE " + RECORD_TABLE + " ADD COLUMN "
			+ RECORD_UNCONFIRMED_FLAG + " TEXT;";

	/**
	 * Category table. The version-2 step rewrites RECORD_USER_ID values to the same numbers 1 to
	 * 14 that it then uses to select categories by category_uid.
	 */
	public static final String CATEGORY_TABLE = "EHF_CATEGORIES";
	public static final String CATEGORY_ID = "category_id";
	public static final String CATEGORY_USER_ID = "category_uid";
	public static final String CATEGORY_ORDER = "category_order";
	public static final String CATEGORY_NAME = "category_name";
	public static final String CATEGORY_IMAGE = "category_image";
	public static final String CATEGORY_COLOR = "category_color";
	public static final String CATEGORY_IN_OUT = "category_in_out";
	public static final String CATEGORY_HIDDEN = "category_hidden";
	public static final String CATEGORY_IMAGE_COLOR = "category_image_color";

	/**
	 * Six positional placeholders, bound by index 1 to 6 in column order. category_hidden and
	 * category_image_color are not in the list, so they stay NULL until the UPDATE statements that
	 * follow their ALTERs.
	 */
	public static final String INSERT_CATEGORY = "INSERT INTO " + CATEGORY_TABLE + " (" + CATEGORY_USER_ID + ", "
			+ CATEGORY_ORDER + ", " + CATEGORY_NAME + ", " + CATEGORY_IMAGE + ", " + CATEGORY_COLOR + ", "
			+ CATEGORY_IN_OUT + ")" + " Values ((?), (?), (?), (?), (?), (?))";

	/**
	 * Uses if not exists, so running it against a database that already has the table does nothing
	 * instead of raising an error.
	 */
	public static final String CREATE_TABLE_CATEGORIES = "create table if not exists " + CATEGORY_TABLE
			+ "(" + CATEGORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CATEGORY_USER_ID + " NUMBER, "
			+ CATEGORY_ORDER + " NUMBER, " + CATEGORY_NAME + " TEXT, " + CATEGORY_IMAGE + " TEXT, " + CATEGORY_COLOR
			+ " TEXT, " + CATEGORY_IN_OUT + " TEXT);";

	public static final String DATABASE_ALTER_CATEGORIES_1 = "ALTER TABLE " + CATEGORY_TABLE + " ADD COLUMN "
			+ CATEGORY_IMAGE_COLOR + " TEXT;";

	public static final String DATABASE_ALTER_CATEGORIES_2 = "ALTER TABLE " + CATEGORY_TABLE + " ADD COLUMN "
			+ CATEGORY_HIDDEN + " TEXT;";

	/**
	 * Repeat table. Its later columns parallel those added to the records table: account, type,
	 * copied amount, target account and unconfirmed flag.
	 */
	public static final String REPEAT_TABLE = "EHF_REPEATS";
	public static final String REPEAT_ID = "repeat_id";
	public static final String REPEAT_USER_ID = "repeat_uid";
	public static final String REPEAT_ORDER = "repeat_order";
	public static final String REPEAT_NOTE = "repeat_note";
	public static final String REPEAT_AMOUNT = "repeat_amount";
	public static final String REPEAT_DATE = "repeat_date";
	public static final String REPEAT_DATE_END = "repeat_date_end";
	public static final String REPEAT_ON_OFF = "repeat_on_off";
	public static final String REPEAT_INTERVAL = "repeat_interval";
	public static final String REPEAT_ACCOUNT = "repeat_account";
	public static final String REPEAT_TYPE = "repeat_type";
	public static final String REPEAT_AMOUNT_COPIED = "repeat_amount_copied";
	public static final String REPEAT_ACCOUNT_TO = "repeat_account_to";
	public static final String REPEAT_UNCONFIRMED_FLAG = "repeat_unconfirmed_flag";

	/**
	 * Created at step 3 on upgrade. REPEAT_DATE_END is not part of it; step 7 adds that column
	 * through DATABASE_ALTER_REPEATS_2.
	 */
	public static final String CREATE_TABLE_REPEATS = "create table if not exists " + REPEAT_TABLE
			+ "(" + REPEAT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + REPEAT_USER_ID + " NUMBER, "
			+ REPEAT_ORDER + " NUMBER, " + REPEAT_NOTE + " TEXT, " + REPEAT_AMOUNT + " NUMBER, "
			+ REPEAT_DATE + " DATE, " + REPEAT_ON_OFF + " TEXT, " + REPEAT_INTERVAL + " TEXT);";

	public static final String DATABASE_ALTER_REPEATS_1 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_ACCOUNT + " TEXT;";

	public static final String DATABASE_ALTER_REPEATS_2 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_DATE_END + " DATE;";

	public static final String DATABASE_ALTER_REPEATS_3 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_TYPE + " TEXT;";

	public static final String DATABASE_ALTER_REPEATS_4 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_AMOUNT_COPIED + " TEXT;";

	public static final String DATABASE_ALTER_REPEATS_5 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_ACCOUNT_TO + " TEXT;";

	public static final String DATABASE_ALTER_REPEATS_6 = "ALTER TABLE " + REPEAT_TABLE + " ADD COLUMN "
			+ REPEAT_UNCONFIRMED_FLAG + " TEXT;";

	/**
	 * Account table. ACCOUNT_BUDGET_TRANSFER and ACCOUNT_HIDDEN come from later ALTERs and are
	 * filled with '0' right after being added. The period columns get '01' from the UPDATEs that
	 * follow their ALTERs.
	 */
	public static final String ACCOUNT_TABLE = "EHF_ACCOUNTS";
	public static final String ACCOUNT_USER_ID = "account_uid";
	public static final String ACCOUNT_ID = "account_id";
	public static final String ACCOUNT_ORDER = "account_order";
	public static final String ACCOUNT_NAME = "account_name";
	public static final String ACCOUNT_BUDGET = "account_budget";
	public static final String ACCOUNT_ACTIVE = "account_active";
	public static final String ACCOUNT_CURRENCY = "account_currency";
	public static final String ACCOUNT_PERIOD_DAY = "account_period_day";
	public static final String ACCOUNT_PERIOD_MONTH = "account_period_month";
	public static final String ACCOUNT_BUDGET_COPIED = "account_budget_copied";
	public static final String ACCOUNT_BUDGET_TRANSFER = "account_budget_transfer";
	public static final String ACCOUNT_HIDDEN = "account_hidden";

	/**
	 * Binds account_uid, account_order, account_name, account_active and account_currency by index
	 * 1 to 5. account_budget is not in the list, so it stays NULL on the inserted row.
	 */
	public static final String INSERT_WALLET = "INSERT INTO " + ACCOUNT_TABLE + " (" + ACCOUNT_USER_ID + ", "
			+ ACCOUNT_ORDER + ", " + ACCOUNT_NAME + ", " + ACCOUNT_ACTIVE + ", " + ACCOUNT_CURRENCY + ")"
			+ " Values ((?), (?), (?), (?), (?))";

	public static final String CREATE_TABLE_ACCOUNTS = "create table if not exists " + ACCOUNT_TABLE
			+ "(" + ACCOUNT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ACCOUNT_USER_ID + " NUMBER, "
			+ ACCOUNT_ORDER + " NUMBER, " + ACCOUNT_NAME + " TEXT, " + ACCOUNT_BUDGET + " NUMBER, "
			+ ACCOUNT_ACTIVE + " TEXT, " + ACCOUNT_CURRENCY + " TEXT);";

	public static final String DATABASE_ALTER_ACCOUNTS_1 = "ALTER TABLE " + ACCOUNT_TABLE + " ADD COLUMN "
			+ ACCOUNT_PERIOD_DAY + " TEXT;";

	public static final String DATABASE_ALTER_ACCOUNTS_2 = "ALTER TABLE " + ACCOUNT_TABLE + " ADD COLUMN "
			+ ACCOUNT_PERIOD_MONTH + " TEXT;";

	public static final String DATABASE_ALTER_ACCOUNTS_3 = "ALTER TABLE " + ACCOUNT_TABLE + " ADD COLUMN "
			+ ACCOUNT_BUDGET_COPIED + " TEXT;";

	public static final String DATABASE_ALTER_ACCOUNTS_4 = "ALTER TABLE " + ACCOUNT_TABLE + " ADD COLUMN "
			+ ACCOUNT_BUDGET_TRANSFER + " TEXT;";

	public static final String DATABASE_ALTER_ACCOUNTS_5 = "ALTER TABLE " + ACCOUNT_TABLE + " ADD COLUMN "
			+ ACCOUNT_HIDDEN + " TEXT;";

	/**
	 * Payment type table. Both the onCreate path and the upgrade path insert a single default
	 * type, from mType[0].
	 */
	public static final String TYPE_TABLE = "EHF_TYPES";
	public static final String TYPE_USER_ID = "type_uid";
	public static final String TYPE_ID = "type_id";
	public static final String TYPE_ORDER = "type_order";
	public static final String TYPE_NAME = "type_name";
	public static final String TYPE_BG_COLOR = "type_bg_color";
	public static final String TYPE_TEXT_COLOR = "type_text_color";
	public static final String TYPE_HIDDEN = "type_hidden";

	/**
	 * Three placeholders, for type_uid, type_order and type_name. Both colour columns are added
	 * later and filled by a table-wide UPDATE, so the default type gets the same colour strings in
	 * either path.
	 */
	public static final String INSERT_TYPE = "INSERT INTO " + TYPE_TABLE + " (" + TYPE_USER_ID + ", "
			+ TYPE_ORDER + ", " + TYPE_NAME + ")"
			+ " Values ((?), (?), (?))";

	public static final String CREATE_TABLE_TYPES = "create table if not exists " + TYPE_TABLE
			+ "(" + TYPE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TYPE_USER_ID + " NUMBER, "
			+ TYPE_ORDER + " NUMBER, " + TYPE_NAME + " TEXT);";

	public static final String DATABASE_ALTER_TYPES_1 = "ALTER TABLE " + TYPE_TABLE + " ADD COLUMN "
			+ TYPE_BG_COLOR + " TEXT;";

	public static final String DATABASE_ALTER_TYPES_2 = "ALTER TABLE " + TYPE_TABLE + " ADD COLUMN "
			+ TYPE_TEXT_COLOR + " TEXT;";

	public static final String DATABASE_ALTER_TYPES_3 = "ALTER TABLE " + TYPE_TABLE + " ADD COLUMN "
			+ TYPE_HIDDEN + " TEXT;";

	/**
	 * Key/value settings table. PARAMETER_NAME holds a fixed string key such as
	 * 'PARAMETER_SHOW_NOTE', and PARAMETER_VALUE holds text, '0' or '1' for flags. Nothing makes
	 * the name unique, so running any INSERT_PARAMETER_* twice leaves two rows with the same name.
	 */
	public static final String PARAMETER_TABLE = "EHF_PARAMETERS";
	public static final String PARAMETER_ID = "parameter_id";
	public static final String PARAMETER_NAME = "parameter_name";
	public static final String PARAMETER_VALUE = "parameter_value";

	/**
	 * Unlike the other side tables, this is a plain create table, so it raises an SQLiteException
	 * if EHF_PARAMETERS already exists. It runs once, in onCreate or in upgrade step 14.
	 */
	private static final String CREATE_TABLE_PARAMETERS = "create table " + PARAMETER_TABLE
			+ "(" + PARAMETER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PARAMETER_NAME + " TEXT, "
			+ PARAMETER_VALUE + " TEXT);";

	/**
	 * Each INSERT_PARAMETER_* adds one row holding its default value. onCreate executes all 25
	 * constants. On upgrade they are split across steps 14 (15 rows), 16 (2), 17 (7) and 18 (1),
	 * so either path inserts each name once.
	 */
	public static final String INSERT_PARAMETER_CHECK_LOCAL_AUTO_BACKUP = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_CHECK_LOCAL_AUTO_BACKUP', '0')";

	public static final String INSERT_PARAMETER_CHECK_DRIVE_AUTO_BACKUP = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_CHECK_DRIVE_AUTO_BACKUP', '0')";

	/**
	 * The two time parameters start as empty strings. Step 14 overwrites them with the stored
	 * backup times, which also default to empty.
	 */
	public static final String INSERT_PARAMETER_LOCAL_BACKUP_TIME = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_LOCAL_BACKUP_TIME', '')";

	public static final String INSERT_PARAMETER_DRIVE_BACKUP_TIME = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_DRIVE_BACKUP_TIME', '')";

	public static final String INSERT_PARAMETER_SHOW_NOTE = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_NOTE', '1')";

	public static final String INSERT_PARAMETER_SHOW_PROPER_MONEY_FORMAT = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_PROPER_MONEY_FORMAT', '1')";

	public static final String INSERT_PARAMETER_SHOW_PAYMENT_TYPES = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_PAYMENT_TYPES', '0')";

	public static final String INSERT_PARAMETER_SHOW_DAY_SUMS = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_DAY_SUMS', '0')";

	public static final String INSERT_PARAMETER_ALLOW_ACCOUNT_CHANGE = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_ALLOW_ACCOUNT_CHANGE', '0')";

	public static final String INSERT_PARAMETER_SHOW_PERCENTAGE_PIE_CHART = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_PERCENTAGE_PIE_CHART', '1')";

	public static final String INSERT_PARAMETER_ALLOW_PIE_CHART_ROTATION = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_ALLOW_PIE_CHART_ROTATION', '1')";

	public static final String INSERT_PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT', '0')";

	public static final String INSERT_PARAMETER_SHOW_USER_ID = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_USER_ID', '0')";

	public static final String INSERT_PARAMETER_SHOW_DARK_THEME = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_DARK_THEME', '0')";

	public static final String INSERT_PARAMETER_SET_LOCALE = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SET_LOCALE', 'system')";

	public static final String INSERT_PARAMETER_INCOME_INITIAL = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_INCOME_INITIAL', '0')";

	public static final String INSERT_PARAMETER_ALL_WALLETS = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_ALL_WALLETS', '0')";

	public static final String INSERT_PARAMETER_URI_BACKUP = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_BACKUP', '')";

	public static final String INSERT_PARAMETER_URI_EXPORT_EXCEL = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_EXPORT_EXCEL', '')";

	public static final String INSERT_PARAMETER_URI_EXPORT_CSV = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_EXPORT_CSV', '')";

	public static final String INSERT_PARAMETER_URI_EXPORT_PDF = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_EXPORT_PDF', '')";

	public static final String INSERT_PARAMETER_URI_EXPORT_XML = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_EXPORT_XML', '')";

	public static final String INSERT_PARAMETER_URI_EXPORT_PNG = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_URI_EXPORT_PNG', '')";

	public static final String INSERT_PARAMETER_SHOW_CATEGORY_NAME = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_SHOW_CATEGORY_NAME', '0')";

	public static final String INSERT_PARAMETER_UNCONFIRMED_PAYMENT = "INSERT INTO " + PARAMETER_TABLE + " ("
			+ PARAMETER_NAME + ", " + PARAMETER_VALUE + ")" + " Values ('PARAMETER_UNCONFIRMED_PAYMENT', '0')";

	/**
	 * Builds the current schema from scratch by replaying the statements the upgrade steps use, in
	 * much the same order, instead of one final CREATE per table. The colour and image code
	 * UPDATEs also run here, so seed values written as old codes end up converted just as on an
	 * upgraded database. The framework runs this inside a transaction, so an exception here leaves
	 * nothing committed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// RECORD_IN_OUT is added right away, as in step 2. The remaining record ALTERs come later,
		// interleaved in upgrade-step order.
		db.execSQL(CREATE_TABLE);
		db.execSQL(DATABASE_ALTER_RECORDS_1);

		db.execSQL(CREATE_TABLE_CATEGORIES);

		// One compiled statement is reused for all fifteen rows. Each bindString replaces the
		// previous value at that index, and executeInsert runs with the current bindings. Indices
		// 0 to 14 cover the 14 rows step 2 adds and the one row step 10 adds.
		SQLiteStatement statement = db.compileStatement(INSERT_CATEGORY);
		statement.bindString(1, mUserIds[0]);
		statement.bindString(2, mOrders[0]);
		statement.bindString(3, mCategories[0]);
		statement.bindString(4, mImages[0]);
		statement.bindString(5, mColors[0]);
		statement.bindString(6, mInOuts[0]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[1]);
		statement.bindString(2, mOrders[1]);
		statement.bindString(3, mCategories[1]);
		statement.bindString(4, mImages[1]);
		statement.bindString(5, mColors[1]);
		statement.bindString(6, mInOuts[1]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[2]);
		statement.bindString(2, mOrders[2]);
		statement.bindString(3, mCategories[2]);
		statement.bindString(4, mImages[2]);
		statement.bindString(5, mColors[2]);
		statement.bindString(6, mInOuts[2]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[3]);
		statement.bindString(2, mOrders[3]);
		statement.bindString(3, mCategories[3]);
		statement.bindString(4, mImages[3]);
		statement.bindString(5, mColors[3]);
		statement.bindString(6, mInOuts[3]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[4]);
		statement.bindString(2, mOrders[4]);
		statement.bindString(3, mCategories[4]);
		statement.bindString(4, mImages[4]);
		statement.bindString(5, mColors[4]);
		statement.bindString(6, mInOuts[4]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[5]);
		statement.bindString(2, mOrders[5]);
		statement.bindString(3, mCategories[5]);
		statement.bindString(4, mImages[5]);
		statement.bindString(5, mColors[5]);
		statement.bindString(6, mInOuts[5]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[6]);
		statement.bindString(2, mOrders[6]);
		statement.bindString(3, mCategories[6]);
		statement.bindString(4, mImages[6]);
		statement.bindString(5, mColors[6]);
		statement.bindString(6, mInOuts[6]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[7]);
		statement.bindString(2, mOrders[7]);
		statement.bindString(3, mCategories[7]);
		statement.bindString(4, mImages[7]);
		statement.bindString(5, mColors[7]);
		statement.bindString(6, mInOuts[7]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[8]);
		statement.bindString(2, mOrders[8]);
		statement.bindString(3, mCategories[8]);
		statement.bindString(4, mImages[8]);
		statement.bindString(5, mColors[8]);
		statement.bindString(6, mInOuts[8]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[9]);
		statement.bindString(2, mOrders[9]);
		statement.bindString(3, mCategories[9]);
		statement.bindString(4, mImages[9]);
		statement.bindString(5, mColors[9]);
		statement.bindString(6, mInOuts[9]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[10]);
		statement.bindString(2, mOrders[10]);
		statement.bindString(3, mCategories[10]);
		statement.bindString(4, mImages[10]);
		statement.bindString(5, mColors[10]);
		statement.bindString(6, mInOuts[10]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[11]);
		statement.bindString(2, mOrders[11]);
		statement.bindString(3, mCategories[11]);
		statement.bindString(4, mImages[11]);
		statement.bindString(5, mColors[11]);
		statement.bindString(6, mInOuts[11]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[12]);
		statement.bindString(2, mOrders[12]);
		statement.bindString(3, mCategories[12]);
		statement.bindString(4, mImages[12]);
		statement.bindString(5, mColors[12]);
		statement.bindString(6, mInOuts[12]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[13]);
		statement.bindString(2, mOrders[13]);
		statement.bindString(3, mCategories[13]);
		statement.bindString(4, mImages[13]);
		statement.bindString(5, mColors[13]);
		statement.bindString(6, mInOuts[13]);
		statement.executeInsert();

		statement.bindString(1, mUserIds[14]);
		statement.bindString(2, mOrders[14]);
		statement.bindString(3, mCategories[14]);
		statement.bindString(4, mImages[14]);
		statement.bindString(5, mColors[14]);
		statement.bindString(6, mInOuts[14]);
		statement.executeInsert();

		// Releases the compiled statement; it must not be executed after this.
		statement.close();

		db.execSQL(CREATE_TABLE_REPEATS);

		db.execSQL(CREATE_TABLE_ACCOUNTS);

		// First account: uid 1, order 1, active '1', named from mWallet[0], currency taken from
		// preferences. The literals are bound as text, but the NUMBER columns' numeric affinity
		// stores '1' as the integer 1.
		SQLiteStatement statement1 = db.compileStatement(INSERT_WALLET);
		statement1.bindString(1, "1");
		statement1.bindString(2, "1");
		statement1.bindString(3, mWallet[0]);
		statement1.bindString(4, "1");
		statement1.bindString(5, settingsCurrency);
		statement1.executeInsert();
		statement1.close();

		// Step 4 backfills account '1' after this ALTER; that backfill is absent here because the
		// records table is still empty, so it would change no rows.
		db.execSQL(DATABASE_ALTER_RECORDS_2);

		db.execSQL(DATABASE_ALTER_REPEATS_1);

		db.execSQL(DATABASE_ALTER_REPEATS_2);

		db.execSQL(DATABASE_ALTER_ACCOUNTS_1);

		db.execSQL(DATABASE_ALTER_ACCOUNTS_2);

		// Period day and month start as the two-character text '01' on the single account. The
		// columns are TEXT, so the leading zero is kept.
		db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_PERIOD_DAY + " = '01'");

		db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_PERIOD_MONTH + " = '01'");

		db.execSQL(CREATE_TABLE_TYPES);

		// Default type: uid 1, order 1, named from mType[0]. Unlike step 8, there are no records
		// or repeats yet to backfill with type '1'.
		SQLiteStatement statement2 = db.compileStatement(INSERT_TYPE);
		statement2.bindString(1, "1");
		statement2.bindString(2, "1");
		statement2.bindString(3, mType[0]);
		statement2.executeInsert();
		statement2.close();

		// The record and repeat tables are empty here. The backfills the upgrade path runs after
		// these ALTERs (type, copied amounts, target account, unconfirmed flag) would therefore
		// touch no rows and are not repeated.
		db.execSQL(DATABASE_ALTER_RECORDS_3);

		db.execSQL(DATABASE_ALTER_REPEATS_3);

		db.execSQL(DATABASE_ALTER_ACCOUNTS_3);

		db.execSQL(DATABASE_ALTER_RECORDS_4);

		db.execSQL(DATABASE_ALTER_REPEATS_4);

		db.execSQL(DATABASE_ALTER_RECORDS_5);

		db.execSQL(DATABASE_ALTER_RECORDS_6);

		db.execSQL(DATABASE_ALTER_REPEATS_5);

		db.execSQL(DATABASE_ALTER_REPEATS_6);

		db.execSQL(DATABASE_ALTER_ACCOUNTS_4);

		db.execSQL(DATABASE_ALTER_ACCOUNTS_5);

		// A fresh database always starts with budget transfer '0'. The preference is read only by
		// step 11 on an upgrade.
		db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_BUDGET_TRANSFER + " = '0'");

		db.execSQL(DATABASE_ALTER_TYPES_1);

		db.execSQL(DATABASE_ALTER_TYPES_2);

		db.execSQL(DATABASE_ALTER_TYPES_3);

		// Same colour strings as step 12. They are set through UPDATE because INSERT_TYPE has no
		// colour placeholders.
		db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_BG_COLOR + " = '#284CAF50'");

		db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_TEXT_COLOR + " = '#4CAF50'");

		// Rewrites category colours from 'COLORnn' codes to hex strings, one UPDATE per code. A
		// row whose colour matches no code is left as inserted. Order does not matter, because no
		// target value equals any source code.
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#000000' WHERE " + CATEGORY_COLOR + " = 'COLOR00'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#E57373' WHERE " + CATEGORY_COLOR + " = 'COLOR01'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#4CAF50' WHERE " + CATEGORY_COLOR + " = 'COLOR02'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#64B5F6' WHERE " + CATEGORY_COLOR + " = 'COLOR03'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#757575' WHERE " + CATEGORY_COLOR + " = 'COLOR04'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#BA68C8' WHERE " + CATEGORY_COLOR + " = 'COLOR05'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#FF9E80' WHERE " + CATEGORY_COLOR + " = 'COLOR06'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#AED581' WHERE " + CATEGORY_COLOR + " = 'COLOR07'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#4DD0E1' WHERE " + CATEGORY_COLOR + " = 'COLOR08'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#BDBDBD' WHERE " + CATEGORY_COLOR + " = 'COLOR09'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#9FA8DA' WHERE " + CATEGORY_COLOR + " = 'COLOR10'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#FFB74D' WHERE " + CATEGORY_COLOR + " = 'COLOR11'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#AFB42B' WHERE " + CATEGORY_COLOR + " = 'COLOR12'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#4DB6AC' WHERE " + CATEGORY_COLOR + " = 'COLOR13'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#A1887F' WHERE " + CATEGORY_COLOR + " = 'COLOR14'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
				+ " = '#C51162' WHERE " + CATEGORY_COLOR + " = 'COLOR15'");

		// The category ALTERs run after the inserts, so both new columns start NULL on all 15
		// rows. Image colour is set to '' just below, and hidden is set to '0' at the end of
		// onCreate.
		db.execSQL(DATABASE_ALTER_CATEGORIES_1);

		db.execSQL(DATABASE_ALTER_CATEGORIES_2);

		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE_COLOR + " = ''");

		// On a fresh database the parameters keep the default values from the inserts. Step 14
		// copies SharedPreferences values into them only on upgrade.
		db.execSQL(CREATE_TABLE_PARAMETERS);

		db.execSQL(INSERT_PARAMETER_CHECK_LOCAL_AUTO_BACKUP);

		db.execSQL(INSERT_PARAMETER_CHECK_DRIVE_AUTO_BACKUP);

		db.execSQL(INSERT_PARAMETER_LOCAL_BACKUP_TIME);

		db.execSQL(INSERT_PARAMETER_DRIVE_BACKUP_TIME);

		db.execSQL(INSERT_PARAMETER_SHOW_NOTE);

		db.execSQL(INSERT_PARAMETER_SHOW_PROPER_MONEY_FORMAT);

		db.execSQL(INSERT_PARAMETER_SHOW_PAYMENT_TYPES);

		db.execSQL(INSERT_PARAMETER_SHOW_DAY_SUMS);

		db.execSQL(INSERT_PARAMETER_ALLOW_ACCOUNT_CHANGE);

		db.execSQL(INSERT_PARAMETER_SHOW_PERCENTAGE_PIE_CHART);

		db.execSQL(INSERT_PARAMETER_ALLOW_PIE_CHART_ROTATION);

		db.execSQL(INSERT_PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT);

		db.execSQL(INSERT_PARAMETER_SHOW_USER_ID);

		db.execSQL(INSERT_PARAMETER_SHOW_DARK_THEME);

		db.execSQL(INSERT_PARAMETER_SET_LOCALE);

		db.execSQL(INSERT_PARAMETER_INCOME_INITIAL);

		db.execSQL(INSERT_PARAMETER_UNCONFIRMED_PAYMENT);

		db.execSQL(INSERT_PARAMETER_ALL_WALLETS);

		db.execSQL(INSERT_PARAMETER_URI_BACKUP);

		db.execSQL(INSERT_PARAMETER_URI_EXPORT_EXCEL);

		db.execSQL(INSERT_PARAMETER_URI_EXPORT_CSV);

		db.execSQL(INSERT_PARAMETER_URI_EXPORT_PDF);

		db.execSQL(INSERT_PARAMETER_URI_EXPORT_XML);

		db.execSQL(INSERT_PARAMETER_URI_EXPORT_PNG);

		db.execSQL(INSERT_PARAMETER_SHOW_CATEGORY_NAME);

		// Maps 'IMAGEnn' codes to the numeric strings listed, one code per statement; rows with
		// any other image value stay as inserted. Each target is a bare number that never starts
		// with IMAGE, so a row changed by one statement cannot match a later one.
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '957' WHERE " + CATEGORY_IMAGE + " = 'IMAGE00'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '451' WHERE " + CATEGORY_IMAGE + " = 'IMAGE01'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '260' WHERE " + CATEGORY_IMAGE + " = 'IMAGE02'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '471' WHERE " + CATEGORY_IMAGE + " = 'IMAGE03'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '391' WHERE " + CATEGORY_IMAGE + " = 'IMAGE04'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '303' WHERE " + CATEGORY_IMAGE + " = 'IMAGE05'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '522' WHERE " + CATEGORY_IMAGE + " = 'IMAGE06'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '6' WHERE " + CATEGORY_IMAGE + " = 'IMAGE07'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '309' WHERE " + CATEGORY_IMAGE + " = 'IMAGE08'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '13' WHERE " + CATEGORY_IMAGE + " = 'IMAGE09'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '633' WHERE " + CATEGORY_IMAGE + " = 'IMAGE10'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '256' WHERE " + CATEGORY_IMAGE + " = 'IMAGE11'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '278' WHERE " + CATEGORY_IMAGE + " = 'IMAGE12'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '300' WHERE " + CATEGORY_IMAGE + " = 'IMAGE13'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '170' WHERE " + CATEGORY_IMAGE + " = 'IMAGE14'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '337' WHERE " + CATEGORY_IMAGE + " = 'IMAGE15'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '26' WHERE " + CATEGORY_IMAGE + " = 'IMAGE16'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '398' WHERE " + CATEGORY_IMAGE + " = 'IMAGE17'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '610' WHERE " + CATEGORY_IMAGE + " = 'IMAGE18'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '258' WHERE " + CATEGORY_IMAGE + " = 'IMAGE19'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '583' WHERE " + CATEGORY_IMAGE + " = 'IMAGE20'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '327' WHERE " + CATEGORY_IMAGE + " = 'IMAGE21'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '240' WHERE " + CATEGORY_IMAGE + " = 'IMAGE22'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '462' WHERE " + CATEGORY_IMAGE + " = 'IMAGE23'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '196' WHERE " + CATEGORY_IMAGE + " = 'IMAGE24'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '665' WHERE " + CATEGORY_IMAGE + " = 'IMAGE25'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '133' WHERE " + CATEGORY_IMAGE + " = 'IMAGE26'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '276' WHERE " + CATEGORY_IMAGE + " = 'IMAGE27'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '501' WHERE " + CATEGORY_IMAGE + " = 'IMAGE28'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '572' WHERE " + CATEGORY_IMAGE + " = 'IMAGE29'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '628' WHERE " + CATEGORY_IMAGE + " = 'IMAGE30'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '41' WHERE " + CATEGORY_IMAGE + " = 'IMAGE31'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '376' WHERE " + CATEGORY_IMAGE + " = 'IMAGE32'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '524' WHERE " + CATEGORY_IMAGE + " = 'IMAGE33'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '526' WHERE " + CATEGORY_IMAGE + " = 'IMAGE34'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '64' WHERE " + CATEGORY_IMAGE + " = 'IMAGE35'");
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
				+ " = '869' WHERE " + CATEGORY_IMAGE + " = 'IMAGE36'");

		// Hidden flags are set last, on every row of the three tables. At this point that means
		// the 15 categories, one type and one account.
		db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_HIDDEN + " = '0'");
		db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_HIDDEN + " = '0'");
		db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_HIDDEN + " = '0'");
	}

	/**
	 * Runs each step whose number exceeds oldVersion, in ascending order. A database at version 5,
	 * for example, runs steps 6 through 18 in sequence, and each step can rely on the columns and
	 * rows the earlier ones made. newVersion is not read; the steps stop at 18. The framework
	 * wraps this call in a transaction and sets the final version afterwards, so the setVersion
	 * calls only mark progress inside that transaction.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Step 2 does three things. It switches record groups from names to numeric ids, derives
		// an in/out flag from them, and creates the category table seeded with the user's own
		// labels and images.
		if (oldVersion < 2) {
			db.setVersion(2);

			db.execSQL(DATABASE_ALTER_RECORDS_1);

			db.execSQL(CREATE_TABLE_CATEGORIES);

			// LIKE with no % or _ must match the whole value, so 'group1' does not catch
			// 'group10'. SQLite's LIKE ignores ASCII case, so 'Group1' would match as well. The
			// targets are bare numbers, so no row can be hit by two of these statements.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '1' WHERE " + RECORD_USER_ID + " LIKE 'group1'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '2' WHERE " + RECORD_USER_ID + " LIKE 'group2'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '3' WHERE " + RECORD_USER_ID + " LIKE 'group3'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '4' WHERE " + RECORD_USER_ID + " LIKE 'group4'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '5' WHERE " + RECORD_USER_ID + " LIKE 'group10'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '6' WHERE " + RECORD_USER_ID + " LIKE 'group6'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '7' WHERE " + RECORD_USER_ID + " LIKE 'group7'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '8' WHERE " + RECORD_USER_ID + " LIKE 'group8'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '9' WHERE " + RECORD_USER_ID + " LIKE 'group9'");
			// group10 and group5 swap places: 'group10' becomes '5' and 'group5' becomes '10'.
			// Every target lacks the 'group' prefix, so the two updates cannot interfere,
			// whichever runs first.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '10' WHERE " + RECORD_USER_ID + " LIKE 'group5'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '11' WHERE " + RECORD_USER_ID + " LIKE 'grouin1'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '12' WHERE " + RECORD_USER_ID + " LIKE 'grouin2'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '13' WHERE " + RECORD_USER_ID + " LIKE 'grouin3'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_USER_ID + " = '14' WHERE " + RECORD_USER_ID + " LIKE 'grouin4'");

			// In/out is derived from the new ids: 1 to 10 get '0' and 11 to 14 get '1'. With no
			// wildcards, LIKE '1' matches only '1', so a row with id '11' is set once, to '1', by
			// its own statement. Rows whose group matched none of the names keep a NULL in/out.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '1'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '2'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '3'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '4'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '5'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '6'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '7'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '8'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '9'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '0' WHERE " + RECORD_USER_ID + " LIKE '10'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '1' WHERE " + RECORD_USER_ID + " LIKE '11'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '1' WHERE " + RECORD_USER_ID + " LIKE '12'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '1' WHERE " + RECORD_USER_ID + " LIKE '13'");
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_IN_OUT + " = '1' WHERE " + RECORD_USER_ID + " LIKE '14'");

			// Only 14 rows here, indices 0 to 13. Index 14 is added at step 10.
			SQLiteStatement statement = db.compileStatement(INSERT_CATEGORY);
			statement.bindString(1, mUserIds[0]);
			statement.bindString(2, mOrders[0]);
			statement.bindString(3, mCategories[0]);
			statement.bindString(4, mImages[0]);
			statement.bindString(5, mColors[0]);
			statement.bindString(6, mInOuts[0]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[1]);
			statement.bindString(2, mOrders[1]);
			statement.bindString(3, mCategories[1]);
			statement.bindString(4, mImages[1]);
			statement.bindString(5, mColors[1]);
			statement.bindString(6, mInOuts[1]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[2]);
			statement.bindString(2, mOrders[2]);
			statement.bindString(3, mCategories[2]);
			statement.bindString(4, mImages[2]);
			statement.bindString(5, mColors[2]);
			statement.bindString(6, mInOuts[2]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[3]);
			statement.bindString(2, mOrders[3]);
			statement.bindString(3, mCategories[3]);
			statement.bindString(4, mImages[3]);
			statement.bindString(5, mColors[3]);
			statement.bindString(6, mInOuts[3]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[4]);
			statement.bindString(2, mOrders[4]);
			statement.bindString(3, mCategories[4]);
			statement.bindString(4, mImages[4]);
			statement.bindString(5, mColors[4]);
			statement.bindString(6, mInOuts[4]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[5]);
			statement.bindString(2, mOrders[5]);
			statement.bindString(3, mCategories[5]);
			statement.bindString(4, mImages[5]);
			statement.bindString(5, mColors[5]);
			statement.bindString(6, mInOuts[5]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[6]);
			statement.bindString(2, mOrders[6]);
			statement.bindString(3, mCategories[6]);
			statement.bindString(4, mImages[6]);
			statement.bindString(5, mColors[6]);
			statement.bindString(6, mInOuts[6]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[7]);
			statement.bindString(2, mOrders[7]);
			statement.bindString(3, mCategories[7]);
			statement.bindString(4, mImages[7]);
			statement.bindString(5, mColors[7]);
			statement.bindString(6, mInOuts[7]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[8]);
			statement.bindString(2, mOrders[8]);
			statement.bindString(3, mCategories[8]);
			statement.bindString(4, mImages[8]);
			statement.bindString(5, mColors[8]);
			statement.bindString(6, mInOuts[8]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[9]);
			statement.bindString(2, mOrders[9]);
			statement.bindString(3, mCategories[9]);
			statement.bindString(4, mImages[9]);
			statement.bindString(5, mColors[9]);
			statement.bindString(6, mInOuts[9]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[10]);
			statement.bindString(2, mOrders[10]);
			statement.bindString(3, mCategories[10]);
			statement.bindString(4, mImages[10]);
			statement.bindString(5, mColors[10]);
			statement.bindString(6, mInOuts[10]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[11]);
			statement.bindString(2, mOrders[11]);
			statement.bindString(3, mCategories[11]);
			statement.bindString(4, mImages[11]);
			statement.bindString(5, mColors[11]);
			statement.bindString(6, mInOuts[11]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[12]);
			statement.bindString(2, mOrders[12]);
			statement.bindString(3, mCategories[12]);
			statement.bindString(4, mImages[12]);
			statement.bindString(5, mColors[12]);
			statement.bindString(6, mInOuts[12]);
			statement.executeInsert();

			statement.bindString(1, mUserIds[13]);
			statement.bindString(2, mOrders[13]);
			statement.bindString(3, mCategories[13]);
			statement.bindString(4, mImages[13]);
			statement.bindString(5, mColors[13]);
			statement.bindString(6, mInOuts[13]);
			statement.executeInsert();

			statement.close();

			// Overwrites each seeded name and image with the preference values from
			// loadPreferences, matched on category_uid. The column has NUMERIC affinity, so
			// comparing it with the text '1' applies that affinity to the literal, and an integer
			// 1 matches. Values are bound as arguments, so a quote inside a label is stored as
			// typed.
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '1'", new Object[] { category01Image, category01Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '2'", new Object[] { category02Image, category02Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '3'", new Object[] { category03Image, category03Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '4'", new Object[] { category04Image, category04Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '5'", new Object[] { category05Image, category05Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '6'", new Object[] { category06Image, category06Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '7'", new Object[] { category07Image, category07Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '8'", new Object[] { category08Image, category08Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '9'", new Object[] { category09Image, category09Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '10'", new Object[] { category10Image, category10Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '11'", new Object[] { category11Image, category11Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '12'", new Object[] { category12Image, category12Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '13'", new Object[] { category13Image, category13Label });
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE + " = ?, " + CATEGORY_NAME + " = ? WHERE "
					+ CATEGORY_USER_ID + " = '14'", new Object[] { category14Image, category14Label });
		}

		// Step 3 only creates the repeat table. Its extra columns arrive in steps 4, 7, 8, 9, 10
		// and 18.
		if (oldVersion < 3) {
			db.setVersion(3);

			db.execSQL(CREATE_TABLE_REPEATS);
		}

		if (oldVersion < 4) {
			db.setVersion(4);

			// Step 4 creates the account table with one default account, then points every
			// existing record and repeat at it.
			db.execSQL(CREATE_TABLE_ACCOUNTS);

			SQLiteStatement statement = db.compileStatement(INSERT_WALLET);
			statement.bindString(1, "1");
			statement.bindString(2, "1");
			statement.bindString(3, mWallet[0]);
			statement.bindString(4, "1");
			statement.bindString(5, settingsCurrency);
			statement.executeInsert();
			statement.close();

			db.execSQL(DATABASE_ALTER_RECORDS_2);

			// The column was added on the line above, so every existing row is NULL and all of
			// them get account '1', the uid bound to the default account.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_ACCOUNT + " = '1' WHERE " + RECORD_ACCOUNT + " IS NULL");

			db.execSQL(DATABASE_ALTER_REPEATS_1);

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_ACCOUNT + " = '1' WHERE " + REPEAT_ACCOUNT + " IS NULL");
		}

		if (oldVersion < 5) {
			db.setVersion(5);

			db.execSQL(DATABASE_ALTER_ACCOUNTS_1);

			db.execSQL(DATABASE_ALTER_ACCOUNTS_2);

			// Same '01' defaults as onCreate, applied to every existing account row.
			db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_PERIOD_DAY + " = '01'");

			db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_PERIOD_MONTH + " = '01'");
		}

		if (oldVersion < 6) {
			db.setVersion(6);

			// Step 6 turns amounts that are a lone '.' into empty strings and leaves every other
			// value alone. Under NUMERIC affinity '.' cannot become a number, so it is stored as
			// text and the = '.' comparison matches it.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_AMOUNT + " = '' WHERE " + RECORD_AMOUNT + " = '.'");

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_AMOUNT + " = '' WHERE " + REPEAT_AMOUNT + " = '.'");

			db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_BUDGET + " = '' WHERE " + ACCOUNT_BUDGET + " = '.'");
		}

		if (oldVersion < 7) {
			db.setVersion(7);

			// REPEAT_DATE_END gets no backfill, so existing repeats keep NULL there.
			db.execSQL(DATABASE_ALTER_REPEATS_2);
		}

		if (oldVersion < 8) {
			db.setVersion(8);

			// Step 8 creates the type table with one default type, then assigns it as uid '1' to
			// every existing record and repeat.
			db.execSQL(CREATE_TABLE_TYPES);

			SQLiteStatement statement = db.compileStatement(INSERT_TYPE);
			statement.bindString(1, "1");
			statement.bindString(2, "1");
			statement.bindString(3, mType[0]);
			statement.executeInsert();
			statement.close();

			db.execSQL(DATABASE_ALTER_RECORDS_3);

			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_TYPE + " = '1' WHERE " + RECORD_TYPE + " IS NULL");

			db.execSQL(DATABASE_ALTER_REPEATS_3);

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_TYPE + " = '1' WHERE " + REPEAT_TYPE + " IS NULL");
		}

		if (oldVersion < 9) {
			db.setVersion(9);

			db.execSQL(DATABASE_ALTER_ACCOUNTS_3);

			// Step 9 copies each row's own value into the new column, column to column rather than
			// from a literal. Afterwards budget_copied equals budget on every account, and the
			// same holds for record and repeat amounts; a NULL source stays NULL.
			db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_BUDGET_COPIED + " = " + ACCOUNT_BUDGET);

			db.execSQL(DATABASE_ALTER_RECORDS_4);

			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_AMOUNT_COPIED + " = " + RECORD_AMOUNT);

			db.execSQL(DATABASE_ALTER_REPEATS_4);

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_AMOUNT_COPIED + " = " + REPEAT_AMOUNT);
		}

		if (oldVersion < 10) {
			db.setVersion(10);

			db.execSQL(DATABASE_ALTER_RECORDS_5);

			// Step 10 gives existing records and repeats an empty target account instead of NULL.
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_ACCOUNT_TO + " = ''");

			db.execSQL(DATABASE_ALTER_REPEATS_5);

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_ACCOUNT_TO + " = ''");

			// Adds the fifteenth default category, index 14 of the seed arrays, which a fresh
			// database gets in onCreate.
			SQLiteStatement statement = db.compileStatement(INSERT_CATEGORY);
			statement.bindString(1, mUserIds[14]);
			statement.bindString(2, mOrders[14]);
			statement.bindString(3, mCategories[14]);
			statement.bindString(4, mImages[14]);
			statement.bindString(5, mColors[14]);
			statement.bindString(6, mInOuts[14]);
			statement.executeInsert();

			statement.close();

			// Moves interval codes 7, 8 and 9 up by one, from the top down, so no row moves twice:
			// a '7' becomes '8' only after the existing '8' rows are already '9'. Run bottom-up, a
			// '7' would become '8', then '9', then '10'.
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '10' WHERE " + REPEAT_INTERVAL + " = '9'");

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '9' WHERE " + REPEAT_INTERVAL + " = '8'");

			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '8' WHERE " + REPEAT_INTERVAL + " = '7'");
		}

		if (oldVersion < 11) {
			db.setVersion(11);

			db.execSQL(DATABASE_ALTER_ACCOUNTS_4);

			// Step 11: one preference sets the flag on every account at once, '1' when it is set
			// and '0' otherwise.
			if (settingsBudgetTransfer) {
				db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_BUDGET_TRANSFER + " = '1'");
			} else {
				db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_BUDGET_TRANSFER + " = '0'");
			}
		}

		if (oldVersion < 12) {
			db.setVersion(12);

			db.execSQL(DATABASE_ALTER_TYPES_1);

			db.execSQL(DATABASE_ALTER_TYPES_2);

			// Step 12 sets the type colours and performs the same COLORnn-to-hex rewrite as
			// onCreate.
			db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_BG_COLOR + " = '#284CAF50'");

			db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_TEXT_COLOR + " = '#4CAF50'");

			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#000000' WHERE " + CATEGORY_COLOR + " = 'COLOR00'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#E57373' WHERE " + CATEGORY_COLOR + " = 'COLOR01'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#4CAF50' WHERE " + CATEGORY_COLOR + " = 'COLOR02'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#64B5F6' WHERE " + CATEGORY_COLOR + " = 'COLOR03'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#757575' WHERE " + CATEGORY_COLOR + " = 'COLOR04'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#BA68C8' WHERE " + CATEGORY_COLOR + " = 'COLOR05'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#FF9E80' WHERE " + CATEGORY_COLOR + " = 'COLOR06'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#AED581' WHERE " + CATEGORY_COLOR + " = 'COLOR07'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#4DD0E1' WHERE " + CATEGORY_COLOR + " = 'COLOR08'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#BDBDBD' WHERE " + CATEGORY_COLOR + " = 'COLOR09'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#9FA8DA' WHERE " + CATEGORY_COLOR + " = 'COLOR10'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#FFB74D' WHERE " + CATEGORY_COLOR + " = 'COLOR11'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#AFB42B' WHERE " + CATEGORY_COLOR + " = 'COLOR12'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#4DB6AC' WHERE " + CATEGORY_COLOR + " = 'COLOR13'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#A1887F' WHERE " + CATEGORY_COLOR + " = 'COLOR14'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_COLOR
					+ " = '#C51162' WHERE " + CATEGORY_COLOR + " = 'COLOR15'");
		}

		if (oldVersion < 13) {
			db.setVersion(13);

			db.execSQL(DATABASE_ALTER_CATEGORIES_1);

			// Step 13 starts image colour as '' on every category.
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE_COLOR + " = ''");
		}

		if (oldVersion < 14) {
			db.setVersion(14);

			// Step 14 creates the parameters table, inserts the first 15 defaults, then overwrites
			// each with the value loaded from SharedPreferences. The inserts must come first;
			// otherwise the UPDATEs would match no row.
			db.execSQL(CREATE_TABLE_PARAMETERS);

			db.execSQL(INSERT_PARAMETER_CHECK_LOCAL_AUTO_BACKUP);

			db.execSQL(INSERT_PARAMETER_CHECK_DRIVE_AUTO_BACKUP);

			db.execSQL(INSERT_PARAMETER_LOCAL_BACKUP_TIME);

			db.execSQL(INSERT_PARAMETER_DRIVE_BACKUP_TIME);

			db.execSQL(INSERT_PARAMETER_SHOW_NOTE);

			db.execSQL(INSERT_PARAMETER_SHOW_PROPER_MONEY_FORMAT);

			db.execSQL(INSERT_PARAMETER_SHOW_PAYMENT_TYPES);

			db.execSQL(INSERT_PARAMETER_SHOW_DAY_SUMS);

			db.execSQL(INSERT_PARAMETER_ALLOW_ACCOUNT_CHANGE);

			db.execSQL(INSERT_PARAMETER_SHOW_PERCENTAGE_PIE_CHART);

			db.execSQL(INSERT_PARAMETER_ALLOW_PIE_CHART_ROTATION);

			db.execSQL(INSERT_PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT);

			db.execSQL(INSERT_PARAMETER_SHOW_USER_ID);

			db.execSQL(INSERT_PARAMETER_SHOW_DARK_THEME);

			db.execSQL(INSERT_PARAMETER_SET_LOCALE);

			// Booleans become '1' or '0'. Most flags use an if/else with two literal statements;
			// the drive flag below does the same with one bound argument.
			if (settingsCheckBackup) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_CHECK_LOCAL_AUTO_BACKUP'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_CHECK_LOCAL_AUTO_BACKUP'");
			}

			db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
					+ " = ? WHERE " + PARAMETER_NAME + " = 'PARAMETER_CHECK_DRIVE_AUTO_BACKUP'", new Object[] { settingsCheckDrive ? "1" : "0" });

			// Backup times are bound as arguments, so an unset preference yields ''.
			db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
					+ " = ? WHERE " + PARAMETER_NAME + " = 'PARAMETER_LOCAL_BACKUP_TIME'", new Object[] { settingsCheckBackupTime });
			db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
					+ " = ? WHERE " + PARAMETER_NAME + " = 'PARAMETER_DRIVE_BACKUP_TIME'", new Object[] { settingsCheckDriveTime });

			if (settingsShowNote) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_NOTE'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_NOTE'");
			}

			if (settingsShowProperMoneyFormat) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PROPER_MONEY_FORMAT'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PROPER_MONEY_FORMAT'");
			}

			if (settingsShowPaymentTypes) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PAYMENT_TYPES'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PAYMENT_TYPES'");
			}

			if (settingsShowDaySums) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_DAY_SUMS'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_DAY_SUMS'");
			}

			if (settingsAllowAccountChange) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_ALLOW_ACCOUNT_CHANGE'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_ALLOW_ACCOUNT_CHANGE'");
			}

			if (settingsShowPercentagePieChart) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PERCENTAGE_PIE_CHART'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_PERCENTAGE_PIE_CHART'");
			}

			if (settingsAllowPieChartRotation) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_ALLOW_PIE_CHART_ROTATION'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_ALLOW_PIE_CHART_ROTATION'");
			}

			if (settingsShowOwnTransfer) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_OWN_TRANSFER_IN_CHART_AND_EXPORT'");
			}

			if (settingsShowUserId) {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '1' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_USER_ID'");
			} else {
				db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
						+ " = '0' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_USER_ID'");
			}

			// The theme int is concatenated into the SQL as a quoted literal; a stored 2 produces
			// = '2'.
			db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
					+ " = '" + settingsShowDarkTheme + "' WHERE " + PARAMETER_NAME + " = 'PARAMETER_SHOW_DARK_THEME'");

			// The locale is bound as an argument. Its default is "system", the same value the
			// insert seeded, so an unset preference leaves the row unchanged.
			db.execSQL("UPDATE " + PARAMETER_TABLE + " SET " + PARAMETER_VALUE
					+ " = ? WHERE " + PARAMETER_NAME + " = 'PARAMETER_SET_LOCALE'", new Object[] { settingsSetLocale });
		}

		if (oldVersion < 15) {
			db.setVersion(15);

			// Step 15 repeats the IMAGEnn-to-number rewrite from onCreate.
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '957' WHERE " + CATEGORY_IMAGE + " = 'IMAGE00'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '451' WHERE " + CATEGORY_IMAGE + " = 'IMAGE01'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '260' WHERE " + CATEGORY_IMAGE + " = 'IMAGE02'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '471' WHERE " + CATEGORY_IMAGE + " = 'IMAGE03'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '391' WHERE " + CATEGORY_IMAGE + " = 'IMAGE04'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '303' WHERE " + CATEGORY_IMAGE + " = 'IMAGE05'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '522' WHERE " + CATEGORY_IMAGE + " = 'IMAGE06'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '6' WHERE " + CATEGORY_IMAGE + " = 'IMAGE07'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '309' WHERE " + CATEGORY_IMAGE + " = 'IMAGE08'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '13' WHERE " + CATEGORY_IMAGE + " = 'IMAGE09'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '633' WHERE " + CATEGORY_IMAGE + " = 'IMAGE10'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '256' WHERE " + CATEGORY_IMAGE + " = 'IMAGE11'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '278' WHERE " + CATEGORY_IMAGE + " = 'IMAGE12'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '300' WHERE " + CATEGORY_IMAGE + " = 'IMAGE13'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '170' WHERE " + CATEGORY_IMAGE + " = 'IMAGE14'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '337' WHERE " + CATEGORY_IMAGE + " = 'IMAGE15'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '26' WHERE " + CATEGORY_IMAGE + " = 'IMAGE16'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '398' WHERE " + CATEGORY_IMAGE + " = 'IMAGE17'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '610' WHERE " + CATEGORY_IMAGE + " = 'IMAGE18'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '258' WHERE " + CATEGORY_IMAGE + " = 'IMAGE19'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '583' WHERE " + CATEGORY_IMAGE + " = 'IMAGE20'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '327' WHERE " + CATEGORY_IMAGE + " = 'IMAGE21'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '240' WHERE " + CATEGORY_IMAGE + " = 'IMAGE22'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '462' WHERE " + CATEGORY_IMAGE + " = 'IMAGE23'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '196' WHERE " + CATEGORY_IMAGE + " = 'IMAGE24'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '665' WHERE " + CATEGORY_IMAGE + " = 'IMAGE25'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '133' WHERE " + CATEGORY_IMAGE + " = 'IMAGE26'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '276' WHERE " + CATEGORY_IMAGE + " = 'IMAGE27'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '501' WHERE " + CATEGORY_IMAGE + " = 'IMAGE28'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '572' WHERE " + CATEGORY_IMAGE + " = 'IMAGE29'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '628' WHERE " + CATEGORY_IMAGE + " = 'IMAGE30'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '41' WHERE " + CATEGORY_IMAGE + " = 'IMAGE31'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '376' WHERE " + CATEGORY_IMAGE + " = 'IMAGE32'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '524' WHERE " + CATEGORY_IMAGE + " = 'IMAGE33'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '526' WHERE " + CATEGORY_IMAGE + " = 'IMAGE34'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '64' WHERE " + CATEGORY_IMAGE + " = 'IMAGE35'");
			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_IMAGE
					+ " = '869' WHERE " + CATEGORY_IMAGE + " = 'IMAGE36'");

			// Clears the amount on every repeat row; there is no WHERE clause.
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_AMOUNT + " = ''");

			// Remaps interval codes in two passes. Pass one pads each value 1 to 10 to a temporary
			// code ('1' to '01', '10' to '010') that none of the final values use; pass two maps
			// each temporary code to its final value. For example, '1' becomes '01', then '7',
			// while '7' becomes '07', then '6'. Mapped directly, the '1' turned into '7' would
			// then be caught by the update for '7' and end up as '6'.
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '01' WHERE " + REPEAT_INTERVAL + " = '1'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '02' WHERE " + REPEAT_INTERVAL + " = '2'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '03' WHERE " + REPEAT_INTERVAL + " = '3'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '04' WHERE " + REPEAT_INTERVAL + " = '4'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '05' WHERE " + REPEAT_INTERVAL + " = '5'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '06' WHERE " + REPEAT_INTERVAL + " = '6'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '07' WHERE " + REPEAT_INTERVAL + " = '7'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '08' WHERE " + REPEAT_INTERVAL + " = '8'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '09' WHERE " + REPEAT_INTERVAL + " = '9'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '010' WHERE " + REPEAT_INTERVAL + " = '10'");

			// Second pass. A row whose interval was outside '1' to '10' before step 15 is touched
			// by neither pass.
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '7' WHERE " + REPEAT_INTERVAL + " = '01'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '4' WHERE " + REPEAT_INTERVAL + " = '02'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '1' WHERE " + REPEAT_INTERVAL + " = '03'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '2' WHERE " + REPEAT_INTERVAL + " = '04'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '3' WHERE " + REPEAT_INTERVAL + " = '05'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '5' WHERE " + REPEAT_INTERVAL + " = '06'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '6' WHERE " + REPEAT_INTERVAL + " = '07'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '11' WHERE " + REPEAT_INTERVAL + " = '08'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '17' WHERE " + REPEAT_INTERVAL + " = '09'");
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_INTERVAL + " = '19' WHERE " + REPEAT_INTERVAL + " = '010'");
		}

		if (oldVersion < 16) {
			db.setVersion(16);

			// Step 16 adds two more parameters and sets a hidden flag of '0' on every category,
			// type and account.
			db.execSQL(INSERT_PARAMETER_INCOME_INITIAL);
			db.execSQL(INSERT_PARAMETER_ALL_WALLETS);

			db.execSQL(DATABASE_ALTER_CATEGORIES_2);

			db.execSQL("UPDATE " + CATEGORY_TABLE + " SET " + CATEGORY_HIDDEN + " = '0'");

			db.execSQL(DATABASE_ALTER_TYPES_3);

			db.execSQL("UPDATE " + TYPE_TABLE + " SET " + TYPE_HIDDEN + " = '0'");

			db.execSQL(DATABASE_ALTER_ACCOUNTS_5);

			db.execSQL("UPDATE " + ACCOUNT_TABLE + " SET " + ACCOUNT_HIDDEN + " = '0'");
		}

		if (oldVersion < 17) {
			db.setVersion(17);

			// Step 17 adds six URI parameters that start as '' and the category-name flag at '0'.
			db.execSQL(INSERT_PARAMETER_URI_BACKUP);
			db.execSQL(INSERT_PARAMETER_URI_EXPORT_EXCEL);
			db.execSQL(INSERT_PARAMETER_URI_EXPORT_CSV);
			db.execSQL(INSERT_PARAMETER_URI_EXPORT_PDF);
			db.execSQL(INSERT_PARAMETER_URI_EXPORT_XML);
			db.execSQL(INSERT_PARAMETER_URI_EXPORT_PNG);
			db.execSQL(INSERT_PARAMETER_SHOW_CATEGORY_NAME);
		}

		if (oldVersion < 18) {
			db.setVersion(18);

			// Step 18 adds the unconfirmed-payment parameter, then sets an unconfirmed flag of '0'
			// on every existing record and repeat. onCreate adds the same columns without that
			// backfill, because those tables are empty there.
			db.execSQL(INSERT_PARAMETER_UNCONFIRMED_PAYMENT);
			db.execSQL(DATABASE_ALTER_RECORDS_6);
			db.execSQL("UPDATE " + RECORD_TABLE + " SET " + RECORD_UNCONFIRMED_FLAG + " = '0'");
			db.execSQL(DATABASE_ALTER_REPEATS_6);
			db.execSQL("UPDATE " + REPEAT_TABLE + " SET " + REPEAT_UNCONFIRMED_FLAG + " = '0'");
		}
	}

	public void testExecute(SQLiteDatabase db) {
	}
}
