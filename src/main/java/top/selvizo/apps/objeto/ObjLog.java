/*
 * Holds one log entry: an id, a type code, the class and method it refers to, a description,
 * content text, a date string and an optional list of nested entries of the same type. Values go
 * in through the four-argument constructor or the setters. The getters turn null text into "" and
 * a null list into a new empty list, so the text and list getters never return null. toString
 * builds a one-line summary from those getters.
 */
package top.selvizo.apps.objeto;

import java.util.ArrayList;

/**
 * Objeto Log
 */

public class ObjLog {

    /**
     * Both stay 0 when the no-argument constructor is used and no setter is called.
     */
    private int iId, iTipo;
    private String sClase, sMetodo, sDescripcion, sContenido, sFecha;
    private ArrayList<ObjLog> lstDetalle;

    /**
     * Constructor de la clase
     *
     * @param iTipo  - Tipo de informacion
     * @param sClase - Clase
     * @param sMetodo - Método
     * @param sDescripcion - Descripción
     */

    public ObjLog(int iTipo, String sClase, String sMetodo, String sDescripcion) {
        this.iTipo = iTipo;
        this.sClase = sClase;
        this.sMetodo = sMetodo;
        this.sDescripcion = sDescripcion;
    }

    /**
     * Constructor de la clase
     */

    public ObjLog() {
    }

    // Setter
    // #################################################################################### //

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiTipo(int iTipo) {
        this.iTipo = iTipo;
    }

    public void setsClase(String sClase) {
        this.sClase = sClase;
    }

    public void setsMetodo(String sMetodo) {
        this.sMetodo = sMetodo;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsContenido(String sContenido) {
        this.sContenido = sContenido;
    }

    public void setsFecha(String sFecha) {
        this.sFecha = sFecha;
    }

    public void setLstDetalle(ArrayList<ObjLog> lstDetalle) {
        this.lstDetalle = lstDetalle;
    }

    // Getter
    // #################################################################################### //

    public int getiId() {
        return iId;
    }

    public int getiTipo() {
        return iTipo;
    }

    public String getsClase() {
        return sClase == null ? "" : sClase;
    }

    public String getsMetodo() {
        return sMetodo == null ? "" : sMetodo;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsContenido() {
        return sContenido == null ? "" : sContenido;
    }

    public String getsFecha() {
        return sFecha == null ? "" : sFecha;
    }

    public ArrayList<ObjLog> getLstDetalle() {
        // When no list was set, each call returns a new empty list that is not stored, so items
        // added to it are lost; call setLstDetalle to keep a list.
        return lstDetalle == null ? new ArrayList<ObjLog>() : lstDetalle;
    }

    // Tostring
    // #################################################################################### //

    @Override
    public String toString() {
        // lstDetalle is left out of the summary, and text fields that were never set print as
        // empty quotes.
        return "ObjLog{" + "iId=" + iId + ", iTipo=" + iTipo + ", sClase='" + getsClase() + '\'' + ", sMetodo='" + getsMetodo() + '\'' + ", sDescripcion='" + getsDescripcion() + '\'' + ", sContenido='" + getsContenido() + '\'' + ", sFecha='" + getsFecha() + '\'' + '}';
    }
}
