package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilRedSocial;
import top.selvizo.apps.objeto.ObjPerfilRedSocial;

/**
 * Modelo de las redes sociales de cada perfil; guarda en bloques en la capa de datos.
 */
public class ModPerfilRedSocial extends Modelo {
    private static ModPerfilRedSocial       instance;
    private final DatPerfilRedSocial        datos = new DatPerfilRedSocial();

    /**
     * Created on first call and reused afterwards.
     */
    public static ModPerfilRedSocial getInstance() {
        if (instance == null)
            instance = new ModPerfilRedSocial();

        return instance;
    }

    private ModPerfilRedSocial() {}

    /**
     * Guarda en bloques de 450 (el primero de 451, como los demás modelos); el resto después del
     * ciclo.
     */
    public void                             mGuardar(ArrayList<ObjPerfilRedSocial> oLstObjeto) {
        ArrayList<ObjPerfilRedSocial> oLstBloque = new ArrayList<>();

        // Example with 452 items: 451 are saved at i=450, and the single remaining one after the
        // loop.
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
     * Redes del perfil con su nombre de red social.
     */
    public ArrayList<ObjPerfilRedSocial>    mConsultar(int iIdPer) {
        return datos.mConsultar(iIdPer);
    }
}
