/*
 * Holds the application-wide state that screens pass to each other: the running activity, the
 * model, configuration and language, the chosen profile, customer, content and orders, search and
 * ordering options, and cached lists. getInstance builds the single object on first use and
 * returns that same one afterwards, so whatever one screen sets is what the next screen reads
 * until it is overwritten. Most string and list setters turn null into an empty value.
 * getoPublicidad also moves a counter forward on every read.
 */
package top.selvizo.apps.objeto;

import java.util.ArrayList;

import top.selvizo.apps.activity.App;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.Modelo;

/**
 * Sesión de la aplicación: un único objeto que comparten pantallas, hilos y adaptadores.
 * El cliente y el carrito son null mientras no se asignan; los textos y listas nunca son null.
 */
public class ObjSesion {
    /**
     * Static and never cleared in this class, so the session and everything it references live as
     * long as the class stays loaded.
     */
    private static ObjSesion ourInstance;

    private App oActivity;
    private Modelo modelo;
    private ObjConfiguracion oConfiguracion;
    private ObjLenguaje oLenguaje;
    private ObjAnuncio oAnuncio;
    private ObjPerfil oPerfil;
    private ObjUsuarioCliente oUsuarioCliente, oNuevoCliente;
    private ObjContenido oContenido;
    private ObjPerfilPedido oPedidoCarrito, oPerfilPedido;
    private ObjPerfilNotificacion oPerfilNotificacion;
    private ObjPerfilRedSocial oPerfilRedSocial;
    private ObjLog oLog;
    /**
     * sOrdenar is the one string that starts as null, and its setter keeps null as given.
     * sPiePagina has no setter here, so it stays "".
     */
    private String sBuscar = "", sOpcional = "", sOrdenar, sPiePagina = "", sRutaServidor = "";
    /**
     * iPosicion starts at -1 rather than 0 because 0 is a valid list index. iPublicidad counts
     * getoPublicidad calls and picks the next ad.
     */
    private int iPosicion = -1, iPublicidad;
    private boolean bActualizar, bVerAntiguo;
    /**
     * Every list starts empty, so its getter can be used before any setter has run.
     */
    private ArrayList<ObjContenido> lstContenidos = new ArrayList<>(), lstContenidosWeb = new ArrayList<>();
    private ArrayList<ObjPerfil> lstPerfiles = new ArrayList<>();
    private ArrayList<ObjPublicidad> lstPublicidades = new ArrayList<>();
    private ArrayList<ObjPerfilPublicacion> lstPublicaciones = new ArrayList<>();
    private ArrayList<ObjPerfilNotificacion> lstPerfilNotificaciones = new ArrayList<>();
    private ArrayList<ObjPerfilPedido> lstPerfilPedidos = new ArrayList<>();

    /**
     * Creates the instance only when none exists yet. Every later call returns the same object
     * with whatever state earlier callers left in it.
     */
    public static ObjSesion getInstance() {
        if (ourInstance == null)
            ourInstance = new ObjSesion();

        return ourInstance;
    }

    /**
     * A private constructor means getInstance is the only way to obtain the session.
     */
    private ObjSesion() {}

    /**
     * Diseño de la tarjeta de contenido; todos los diseños de la configuración usan el mismo.
     */
    public int mDiseno() {
        return R.layout.i_contenido;
    }

    // Getter
    // ############################################################ //

    public App getoActivity() {
        return oActivity;
    }

    public Modelo getModelo() {
        return modelo;
    }

    public ObjConfiguracion getoConfiguracion() {
        return oConfiguracion;
    }

    public ObjLenguaje getoLenguaje() {
        return oLenguaje;
    }

    public ObjAnuncio getoAnuncio() {
        return oAnuncio;
    }

    public ObjPerfil getoPerfil() {
        return oPerfil;
    }

    public ObjUsuarioCliente getoUsuarioCliente() {
        return oUsuarioCliente;
    }

    public ObjUsuarioCliente getoNuevoCliente() {
        return oNuevoCliente;
    }

    public ObjContenido getoContenido() {
        return oContenido;
    }

    public ObjPerfilPedido getoPedidoCarrito() {
        return oPedidoCarrito;
    }

    /**
     * Pedido elegido en la lista de pedidos; un pedido vacío mientras no se elige ninguno.
     */
    public ObjPerfilPedido getoPerfilPedido() {
        // While nothing is chosen, each call builds a separate empty order, so changes made to the
        // returned object are lost. Store an order with setoPerfilPedido first to keep changes.
        return oPerfilPedido == null ? new ObjPerfilPedido() : oPerfilPedido;
    }

    public ObjPerfilNotificacion getoPerfilNotificacion() {
        return oPerfilNotificacion;
    }

    public ObjPerfilRedSocial getoPerfilRedSocial() {
        return oPerfilRedSocial;
    }

    /**
     * Anuncio propio en turno: rota por la lista de anuncios en cada llamada.
     * Quien lo pide comprueba antes que la lista no esté vacía.
     */
    public ObjPublicidad getoPublicidad() {
        // Post-increment with modulo walks the list round-robin: with 3 ads, successive calls
        // return indices 0, 1, 2, 0, 1 and so on. An empty list makes the modulo throw
        // ArithmeticException.
        return lstPublicidades.get(iPublicidad++ % lstPublicidades.size());
    }

    public ObjLog getoLog() {
        return oLog;
    }

    public String getsBuscar() {
        return sBuscar;
    }

    public String getsOpcional() {
        return sOpcional;
    }

    /**
     * Orden de la consulta de contenidos; null deja el orden de la base de datos.
     */
    public String getsOrdenar() {
        return sOrdenar;
    }

