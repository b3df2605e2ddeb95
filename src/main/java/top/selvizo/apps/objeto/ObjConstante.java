/*
 * Central store of shared constants: service endpoint addresses, SQL ordering fragments, colors,
 * timing and size limits, and the integer codes for statuses, content and file types, categories,
 * networks, payment forms and notification kinds. The class has no state or methods. Every field
 * is a static final initialized with a constant expression, so Java inlines the values into the
 * classes that read them, and changing a value means recompiling those classes too.
 */
package top.selvizo.apps.objeto;

public class ObjConstante
{
    public static final String USUARIO = "Usuario X";
    public static final String VACIO = "";
    public static final String POLITICA = "http://www.sitio-uno.example/privacidad.html";
    /**
     * Private base path that prefixes URL_SQL and the endpoints declared from URL_ACTUALIZAR_APP
     * to URL_PERFIL_PEDIDO, so changing it moves all of them together. URL_ENVIAR_IMAGEN, the
     * three sign-up addresses and URL_PERFIL_GUARDAR are full literals and do not follow it.
     */
    private static final String URL_SERVIDOR = "http://www.sitio-uno.example/php/empresa/";
    /**
     * Each endpoint ends in "?", so callers append query parameters directly. URL_SQL, for
     * example, is the base path followed by "ws_sql.php?".
     */
    public static final String URL_SQL = URL_SERVIDOR + "ws_sql.php?";
    public static final String URL_ENVIAR_IMAGEN = "http://www.sitio-uno.example/ws_guardar_imagen.php?";

    public static final String URL_ACTUALIZAR_APP = URL_SERVIDOR + "ws_actualizar_app_v2.php?";
    public static final String URL_REGISTRO_CLIENTE = URL_SERVIDOR + "ws_registro_cliente.php?";
    public static final String URL_GUARDAR_CLIENTE = URL_SERVIDOR + "ws_guardar_cliente.php?";
    public static final String URL_LOGIN_CLIENTE = URL_SERVIDOR + "ws_login_cliente.php?";
    public static final String URL_CAMBIAR_CLAVE = URL_SERVIDOR + "ws_cambiar_clave.php?";
    public static final String URL_DATOS_USUARIO = URL_SERVIDOR + "ws_datos_usuario.php?";
    public static final String URL_PERFIL_NOTIFICACION = URL_SERVIDOR + "ws_perfil_notificaciones.php?";
    public static final String URL_PERFIL_PEDIDO = URL_SERVIDOR + "ws_perfil_pedidos.php?";

    /**
     * These three end in "?U=", so whatever text is appended becomes the value of the U parameter.
     */
    public static final String URL_SELVIZO = "https://sitio-uno.example/alta.php?U=";
    public static final String URL_APMO = "https://sitio-dos.example/alta.php?U=";
    public static final String URL_INRI = "https://sitio-tres.example/alta.php?U=";
    public static final String NOMBRE_BD = "bd";
    public static final String FECHA_INICIO = "20201101";
    /**
     * Column lists qualified by the alias "c", meant as ORDER BY text (ObjConsultaSQL.setsOrdenar
     * emits "ORDER BY " plus this value). The query's FROM clause must alias its table as c.
     * ORDENAR_FECHA sorts by two columns, the initial date first.
     */
    public static final String ORDENAR_NOMBRE = "c.Con_Nombre";
    public static final String ORDENAR_FECHA = "c.Con_FechaInicial, c.Con_FechaFinal";
    public static final String CHANNEL_ID = "Canal";
    /**
     * Colors are "#RRGGBB" hex strings.
     */
    public static final String COLOR_PRIMARIO = "#673AB7";
    public static final String COLOR_ACENTO = "#00C853";
    public static final String COLOR_ICONO = "#FFFFFF";
    public static final int INICIO_SECUENCIA = 10001;
    public static final int TOTAL_ACTUALIZAR = 30;
    /**
     * Yes is 0 and no is 1, the reverse of the usual boolean-as-int convention, so compare against
     * SI and NO rather than literal 0 and 1.
     */
    public static final int SI = 0;
    public static final int NO = 1;
    public static final long TIEMPO_ESPERA = 500;
    public static final int LIMITE_LOG = 50;
    public static final int TAM_LETRA = 14;


