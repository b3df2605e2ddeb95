/*
 * Manages the stored decoration records through DatDecoracion as a lazily created shared instance.
 * It offers batched saving, deleting everything, a text search, and a lookup by id.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatDecoracion;
import top.selvizo.apps.objeto.ObjDecoracion;

public class ModDecoracion extends Modelo {
    private static ModDecoracion    instance;
    private final DatDecoracion     datos = new DatDecoracion();

    public static ModDecoracion getInstance() {
        if (instance == null)
            instance = new ModDecoracion();

        return instance;
    }

    private ModDecoracion() {}

    /**
     * Flushes at each positive multiple of 450, so 1000 records go as 451, 450 and 99; an empty
     * list makes no store call.
     */
    public void                     mGuardar(ArrayList<ObjDecoracion> oLstObjeto) {
        ArrayList<ObjDecoracion> oLstBloque = new ArrayList<>();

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
    public void                     mEliminarTodo() {
        datos.mEliminarTodo();
    }
    public ArrayList<ObjDecoracion> mConsultar(String sBuscar) {
        return datos.mConsultar(sBuscar);
    }
    public ObjDecoracion            mConsultar(int iId) {
        return datos.mConsultar(iId);
    }
}
