/*
 * Stores a notification record of five ints and three strings filled through setters. The int
 * getters return the stored values. Every string getter replaces null with an empty string, so
 * callers can use the result without a null check.
 */
package top.selvizo.apps.objeto;

public class ObjPerfilNotificacion {
    private int iId;
    private int iIdPer;
    private int iIdPeC;
    private int iIdTiN;
    private String sNombre;
    private String sDescripcion;
    private int iEstatus;
    private String sActualizado;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiIdPeC() {
        return iIdPeC;
    }

    public int getiIdTiN() {
        return iIdTiN;
    }

    public int getiEstatus() {
        return iEstatus;
    }

    public String getsNombre() {
        // The empty-string fallback is only returned, not stored. The field stays null until
        // setsNombre is called with a value.
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsActualizado() {
        return sActualizado == null ? "": sActualizado;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setiIdPeC(int iIdPeC) {
        this.iIdPeC = iIdPeC;
    }

    public void setiIdTiN(int iIdTiN) {
        this.iIdTiN = iIdTiN;
    }

    public void setiEstatus(int iEstatus) {
        this.iEstatus = iEstatus;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsActualizado(String sActualizado) {
        this.sActualizado = sActualizado;
    }
}
