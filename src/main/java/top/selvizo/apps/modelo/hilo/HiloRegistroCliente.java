/*
 * Registers the new client held in the session through the web service, on a background thread
 * behind the progress bar. doInBackground checks the connection and calls mRegistrar, which checks
 * the fields, sends the request and, on an OK response, copies the assigned id and state into the
 * session and saves the credentials in the configuration. Each failure path puts a text in
 * sExcepcion for onPostExecute to show; on success it shows the registered text and calls the
 * activity's mActualizar.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.modelo.ModUsuarioCliente;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class HiloRegistroCliente extends AsyncTask<Void, Integer, Boolean> {

    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts false so an offline device or a thrown exception both return false with
        // sExcepcion set.
        boolean bRegistro = false;
        try {
            if (oSesion.getModelo().isOnline()) {
                bRegistro = mRegistrar();
            } else {
                sExcepcion = oSesion.getoLenguaje().getsConexionVerificar();
            }
        } catch (Exception e) {
            sExcepcion = e.getMessage();
        }
        return bRegistro;
    }

    @Override
    protected void onPreExecute() {
        oSesion.getoActivity().mMostrarBarraProgreso(true);
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        oSesion.getoActivity().mMostrarBarraProgreso(false);
        if (bResultado) {
            oSesion.getoActivity().mMensaje(oSesion.getoLenguaje().getsRegistrado());
            oSesion.getoActivity().mActualizar();
        } else {
            oSesion.getoActivity().mMensaje(sExcepcion);
        }
    }

    private boolean mRegistrar() {
        boolean bRegistro = false;
        if (!oSesion.getoNuevoCliente().getsUsuario().equals("") && !oSesion.getoNuevoCliente().getsClave().equals("")) {
            ObjRespuestaWS oRespuestaWS = ModUsuarioCliente.getInstance()
                    .mRegistro(oSesion.getoNuevoCliente(), oSesion.getoLenguaje().getiIdContenido());
            // An empty user list gives the incorrect-user text even if the service sent a message;
            // with a list, only a message exactly equal to OK counts as success, and any other
            // message is shown as is.
            if (oRespuestaWS.getLstUsuarios().size() > 0) {
                ObjUsuarioCliente oCliente = oRespuestaWS.getLstUsuarios().get(0);
                if (oRespuestaWS.getsMensaje().equals("OK")) {
                    oSesion.getoNuevoCliente().setiId(oCliente.getiId());
                    oSesion.getoNuevoCliente().setiActivo(oCliente.getiActivo());
                    oSesion.getoConfiguracion().setsUsuUsuario(oSesion.getoNuevoCliente().getsUsuario());
                    oSesion.getoConfiguracion().setsUsuClave(oSesion.getoNuevoCliente().getsClave());
                    oSesion.getoConfiguracion().setiRecordar(ObjConstante.SI);
                    bRegistro = true;
                } else {
                    sExcepcion = oRespuestaWS.getsMensaje();
                }
            } else {
                sExcepcion = oSesion.getoLenguaje().getsUsuarioIncorrecto();
            }
        } else {
            sExcepcion = oSesion.getoLenguaje().getsCamposRequeridos();
        }
        return bRegistro;
    }
}
