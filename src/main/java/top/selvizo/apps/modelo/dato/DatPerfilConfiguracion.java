/*
 * Stores and reads profile display settings in the PerfilConfiguracion table, where each row is
 * keyed by a profile id and a setting id. The constructor prepares the SQL set. A list of settings
 * is inserted in one transaction, while a single setting goes through mGuardarRegistro with both
 * key columns. Each query sets the shared cursor before a private reader maps its rows to
 * ObjPerfilConfiguracion. Both queries return only rows whose PCo_Activo is 1.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilConfiguracion;

public class DatPerfilConfiguracion extends Datos{

    private final static String TABLA = "PerfilConfiguracion";

    public DatPerfilConfiguracion(){
        // Builds the SQL set whose insert statement and field list the saves and queries below
        // rely on.
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * All rows share one transaction. Any failed insert rolls back the whole batch, and the error
     * is only logged.
     */
    public void mGuardar(ArrayList<ObjPerfilConfiguracion> aoPerfil){
        try{
            sqlLite.getDb().beginTransaction();
            for (ObjPerfilConfiguracion oPerfil : aoPerfil) {
                Object lista[] = mValores(oPerfil);
                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(),lista);
            }
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),oLenguaje.getsGuardarExito() +": "+aoPerfil.size());
        }catch(Exception e){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),e.getMessage());
        }finally{
            sqlLite.getDb().endTransaction();
        }
    }

    public void mGuardar(ObjPerfilConfiguracion oPerfil){
        ContentValues cv = new ContentValues();
        cv.put("PCo_Nombre",oPerfil.getsNombre());
        cv.put("PCo_ColorPrimario",oPerfil.getsColorPrimario());
        cv.put("PCo_ColorAcento",oPerfil.getsColorAcento());
        cv.put("PCo_ColorIcono",oPerfil.getsColorIcono());
        cv.put("PCo_Diseno",oPerfil.getiDiseno());
        cv.put("PCo_Publicidad",oPerfil.getiPublicidad());
        cv.put("PCo_Columnas",oPerfil.getiColumnas());
        cv.put("PCo_Activo",oPerfil.getiActivo());
        cv.put("PCo_ClicPublicidad",oPerfil.getiClicPublicidad());
        cv.put("PCo_Sesion",oPerfil.getiSesion());
        cv.put("PCo_Adornos",oPerfil.getiAdornos());
        // Key columns and their values are parallel arrays, Id_Per with the profile id and Id_PCo
        // with the setting id, so both must keep the same order.
        String sClaves[] = {"Id_Per","Id_PCo"};
        int lIds[] = {oPerfil.getiIdPer(),oPerfil.getiId()};
        long iResultado = mGuardarRegistro(TABLA,sClaves,oPerfil.toString(),lIds,cv);
        // A result of 0 is only logged; the caller gets no return value.
        if(iResultado == 0){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),oLenguaje.getsGuardarError());
        }
    }

    //CONSULTAR-----------------------------------------------------------------------------------------------------------------------------
    public ArrayList<ObjPerfilConfiguracion> mConsultar(){
        // Only active settings, ordered by name.
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ","p.PCo_Activo = 1","p.PCo_Nombre");
        return mLlenarObjetos();
    }

    public ObjPerfilConfiguracion mConsultar(int iIdPerfil){
        // The profile id is bound to the ? placeholder. If a profile has several active rows, only
        // the first by name is returned; if it has none, the result is an empty object.
        String sCondicion = "p.Id_Per = ? AND p.PCo_Activo = 1";
        sqlLite.setCursorIgual(String.valueOf(iIdPerfil),oConsultaSQL.getsCampos(),TABLA + " p ",sCondicion,"p.PCo_Nombre");
        return mObtenerObjeto();
    }

    //PRIVADOS-----------------------------------------------------------------------------------------------------------------------------
    private Object[] mValores(ObjPerfilConfiguracion oPerfil){
        // The profile id comes first and the setting id second, matching both the insert
        // placeholders and the indices mObjeto reads.
        return new Object[]{oPerfil.getiIdPer(),oPerfil.getiId(),oPerfil.getsNombre(),oPerfil.getsColorPrimario(),oPerfil.getsColorAcento(),oPerfil.getsColorIcono(),oPerfil.getiDiseno(),oPerfil.getiPublicidad(),oPerfil.getiColumnas(),oPerfil.getiActivo(),oPerfil.getiClicPublicidad(),oPerfil.getiSesion(),oPerfil.getiAdornos() };
    }

    /**
     * On an exception the result gets id -1 and the localized query-exception message as its name.
     * A query with no rows keeps the default object instead.
     */
    private ObjPerfilConfiguracion mObtenerObjeto(){
        ObjPerfilConfiguracion oPerfil = new ObjPerfilConfiguracion();
        try{
            Cursor cTemporal = sqlLite.getCursor();
            while( cTemporal.moveToFirst() ){
                oPerfil = mObjeto(cTemporal);
                break;
            }
        }catch(Exception e){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),e.getMessage());
            oPerfil.setiId(-1);
            oPerfil.setsNombre(oSesion.getoLenguaje().getsExcepcionConsulta());
        }
        return oPerfil;
    }

    /**
     * One object per cursor row, and an empty list when nothing matches.
     */
    private ArrayList<ObjPerfilConfiguracion> mLlenarObjetos() {
        ArrayList<ObjPerfilConfiguracion> aoPerfil = new ArrayList<>();
        Cursor cTemporal = sqlLite.getCursor();
        while (cTemporal.moveToNext()) {
            aoPerfil.add(mObjeto(cTemporal));
        }
        return aoPerfil;
    }

    /**
     * Indices 0 to 12 follow the order mValores writes.
     */
    private ObjPerfilConfiguracion mObjeto(Cursor cTemporal){
        ObjPerfilConfiguracion oPerfil = new ObjPerfilConfiguracion();
        oPerfil.setiIdPer(cTemporal.getInt(0));
        oPerfil.setiId(cTemporal.getInt(1));
        oPerfil.setsNombre(cTemporal.getString(2));
        oPerfil.setsColorPrimario(cTemporal.getString(3));
        oPerfil.setsColorAcento(cTemporal.getString(4));
        oPerfil.setsColorIcono(cTemporal.getString(5));
        oPerfil.setiDiseno(cTemporal.getInt(6));
        oPerfil.setiPublicidad(cTemporal.getInt(7));
        oPerfil.setiColumnas(cTemporal.getInt(8));
        oPerfil.setiActivo(cTemporal.getInt(9));
        oPerfil.setiClicPublicidad(cTemporal.getInt(10));
        oPerfil.setiSesion(cTemporal.getInt(11));
        oPerfil.setiAdornos(cTemporal.getInt(12));
        return oPerfil;
    }

}
