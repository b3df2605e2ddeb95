package top.selvizo.apps.modelo.dato;

import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjContenidoDetalle;

/**
 * Data access for ContenidoDetalle rows, keyed by profile, content and detail id.
 */
public class DatContenidoDetalle extends Datos {

    private static final String TABLA = "ContenidoDetalle";

    public DatContenidoDetalle() {
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * Guardar los datos de contenido detalle en la bd
     * @param aContenidosDetalle lista de detalles
     */
    public void mGuardar(ArrayList<ObjContenidoDetalle> aContenidosDetalle){
        try {
            // One transaction for the whole list; the first failing insert rolls back all the rows
            // and is only logged.
            sqlLite.getDb().beginTransaction();
            for (ObjContenidoDetalle oContenidoDetalle : aContenidosDetalle) {
                Object[] aValores = mValores(oContenidoDetalle);
                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(), aValores);
            }
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aContenidosDetalle.size());
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        } finally {
            sqlLite.getDb().endTransaction();
        }
    }

    /**
     * Consultar la lista de oContenidoDetalles para un contenido determinado
     *
     * @param iIdPer idPer del migrante
     * @param iIdCon idCon contenido
     * @return lista de contenido detalles
     */
    public ArrayList<ObjContenidoDetalle> mConsultarContenidoDetalles(int iIdPer, int iIdCon){

        // Ordered by content and then detail id, so the details come back in their stored order.
        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " cd ", "cd.Id_Per = " + iIdPer + " AND cd.Id_Con = " + iIdCon, "cd.Id_Con, cd.Id_CDe");

        return mLlenarContenidoDetalles();
    }

    /**
     * Consultar la lista de oContenidoDetalles para un contenido determinado
     *
     * @param iIdPer idPer del migrante
     * @param iIdCon idCon contenido
     * @return lista de contenido detalles
     */
    public ArrayList<ObjContenidoDetalle> mConsultarOpcional(int iIdPer, int iIdCon){

        // Same as mConsultarContenidoDetalles but only rows whose Id_TiA is 26.
        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " cd ", "cd.Id_Per = " + iIdPer + " AND cd.Id_Con = " + iIdCon + " AND cd.Id_TiA = 26", "cd.Id_Con, cd.Id_CDe");

        return mLlenarContenidoDetalles();
    }

    /**
     * Crear el array de los valores a insertar en la BD
     *
     * @param oContenidoDetalle Detalle a insertar
     * @return Array de valores segun los datos
     */
    private Object[] mValores(ObjContenidoDetalle oContenidoDetalle) {
        // Order must match the insert column order: ids first, then the five text parts.
        return new Object[]{
                oContenidoDetalle.getiIdPer(), //0.-Id_Per
                oContenidoDetalle.getiIdCon(), //1.-Id_Con
                oContenidoDetalle.getiId(), //2.-Id_CDe
                oContenidoDetalle.getiIdTiA(), //3.-Id_TiA
                oContenidoDetalle.getsParte1(), //4.-CDe_Parte1
                oContenidoDetalle.getsParte2(), //5.-CDe_Parte2
                oContenidoDetalle.getsParte3(), //6.-CDe_Parte3
                oContenidoDetalle.getsParte4(), //7.-CDe_Parte4
                oContenidoDetalle.getsParte5(), //8.-CDe_Parte5
        };
    }

    /**
     * Llenar lista de contenidoDetalle de un contenido
     *
     * @return Lista de detalles
     */
    private ArrayList<ObjContenidoDetalle> mLlenarContenidoDetalles() {
        ArrayList<ObjContenidoDetalle> aContenidoDetalles = new ArrayList<>();
        try {
            Cursor cursor = sqlLite.getCursor();

            while (cursor.moveToNext()) {
                ObjContenidoDetalle oContenidoDetalle = new ObjContenidoDetalle();
                // Reads by position, so it relies on getsCampos listing the columns in this same
                // order.
                oContenidoDetalle.setiIdPer(cursor.getInt(0));
                oContenidoDetalle.setiIdCon(cursor.getInt(1));
                oContenidoDetalle.setiId(cursor.getInt(2));
                oContenidoDetalle.setiIdTiA(cursor.getInt(3));
                oContenidoDetalle.setsParte1(cursor.getString(4));
                oContenidoDetalle.setsParte2(cursor.getString(5));
                oContenidoDetalle.setsParte3(cursor.getString(6));
                oContenidoDetalle.setsParte4(cursor.getString(7));
                oContenidoDetalle.setsParte5(cursor.getString(8));
                aContenidoDetalles.add(oContenidoDetalle);
            }
        } catch (Exception e) {
            // On error the rows read so far are returned, with no sentinel row added.
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        }
        return aContenidoDetalles;
    }
}
