/*
 * Sends client account requests to a remote PHP web service and parses its JSON reply; the
 * requests are login, registration, profile save and password change. Each method builds a GET
 * query string, passing every value through mBase64. It then checks isInternet, fetches the page
 * with getContenidoHTML and maps the reply with Gson onto ObjRespuestaWS. Callers must tell three
 * results apart: null when there is no connection, an empty ObjRespuestaWS when fetching or
 * parsing throws, and the parsed reply otherwise.
 */
package top.selvizo.apps.modelo.dato;

import com.google.gson.Gson;

import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class DatUsuarioCliente extends Datos {
    private static final String TAG = "DatUsuarioCliente";


    public ObjRespuestaWS mLogin(ObjUsuarioCliente oObjUsuario, int iConexion ) {
        ObjRespuestaWS oRespuesta;

        // iConexion is sent as IdCon here and in mRegistro, but as IdPer in mGuardar and
        // mCambiarClave.
        String sCampos = "IdCon=" + mBase64(String.valueOf(iConexion)) +
                "&Usuario=" + mBase64(oObjUsuario.getsUsuario()) +
                "&Clave=" + mBase64(oObjUsuario.getsClave());

        String sURL = "http://www.servicio-apps.example/php/empresa/ws_login_cliente.php?" + sCampos;

        if ( isInternet() ) {
            // This starts empty so the log in the catch block still gets a content argument when
            // the fetch itself throws.
            String sContenido = "";

            try {
                sContenido = getContenidoHTML(sURL);
                Gson oGson = new Gson();
                // Gson returns null for empty content. The toString call on the next line then
                // throws, and the catch turns that into an empty response.
                oRespuesta = oGson.fromJson(sContenido, ObjRespuestaWS.class);

                oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
            } catch (Exception ex) {
                oRespuesta = new ObjRespuestaWS();
                oConfiguracion.mAgregarLog(TAG, "mLogin: " + ex.getMessage(), sContenido);
            }
        }
        else {
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsSinInternet() );
            // Null here, unlike the empty object returned on failure, tells the caller that no
            // request was made.
            oRespuesta = null;
        }

        return oRespuesta;
    }



    public ObjRespuestaWS mRegistro( ObjUsuarioCliente oObjUsuario, int iConexion ) {
        ObjRespuestaWS oRespuesta;

        // These are the same fields as login, plus the app version taken from oLenguaje.
        String sCampos = "IdCon=" + mBase64(String.valueOf(iConexion)) +
                "&Usuario=" + mBase64(oObjUsuario.getsUsuario()) +
                "&Clave=" + mBase64(oObjUsuario.getsClave()) +
                "&Version=" + mBase64(oLenguaje.getsAppVersion());

        String sURL = "http://www.servicio-apps.example/php/empresa/ws_registro_cliente.php?" + sCampos;

        if ( isInternet() ) {
            String sContenido = "";

            try {
                sContenido = getContenidoHTML(sURL);
                Gson oGson = new Gson();
                oRespuesta = oGson.fromJson(sContenido, ObjRespuestaWS.class);

                oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
            } catch (Exception ex) {
                oRespuesta = new ObjRespuestaWS();
                oConfiguracion.mAgregarLog(TAG, "mRegistro: " + ex.getMessage(), sContenido);
            }
        }
        else {
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsSinInternet() );
            oRespuesta = null;
        }

        return oRespuesta;
    }




    public ObjRespuestaWS mGuardar( ObjUsuarioCliente oObjUsuario, int iConexion ) {
        ObjRespuestaWS oRespuesta;

        // Sends the client id and every profile field, each passed through mBase64 as it stands,
        // including null values.
        String sCampos = "IdPer=" + mBase64(String.valueOf(iConexion)) +
                "&IdUsu=" + mBase64(String.valueOf(oObjUsuario.getiId())) +
                "&Usuario=" + mBase64(oObjUsuario.getsUsuario()) +
                "&Clave=" + mBase64(oObjUsuario.getsClave()) +
                "&Nombre=" + mBase64(oObjUsuario.getsNombre()) +
                "&Apellido=" + mBase64(oObjUsuario.getsApellido()) +
                "&Telefono=" + mBase64(oObjUsuario.getsTelefono()) +
                "&Correo=" + mBase64(oObjUsuario.getsCorreo()) +
                "&Direccion=" + mBase64(oObjUsuario.getsDireccion()) +
                "&Imagen=" + mBase64(oObjUsuario.getsImagen()) +
                "&Version=" + mBase64(String.valueOf(oLenguaje.getsAppVersion()));

        String sURL = "http://www.servicio-apps.example/php/empresa/ws_guardar_cliente.php?" + sCampos;

        // Follows the same request, parse and fallback steps as mLogin.
        if ( isInternet() ) {
            String sContenido = "";

            try {
                sContenido = getContenidoHTML(sURL);
                Gson oGson = new Gson();
                oRespuesta = oGson.fromJson(sContenido, ObjRespuestaWS.class);

                oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
            } catch (Exception ex) {
                oRespuesta = new ObjRespuestaWS();
                oConfiguracion.mAgregarLog(TAG, "mRegistro: " + ex.getMessage(), sContenido);
            }
        }
        else {
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsSinInternet() );
            oRespuesta = null;
        }

        return oRespuesta;
    }


    public ObjRespuestaWS mCambiarClave( ObjUsuarioCliente oObjUsuario, String sNuevaClave, int iConexion ) {
        ObjRespuestaWS oRespuesta;

        // Sends the current password as Clave and the new one as NClave, both encoded.
        String sCampos = "IdPer=" + mBase64(String.valueOf(iConexion)) +
                "&IdUsu=" + mBase64(String.valueOf(oObjUsuario.getiId())) +
                "&Usuario=" + mBase64(oObjUsuario.getsUsuario()) +
                "&Clave=" + mBase64(oObjUsuario.getsClave()) +
                "&NClave=" + mBase64(sNuevaClave)  +
                "&Version=" + mBase64(String.valueOf(oLenguaje.getsAppVersion()));


        String sURL = "http://www.servicio-apps.example/php/empresa/ws_cambiar_clave.php?" + sCampos;

        if ( isInternet() ) {
            String sContenido = "";

            try {
                sContenido = getContenidoHTML(sURL);
                Gson oGson = new Gson();
                oRespuesta = oGson.fromJson(sContenido, ObjRespuestaWS.class);

                oConfiguracion.mAgregarLog(TAG, oRespuesta.toString(), sContenido);
            } catch (Exception ex) {
                oRespuesta = new ObjRespuestaWS();
                oConfiguracion.mAgregarLog(TAG, "mRegistro: " + ex.getMessage(), sContenido);
            }
        }
        else {
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsSinInternet() );
            oRespuesta = null;
        }

        return oRespuesta;
    }

}
