/*
 * Models an order with its ids, status, shipping cost, text fields and a list of
 * ObjPerfilPedidoDetalle lines, all filled through setters. The string and list getters hide
 * nulls. getResImagen compares the stored status against ObjConstante codes and turns it into a
 * drawable resource from R.
 */
package top.selvizo.apps.objeto;

import java.util.ArrayList;

import top.inri.apologetica.R;

public class ObjPerfilPedido {
    private int iId;
    private int iIdPeC;
    private int iIdPer;
    private int iIdFPa;
    private int iEstatus;
    private float fCostoEnvio;
    private String sComentarios;
    private String sActualizado;
    private ArrayList<ObjPerfilPedidoDetalle> lstDetalles;

    public int getiId() {
        return iId;
    }

    public int getiIdPeC() {
        return iIdPeC;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public int getiIdFPa() {
        return iIdFPa;
    }

    public int getiEstatus() {
        return iEstatus;
    }

    public float getfCostoEnvio() {
        return fCostoEnvio;
    }

    public String getsComentarios() {
        return sComentarios == null ? "" : sComentarios;
    }

    public String getsActualizado() {
        return sActualizado == null ? "" : sActualizado;
    }

    public ArrayList<ObjPerfilPedidoDetalle> getLstDetalles() {
        // When no list was set, each call returns a new empty list that is not kept. Items added
        // to it are lost, so call setLstDetalles first to get a list whose changes persist.
        return lstDetalles == null ? new ArrayList<>(): lstDetalles;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIdPeC(int iIdPeC) {
        this.iIdPeC = iIdPeC;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    public void setiIdFPa(int iIdFPa) {
        this.iIdFPa = iIdFPa;
    }

    public void setiEstatus(int iEstatus) {
        this.iEstatus = iEstatus;
    }

    public void setfCostoEnvio(float fCostoEnvio) {
        this.fCostoEnvio = fCostoEnvio;
    }

    public void setsComentarios(String sComentarios) {
        this.sComentarios = sComentarios;
    }

    public void setsActualizado(String sActualizado) {
        this.sActualizado = sActualizado;
    }

    public void setLstDetalles(ArrayList<ObjPerfilPedidoDetalle> lstDetalles) {
        this.lstDetalles = lstDetalles;
    }

    public int getResImagen() {
        // Case labels must be compile-time constants with distinct values, so two ObjConstante
        // status codes sharing a value would stop this switch from compiling. Several codes share
        // one image: for example, ESTATUS_APROBADO and ESTATUS_EN_PROCESO both give
        // pedido_en_proceso.
        switch (getiEstatus()) {
            case ObjConstante.ESTATUS_APROBADO:
            case ObjConstante.ESTATUS_EN_PROCESO:
                return R.drawable.pedido_en_proceso;
            case ObjConstante.ESTATUS_NO_SURTIDO:
            case ObjConstante.ESTATUS_INCOMPLETO:
                return R.drawable.pedido_incompleto;
            case ObjConstante.ESTATUS_SURTIDO:
            case ObjConstante.ESTATUS_ENTREGADO:
            case ObjConstante.ESTATUS_PAGADO:
                return R.drawable.pedido_surtido;
            case ObjConstante.ESTATUS_RECHAZADO:
            case ObjConstante.ESTATUS_CANCELADO:
            case ObjConstante.ESTATUS_CANCELADO_USUARIO:
                return R.drawable.pedido_cancelado;
            case ObjConstante.ESTATUS_DEVOLUCION_TOTAL:
            case ObjConstante.ESTATUS_DEVOLUCION_PARCIAL:
                return R.drawable.pedido_con_devolucion;
        }
        // Any status not listed above, including the 0 of an unset field, ends here with the
        // pending image.
        return R.drawable.pedido_pendiente;
    }
}
