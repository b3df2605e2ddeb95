/*
 * Resolves fixed text, numbers and formatted messages from the application's string and
 * string-array resources through one lazily created shared object. Callers first get the object
 * from getInstance, which stores an application Context on the first call. Every other method
 * reads one resource through that stored Context each time it is called, with nothing cached. Most
 * methods return one string resource as it is. A few pick an item from a string array by index,
 * two parse a resource into an int, and the getsFormato methods fill a format resource with their
 * arguments.
 */
package top.selvizo.apps.objeto;

import android.content.Context;

import top.inri.apologetica.R;

/**
 * Keeps one shared instance that turns string and array resources into values. All lookups go
 * through the application Context of the Context given on the first call, so the text follows the
 * application's resources and configuration and no Activity is held.
 */
public class ObjLenguaje {

    /**
     * Assigned once in the constructor and final, so every getter reads resources through this
     * same Context for the whole life of the instance.
     */
    private final Context context;
    /**
     * Only getInstance assigns it, and only while it is null, so after the first successful call
     * every caller shares the same object.
     */
    private static ObjLenguaje ourInstance;

    /**
     * Getter de la instancia
     */

    public static ObjLenguaje getInstance(Context context) {
        // Only the first caller's application Context is stored. Later calls get the same
        // instance, and the Context they pass is ignored.
        if(ourInstance == null) {
            // If the given Context is null, the constructor throws a NullPointerException before
            // the assignment, so ourInstance stays null and a later call can still create it.
            ourInstance = new ObjLenguaje(context);
        }
        return ourInstance;
    }

    /**
     * Constructor
     *
     * @param context - Contexto
     */

    private ObjLenguaje(Context context) {
        // getApplicationContext is called once, here; the getters never use the Context passed to
        // getInstance again.
        this.context = context.getApplicationContext();
    }

    // Obtener mensaje
    // ############################################################ //

    public String getsAcerca() {
        // Each single-string getter resolves its resource on every call through Context.getString,
        // so the text is whatever the application's resources give at that moment.
        return context.getString(R.string.acerca);
    }

    public String getsAjustes() {
        return context.getString(R.string.ajustes);
    }

    public String getsBuscar() {
        return context.getString(R.string.buscar);
    }

    public String getsCancelar() {
        return context.getString(R.string.cancelar);
    }

    public String getsNo() {
        return context.getString(R.string.no);
    }

    public String getsNombre() {
        return context.getString(R.string.nombre);
    }

    public String getsSalir() {
        return context.getString(R.string.salir);
    }

    public String getsPreguntaSalir() {
        return context.getString(R.string.pregunta_salir);
    }

    public String getsSi() {
        return context.getString(R.string.si);
    }

    public String getsContenido() {
        return context.getString(R.string.contenido);
    }

    public String getsAceptar() {
        return context.getString(R.string.aceptar);
    }

    public String getsGuardarExito() {
        // The getter name and the resource name put their words in different order (GuardarExito
        // against exito_guardar), so trace a message by the resource name rather than by the
        // method name.
        return context.getString(R.string.exito_guardar);
    }

    public String getsGuardarError() {
        // Same reversed naming as getsGuardarExito: error_guardar behind getsGuardarError.
        return context.getString(R.string.error_guardar);
    }

    public String getsBienvenido() {
        return context.getString(R.string.bienvenido);
    }

    public String getsSincronizado() {
        return context.getString(R.string.sincronizado);
    }

    public String getsSinInternet() {
        return context.getString(R.string.sin_internet);
    }

    public String getsExcepcionConsulta() {
        return context.getString(R.string.excepcion_consulta);
    }

    public String getsValorar() {
        return context.getString(R.string.valorar);
    }

    public String getsOpinion() {
        return context.getString(R.string.opinion);
    }

    public String getsFiltro() {
        return context.getString(R.string.filtro);
    }

    public String getsCompartir() {
        return context.getString(R.string.compartir);
    }

    public String getsError() {
        return context.getString(R.string.error);
    }

    public String getsSincronizandoAplicacion() {
        return context.getString(R.string.sincronizando_aplicacion);
    }

    public String getsBusquedaReciente() {
        return context.getString(R.string.busqueda_reciente);
    }

    public String getsDescripcion() {
        return context.getString(R.string.descripcion);
    }

    public String getsFecha() {
        return context.getString(R.string.fecha);
    }

    public String getsHora() {
        return context.getString(R.string.hora);
    }

