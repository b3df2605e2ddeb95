/*
 * Holds an id and three texts, and its getters return "" in place of null so callers never receive
 * a null string.
 */
package top.selvizo.apps.objeto;

public class ObjDecoracion {
    private int iId;
    private String sNombre;
    private String sDescripcion;
    private String sImagen;

    public int getiId() {
        return iId;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    /**
     * An unset image gives "", not null, so checks for a missing image must test for the empty
     * string.
     */
    public String getsImagen() {
        return sImagen == null ? "" : sImagen;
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
