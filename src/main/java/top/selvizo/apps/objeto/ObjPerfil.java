/*
 * Holds a profile: numeric ids for itself, its category and a user, a service code and cost,
 * contact text fields, a Bitmap and a list of ObjPerfilRedSocial links. It is filled through
 * setters after the no-argument constructor. Most text getters and the list getter replace null
 * with an empty value, but getsNombre and getBitmap return the stored field as it is. mURL finds a
 * link in the list by the id of its oRedSocial, and mCategoria folds several category codes from
 * ObjConstante into one group code.
 */
package top.selvizo.apps.objeto;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Objeto Perfil del Sistema
 */

public class ObjPerfil {

    /**
     * All four stay 0 until their setters are called, so 0 also means "not set".
     */
    private int iId, iIdCat, iIdUsu, iServicio;
    private float fCostoServicio;
    private String sNombre, sDescripcion, sTelefono, sImagen, sURLDonar, sUbicacionGoogle, sWhatsApp, sCorreo, sDireccion;
    private ArrayList<ObjPerfilRedSocial> lstRedes;
    /**
     * Only setBitmap assigns it; it is null until then and is not part of toString.
     */
    private Bitmap bitmap;

    /**
     * Contructor por defecto
     */

    public ObjPerfil() {
    }

    // Getter
    // ############################################################ //

    public int getiId() {
        return iId;
    }

    public int getiIdCat() {
        return iIdCat;
    }

    public int getiIdUsu() {
        return iIdUsu;
    }

    public int getiServicio() {
        return iServicio;
    }

    public float getfCostoServicio() {
        return fCostoServicio;
    }

    public String getsNombre() {
        // Unlike the other text getters, this one returns the field as it is, so it gives null
        // when setsNombre was never called; toString then prints null inside the quotes.
        return sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsTelefono() {
        return sTelefono == null ? "" : sTelefono;
    }

    public String getsImagen() {
        return sImagen == null ? "" : sImagen;
    }

    public String getsURLDonar() {
        return sURLDonar == null ? "" : sURLDonar;
    }

    public String getsUbicacionGoogle() {
        return sUbicacionGoogle == null ? "" : sUbicacionGoogle;
    }

    public String getsWhatsApp() {
        return sWhatsApp == null ? "" : sWhatsApp;
    }

    public String getsCorreo() {
        return sCorreo == null ? "" : sCorreo;
    }

    public String getsDireccion() {
        return sDireccion == null ? "" : sDireccion;
    }

    public ArrayList<ObjPerfilRedSocial> getLstRedes() {
        // When no list was set, a new empty list is returned and not stored, so items added to it
        // are lost; mURL and toString rely on this getter to avoid null.
        return lstRedes == null ? new ArrayList<ObjPerfilRedSocial>() : lstRedes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // Setter
    // ############################################################ //

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdCat(int iIdCat) {
        this.iIdCat = iIdCat;
    }

    public void setiIdUsu(int iIdUsu) {
        this.iIdUsu = iIdUsu;
    }

    public void setiServicio(int iServicio) {
        this.iServicio = iServicio;
    }

    public void setfCostoServicio(float fCostoServicio) {
        this.fCostoServicio = fCostoServicio;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsTelefono(String sTelefono) {
        this.sTelefono = sTelefono;
    }

    public void setsImagen(String sImagen) {
        this.sImagen = sImagen;
    }

    public void setsURLDonar(String sURLDonar) {
        this.sURLDonar = sURLDonar;
    }

    public void setsUbicacionGoogle(String sUbicacionGoogle) {
        this.sUbicacionGoogle = sUbicacionGoogle;
    }

    public void setsWhatsApp(String sWhatsApp) {
        this.sWhatsApp = sWhatsApp;
    }

    public void setsCorreo(String sCorreo) {
        this.sCorreo = sCorreo;
    }

    public void setsDireccion(String sDireccion) {
        this.sDireccion = sDireccion;
    }

    public void setLstRedes(ArrayList<ObjPerfilRedSocial> lstRedes) {
        this.lstRedes = lstRedes;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // Método de la clase
    // ############################################################ //

    public ObjPerfilRedSocial mURL(int iIdTipoRed) {
        // The result starts as a new ObjPerfilRedSocial, so when no link matches the caller gets
        // that new object rather than null.
        ObjPerfilRedSocial oRed = new ObjPerfilRedSocial();
        ArrayList<ObjPerfilRedSocial> lstRedes = getLstRedes();
        // ###############################################
        for (int i = 0; i < lstRedes.size(); i++) {
            if (lstRedes.get(i).getoRedSocial().getiId() == iIdTipoRed) {
                oRed =  lstRedes.get(i);
                break;
            }
        }
        // ###############################################
        return oRed;
    }

    /**
     * Agrupa la categoría del perfil; las no agrupadas se devuelven tal cual
     */

    public int mCategoria() {
        int iCategoria;
        // ###############################
        switch (getiIdCat()) {
            case ObjConstante.CATEGORIA_PROPIO:
            case ObjConstante.CATEGORIA_PROPIO_D:
                iCategoria = ObjConstante.CATEGORIA_PROPIO;
                break;
            case ObjConstante.CATEGORIA_APMO:
            case ObjConstante.CATEGORIA_APMO_D:
                iCategoria = ObjConstante.CATEGORIA_APMO;
                break;
            case ObjConstante.CATEGORIA_INRI:
            case ObjConstante.CATEGORIA_INRI_F:
            case ObjConstante.CATEGORIA_INRI_D:
                iCategoria = ObjConstante.CATEGORIA_INRI;
                break;
            default:
                // A code outside the seven labels above comes back unchanged, so for such codes
                // the result equals getiIdCat.
                iCategoria = getiIdCat();
                break;
        }
        // ###############################
        return iCategoria;
    }

    // ToString
    // ############################################################ //
    @Override
    public String toString() {
        // Shows lstRedes as its size and leaves out bitmap and fCostoServicio; going through
        // getLstRedes keeps this from failing when the list was never set.
        return "ObjPerfil{" +
                "iId=" + iId +
                ", iIdCat=" + iIdCat +
                ", iIdUsu=" + iIdUsu +
                ", iServicio=" + iServicio +
                ", sNombre='" + getsNombre() + '\'' +
                ", sDescripcion='" + getsDescripcion() + '\'' +
                ", sTelefono='" + getsTelefono() + '\'' +
                ", sImagen='" + getsImagen() + '\'' +
                ", sURLDonar='" + getsURLDonar() + '\'' +
                ", sUbicacionGoogle='" + getsUbicacionGoogle() + '\'' +
                ", sWhatsApp='" + getsWhatsApp() + '\'' +
                ", sCorreo='" + getsCorreo() + '\'' +
                ", sDireccion='" + getsDireccion() + '\'' +
                ", lstRedes=" + getLstRedes().size() +
                '}';
    }

}
