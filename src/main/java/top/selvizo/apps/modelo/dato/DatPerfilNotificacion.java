/*
 * Manages profile notifications both in the local PerfilNotificacion table and through a remote
 * web service, with rows keyed by profile id, notification id and Id_PeC. Locally, rows are
 * inserted in bulk inside a transaction, saved one at a time through mGuardarRegistro, or deleted
 * by their three keys. Reads set the shared cursor and map each row with mObjeto. The mWS write
 * methods turn the same value array used for inserts into insert, update or logical-delete SQL
 * text and send it with mSqlWS. mWSBuscarNotificaciones downloads JSON and parses it with Gson.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjRespuestaWS;

public class DatPerfilNotificacion extends Datos{

    private final static String TABLA = "PerfilNotificacion";

    public DatPerfilNotificacion(){
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * One transaction covers the whole list, so any failed insert rolls back every row and is only
     * logged.
     */
    public void mGuardar(ArrayList<ObjPerfilNotificacion> aoPerfil){
        try{
            sqlLite.getDb().beginTransaction();
            for (ObjPerfilNotificacion oPerfil : aoPerfil) {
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

    //GUARDAR-----------------------------------------------------------------------------------------------------------------------------
    public long mGuardar(ObjPerfilNotificacion oPerfil){
        ContentValues cv = new ContentValues();
        cv.put("Id_TiN",oPerfil.getiIdTiN());
        cv.put("PeN_Nombre",oPerfil.getsNombre());
        cv.put("PeN_Descripcion",oPerfil.getsDescripcion());
        cv.put("PeN_Estatus",oPerfil.getiEstatus());
        cv.put("PeN_Actualizado",oPerfil.getsActualizado());
        String sClaves[] = {"Id_Per","Id_PeN","Id_PeC"};
        int lIds[] = {oPerfil.getiIdPer(),oPerfil.getiId(),oPerfil.getiIdPeC()};
        return mGuardarRegistro(TABLA,sClaves,oPerfil.toString(),lIds,cv);
    }

    //ELIMINAR -----------------------------------------------------------------------------------------------------------------------------
    public int mEliminar(ObjPerfilNotificacion oPerfil){
        // Stays -1 when the delete throws; otherwise it holds the count that sqlLite.delete
        // reports.
        int rows = -1;
        try {
            // The condition matches all three keys of the notification.
            String condicion = "Id_Per = "+oPerfil.getiIdPer()+" AND Id_PeN = "+oPerfil.getiId();
            condicion += " AND Id_PeC = "+oPerfil.getiIdPeC();
            rows = sqlLite.delete(TABLA, condicion, null);
        }catch (Exception e){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),e.getMessage());
        }
        return rows;
    }

    //CONSULTAR-----------------------------------------------------------------------------------------------------------------------------
    public ArrayList<ObjPerfilNotificacion> mConsultar(int iIdPerfil, String sBusqueda){
        String SQL;
        // Single quotes are doubled so that a term such as O'Brien stays inside the string
        // literal.
        String sBusquedaSinAcentos = mQuitarAcentos(sBusqueda).replace("'", "''");
        // Name and description are lower-cased and have accented vowels replaced by plain ones, so
        // a stored Reunión is compared as reunion.
        SQL = "p.Id_Per = "+iIdPerfil+" AND (REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p.PeN_Nombre),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%"+sBusquedaSinAcentos+"%') ";
        SQL += " OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p.PeN_Descripcion),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%"+sBusquedaSinAcentos+"%')) ";
        // Rows with status -1, the value mWSEliminar sends as its delete, are left out of the
        // search.
        SQL += " AND PeN_Estatus > -1 ";
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ",SQL,"p.Id_PeN");
        return mLlenarObjetos();
    }

    public ArrayList<ObjPerfilNotificacion> mConsultar(int iIdPerfil){
        // Unlike the search, this returns every row of the profile, including those with status
        // -1.
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ","p.Id_Per = "+iIdPerfil,"p.Id_PeN");
        return mLlenarObjetos();
    }

    /**
     * Returns the first match, or an empty object when the notification is not found.
     */
    public ObjPerfilNotificacion mConsultar(int iIdPerfil, int iIdcNotificacion){
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ","p.Id_Per = "+iIdPerfil+" AND p.Id_PeN = "+iIdcNotificacion,"p.Id_PeN");
        return mObtenerObjeto();
    }

    /**
     * Runs the statement getsSiguienteId builds for Id_PeN within the given profile and returns
     * the first column of its first row. It returns 0 when no row comes back.
     */
    public int mSiguienteId(int iIdPerfil){
        int iId = 0;
        String SQL = "Id_Per = "+iIdPerfil;
        String sSql = oConsultaSQL.getsSiguienteId("Id_PeN",SQL);
        sqlLite.setCursor(sSql);
        Cursor cTemporal = sqlLite.getCursor();
        if(cTemporal.moveToFirst()){
            iId = cTemporal.getInt(0);
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),"mSiguienteId: "+iId);
        }
        return iId;
    }

    //SERVICIO-WEB-----------------------------------------------------------------------------------------------------------------
    public ObjRespuestaWS mWSBuscarNotificaciones(int iIdPerfil){
        // Stays null when there is no connection or when the download or parsing throws, so
        // callers must check for null. The request carries the session profile's id as IdPer and
        // the argument as IdCli.
        ObjRespuestaWS oRespuesta = null;
        String sURLWebService = "http://www.app-host.example/php/empresa/ws_perfil_notificaciones.php?IdPer="+oSesion.getoPerfil().getiId()+"&IdCli="+iIdPerfil;
        if(isInternet()){
            String sJSON = "";
            try{
                sJSON = getContenidoHTML(sURLWebService);
                oRespuesta = new Gson().fromJson(sJSON, ObjRespuestaWS.class);
                oConfiguracion.mAgregarLog(getClass().getSimpleName(),oRespuesta.toString(),sJSON);
            }catch(Exception e){
                oConfiguracion.mAgregarLog(getClass().getSimpleName(),"mWSBuscarNotificaciones: "+e.getMessage(),sJSON);
            }
        }else{
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),oLenguaje.getsSinInternet());
        }
        return oRespuesta;
    }

    public String mWSGuardar(ObjPerfilNotificacion oPerfil){
        // The value array is written into the insert text so the statement can be sent as plain
        // SQL.
        Object aoValores[] = mValores(oPerfil);
        String sInserta = mSqlConValores(oConsultaSQL.getInsertar(),aoValores);
        return mSqlWS(sInserta);
    }

    public String mWSActualizar(ObjPerfilNotificacion oPerfil){
        // The three-key condition is set on the shared oConsultaSQL right before the update text
        // is built from it.
        oConsultaSQL.setsCondicion("Id_Per = "+oPerfil.getiIdPer()+" AND Id_PeN = "+oPerfil.getiId()+" AND Id_PeC = "+oPerfil.getiIdPeC());
        Object aoValores[] = mValores(oPerfil);
        String sActualizar = mSqlConValores(oConsultaSQL.getActualizar(),aoValores);
        return mSqlWS(sActualizar);
    }

    public String mWSEliminar(ObjPerfilNotificacion oPerfil){
        // Sends a logical delete whose set clause is PeN_Estatus = '-1', rather than a row
        // removal. Status -1 is what the local search filters out.
        oConsultaSQL.setsSetElimina("PeN_Estatus = '-1'");
        oConsultaSQL.setsCondicion("Id_Per = "+oPerfil.getiIdPer()+" AND Id_PeN = "+oPerfil.getiId()+" AND Id_PeC = "+oPerfil.getiIdPeC());
        return mSqlWS(oConsultaSQL.getEliminarLogico());
    }

    //PRIVADOS-----------------------------------------------------------------------------------------------------------------------------
    private Object[] mValores(ObjPerfilNotificacion oPerfil){
        // Id_PeC is third, after the profile id and the notification id. This order is shared by
        // the insert placeholders, the update values and the indices mObjeto reads.
        return new Object[]{oPerfil.getiIdPer(),oPerfil.getiId(),oPerfil.getiIdPeC(),oPerfil.getiIdTiN(),oPerfil.getsNombre(),oPerfil.getsDescripcion(),oPerfil.getiEstatus(), oPerfil.getsActualizado() };
    }

    /**
     * An exception is only logged, and the result keeps the default object.
     */
    private ObjPerfilNotificacion mObtenerObjeto(){
        ObjPerfilNotificacion oPerfil = new ObjPerfilNotificacion();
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

    /**
     * The cursor starts before its first row, so each row becomes one object; an empty result
     * gives an empty list.
     */
    private ArrayList<ObjPerfilNotificacion> mLlenarObjetos() {
        ArrayList<ObjPerfilNotificacion> aoPerfil = new ArrayList<>();
        Cursor cTemporal = sqlLite.getCursor();
        while (cTemporal.moveToNext()) {
            aoPerfil.add(mObjeto(cTemporal));
        }
        return aoPerfil;
    }

    /**
     * Indices 0 to 7 follow the order mValores writes, with the update date read as text at 7.
     */
    private ObjPerfilNotificacion mObjeto(Cursor cTemporal){
        ObjPerfilNotificacion oPerfil = new ObjPerfilNotificacion();
        oPerfil.setiIdPer(cTemporal.getInt(0));
        oPerfil.setiId(cTemporal.getInt(1));
        oPerfil.setiIdPeC(cTemporal.getInt(2));
        oPerfil.setiIdTiN(cTemporal.getInt(3));
        oPerfil.setsNombre(cTemporal.getString(4));
        oPerfil.setsDescripcion(cTemporal.getString(5));
        oPerfil.setiEstatus(cTemporal.getInt(6));
        oPerfil.setsActualizado(cTemporal.getString(7));
        return oPerfil;
    }

}
