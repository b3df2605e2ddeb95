package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPublicidad;
import top.selvizo.apps.objeto.ObjPublicidad;

/**
 * Modelo de los anuncios propios; guarda en bloques y carga las imágenes de los anuncios de la
 * sesión.
 */
public class ModPublicidad extends Modelo {
    private static ModPublicidad            instance;
    private final DatPublicidad             datos = new DatPublicidad();

    /**
     * Created on first call and reused afterwards.
     */
    public static ModPublicidad getInstance() {
        if (instance == null)
            instance = new ModPublicidad();

        return instance;
    }

    private ModPublicidad() {}

    /**
     * Guarda en bloques de 450 (el primero de 451, como los demás modelos); el resto después del
     * ciclo.
     */
    public void                             mGuardar(ArrayList<ObjPublicidad> oLstObjeto) {
        ArrayList<ObjPublicidad> oLstBloque = new ArrayList<>();

        // Example with 500 items: 451 are saved at i=450, and the remaining 49 after the loop.
        for (int i = 0; i < oLstObjeto.size(); i++) {
            oLstBloque.add(oLstObjeto.get(i));

            if (i > 0 && i % 450 == 0) {
                datos.mGuardar(oLstBloque);
                oLstBloque.clear();
            }
        }

        if (oLstBloque.size() > 0) {
            datos.mGuardar(oLstBloque);
        }
    }
    public void                             mEliminarTodo() {
        datos.mEliminarTodo();
    }
    /**
     * Anuncios del perfil según el alcance iTipo (ObjConstante.PUB_ALCANCE_*).
     */
    public ArrayList<ObjPublicidad>         mConsultar(int iIdPer, int iTipo) {
        return datos.mConsultar(iIdPer, iTipo);
    }

    /**
     * Descarga la imagen de cada anuncio de la sesión que aún no la tiene; corre en segundo plano.
     */
    public void                             mCargarImagenes() {
        // Downloads run on the calling thread, one after another, so this must not be called from
        // the main thread.
        for (ObjPublicidad oPublicidad : oSesion.getLstPublicidades())
            if (oPublicidad.getBitmap() == null) {
                oPublicidad.setBitmap(mCargarImagen(oPublicidad.getsImagen()));
            }
    }
}
