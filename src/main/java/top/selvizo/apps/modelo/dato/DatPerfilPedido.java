/*
 * Stores and reads PerfilPedido rows in the local SQLite database, and builds the SQL text sent to
 * a web service for the same table. Local writes go either as a batch of bound inserts in one
 * transaction, or one row at a time through mGuardarRegistro, keyed by profile, client profile and
 * pedido id. Each query sets the sqlLite cursor, and mLlenarObjetos or mObtenerObjeto then reads
 * whatever cursor sqlLite holds, so each reader relies on being called right after its query.
 * Server deletes are logical: estatus becomes -1, which the comment search filters out.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjRespuestaWS;

/*
	Datos de la tabla PerfilPedido
 */

public class DatPerfilPedido extends Datos {

	final private static String TABLA = "PerfilPedido";
	
	public DatPerfilPedido() {
		
		// Built once per instance and shared by every method; mWSActualizar and mWSEliminar change
		// its condition in place.
		oConsultaSQL = mCrearConsultaSQL(TABLA);
		
	}
	
	public void mGuardar(ArrayList<ObjPerfilPedido> aPedidos) {
		
		try {
			
			sqlLite.getDb().beginTransaction();
			
			Object[] consultaArgs;
			
			for(ObjPerfilPedido pedido : aPedidos) {
				
				consultaArgs = mValores( pedido );
				// Values are bound, not concatenated, in the order mValores builds them, so that
				// order must match the placeholders of getInsertar.
				sqlLite.getDb().execSQL( oConsultaSQL.getInsertar(), consultaArgs );
				
			}
			
			// Reached only when every insert ran; if any execSQL throws, endTransaction in finally
			// runs without this mark and the whole batch is rolled back.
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
	 * Saves one pedido through mGuardarRegistro: the ContentValues carry the non-key columns, and
	 * the key columns and their values are passed separately to identify the row; the result is
	 * whatever mGuardarRegistro returns.
	 */
	public long mGuardar(ObjPerfilPedido oPedido) {
		
		ContentValues oRegistro;
        
        oRegistro = new ContentValues();
        oRegistro.put( DatTablas.PeP_Comentarios, oPedido.getsComentarios());
        oRegistro.put( DatTablas.PeP_CostoEnvio, oPedido.getfCostoEnvio());
        oRegistro.put( DatTablas.Id_FPa, oPedido.getiIdFPa());
        oRegistro.put( DatTablas.PeP_Estatus, oPedido.getiEstatus());
        oRegistro.put( DatTablas.PeP_Actualizado, oPedido.getsActualizado());
    	
    	/*
    	 * id puede estar repetido, en diferentes IdPerfil
    	 * Id_PeC puede estar repetido en varios perfiles cliente
    	 * Id es el principal
    	 */
    	String[] aConsultaCampos = {
    			DatTablas.Id_Per,
    			DatTablas.Id_PeC,
    			DatTablas.Id_PeP,
    	};
    	// Lines up with aConsultaCampos by position: Id_Per, Id_PeC, Id_PeP.
    	int[] aConsultaArgs = {
    			oPedido.getiIdPer(),
    			oPedido.getiIdPeC(),
    			oPedido.getiId()
    	};
    	
    	return mGuardarRegistro( TABLA, aConsultaCampos, oPedido.toString(), aConsultaArgs, oRegistro ); 
	}
	
	/**
	 * Physically deletes the row matching all three keys; -1 is returned only when delete throws,
	 * and that exception is logged, not passed on.
	 */
	public int mEliminar(ObjPerfilPedido oPedido) {
		
		int iResultado = -1;
		
		try {
			
			iResultado = sqlLite.delete(TABLA,  
					DatTablas.Id_Per + " = " + oPedido.getiIdPer() + " AND " +
					DatTablas.Id_PeC + " = " + oPedido.getiIdPeC() + " AND " +
			        DatTablas.Id_PeP + " = " + oPedido.getiId(),       
			        null);
			
		} catch (Exception oExc) {
			
			oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), oExc.getMessage());
		}
			
		return iResultado;
		
	}
	
