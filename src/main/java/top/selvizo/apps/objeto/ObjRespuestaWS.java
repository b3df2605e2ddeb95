/*
 * Models one reply of the web service: a message plus one list per kind of record the service can
 * return. Every list getter replaces a missing list with a new empty one on first call and keeps
 * it in the field, so callers can iterate or call size without null checks, and later calls return
 * that same instance. Only the message and lstContenidos have setters; the other lists get data
 * only through their fields. toString reports list sizes instead of contents.
 */
package top.selvizo.apps.objeto;

import java.util.ArrayList;

/**
 * Respuesta del servicio web tal como la lee Gson: los nombres de los campos son las llaves del
 * JSON. Una lista que no vino en la respuesta se lee vacía.
 */
public class ObjRespuestaWS {
    /**
     * Can be null after reading the JSON; getsMensaje turns that into "", so callers never see
     * null here.
     */
    private String sMensaje;
    /**
     * Renaming one of these fields makes its list come back empty without any error, because the
     * getter turns the unmatched null into a new empty list.
     */
    private ArrayList<ObjUsuarioCliente> lstUsuarios;
    private ArrayList<ObjPerfil> lstPerfiles;
    private ArrayList<ObjPerfilConfiguracion> lstPerfilConfiguraciones;
    private ArrayList<ObjPerfilRedSocial> lstPerfilRedSociales;
    private ArrayList<ObjPerfilPublicacion> lstPerfilPublicaciones;
    private ArrayList<ObjContenido> lstContenidos;
    private ArrayList<ObjContenidoDetalle> lstContenidoDetalles;
    private ArrayList<ObjPublicidad> lstPublicidades;
    private ArrayList<ObjMarco> lstMarcos;
    private ArrayList<ObjDecoracion> lstDecoraciones;
    private ArrayList<ObjPerfilPedido> lstPerfilPedidos;
    private ArrayList<ObjPerfilPedidoDetalle> lstPerfilPedidoDetalles;
    private ArrayList<ObjPerfilFormaPago> lstPerfilFormaPagos;
    private ArrayList<ObjPerfilNotificacion> lstPerfilNotificaciones;

    public ObjRespuestaWS() {
    }

    public String getsMensaje() {
        return sMensaje == null ? "" : sMensaje;
    }

    public void setsMensaje(String sMensaje) {
        this.sMensaje = sMensaje;
    }

    /**
     * The new list is stored, not just returned, so anything a caller adds to it becomes part of
     * this response and is seen by the next getter call.
     */
    public ArrayList<ObjUsuarioCliente> getLstUsuarios() {
        if (lstUsuarios == null)
            lstUsuarios = new ArrayList<>();

        return lstUsuarios;
    }

    public ArrayList<ObjPerfil> getLstPerfiles() {
        if (lstPerfiles == null)
            lstPerfiles = new ArrayList<>();

        return lstPerfiles;
    }

    public ArrayList<ObjPerfilConfiguracion> getLstPerfilConfiguraciones() {
        if (lstPerfilConfiguraciones == null)
            lstPerfilConfiguraciones = new ArrayList<>();

        return lstPerfilConfiguraciones;
    }

    public ArrayList<ObjPerfilRedSocial> getLstPerfilRedSociales() {
        if (lstPerfilRedSociales == null)
            lstPerfilRedSociales = new ArrayList<>();

        return lstPerfilRedSociales;
    }

    public ArrayList<ObjPerfilPublicacion> getLstPerfilPublicaciones() {
        if (lstPerfilPublicaciones == null)
            lstPerfilPublicaciones = new ArrayList<>();

        return lstPerfilPublicaciones;
    }

    public ArrayList<ObjContenido> getLstContenidos() {
        if (lstContenidos == null)
            lstContenidos = new ArrayList<>();

        return lstContenidos;
    }

    public ArrayList<ObjContenidoDetalle> getLstContenidoDetalles() {
        if (lstContenidoDetalles == null)
            lstContenidoDetalles = new ArrayList<>();

        return lstContenidoDetalles;
    }

    public ArrayList<ObjPublicidad> getLstPublicidades() {
        if (lstPublicidades == null)
            lstPublicidades = new ArrayList<>();

        return lstPublicidades;
    }

    public ArrayList<ObjMarco> getLstMarcos() {
        if (lstMarcos == null)
            lstMarcos = new ArrayList<>();

        return lstMarcos;
    }

    public ArrayList<ObjDecoracion> getLstDecoraciones() {
        if (lstDecoraciones == null)
            lstDecoraciones = new ArrayList<>();

        return lstDecoraciones;
    }

    public ArrayList<ObjPerfilPedido> getLstPerfilPedidos() {
        if (lstPerfilPedidos == null)
            lstPerfilPedidos = new ArrayList<>();

        return lstPerfilPedidos;
    }

    public ArrayList<ObjPerfilPedidoDetalle> getLstPerfilPedidoDetalles() {
        if (lstPerfilPedidoDetalles == null)
            lstPerfilPedidoDetalles = new ArrayList<>();

        return lstPerfilPedidoDetalles;
    }

    public ArrayList<ObjPerfilFormaPago> getLstPerfilFormaPagos() {
        if (lstPerfilFormaPagos == null)
            lstPerfilFormaPagos = new ArrayList<>();

        return lstPerfilFormaPagos;
    }

    public ArrayList<ObjPerfilNotificacion> getLstPerfilNotificaciones() {
        if (lstPerfilNotificaciones == null)
            lstPerfilNotificaciones = new ArrayList<>();

        return lstPerfilNotificaciones;
    }

    /**
     * Storing null here is allowed: the next getLstContenidos call replaces it with an empty list.
     */
    public void setLstContenidos(ArrayList<ObjContenido> lstContenidos) {
        this.lstContenidos = lstContenidos;
    }

    @Override
    public String toString() {
        // Uses the getters rather than the fields, so printing a response also replaces every null
        // list with an empty one. The sizes keep log lines short even when a list holds many
        // records.
        return "ObjRespuestaWS{" +
                "sMensaje='" + getsMensaje() + '\'' +
                ", lstUsuarios=" + getLstUsuarios().size() +
                ", lstPerfiles=" + getLstPerfiles().size() +
                ", lstPerfilConfiguraciones=" + getLstPerfilConfiguraciones().size() +
                ", lstPerfilRedSociales=" + getLstPerfilRedSociales().size() +
                ", lstPerfilPublicaciones=" + getLstPerfilPublicaciones().size() +
                ", lstContenidos=" + getLstContenidos().size() +
                ", lstContenidoDetalles=" + getLstContenidoDetalles().size() +
                ", lstPublicidades=" + getLstPublicidades().size() +
                ", lstMarcos=" + getLstMarcos().size() +
                ", lstDecoraciones=" + getLstDecoraciones().size() +
                ", lstPerfilPedidos=" + getLstPerfilPedidos().size() +
                ", lstPerfilPedidoDetalles=" + getLstPerfilPedidoDetalles().size() +
                ", lstPerfilFormaPagos=" + getLstPerfilFormaPagos().size() +
                ", lstPerfilNotificaciones=" + getLstPerfilNotificaciones().size() +
                '}';
    }
}