    public String getsContactanos() {
        return context.getString(R.string.contactanos);
    }

    public String getsErrorNulo() {
        return context.getString(R.string.error_nulo);
    }

    public String getsLog() {
        return context.getString(R.string.log);
    }

    public String getsBorrarLog() {
        return context.getString(R.string.borrar_log);
    }

    public String getsSiguiente() {
        return context.getString(R.string.siguiente);
    }

    public String getsRequisitos() {
        return context.getString(R.string.requisitos);
    }

    public String getsSugerencias() {
        return context.getString(R.string.sugerencias);
    }

    public String getsAprendizaje() {
        // The resource behind this getter is named aprederemos, which shares no word with the
        // method name.
        return context.getString(R.string.aprederemos);
    }

    public String getsCosto() {
        return context.getString(R.string.costo);
    }

    public String getsLugar() {
        return context.getString(R.string.lugar);
    }

    public String getsHorario() {
        return context.getString(R.string.horario);
    }

    public String getsAnexos() {
        return context.getString(R.string.anexos);
    }

    public String getsImparte() {
        return context.getString(R.string.imparte);
    }

    public String getsUbicacion() {
        return context.getString(R.string.ubicacion);
    }

    public String getsPerfiles() {
        return context.getString(R.string.perfiles);
    }

    public String getsVer() {
        return context.getString(R.string.ver);
    }

    public String getsMenu() {
        return context.getString(R.string.menu);
    }

    public String getsVerImagenPregunta() {
        return context.getString(R.string.ver_imagen_pregunta);
    }

    public String getsAppAutor(int indice) {
        // Loads the whole a_autor array from resources on every call and then takes one item.
        // indice must run from 0 to length minus 1, or Java throws ArrayIndexOutOfBoundsException;
        // for an array of 3 items, indices 0, 1 and 2 work and 3 throws.
        return context.getResources().getStringArray(R.array.a_autor)[indice];
    }

    public String getsIdAutor(int indice) {
        // Same index rule as getsAppAutor, but reads a_id_autor. Nothing here checks that the two
        // arrays have the same length, so one index that fits both depends on the resources alone.
        return context.getResources().getStringArray(R.array.a_id_autor)[indice];
    }

    public String getsAppName() {
        return context.getString(R.string.app_name);
    }

    public String getsAppVersion() {
        // Returned as text with no parsing, unlike getiIdApp, so a caller that needs a number must
        // convert it itself.
        return context.getString(R.string.app_version);
    }

    public String getsBDVersion() {
        // Also returned as text; any comparison of versions is left to the caller.
        return context.getString(R.string.bd_version);
    }

    public String getsPubBanner() {
        // These three getters return the admob_ resource text unchanged, with no check that it is
        // non-empty.
        return context.getString(R.string.admob_pub_banner);
    }

    public String getsPubIntertisial() {
        return context.getString(R.string.admob_pub_inster);
    }

    public String getsPubBonificado() {
        return context.getString(R.string.admob_pub_bonifi);
    }

    public String getsAplicacionNoEncontrada() {
        return context.getString(R.string.aplicacion_no_encontrada);
    }

    public String getsDescargarAplicacion() {
        return context.getString(R.string.descargar_aplicacion);
    }

    public String getsProximamente() {
        return context.getString(R.string.proximamente);
    }

    public String getsDescargar() {
        return context.getString(R.string.descargar);
    }

    public int getiIdContenido() {
        // Integer.parseInt throws NumberFormatException unless the resource text is a plain
        // decimal integer. For example, "12" gives 12, but " 12" or "12a" throws; the exception is
        // not caught here and reaches the caller.
        return Integer.parseInt(context.getString(R.string.id_contenido));
    }

    public int getiIdApp() {
        // Same parsing rule as getiIdContenido: a resource that is not a plain integer makes this
        // call throw NumberFormatException.
        return Integer.parseInt(context.getString(R.string.id_app));
    }

    public String getsLeerMas() {
        return context.getString(R.string.leer_mas);
    }

    public String getsSiguenos() {
        return context.getString(R.string.siguenos);
    }

    public String getsTienda() {
        return context.getString(R.string.tienda);
    }

    public String getsAgregar() {
        return context.getString(R.string.agregar);
    }

    public String getsAyuda() {
        return context.getString(R.string.ayuda);
    }

    public String getsAcercaTexto() {
        return context.getString(R.string.acerca_texto);
    }

    public String getsLogin() {
        return context.getString(R.string.login);
    }

