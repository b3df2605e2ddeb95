package top.selvizo.apps.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Sustituto (stand-in) del servicio web de la app, que no se puede tener: un servidor HTTP en
 * 127.0.0.1 que trabaja como proxy HTTP. La app conserva sus URL absolutas y las propiedades
 * http.proxyHost/http.proxyPort de la JVM las mandan aquí; cada petición se atiende según el
 * nombre de archivo de su ruta, sin mirar el host. Los datos viven en una base H2 en memoria (una
 * por JVM) cargada del recurso /servidor.sql; cada respuesta se calcula de la petición y de esos
 * datos. Las respuestas JSON usan las llaves de ObjRespuestaWS y de las clases Obj*.
 */
public final class ServidorWS {
    /** Propiedad de sistema que guarda el puerto: hace el arranque único por JVM, aun con varios cargadores de clases. */
    private static final String PROPIEDAD_PUERTO = "top.selvizo.apps.stub.puerto";
    private static final String SITIO = "http://www.sitioapps.example";
    /** Perfiles que pide la sincronización: los de la aplicación IdApl, o solo IdCon si no es 0. */
    private static final String SQL_PERFILES = "SELECT Id_Per FROM Aplicacion WHERE Id_Apl = ? AND (? = 0 OR Id_Per = ?)";
    /** Listas de la sincronización, en el orden en que la app las guarda, con la vista que las da. */
    private static final String[][] SINCRONIZAR = {
            {"lstPerfiles", "WsPerfil"}, {"lstPerfilConfiguraciones", "WsPerfilConfiguracion"},
            {"lstPerfilRedSociales", "WsPerfilRedSocial"}, {"lstPerfilPublicaciones", "WsPerfilPublicacion"},
            {"lstContenidos", "WsContenido"}, {"lstContenidoDetalles", "WsContenidoDetalle"},
            {"lstPublicidades", "WsPublicidad"}, {"lstMarcos", "WsMarco"}, {"lstDecoraciones", "WsDecoracion"},
            {"lstPerfilPedidos", "WsPerfilPedido"}, {"lstPerfilFormaPagos", "WsPerfilFormaPago"}};
    /** ws_sql solo acepta altas y cambios (el borrado de la app es lógico) en las tablas que la app escribe. */
    private static final Pattern SQL_PERMITIDO = Pattern.compile(
            "^\\s*(INSERT\\s+INTO|UPDATE)\\s+(PerfilPedido|PerfilPedidoDetalle|PerfilNotificacion|UsuarioPerfil)\\b",
            Pattern.CASE_INSENSITIVE);
    private static final String SIN_ACCESO = "Usuario o contraseña incorrectos";

    private static Connection oConexion;

    private ServidorWS() {
    }

