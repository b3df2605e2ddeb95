/*
 * Represents an advertisement entry with ids, a type, text fields, a link and an optional
 * android.graphics.Bitmap, each set on its own through setters. String getters turn null into an
 * empty string. The Bitmap getter returns null when no image was attached, so callers must check
 * it.
 */
package top.selvizo.apps.objeto;

import android.graphics.Bitmap;

public class ObjPublicidad {
    private int iId;
    private int iIdPer;
    private int iTipo;
    private String sNombre;
    private String sDescripcion;
    private String sImagen;
    private String sLink;
    /**
     * Kept only in memory: toString leaves it out, and nothing here derives it from sImagen. It
     * stays null until setBitmap is called.
     */
    private Bitmap bitmap;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiTipo() {
        return iTipo;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsImagen() {
        return sImagen == null ? "" : sImagen;
    }

    public String getsLink() {
        // An empty result covers both an unset link and an empty one, so check isEmpty before
        // using it.
        return sLink == null ? "" : sLink;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setiTipo(int iTipo) {
        this.iTipo = iTipo;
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

    public void setsLink(String sLink) {
        this.sLink = sLink;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "ObjPublicidad{" +
                "iId=" + iId +
                ", iIdPer=" + iIdPer +
                ", iTipo=" + iTipo +
                ", sNombre='" + getsNombre() + '\'' +
                ", sDescripcion='" + getsDescripcion() + '\'' +
                ", sImagen='" + getsImagen() + '\'' +
                ", sLink='" + getsLink() + '\'' +
                '}';
    }
}