    public String getsOffLine() {
        return context.getString(R.string.off_line);
    }

    public String getsUsuarioIncorrecto() {
        return context.getString(R.string.usuario_error);
    }

    public String getsCamposRequeridos() {
        return context.getString(R.string.campos_requeridos);
    }

    public String getsCampoObligatorio() {
        return context.getString(R.string.campo_obligatorio);
    }

    public String getsConexionVerificar() {
        return context.getString(R.string.conexion_verificar);
    }

    public String getsPrivilegio(int indice) {
        // Same rule as getsAppAutor: the a_privilegios array is loaded fresh on each call, and an
        // index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.a_privilegios)[indice];
    }

    public String getsNotificaciones() {
        return context.getString(R.string.notificaciones);
    }

    public String getsPedidos() {
        return context.getString(R.string.pedidos);
    }

    public String getsPedido() {
        return context.getString(R.string.pedido);
    }

    public String getsCantidad() {
        return context.getString(R.string.cantidad);
    }

    public String getsPrecio() {
        return context.getString(R.string.precio);
    }

    public String getsDescuento() {
        return context.getString(R.string.descuento);
    }

    public String getsPendiente() {
        return context.getString(R.string.pendiente);
    }

    public String getsEnProceso() {
        return context.getString(R.string.en_proceso);
    }

    public String getsSurtido() {
        return context.getString(R.string.surtido);
    }

    public String getsIncompleto() {
        return context.getString(R.string.incompleto);
    }

    public String getsCancelado() {
        return context.getString(R.string.cancelado);
    }

    public String getsConDevolucion() {
        return context.getString(R.string.con_devolucion);
    }

    public String getsCarrito() {
        return context.getString(R.string.carrito);
    }

    public String getsUsuarioNoLogueado() {
        return context.getString(R.string.usuario_no_logueado);
    }

    public String getsEliminar() {
        return context.getString(R.string.eliminar);
    }

    public String getsProductoEliminado() {
        return context.getString(R.string.producto_eliminado);
    }

    public String getsProductos() {
        return context.getString(R.string.productos);
    }

    public String getsPagar() {
        return context.getString(R.string.pagar);
    }

    public String getsPedidoEnviado() {
        return context.getString(R.string.pedido_enviado);
    }

    public String getsPromociones() {
        return context.getString(R.string.promociones);
    }

    public String getsRespuestas() {
        return context.getString(R.string.respuestas);
    }

    public String getsElegirOpcion() {
        return context.getString(R.string.elegir_opcion);
    }

    public String getsDesarrollo() {
        return context.getString(R.string.desarrollo);
    }

    public String getsFundacion() {
        return context.getString(R.string.fundacion);
    }

    public String getsIdCategoria() {
        // Returned as a String, unlike getiIdApp and getiIdContenido, so no parsing happens and no
        // NumberFormatException can come from here.
        return context.getString(R.string.id_categoria);
    }

    public String getsComprar() {
        return context.getString(R.string.comprar);
    }

    public String getsExistencias() {
        return context.getString(R.string.existencias);
    }

    public String getsFormulario() {
        return context.getString(R.string.formulario);
    }

    public String getsInformacionEnviada() {
        return context.getString(R.string.informacion_enviada);
    }

    public String getsFormaPago() {
        return context.getString(R.string.forma_pago);
    }

    public String getsProductoAgregado() {
        return context.getString(R.string.producto_agregado);
    }

    public String getsCarritoPregunta() {
        return context.getString(R.string.carrito_pregunta);
    }

    public String getsPedidoPregunta() {
        return context.getString(R.string.pedido_pregunta);
    }

    public String getsEliminarPregunta() {
        return context.getString(R.string.eliminar_pregunta);
    }

    public String getsCancelarPedidoPregunta() {
        return context.getString(R.string.cancelar_pedido_pregunta);
    }

    public String getsNotificacionEnviada() {
        return context.getString(R.string.notificacion_enviada);
    }

    public String getsClienteNuevo() {
        return context.getString(R.string.cliente_nuevo);
    }

    public String getsCambiar() {
        return context.getString(R.string.cambiar);
    }

    public String getsMiPerfil() {
        return context.getString(R.string.mi_perfil);
    }

    public String getsEliminado() {
        return context.getString(R.string.eliminado);
    }

    public String getsEntregado() {
        return context.getString(R.string.entregado);
    }

    public String getsVisto() {
        return context.getString(R.string.visto);
    }

    public String getsRechazado() {
        return context.getString(R.string.rechazado);
    }

