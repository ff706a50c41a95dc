package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AdsDatabase extends SQLiteOpenHelper {

    public AdsDatabase(Context context){
        super(context,"DitDB",null,1);
    }
    public ArrayList<AdItem> getAds(){
        ArrayList<AdItem> adsList = new ArrayList<>();
        try{
            SQLiteDatabase df = this.getReadableDatabase();
            Cursor dfCursor = df.query("AllApps",null,
                    null,null,null,null,null);

            if(dfCursor!=null) {
                while (dfCursor.moveToNext()){
                    String name = dfCursor.getString(dfCursor.getColumnIndex("Name"));
                    String packageName =
                            dfCursor.getString(dfCursor.getColumnIndex("package"));
                    adsList.add(new AdItem(name,packageName));
                }
                dfCursor.close();
            }
        }catch (Exception e){
        }
        return adsList;
    }
    public boolean saveAds(ArrayList<AdItem> ads){
        boolean saved = false;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Insert into AllApps (Name, package) values ");
            for(int i = 0;i<ads.size();i++) {
                    sb.append("('");
                    sb.append(escapeSql(ads.get(i).getName()));
                    sb.append("'");
                    sb.append(',');
                    sb.append("'");
                    sb.append(escapeSql(ads.get(i).getPackageName()));
                    sb.append("')");
                if(i!=ads.size()-1) {
                    sb.append(',');
                }
            }
            SQLiteDatabase df = this.getWritableDatabase();
            if(!ads.isEmpty()){
                // One transaction, so a failed insert leaves the stored ads in place.
                df.beginTransaction();
                try {
                    df.delete("AllApps",null,null);
                    df.execSQL(sb.toString());
                    df.setTransactionSuccessful();
                } finally {
                    df.endTransaction();
                }
            }
            saved = true;
        }catch (Exception e){

        }
        return saved;
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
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
