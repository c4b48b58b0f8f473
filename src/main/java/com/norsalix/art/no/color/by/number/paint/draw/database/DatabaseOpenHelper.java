/*
 * Opens the app database through the DAO master helper, but overrides the upgrade step with an
 * empty one, so a version change leaves existing tables untouched.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

public class DatabaseOpenHelper extends DaoMaster.DatabaseHelper {

  public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
  }
}