    public String getsNoSurtido() {
        return context.getString(R.string.no_surtido);
    }

    public String getsAprobado() {
        return context.getString(R.string.aprobado);
    }

    public String getsDemo() {
        return context.getString(R.string.demo);
    }

    public String getsDemoMensaje() {
        return context.getString(R.string.demo_mensaje);
    }

    public String getsCerrarSesion() {
        return context.getString(R.string.cerrar_sesion);
    }

    public String getsCerrarSesionPregunta() {
        return context.getString(R.string.cerrar_sesion_pregunta);
    }

    public String getsFormatoEspacio(String sUno, String sDos) {
        // getString with extra arguments runs String.format with the resource as the pattern, so
        // the placeholders in formato_espacio decide where sUno and sDos appear.
        return context.getString(R.string.formato_espacio, sUno, sDos);
    }

    public String getsFormatoDosPuntos(String sUno, String sDos) {
        // Shares formato_dos_puntos with the int overload below; both send exactly two String
        // arguments to the same pattern.
        return context.getString(R.string.formato_dos_puntos, sUno, sDos);
    }

    public String getsFormatoDosPuntos(String sNombre, int iCantidad) {
        // The count is turned into text with String.valueOf before formatting, so it fills the
        // same slot as the String overload; for example, iCantidad 5 is sent as "5". Java picks
        // this overload whenever the second argument is an int.
        return context.getString(R.string.formato_dos_puntos, sNombre, String.valueOf(iCantidad));
    }

    public String getsFormato(int iTamano, int iTotal) {
        // The two ints go in as Integer arguments. A %s or %d slot prints them, but a slot that
        // expects another type, such as %f, makes String.format throw
        // IllegalFormatConversionException.
        return context.getString(R.string.formato_diagonal, iTamano, iTotal);
    }

    public String getsFormatoDecuento(int iCantidad) {
        // Sends the int as the only format argument, so the type rule of getsFormato applies to
        // formato_decuento as well.
        return context.getString(R.string.formato_decuento, iCantidad);
    }

    public String getsFormatoMenos(String sCantidad) {
        // One String argument. If the pattern has more placeholders than arguments, String.format
        // throws MissingFormatArgumentException; an unused extra argument is ignored.
        return context.getString(R.string.formato_menos, sCantidad);
    }

    public String getsFormatoMas(String sCantidad) {
        // Same one-argument rule as getsFormatoMenos, applied to formato_mas.
        return context.getString(R.string.formato_mas, sCantidad);
    }

    public String getsFormatoPagar(String sPrecio) {
        // The price arrives already as text, so any rounding or currency layout must be done
        // before this call; the pattern only places the string.
        return context.getString(R.string.formato_pagar, sPrecio);
    }

    public String getsFormatoAsterisco(String sTexto) {
        // Same one-argument rule as getsFormatoMenos, applied to formato_asterisco.
        return context.getString(R.string.formato_asterisco, sTexto);
    }

    public String getsClavesIguales() {
        return context.getString(R.string.claves_iguales);
    }

    public String getsClaveIncorrecta() {
        // The method name is singular while the resource is named claves_incorrecta, so look for
        // it under that resource name.
        return context.getString(R.string.claves_incorrecta);
    }

    public String getsRegistrado() {
        return context.getString(R.string.registrado);
    }

    public String getsUsuarioInactivo() {
        return context.getString(R.string.usuario_inactivo);
    }

    public String getsUsuarioLimitado() {
        return context.getString(R.string.usuario_limitado);
    }

    public String getsUsuarioSuspendido() {
        return context.getString(R.string.usuario_suspendido);
    }

    public String getsDatosIncompletos() {
        return context.getString(R.string.datos_incompletos);
    }

    public String getsDatosIncompletosPregunta() {
        return context.getString(R.string.datos_incompletos_pregunta);
    }

    public String getsError10Digitos() {
        return context.getString(R.string.error_10digitos);
    }

    public String getsErrorCorreo() {
        return context.getString(R.string.error_correo);
    }

    public String getsAbriendoAplicacion() {
        return context.getString(R.string.abriendo_aplicacion);
    }

    public String getsNoHayDetalle() {
        return context.getString(R.string.no_hay_detalle);
    }

    public String getsInformacion() {
        // Each getter refers to a field of the generated R class, so removing a resource from
        // R.string without removing its getter makes the build fail rather than a call at run
        // time.
        return context.getString(R.string.informacion);
    }

}
