/*
 * Keeps the line items of a pedido in the local PerfilPedidoDetalle table and builds web service
 * SQL for them. Each line is keyed by profile, client profile, pedido and its own id. That
 * four-part key is used by single saves, deletes, next-id lookups and the web service update and
 * delete. Queries set the sqlLite cursor; mLlenarObjetos or mObtenerObjeto then read it, and
 * mObjeto maps each row by column index in the same order mValores writes. Server deletes are
 * logical and set estatus to -1.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

/*
    Datos de la tabla PerfilPedidoDetalle
 */

public class DatPerfilPedidoDetalle extends Datos {

    final private static String TABLA = "PerfilPedidoDetalle";

    public DatPerfilPedidoDetalle() {

        // Built once per instance; mWSActualizar and mWSEliminar later change its condition and
        // the value set by the logical delete.
        oConsultaSQL = mCrearConsultaSQL(TABLA);

    }

    public void mGuardar(ArrayList<ObjPerfilPedidoDetalle> aPedidos) {

        try {

            // All inserts share one transaction, so either the whole list is stored or, when any
            // insert throws, none of it.
            sqlLite.getDb().beginTransaction();

            Object[] consultaArgs;

            for(ObjPerfilPedidoDetalle pedido : aPedidos) {

                consultaArgs = mValores( pedido );
                // Arguments are bound in mValores' order, which has to match the insert's
                // placeholders.
                sqlLite.getDb().execSQL( oConsultaSQL.getInsertar(), consultaArgs );

            }

            // Marks success only after the last insert; endTransaction in finally commits only
            // with this mark, otherwise it rolls back.
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aPedidos.size() );

        } catch(Exception exc) {
            oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), exc.getMessage() );
            // Nada del lote quedó guardado: quien llama recibe el error
            throw exc;
        } finally {
            sqlLite.getDb().endTransaction();
        }
    }

    /**
     * Single save through mGuardarRegistro: non-key columns go in the ContentValues, and the four
     * key columns and their values go in parallel arrays.
     */
    public long mGuardar(ObjPerfilPedidoDetalle oPedidoDetalle) {

        ContentValues oRegistro;

        oRegistro = new ContentValues();
        oRegistro.put( DatTablas.Id_Con, oPedidoDetalle.getiIdCon());
        oRegistro.put( DatTablas.PPD_Cantidad, oPedidoDetalle.getfCantidad());
        oRegistro.put( DatTablas.PPD_Surtido, oPedidoDetalle.getfSurtido());
        oRegistro.put( DatTablas.PPD_Precio, oPedidoDetalle.getfPrecio());
        oRegistro.put( DatTablas.PPD_Descuento, oPedidoDetalle.getfDescuento());
        oRegistro.put( DatTablas.PPD_Nombre, oPedidoDetalle.getsNombre());
        oRegistro.put( DatTablas.PPD_Descripcion, oPedidoDetalle.getsDescripcion());
        oRegistro.put( DatTablas.PPD_Comentarios, oPedidoDetalle.getsComentarios());
        oRegistro.put( DatTablas.PPD_Estatus, oPedidoDetalle.getiEstatus());
        oRegistro.put( DatTablas.PPD_Actualizado, oPedidoDetalle.getsActualizado());

        /*
         * id puede estar repetido, en diferentes IdPerfil y en diferente pedido
         * Id es el principal
         */
        String[] aConsultaCampos = {
                DatTablas.Id_Per,
                DatTablas.Id_PeC,
                DatTablas.Id_PeP,
                DatTablas.Id_PPD,
        };
        // Same positions as aConsultaCampos: profile, client profile, pedido, line id.
        int[] aConsultaArgs = {
                oPedidoDetalle.getiIdPer(),
                oPedidoDetalle.getiIdPeC(),
                oPedidoDetalle.getiIdPeP(),
                oPedidoDetalle.getiId(),
        };

        return mGuardarRegistro( TABLA, aConsultaCampos, oPedidoDetalle.toString(), aConsultaArgs, oRegistro );
    }

    /**
     * Physically deletes the one line matched by all four keys; -1 is returned only when delete
     * throws, after logging.
     */
    public int mEliminar(ObjPerfilPedidoDetalle oPedidoDetalle) {

        int iResultado = -1;

        try {

            iResultado = sqlLite.delete(TABLA,
                    DatTablas.Id_Per + " = " + oPedidoDetalle.getiIdPer() + " AND " +
                            DatTablas.Id_PeC + " = " + oPedidoDetalle.getiIdPeC() + " AND " +
                            DatTablas.Id_PeP + " = " + oPedidoDetalle.getiIdPeP() + " AND " +
                            DatTablas.Id_PPD + " = " + oPedidoDetalle.getiId(),
                    null);

        } catch (Exception oExc) {

            oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), oExc.getMessage());
        }

        return iResultado;

    }

    /*
     * Coincidencia por Nombre y Descripcion
     */
    public ArrayList<ObjPerfilPedidoDetalle> mConsultar(int iIdPerfil, int iIdPerfilPedido, String sBuscar) {

        // The search text has its accents removed and single quotes doubled before it goes into
        // the SQL literal; for example O'Neil becomes O''Neil.
        sBuscar = this.mQuitarAcentos(sBuscar);
        // Escapa comillas simples para el literal SQL
        sBuscar = sBuscar == null ? null : sBuscar.replace("'", "''");

        // Matches name or description, each lowered with á, é, í, ó and ú replaced by plain
        // vowels, so "Jabón" matches "jabon". The parentheses keep the OR inside the profile,
        // pedido and status filters; without them AND binds tighter, and a description match would
        // be returned from any profile or pedido. Id_PeC is not filtered, and rows with estatus -1
        // are left out.
        sqlLite.setCursor(
                oConsultaSQL.getsCampos(),
                TABLA + " p ",
                "p." + DatTablas.Id_Per + " = " + iIdPerfil
                        + " AND p." + DatTablas.Id_PeP + " = " + iIdPerfilPedido +
                        " AND ("
                        + "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p." + DatTablas.PPD_Nombre + "),'\u00e1','a'), '\u00e9','e'), '\u00ed','i'), '\u00f3','o'), '\u00fa','u')"
                        + " like LOWER('%" + sBuscar + "%') "
                        + " OR "
                        + "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p." + DatTablas.PPD_Descripcion + "),'\u00e1','a'), '\u00e9','e'), '\u00ed','i'), '\u00f3','o'), '\u00fa','u')"
                        + " like LOWER('%" + sBuscar + "%')"
                        + ")"
                        + "  AND " + DatTablas.PPD_Estatus + " > -1 ",
                "p." + DatTablas.Id_PPD );

        return mLlenarObjetos();

    }

    /**
     * Every line of the profile across all its pedidos, including rows with estatus -1, ordered by
     * line id.
     */
    public ArrayList<ObjPerfilPedidoDetalle> mConsultar(int iIdPerfil) {

        sqlLite.setCursor(
                oConsultaSQL.getsCampos(),
                TABLA + " p ",
                "p." + DatTablas.Id_Per + " = " + iIdPerfil,
                "p." + DatTablas.Id_PPD);

        return mLlenarObjetos();

    }

    /**
     * Only profile and line id are filtered, while line ids can repeat across pedidos, so with
     * several matches the first row the cursor returns is taken; no match gives a blank object.
     */
    public ObjPerfilPedidoDetalle mConsultar(int iIdPerfil, int iIdPedidoDetalle) {

        sqlLite.setCursor(
                oConsultaSQL.getsCampos(),
                TABLA + " p ",
                "p." + DatTablas.Id_Per + " = " + iIdPerfil
                        + " AND p." + DatTablas.Id_PPD + " = " + iIdPedidoDetalle,
                "p." + DatTablas.Id_PPD);

        return mObtenerObjeto();

    }

    /*
     * Siguiente Id para guardar detalle del pedido
     */
    public int mSiguienteId(int iIdPerfil, int iIdPerfilCliente, int iIdPerfilPedido) {

        int iSiguiente = 0;

        // The next line id is scoped to one pedido of one client profile in the profile, the same
        // keys the line is saved under.
        sqlLite.setCursor( oConsultaSQL.getsSiguienteId( DatTablas.Id_PPD,
                DatTablas.Id_Per + " = " + iIdPerfil +
                        " AND " + DatTablas.Id_PeC + " = " + iIdPerfilCliente +
                        " AND " + DatTablas.Id_PeP + " = " + iIdPerfilPedido ) );

        if( sqlLite.getCursor().moveToFirst() ) {

            iSiguiente = sqlLite.getCursor().getInt( 0 );
            oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), "mSiguienteId: " + iSiguiente );

        }

        // 0 when the query returns no row.
        return iSiguiente;

    }

    /************ WEBSERVICES *****************/

    public String mWSGuardar(ObjPerfilPedidoDetalle oPerfilPedidoDetalle) {

        // Unlike the pedido's mWSGuardar, Actualizado is not stamped here; it is sent as the
        // object holds it.
        String sSQL = oConsultaSQL.getInsertar();

        Object[] consultaArgs = mValores(oPerfilPedidoDetalle);
        // The values are written into the statement text, so mSqlWS receives complete SQL rather
        // than placeholders.
        sSQL = mSqlConValores(sSQL, consultaArgs);

        return mSqlWS(sSQL);
    }

    public String mWSActualizar(ObjPerfilPedidoDetalle oPerfilPedidoDetalle) {

        // Set before getActualizar reads it; the condition stays on the shared oConsultaSQL until
        // another method replaces it.
        oConsultaSQL.setsCondicion( DatTablas.Id_Per +
                " = " + oPerfilPedidoDetalle.getiIdPer() +
                " AND " + DatTablas.Id_PeC + " = " + oPerfilPedidoDetalle.getiIdPeC() +
                " AND " + DatTablas.Id_PeP + " = " + oPerfilPedidoDetalle.getiIdPeP() +
                " AND " +
                DatTablas.Id_PPD + " = " + oPerfilPedidoDetalle.getiId() );

        String sSQL = oConsultaSQL.getActualizar();

        Object[] consultaArgs = mValores(oPerfilPedidoDetalle);
        sSQL = mSqlConValores(sSQL, consultaArgs);

        return mSqlWS(sSQL);

    }

    public String mWSEliminar(ObjPerfilPedidoDetalle oPerfilPedidoDetalle) {

        // Logical delete: estatus becomes -1, which the search excludes with estatus > -1.
        oConsultaSQL.setsSetElimina( DatTablas.PPD_Estatus + " = '-1'" );
        oConsultaSQL.setsCondicion( DatTablas.Id_Per +
                " = " + oPerfilPedidoDetalle.getiIdPer() +
                " AND " + DatTablas.Id_PeC + " = " + oPerfilPedidoDetalle.getiIdPeC() +
                " AND " + DatTablas.Id_PeP + " = " + oPerfilPedidoDetalle.getiIdPeP() +
                " AND " +
                DatTablas.Id_PPD + " = " + oPerfilPedidoDetalle.getiId() );
        return mSqlWS(oConsultaSQL.getEliminarLogico());
    }

    /******************* AYUDA ********************/

    private Object[] mValores(ObjPerfilPedidoDetalle oPedidoDetalle) {

        // Fourteen values, in the order mObjeto reads them back at indexes 0 to 13.
        return new Object[]{
                oPedidoDetalle.getiIdPer(),
                oPedidoDetalle.getiIdPeC(),
                oPedidoDetalle.getiIdPeP(),
                oPedidoDetalle.getiId(),
                oPedidoDetalle.getiIdCon(),
                oPedidoDetalle.getsNombre(),
                oPedidoDetalle.getsDescripcion(),
                oPedidoDetalle.getsComentarios(),
                oPedidoDetalle.getfCantidad(),
                oPedidoDetalle.getfSurtido(),
                oPedidoDetalle.getfPrecio(),
                oPedidoDetalle.getfDescuento(),
                oPedidoDetalle.getiEstatus(),
                oPedidoDetalle.getsActualizado()
        };

    }

    private ObjPerfilPedidoDetalle mObtenerObjeto() {

        // Returned blank, not null, when there is no row or reading fails.
        ObjPerfilPedidoDetalle oPerfilPedidoDetalle = new ObjPerfilPedidoDetalle();

        try {

            Cursor oCursor;
            oCursor = sqlLite.getCursor();

            if( oCursor.moveToFirst() ) {

                oPerfilPedidoDetalle = mObjeto(oCursor);

            }

        } catch(Exception exc) {
            oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), exc.getMessage() );
        }

        return oPerfilPedidoDetalle;

    }

    private ArrayList<ObjPerfilPedidoDetalle> mLlenarObjetos() {

        ArrayList<ObjPerfilPedidoDetalle> aPedidoDetalle = new ArrayList<>();

        Cursor oCursor;
        oCursor = sqlLite.getCursor();

        // Starting before the first row, every row is read; no rows gives an empty list.
        while ( oCursor.moveToNext() ) {

            aPedidoDetalle.add( mObjeto(oCursor) );

        }

        return aPedidoDetalle;

    }

    private ObjPerfilPedidoDetalle mObjeto(Cursor oCursor) {

        ObjPerfilPedidoDetalle oPerfilPedidoDetalle = new ObjPerfilPedidoDetalle();

        // Indexes must stay in step with mValores; for example, cantidad is at 8 and precio at 10
        // in both.
        oPerfilPedidoDetalle.setiIdPer( oCursor.getInt(0) );
        oPerfilPedidoDetalle.setiIdPeC( oCursor.getInt(1) );
        oPerfilPedidoDetalle.setiIdPeP( oCursor.getInt(2) );
        oPerfilPedidoDetalle.setiId( oCursor.getInt(3) );
        oPerfilPedidoDetalle.setiIdCon( oCursor.getInt(4) );
        oPerfilPedidoDetalle.setsNombre( oCursor.getString(5) );
        oPerfilPedidoDetalle.setsDescripcion( oCursor.getString(6) );
        oPerfilPedidoDetalle.setsComentarios( oCursor.getString(7) );
        oPerfilPedidoDetalle.setfCantidad( oCursor.getFloat(8) );
        oPerfilPedidoDetalle.setfSurtido( oCursor.getFloat(9) );
        oPerfilPedidoDetalle.setfPrecio( oCursor.getFloat(10) );
        oPerfilPedidoDetalle.setfDescuento( oCursor.getFloat(11) );
        oPerfilPedidoDetalle.setiEstatus( oCursor.getInt(12) );
        oPerfilPedidoDetalle.setsActualizado( oCursor.getString(13) );

        return oPerfilPedidoDetalle;

    }

}
