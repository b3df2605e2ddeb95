package top.selvizo.apps.objeto;

/**
 * Objeto Red Social: una red del catálogo (tabla RedSocial); iId es uno de ObjConstante.RED_*.
 */
public class ObjRedSocial {
    private int iId;
    private String sNombre, sDescripcion;

    public ObjRedSocial() {
    }

    public int getiId() {
        return iId;
    }

    /**
     * Never null: an unset name reads as "".
     */
    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    /**
     * sDescripcion is only stored. This class has no getter for it.
     */
    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }
}
