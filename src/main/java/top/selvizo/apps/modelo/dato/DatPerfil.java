/*
 * Reads and writes rows of the Perfil table in the local SQLite database through helpers inherited
 * from Datos, turning each row into an ObjPerfil and back. The constructor prepares the table's
 * SQL set. A list of profiles is saved as one insert per object inside a single transaction, while
 * a single profile is saved through mGuardarRegistro with named columns. Each query first points
 * the shared sqlLite cursor at its result and then calls a private reader, so the reader always
 * works on the cursor the preceding setCursor call left.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfil;

public class DatPerfil extends Datos{

    private final static String TABLA = "Perfil";

    public DatPerfil(){
        // Builds the table's SQL set. The insert statement and the field list used below come from
        // it, so it must exist before any save or query.
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * endTransaction in finally commits only if setTransactionSuccessful was reached. If the third
     * of five inserts throws, all five are rolled back and the error is only logged, not thrown.
     */
    public void mGuardar(ArrayList<ObjPerfil> aoPerfil){
        try{
            sqlLite.getDb().beginTransaction();
            for (ObjPerfil oPerfil : aoPerfil) {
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

    /**
     * The id is not put among the values but passed as the key column Id_Per with its value. A
     * result of 0 is logged as a save error, and nothing is returned to the caller.
     */
    public void mGuardar(ObjPerfil oPerfil){
        ContentValues cv = new ContentValues();
        cv.put("Per_Nombre",oPerfil.getsNombre());
        cv.put("Per_Descripcion",oPerfil.getsDescripcion());
        cv.put("Per_Telefono",oPerfil.getsTelefono());
        cv.put("Per_Direccion",oPerfil.getsDireccion());
        cv.put("Per_Imagen",oPerfil.getsImagen());
        cv.put("Per_URLDonar",oPerfil.getsURLDonar());
        cv.put("Per_UbicacionGoogle",oPerfil.getsUbicacionGoogle());
        cv.put("Per_WhatsApp",oPerfil.getsWhatsApp());
        cv.put("Per_Correo",oPerfil.getsCorreo());
        cv.put("Per_Servicio",oPerfil.getiServicio());
        cv.put("Id_Cat",oPerfil.getiIdCat());
        cv.put("Id_Usu",oPerfil.getiIdUsu());
        cv.put("Per_CostoServicio",oPerfil.getfCostoServicio());
        long iResultado = mGuardarRegistro(TABLA,"Id_Per",oPerfil.toString(),oPerfil.getiId(),cv);
        if(iResultado == 0){
            oConfiguracion.mAgregarLog(getClass().getSimpleName(),oLenguaje.getsGuardarError());
        }
    }

    //CONSULTAR-----------------------------------------------------------------------------------------------------------------------------
    public ArrayList<ObjPerfil> mConsultar(){
        // Every profile with an id of zero or more, ordered by category and then by name.
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ","p.Id_Per >= 0","p.Id_Cat, p.Per_Nombre");
        return mLlenarObjetos();
    }

    public ArrayList<ObjPerfil> mConsultar(String busqueda){
        String SQL;
        // Single quotes are doubled so that a term such as O'Brien stays inside the SQL string
        // literal built below.
        busqueda = mQuitarAcentos(busqueda).replace("'", "''");
        // Both name and description are lower-cased and have á, é, í, ó and ú replaced by plain
        // vowels before the LIKE, so a stored name Jardín is compared as jardin and matches the
        // term rdin.
        SQL = "(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p.Per_Nombre),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%"+busqueda+"%') ";
        SQL += " OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p.Per_Descripcion),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%"+busqueda+"%')) ";
        sqlLite.setCursor(oConsultaSQL.getsCampos(),TABLA + " p ",SQL,"p.Per_Nombre");
        return mLlenarObjetos();
    }

    public ObjPerfil mConsultar(int iIdPerfil){
        // The id is bound to the ? placeholder. A missing id gives the empty ObjPerfil that
        // mObtenerObjeto starts with.
        sqlLite.setCursorIgual(String.valueOf(iIdPerfil),oConsultaSQL.getsCampos(),TABLA + " p ","p.Id_Per = ?","p.Per_Nombre");
        return mObtenerObjeto();
    }

    //PRIVADOS-----------------------------------------------------------------------------------------------------------------------------
    private Object[] mValores(ObjPerfil oPerfil){
        // This order must match the placeholders of the insert statement and the indices mObjeto
        // reads, from the id at 0 to the service cost at 13.
        return new Object[]{oPerfil.getiId(),oPerfil.getsNombre(),oPerfil.getsDescripcion(),oPerfil.getsTelefono(),oPerfil.getsDireccion(),oPerfil.getsImagen(),oPerfil.getsURLDonar(),oPerfil.getsUbicacionGoogle(),oPerfil.getsWhatsApp(),oPerfil.getsCorreo(),oPerfil.getiServicio(),oPerfil.getiIdCat(),oPerfil.getiIdUsu(),oPerfil.getfCostoServicio() };
    }

    /**
     * Returns the first row of the current cursor, or a fresh ObjPerfil when the cursor is empty;
     * the break keeps the loop to one pass. On an exception the result gets id -1 and the
     * localized query-exception text as its name, so a failure can be told apart from an empty
     * result.
     */
    private ObjPerfil mObtenerObjeto(){
        ObjPerfil oPerfil = new ObjPerfil();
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
     * The cursor starts before its first row, so moveToNext visits every row. An empty result
     * gives an empty list.
     */
    private ArrayList<ObjPerfil> mLlenarObjetos() {
        ArrayList<ObjPerfil> aoPerfil = new ArrayList<>();
        Cursor cTemporal = sqlLite.getCursor();
        while (cTemporal.moveToNext()) {
            aoPerfil.add(mObjeto(cTemporal));
        }
        return aoPerfil;
    }

    /**
     * Columns are read by position 0 to 13, in the order mValores writes them, so the field list
     * used by each query must keep that order.
     */
    private ObjPerfil mObjeto(Cursor cTemporal){
        ObjPerfil oPerfil = new ObjPerfil();
        oPerfil.setiId(cTemporal.getInt(0));
        oPerfil.setsNombre(cTemporal.getString(1));
        oPerfil.setsDescripcion(cTemporal.getString(2));
        oPerfil.setsTelefono(cTemporal.getString(3));
        oPerfil.setsDireccion(cTemporal.getString(4));
        oPerfil.setsImagen(cTemporal.getString(5));
        oPerfil.setsURLDonar(cTemporal.getString(6));
        oPerfil.setsUbicacionGoogle(cTemporal.getString(7));
        oPerfil.setsWhatsApp(cTemporal.getString(8));
        oPerfil.setsCorreo(cTemporal.getString(9));
        oPerfil.setiServicio(cTemporal.getInt(10));
        oPerfil.setiIdCat(cTemporal.getInt(11));
        oPerfil.setiIdUsu(cTemporal.getInt(12));
        oPerfil.setfCostoServicio(cTemporal.getFloat(13));
        return oPerfil;
    }

}