    /**
     * Category codes are not contiguous: 1 to 4, then 7 to 9. Values 5 and 6 are not defined here,
     * so new categories should not reuse a listed number.
     */
    public static final int CATEGORIA_PROPIO = 1;
    public static final int CATEGORIA_APMO = 2;
    public static final int CATEGORIA_INRI = 3;
    public static final int CATEGORIA_INRI_F = 4;
    public static final int CATEGORIA_INRI_D = 7;
    public static final int CATEGORIA_PROPIO_D = 8;
    public static final int CATEGORIA_APMO_D = 9;


    public static final String URL_PERFIL_GUARDAR = "http://www.sitio-uno.example/php/general/ws_perfil_guardar.php?";

    /**
     * Two codes that distinguish a plain log message from an exception entry.
     */
    public static final int LOG_MENSAJE = 1;
    public static final int LOG_EXCEPCION = 2;

    /**
     * The values from here through LOG_METODO_RESUME are method names spelled as plain strings.
     * Renaming a method does not update them.
     */
    public static final String LOG_MENSAJE_ENTRO = "Entro";
    public static final String LOG_MENSAJE_SALIO = "Salio";

    public static final String LOG_METODO_BUSCAR = "mBuscar";
    public static final String LOG_METODO_REFRESCAR = "mRefrescar";
    public static final String LOG_METODO_GUARDAR = "mGuardar";
    public static final String LOG_METODO_ACTUALIZAR = "mActualizar";
    public static final String LOG_METODO_ELIMINAR = "mEliminar";
    public static final String LOG_METODO_CLICK = "onClick";

    public static final String LOG_METODO_DATOS = "mDatosIniciales";
    public static final String LOG_METODO_COMPONENTES = "addComponentes";
    public static final String LOG_METODO_EVENTOS = "addEventos";

    public static final String LOG_METODO_AJUSTES = "mAjustes";
    public static final String LOG_METODO_CONSTRUCTOR = "Constructor";

    public static final String LOG_METODO_PAUSE = "onPause";
    public static final String LOG_METODO_RESUME = "onResume";

    //ESTATUS ORDEN

    public static final int ESTATUS_PENDIENTE = 0;
    /**
     * Order status codes run without gaps from 0 (pending) to 14, so a new status would take 15.
     */
    public static final int ESTATUS_VISTO = 1;
    public static final int ESTATUS_APROBADO = 2;
    public static final int ESTATUS_EN_PROCESO = 3;
    public static final int ESTATUS_SURTIDO = 4;
    public static final int ESTATUS_NO_SURTIDO = 5;
    public static final int ESTATUS_INCOMPLETO = 6;
    public static final int ESTATUS_RECHAZADO = 7;
    public static final int ESTATUS_CANCELADO = 8;
    public static final int ESTATUS_CANCELADO_USUARIO = 9;
    public static final int ESTATUS_DEVOLUCION_TOTAL = 10;
    public static final int ESTATUS_DEVOLUCION_PARCIAL = 11;
    public static final int ESTATUS_ENTREGADO = 12;
    public static final int ESTATUS_PENDIENTE_PAGADO = 13;
    public static final int ESTATUS_PAGADO = 14;

    //ESTATUS USUARIO

    public static final int USU_INACTIVO = 0;
    /**
     * User account states, 0 (inactive) to 3.
     */
    public static final int USU_ACTIVO = 1;
    public static final int USU_LIMITADO= 2;
    public static final int USU_SUSPENDIDO = 3;

