/*
 * SQLite store with four single-column tables, PIPS, Backgrounds, Stickers and Shapes, each
 * holding a list of name strings. queryNames reads every Name of a table into a list, and
 * saveNames rewrites a table with one multi-row insert. The table name from the caller is used as
 * is. A name outside these four makes the query fail, which queryNames turns into an empty list
 * and saveNames, when it has names to write, into false.
 */
package app.pica.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PicaDbHelper extends SQLiteOpenHelper
{
    public PicaDbHelper(Context context)
    {
        // Version 2 is the schema version; a database created under a lower one goes through
        // onUpgrade.
        super(context, "MyPicaDB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL("CREATE TABLE PIPS(Name TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE Backgrounds(Name TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE Stickers(Name TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE Shapes(Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Upgrading keeps no data: every table is dropped and then recreated empty by onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PIPS");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Backgrounds");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Stickers");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Shapes");
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns an empty list, never null, when the table is empty or the query throws.
     */
    public ArrayList<String> queryNames(String table)
    {
        ArrayList<String> data = new ArrayList<>();

        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query(table, null, null, null, null, null, null);

            if (c != null)
            {
                while (c.moveToNext())
                {
                    // Name is the only column, so each row adds exactly one string, which may be
                    // null.
                    String name = c.getString(c.getColumnIndex("Name"));
                    data.add(name);
                }
                c.close();
            }
        }
        catch (Exception err)
        {
        }
        // If reading throws partway, the list holds the names read before the error, so a failed
        // read can return a partial list.
        return data;
    }

    // Replaces all rows of the table with the given names.
    public boolean saveNames(String table, ArrayList<String> data)
    {
        // Stays false when the delete or the insert throws.
        boolean status = false;

        try
        {
            StringBuilder builder = new StringBuilder();
            builder.append("Insert into ");
            builder.append(table);
            builder.append("(");
            builder.append("Name");
            builder.append(")");

            builder.append(" values ");

            // Builds one statement such as Insert into Stickers(Name) values ('a'),('b'); a comma
            // follows every value except the last.
            for (int i = 0; i < data.size(); i++)
            {
                builder.append("('");
                // Single quotes are doubled so a name like it's stays one SQL literal; a null
                // entry becomes the text null through String.valueOf.
                builder.append(String.valueOf(data.get(i)).replace("'", "''"));
                builder.append("')");

                if (i != data.size() - 1)
                {
                    builder.append(',');
                }
            }
            SQLiteDatabase db = this.getWritableDatabase();
            String query = builder.toString();
            if (data.size() > 0)
            {
                // Old rows are deleted before the insert, so the table ends up holding exactly
                // this list. An empty list keeps the stored rows.
                db.delete(table, null, null);
                db.execSQL(builder.toString());
            }
            // Also reached for an empty list, so true does not mean any row was written.
            status = true;
        }
        catch (Exception err)
        {
        }
        return status;
    }
}
