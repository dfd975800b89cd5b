/*
 * Keeps a local copy of the bundled SQLite database and runs the app's queries on it. open()
 * copies the asset file when it is missing or no version is recorded in prefs, and lets onUpgrade
 * delete and recopy it when the version rises. It then creates DatabaseAccess, which every query
 * method uses, so open must run first. Queries are built as SQL strings and return a QueryResult
 * of parallel string arrays, where index i of each column describes row i. Favorites live in one
 * table keyed by a prefixed table name and an id.
 */
package com.talrizo.fermude.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file copied from assets. MainActivity.databaseVersion is the schema
 * version and is also saved in prefs after each copy.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Serves as both the asset name and the file name in the app's database directory.
     */
    private static String databaseName = "fermude";
    private final Context context;
    /**
     * Null until open() completes; every query method goes through it.
     */
    public DatabaseAccess access;
    SharedPreferences prefs;
    /**
     * Full path of the local database file, set once in the constructor.
     */
    private String path = null;


    public DatabaseHelper(Context context) {
        super(context, databaseName, null, MainActivity.databaseVersion);
        this.context = context;
        this.path = context.getDatabasePath(databaseName).getPath();
         prefs = context.getSharedPreferences(
                AppConstants.fermudaName, Context.MODE_PRIVATE);
    }

    private boolean databaseExists() {
        File file = new File(path);
        return file.exists();
    }

    private void copyFromAssets() throws IOException {

        InputStream input = context.getAssets().open(databaseName);
        OutputStream output = new FileOutputStream(path);

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        output.flush();
        output.close();
        input.close();

        // The version is stored only after the whole file is written, so an exception during the
        // copy leaves prefs unchanged.
        prefs.edit().putInt(AppConstants.databaseVersionKey, MainActivity.databaseVersion).apply();
    }

    /**
     * Deletes the file and copies a fresh one. IO errors are only printed, leaving the file
     * however far the copy got. Runs inside onUpgrade, where the helper is already opening, so it
     * opens nothing itself.
     */
    private void resetDatabase() {
        try {
            deleteDatabase();
            copyFromAssets();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * IO failure is rethrown unchecked, so open stops instead of going on without a file.
     */
    private void copyDatabaseOrThrow() {
        try {
            copyFromAssets();
        } catch (IOException e) {
            throw new RuntimeException(e);

        }
    }

    /**
     * The first argument becomes a table name (e.g. "5" becomes "tb5") and is matched to
     * columnTableName; the second argument is matched to columnIndTut.
     */
    public boolean hasEntry(String sectionId, String id) {
        // Example: sectionId "5" and id "12" match rows whose table column is 'tb5' and whose id
        // column is '12'. The result is true when at least one such row exists.
        String totalQuery = AppConstants.queryAll
                + AppConstants.tableFavorites
                + " WHERE "+AppConstants.columnTableName +"=" +
                "'"+ toTableName(sectionId) + "'"+ " AND "
                +AppConstants.columnIndTut +"="
                + "'" + id + "'";


        return access.hasRows(totalQuery);
    }

    /**
     * Nothing is created here; the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("on upgrade", oldVersion +" old");
        Log.e("on upgrade",newVersion+ " new");
        // SQLiteOpenHelper calls this when the opened file's version is below
        // MainActivity.databaseVersion. The whole file is replaced, including any favorites stored
        // in it.
        resetDatabase();

    }

    // Content tables are named with a "tb" prefix
    private String toTableName(String id) {
        // A value that already contains AppConstants.columnAnser passes through unchanged.
        if (id.contains(AppConstants.columnAnser)) {
            return id;
        } else {
            return "tb" + id;
        }

    }


    public void open() throws IOException {
        boolean exists = databaseExists();
        // This is 0 when prefs hold no version, as before the first copy, which sends an existing
        // file down the copy branch as well.
        int oldVersion = prefs.getInt(AppConstants.databaseVersionKey, 0);

        // Copy the bundled database when it is missing or was never recorded
        if (exists && oldVersion >= 1) {

            // Opening through the helper also runs onUpgrade when databaseVersion is above the
            // file's version. That replaces the file under the helper's handle, so the handle is
            // closed and insert and delete open the new file.
            getReadableDatabase();
            close();
        } else {
            copyDatabaseOrThrow();
            getReadableDatabase();
        }

        // Created last, so its constructor opens its own handle on the final file and loads the
        // display settings.
        access = new DatabaseAccess();
    }


    public void deleteDatabase() {
        File file = new File(path);
        // The result of delete is ignored, so a missing file is not an error.
        file.delete();
    }

    public QueryResult search(String sectionId, String query) {

        // Example: the query "it's" is searched as LIKE '%its%', because single quotes are
        // stripped before being embedded.
        String totalQuery = AppConstants.queryFermudeIds
                + toTableName(sectionId)
                + " WHERE " + AppConstants.columnSarder + " LIKE '%"
                + query.replaceAll("'", "") + "%'";

        // Cursor column 1 fills result column 1, and cursor column 0 fills result column 2.
        return access.queryPairs(totalQuery, 1, 0);
    }

    public QueryResult queryAllByBash(String key) {

        // Titles for the section come from tableAllTitle and ids from the section's own table,
        // both newest _id first. Row i of both queries must describe the same entry.
        String totalQuery = AppConstants.queryTitles + AppConstants.tableAllTitle
                + " WHERE Bash='" + key + "' order by _id desc";

        String totalQuery2 = AppConstants.queryIds + toTableName(key) + " order by _id desc";

        return access.queryWithSubquery(totalQuery, 0, totalQuery2, 0);
    }


    public QueryResult queryFavorites() {
        String totalQuery = AppConstants.queryAll
                + AppConstants.tableFavorites;

        // Cursor columns 1, 2 and 3 of each favorite row fill result columns 1, 2 and 3.
        return access.queryTriples(totalQuery, 1, 2, 3);

    }


    public void reloadSettings() {
        // Re-reads prefs into the AppConstants color, size and font fields.
        access.loadSettings();
    }

    public QueryResult queryById(String sectionId, String id) {

        String totalQuery = AppConstants.queryBodyAuthor
                + toTableName(sectionId)
                + " WHERE " + AppConstants.columnId + "='"
                + id + "'";

        // Column 0 of the first matching row becomes result column 1 and column 1 becomes result
        // column 2. LoadContentTask passes these on as body and author.
        return access.queryPairs(totalQuery, 0, 1);

    }

    /**
     * answers true skips 22 rows and takes the next 16, which are rows 23 to 38; false takes
     * rows 1 to 22.
     */
    public QueryResult queryPage(boolean answers) {
        String totalQuery = "";
        if (answers) {
            totalQuery = AppConstants.queryAll + AppConstants.tablePartsName + " LIMIT 16 OFFSET 22";
        } else {
            totalQuery = AppConstants.queryAll + AppConstants.tablePartsName + " LIMIT 22";
        }
        // Only cursor column 1 is kept, in result column 1.
        return access.queryColumn(totalQuery, 1);

    }

    /**
     * Builds the same two queries as queryAllByBash and pairs them the same way.
     */
    public QueryResult queryByBash(String key) {
        String totalQuery = AppConstants.queryTitles
                + AppConstants.tableAllTitle
                + " WHERE Bash='" + key + "' order by _id desc";

        String totalQuery2 = AppConstants.queryIds + toTableName(key)
                + " order by _id desc";

        return access.queryWithSubquery(totalQuery, 0, totalQuery2, 0);
    }

    /**
     * Both paths prefix the table name with toTableName, so delete matches rows that insert
     * wrote.
     */
    public void updateFavorite(String tableName, String id, String topic, boolean add) {
        if (add) {
            access.insert(toTableName(tableName),
                    id,topic);
        } else {
            access.delete(toTableName(tableName),
                    id);
        }

    }

    public void deleteFavorite(String tableName, String id) {
        // Unlike updateFavorite, the table name is not prefixed here, so callers must pass the
        // stored value, such as "tb5".
        access.delete(tableName, id);
    }




    /**
     * Keeps its own SQLiteDatabase handle on path and reopens it on demand; insert and delete
     * swap in the helper's writable handle.
     */
    public class DatabaseAccess  {
        /**
         * Holds either this class's own handle or, after an insert or delete, the helper's
         * writable handle.
         */
        SQLiteDatabase database;

        public DatabaseAccess() {

            ensureOpen();
            loadSettings();

        }


        /**
         * Does nothing when no open handle is held. Otherwise it closes the handle, clears it so
         * ensureOpen opens a new one later, and closes the helper's handle as well.
         */
        public synchronized void close() {
            if (database != null && database.isOpen()) {
                database.close();
                this.database = null;
                DatabaseHelper.super.close();
            }
        }

        public boolean hasRows(String query) {

            Cursor cursor = rawQuery(query);
            boolean found = cursor.getCount() != 0;
            cursor.close();
            return found;
        }

        /**
         * Opens a new handle when none is held or the held one was closed; an open handle is kept
         * as it is.
         */
        public void ensureOpen() {

            if (this.database == null) {
                // CREATE_IF_NECESSARY turns a missing file into an empty database instead of an
                // error, so open has to copy the file first.
                this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
            } else if (!this.database.isOpen()) {

                this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
            }

        }

        @SuppressLint("CommitPrefEdits")
        public void loadSettings() {
            SharedPreferences shareP = context.getSharedPreferences(
                    AppConstants.fermudaName, Context.MODE_PRIVATE);

            // A style value other than "1", "2" or "3" returns before size and font are read,
            // leaving the AppConstants fields as they were.
            if (shareP.contains(AppConstants.cssStyleKey)) {

                String style = shareP.getString(AppConstants.cssStyleKey, "1");
                if (style.equalsIgnoreCase("1")) {
                    AppConstants.colorRed = "#05454D";
                    AppConstants.colorBrown = "#A52A2A";
                    AppConstants.colorBrownAlt = "#A52A2A";
                } else if (style.equalsIgnoreCase("2")) {
                    AppConstants.colorRed = "#6B6C0A";
                    AppConstants.colorBrown = "#A52A2A";
                    AppConstants.colorBrownAlt = "#A52A2A";
                } else if (style.equalsIgnoreCase("3")) {
                    AppConstants.colorRed = "#000000";
                    AppConstants.colorBrown = "#08892F";
                    AppConstants.colorBrownAlt = "#08892F";
                } else {
                    return;
                }


                // The size is stored as an int and kept as text, e.g. 15 becomes "15".
                AppConstants.defaultSize = String.valueOf(shareP.getInt(AppConstants.sizeKey, 15));

                AppConstants.fontStyle = shareP.getString(AppConstants.fontKey, "1");

            } else {
                // Store default settings, then load them
                SharedPreferences.Editor editor = shareP.edit();
                // commit writes synchronously, so the recursive call below finds cssStyleKey and
                // loads style "1", size 15 and font "1".
                editor.putString(AppConstants.cssStyleKey, "1")
                        .commit();
                editor.putInt(AppConstants.sizeKey, 15)
                        .commit();
                editor.putString(AppConstants.fontKey, "1")
                        .commit();

                loadSettings();

            }

        }

        public Cursor rawQuery(String input) {
            // Reopens the handle if close() or the helper closed it.
            ensureOpen();

            return database.rawQuery(input, null);
        }

        public QueryResult queryColumn(String query, int column1) {
            Cursor cursor = rawQuery(query);

            // A null or empty cursor yields QueryResult.empty(), whose three arrays have length 0,
            // so getValue returns an empty string for any index.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return QueryResult.empty();
            }

            QueryResult result = new QueryResult(cursor.getCount());

            // Starts at -1 and is incremented before each store, so the first row lands at index
            // 0.
            int index = -1;

            while (cursor.moveToNext()) {
                index++;
                result.column1[index] = cursor.getString(column1);
            }
            cursor.close();
            return result;
        }


        public QueryResult queryPairs(String query, int column1, int column2) {
            Cursor cursor = rawQuery(query);

            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return QueryResult.empty();
            }

            // Both arrays are sized to the row count, so row i fills index i of each.
            QueryResult result = new QueryResult(cursor.getCount(), cursor.getCount());

            int index = -1;

            while (cursor.moveToNext()) {
                index++;
                result.column1[index] = cursor.getString(column1);
                result.column2[index] = cursor.getString(column2);
            }
            cursor.close();
            return result;
        }

        public QueryResult queryTriples(String query, int column1, int column2, int column3) {

            Cursor cursor = rawQuery(query);

            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return QueryResult.empty();
            }

            QueryResult result = new QueryResult(cursor.getCount(), cursor.getCount(), cursor.getCount());
            int index = -1;


            while (cursor.moveToNext()) {
                index++;
                result.column1[index] = cursor.getString(column1);
                result.column2[index] = cursor.getString(column2);
                result.column3[index] = cursor.getString(column3);

            }
            cursor.close();
            return result;

        }

        // Fills the first column from query1 and the second column from query2
        public QueryResult queryWithSubquery(String query1, int column1, String query2, int column2) {
            Cursor cursor = rawQuery(query1);

            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return QueryResult.empty();
            }

            QueryResult result = new QueryResult(cursor.getCount(), cursor.getCount());
            // Both arrays are sized by query1's row count, so query2 must not return more rows
            // than that. If query2 returns fewer, the remaining column2 entries stay null.
            int index = 0;


            while (cursor.moveToNext()) {
                // Newlines are removed from each title, e.g. "A\nB" becomes "AB".
                String value = cursor.getString(column1).replaceAll("\n", "");
                result.column1[index] = value;

                index++;
            }
            cursor.close();

            Cursor cursor1 = rawQuery(query2);

            // An empty second query discards the titles already read and returns an empty result.
            if (cursor1 == null || cursor1.getCount() == 0) {
                if (cursor1 != null) cursor1.close();
                return QueryResult.empty();
            }
            index = 0;

            while (cursor1.moveToNext()) {

                result.column2[index] = cursor1.getString(column2);
                index++;
            }
            cursor1.close();
            return result;

        }

        public void insert(String tableName, String id, String topic) {
            ensureOpen();

            SQLiteDatabase writable = getWritableDatabase();
            // The own handle is closed and replaced with the helper's writable handle, which later
            // queries then use as well.
            if (this.database != writable) this.database.close();
            this.database = writable;

            ContentValues values = new ContentValues();

            try {
                this.database.beginTransaction();
                values.put(AppConstants.columnTableName, tableName);

                values.put(AppConstants.columnIndTut, id);
                values.put(AppConstants.columnSarder, topic);

                this.database.insert(AppConstants.tableFavorites, null, values);
                // Without this call, endTransaction rolls the insert back, which is what happens
                // after a logged exception.
                this.database.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), ex.toString());
            } finally {

                this.database.endTransaction();

            }

        }

        public void delete(String tableName,  String id) {
            ensureOpen();

            SQLiteDatabase writable = getWritableDatabase();
            if (this.database != writable) this.database.close();
            this.database = writable;

            try {
                // Values are bound as arguments, so the table name and id need no quoting. Every
                // row matching both is removed.
                this.database.delete(AppConstants.tableFavorites,
                        AppConstants.columnTableName + " = ? AND " + AppConstants
                        .columnIndTut + " = ?", new String[]{tableName,id });
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), ex.toString());
            }

        }


    }

    /**
     * Holds query output as string arrays read by 1-based column number. DatabaseAccess sizes the
     * filled arrays to the same row count.
     */
    public static class QueryResult {
        private String[] column1;
        private String[] column2;
        private String[] column3;
        private String[] column4;
        private String[] column5;

        public static QueryResult empty() {

            return new QueryResult(0, 0, 0);

        }

        public QueryResult(int count) {
            this.column1 = new String[count];
        }

        public QueryResult(int count1, int count2) {
            this.column1 = new String[count1];
            this.column2 = new String[count2];
        }

        public QueryResult(int count1, int count2, int count3) {
            this.column1 = new String[count1];
            this.column2 = new String[count2];
            this.column3 = new String[count3];
        }

        /**
         * Returns the array itself, so changes to it show up in later getValue calls.
         */
        public String[] getColumn(int column) {
            if (column == 1) {
                return this.column1;
            } else if (column == 2) {
                return this.column2;
            } else if (column == 3) {
                return this.column3;
            } else if (column == 4) {
                return this.column4;
            } else {
                return this.column5;
            }
        }

        /**
         * Example: with two rows, getValue(1, 2) returns column2[1]. getValue(2, 2), or any column
         * whose array was never created, returns an empty string.
         */
        public String getValue(int index, int column) {

            if (column == 1) {
                return valueAt(column1, index);

            } else if (column == 2) {
                return valueAt(column2, index);

            } else if (column == 3) {
                return valueAt(column3, index);

            } else if (column == 4) {
                return valueAt(column4, index);

            } else {
                return valueAt(column5, index);
            }

        }

        private String valueAt(String[] values, int index) {
            if (values == null) {
                return "";
            }
            if (index > values.length - 1) {
                return "";
            } else {
                return values[index];
            }

        }


    }
}