    /**
     * Session modes; 2 is a separate value for the purchase case, not a yes or no.
     */
    public static final int SESION_NO = 0;
    public static final int SESION_SI = 1;
    public static final int SESION_COMPRAR = 2;

    //TIPO DE CONTENIDO

    public static final int TIPO_CONTENIDO_NORMAL = 0;
    /**
     * Content type codes 0 to 3, following TIPO_CONTENIDO_NORMAL = 0.
     */
    public static final int TIPO_CONTENIDO_VENTA = 1;
    public static final int TIPO_CONTENIDO_FORMULARIO = 2;
    public static final int TIPO_CONTENIDO_FORMULARIO_USUARIO = 3;

    //TIPO DE ARCHIVO
    public static final int TIPO_ARCHIVO_TEXTO = 0;
    /**
     * File type codes run without gaps from 0 (text) to 27.
     */
    public static final int TIPO_ARCHIVO_CONTACTO = 1;
    public static final int TIPO_ARCHIVO_REQUISITO = 2;
    public static final int TIPO_ARCHIVO_SUGERENCIA = 3;
    public static final int TIPO_ARCHIVO_IMAGEN = 4;
    public static final int TIPO_ARCHIVO_LOGO = 5;
    public static final int TIPO_ARCHIVO_APRENDIZAJE = 6;
    public static final int TIPO_ARCHIVO_AUDIO = 7;
    public static final int TIPO_ARCHIVO_VIDEO = 8;
    public static final int TIPO_ARCHIVO_DOCUMENTO = 9;
    public static final int TIPO_ARCHIVO_COSTO = 10;
    public static final int TIPO_ARCHIVO_RESPONSABLE = 11;
    public static final int TIPO_ARCHIVO_LUGAR = 12;
    public static final int TIPO_ARCHIVO_HORARIO = 13;
    public static final int TIPO_ARCHIVO_LINK = 14;
    public static final int TIPO_ARCHIVO_MENU = 15;
    public static final int TIPO_ARCHIVO_ENLACE_APP = 16;
    public static final int TIPO_ARCHIVO_INVENTARIO = 17;
    public static final int TIPO_ARCHIVO_PROMOCION = 18;
    public static final int TIPO_ARCHIVO_FORMULARIO = 19;
    public static final int TIPO_ARCHIVO_TITULO = 20;
    public static final int TIPO_ARCHIVO_POSTAL = 21;
    public static final int TIPO_ARCHIVO_RELACIONAL = 22;
    public static final int TIPO_ARCHIVO_DIALOGO = 23;
    public static final int TIPO_ARCHIVO_HTML = 24;
    public static final int TIPO_ARCHIVO_CARRUSEL = 25;
    public static final int TIPO_ARCHIVO_OPCIONAL = 26;
    public static final int TIPO_ARCHIVO_RELACIONAL_2 = 27;

    //PUBLICIDAD

    public static final int PUBLICIDAD_MENSAJE = 0;
    /**
     * Advertising kinds 0 to 2.
     */
    public static final int PUBLICIDAD_APP = 1;
    public static final int PUBLICIDAD_WEB = 2;

    //ALCANCE PUBLICIDAD
    public static final int PUB_ALCANCE_NINGUNA = 0;
    /**
     * Advertising reach levels 0 to 5; 0 means none.
     */
    public static final int PUB_ALCANCE_ADMOB = 1;
    public static final int PUB_ALCANCE_ADMOB_PERFIL = 2;
    public static final int PUB_ALCANCE_ADMOB_PERFIL_TODO = 3;
    public static final int PUB_ALCANCE_PERFIL = 4;
    public static final int PUB_ALCANCE_PERFIL_TODO = 5;

    //PROMOCION
    public static final int PROMOCION_PORCENTAJE = 1;
    /**
     * Promotion kinds start at 1, so 0 is not a defined promotion.
     */
    public static final int PROMOCION_CANTIDAD = 2;
    public static final int PROMOCION_PRECIO = 3;

