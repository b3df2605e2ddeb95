package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjMarco;

/**
 * Data access for the Marco catalogue; it mirrors DatDecoracion.
 */
public class DatMarco extends Datos {

    private static final String TABLA = "Marco";

    public DatMarco() {
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * Guardar los Marco(s) en la BD
     *
     * @param aMarcos Marco a guardar
     */
    public void mGuardar(ArrayList<ObjMarco> aMarcos) {
        try {
            // One transaction for the list: any insert failure rolls back all of it, and the error
            // is only logged.
            sqlLite.getDb().beginTransaction();
            for (ObjMarco oMarco : aMarcos) {
                Object[] aValores = mValores(oMarco);
                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(), aValores);
            }
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aMarcos.size());
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        } finally {
            sqlLite.getDb().endTransaction();
        }
    }

    /**
     * Guardar el marco en la BD
     *
     * @param oMarco Marco a guardar
     * @return Id del marco guardado
     */
    public long mGuardar(ObjMarco oMarco) {
        ContentValues datos = new ContentValues();
        datos.put("Mar_Nombre", oMarco.getsNombre());
        datos.put("Mar_Descripcion", oMarco.getsDescripcion());
        datos.put("Mar_Imagen", oMarco.getsImagen());

        // The id goes to mGuardarRegistro as the Id_Mar key, with the object's text form alongside
        // it.
        int iId = oMarco.getiId();
        String sObjeto = oMarco.toString();

        return mGuardarRegistro(TABLA, "Id_Mar", sObjeto, iId, datos);
    }

    /**
     * Buscar los marcos que concuerden con el sFiltro
     *
     * @param sFiltro Texto para filtrar
     * @return Lista filtrada de marcos
     */
    public ArrayList<ObjMarco> mConsultar(String sFiltro) {

        sFiltro = mQuitarAcentos(sFiltro);
        // Escapar comillas simples del filtro dentro del literal SQL
        if (sFiltro != null) {
            // Doubling quotes keeps user text inside the quoted LIKE pattern.
            sFiltro = sFiltro.replace("'", "''");
        }

        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " t ", " REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(t.Mar_Nombre),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%" + sFiltro + "%') ", "t.Id_Mar");
        return mLlenarObjetos();
    }

    /**
     * Consultar el objeto marco segun el id brindado
     *
     * @param iIdMar Id del marco
     * @return Marco consultado
     */
    public ObjMarco mConsultar(int iIdMar) {
        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " t ", "t.Id_Mar = " + iIdMar, "t.Id_Mar");

        return mObtenerObjeto();
    }

    /**
     * Ir al Cursor obtener el Marco retornarlo
     *
     * @return Marco obtenido
     */
    private ObjMarco mObtenerObjeto() {
        // The result is a blank ObjMarco, not null, when no row matches or the read fails.
        ObjMarco oMarco = new ObjMarco();

        try {
            Cursor cursor = sqlLite.getCursor();

            if (cursor.moveToFirst()) {

                oMarco = mObjeto(cursor);
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        }

        return oMarco;
    }

    /**
     * Obtener los marcos del cursor
     *
     * @return Lista de Marcos
     */
    private ArrayList<ObjMarco> mLlenarObjetos() {
        ArrayList<ObjMarco> aMarcos = new ArrayList<>();

        // No error handling here: if the query failed, the cursor is null and this throws.
        Cursor cursor = sqlLite.getCursor();

        while (cursor.moveToNext()) {
            aMarcos.add(mObjeto(cursor));
        }

        return aMarcos;
    }

    /**
     * Convertir el cursor en objeto
     *
     * @param cursor Cursor a convertir
     * @return Marco
     */
    private ObjMarco mObjeto(Cursor cursor) {
        ObjMarco oMarco;
        oMarco = new ObjMarco();
        oMarco.setiId(cursor.getInt(0));
        oMarco.setsNombre(cursor.getString(1));
        oMarco.setsDescripcion(cursor.getString(2));
        oMarco.setsImagen(cursor.getString(3));

        return oMarco;
    }

    /**
     * Obtener un array con todos los datos a guardar en la BD
     * @param oMarco Marco a guardar
     * @return Array de valores para guardar
     */
    private Object[] mValores(ObjMarco oMarco) {
        // Positions must follow the insert column order for Marco.
        return new Object[]{
                oMarco.getiId(), //0
                oMarco.getsNombre(), //1
                oMarco.getsDescripcion(), //2
                oMarco.getsImagen(), //3
        };
    }
}
