/*
 * Acts as a data-access base that joins a local SQLite store with plain HTTP calls to web
 * services. The constructor opens the shared SQLite connection through the session's activity. The
 * save helpers then update a row by key and fall back to an insert, taking new keys from counters
 * kept in the session configuration. The web half fetches text over HTTP and reads JSON replies
 * with Gson into ObjRespuestaWS. It also turns RSS XML into content objects, sends SQL text
 * Base64-encoded in a query string and uploads a file as multipart form data. Failures are logged
 * through the configuration and returned as null, empty or -1 results; only parseXMLAndStoreIt
 * lets its exceptions out.
 */
package top.selvizo.apps.modelo.dato;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjConsultaSQL;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjSesion;

public class Datos  {
	private static final String TAG = "Datos";

    /**
     * Read from the session singleton when each Datos is built; every helper below logs through
     * the configuration and reads or advances its key counters.
     */
    final ObjSesion oSesion = ObjSesion.getInstance();
    final ObjConfiguracion oConfiguracion = oSesion.getoConfiguracion();
    final ObjLenguaje oLenguaje = oSesion.getoLenguaje();
    /**
     * Shared connection set by the constructor; if opening fails it is left as it was, and later
     * saves then fail inside their own catch blocks and return -1.
     */
    ConeccionSQLite sqlLite;
    ObjConsultaSQL oConsultaSQL;
    private final String CRLF = "\r\n";
    /** CONSTRUCTOR **/
    public Datos()
    {
        // Both calls need the session to already hold an activity, because its base context is
        // used for the instance and for opening at the configured database version.
        try {
            sqlLite = ConeccionSQLite.getInstance(oSesion.getoActivity().getBaseContext());
            sqlLite.mAbrir(oSesion.getoActivity().getBaseContext(), oConfiguracion.getiVersionBD());
        }catch (Exception e){
            oConfiguracion.mAgregarLog(TAG, e.getMessage());
        }
    }
    /**
     * Lowercases with the default locale first, so only lowercase acute vowels need replacing:
     * "Árbol" becomes "árbol" and then "arbol". Other marks such as ñ or ü are left as they are.
     */
    String mQuitarAcentos(String cadena){
        // Cadena de caracteres original a sustituir.
        return cadena.toLowerCase(Locale.getDefault())
                .replace("á", "a")
                .replace("é", "e")
                .replace("í", "i")
                .replace("ó", "o")
                .replace("ú", "u");
    }
    /**
     * A positive id counts as success; zero or a negative value, such as the -1 set by the save
     * helpers on an exception, logs the error text.
     */
    private void mMensajeLog(long id){
        if(id >0)
            oConfiguracion.mAgregarLog(TAG, oSesion.getoLenguaje().getsGuardarExito());
        else
            oConfiguracion.mAgregarLog(TAG, oSesion.getoLenguaje().getsGuardarError());
    }
    /**
     * For a positive id, updates the rows whose key column equals the id. If no row changed, it
     * puts the key into the row and inserts it. Otherwise it takes a new key from the content
     * counter. The result is the updated row count when the update matched, the insert result
     * otherwise, and -1 on any exception.
     */
    long mGuardarRegistro(String tabla, String campo, String sLog, int id, ContentValues fila){
        long lID = 0;
        try{
            if(id >0) {
                lID = sqlLite.update(tabla, fila, campo + " = '" + id +"'", null);
                if(lID == 0){
                    fila.put(campo, id);
                    lID = sqlLite.insert(tabla, null, fila);
                }
            }
            else{
                // The counter is advanced and stored before the insert, so a failed insert still
                // uses up the number: with the counter at 41, the row gets key 42 and the counter
                // stays at 42.
                id = oConfiguracion.getiUsuSecContenido() +1;
                oConfiguracion.setiUsuSecContenido(id);
                fila.put(campo, oConfiguracion.getiUsuSecContenido());
                lID = sqlLite.insert(tabla, null, fila);
            }
            mMensajeLog(lID);
        }catch (Exception e){
            lID = -1;
            oConfiguracion.mAgregarLog(TAG, e.getMessage(), sLog);
        }
        return lID;
    }
    /**
     * Composite-key version. campos and id must have the same length and order, and only id[0]
     * decides between update and new row. For campos {A, B} and id {3, 5}, the filter is "A = '3'
     * AND B = '5'"; a shorter id array throws and gives -1.
     */
    long mGuardarRegistro(String tabla, String[] campos, String sLog, int[] id, ContentValues fila){
        long lID = 0;
        try {
            if(id[0] >0){
                StringBuilder sCampo = new StringBuilder();
                for(int i =0;i<campos.length; i++){
                    if(i == 0)
                        sCampo.append(campos[i] + " = '" + id[i] +"'");
                    else
                        sCampo.append( " AND " + campos[i] + " = '" + id[i] +"'");
                }
                lID = sqlLite.update(tabla, fila, sCampo.toString(), null);
                if(lID == 0) {
                    for(int i =0; i<campos.length; i++)
                        fila.put(campos[i], id[i]);
                    lID = sqlLite.insert(tabla, null, fila);
                }
            }
            else{
                // Only the first key column takes the list counter; the other columns keep the
                // values passed in id. With the counter at 9 and id {0, 4}, the row gets keys 10
                // and 4.
                int iSecuencia = oConfiguracion.getiUsuSecLista() +1;
                oConfiguracion.setiUsuSecLista(iSecuencia);
                for(int i =0; i<campos.length; i++) {
                    if( i== 0)
                        fila.put(campos[i], oConfiguracion.getiUsuSecLista());
                    else
                        fila.put(campos[i], id[i]);
                }
                lID = sqlLite.insert(tabla, null, fila);
            }
            mMensajeLog(lID);
        }catch (Exception e){
            lID = -1;
            oConfiguracion.mAgregarLog(TAG, e.getMessage(), sLog);
        }
        return lID;
    }
    public void mEliminarTodo(){
        try{
            // A null where clause deletes every row of the table named in oConsultaSQL; the
            // deleted count is logged under the runtime class name, so a subclass logs under its
            // own name.
            int iBorrados = sqlLite.delete(oConsultaSQL.getsTabla(), null, null);
            oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), String.valueOf(iBorrados));
        }catch (Exception e){
            oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), e.getMessage());
        }
    }
    /**************************     WEB     ******************************************************/
    boolean isInternet()
    {
        // Besides answering, records SI or NO in the configuration so other code can read the last
        // known connectivity.
        boolean bResultado = oSesion.getModelo().isOnline();
        oSesion.getoConfiguracion().setiInternet(bResultado? ObjConstante.SI : ObjConstante.NO);
        return bResultado;
    }
    /**
     * Plain GET through openConnection. Each line read gets a "\n" appended, so the original line
     * endings are replaced and a trailing newline is always added. On failure the text read so far
     * is returned, which is often the empty string.
     */
    String getContenidoHTML(String sUrl){
        URL url = null;
        URLConnection oConection = null;
        StringBuilder oBuilder = new StringBuilder();
        try{
            url = new URL(sUrl);
            oConection = url.openConnection();
            oConection.connect();
            // No charset is given, so the reply is decoded with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(oConection.getInputStream()));

            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                oBuilder.append(inputLine).append("\n");
            }
            reader.close();
        }catch (IOException io){
            String sError = "getContenidoHTML: "+ io.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        }catch (Exception e) {
            String sError = "getContenidoHTML: "+ e.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        } finally {
            if (oConection instanceof HttpURLConnection)
                ((HttpURLConnection) oConection).disconnect();
        }
        return oBuilder.toString();
    }

    public ObjRespuestaWS mActualizarAppWS(){
        // The query carries the app id and content id of the current language object.
        String sURL = "http://www.sitioapps.example/php/empresa/ws_actualizar_app_v2.php?IdApl="+ oLenguaje.getiIdApp()+"&IdCon="+oLenguaje.getiIdContenido();
        String sContenido = "";
        ObjRespuestaWS oRespuesta = null;
        try {
            sContenido = getContenidoHTML(sURL);
            Gson gson = new Gson();
            // An empty reply makes Gson return null; the toString call on the next line then
            // throws, and the catch leaves the result null.
            oRespuesta = gson.fromJson(sContenido, ObjRespuestaWS.class);
            oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
        }
        catch (Exception e) {
            String sError = "mActualizarAppWS: "+ e.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sContenido);
        }
        return oRespuesta;
    }

    public ObjRespuestaWS mLeerRSS(String sUrl) {
        ObjRespuestaWS oRespuesta = null;
        // Connectivity is checked first, and isInternet also updates the stored SI/NO flag; with
        // no connection, only the no-internet text is logged and null is returned.
        if (isInternet()) {
            try {
                // getContenidoXML returns null on any failure, so the parse below then throws and
                // this method returns null.
                XmlPullParser oParser = getContenidoXML(sUrl);
                oRespuesta = parseXMLAndStoreIt(oParser);
                oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(),oParser.getText());
            }
            catch (Exception e) {
                oConfiguracion.mAgregarLog(TAG, "mLeerRSS: " + e.getMessage());
            }
        } else {
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsSinInternet());
        }
        return oRespuesta;
    }
    /**
     * Downloads the whole body with a 10 s read and 15 s connect timeout, then hands the text to a
     * pull parser. Because the connection is closed in finally, the parser reads only from the
     * in-memory string. Namespace awareness makes a prefixed tag such as content:encoded report
     * its local name "encoded", which the parser's switch relies on.
     */
    public  XmlPullParser getContenidoXML(String sUrl){
        XmlPullParser parser = null;
        StringBuilder oBuilder = new StringBuilder();
        HttpURLConnection oConexion = null;
        try{
            URL url = new URL(sUrl);
            oConexion = (HttpURLConnection)url.openConnection();
            oConexion.setReadTimeout(10000);
            oConexion.setConnectTimeout(15000);
            oConexion.setRequestMethod("GET");
            oConexion.setDoInput(true);
            oConexion.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(oConexion.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                // Only fully empty lines are dropped; lines holding just spaces are kept.
                if(!inputLine.equals("")) {
                    oBuilder.append(inputLine).append("\n");
                }
            }
            in.close();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader( oBuilder.toString() ));
        }catch (IOException io){
            String sError = "getContenidoXML: "+ io.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        }catch (Exception e) {
            String sError = "getContenidoXML: "+ e.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        } finally {
            if (oConexion != null)
                oConexion.disconnect();
        }
        return parser;
    }
    /**
     * Walks the parser events once. Each item start adds a new ObjContenido, and closing tags fill
     * whichever item was added last. text is never cleared, so a closing tag with no text of its
     * own takes the latest earlier text, which may be whitespace between tags. A title closed
     * before the first item becomes the response message.
     */
    public ObjRespuestaWS parseXMLAndStoreIt(XmlPullParser myParser) throws Exception {
        int event;
        ObjRespuestaWS oRespuesta  = new ObjRespuestaWS();
        oRespuesta.setLstContenidos(new ArrayList<ObjContenido>());
        String text = null;
        event = myParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // getName is null for TEXT events, but it is only used in the START_TAG and END_TAG
            // branches.
            String name = myParser.getName();
            switch (event){
                case XmlPullParser.START_TAG:
                    if (name.equals("item")){
                        oRespuesta.getLstContenidos().add(new ObjContenido());
                        int i = oRespuesta.getLstContenidos().size()-1;
                        // Ids follow the item's 1-based position, so the third item gets id 3; the
                        // publication always gets id 1 and the current profile's id.
                        oRespuesta.getLstContenidos().get(i).setiId( oRespuesta.getLstContenidos().size());
                        oRespuesta.getLstContenidos().get(i).setiIdPer(oSesion.getoPerfil().getiId());
                        oRespuesta.getLstContenidos().get(i).setbActivo(true);

                        oRespuesta.getLstContenidos().get(i).setoPublicacion(new ObjPerfilPublicacion());
                        oRespuesta.getLstContenidos().get(i).getoPublicacion().setiId(1);
                        oRespuesta.getLstContenidos().get(i).getoPublicacion().setiIdPer(oSesion.getoPerfil().getiId());
                        oRespuesta.getLstContenidos().get(i).setLstDetalle(new ArrayList<ObjContenidoDetalle>());
                    }
                    break;
                case XmlPullParser.TEXT:
                    text = myParser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    // Before any item has started, closing tags belong to the channel itself.
                    if(oRespuesta.getLstContenidos().size() >0) {
                        switch (name) {
                            case "title":
                                oRespuesta.getLstContenidos().get(oRespuesta.getLstContenidos().size() - 1).setsNombre(text);
                                break;
                            // The link is kept in sDescripcion so a later description can copy it
                            // into its detail row; a link that comes after the description in an
                            // item is not copied there.
                            case "link":
                                oRespuesta.getLstContenidos().get(oRespuesta.getLstContenidos().size() - 1).setsDescripcion(text);
                                break;
                            // A later encoded block overwrites sParte2 of the item's last detail.
                            // For an item with link L, description D and encoded E, the result is
                            // one detail with sParte2 E and sParte4 L.
                            case "encoded":
                                int iContenido = oRespuesta.getLstContenidos().size()-1;
                                int iDetalle = oRespuesta.getLstContenidos().get(iContenido).getLstDetalle().size()-1;
                                if (iDetalle >= 0) {
                                    oRespuesta.getLstContenidos().get(iContenido).getLstDetalle().get(iDetalle).setsParte2(text);
                                    break;
                                }
                                // Sin <description> antes: el contenido crea la fila, igual que description
                            case "description":
                                // Each description, or an encoded block with no detail before it,
                                // adds one link-type detail row with id 1. That row holds the text
                                // in sParte2 and the item's link in sParte4.
                                ObjContenidoDetalle oDescripcion = new ObjContenidoDetalle();
                                oDescripcion.setiId(1);
                                oDescripcion.setiIdTiA(ObjConstante.TIPO_ARCHIVO_ENLACE_APP);
                                oDescripcion.setsParte2(text);
                                oDescripcion.setsParte4(oRespuesta.getLstContenidos().get(oRespuesta.getLstContenidos().size() - 1).getsDescripcion());
                                oRespuesta.getLstContenidos().get(oRespuesta.getLstContenidos().size() - 1).getLstDetalle().add(oDescripcion);
                                break;

                            default:
                                break;
                        }
                    }
                    else{
                        // Only the title is taken at channel level; other channel tags are
                        // ignored.
                        if(name.equals("title"))
                            oRespuesta.setsMensaje(text);
                    }
                    break;
            }
            event = myParser.next();
        }
        return oRespuesta;
    }
    /*************************** WEB  SUBIR DATOS *****************************************************/
    String mBase64(String sContenido){
        // Encodes the bytes from the default charset as Base64 without line breaks, then
        // URL-encodes the result. "SELECT 1" becomes "U0VMRUNUIDE=" and then "U0VMRUNUIDE%3D". On
        // failure it logs the input and returns null.
        String sBase64;
        try	{
            byte[] bytes = sContenido.getBytes();
            // Va como valor en la URL: sus + / = se codifican para que el servidor lea el mismo Base64
            sBase64 = URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8");
        }catch (Exception e){
            String sError = "mBase64: "+ sContenido +" = " + e.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError);
            sBase64 = null;
        }
        return sBase64;
    }

    /**
     * Pone cada valor, como literal SQL, en el siguiente ? tras el valor anterior: un ? dentro de un
     * texto ya puesto no se toca.
     */
    protected String mSqlConValores(String sSql, Object[] aoValores){
        // Every value is written as a quoted string with its single quotes doubled, and null
        // becomes 'null'. Values beyond the last ? are ignored, and unmatched ? stay as they are.
        // Example: "a = ? AND b = ?" with {1, "O'Neil"} gives "a = '1' AND b = 'O''Neil'".
        StringBuilder sbSql = new StringBuilder();
        int iInicio = 0;
        for(Object oValor : aoValores){
            int iPos = sSql.indexOf('?', iInicio);
            if(iPos < 0){
                break;
            }
            sbSql.append(sSql, iInicio, iPos).append('\'').append(String.valueOf(oValor).replace("'", "''")).append('\'');
            iInicio = iPos + 1;
        }
        sbSql.append(sSql.substring(iInicio));
        return sbSql.toString();
    }

    protected String mSqlWS(String sSQL){
        // The SQL travels Base64-encoded in the sql query parameter of a GET request.
        String sURL = "http://www.sitioapps.example/php/empresa/ws_sql.php?sql="+ mBase64(sSQL);
        String sContenido = "";
        ObjRespuestaWS oRespuesta;
        try {
            sContenido = getContenidoHTML(sURL);
            Gson gson = new Gson();
            oRespuesta = gson.fromJson(sContenido, ObjRespuestaWS.class);
            oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
        }
        catch (Exception e) {
            oRespuesta = new ObjRespuestaWS();
            String sError = "mSqlWS: "+ e.getMessage();
            oConfiguracion.mAgregarLog(TAG,sError, sContenido);
        }
        // Returns the server's message field; after an exception it returns the message of a
        // freshly built ObjRespuestaWS.
        return oRespuesta.getsMensaje();
    }
    /**
     * Builds three matching lists from the table's column names: for columns id and nombre it
     * yields "id, nombre", "?, ?" and "id = ?, nombre = ?". Column names come from the cursor, so
     * an empty table still works. The local ObjConsultaSQL is returned and the field of the same
     * name is not assigned; the result is null on any failure.
     */
    protected ObjConsultaSQL mCrearConsultaSQL(String sTabla){
        StringBuilder sCampos = new StringBuilder();
        StringBuilder sValues = new StringBuilder();
        StringBuilder sSet = new StringBuilder();
        ObjConsultaSQL oConsultaSQL = null;
        try {
            String sSQL = "SELECT * FROM "+sTabla+" LIMIT 1";
            sqlLite.setCursor(sSQL);
            Cursor oCursor = sqlLite.getCursor();
            for (int i = 0; i < oCursor.getColumnNames().length; i++)
            {
                if (i == 0)
                {
                    sCampos.append(oCursor.getColumnName(i));
                    sValues.append("?");
                    sSet.append(oCursor.getColumnName(i) + " = ?");
                }
                else
                {
                    sCampos.append(", " + oCursor.getColumnName(i));
                    sValues.append(", ?");
                    sSet.append(", " + oCursor.getColumnName(i) + " = ?");
                }
            }
            oConsultaSQL = new ObjConsultaSQL();
            oConsultaSQL.setsTabla(sTabla);
            oConsultaSQL.setsCampos(sCampos.toString());
            oConsultaSQL.setsValues(sValues.toString());
            oConsultaSQL.setsSet(sSet.toString());

        }catch (Exception e){
            oConfiguracion.mAgregarLog(TAG, e.getMessage());
        }
        return oConsultaSQL;
    }

    /**
     * Posts the file as multipart data and returns the message field of the JSON reply, or that of
     * a new ObjRespuestaWS when the reply can't be read or parsed.
     */
    public String mSubirImagenWS(File oArchi){
        String sURL = "http://www.sitioapps.example/ws_guardar_imagen.php?";
        String sContenido = "";
        ObjRespuestaWS oRespuesta;
        try {
            sContenido = getContenidoHTML(sURL, oArchi);
            Gson gson = new Gson();
            oRespuesta = gson.fromJson(sContenido, ObjRespuestaWS.class);
            oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
        }
        catch (Exception e) {
            oRespuesta = new ObjRespuestaWS();
            String sError = "mSubirImagenWS: "+ e.getMessage();
            oConfiguracion.mAgregarLog(TAG,sError, sContenido);
        }
        return oRespuesta.getsMensaje();
    }
    String getContenidoHTML(String sUrl, File archi){
        URL url;
        HttpURLConnection oConn = null;
        StringBuilder oBuilder = new StringBuilder();
        try	{
            url = new URL(sUrl);
            // With setDoOutput(true) the request is sent as a POST, and the reply is read only
            // after the multipart body has been written and its writer closed.
            oConn = (HttpURLConnection) url.openConnection();

            // Activamos la posibilidad de entrada y salida
            oConn.setDoOutput(true);
            oConn.setUseCaches(false);
            // Definimos las cabeceras
            String boundary = Long.toHexString(System.currentTimeMillis());
            oConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Enviar los datos
            flushMultiPartData(archi, new DataOutputStream(oConn.getOutputStream()), boundary);

            BufferedReader reader = new BufferedReader(new InputStreamReader(oConn.getInputStream()));
            String sLine;
            while ((sLine = reader.readLine()) != null) {
                oBuilder.append(sLine).append("\n");
            }
            reader.close();
        }catch (IOException io)	{
            String sError = "getContenidoHTML IOException: "+ io.getMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        }catch (Exception e) {
            String sError = "getContenidoHTML Exception: "+ e.getLocalizedMessage();
            oConfiguracion.mAgregarLog(TAG, sError, sUrl);
        } finally {
            if (oConn != null) {
                oConfiguracion.mAgregarLog(TAG, "Desconectamos...");
                oConn.disconnect();
            }
        }
        return oBuilder.toString();
    }
    /**
     * Writes the file part, then the id part, then the closing "--boundary--" line, in that order.
     * Closing the writer also closes the connection's output stream, which ends the request body
     * before the reply is read.
     */
    private void flushMultiPartData(File objArchivo, OutputStream multipartStream, String boundary) throws IOException {
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(multipartStream), true);
        try {
            appendBinary(objArchivo, boundary, writer, multipartStream);
            // Adding 10000 and dropping the first digit pads the profile id to four digits: id 7
            // gives 10007 and then "0007".
            int iID = 10000+ oSesion.getoPerfil().getiId();
            appendTexto("id", String.valueOf(iID).substring(1), boundary, writer);
            writer.append("--").append(boundary).append("--").append(CRLF);
            oConfiguracion.mAgregarLog(TAG, writer.toString());
        } finally {
            try {
                writer.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Writes the part headers and the blank line through the writer and flushes them, then writes
     * the raw file bytes straight to the underlying stream. The flush keeps the headers ahead of
     * the bytes. The content type is guessed from the file name.
     */
    private void appendBinary(File objArchivo, String boundary, PrintWriter writer, OutputStream multipartStream) throws IOException {
        // Send binary file
        writer.append("--" + boundary)
                .append(CRLF)
                .append("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + objArchivo.getName() + "\"")
                .append(CRLF)
                .append("Content-Type: " + URLConnection.guessContentTypeFromName(objArchivo.getName()))
                .append(CRLF)
                .append("Content-Transfer-Encoding: binary")
                .append(CRLF);
        writer.append(CRLF).flush();
        InputStream input = null;
        try {
            input = new FileInputStream(objArchivo);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns zero or -1, at the end of the file.
            for (int length = 0; (length = input.read(buffer)) > 0; ) {
                multipartStream.write(buffer, 0, length);
            }
            multipartStream.flush();
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException ignore) {
                }
        }
        writer.append(CRLF).flush(); // CRLF is important! It indicates end of binary boundary.
    }

    /**
     * A text part is a boundary line, a Content-Disposition header, a blank line, the value and a
     * closing CRLF; each flush pushes the writer's text to the stream in that order.
     */
    private void appendTexto(String strNombre, String strAgregar, String boundary, PrintWriter writer) {
        // Send normal param.
        writer.append("--" + boundary).append(CRLF)
                .append("Content-Disposition: form-data; name=\"" + strNombre + "\"")
                .append(CRLF);
        writer.append(CRLF).flush();
        writer.append(strAgregar);
        writer.append(CRLF).flush();
    }

}