    /**
     * Arranca el servidor la primera vez (base nueva cargada de /servidor.sql, puerto efímero de
     * 127.0.0.1); las siguientes llamadas solo vuelven a poner las propiedades. Pone
     * http.proxyHost=127.0.0.1 y http.proxyPort=puerto, así que basta llamarlo antes de que la app
     * haga su primera petición.
     *
     * @return el puerto del servidor
     */
    public static synchronized int mIniciar() {
        String sPuerto = System.getProperty(PROPIEDAD_PUERTO);
        if (sPuerto == null) {
            try {
                oConexion = new org.h2.Driver().connect("jdbc:h2:mem:servidorws;DB_CLOSE_DELAY=-1", new Properties());
                try (Reader oScript = new InputStreamReader(ServidorWS.class.getResourceAsStream("/servidor.sql"), StandardCharsets.UTF_8)) {
                    RunScript.execute(oConexion, oScript);
                }
                HttpServer oServidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                oServidor.createContext("/", ServidorWS::mAtender);
                oServidor.setExecutor(Executors.newCachedThreadPool(oTarea -> {
                    Thread oHilo = new Thread(oTarea, "ServidorWS");
                    oHilo.setDaemon(true);
                    return oHilo;
                }));
                // El hilo despachador hereda "daemon" del hilo que llama start(): así no retiene la JVM
                Thread oArranque = new Thread(oServidor::start);
                oArranque.setDaemon(true);
                oArranque.start();
                oArranque.join();
                sPuerto = String.valueOf(oServidor.getAddress().getPort());
                System.setProperty(PROPIEDAD_PUERTO, sPuerto);
            } catch (Exception e) {
                throw new IllegalStateException("ServidorWS no pudo iniciar", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", sPuerto);
        return Integer.parseInt(sPuerto);
    }

    /** Atiende una petición a la vez (las altas revisan y luego insertan). */
    private static synchronized void mAtender(HttpExchange oPeticion) throws IOException {
        try {
            URI oUri = oPeticion.getRequestURI();
            String sRuta = oUri.getPath() == null ? "/" : oUri.getPath();
            Map<String, String> mapParametros = mParametros(oUri.getRawQuery());
            Map<String, Object> oRespuesta;
            switch (sRuta.substring(sRuta.lastIndexOf('/') + 1)) {
                case "ws_actualizar_app_v2.php":
                    oRespuesta = mSincronizar(mNumero(mapParametros.get("IdApl")), mNumero(mapParametros.get("IdCon")));
                    break;
                case "ws_sql.php":
                    oRespuesta = mEjecutarSQL(mTexto(mapParametros, "sql"));
                    break;
                case "ws_guardar_imagen.php":
                    oRespuesta = mGuardarImagen(oPeticion);
                    break;
                case "ws_login_cliente.php":
                    List<Map<String, Object>> lstUsuarios = mUsuario(mapParametros, "IdCon");
                    oRespuesta = mRespuesta(lstUsuarios.isEmpty() ? SIN_ACCESO : "OK", "lstUsuarios", lstUsuarios);
                    break;
                case "ws_registro_cliente.php":
                    oRespuesta = mRegistrar(mapParametros);
                    break;
                case "ws_guardar_cliente.php":
                    oRespuesta = mRespuesta(mEjecutar("UPDATE Cliente SET Cli_Nombre = ?, Cli_Apellido = ?, Cli_Telefono = ?,"
                                    + " Cli_Correo = ?, Cli_Direccion = ?, Cli_Imagen = ?, Cli_Version = ?"
                                    + " WHERE Id_Per = ? AND Id_Usu = ? AND Cli_Usuario = ? AND Cli_Clave = ?",
                            mTexto(mapParametros, "Nombre"), mTexto(mapParametros, "Apellido"), mTexto(mapParametros, "Telefono"),
                            mTexto(mapParametros, "Correo"), mTexto(mapParametros, "Direccion"), mTexto(mapParametros, "Imagen"),
                            mTexto(mapParametros, "Version"), mNumero(mTexto(mapParametros, "IdPer")), mNumero(mTexto(mapParametros, "IdUsu")),
                            mTexto(mapParametros, "Usuario"), mTexto(mapParametros, "Clave")) > 0 ? "Datos guardados" : SIN_ACCESO);
                    break;
                case "ws_cambiar_clave.php":
                    oRespuesta = mRespuesta(mEjecutar("UPDATE Cliente SET Cli_Clave = ?"
                                    + " WHERE Id_Per = ? AND Id_Usu = ? AND Cli_Usuario = ? AND Cli_Clave = ?",
                            mTexto(mapParametros, "NClave"), mNumero(mTexto(mapParametros, "IdPer")), mNumero(mTexto(mapParametros, "IdUsu")),
                            mTexto(mapParametros, "Usuario"), mTexto(mapParametros, "Clave")) > 0
                            ? "Contraseña actualizada" : "La contraseña actual no es correcta");
                    break;
                case "ws_perfil_pedidos.php":
                    int iIdPer = mNumero(mapParametros.get("IdPer")), iIdCli = mNumero(mapParametros.get("IdCli"));
                    oRespuesta = mRespuesta("OK",
                            "lstPerfilPedidos", mConsultar("SELECT * FROM WsPerfilPedido WHERE Id_Per = ? AND Id_PeC = ?", iIdPer, iIdCli),
                            "lstPerfilPedidoDetalles", mConsultar("SELECT * FROM WsPerfilPedidoDetalle WHERE Id_Per = ? AND Id_PeC = ?", iIdPer, iIdCli));
                    break;
                case "ws_perfil_notificaciones.php":
                    // IdCli 0 (app del dueño) recibe todas las del perfil
                    int iCliente = mNumero(mapParametros.get("IdCli"));
                    oRespuesta = mRespuesta("OK", "lstPerfilNotificaciones", mConsultar("SELECT * FROM WsPerfilNotificacion"
                            + " WHERE Id_Per = ? AND (? = 0 OR Id_PeC = ?)", mNumero(mapParametros.get("IdPer")), iCliente, iCliente));
                    break;
                case "rss.php":
                    byte[] aRss = mRss(mNumero(mapParametros.get("IdPer")));
                    mResponder(oPeticion, aRss == null ? 404 : 200, "application/rss+xml; charset=utf-8", aRss == null ? new byte[0] : aRss);
                    return;
                default:
                    mResponderArchivo(oPeticion, sRuta);
                    return;
            }
            mResponder(oPeticion, 200, "application/json; charset=utf-8", mAscii(new Gson().toJson(oRespuesta)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            mResponder(oPeticion, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            oPeticion.close();
        }
    }

    /** ws_actualizar_app_v2: todas las listas del perfil (vacías si IdApl/IdCon no nombran un perfil). */
    private static Map<String, Object> mSincronizar(int iIdApl, int iIdCon) throws SQLException {
        boolean bHay = mEntero("SELECT COUNT(*) FROM Perfil WHERE Id_Per IN (" + SQL_PERFILES + ")", iIdApl, iIdCon, iIdCon) > 0;
        Map<String, Object> oRespuesta = mRespuesta(bHay ? "OK" : "Sin datos");
        for (String[] aLista : SINCRONIZAR) {
            // Id_Per 0: anuncios globales; las vistas de Marco y Decoracion lo dan a cada fila
            oRespuesta.put(aLista[0], bHay ? mConsultar("SELECT * FROM " + aLista[1]
                    + " WHERE Id_Per = 0 OR Id_Per IN (" + SQL_PERFILES + ")", iIdApl, iIdCon, iIdCon) : new ArrayList<>());
        }
        return oRespuesta;
    }

    /** ws_sql: ejecuta el SQL que manda la app (valores ya escritos en él) y responde "OK" o el error. */
    private static Map<String, Object> mEjecutarSQL(String sSQL) {
        if (!SQL_PERMITIDO.matcher(sSQL).find())
            return mRespuesta("Consulta no permitida");
        try (Statement oSentencia = oConexion.createStatement()) {
            oSentencia.executeUpdate(sSQL);
            return mRespuesta("OK");
        } catch (SQLException e) {
            return mRespuesta(e.getMessage());
        }
    }

    /** ws_registro_cliente: crea el cliente del perfil IdCon si su usuario está libre. */
    private static Map<String, Object> mRegistrar(Map<String, String> mapParametros) throws SQLException {
        int iIdPer = mNumero(mTexto(mapParametros, "IdCon"));
        String sUsuario = mTexto(mapParametros, "Usuario"), sClave = mTexto(mapParametros, "Clave"), sMensaje;
        if (sUsuario.isEmpty() || sClave.isEmpty())
            sMensaje = "Escribe usuario y contraseña";
        else if (mEntero("SELECT COUNT(*) FROM Perfil WHERE Id_Per = ?", iIdPer) == 0)
            sMensaje = "Perfil no encontrado";
        else if (mEntero("SELECT COUNT(*) FROM Cliente WHERE Id_Per = ? AND Cli_Usuario = ?", iIdPer, sUsuario) > 0)
            sMensaje = "El usuario ya existe";
        else {
            mEjecutar("INSERT INTO Cliente(Id_Usu, Id_Per, Cli_Usuario, Cli_Clave, Cli_Version)"
                            + " VALUES ((SELECT COALESCE(MAX(Id_Usu), 0) + 1 FROM Cliente), ?, ?, ?, ?)",
                    iIdPer, sUsuario, sClave, mTexto(mapParametros, "Version"));
            return mRespuesta("OK", "lstUsuarios", mUsuario(mapParametros, "IdCon"));
        }
        // Lista no vacía con iId 0: la app muestra sMensaje
        return mRespuesta(sMensaje, "lstUsuarios", Collections.singletonList(Collections.singletonMap("iId", 0)));
    }

    /** El cliente del perfil (parámetro sPerfil) cuyo usuario y clave coinciden, o una lista vacía. */
    private static List<Map<String, Object>> mUsuario(Map<String, String> mapParametros, String sPerfil) throws SQLException {
        return mConsultar("SELECT * FROM WsUsuario WHERE Id_Per = ? AND Cli_Usuario = ? AND Cli_Clave = ?",
                mNumero(mTexto(mapParametros, sPerfil)), mTexto(mapParametros, "Usuario"), mTexto(mapParametros, "Clave"));
    }

    /** ws_guardar_imagen: guarda el archivo del multipart (campos uploadedfile e id) y da su URL. */
    private static Map<String, Object> mGuardarImagen(HttpExchange oPeticion) throws IOException, SQLException {
        String sTipo = oPeticion.getRequestHeaders().getFirst("Content-Type");
        Matcher oLimite = Pattern.compile("boundary=\"?([^\";]+)").matcher(sTipo == null ? "" : sTipo);
        byte[] aCuerpo = oPeticion.getRequestBody().readAllBytes();
        if (!oLimite.find())
            return mRespuesta("");
        byte[] aLimite = ("--" + oLimite.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] aFinCabecera = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> mapPartes = new HashMap<>();
        String sArchivo = null;
        int iPos = mBuscar(aCuerpo, aLimite, 0);
        while (iPos >= 0) {
            int iInicio = iPos + aLimite.length, iSiguiente = mBuscar(aCuerpo, aLimite, iInicio);
            int iCabecera = mBuscar(aCuerpo, aFinCabecera, iInicio);
            if (iSiguiente < 0 || iCabecera < 0 || iCabecera > iSiguiente)
                break;
            String sCabecera = new String(aCuerpo, iInicio, iCabecera - iInicio, StandardCharsets.UTF_8);
            Matcher oNombre = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(sCabecera);
            Matcher oArchivo = Pattern.compile("filename=\"([^\"]*)\"").matcher(sCabecera);
            if (oNombre.find()) {
                // El dato termina en el CRLF que precede al siguiente límite
                mapPartes.put(oNombre.group(1), Arrays.copyOfRange(aCuerpo, iCabecera + 4, Math.max(iCabecera + 4, iSiguiente - 2)));
                if (oArchivo.find())
                    sArchivo = oArchivo.group(1);
            }
            iPos = iSiguiente;
        }
        byte[] aImagen = mapPartes.get("uploadedfile");
        if (aImagen == null || sArchivo == null || sArchivo.isEmpty())
            return mRespuesta("");
        String sCarpeta = new String(mapPartes.getOrDefault("id", new byte[0]), StandardCharsets.UTF_8).replaceAll("[^0-9A-Za-z]", "");
        String sRuta = "/imagenes/clientes/" + sCarpeta + "/" + sArchivo.replaceAll("[^0-9A-Za-z._-]", "_");
        mEjecutar("MERGE INTO Imagen(Ima_Ruta, Ima_Datos) KEY (Ima_Ruta) VALUES (?, ?)", sRuta, aImagen);
        return mRespuesta(SITIO + sRuta);
    }

    /** Canal RSS 2.0 del perfil, hecho de sus noticias; null si el perfil no existe. */
    private static byte[] mRss(int iIdPer) throws SQLException {
        List<Map<String, Object>> lstPerfil = mConsultar("SELECT * FROM WsPerfil WHERE Id_Per = ?", iIdPer);
        if (lstPerfil.isEmpty())
            return null;
        StringBuilder sXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">\n<channel>\n")
                .append("<title>").append(mXml(lstPerfil.get(0).get("sNombre"))).append("</title>\n")
                .append("<link>").append(SITIO).append("/</link>\n")
                .append("<description>").append(mXml(lstPerfil.get(0).get("sDescripcion"))).append("</description>\n");
        // La app necesita <link> antes de <description> y de <content:encoded>
        for (Map<String, Object> oNoticia : mConsultar("SELECT * FROM WsNoticia WHERE Id_Per = ? ORDER BY Id_Not", iIdPer)) {
            sXml.append("<item>\n<title>").append(mXml(oNoticia.get("sTitulo"))).append("</title>\n")
                    .append("<link>").append(mXml(oNoticia.get("sLink"))).append("</link>\n")
                    .append("<description>").append(mXml(oNoticia.get("sResumen"))).append("</description>\n")
                    .append("<content:encoded>").append(mXml(oNoticia.get("sTexto"))).append("</content:encoded>\n</item>\n");
        }
        return sXml.append("</channel>\n</rss>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Otras rutas: una imagen subida, una imagen generada si la ruta es de imagen, o 404. */
    private static void mResponderArchivo(HttpExchange oPeticion, String sRuta) throws IOException, SQLException {
        byte[] aDatos = null;
        try (PreparedStatement oSentencia = mPreparar("SELECT Ima_Datos FROM Imagen WHERE Ima_Ruta = ?", sRuta);
             ResultSet oFilas = oSentencia.executeQuery()) {
            if (oFilas.next())
                aDatos = oFilas.getBytes(1);
        }
        if (aDatos == null && sRuta.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            // PNG de 64x64 de un color que depende de la ruta
            BufferedImage oImagen = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int iColor = 0x404040 | (sRuta.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 64; y++)
                    oImagen.setRGB(x, y, iColor);
            ByteArrayOutputStream oSalida = new ByteArrayOutputStream();
            ImageIO.write(oImagen, "png", oSalida);
            aDatos = oSalida.toByteArray();
        }
        if (aDatos == null)
            mResponder(oPeticion, 404, "text/plain; charset=utf-8", "No encontrado".getBytes(StandardCharsets.UTF_8));
        else
            mResponder(oPeticion, 200, "image/png", aDatos);
    }

    /********************************* AYUDA *********************************/

    private static void mResponder(HttpExchange oPeticion, int iCodigo, String sTipo, byte[] aDatos) throws IOException {
        oPeticion.getRequestBody().readAllBytes();
        oPeticion.getResponseHeaders().set("Content-Type", sTipo);
        oPeticion.sendResponseHeaders(iCodigo, aDatos.length == 0 ? -1 : aDatos.length);
        if (aDatos.length > 0)
            oPeticion.getResponseBody().write(aDatos);
    }

    /** Respuesta con sMensaje y pares llave/lista. */
    private static Map<String, Object> mRespuesta(String sMensaje, Object... aoListas) {
        Map<String, Object> oRespuesta = new LinkedHashMap<>();
        oRespuesta.put("sMensaje", sMensaje);
        for (int i = 0; i + 1 < aoListas.length; i += 2)
            oRespuesta.put((String) aoListas[i], aoListas[i + 1]);
        return oRespuesta;
    }

    /**
     * Filas como mapas llave-valor. Solo se toman las columnas que empiezan en minúscula (alias
     * entre comillas de las vistas Ws*); "oPublicacion.iId" se vuelve un objeto anidado.
     */
    private static List<Map<String, Object>> mConsultar(String sSQL, Object... aoParametros) throws SQLException {
        List<Map<String, Object>> lstFilas = new ArrayList<>();
        try (PreparedStatement oSentencia = mPreparar(sSQL, aoParametros); ResultSet oFilas = oSentencia.executeQuery()) {
            ResultSetMetaData oColumnas = oFilas.getMetaData();
            while (oFilas.next()) {
                Map<String, Object> oFila = new LinkedHashMap<>();
                for (int i = 1; i <= oColumnas.getColumnCount(); i++) {
                    String sLlave = oColumnas.getColumnLabel(i);
                    if (!Character.isLowerCase(sLlave.charAt(0)))
                        continue;
                    Map<String, Object> oDestino = oFila;
                    int iPunto = sLlave.indexOf('.');
                    if (iPunto > 0) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> oAnidado = (Map<String, Object>) oFila.computeIfAbsent(sLlave.substring(0, iPunto), s -> new LinkedHashMap<String, Object>());
                        oDestino = oAnidado;
                        sLlave = sLlave.substring(iPunto + 1);
                    }
                    oDestino.put(sLlave, oFilas.getObject(i));
                }
                lstFilas.add(oFila);
            }
        }
        return lstFilas;
    }

    private static int mEntero(String sSQL, Object... aoParametros) throws SQLException {
        try (PreparedStatement oSentencia = mPreparar(sSQL, aoParametros); ResultSet oFilas = oSentencia.executeQuery()) {
            return oFilas.next() ? oFilas.getInt(1) : 0;
        }
    }

    private static int mEjecutar(String sSQL, Object... aoParametros) throws SQLException {
        try (PreparedStatement oSentencia = mPreparar(sSQL, aoParametros)) {
            return oSentencia.executeUpdate();
        }
    }

    private static PreparedStatement mPreparar(String sSQL, Object... aoParametros) throws SQLException {
        PreparedStatement oSentencia = oConexion.prepareStatement(sSQL);
        for (int i = 0; i < aoParametros.length; i++)
            oSentencia.setObject(i + 1, aoParametros[i]);
        return oSentencia;
    }

    /** Parámetros de la consulta cruda: se separa en '&' y el primer '='; '+' se conserva. */
    private static Map<String, String> mParametros(String sConsulta) {
        Map<String, String> mapParametros = new HashMap<>();
        if (sConsulta == null)
            return mapParametros;
        for (String sPar : sConsulta.split("&")) {
            int iIgual = sPar.indexOf('=');
            if (iIgual > 0)
                mapParametros.put(sPar.substring(0, iIgual),
                        URLDecoder.decode(sPar.substring(iIgual + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return mapParametros;
    }

    /** Valor Base64 de la app (Datos.mBase64) como texto UTF-8; "" si falta, es "null" o no se decodifica. */
    private static String mTexto(Map<String, String> mapParametros, String sNombre) {
        String sValor = mapParametros.get(sNombre);
        if (sValor == null || sValor.equals("null"))
            return "";
        try {
            return new String(Base64.getMimeDecoder().decode(sValor.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static int mNumero(String sValor) {
        try {
            return Integer.parseInt(sValor.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int mBuscar(byte[] aDatos, byte[] aPatron, int iDesde) {
        for (int i = iDesde; i <= aDatos.length - aPatron.length; i++) {
            int j = 0;
            while (j < aPatron.length && aDatos[i + j] == aPatron[j])
                j++;
            if (j == aPatron.length)
                return i;
        }
        return -1;
    }

    /** JSON solo ASCII: la app lee con el juego de caracteres por omisión de la JVM. */
    private static String mAscii(String sJson) {
        StringBuilder sSalida = new StringBuilder();
        for (char c : sJson.toCharArray())
            sSalida.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return sSalida.toString();
    }

    /** Texto XML escapado y solo ASCII (referencias numéricas). */
    private static String mXml(Object oValor) {
        StringBuilder sSalida = new StringBuilder();
        String.valueOf(oValor == null ? "" : oValor).codePoints().forEach(c -> {
            if (c == '&') sSalida.append("&amp;");
            else if (c == '<') sSalida.append("&lt;");
            else if (c == '>') sSalida.append("&gt;");
            else if (c < 0x80) sSalida.append((char) c);
            else sSalida.append("&#").append(c).append(';');
        });
        return sSalida.toString();
    }
}
