/*
 * Keeps profile publications in local storage only, through DatPerfilPublicacion. Unlike the order
 * and notification models, no method here calls the web service or checks isOnline. One instance
 * is created lazily by getInstance and then reused. Bulk saves are split into batches, and the
 * query methods pass their profile and other ids straight to the data class.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilPublicacion;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;

public class ModPerfilPublicacion extends Modelo {
    private static ModPerfilPublicacion miModPerfilPublicacion;
    private final DatPerfilPublicacion miDatPerfilPublicacion = new DatPerfilPublicacion();

    public static ModPerfilPublicacion getInstance() {
        if (miModPerfilPublicacion == null)
            miModPerfilPublicacion = new ModPerfilPublicacion();

        return miModPerfilPublicacion;
    }

    private ModPerfilPublicacion() {

    }

    /**
     * A batch is written at each nonzero multiple of 450 in the index, so 460 publications are
     * written as 451 and then 9. An empty list writes nothing.
     */
    public void mGuardar(ArrayList<ObjPerfilPublicacion> pPerfilPublicacions) {
        final int iMaximo = 450;
        ArrayList<ObjPerfilPublicacion> alPerfilPublicacions = new ArrayList<>();
        for (int i = 0; i < pPerfilPublicacions.size(); i++) {
            alPerfilPublicacions.add(pPerfilPublicacions.get(i));
            if (i > 0 && i % iMaximo == 0) {
                miDatPerfilPublicacion.mGuardar(alPerfilPublicacions);
                alPerfilPublicacions.clear();
            }
        }
        if (alPerfilPublicacions.size() > 0)
            miDatPerfilPublicacion.mGuardar(alPerfilPublicacions);
    }

    /**
     * Stores one record directly, with no id assignment and no result returned.
     */
    public void mGuardar(ObjPerfilPublicacion pPerfilPublicacion) {
        miDatPerfilPublicacion.mGuardar(pPerfilPublicacion);
    }

    public void mEliminarTodo() {
        miDatPerfilPublicacion.mEliminarTodo();
    }

    public ArrayList<ObjPerfilPublicacion> mConsultar(int pIdPerfil) {
        return miDatPerfilPublicacion.mConsultar(pIdPerfil);
    }

    public ArrayList<ObjPerfilPublicacion> mConsultarSinApartado(int pIdPerfil) {
        return miDatPerfilPublicacion.mConsultarSinApartado(pIdPerfil);
    }

    public ArrayList<ObjPerfilPublicacion> mConsultarApartado(int pIdPerfil, int pIdPerfilApartado) {
        return miDatPerfilPublicacion.mConsultarApartado(pIdPerfil, pIdPerfilApartado);
    }

    public ObjPerfilPublicacion mConsultarPorId(int pIdPerfil, int pIdPublicacion) {
        return miDatPerfilPublicacion.mConsultarPorId(pIdPerfil, pIdPublicacion);
    }
}