	/*
	 * Coincidencia por comentarios
	 */
	public ArrayList<ObjPerfilPedido> mConsultar(int iIdPerfil, String sBuscar) {
		
		// Accents are folded on both sides: here for the search text, and in the SQL below by
		// lowering the column and replacing á, é, í, ó and ú with plain vowels, so a comment
		// "Envío rápido" matches a search for "envio".
		sBuscar = this.mQuitarAcentos(sBuscar);
		// Escapa comillas simples para el literal SQL
		sBuscar = sBuscar == null ? null : sBuscar.replace("'", "''");
		
		// Only rows of this profile with estatus above -1 and Id_FPa other than 9 are returned,
		// ordered by Id_PeP; a null search reaches the concatenation as the text null, giving the
		// pattern '%null%'.
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil + 
	            " AND REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(p." + DatTablas.PeP_Comentarios + "),'\u00e1','a'), '\u00e9','e'), '\u00ed','i'), '\u00f3','o'), '\u00fa','u')" +
	            " like LOWER('%" + sBuscar + "%') " + 
	            " AND " + DatTablas.PeP_Estatus + " > -1 " +
	            " AND p." + DatTablas.Id_FPa + " NOT IN ( 9 )"
	            , 
	            "p." + DatTablas.Id_PeP);
		
