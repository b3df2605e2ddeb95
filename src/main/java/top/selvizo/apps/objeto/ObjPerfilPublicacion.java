/*
 * Holds a publication entry of three ints and two strings filled through setters. String getters
 * return an empty string in place of null. toString calls those getters, so a missing name or
 * image prints as empty quotes.
 */
package top.selvizo.apps.objeto;

public class ObjPerfilPublicacion {
    private int iId;
    private int iIdPer;
    private int iApartado;
    private String sNombre;
    private String sImagen;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiApartado() {
        return iApartado;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsImagen() {
        // An empty result can mean the field was never set or was set to an empty string. The two
        // cases cannot be told apart here.
        return sImagen == null ? "" : sImagen;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setiApartado(int iApartado) {
        this.iApartado = iApartado;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsImagen(String sImagen) {
        this.sImagen = sImagen;
    }

    @Override
    public String toString() {
        return "ObjPerfilPublicacion{" +
                "iId=" + iId +
                ", iIdPer=" + iIdPer +
                ", iApartado=" + iApartado +
                ", sNombre='" + getsNombre() + '\'' +
                ", sImagen='" + getsImagen() + '\'' +
                '}';
    }
}
