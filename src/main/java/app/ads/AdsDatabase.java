/*
 * Keeps ads in an SQLite table AllApps with a Name column and a unique package column. getAds
 * reads every row back as an AdItem. saveAds replaces the whole table with a given list, using one
 * hand-built insert statement with quotes escaped. Both methods swallow errors: getAds returns
 * whatever it read before the failure, and saveAds returns false.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AdsDatabase extends SQLiteOpenHelper {

    public AdsDatabase(Context context){
        // The database file is DitDB at schema version 1; raising the version runs onUpgrade,
        // which drops the stored ads.
        super(context,"DitDB",null,1);
    }
    public ArrayList<AdItem> getAds(){
        ArrayList<AdItem> adsList = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("AllApps",null,
                    null,null,null,null,null);

            if(cursor!=null) {
                while (cursor.moveToNext()){
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String packageName =
                            cursor.getString(cursor.getColumnIndex("package"));
                    adsList.add(new AdItem(name,packageName));
                }
                cursor.close();
            }
        }catch (Exception e){
        }
        return adsList;
    }
    public boolean saveAds(ArrayList<AdItem> ads){
        boolean saved = false;
        try {
            StringBuilder sb = new StringBuilder();
            // A multi-row insert; for example, two items give "values
            // ('A','x.a'),('It''s','x.b')".
            sb.append("Insert into AllApps (Name, package) values ");
            for(int i = 0;i<ads.size();i++) {
                    sb.append("('");
                    sb.append(escapeSql(ads.get(i).getName()));
                    sb.append("'");
                    sb.append(',');
                    sb.append("'");
                    sb.append(escapeSql(ads.get(i).getPackageName()));
                    sb.append("')");
                // Adds a comma between tuples but not after the last one.
                if(i!=ads.size()-1) {
                    sb.append(',');
                }
            }
            SQLiteDatabase db = this.getWritableDatabase();
            // An empty list skips the delete, so the stored ads stay and the method still returns
            // true.
            if(!ads.isEmpty()){
                // One transaction, so a failed insert leaves the stored ads in place.
                db.beginTransaction();
                try {
                    // Because package is UNIQUE, a list with a repeated package makes the insert
                    // throw; the transaction then rolls back, and saved stays false.
                    db.delete("AllApps",null,null);
                    db.execSQL(sb.toString());
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            saved = true;
        }catch (Exception e){

        }
        return saved;
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text "null", which is then stored as that text.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AllApps(id INTEGER PRIMARY KEY, Name TEXT,package TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS AllApps");
        onCreate(db);
    }
}