		return mLlenarObjetos();
		
	}
	
	/**
	 * Returns every pedido of the profile, rows with estatus -1 included, ordered by Id_PeP; an
	 * empty list when there are none.
	 */
	public ArrayList<ObjPerfilPedido> mConsultar(int iIdPerfil) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil, 
	            "p." + DatTablas.Id_PeP);
		
		return mLlenarObjetos();
		
	}

	/**
	 * Id_PeC is not in the filter, so when two client profiles share a pedido id the first row the
	 * cursor returns is used; with no match the result is a blank ObjPerfilPedido, not null.
	 */
	public ObjPerfilPedido mConsultar(int iIdPerfil, int iIdPedido) {
		
		sqlLite.setCursor(
	            oConsultaSQL.getsCampos(),
	            TABLA + " p ",
	            "p." + DatTablas.Id_Per + " = " + iIdPerfil 
	            + " AND p." + DatTablas.Id_PeP + " = " + iIdPedido,
	            "p." + DatTablas.Id_PeP);
		
		return mObtenerObjeto();
		
	}
	
	/*
	 * Siguiente Id para guardar pedido
	 */
	public int mSiguienteId(int iIdPerfil, int iIdPerfilCliente) {
		
		int iSiguiente = 0;
		
		// The next id is scoped to one profile and client profile, the same keys the row is saved
		// under.
		sqlLite.setCursor( oConsultaSQL.getsSiguienteId( DatTablas.Id_PeP, 
				DatTablas.Id_Per + " = " + iIdPerfil + 
				" AND " + DatTablas.Id_PeC + " = " + iIdPerfilCliente  ) );
		
		if( sqlLite.getCursor().moveToFirst() ) {
			
			iSiguiente = sqlLite.getCursor().getInt( 0 );
			oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), "mSiguienteId: " + iSiguiente );
		}
		
		// 0 when the query yields no row.
		return iSiguiente;
	}

	/**
	 * Asks the web service for the pedidos of the session profile and the given client profile,
	 * and returns the parsed response or null.
	 */
	public ObjRespuestaWS mWSBuscarPedidos(int iIdPerfilCliente) {
		
		ObjRespuestaWS oRespuesta = null;
		String sURL = "", sResultado = "";
		
		sURL = "http://www.servidor.example/php/empresa/ws_perfil_pedidos.php?IdPer=" + oSesion.getoPerfil().getiId() + 
				"&IdCli=" + iIdPerfilCliente;
		
		// When offline, nothing is requested and null is returned after logging.
		if( isInternet() ) {
			try {
				
				sResultado = getContenidoHTML( sURL );
				// An empty response makes Gson return null, so the toString call below throws; the
				// catch logs it with the raw text and null is returned.
				oRespuesta = new Gson().fromJson(sResultado, ObjRespuestaWS.class);
				
				oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), oRespuesta.toString(), sResultado);
				
				
			} catch ( Exception e) {
				
				oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), "mWSBuscarPedidos: " + e.getMessage(), sResultado);
				
				
			}
			
		} else {
			oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), oLenguaje.getsSinInternet());
		}
		
		return oRespuesta;
	}
	
	/**
	 * mSqlConValores fills the insert statement with mValores' values as literal SQL, and mSqlWS
	 * sends it and supplies the returned string.
	 */
	public String mWSGuardar(ObjPerfilPedido oPerfilPedido) {
		
		String sSQL = oConsultaSQL.getInsertar();
		// Stamped before the values are read, so both the sent SQL and the caller's object carry
		// the current date.
		oPerfilPedido.setsActualizado(oConfiguracion.mFechaActual());
		
		Object[] consultaArgs = mValores(oPerfilPedido);
		sSQL = mSqlConValores(sSQL, consultaArgs);
		
		return mSqlWS(sSQL);
	}
	
	public String mWSActualizar(ObjPerfilPedido oPerfilPedido) {
		
		// Must be set on the shared oConsultaSQL before getActualizar builds the text, and it
		// stays set for later calls; Actualizado is sent as the object holds it, not restamped.
		oConsultaSQL.setsCondicion( DatTablas.Id_Per +
				" = " + oPerfilPedido.getiIdPer() +
				" AND " + DatTablas.Id_PeC + " = " + oPerfilPedido.getiIdPeC() +
				" AND " +
				DatTablas.Id_PeP + " = " + oPerfilPedido.getiId() );
		String sSQL = oConsultaSQL.getActualizar();
		
		Object[] consultaArgs = mValores(oPerfilPedido);
		sSQL = mSqlConValores(sSQL, consultaArgs);
		
		return mSqlWS(sSQL);
		
	}
	
	public String mWSEliminar(ObjPerfilPedido oPerfilPedido) {
		
		// Logical delete: estatus becomes -1, which the comment search excludes with estatus > -1.
		oConsultaSQL.setsSetElimina( DatTablas.PeP_Estatus + " = '-1'" );
		oConsultaSQL.setsCondicion( DatTablas.Id_Per +
				" = " + oPerfilPedido.getiIdPer() +
				" AND " + DatTablas.Id_PeC + " = " + oPerfilPedido.getiIdPeC() +
				" AND " +
				DatTablas.Id_PeP + " = " + oPerfilPedido.getiId() );
		return mSqlWS(oConsultaSQL.getEliminarLogico());
	}
	
	/******************* AYUDA ********************/
	
	private Object[] mValores(ObjPerfilPedido oPerfilPedido) {
		
		// Order must match mObjeto's indexes and the insert's placeholders; moving one field
		// without the others shifts values into the wrong columns.
		return new Object[]{
				oPerfilPedido.getiIdPer(),
				oPerfilPedido.getiIdPeC(),
                oPerfilPedido.getiId(),
                oPerfilPedido.getsComentarios(),
                oPerfilPedido.getiEstatus(),
                oPerfilPedido.getsActualizado(),
                oPerfilPedido.getiIdFPa(),
                oPerfilPedido.getfCostoEnvio()
        };
		
	}
	
	private ObjPerfilPedido mObtenerObjeto() {
		
		// Stays blank, not null, when the cursor is empty or reading fails.
		ObjPerfilPedido oPerfilPedido = new ObjPerfilPedido();
		
		try {
			
			Cursor oCursor;
        	oCursor = sqlLite.getCursor();
        	
        	if( oCursor.moveToFirst() ) {
        		
        		oPerfilPedido = mObjeto(oCursor);
        		
        	}
			
		} catch(Exception exc) {
			oConfiguracion.mAgregarLog( this.getClass().getSimpleName(), exc.getMessage() );
		}
		
		return oPerfilPedido;
		
	}
	
	private ArrayList<ObjPerfilPedido> mLlenarObjetos() {
		
		ArrayList<ObjPerfilPedido> aPedido = new ArrayList<>();
		
		Cursor oCursor;
		oCursor = sqlLite.getCursor();

        // Starting before the first row, moveToNext visits every row; no rows gives an empty list.
        while ( oCursor.moveToNext() ) {

        	aPedido.add( mObjeto(oCursor) );
        	
        }
		
		return aPedido;
		
	}
	
	private ObjPerfilPedido mObjeto(Cursor oCursor) {
		
		ObjPerfilPedido oPerfilPedido = new ObjPerfilPedido();
		
		// Indexes 0 to 7 follow the order mValores writes, so a change to the column list must be
		// made in both places.
		oPerfilPedido.setiIdPer( oCursor.getInt(0) );
		oPerfilPedido.setiIdPeC( oCursor.getInt(1) );
		oPerfilPedido.setiId( oCursor.getInt(2) );
		oPerfilPedido.setsComentarios( oCursor.getString(3) );
		oPerfilPedido.setiEstatus( oCursor.getInt(4) );
		oPerfilPedido.setsActualizado( oCursor.getString(5) );
		oPerfilPedido.setiIdFPa( oCursor.getInt(6) );
		oPerfilPedido.setfCostoEnvio( oCursor.getFloat(7) );
		
		return oPerfilPedido;
		
	}
	
}
