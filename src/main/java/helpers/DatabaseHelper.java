package helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store: the active route (one row at most) and every GPS point logged for a route.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "registro_ruta.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE estado_aplicacion (active_route_id TEXT)");
        db.execSQL("CREATE TABLE puntos_geolocalizacion (id INTEGER PRIMARY KEY AUTOINCREMENT, route_id TEXT, latitude REAL, longitude REAL, timestamp INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS estado_aplicacion");
        db.execSQL("DROP TABLE IF EXISTS puntos_geolocalizacion");
        onCreate(db);
    }

    /** The stored active route id, or null when no shift is open. */
    public final String getCurrentRoute() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT active_route_id FROM estado_aplicacion LIMIT 1", null);
        String route = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return route;
    }
}
