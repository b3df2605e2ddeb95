/*
 * Manages the stored profiles through DatPerfil as a lazily created shared instance. Profiles can
 * be saved in batches or one at a time, deleted together, listed in full, searched, or fetched by
 * id. mConsultarCategorias derives the distinct category values from the full profile list.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfil;
import top.selvizo.apps.objeto.ObjPerfil;

public class ModPerfil extends Modelo {
    private static ModPerfil    instance;
    private final DatPerfil     datos = new DatPerfil();

    public static ModPerfil getInstance() {
        if (instance == null)
            instance = new ModPerfil();

        return instance;
    }

    private ModPerfil() {}

    /**
     * Flushes at each positive multiple of 450, so 1000 profiles go to the store as 451, 450 and
     * 99.
     */
    public void                 mGuardar(ArrayList<ObjPerfil> oLstObjeto) {
        ArrayList<ObjPerfil> oLstBloque = new ArrayList<>();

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
    /**
     * Saves one profile directly, without batching.
     */
    public void                 mGuardar(ObjPerfil objeto) {
        datos.mGuardar(objeto);
    }
    public void                 mEliminarTodo() {
        datos.mEliminarTodo();
    }
    public ArrayList<ObjPerfil> mConsultar(String sBuscar) {
        return datos.mConsultar(sBuscar);
    }
    public ArrayList<ObjPerfil> mConsultar() {
        return datos.mConsultar();
    }
    public ObjPerfil            mConsultar(int iId) {
        return datos.mConsultar(iId);
    }

    /**
     * Builds the list of grouped categories (mCategoria()) over all profiles, without duplicates;
     * CAPerfil filters each tab by the same grouped value.
     */
    public ArrayList<Integer>   mConsultarCategorias() {
        ArrayList<ObjPerfil>    oLstPerfiles    = mConsultar();
        ArrayList<Integer>      oLstCategorias  = new ArrayList<>();

        // Categories keep the order in which profiles first show them. Profiles with categories 3,
        // 1, 3 give [3, 1], and no profiles give an empty list.
        for(ObjPerfil oPerfil : oLstPerfiles) {
            boolean bIgual = false;

            for(int iCategoria : oLstCategorias) {
                if(iCategoria == oPerfil.mCategoria()) {
                    bIgual = true;
                    break;
                }
            }

            if(!bIgual) {
                oLstCategorias.add(oPerfil.mCategoria());
            }
        }

        return oLstCategorias;
    }
}
