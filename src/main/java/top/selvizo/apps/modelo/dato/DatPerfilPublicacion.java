/*
 * Stores and reads PerfilPublicacion rows, keyed by profile and publication id, in the local
 * SQLite database. A list is inserted in one transaction, and single rows go through
 * mGuardarRegistro. Queries by profile, by apartado value or by id set the sqlLite cursor, which
 * mLlenarObjetos or mObtenerObjeto then maps through mObjeto. None of the queries filter on a
 * status value.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilPublicacion;

public class DatPerfilPublicacion extends Datos {

	final private static String TABLA = "PerfilPublicacion";
	
	public DatPerfilPublicacion() {
		
		oConsultaSQL = mCrearConsultaSQL(TABLA);
		
	}
	
	/**
	 * The whole list is inserted in one transaction. If any insert throws, the error is only
	 * logged, endTransaction rolls the batch back, and the caller returns normally with nothing
	 * stored.
	 */
	public void mGuardar(ArrayList<ObjPerfilPublicacion> aPerfilPublicaciones) {
		
		try {
			
			sqlLite.getDb().beginTransaction();
			
			Object[] consultaArgs;
			
			for(ObjPerfilPublicacion pubPerfil : aPerfilPublicaciones) {
				
				consultaArgs = mValores( pubPerfil );
				sqlLite.getDb().execSQL( oConsultaSQL.getInsertar(), consultaArgs );
				
			}
			
			sqlLite.getDb().setTransactionSuccessful();
			oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aPerfilPublicaciones.size() );
			 
		} catch(Exception exc) {
			oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), exc.getMessage() );
		} finally {
			sqlLite.getDb().endTransaction();
		}
	}
	
	/**
	 * Saves one publication, with the key columns passed apart from the other values; a result of
	 * 0 from mGuardarRegistro is logged as a save error, and nothing is returned to the caller.
	 */
	public void mGuardar(ObjPerfilPublicacion oPerfilPublicacion) {
		
		ContentValues oRegistro = new ContentValues();
		long lInsertado;
        
        oRegistro.put( DatTablas.Pub_Nombre, oPerfilPublicacion.getsNombre());
        oRegistro.put( DatTablas.Pub_Imagen, oPerfilPublicacion.getsImagen());
        oRegistro.put( DatTablas.Pub_Apartado, oPerfilPublicacion.getiApartado());
        
    	String[] aConsultaCampos = {
    			DatTablas.Id_Per,
    			DatTablas.Id_Pub,
    	};
    	int[] aConsultaArgs = {
    			oPerfilPublicacion.getiIdPer(),
    			oPerfilPublicacion.getiId()
    	};
    	
    	// Key values line up with aConsultaCampos by position: profile, then publication id.
    	lInsertado = mGuardarRegistro( TABLA, aConsultaCampos, oPerfilPublicacion.toString(), aConsultaArgs, oRegistro ); 
    	if(lInsertado == 0)
    		oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), oLenguaje.getsGuardarError() );
    		
		
	}

	/**
	 * All publications of the profile, ordered by publication id; an empty list when there are
	 * none.
	 */
	public ArrayList<ObjPerfilPublicacion> mConsultar(int iIdPerfil) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil, 
	            "p." + DatTablas.Id_Pub);
		
		return mLlenarObjetos();
		
	}
	
	/**
	 * Only rows whose apartado is 0.
	 */
	public ArrayList<ObjPerfilPublicacion> mConsultarSinApartado(int iIdPerfil) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Pub_Apartado + " = 0" + 
	             " AND p." + DatTablas.Id_Per + " = " + iIdPerfil, 
	            "p." + DatTablas.Id_Pub);
		
		return mLlenarObjetos();
		
	}
	
	/**
	 * Rows of the profile with the given apartado value; passing 0 gives the same rows, in the
	 * same order, as mConsultarSinApartado.
	 */
	public ArrayList<ObjPerfilPublicacion> mConsultarApartado(int iIdPerfil, int iApartado) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil + 
	            " AND p." + DatTablas.Pub_Apartado + " = " + iApartado, 
	            "p." + DatTablas.Id_Pub);
		
		return mLlenarObjetos();
		
	}
	
	/**
	 * Both keys are filtered; with no match a blank object is returned, not null.
	 */
	public ObjPerfilPublicacion mConsultarPorId(int iIdPerfil, int iIdPerfilPublicacion) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil + 
	            " AND p." + DatTablas.Id_Pub + " = " + iIdPerfilPublicacion, 
	            "p." + DatTablas.Id_Pub);
		
		return mObtenerObjeto();
		
	}
	
	/******************* AYUDA ********************/
	
	private Object[] mValores(ObjPerfilPublicacion oPerfilPublicacion) {
		
		// Order matches mObjeto's indexes 0 to 4 and the insert's placeholders; reordering one
		// without the other misplaces values.
		return new Object[]{
				oPerfilPublicacion.getiIdPer(),
                oPerfilPublicacion.getiId(),
                oPerfilPublicacion.getsNombre(),
                oPerfilPublicacion.getsImagen(),
                oPerfilPublicacion.getiApartado()
        };
		
	}
	
	private ObjPerfilPublicacion mObtenerObjeto() {
		
		ObjPerfilPublicacion oPerfilPublicaciones = new ObjPerfilPublicacion();
		
		try {
			
			Cursor oCursor;
        	oCursor = sqlLite.getCursor();
        	
        	// On an empty cursor, or if reading throws, the blank object created above is
        	// returned.
        	if( oCursor.moveToFirst() ) {
        		
        		oPerfilPublicaciones = mObjeto(oCursor);
        		
        	}
			
		} catch(Exception exc) {
			oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), exc.getMessage() );
		}
		
		return oPerfilPublicaciones;
		
	}
	
	private ArrayList<ObjPerfilPublicacion> mLlenarObjetos() {
		
		ArrayList<ObjPerfilPublicacion> aPerfilPublicaciones = new ArrayList<ObjPerfilPublicacion>();
		
		Cursor oCursor;
		oCursor = sqlLite.getCursor();

        // Empty list when the cursor has no rows.
        while ( oCursor.moveToNext() ) {

        	aPerfilPublicaciones.add( mObjeto(oCursor) );
        	
        }
		
		return aPerfilPublicaciones;
		
	}
	
	private ObjPerfilPublicacion mObjeto(Cursor oCursor) {
		
		ObjPerfilPublicacion oPerfilPublicacion = new ObjPerfilPublicacion();
		
		// Indexes must follow mValores: profile, id, nombre, imagen, apartado.
		oPerfilPublicacion.setiIdPer( oCursor.getInt(0) );
		oPerfilPublicacion.setiId( oCursor.getInt(1) );
		oPerfilPublicacion.setsNombre( oCursor.getString(2) );
		oPerfilPublicacion.setsImagen( oCursor.getString(3) );
		oPerfilPublicacion.setiApartado( oCursor.getInt(4) );
		
		return oPerfilPublicacion;
		
	}
	
}
