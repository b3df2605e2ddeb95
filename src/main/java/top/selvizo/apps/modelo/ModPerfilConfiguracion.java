package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilConfiguracion;
import top.selvizo.apps.objeto.ObjPerfilConfiguracion;

/**
 * Modelo de la configuración de cada perfil (colores, diseño, publicidad); guarda en bloques.
 */
public class ModPerfilConfiguracion extends Modelo {
    private static ModPerfilConfiguracion   instance;
    private final DatPerfilConfiguracion    datos = new DatPerfilConfiguracion();

    /**
     * Created on first call and reused afterwards; the inherited session fields are the ones read
     * at that moment.
     */
    public static ModPerfilConfiguracion getInstance() {
        if (instance == null)
            instance = new ModPerfilConfiguracion();

        return instance;
    }

    private ModPerfilConfiguracion() {}

    /**
     * Guarda en bloques de 450 (el primero de 451, como los demás modelos); el resto después del
     * ciclo.
     */
    public void                             mGuardar(ArrayList<ObjPerfilConfiguracion> oLstObjeto) {
        ArrayList<ObjPerfilConfiguracion> oLstBloque = new ArrayList<>();

        // Example with 1000 items: a block of 451 is saved at i=450, 450 at i=900, and the last 99
        // after the loop.
        for (int i = 0; i < oLstObjeto.size(); i++) {
            oLstBloque.add(oLstObjeto.get(i));

            if (i > 0 && i % 450 == 0) {
                datos.mGuardar(oLstBloque);
                oLstBloque.clear();
            }
        }

        // Skipped for an empty list, so nothing is saved.
        if (oLstBloque.size() > 0) {
            datos.mGuardar(oLstBloque);
        }
    }
    public void                             mEliminarTodo() {
        datos.mEliminarTodo();
    }
    /**
     * Configuración activa del perfil; un objeto vacío si no tiene.
     */
    public ObjPerfilConfiguracion           mConsultar(int iIdPer) {
        return datos.mConsultar(iIdPer);
    }
}
