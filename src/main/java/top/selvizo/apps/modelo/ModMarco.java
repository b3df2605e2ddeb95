/*
 * Manages the stored frame records through DatMarco as a lazily created shared instance. It offers
 * batched saving, deleting everything, a text search, and a lookup by id.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatMarco;
import top.selvizo.apps.objeto.ObjMarco;

public class ModMarco extends Modelo {
    private static ModMarco     instance;
    private final DatMarco      datos = new DatMarco();

    public static ModMarco getInstance() {
        if (instance == null)
            instance = new ModMarco();

        return instance;
    }

    private ModMarco() {}

    /**
     * Flushes at each positive multiple of 450: 451 items first, then 450 per batch, then the
     * remainder; nothing is sent for an empty list.
     */
    public void                 mGuardar(ArrayList<ObjMarco> oLstObjeto) {
        ArrayList<ObjMarco> oLstBloque = new ArrayList<>();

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
    public void                 mEliminarTodo() {
        datos.mEliminarTodo();
    }
    public ArrayList<ObjMarco>  mConsultar(String sBuscar) {
        return datos.mConsultar(sBuscar);
    }
    public ObjMarco             mConsultar(int iId) {
        return datos.mConsultar(iId);
    }
}
