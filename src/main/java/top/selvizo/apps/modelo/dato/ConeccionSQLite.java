package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjConsultaSQL;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjSesion;

/**
 * Single SQLiteOpenHelper for the file "bd"; the open database and the last query's cursor are
 * shared state, so each query replaces the cursor the previous caller was reading.
 */
class ConeccionSQLite extends SQLiteOpenHelper {

    private static ConeccionSQLite instance;

    private SQLiteDatabase db;

    private Cursor cursor;

    public Cursor getCursor() {
        return cursor;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    private static final String TAG = "ConeccionSQLite";

    /**
     * Lazily creates the shared instance with no locking; two threads calling this at the same
     * time can each build one.
     */
    public static ConeccionSQLite getInstance(Context context) {
        if (instance == null) {
            instance = new ConeccionSQLite(context);
        }
        return instance;
    }

    /**
     * Constructor de la clase SQLite
     *
     * @param context Contexto
     */
    private ConeccionSQLite(Context context) {
        // The helper's schema version comes from the language text, so that text must parse as an
        // integer or construction throws NumberFormatException.
        super(context, ObjConstante.NOMBRE_BD, null, Integer.parseInt(ObjLenguaje.getInstance(context).getsBDVersion()));
    }

    /**
     * Magica función que se encarga de abrir la DB
     *
     * @throws Exception sale al nivel superior.
     */
    public void mAbrir(Context context, int iVersionBD) throws Exception {

        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(context);

        File file = context.getDatabasePath(ObjConstante.NOMBRE_BD);

        // The asset database is copied only when the caller's version is older than the configured
        // one; otherwise the existing file is opened as is.
        if (iVersionBD < Integer.parseInt(oLenguaje.getsBDVersion())) { //CASO DE ACTUALIZACION
            if (!file.exists()) { //SI LA RUTA NO EXISTE SE CREA
                // Strips the trailing "bd" from the absolute path to get its folder, e.g.
                // "/data/.../databases/bd" becomes "/data/.../databases/".
                String sRuta = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - ObjConstante.NOMBRE_BD.length()); //OBTENER RUTA
                File oCarpeta = new File(sRuta);
                if (!oCarpeta.exists()) {
                    // A failed mkdir is only logged; the copy below still runs and will throw when
                    // the folder is missing.
                    if (!oCarpeta.mkdir()) { //SI NO SE PUDO CREAR LA RUTA
                        ObjSesion.getInstance().getoConfiguracion()
                                .mAgregarLog(TAG, ObjSesion.getInstance().getoLenguaje().getsError());
                    }
                }
            }

            // Overwrites any existing database file, so local rows not in the asset are lost on
            // every version bump.
            mCopiarBaseDatos(context, file); //SE COPIA LA BASE DE DATOS
        }
        // Must come after the copy so the helper opens the copied file rather than creating an
        // empty one.
        db = getWritableDatabase();
    }

    /**
     * Copiar la DB a la ruta interna de almacenamiento del aplicativo.
     *
     * @throws Exception Sale al nivel superior.
     */
    private void mCopiarBaseDatos(Context context, File file) throws Exception {

        InputStream entrada = context.getAssets().open(ObjConstante.NOMBRE_BD);
        OutputStream salida = new FileOutputStream(file);

        byte[] bufer = new byte[1024];
        int iLongitud;

        // Copies in 1024-byte chunks until read returns -1 at end of stream; a read of 0 would
        // also end the loop.
        while ((iLongitud = entrada.read(bufer)) > 0) {
            salida.write(bufer, 0, iLongitud);
        }

        // The streams are closed only on success; an exception while copying leaves both open.
        salida.flush();
        salida.close();
        entrada.close();

    }

    /**
     * Se consulta una sentencia SQL
     *
     * @param sSentencia Sentencia SQL para consultar
     */
    public void setCursor(String sSentencia) {
        cursor = db.rawQuery(sSentencia, null);
    }

