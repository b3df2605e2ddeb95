/*
 * Describes one order line with ids, status, quantities, price, discount, text fields and an
 * attached ObjContenido, all set through setters. String getters replace null with an empty
 * string, and getoContenido replaces a null reference with a new ObjContenido, so these getters
 * never return null. Float and int getters return stored values unchanged. Nothing here ties
 * fSurtido to fCantidad or fDescuento to fPrecio.
 */
package top.selvizo.apps.objeto;

public class ObjPerfilPedidoDetalle {
    private int iId;
    private int iIdPer;
    private int iIdPeC;
    private int iIdPeP;
    private int iIdCon;
    private int iEstatus;
    /**
     * fCantidad and fSurtido are floats, so they can hold fractional amounts. They are stored and
     * returned with no rounding or range checks.
     */
    private float fCantidad;
    private float fSurtido;
    private float fPrecio;
    private float fDescuento;
    private String sNombre;
    private String sDescripcion;
    private String sComentarios;
    private String sActualizado;
    /**
     * This field may stay null; getoContenido covers that case without assigning the field.
     */
    private ObjContenido oContenido;

    public int getiId() {
        return iId;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiIdPeC() {
        return iIdPeC;
    }

    public int getiIdPeP() {
        return iIdPeP;
    }

    public int getiIdCon() {
        return iIdCon;
    }

    public int getiEstatus() {
        return iEstatus;
    }

    public float getfCantidad() {
        return fCantidad;
    }

    public float getfSurtido() {
        return fSurtido;
    }

    public float getfPrecio() {
        return fPrecio;
    }

    public float getfDescuento() {
        return fDescuento;
    }

    public String getsNombre() {
        return sNombre == null ? "" : sNombre;
    }

    public String getsDescripcion() {
        return sDescripcion == null ? "" : sDescripcion;
    }

    public String getsComentarios() {
        return sComentarios == null ? "" : sComentarios;
    }

    public String getsActualizado() {
        return sActualizado == null ? "" : sActualizado;
    }

    public ObjContenido getoContenido() {
        // With no value set, each call builds a separate ObjContenido, so two calls return
        // different objects and edits to either are not kept. Call setoContenido to attach an
        // instance that lasts.
        return oContenido == null ? new ObjContenido(): oContenido;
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

    public void setiIdPeP(int iIdPeP) {
        this.iIdPeP = iIdPeP;
    }

    public void setiIdCon(int iIdCon) {
        this.iIdCon = iIdCon;
    }

    public void setiEstatus(int iEstatus) {
        this.iEstatus = iEstatus;
    }

    public void setfCantidad(float fCantidad) {
        this.fCantidad = fCantidad;
    }

    public void setfSurtido(float fSurtido) {
        this.fSurtido = fSurtido;
    }

    public void setfPrecio(float fPrecio) {
        this.fPrecio = fPrecio;
    }

    public void setfDescuento(float fDescuento) {
        this.fDescuento = fDescuento;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public void setsDescripcion(String sDescripcion) {
        this.sDescripcion = sDescripcion;
    }

    public void setsComentarios(String sComentarios) {
        this.sComentarios = sComentarios;
    }

    public void setsActualizado(String sActualizado) {
        this.sActualizado = sActualizado;
    }

    public void setoContenido(ObjContenido oContenido) {
        this.oContenido = oContenido;
    }
}
