/*
 * Loads one entry's body and author off the main thread and hands them to a ContentListener.
 * onPreExecute reads the table id, entry id and searched flag from the intent on the main thread.
 * doInBackground runs queryById and turns any exception into an empty result. onPostExecute sends
 * row 0's two columns, or empty strings, together with the flag. start can succeed only once per
 * instance, since AsyncTask allows a single execute.
 */
package com.talrizo.fermude.data;

import android.content.Intent;
import android.os.AsyncTask;

import com.talrizo.fermude.MainActivity;
import com.talrizo.fermude.adapter.ContentListener;
import com.talrizo.fermude.config.AppConstants;

public class LoadContentTask extends AsyncTask<Void, Void, Void> {

    public boolean searched= false;
    String table;
    String key;
    DatabaseHelper.QueryResult result;
    Intent intent;
    ContentListener callback;
    /**
     * True once the query finishes or the task is cancelled; reset to false in onPreExecute.
     */
    boolean finished= false;

    public LoadContentTask(Intent intent, ContentListener callback) {
        this.intent = intent;
        this.callback = callback;


    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            result = MainActivity.database.queryById(table, key);
        } catch (Exception ex) {
            result = DatabaseHelper.QueryResult.empty();
        }
        finished= true;
        return null;
    }

    public String getTable() {
        return table;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        execute();
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();

        finished= true;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        table= intent.getStringExtra(AppConstants.columnTableId) ;
        key=  intent.getStringExtra(AppConstants.columnId);

        searched=intent.getBooleanExtra(AppConstants.columnSearched, false);

        finished= false;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callback.openContent( result.getValue(0,1),
                result.getValue(0,2),searched);
    }

    public String getKey() {
       return key;
    }
}
