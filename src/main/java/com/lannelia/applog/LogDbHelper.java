/*
 * Keeps an app activity log and a device-info log in a local SQLite database and turns the log
 * table into a text report. Callers add rows through writelog and writeDeviceLog, and each call
 * opens and closes the shared writable connection. generateDBFile reads the whole log table,
 * formats it under a header built from current Build values, records the highest exported row id,
 * and passes the text to exportDailyLogFile. That method writes a timestamped file under the app's
 * external Documents folder and uploads it. When the upload reports success, it deletes only the
 * log rows up to the recorded id.
 */
package com.lannelia.applog;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogDbHelper extends SQLiteOpenHelper {

    private static LogDbHelper INSTANCE;
    private Context context;
    private FileChannel channel;

    private LogDbHelper(Context context) {
        // Database file name and schema version 1; raising the version runs onUpgrade, which drops
        // both tables and their rows.
        super(context, "AppLog.db", null, 1);
        // The application context is kept rather than the caller's, so the long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        config = SharedDataManager.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the helper on the first call and returns the same one afterwards; the context
     * argument only matters on that first call.
     */
    public static LogDbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LogDbHelper(context);
        }
        return INSTANCE;

    }

    private SharedDataManager config;
    private LogBuilder logBuilder;
    private SQLiteDatabase sqLiteDatabase;
    private SharedPreferences prefs;
    File logFile;
    /**
     * Highest log row id in the last generated report, handed from generateDBFile to
     * exportDailyLogFile. Long.MAX_VALUE means no id was recorded, and then a successful upload
     * deletes every log row, since every id is at most Long.MAX_VALUE.
     */
    private long exportedMaxLogId = Long.MAX_VALUE;



    /**
     * Inserts six devicelog rows, one per device property, each with its own timestamp and its own
     * open and close of the database.
     */
    public void buildDeviceInfoLog(String userid, String appVersion) {
        writeDeviceLog(userid,"Model : " + android.os.Build.MODEL);
        writeDeviceLog(userid,"Manufacture : " + android.os.Build.MANUFACTURER);
        writeDeviceLog(userid,"Brand : " + android.os.Build.BRAND);
        writeDeviceLog(userid,"SDK Version : " + android.os.Build.VERSION.SDK_INT);
        writeDeviceLog(userid,"App Version: " + appVersion);
        writeDeviceLog(userid,"BatteryCapacity: " + DeviceInfo.getBatteryCapacity(context)+ "mAh");
    }



    /**
     * Clears only the log table; devicelog rows stay.
     */
    public void deleteTable() {
        openDb();
        sqLiteDatabase.delete("log", null, null);
        closeDb();
    }

    /**
     * Ids come from AUTOINCREMENT and only grow, so rows written after a report was generated
     * survive. For example, exporting rows 3, 7 and 9 gives maxId 9, and a row 10 added during the
     * upload stays.
     */
    private void deleteLogUpTo(long maxId) {
        openDb();
        sqLiteDatabase.delete("log", "id <= ?", new String[]{String.valueOf(maxId)});
        closeDb();
    }

    /**
     * Empties both tables; the schema and SQLite's AUTOINCREMENT counters stay, so new ids
     * continue above the old ones.
     */
    public void deleteTableAll() {
        openDb();

        sqLiteDatabase.delete("log", null, null);
        sqLiteDatabase.delete("devicelog", null, null);

        closeDb();
    }

    /**
     * Deletes every row of the named table; the name is passed straight to SQLite, so it must be
     * an existing table such as log or devicelog.
     */
    public void deleteTableById(String tblName) {
        openDb();
        sqLiteDatabase.delete(tblName, null, null);
        closeDb();
    }

    //Export the log table to a text file
    public void generateDBFile() {

        // An empty log table produces no report, no file and no upload.
        JSONArray DBArr = getResults("log");
        if (DBArr.length() > 0) {
            Log.d("DB", "DBArray: " + DBArr);
            try {
                StringBuilder builder=new StringBuilder();
                builder.append("\n");
                builder.append("-----Device Log Table-----");
                builder.append("\n");
                builder.append("Date");
                builder.append("\t\t\t");
                builder.append("Description");
                builder.append("\n");
                builder.append("-----------------------------------------");
                builder.append("\n");
                // The device section comes from live Build values and the stored app version, not
                // from the devicelog table.
                builder.append("Model : ");
                builder.append(Build.MODEL);
                builder.append("\n");

                builder.append("Manufacture : ");
                builder.append(Build.MANUFACTURER);
                builder.append("\n");

                builder.append("Brand : ");
                builder.append(Build.BRAND);
                builder.append("\n");

                builder.append("SDK Version : ");
                builder.append(Build.VERSION.SDK_INT);
                builder.append("\n");

                builder.append("App Version: ");
                builder.append(config.getAppVersion());
                builder.append("\n");

                builder.append("BatteryCapacity: ");
                builder.append(DeviceInfo.getBatteryCapacity(context)+ "mAh");
                builder.append("\n");
                builder.append("\n");
                builder.append("\n");

                builder.append("-----App Log Table-----");
                builder.append("\n");
                builder.append("Date");
                builder.append("\t\t\t");
                builder.append("Description");
                builder.append("\n");
                builder.append("-----------------------------------------");
                builder.append("\n");



                // optLong parses the string id that getResults stored, and a row without an id
                // counts as 0.
                long maxId = 0;
                for (int i = 0; i < DBArr.length(); i++) {
                    JSONObject jsonObject = DBArr.getJSONObject(i);
                    maxId = Math.max(maxId, jsonObject.optLong("id"));
                            builder.append(jsonObject.getString("date"));

                    // getResults turns NULL columns into empty strings, so every row that has the
                    // column gets a description; a row becomes date, two spaces, description.
                    if (jsonObject.has("description")) {
                            builder.append("  ");
                            builder.append(jsonObject.getString("description"));
                            builder.append("\n");
                    }
                }
                builder.append("\n");
                builder.append("\n");
                builder.append("-----END-----");
                builder.append("\n");
                String text=builder.toString();
                // Set just before exportDailyLogFile, which reads and resets it; a JSON error
                // earlier in the loop leaves it unset, and then nothing is written or deleted.
                exportedMaxLogId = maxId;
                exportDailyLogFile(text);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Builds a Log_ file path stamped with the local date and time under the Harmony Documents
     * folder, stores it in logFile and creates the parent folders. The file itself is not created
     * here, and the method returns true whenever it completes.
     */
    public boolean createDailyLogFile() throws IOException{
        String currentDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String directory = dir.getAbsolutePath();
        logFile = new File(directory + File.separator + "Harmony Documents" + File.separator + "Log_" + currentDateAndTime + ".txt");
        logFile.getParentFile().mkdirs();
        Log.d("DB", "File created: " + logFile.getName() + " filepath: " + logFile.getAbsolutePath());
        return true;
    }


    public void exportDailyLogFile(String log) throws IOException {
        // The id is copied to a local and the field is reset at once, so the asynchronous callback
        // deletes exactly this report's rows even if another report is generated before the upload
        // finishes.
        final long maxLogId = exportedMaxLogId;
        exportedMaxLogId = Long.MAX_VALUE;
        try {

            // Names carry the time to the second; FileWriter replaces any existing file with the
            // same name.
            String currentDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            String directory = dir.getAbsolutePath();
            File file = new File(directory + File.separator + "Harmony Documents" + File.separator + "Log_" + currentDateAndTime + ".txt");
            file.getParentFile().mkdirs();

            Log.d("DB", "File exported" + file.getAbsolutePath());
            final FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.append(log);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
            boolean fileCheck = new File(file.getAbsolutePath()).canRead();
            Log.d("DB", "File exported");

            // Only a file that can be read back is uploaded; otherwise it is removed, and the rows
            // stay for the next export.
            if(fileCheck){
                // The exported log rows are cleared only when the upload reports success. On failure the
                // rows stay and are sent again, together with newer rows, on the next export. The
                // local file is kept either way.
                ApiCallBack.insertLogFile(context, file.getAbsolutePath(), config.getUserID(), config.getLogUrl(), new CallbackListener() {
                    @Override
                    public void onSuccess() {
                        LogDbHelper.this.deleteLogUpTo(maxLogId);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
            else{
                new File(file.getAbsolutePath()).delete();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns each row as a JSON object keyed by column name, with every value read as a string
     * and NULL stored as "". It opens its own read-only connection by file path, separate from the
     * helper's writable one, and closes it before returning. An empty table gives an empty array,
     * and the table name is concatenated into the SQL.
     */
    public JSONArray getResults(String TableName) {
        String myPath = context.getDatabasePath(getDatabaseName()).toString();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        String searchQuery = "SELECT  * FROM " + TableName;
        Cursor cursor = db.rawQuery(searchQuery, null);
        JSONArray resultSet = new JSONArray();

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();

            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    // A column that cannot be read or put is logged and left out of that row's
                    // object.
                    try {
                        if (cursor.getString(i) != null) {
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        } else {
                            rowObject.put(cursor.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                        Log.d("TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return resultSet;
    }


    /**
     * Each write and delete opens the connection, runs one statement and closes it again through
     * this method.
     */
    private void closeDb() {
        if (sqLiteDatabase != null)
            sqLiteDatabase.close();
    }


    private void buildLogEntries() {
        openDb();
        Cursor c = sqLiteDatabase.query("log", null, null, null, null, null, null, null);
        if (c.getCount() == 0 || !c.moveToFirst()) {
            c.close();
            closeDb();
            return;
        }

        do {
            String date = c.getString(c.getColumnIndex("date"));
            String description = c.getString(c.getColumnIndex("description"));

            logBuilder.buildDailyLog(date, description);
        } while (c.moveToNext());

        c.close();
        closeDb();
    }


    private void openDb() {
        // On first use this creates the database and both tables through onCreate.
        sqLiteDatabase = getWritableDatabase();
    }

    /**
     * All three columns are NOT NULL, so a null userId or log makes SQLiteDatabase.insert fail and
     * return -1 instead of throwing.
     */
    public void writeDeviceLog(String userId, String log) {
        openDb();
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("date", DateTimeUtils.getCurrentTimeLocal());
        values.put("description", log);
        sqLiteDatabase.insert("devicelog", null, values);
        closeDb();

    }

    /**
     * Adds one row to the log table that generateDBFile exports; a null log breaks NOT NULL, and
     * the row is not stored.
     */
    public void writelog(String log) {
        openDb();
        ContentValues values = new ContentValues();
        values.put("date", DateTimeUtils.getCurrentTimeLocal());
        values.put("description", log);
        sqLiteDatabase.insert("log", null, values);
        closeDb();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids strictly increasing and never reused, which deleteLogUpTo relies
        // on to keep rows added after an export.
        String logCreatequery = "CREATE TABLE log ( id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL, description TEXT NOT NULL  ) ";
        db.execSQL(logCreatequery);
        String devicelogCreatequery = "CREATE TABLE devicelog ( id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT NOT NULL, date TEXT NOT NULL, description TEXT NOT NULL  ) ";
        db.execSQL(devicelogCreatequery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change throws away all stored log and device rows before the tables are
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS log");
        db.execSQL("DROP TABLE IF EXISTS devicelog");
        onCreate(db);

    }

    public static class LogBuilder {

        private final StringBuilder stringBuilder;

        public LogBuilder() {
            stringBuilder = new StringBuilder();

        }

        /**
         * Appends the end marker and returns the whole text; the buffer is not cleared, so a
         * second call repeats the marker.
         */
        public String endLog() {
            stringBuilder.append("\n");
            stringBuilder.append("\n");
            stringBuilder.append("----END----");
            return stringBuilder.toString();
        }

        /**
         * Frames each entry with newlines: time 10:00 and description Start give
         * \n10:00---Start\n, so consecutive entries are separated by a blank line.
         */
        public void buildDailyLog(String time, String description) {
            stringBuilder.append("\n");
            stringBuilder.append(time)
                    .append("---")
                    .append(description);
            stringBuilder.append("\n");

        }

    }

}
