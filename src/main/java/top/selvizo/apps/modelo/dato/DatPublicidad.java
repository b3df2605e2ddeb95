/*
 * Stores and reads advertisements in the Publicidad table, keyed by profile id and ad id. A list
 * is saved in one transaction of positional inserts, and a single ad goes through
 * mGuardarRegistro. mConsultar turns an ad scope type into a profile filter and opens the shared
 * cursor with the builder's own field list. mLlenarObjetos then reads seven columns from each row
 * by index.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPublicidad;

public class DatPublicidad extends Datos {

    private final static String TABLA = "Publicidad";

    public DatPublicidad() {
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * If any insert fails, the transaction ends without being marked successful, so none of the
     * list is kept and only the exception message is logged.
     */
    public void mGuardar( ArrayList<ObjPublicidad> alObjeto ) {
        try {
            sqlLite.getDb().beginTransaction();
            for (ObjPublicidad oObjeto : alObjeto) {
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

    public void mGuardar( ObjPublicidad oPublicidad ) {
        ContentValues oValores = new ContentValues();
        oValores.put("Pbl_Nombre", oPublicidad.getsNombre());
        oValores.put("Pbl_Descripcion", oPublicidad.getsDescripcion());
        oValores.put("Pbl_Imagen", oPublicidad.getsImagen());
        oValores.put("Pbl_Link", oPublicidad.getsLink());
        oValores.put("Pbl_Tipo", oPublicidad.getiTipo());

        // Id_Per and Id_Pbl pair index by index with the profile id and the ad id. A result of 0
        // is logged as a save error.
        long lRegistros = mGuardarRegistro(TABLA, new String[]{"Id_Per", "Id_Pbl"}, oPublicidad.toString(), new int[]{oPublicidad.getiIdPer(), oPublicidad.getiId()}, oValores );

        if (lRegistros == 0 )
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarError());
    }

    public ArrayList<ObjPublicidad> mConsultar( int iIdPer, int iTipo ) {
        String sCondicion;

        // Types 2 and 4 only use the profile's own ads; 3 and 5 also include the default profile 0
        switch(iTipo){
            case ObjConstante.PUB_ALCANCE_ADMOB_PERFIL:
            case ObjConstante.PUB_ALCANCE_PERFIL:
                sCondicion = "Id_Per = " + iIdPer;
                break;
            case ObjConstante.PUB_ALCANCE_ADMOB_PERFIL_TODO:
            case ObjConstante.PUB_ALCANCE_PERFIL_TODO:
                // For example, profile 7 gives Id_Per IN ( 0, 7).
                sCondicion = "Id_Per IN ( 0, " + iIdPer + ")";
                break;
            default:
                // Any other type filters on Id_Per = -1 rather than on the requested profile.
                sCondicion = "Id_Per = -1";
        }

        // The field list comes from the query builder, so it must follow the order mLlenarObjetos
        // reads: profile, id, name, description, image, link, type.
        sqlLite.setCursor(oConsultaSQL.getsCampos(), TABLA + " p ", sCondicion, "Id_Pbl");

        return mLlenarObjetos();
    }


    private Object[] mValores( ObjPublicidad oObjeto) {
        // This order must match the insert placeholders and the read order in mLlenarObjetos.
        return new Object[]{oObjeto.getiIdPer(),
                            oObjeto.getiId(),
                            oObjeto.getsNombre(),
                            oObjeto.getsDescripcion(),
                            oObjeto.getsImagen(),
                            oObjeto.getsLink(),
                            oObjeto.getiTipo()
                           };
    }

    private ArrayList<ObjPublicidad> mLlenarObjetos( ) {
        ArrayList<ObjPublicidad> alObjeto = new ArrayList<>();
        ObjPublicidad oObjeto;
        Cursor oCursor = sqlLite.getCursor();

        while ( oCursor.moveToNext() ) {
            oObjeto = new ObjPublicidad();

            oObjeto.setiIdPer( oCursor.getInt(0) );
            oObjeto.setiId( oCursor.getInt(1) );
            oObjeto.setsNombre( oCursor.getString(2) );
            oObjeto.setsDescripcion( oCursor.getString(3) );
            oObjeto.setsImagen( oCursor.getString(4) );
            oObjeto.setsLink( oCursor.getString(5) );
            oObjeto.setiTipo( oCursor.getInt(6) );

            alObjeto.add( oObjeto );
        }

        return alObjeto;
    }

}
