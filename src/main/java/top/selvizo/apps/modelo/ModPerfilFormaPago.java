/*
 * Manages the stored payment-form records through DatPerfilFormaPago as a lazily created shared
 * instance. It offers batched saving, deleting everything, and listing the forms that belong to
 * one profile id.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilFormaPago;
import top.selvizo.apps.objeto.ObjPerfilFormaPago;

public class ModPerfilFormaPago extends Modelo {
    private static ModPerfilFormaPago   instance;
    private final DatPerfilFormaPago    datos = new DatPerfilFormaPago();

    public static ModPerfilFormaPago getInstance() {
        if (instance == null)
            instance = new ModPerfilFormaPago();

        return instance;
    }

    private ModPerfilFormaPago() {}

    /**
     * Flushes at each positive multiple of 450: 451 records first, then 450 each, then the rest;
     * an empty list sends nothing.
     */
    public void                         mGuardar(ArrayList<ObjPerfilFormaPago> oLstObjeto) {
        ArrayList<ObjPerfilFormaPago> oLstBloque = new ArrayList<>();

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
    public void                         mEliminarTodo() {
        datos.mEliminarTodo();
    }

    public ArrayList<ObjPerfilFormaPago>    mConsultar(int iIdPer) {
        return datos.mConsultar(iIdPer);
    }
}
