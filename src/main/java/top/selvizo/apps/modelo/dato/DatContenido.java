/*
 * Maps rows of the Contenido table, joined with their publication profile and recurrence rows, to
 * and from ObjContenido objects through the sqlLite helper inherited from Datos. Saving runs the
 * table's insert statement once per item inside one transaction. Reading first sets the helper's
 * cursor with a query, then a reader walks it with getCursor, so each query and its reader must
 * run back to back. Both readers turn a row into an object through mObjeto, by column position,
 * and the list reader also marks each item active from its dates.
 */
package top.selvizo.apps.modelo.dato;

import android.database.Cursor;

import java.util.ArrayList;

import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoRecurrente;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;

public class DatContenido extends Datos {

    private static final String TABLA = "Contenido";

    public DatContenido() {
        // The insert statement used by mGuardar comes from this query object, so mValores must
        // supply values in the order its placeholders expect.
        oConsultaSQL = mCrearConsultaSQL(TABLA);
    }

    /**
     * Guardar los contenidos en la BD
     *
     * @param aContenidos Contenidos a guardar
     */
    public void mGuardar(ArrayList<ObjContenido> aContenidos) {
        try {
            // All inserts share one transaction, so either every item is stored or, if any insert
            // throws, none is.
            sqlLite.getDb().beginTransaction();
            for (ObjContenido oContenido : aContenidos) {
                Object[] aValores = mValores(oContenido);
                sqlLite.getDb().execSQL(oConsultaSQL.getInsertar(), aValores);
            }
            // endTransaction in the finally block commits only if this line was reached; an empty
            // list commits nothing and logs a count of 0.
            sqlLite.getDb().setTransactionSuccessful();
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), oLenguaje.getsGuardarExito() + ": " + aContenidos.size());
        } catch (Exception e) {
            // The failure is only logged and not rethrown, so the caller gets no sign that the
            // batch was rolled back.
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        } finally {
            sqlLite.getDb().endTransaction();
        }
    }

    /**
     * Consulta los contenido segun los filtros seleccionados
     *
     * @param iIdPer     IdPer del migrante
     * @param sFiltro    Texto para realizar filtro
     * @param sPublicado Filtro para consultar publicados o no
     * @return Lista filtrada de contenidos
     */
    public ArrayList<ObjContenido> mConsultar(int iIdPer, String sFiltro, String sPublicado) {

        // The filter is passed through mQuitarAcentos so it can be compared with name and
        // description, which the WHERE clause below lowercases and strips of á, é, í, ó and ú.
        sFiltro = mQuitarAcentos(sFiltro);
        // Escapar comillas simples del filtro dentro del literal SQL
        if (sFiltro != null) {
            // Doubling single quotes keeps the filter inside the SQL string literal; for example
            // O'Brien becomes O''Brien, which the literal reads back as O'Brien.
            sFiltro = sFiltro.replace("'", "''");
        }

        // Columns are selected in a fixed order, 0 to 23, and mObjeto reads them by position, so
        // adding or moving a column here needs the same change there. The LEFT JOINs keep contents
        // that have no publication profile or recurrence row.
        sqlLite.setCursor("c.Id_Per, " +
                        "c.Id_Con, " +
                        "c.Con_Nombre, " +
                        "c.Con_Descripcion, " +
                        "c.Con_FechaInicial, " +
                        "c.Con_FechaFinal, " +
                        "c.Id_Mar, " +
                        "c.Id_Dec, " +
                        "c.Con_Logo, " +
                        "c.Id_TCo, " +
                        "c.Con_Imagen, " +
                        "p.Id_Pub, " +
                        "p.Pub_Apartado, " +
                        "p.Pub_Nombre, " +
                        "cr.Id_Rec, " +
                        "cr.CR_Domingo, " +
                        "cr.CR_Lunes, " +
                        "cr.CR_Martes, " +
                        "cr.CR_Miercoles, " +
                        "cr.CR_Jueves, " +
                        "cr.CR_Viernes, " +
                        "cr.CR_Sabado, " +
                        "cr.CR_Semanas, " +
                        "cr.CR_MesDia",

                "Contenido c LEFT JOIN PerfilPublicacion p ON c.Id_Pub = p.Id_Pub AND c.Id_Per = p.Id_Per " +
                        "LEFT JOIN ContenidoRecurrente cr ON c.Id_Con = cr.Id_Con AND c.Id_Per = cr.Id_Per ",

                "c.Id_Per = " + iIdPer +
                        " AND (REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(c.Con_Nombre),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%" + sFiltro + "%') " +
                        " OR REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(c.Con_Descripcion),'á','a'), 'é','e'), 'í','i'), 'ó','o'), 'ú','u') like LOWER('%" + sFiltro + "%')) ",

                sPublicado);

        // Reads the cursor that the query above just set.
        return mLlenarContenidos();
    }

    /**
     * Consulta el objeto contenido segun el id brindado
     *
     * @param iIdPer Id del migrante
     * @param iIdCon Id de la contenido
     * @return Contenido consultado
     */
    public ObjContenido mConsultar(int iIdPer, int iIdCon) {

        // Same column list and joins as the filtered query, narrowed to a single content by both
        // ids so mObjeto's positions still hold.
        sqlLite.setCursor("c.Id_Per, " +
                        "c.Id_Con, " +
                        "c.Con_Nombre, " +
                        "c.Con_Descripcion, " +
                        "c.Con_FechaInicial, " +
                        "c.Con_FechaFinal, " +
                        "c.Id_Mar, " +
                        "c.Id_Dec, " +
                        "c.Con_Logo, " +
                        "c.Id_TCo, " +
                        "c.Con_Imagen, " +
                        "p.Id_Pub, " +
                        "p.Pub_Apartado, " +
                        "p.Pub_Nombre, " +
                        "cr.Id_Rec, " +
                        "cr.CR_Domingo, " +
                        "cr.CR_Lunes, " +
                        "cr.CR_Martes, " +
                        "cr.CR_Miercoles, " +
                        "cr.CR_Jueves, " +
                        "cr.CR_Viernes, " +
                        "cr.CR_Sabado, " +
                        "cr.CR_Semanas, " +
                        "cr.CR_MesDia",

                "Contenido c LEFT JOIN PerfilPublicacion p ON c.Id_Pub = p.Id_Pub AND c.Id_Per = p.Id_Per " +
                        "LEFT JOIN ContenidoRecurrente cr ON c.Id_Con = cr.Id_Con AND c.Id_Per = cr.Id_Per ",

                "c.Id_Per = " + iIdPer +
                        " AND c.Id_Con = " + iIdCon,

                "c.Id_Con");

        // Only the first row of the cursor is used.
        return mObtenerObjeto();
    }

    /**
     * Valores para guardar en la BD
     *
     * @param oContenido contenido a guardar
     * @return array de valores
     */
    private Object[] mValores(ObjContenido oContenido) {
        // The order here must match the insert placeholders; note Id_Pub sits before Id_Con,
        // unlike the read order, where column 1 is Id_Con. A content with no publication object
        // throws here, which mGuardar catches, rolling back the whole batch.
        return new Object[]{
                oContenido.getiIdPer(), //0.-Id_Per
                oContenido.getoPublicacion().getiId(), //1.-Id_Pub
                oContenido.getiId(), //2.-Id_Con
                oContenido.getsNombre(), //3.-Con_Nombre
                oContenido.getsDescripcion(), //4.-Con_Descripcion
                oContenido.getsFechaInicial(), //5.-Con_FechaInicial
                oContenido.getsFechaFinal(), //6.-Con_FechaFinal
                oContenido.getiIdMar(), //7.-Id_Mar
                oContenido.getiIdDec(), //8.-Id_Dec
                oContenido.getiLogo(), //9.-Con_Logo
                oContenido.getiIdTCo(), //10.-Id_TCo
                oContenido.getsImagen(), //11.-Con_Imagen
        };
    }


    /**
     * Ir al Cursor obtener el contenido retornarlo
     *
     * @return Contenido obtenido
     */
    private ObjContenido mObtenerObjeto() {
        ObjContenido oContenido = new ObjContenido();

        try {
            Cursor cursor = sqlLite.getCursor();

            // With no matching row the freshly constructed ObjContenido is returned unchanged.
            if (cursor.moveToFirst()) {
                oContenido = mObjeto(cursor);
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
            // An id of -1 with the error text as the name marks the object as a failed query for
            // the caller.
            oContenido.setiId(-1);
            oContenido.setsNombre(oSesion.getoLenguaje().getsExcepcionConsulta());
        }
        return oContenido;
    }

    /**
     * Ir al cursor para llenar el arreglo de objeto
     *
     * @return Objetos consultados
     */
    private ArrayList<ObjContenido> mLlenarContenidos() {
        ArrayList<ObjContenido> aContenidos = new ArrayList<>();

        try {
            Cursor cursor = sqlLite.getCursor();
            // Dates are compared as integers, so Con_FechaFinal must use the same digit format
            // that mFechaActual returns.
            int iFechaActual = Integer.parseInt(oSesion.getoConfiguracion().mFechaActual());

            while (cursor.moveToNext()) {
                ObjContenido oContenido = mObjeto(cursor);

                // An item is active when both dates are empty, or when the end date is today or
                // later; for example, end 15 with today 12 is active, end 11 is not. The start
                // date is never compared, and an item with only a start date is left with the
                // default flag.
                if (oContenido.getsFechaInicial().equals("") && oContenido.getsFechaFinal().equals("")){
                    oContenido.setbActivo(true);
                } else if (!oContenido.getsFechaFinal().equals("") && Integer.parseInt(oContenido.getsFechaFinal()) >= iFechaActual) {
                    oContenido.setbActivo(true);
                }

                aContenidos.add(oContenido);
            }

        } catch (Exception e) {
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());

            // On any exception, one error item with id -1 is appended after whatever rows were
            // already read, so the list is never empty on failure.
            ObjContenido oContenido = new ObjContenido();
            oContenido.setiId(-1);
            oContenido.setsNombre(oSesion.getoLenguaje().getsExcepcionConsulta());

            aContenidos.add(oContenido);
        }

        return aContenidos;
    }

    /**
     * Convertir el cursor en objeto
     *
     * @param cursor Cursor a convertir
     * @return Contenido consultado
     */
    private ObjContenido mObjeto(Cursor cursor) {
        // Positions 0 to 10 are the content columns of the select list, in that order.
        ObjContenido oContenido = new ObjContenido();
        oContenido.setiIdPer(cursor.getInt(0)); //0 Id_Per
        oContenido.setiId(cursor.getInt(1)); //1 Id_Con
        oContenido.setsNombre(cursor.getString(2)); //2 Con_Nombre
        oContenido.setsDescripcion(cursor.getString(3)); //3 Con_Descripcion
        oContenido.setsFechaInicial(cursor.getString(4)); //4 Con_FechaInicial
        oContenido.setsFechaFinal(cursor.getString(5)); //5 Con_FechaFinal
        oContenido.setiIdMar(cursor.getInt(6)); //6 Id_Mar
        oContenido.setiIdDec(cursor.getInt(7)); //7 Id_Dec
        oContenido.setiLogo(cursor.getInt(8)); //8 Con_Logo
        oContenido.setiIdTCo(cursor.getInt(9)); //9 Id_TCo
        oContenido.setsImagen(cursor.getString(10)); //10 Con_Imagen

        //Publicacion
        ObjPerfilPublicacion oPublicacion = new ObjPerfilPublicacion();
        // Columns 11 to 13 come from PerfilPublicacion and are read even when the join found no
        // row.
        oPublicacion.setiId(cursor.getInt(11)); //11 Id_Pub
        oPublicacion.setiApartado(cursor.getInt(12)); //12 Pub_Apartado
        oPublicacion.setsNombre(cursor.getString(13)); //13 Pub_Nombre

        oContenido.setoPublicacion(oPublicacion);

        //Recurrencia
        ObjContenidoRecurrente oRecurrencia = new ObjContenidoRecurrente();

        // The recurrence takes the content id from the row already read, since the query does not
        // select cr.Id_Con.
        oRecurrencia.setiIdCon(oContenido.getiId());
        oRecurrencia.setiIdRec(cursor.getInt(14)); //14 Id_Rec
        oRecurrencia.setiDomingo(cursor.getInt(15)); //15 CR_Domingo
        oRecurrencia.setiLunes(cursor.getInt(16)); //16 CR_Lunes
        oRecurrencia.setiMartes(cursor.getInt(17)); //17 CR_Martes
        oRecurrencia.setiMiercoles(cursor.getInt(18)); //18 CR_Miercoles
        oRecurrencia.setiJueves(cursor.getInt(19)); //19 CR_Jueves
        oRecurrencia.setiViernes(cursor.getInt(20)); //20 CR_Viernes
        oRecurrencia.setiSabado(cursor.getInt(21)); //21 CR_Sabado
        oRecurrencia.setiSemanas(cursor.getInt(22)); //22 CR_Semanas
        oRecurrencia.setiMesDia(cursor.getInt(23)); //23 CR_MesDia

        //Se asocia recurrencia al contenido
        oContenido.setoContenidoRecurrente(oRecurrencia);

        return oContenido;
    }
}