    //PERFIL
    public static final int DETALLE_MOSTRAR = 0;
    /**
     * Profile detail visibility 0 to 2.
     */
    public static final int DETALLE_NO_MOSTRAR = 1;
    public static final int DETALLE_CON_SESION= 2;

    //DISENIO APP
    public static final int DISENO_ESTANDAR = 1;
    /**
     * Layout designs 1 to 5; 0 is not a defined design.
     */
    public static final int DISENO_EXTENDIDO = 2;
    public static final int DISENO_COMPACTO = 3;
    public static final int DISENO_DISTRIBUIDO = 4;
    public static final int DISENO_ENCIMADO = 5;

    //FORMULARIO

    public static final int FORMULARIO_RADIOBUTTON= 1;
    /**
     * Form control kinds 1 to 7.
     */
    public static final int FORMULARIO_COMBOBOX = 2;
    public static final int FORMULARIO_TEXTBOX = 3;
    public static final int FORMULARIO_CHECKBOX = 4;
    public static final int FORMULARIO_PROGRESBAR = 5;
    public static final int FORMULARIO_RATINGBAR = 6;
    public static final int FORMULARIO_IMAGEN = 7;


    //REDES

    public static final int RED_PAGINA = 1;
    /**
     * Network codes run from 1 to 15 without gaps. 98 to 100 are kept apart for store and
     * catch-all entries, leaving 16 to 97 free for more specific networks.
     */
    public static final int RED_FACEBOOK = 2;
    public static final int RED_YOUTUBE = 3;
    public static final int RED_TWITTER = 4;
    public static final int RED_INSTAGRAM = 5;
    public static final int RED_LINKEDIN = 6;
    public static final int RED_TIKTOK = 7;
    public static final int RED_SOUNDCLOUD = 8;
    public static final int RED_SPOTIFY = 9;
    public static final int RED_MERCADO_LIBRE = 10;
    public static final int RED_GOOGLE = 11;

    public static final int RED_AMAZON = 12;
    public static final int RED_RAPPI = 13;
    public static final int RED_DIDI_FOOD = 14;
    public static final int RED_UBER_EATS = 15;

    public static final int RED_TIENDA = 98;
    public static final int RED_OTRA_RED_SOCIAL = 99;
    public static final int RED_OTRO = 100;

    //FORMA DE PAGO

    public static final int FORMA_PAGO_PARA_LLEVAR = 0;
    /**
     * Payment forms 0 to 4, plus FORMA_FORMULARIO at 9, which sits outside that run.
     */
    public static final int FORMA_PAGO_EFECTIVO = 1;
    public static final int FORMA_PAGO_DEPOSITO = 2;
    public static final int FORMA_PAGO_TRANSFERENCIA = 3;
    public static final int FORMA_PAGO_TARJETA = 4;
    public static final int FORMA_FORMULARIO = 9;

    //LOGIN

    public static final int LOGIN_ACCESO = 1;
    /**
     * Login screen modes: 1 is access and 2 is registration.
     */
    public static final int LOGIN_REGISTRO = 2;

    //TIPO NOTIFICACION

    public static final int TIPO_NOTIFICACION_NUEVO_CLIENTE = 1;
    /**
     * Notification kinds 1 to 8.
     */
    public static final int TIPO_NOTIFICACION_PEDIDO = 2;
    public static final int TIPO_NOTIFICACION_PAGO = 3;
    public static final int TIPO_NOTIFICACION_DEVOLUCION = 4;
    public static final int TIPO_NOTIFICACION_COMENTARIOS = 5;
    public static final int TIPO_NOTIFICACION_BAJA_CLIENTE = 6;
    public static final int TIPO_NOTIFICACION_CANCELACION = 7;
    public static final int TIPO_NOTIFICACION_FORMULARIO = 8;
}