    /**
     * Se ejecuta una consulta
     *
     * @param sCampos    Campos de la consulta
     * @param sTablas    Tablas de la consulta
     * @param sCondicion Condicion de la consulta
     * @param sOrden     Orden del listado resultante
     */
    public void setCursor(String sCampos, String sTablas, String sCondicion, String sOrden) {

        try {
            // Cleared first so a failure while building the query leaves the cursor null rather
            // than the previous result.
            cursor = null;

            ObjConsultaSQL oConsultaSQL = new ObjConsultaSQL(sCampos, sTablas, sCondicion, sOrden);

            cursor = db.rawQuery(oConsultaSQL.toString(), null);
        } catch (Exception e) {
            ObjSesion.getInstance().getoConfiguracion().mAgregarLog(TAG, e.getMessage());
            cursor = null;
        }
    }

    /**
     * Se ejecuta una consulta
     *
     * @param sNombre    Nombre de la consulta
     * @param sCampos    Campos de la consulta
     * @param sTablas    Tablas de la consulta
     * @param sCondicion Condicion de la consulta
     * @param sOrden     Orden del listado resultante
     */
    public void setCursorLike(String sNombre, String sCampos, String sTablas, String sCondicion, String sOrden) {

        ObjConsultaSQL oConsultaSQL = new ObjConsultaSQL(sCampos, sTablas, sCondicion, sOrden);

        // The single bound argument is wrapped in % for a LIKE match, so sCondicion must contain
        // exactly one "?".
        String[] aArgumentos = {"%" + sNombre + "%"};

        cursor = db.rawQuery(oConsultaSQL.toString(), aArgumentos);
    }

    /**
     * Se ejecuta una consulta tipo IGUAL
     *
     * @param sId        Nombre de la consulta
     * @param sCampos    Campos de la consulta
     * @param sTablas    Tablas de la consulta
     * @param sCondicion Condicion de la consulta
     * @param sOrden     Orden del listado resultante
     */
    public void setCursorIgual(String sId, String sCampos, String sTablas, String sCondicion, String sOrden) {

        try {
            ObjConsultaSQL oConsultaSQL = new ObjConsultaSQL(sCampos, sTablas, sCondicion, sOrden);

            // sCondicion must contain exactly one "?" placeholder, which receives sId.
            String[] aArgumentos = {sId};

            cursor = db.rawQuery(oConsultaSQL.toString(), aArgumentos);
        } catch (Exception e) {
            ObjSesion.getInstance().getoConfiguracion().mAgregarLog(TAG, e.getMessage());
            cursor = null;
        }

    }

    /**
     * Metodo para ejecutar una consulta
     *
     * @param sCampos    Campos de la consulta
     * @param sTablas    Tablas de la consulta
     * @param sCondicion Condicion de la consulta
     * @param sOrden     Orden del listado resultante
     */
    public void setCursor(String sCampos, String sTablas, String sCondicion, String sOrden, SQLiteDatabase db) {
        // Runs against the given database rather than the shared one, but still stores the result
        // in the shared cursor.
        ObjConsultaSQL oConsultaSQL = new ObjConsultaSQL(sCampos, sTablas, sCondicion, sOrden);

        cursor = db.rawQuery(oConsultaSQL.toString(), null);
    }

    public int update(String sTabla, ContentValues datos, String sCondicion, String[] aConParam) {
        return db.update(sTabla, datos, sCondicion, aConParam);
    }

    public long insert(String sTabla, String sNombreNulo, ContentValues datos) {
        return db.insert(sTabla, sNombreNulo, datos);
    }

    public int delete(String sTabla, String sCondicion, String[] aConParam) {
        return db.delete(sTabla, sCondicion, aConParam);
    }

    /**
     * Empty because the schema comes from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Upgrades are handled by recopying in mAbrir, so nothing runs here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int iVersionAnterior, int iVersionNueva) {

    }
}
