package top.selvizo.apps.objeto;

/**
 * Objeto Perfil Red Social: enlace de un perfil a una red (tabla PerfilRedSocial), con la
 * dirección de la red y, si la tiene, la de su canal RSS.
 */
public class ObjPerfilRedSocial {
    private int iIdPer;
    private String sURL, sRSS;
    private ObjRedSocial oRedSocial;

    public ObjPerfilRedSocial() {
    }

    public int getiIdPer() {
        return iIdPer;
    }

    /**
     * Never null: an unset URL reads as "", so callers can test isEmpty() without a null check.
     */
    public String getsURL() {
        return sURL == null ? "" : sURL;
    }

    public String getsRSS() {
        return sRSS == null ? "" : sRSS;
    }

    /**
     * May return null. Unlike the strings, it has no default object.
     */
    public ObjRedSocial getoRedSocial() {
        return oRedSocial;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setsURL(String sURL) {
        this.sURL = sURL;
    }

    public void setsRSS(String sRSS) {
        this.sRSS = sRSS;
    }

    public void setoRedSocial(ObjRedSocial oRedSocial) {
        this.oRedSocial = oRedSocial;
    }
}
