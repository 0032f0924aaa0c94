/*
 * Inserts one row from the launching intent, then reads every row back sorted by score and shows
 * each as a "name : score" line in a ListView. The helper creates the table on the first open. The
 * row is written before the query, so a new record is in the list this screen shows.
 */
package com.gmail.candy7manner.minini;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Saves the name and score that Start hands over and lists every saved record, highest score
 * first.
 */
public class Record extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.record);

        SQLiteDatabase db = new RecordDB(this).getWritableDatabase();
        // A recreated activity gets the same intent again; the record is saved only once.
        if (savedInstanceState == null) {
            Intent i = getIntent();
            db.execSQL("INSERT INTO record(name, score) VALUES(?, ?)",
                    new Object[]{ i.getStringExtra("name"), i.getIntExtra("score", 0) });
        }

        ArrayList<String> records = new ArrayList<>();
        // Rows with equal scores come back in no order that this query fixes.
        Cursor cursor = db.rawQuery("SELECT name, score FROM record ORDER BY score DESC", null);
        while (cursor.moveToNext()) {
            records.add(cursor.getString(0) + " : " + cursor.getInt(1));
        }
        cursor.close();
        // Both the cursor and the database are closed before the adapter is set, since the list
        // holds only the strings built above.
        db.close();

        ListView lvRecord = findViewById(R.id.lvRecord);
        lvRecord.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));
    }

    static class RecordDB extends SQLiteOpenHelper {
        RecordDB(Context context) {
            super(context, "record.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id grows with each insert; name and score are the only columns this class reads.
            db.execSQL("CREATE TABLE record(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