    public String getsPiePagina() {
        return sPiePagina;
    }

    public String getsRutaServidor() {
        return sRutaServidor;
    }

    public int getiPosicion() {
        return iPosicion;
    }

    public boolean isbActualizar() {
        return bActualizar;
    }

    public boolean isbVerAntiguo() {
        return bVerAntiguo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or clears items changes
     * what every other screen sees.
     */
    public ArrayList<ObjContenido> getLstContenidos() {
        return lstContenidos;
    }

    public ArrayList<ObjContenido> getLstContenidosWeb() {
        return lstContenidosWeb;
    }

    public ArrayList<ObjPerfil> getLstPerfiles() {
        return lstPerfiles;
    }

    public ArrayList<ObjPublicidad> getLstPublicidades() {
        return lstPublicidades;
    }

    public ArrayList<ObjPerfilNotificacion> getLstPerfilNotificaciones() {
        return lstPerfilNotificaciones;
    }

    public ArrayList<ObjPerfilPedido> getLstPerfilPedidos() {
        return lstPerfilPedidos;
    }

    // Setter
    // ############################################################ //

    public void setoActivity(App oActivity) {
        this.oActivity = oActivity;
    }

    public void setModelo(Modelo modelo) {
        this.modelo = modelo;
    }

    public void setoConfiguracion(ObjConfiguracion oConfiguracion) {
        this.oConfiguracion = oConfiguracion;
    }

    public void setoLenguaje(ObjLenguaje oLenguaje) {
        this.oLenguaje = oLenguaje;
    }

    public void setoAnuncio(ObjAnuncio oAnuncio) {
        this.oAnuncio = oAnuncio;
    }

    public void setoPerfil(ObjPerfil oPerfil) {
        this.oPerfil = oPerfil;
    }

    public void setoUsuarioCliente(ObjUsuarioCliente oUsuarioCliente) {
        this.oUsuarioCliente = oUsuarioCliente;
    }

    public void setoNuevoCliente(ObjUsuarioCliente oNuevoCliente) {
        this.oNuevoCliente = oNuevoCliente;
    }

    public void setoContenido(ObjContenido oContenido) {
        this.oContenido = oContenido;
    }

    public void setoPedidoCarrito(ObjPerfilPedido oPedidoCarrito) {
        this.oPedidoCarrito = oPedidoCarrito;
    }

    public void setoPerfilPedido(ObjPerfilPedido oPerfilPedido) {
        this.oPerfilPedido = oPerfilPedido;
    }

    public void setoPerfilNotificacion(ObjPerfilNotificacion oPerfilNotificacion) {
        this.oPerfilNotificacion = oPerfilNotificacion;
    }

    public void setoPerfilRedSocial(ObjPerfilRedSocial oPerfilRedSocial) {
        this.oPerfilRedSocial = oPerfilRedSocial;
    }

    public void setoLog(ObjLog oLog) {
        this.oLog = oLog;
    }

    public void setsBuscar(String sBuscar) {
        // Null becomes "", so getsBuscar never returns null and callers can test or concatenate it
        // directly.
        this.sBuscar = sBuscar == null ? "" : sBuscar;
    }

    public void setsOpcional(String sOpcional) {
        this.sOpcional = sOpcional == null ? "" : sOpcional;
    }

    /**
     * Unlike the other string setters, this one stores null unchanged, which getsOrdenar then
     * returns.
     */
    public void setsOrdenar(String sOrdenar) {
        this.sOrdenar = sOrdenar;
    }

    public void setsRutaServidor(String sRutaServidor) {
        this.sRutaServidor = sRutaServidor == null ? "" : sRutaServidor;
    }

    /**
     * No range check: any int is stored, and -1 again means no position.
     */
    public void setiPosicion(int iPosicion) {
        this.iPosicion = iPosicion;
    }

    public void setbActualizar(boolean bActualizar) {
        this.bActualizar = bActualizar;
    }

    public void setbVerAntiguo(boolean bVerAntiguo) {
        this.bVerAntiguo = bVerAntiguo;
    }

    public void setLstContenidos(ArrayList<ObjContenido> lstContenidos) {
        // Null becomes a fresh empty list. A non-null list is kept by reference, so later changes
        // the caller makes to it show up in the session.
        this.lstContenidos = lstContenidos == null ? new ArrayList<>() : lstContenidos;
    }

    public void setLstContenidosWeb(ArrayList<ObjContenido> lstContenidosWeb) {
        this.lstContenidosWeb = lstContenidosWeb == null ? new ArrayList<>() : lstContenidosWeb;
    }

    public void setLstPerfiles(ArrayList<ObjPerfil> lstPerfiles) {
        this.lstPerfiles = lstPerfiles == null ? new ArrayList<>() : lstPerfiles;
    }

    public void setLstPublicidades(ArrayList<ObjPublicidad> lstPublicidades) {
        this.lstPublicidades = lstPublicidades == null ? new ArrayList<>() : lstPublicidades;
    }

    public void setLstPublicaciones(ArrayList<ObjPerfilPublicacion> lstPublicaciones) {
        this.lstPublicaciones = lstPublicaciones;
    }

    public void setLstPerfilNotificaciones(ArrayList<ObjPerfilNotificacion> lstPerfilNotificaciones) {
        this.lstPerfilNotificaciones = lstPerfilNotificaciones == null ? new ArrayList<>() : lstPerfilNotificaciones;
    }

    public void setLstPerfilPedidos(ArrayList<ObjPerfilPedido> lstPerfilPedidos) {
        this.lstPerfilPedidos = lstPerfilPedidos == null ? new ArrayList<>() : lstPerfilPedidos;
    }
}
