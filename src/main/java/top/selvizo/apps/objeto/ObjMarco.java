/*
 * Holds an id with a name, a description and an image string, filled through setters after the
 * no-argument constructor. The text getters return "" in place of null, so callers need no null
 * check, and the id stays 0 until setiId is called.
 */
package top.selvizo.apps.objeto;

public class ObjMarco {

    private int iId;
    private String sNombre, sDescripcion, sImagen;

    /**
     * Constructor por defecto
     */

    public ObjMarco() {
    }

    // Setter y Getter
    // ############################################################ //

    public int getiId() {
        return iId;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsImagen() {
        return sImagen == null ?  "" : sImagen;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsImagen(String sImagen) {
        this.sImagen = sImagen;
    }

}
