package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjDecoracion;

/**
 * Data access for the Decoracion catalogue.
 */
public class DatDecoracion extends Datos {

    private static final String TABLA = "Decoracion";

    public DatDecoracion() {
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * Guardar las decoraciones(s) en la BD
     *
     * @param aDecoraciones Decoracion a guardar
     */
    public void mGuardar(ArrayList<ObjDecoracion> aDecoraciones) {
        try {
            // The whole list is inserted in one transaction; any failure rolls back every row and
            // is only logged.
            sqlLite.getDb().beginTransaction();
            for (ObjDecoracion oDecoracion : aDecoraciones) {
                Object[] aValores = mValores(oDecoracion);
                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(), aValores);
            }
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aDecoraciones.size());
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        } finally {
            sqlLite.getDb().endTransaction();
        }
    }

    /**
     * Guardar la Decoracion en la BD
     *
     * @param oDecoracion Decoracion a guardar
     * @return Id de la Decoracion guardado
     */
    public long mGuardar(ObjDecoracion oDecoracion) {
        ContentValues datos = new ContentValues();
        datos.put("Dec_Nombre", oDecoracion.getsNombre());
        datos.put("Dec_Descripcion", oDecoracion.getsDescripcion());
        datos.put("Dec_Imagen", oDecoracion.getsImagen());

        // The id and the text form of the object are passed on so mGuardarRegistro can decide how
        // to store it by Id_Dec.
        int iId = oDecoracion.getiId();
        String sObjeto = oDecoracion.toString();

        return mGuardarRegistro(TABLA, "Id_Dec", sObjeto, iId, datos);
    }

    /**
     * Buscar las decoraciones que concuerden con el sFiltro
     *
     * @param sFiltro Texto para filtrar
     * @return Lista filtrada de Decoracion
     */
    public ArrayList<ObjDecoracion> mConsultar(String sFiltro) {

        sFiltro = mQuitarAcentos(sFiltro);
        // Escapar comillas simples del filtro dentro del literal SQL
        if (sFiltro != null) {
            // Doubles single quotes so a filter such as "Ana's" stays inside the SQL literal.
            sFiltro = sFiltro.replace("'", "''");
        }

        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " t ",
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(t.Dec_Nombre),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%" + sFiltro + "%') ",
                "t.Id_Dec");

        return mLlenarObjetos();
    }

    /**
     * Consultar el objeto Decoracion segun el id brindado
     *
     * @param iIdDec Id de la Decoracion
     * @return Decoracion consultada
     */
    public ObjDecoracion mConsultar(int iIdDec) {
        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " t ",
                "t.Id_Dec = " + iIdDec,
                "t.Id_Dec");
        return mObtenerObjeto();
    }

    /**
     * Ir al Cursor obtener la Decoracion retornarlo
     *
     * @return Decoracion obtenido
     */
    private ObjDecoracion mObtenerObjeto() {
        // If nothing matches or an error happens, a new empty object is returned instead of null.
        ObjDecoracion oDecoracion = new ObjDecoracion();

        try {
            Cursor cursor = sqlLite.getCursor();

            if (cursor.moveToFirst()) {

                oDecoracion = mObjeto(cursor);
                
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        }
        return oDecoracion;
    }

    /**
     * Obtener los Decoracions del cursor
     *
     * @return Lista de Decoracions
     */
    private ArrayList<ObjDecoracion> mLlenarObjetos() {
        ArrayList<ObjDecoracion> aDecoraciones = new ArrayList<>();

        // Unlike mObtenerObjeto there is no catch here; a null cursor from a failed query throws
        // NullPointerException to the caller.
        Cursor cursor = sqlLite.getCursor();

        while (cursor.moveToNext()) {
            aDecoraciones.add(mObjeto(cursor));
        }

        return aDecoraciones;
    }

    /**
     * Convertir el cursor en objeto
     *
     * @param cursor Cursor a convertir
     * @return DEcoracion
     */
    private ObjDecoracion mObjeto(Cursor cursor) {
        ObjDecoracion oDecoracion;
        oDecoracion = new ObjDecoracion();
        oDecoracion.setiId(cursor.getInt(0));
        oDecoracion.setsNombre(cursor.getString(1));
        oDecoracion.setsDescripcion(cursor.getString(2));
        oDecoracion.setsImagen(cursor.getString(3));

        return oDecoracion;
    }

    /**
     * Obtener un array con todos los datos a guardar en la BD
     *
     * @param oDecoracion Decoracion a guardar
     * @return Array de valores para guardar
     */
    private Object[] mValores(ObjDecoracion oDecoracion) {
        // Order must match the insert statement's column order for Decoracion.
        return new Object[]{
                oDecoracion.getiId(), //0
                oDecoracion.getsNombre(), //1
                oDecoracion.getsDescripcion(), //2
                oDecoracion.getsImagen(), //3
        };
    }
}
