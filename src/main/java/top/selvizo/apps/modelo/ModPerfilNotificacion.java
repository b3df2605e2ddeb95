/*
 * Keeps profile notifications in local storage through DatPerfilNotificacion, and copies single
 * saves and deletes to the web service when online. One instance is created lazily by getInstance
 * and then reused. Bulk saves split the list into batches. Single saves assign a new id when the
 * id is 0. mWSBuscarNotificaciones replaces the whole local table with the server's list.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilNotificacion;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjRespuestaWS;

public class ModPerfilNotificacion extends Modelo {
    private static ModPerfilNotificacion miModPerfilNotificacion;
    private final DatPerfilNotificacion miDatPerfilNotificacion = new DatPerfilNotificacion();

    public static ModPerfilNotificacion getInstance() {
        if (miModPerfilNotificacion == null)
            miModPerfilNotificacion = new ModPerfilNotificacion();

        return miModPerfilNotificacion;
    }

    private ModPerfilNotificacion() {

    }

    /**
     * A batch is written whenever the index is a nonzero multiple of 450, so the first batch holds
     * 451 items and later ones hold 450. For 1000 items it writes 451 at i=450 and 450 at i=900,
     * then the remaining 99 after the loop. An empty list writes nothing.
     */
    public void mGuardar(ArrayList<ObjPerfilNotificacion> pPerfilNotificaciones) {
        final int iMaximo = 450;
        ArrayList<ObjPerfilNotificacion> alPerfilNotificacions = new ArrayList<>();
        for (int i = 0; i < pPerfilNotificaciones.size(); i++) {
            alPerfilNotificacions.add(pPerfilNotificaciones.get(i));
            if (i > 0 && i % iMaximo == 0) {
                miDatPerfilNotificacion.mGuardar(alPerfilNotificacions);
                alPerfilNotificacions.clear();
            }
        }
        if (alPerfilNotificacions.size() > 0)
            miDatPerfilNotificacion.mGuardar(alPerfilNotificacions);
    }

    /**
     * An id of 0 marks a new record: it takes the next local id for its profile and is posted as
     * new, while any other id is posted as an update. The web call and its logged reply happen
     * only when online; the local save always runs and its result is returned.
     */
    public long mGuardar(ObjPerfilNotificacion pPerfilNotificacion) {
        if (pPerfilNotificacion.getiId() == 0) {
            pPerfilNotificacion.setiId(mSiguienteId(pPerfilNotificacion.getiIdPer()));
            if (isOnline())
                oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilNotificacion.mWSGuardar(pPerfilNotificacion));
        } else if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilNotificacion.mWSActualizar(pPerfilNotificacion));

        return miDatPerfilNotificacion.mGuardar(pPerfilNotificacion);
    }

    public int mEliminar(ObjPerfilNotificacion pPerfilNotificacion) {
        if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilNotificacion.mWSEliminar(pPerfilNotificacion));

        return miDatPerfilNotificacion.mEliminar(pPerfilNotificacion);
    }

    public void mEliminarTodo() {
        miDatPerfilNotificacion.mEliminarTodo();
    }

    public ArrayList<ObjPerfilNotificacion> mConsultar(int pIdPerfil, String pBuscar) {
        return miDatPerfilNotificacion.mConsultar(pIdPerfil, pBuscar);
    }

    public ArrayList<ObjPerfilNotificacion> mConsultar(int pIdPerfil) {
        return miDatPerfilNotificacion.mConsultar(pIdPerfil);
    }

    public ObjPerfilNotificacion mConsultar(int pIdPerfil, int pIdPerfilNotificacion) {
        return miDatPerfilNotificacion.mConsultar(pIdPerfil, pIdPerfilNotificacion);
    }

    public int mSiguienteId(int pIdPerfil) {
        return miDatPerfilNotificacion.mSiguienteId(pIdPerfil);
    }

    //WebServices
    public void mWSBuscarNotificaciones(int pIdPerfil) {
        ObjRespuestaWS cRespuesta = miDatPerfilNotificacion.mWSBuscarNotificaciones(pIdPerfil);
        // The local table is emptied before the response list is saved, so afterwards it holds
        // only what the server returned.
        mEliminarTodo();
        mGuardar(cRespuesta.getLstPerfilNotificaciones());
    }
}
