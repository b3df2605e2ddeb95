/*
 * Holds one configuration record as plain fields filled through setters. The getters for design,
 * ads, ad clicks and columns turn a stored 0 into a default, so an object whose fields were never
 * set still gives usable values. String getters and the other int getters return exactly what was
 * stored, null included. toString reports the raw fields, not the defaulted getter results.
 */
package top.selvizo.apps.objeto;

public class ObjPerfilConfiguracion {
    private int iId;
    private int iIdPer;
    private String sNombre;

    private String sColorPrimario;
    private String sColorAcento;
    private String sColorIcono;
    private int iDiseno;
    private int iPublicidad;
    private int iClicPublicidad;
    private int iColumnas;

    private int iSesion;
    private int iAdornos;
    private int iActivo;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public String getsNombre() {
        return sNombre;
    }

    public String getsColorPrimario() {
        return sColorPrimario;
    }

    public String getsColorAcento() {
        return sColorAcento;
    }

    public String getsColorIcono() {
        return sColorIcono;
    }

    public int getiDiseno() {
        // Only 0 counts as unset, and any other value, negative included, comes back unchanged.
        // Callers therefore cannot tell a stored ObjConstante.DISENO_ESTANDAR from a stored 0.
        return iDiseno == 0 ? ObjConstante.DISENO_ESTANDAR : iDiseno;
    }

    public int getiPublicidad() {
        return iPublicidad == 0 ? ObjConstante.PUB_ALCANCE_ADMOB_PERFIL : iPublicidad;
    }

    public int getiClicPublicidad() {
        // A stored 0 gives 3 and a stored 5 gives 5. Because 0 can never come back, this getter
        // cannot express a setting of zero clicks.
        return iClicPublicidad == 0 ? 3 : iClicPublicidad;
    }

    public int getiColumnas() {
        // A stored 0 falls back to 1, so this getter never returns 0. Negative values still pass
        // through.
        return iColumnas == 0 ? 1 : iColumnas;
    }

    public int getiSesion() {
        return iSesion;
    }

    public int getiAdornos() {
        return iAdornos;
    }

    public int getiActivo() {
        return iActivo;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsColorPrimario(String sColorPrimario) {
        this.sColorPrimario = sColorPrimario;
    }

    public void setsColorAcento(String sColorAcento) {
        this.sColorAcento = sColorAcento;
    }

    public void setsColorIcono(String sColorIcono) {
        this.sColorIcono = sColorIcono;
    }

    public void setiDiseno(int iDiseno) {
        this.iDiseno = iDiseno;
    }

    public void setiPublicidad(int iPublicidad) {
        this.iPublicidad = iPublicidad;
    }

    public void setiClicPublicidad(int iClicPublicidad) {
        this.iClicPublicidad = iClicPublicidad;
    }

    public void setiColumnas(int iColumnas) {
        this.iColumnas = iColumnas;
    }

    public void setiSesion(int iSesion) {
        this.iSesion = iSesion;
    }

    public void setiAdornos(int iAdornos) {
        this.iAdornos = iAdornos;
    }

    public void setiActivo(int iActivo) {
        this.iActivo = iActivo;
    }

    @Override
    public String toString() {
        // Reads the int fields directly, so a stored 0 in iColumnas prints as 0 even though
        // getiColumnas returns 1. The string getters called here add no null handling, so a null
        // prints as null.
        return "ObjPerfilConfiguracion{" +
                "iId=" + iId +
                ", iIdPer=" + iIdPer +
                ", sNombre='" + getsNombre() + '\'' +
                ", sColorPrimario='" + getsColorPrimario() + '\'' +
                ", sColorAcento='" + getsColorAcento() + '\'' +
                ", sColorIcono='" + getsColorIcono() + '\'' +
                ", iDise\u00f1o=" + iDiseno +
                ", iPublicidad=" + iPublicidad +
                ", iClicPublicidad=" + iClicPublicidad +
                ", iColumnas=" + iColumnas +
                ", iSesion=" + iSesion +
                ", iAdornos=" + iAdornos +
                ", iActivo=" + iActivo +
                '}';
    }
}
