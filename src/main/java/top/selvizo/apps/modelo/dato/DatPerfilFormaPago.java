/*
 * Keeps the link between profiles and payment methods in the Perfil_FormaPago table, where each
 * row holds only a profile id and a payment method id. Links are inserted in bulk inside one
 * transaction. Reads filter by profile, or by profile and method, with the ids written directly
 * into the condition text. Each read sets the shared cursor before a private reader maps the rows
 * to ObjPerfilFormaPago.
 */
package top.selvizo.apps.modelo.dato;

import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilFormaPago;

public class DatPerfilFormaPago extends Datos{

    private final static String TABLA = "Perfil_FormaPago";

    public DatPerfilFormaPago(){
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * Every insert runs in one transaction, so a failure on any row rolls back the whole list and
     * is only logged.
     */
    public void mGuardar(ArrayList<ObjPerfilFormaPago> aoPerfil){
        try{
            sqlLite.getDb().beginTransaction();
            for (ObjPerfilFormaPago oPerfil : aoPerfil) {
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

    //CONSULTAR-----------------------------------------------------------------------------------------------------------------------------
    public ArrayList<ObjPerfilFormaPago> mConsultar(int iIdPerfil){
        // Every payment method linked to the profile, ordered by method id.
        String sCondicion = "p.Id_Per = "+iIdPerfil;
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ",sCondicion,"p.Id_FPa");
        return mLlenarObjetos();
    }

    /**
     * Returns the matching link, or an empty ObjPerfilFormaPago when there is none.
     */
    public ObjPerfilFormaPago mConsultar(int iIdPerfil, int iIdFormaPago){
        String sCondicion = "p.Id_Per = "+iIdPerfil+" AND p.Id_FPa = "+iIdFormaPago;
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ",sCondicion,"p.Id_FPa");
        return mObtenerObjeto();
    }

    //PRIVADOS-----------------------------------------------------------------------------------------------------------------------------
    private Object[] mValores(ObjPerfilFormaPago oPerfil){
        // The profile id comes before the method id, matching the insert placeholders and the
        // indices mObjeto reads.
        return new Object[]{oPerfil.getiIdPer(),oPerfil.getiIdFPa() };
    }

    /**
     * An exception is only logged; unlike the profile readers, the returned object is not marked
     * with id -1.
     */
    private ObjPerfilFormaPago mObtenerObjeto(){
        ObjPerfilFormaPago oPerfil = new ObjPerfilFormaPago();
        try{
            Cursor cTemporal = sqlLite.getCursor();
            while( cTemporal.moveToFirst() ){
                oPerfil = mObjeto(cTemporal);
                break;
            }
        }catch(Exception e){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),e.getMessage());
        }
        return oPerfil;
    }

    private ArrayList<ObjPerfilFormaPago> mLlenarObjetos() {
        ArrayList<ObjPerfilFormaPago> aoPerfil = new ArrayList<>();
        Cursor cTemporal = sqlLite.getCursor();
        while (cTemporal.moveToNext()) {
            aoPerfil.add(mObjeto(cTemporal));
        }
        return aoPerfil;
    }

    /**
     * Index 0 holds the profile id and index 1 the payment method id.
     */
    private ObjPerfilFormaPago mObjeto(Cursor cTemporal){
        ObjPerfilFormaPago oPerfil = new ObjPerfilFormaPago();
        oPerfil.setiIdPer(cTemporal.getInt(0));
        oPerfil.setiIdFPa(cTemporal.getInt(1));
        return oPerfil;
    }

}
