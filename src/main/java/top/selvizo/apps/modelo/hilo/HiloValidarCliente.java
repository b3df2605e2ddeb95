/*
 * Logs the session's client in through the web service on a background thread behind the progress
 * bar. mValidarDatos checks that user and password are filled, calls the login service and, when
 * the first returned user has a positive id, copies its profile into the session, applies
 * mRecordarSesion and marks the configuration as logged in. Every failure path sets the logged
 * flag to NO and leaves a text in sExcepcion. On success the task opens the Actualizar activity
 * and finishes the current one; on failure it shows the message.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.activity.Actualizar;
import top.selvizo.apps.modelo.ModUsuarioCliente;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class HiloValidarCliente extends AsyncTask<Void, Integer, Boolean> {

    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean bLogin = false;
        try {
            if (oSesion.getModelo().isOnline()) {
                bLogin = mValidarDatos();
            } else {
                sExcepcion = oSesion.getoLenguaje().getsConexionVerificar();
            }
        } catch (Exception e) {
            sExcepcion = e.getMessage();
        }
        return bLogin;
    }

    @Override
    protected void onPreExecute() {
        oSesion.getoActivity().mMostrarBarraProgreso(true);
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        oSesion.getoActivity().mMostrarBarraProgreso(false);
        if (bResultado) {
            oSesion.getModelo().mIrActivity(Actualizar.class);
            oSesion.getoActivity().finish();
        } else {
            oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, sExcepcion);
        }
    }

    private boolean mValidarDatos() {
        boolean bResultado = false;
        // Either field empty stops here without calling the service; for example a filled user and
        // an empty password give the required-field text.
        if (oSesion.getoUsuarioCliente().getsUsuario().equals("") || oSesion.getoUsuarioCliente().getsClave().equals("")) {
            oSesion.getoConfiguracion().setiLogeado(ObjConstante.NO);
            sExcepcion = oSesion.getoLenguaje().getsCampoObligatorio();
        } else {
            ObjRespuestaWS oRespuestaWS = ModUsuarioCliente.getInstance()
                    .mLogin(oSesion.getoUsuarioCliente(), oSesion.getoLenguaje().getiIdContenido());
            // Two failure cases differ: an empty list shows the service's own message, while a
            // returned user with id 0 or less shows the incorrect-user text.
            if (oRespuestaWS.getLstUsuarios().size() > 0) {
                ObjUsuarioCliente oCliente = oRespuestaWS.getLstUsuarios().get(0);
                if (oCliente.getiId() > 0) {
                    oSesion.getoUsuarioCliente().setiId(oCliente.getiId());
                    oSesion.getoUsuarioCliente().setsNombre(oCliente.getsNombre());
                    oSesion.getoUsuarioCliente().setsApellido(oCliente.getsApellido());
                    oSesion.getoUsuarioCliente().setsTelefono(oCliente.getsTelefono());
                    oSesion.getoUsuarioCliente().setsCorreo(oCliente.getsCorreo());
                    oSesion.getoUsuarioCliente().setsDireccion(oCliente.getsDireccion());
                    oSesion.getoUsuarioCliente().setsImagen(oCliente.getsImagen());
                    oSesion.getoUsuarioCliente().setiActivo(oCliente.getiActivo());
                    // Reads the remember choice from the session client; the copy above does not
                    // overwrite that field, so the choice made at login applies.
                    mRecordarSesion();
                    oSesion.getoConfiguracion().setiLogeado(ObjConstante.SI);
                    bResultado = true;
                } else {
                    oSesion.getoConfiguracion().setiLogeado(ObjConstante.NO);
                    sExcepcion = oSesion.getoLenguaje().getsUsuarioIncorrecto();
                }
            } else {
                oSesion.getoConfiguracion().setiLogeado(ObjConstante.NO);
                sExcepcion = oRespuestaWS.getsMensaje();
            }
        }
        return bResultado;
    }

    private void mRecordarSesion() {
        // With remember off, the stored id, user and password are cleared to 0 and empty strings,
        // so a previously remembered login is wiped instead of kept.
        if (oSesion.getoUsuarioCliente().getiRecordar() == ObjConstante.SI) {
            oSesion.getoConfiguracion().setiUsuId(oSesion.getoUsuarioCliente().getiId());
            oSesion.getoConfiguracion().setsUsuUsuario(oSesion.getoUsuarioCliente().getsUsuario());
            oSesion.getoConfiguracion().setsUsuClave(oSesion.getoUsuarioCliente().getsClave());
            oSesion.getoConfiguracion().setiRecordar(ObjConstante.SI);
        } else {
            oSesion.getoConfiguracion().setiUsuId(0);
            oSesion.getoConfiguracion().setsUsuUsuario("");
            oSesion.getoConfiguracion().setsUsuClave("");
            oSesion.getoConfiguracion().setiRecordar(ObjConstante.NO);
        }
    }
}
