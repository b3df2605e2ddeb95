/*
 * Holds one detail entry of a content record. Its getiIdTiA() type decides how the five generic
 * text parts are read in ObjContenido and which row layout mLayoutDetalle returns. Text getters
 * turn null into "", so callers can compare and parse without null checks. mAgregarRespuesta and
 * mQuitarRespuesta treat sRespuesta as values joined by "|" but only return the new string. A
 * caller has to pass that string to setsRespuesta for it to take effect.
 */
package top.selvizo.apps.objeto;

import android.graphics.Bitmap;

import java.util.StringTokenizer;

import top.inri.apologetica.R;

public class ObjContenidoDetalle {
    private int iId;
    private int iIdPer;
    private int iIdCon;
    /**
     * Compared with ObjConstante.TIPO_ARCHIVO_* values here and in ObjContenido; it gives the
     * sParte fields their meaning.
     */
    private int iIdTiA;
    private String sParte1;
    private String sParte2;
    private String sParte3;
    private String sParte4;
    private String sParte5;
    /**
     * Kept as values joined by "|", in the form mAgregarRespuesta returns.
     */
    private String sRespuesta;

    private Bitmap bitmap;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiIdCon() {
        return iIdCon;
    }

    public int getiIdTiA() {
        return iIdTiA;
    }

    public String getsParte1() {
        return sParte1 == null ? "" : sParte1;
    }

    public String getsParte2() {
        return sParte2 == null ? "" : sParte2;
    }

    public String getsParte3() {
        return sParte3 == null ? "" : sParte3;
    }

    public String getsParte4() {
        return sParte4 == null ? "" : sParte4;
    }

    public String getsParte5() {
        return sParte5 == null ? "" : sParte5;
    }

    public String getsRespuesta() {
        return sRespuesta == null ? "" : sRespuesta;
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

    public void setiIdCon(int iIdCon) {
        this.iIdCon = iIdCon;
    }

    public void setiIdTiA(int iIdTiA) {
        this.iIdTiA = iIdTiA;
    }

    public void setsParte1(String sParte1) {
        this.sParte1 = sParte1;
    }

    public void setsParte2(String sParte2) {
        this.sParte2 = sParte2;
    }

    public void setsParte3(String sParte3) {
        this.sParte3 = sParte3;
    }

    public void setsParte4(String sParte4) {
        this.sParte4 = sParte4;
    }

    public void setsParte5(String sParte5) {
        this.sParte5 = sParte5;
    }

    public void setsRespuesta(String sRespuesta) {
        this.sRespuesta = sRespuesta;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Appends sValor unless it equals an existing token, in which case the stored list comes back
     * unchanged. With an empty list the result is sValor alone. For example, "a|b" with "c" gives
     * "a|b|c", and with "b" gives "a|b". StringTokenizer skips empty tokens, so an empty sValor is
     * never found: "a|b" with "" gives "a|b|". The field itself is not modified.
     */
    public String mAgregarRespuesta(String sValor) {
        StringTokenizer stFormulario = new StringTokenizer(getsRespuesta(), "|");
        boolean bAgregar = true;
        while (stFormulario.hasMoreTokens()) {
            if (sValor.equals(stFormulario.nextToken())) {
                bAgregar = false;
                break;
            }
        }

        if (bAgregar) {
            if (!getsRespuesta().equals(""))
                sValor = getsRespuesta() + "|" + sValor;
        } else
            sValor = getsRespuesta();

        return sValor;
    }

    /**
     * For example, removing "b" from "a|b|c" strips "|b" and gives "a|c". Removing "a" finds no
     * "|a", strips "a|" and gives "b|c". The result is returned and not stored.
     */
    public String mQuitarRespuesta(String sValor) {
        // The "|"-prefixed form (or the "|"-suffixed one, for the first answer) is removed first so
        // no stray separator remains, though any other substring match is removed too.
        return getsRespuesta().replace("|" + sValor, "").replace(sValor + "|", "").replace(sValor, "");
    }

    /**
     * Types that share a layout are grouped as fall-through cases. Any type not listed, including
     * an unset type of 0 unless a constant has that value, gets R.layout.i_detalle.
     */
    public int mLayoutDetalle() {
        int iTipo = R.layout.i_detalle;

        switch (iIdTiA) {
            case ObjConstante.TIPO_ARCHIVO_CONTACTO:
            case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                iTipo = R.layout.i_detalle_contacto;
                break;
            case ObjConstante.TIPO_ARCHIVO_REQUISITO:
            case ObjConstante.TIPO_ARCHIVO_SUGERENCIA:
            case ObjConstante.TIPO_ARCHIVO_APRENDIZAJE:
                iTipo = R.layout.i_detalle_tabla;
                break;
            case ObjConstante.TIPO_ARCHIVO_LOGO:
            case ObjConstante.TIPO_ARCHIVO_AUDIO:
            case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
            case ObjConstante.TIPO_ARCHIVO_LINK:
                iTipo = R.layout.i_detalle_link;
                break;
            case ObjConstante.TIPO_ARCHIVO_VIDEO:
                iTipo = R.layout.i_detalle_video;
                break;
            case ObjConstante.TIPO_ARCHIVO_COSTO:
            case ObjConstante.TIPO_ARCHIVO_INVENTARIO:
            case ObjConstante.TIPO_ARCHIVO_PROMOCION:
                iTipo = R.layout.i_detalle_listado;
                break;
            case ObjConstante.TIPO_ARCHIVO_LUGAR:
            case ObjConstante.TIPO_ARCHIVO_ENLACE_APP:
                iTipo = R.layout.i_detalle_app;
                break;
            case ObjConstante.TIPO_ARCHIVO_HORARIO:
                iTipo = R.layout.i_detalle_horario;
                break;
            case ObjConstante.TIPO_ARCHIVO_MENU:
                iTipo = R.layout.i_detalle_menu;
                break;
            case ObjConstante.TIPO_ARCHIVO_FORMULARIO:
                iTipo = R.layout.i_detalle_formulario;
                break;
            case ObjConstante.TIPO_ARCHIVO_TITULO:
                iTipo = R.layout.i_detalle_titulo;
                break;
            case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                iTipo = R.layout.i_detalle_relacional;
                break;
            case ObjConstante.TIPO_ARCHIVO_DIALOGO:
                iTipo = R.layout.i_detalle_dialogo;
                break;
            case ObjConstante.TIPO_ARCHIVO_HTML:
                iTipo = R.layout.i_detalle_extra;
                break;
            case ObjConstante.TIPO_ARCHIVO_CARRUSEL:
                iTipo = R.layout.i_detalle_carrusel;
                break;
            case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2:
                iTipo = R.layout.i_detalle_relacional_2;
                break;
            default:
                iTipo = R.layout.i_detalle;
                break;
        }

        return iTipo;
    }

    /**
     * Prints every field except the bitmap, through the getters, so nulls appear as "".
     */
    @Override
    public String toString() {
        return "ObjContenidoDetalle{" +
                "iId=" + iId +
                ", iIdPer=" + iIdPer +
                ", iIdCon=" + iIdCon +
                ", iIdTiA=" + iIdTiA +
                ", sParte1='" + getsParte1() + '\'' +
                ", sParte2='" + getsParte2() + '\'' +
                ", sParte3='" + getsParte3() + '\'' +
                ", sParte4='" + getsParte4() + '\'' +
                ", sParte5='" + getsParte5() + '\'' +
                ", sRespuesta='" + getsRespuesta() + '\'' +
                '}';
    }
}
