/*
 * Manages content detail lines through DatContenidoDetalle: batched saving, deleting everything,
 * listing the lines of one content, and gathering the distinct getsParte5 values of a content's
 * optional lines.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatContenidoDetalle;
import top.selvizo.apps.objeto.ObjContenidoDetalle;

public class ModContenidoDetalle extends Modelo {
    private static ModContenidoDetalle              ourInstance;
    private final DatContenidoDetalle               datos   = new DatContenidoDetalle();

    public static ModContenidoDetalle getInstance() {
        if (ourInstance == null) {
            ourInstance = new ModContenidoDetalle();
        }

        return ourInstance;
    }

    private ModContenidoDetalle() {}

    /**
     * Batches are flushed at each positive multiple of 450: 1000 lines go as 451, 450 and 99; an
     * empty list makes no store call.
     */
    public void                                     mGuardar(ArrayList<ObjContenidoDetalle> oLstObjeto) {
        ArrayList<ObjContenidoDetalle> oLstBloque = new ArrayList<>();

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
    public void                                     mEliminarTodo() {
        datos.mEliminarTodo();
    }
    public ArrayList<ObjContenidoDetalle>           mConsultarContenidoDetalles(int iIdPer, int iIdCon) {
        return datos.mConsultarContenidoDetalles(iIdPer, iIdCon);
    }

    /**
     * Collects the distinct getsParte5 values in first-seen order and returns them as an array.
     * For values "A", "B", "A" the result is ["A", "B"]; no optional lines gives an empty array.
     */
    public String[]                                 mConsultarOpcionales(int iIdPer, int iIdCon) {
        ArrayList<ObjContenidoDetalle>  oLstObjeto  = datos.mConsultarOpcional(iIdPer, iIdCon);
        ArrayList<String>               oLstTitulos = new ArrayList<>();

        for (ObjContenidoDetalle objDetalle : oLstObjeto) {
            boolean bNuevo = true;

            for (String sValor : oLstTitulos) {
                if(sValor.equals(objDetalle.getsParte5()))
                    bNuevo = false;
            }

            if(bNuevo)
                oLstTitulos.add(objDetalle.getsParte5());
        }

        String[] sTitulos = new String[oLstTitulos.size()];

        for (int i = 0; i < oLstTitulos.size(); i++) {
            sTitulos[i] = oLstTitulos.get(i);
        }

        return sTitulos;
    }
}
