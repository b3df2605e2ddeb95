/*
 * Stores and reads links between a profile and a social network in the PerfilRedSocial table. A
 * list is saved as positional inserts inside one transaction, while a single record goes through
 * mGuardarRegistro keyed on Id_Per and Id_Red. Reads join RedSocial and leave the rows in the
 * shared sqlLite cursor. mLlenarObjetos then builds one profile object per row through mObjeto, so
 * select lists and column indices must stay in step.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilRedSocial;
import top.selvizo.apps.objeto.ObjRedSocial;

public class DatPerfilRedSocial extends Datos {

    private final static String TABLA = "PerfilRedSocial";

    public DatPerfilRedSocial() {
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * All rows go in one transaction. If any insert throws, the exception is logged and
     * setTransactionSuccessful is skipped, so endTransaction in finally rolls every row back; the
     * count is logged only when the whole list was stored.
     */
    public void mGuardar( ArrayList<ObjPerfilRedSocial> alObjeto ) {
        try {
            sqlLite.getDb().beginTransaction();
            for (ObjPerfilRedSocial oObjeto : alObjeto) {
                Object[] oValores = mValores( oObjeto );

                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(), oValores);
            }
            sqlLite.getDb().setTransactionSuccessful();

            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + alObjeto.size());
        }
        catch ( Exception ex ) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), ex.getMessage() );
        }
        finally{
            sqlLite.getDb().endTransaction();
        }
    }

    public void mGuardar( ObjPerfilRedSocial oPerfilRedSocial ) {
        ContentValues oValores = new ContentValues();
        oValores.put("PRe_URL", oPerfilRedSocial.getsURL());
        oValores.put("PRe_RSS", oPerfilRedSocial.getsRSS());

        // Key columns and their values are parallel arrays: Id_Per pairs with the profile id and
        // Id_Red with the nested network's id, so getoRedSocial() must be set. A result of 0 is
        // logged as a save error.
        long lRegistros = mGuardarRegistro(TABLA, new String[]{"Id_Per","Id_Red"}, oPerfilRedSocial.toString(), new int[]{oPerfilRedSocial.getiIdPer(), oPerfilRedSocial.getoRedSocial().getiId()}, oValores );

        if (lRegistros == 0 )
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarError());
    }

    public ArrayList<ObjPerfilRedSocial> mConsultar(  ) {
        // The column order here fixes the indices that mObjeto reads: 0 to 2 come from pr and 3 to
        // 5 from rs.
        sqlLite.setCursor("pr.Id_Per, pr.PRe_URL, pr.PRe_RSS," +
                                "rs.Id_Red, rs.Red_Nombre, rs.Red_Descripcion",
                            TABLA + " pr INNER JOIN RedSocial rs ON pr.Id_Red = rs.Id_Red",
                            "pr.Id_Per >= 0",
                            "pr.Id_Red");

        return mLlenarObjetos();
    }

    public ArrayList<ObjPerfilRedSocial> mConsultar( int iIdPer ) {
        sqlLite.setCursorIgual( String.valueOf(iIdPer),
                "pr.Id_Per, pr.PRe_URL, pr.PRe_RSS," +
                        "rs.Id_Red, rs.Red_Nombre, rs.Red_Descripcion",
                TABLA + " pr INNER JOIN RedSocial rs ON pr.Id_Red = rs.Id_Red",
                "pr.Id_Per = ?",
                "pr.Id_Red");

        return mLlenarObjetos();
    }

    private Object[] mValores( ObjPerfilRedSocial oObjeto) {
        // These values are bound positionally, so this order (profile, network, URL, RSS) must
        // match the placeholders of the insert statement.
        return new Object[]{oObjeto.getiIdPer(),
                            oObjeto.getoRedSocial().getiId(),
                            oObjeto.getsURL(),
                            oObjeto.getsRSS(),
                           };
    }

    private ObjPerfilRedSocial mObtenerObjeto( ) {
        ObjPerfilRedSocial oObjeto = new ObjPerfilRedSocial();

        try {
            Cursor oCursor = sqlLite.getCursor();

            // Only the first row is read. With no rows, or when an exception is logged, the empty
            // object created above is returned.
            if ( oCursor.moveToFirst() ) {
                oObjeto = mObjeto( oCursor );
            }
        }
        catch ( Exception ex ) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), ex.getMessage() );
        }

        return oObjeto;
    }

    private ArrayList<ObjPerfilRedSocial> mLlenarObjetos( ) {
        ArrayList<ObjPerfilRedSocial> alObjeto = new ArrayList<>();
        ObjPerfilRedSocial oObjeto;
        Cursor oCursor = sqlLite.getCursor();

        // The cursor starts before the first row, so moveToNext visits every row, and an empty
        // result gives an empty list.
        while ( oCursor.moveToNext() ) {
            oObjeto = mObjeto( oCursor );
            alObjeto.add( oObjeto );
        }

        return alObjeto;
    }

    private ObjPerfilRedSocial mObjeto( Cursor oCursor ) {
        ObjPerfilRedSocial oObjeto = new ObjPerfilRedSocial();

        oObjeto.setiIdPer( oCursor.getInt(0) );
        oObjeto.setsURL(oCursor.getString(1));
        oObjeto.setsRSS(oCursor.getString(2));

        ObjRedSocial oRedSocial = new ObjRedSocial();
        oRedSocial.setiId( oCursor.getInt(3) );
        oRedSocial.setsNombre( oCursor.getString(4) );
        oRedSocial.setsDescripcion( oCursor.getString(5));

        oObjeto.setoRedSocial( oRedSocial );

        return oObjeto;
    }
}
