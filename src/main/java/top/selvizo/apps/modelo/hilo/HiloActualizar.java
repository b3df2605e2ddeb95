/*
 * Refreshes the app's local data from a web service and then loads the profile into the shared
 * session, on a background thread while a progress bar is shown. doInBackground first runs
 * mActualizandoBD, which, when online, replaces each local table with the lists from one service
 * response. It then runs mCargarPerfil, which reads the profile, social networks and configuration
 * back from those tables. Both steps report through publishProgress and the shared sMensaje field.
 * Any exception ends the work with false and its message is shown; the activity's mAjustes runs
 * either way.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.modelo.ModDecoracion;
import top.selvizo.apps.modelo.ModMarco;
import top.selvizo.apps.modelo.ModPerfil;
import top.selvizo.apps.modelo.ModPerfilConfiguracion;
import top.selvizo.apps.modelo.ModPerfilFormaPago;
import top.selvizo.apps.modelo.ModPerfilPedido;
import top.selvizo.apps.modelo.ModPerfilPublicacion;
import top.selvizo.apps.modelo.ModPerfilRedSocial;
import top.selvizo.apps.modelo.ModPublicidad;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilConfiguracion;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjSesion;

public class HiloActualizar extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Holds the message of an exception caught in doInBackground; it stays empty on success and is
     * shown only when the result is false.
     */
    private String sExcepcion = "";
    /**
     * Written on the worker thread before each publishProgress call; onProgressUpdate reads it
     * later on the UI thread, so it shows whatever value the field holds at that moment.
     */
    private String sMensaje = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected void onPreExecute() {
        oSesion.getoActivity().mMostrarBarraProgreso(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Tables are refreshed before the profile is read so mCargarPerfil sees the new data;
            // when offline or when the service returns null, it reads whatever the local tables
            // already hold.
            mActualizandoBD();
            mCargarPerfil();

            sMensaje = oSesion.getoLenguaje().getsSincronizado();
            // Each progress call sends two integers, here TOTAL_ACTUALIZAR and 0, which
            // mMostrarAvance receives as an array together with the current message.
            publishProgress(ObjConstante.TOTAL_ACTUALIZAR, 0);
            return true;
        } catch (Exception e) {
            sExcepcion = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        oSesion.getoActivity().mMostrarAvance(values, sMensaje);
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        oSesion.getoActivity().mMostrarBarraProgreso(false);
        if (!bResultado) {
            oSesion.getoActivity().mMensaje(ObjConstante.LOG_MENSAJE, sExcepcion);
        }
        oSesion.getoActivity().mAjustes();
    }

    private void mCargarPerfil() {
        // Replaces the session profile with the one stored for the current language's content id;
        // the next lines add to that object, so this must come first.
        oSesion.setoPerfil(ModPerfil.getInstance().mConsultar(oSesion.getoLenguaje().getiIdContenido()));
        sMensaje = oSesion.getoLenguaje().getsSincronizandoAplicacion();
        publishProgress(20, 0);

        oSesion.getoPerfil().setLstRedes(ModPerfilRedSocial.getInstance().mConsultar(oSesion.getoLenguaje().getiIdContenido()));
        publishProgress(24, 5);

        ObjPerfilConfiguracion oConfiguracion = ModPerfilConfiguracion.getInstance().mConsultar(oSesion.getoLenguaje().getiIdContenido());
        // Copies stored values field by field into the existing session configuration instead of
        // replacing it, so fields not listed here, such as the saved user name and password, keep
        // their current values.
        oSesion.getoConfiguracion().setsColorPrimario(oConfiguracion.getsColorPrimario());
        oSesion.getoConfiguracion().setsColorAcento(oConfiguracion.getsColorAcento());
        oSesion.getoConfiguracion().setsColorIcono(oConfiguracion.getsColorIcono());
        oSesion.getoConfiguracion().setiDiseno(oConfiguracion.getiDiseno());
        oSesion.getoConfiguracion().setiColumnas(oConfiguracion.getiColumnas());
        oSesion.getoConfiguracion().setiPublicidad(oConfiguracion.getiPublicidad());
        oSesion.getoConfiguracion().setiConfiClicPublicidad(oConfiguracion.getiClicPublicidad());
        oSesion.getoConfiguracion().setsFechaActualizado(oSesion.getoConfiguracion().getsFechaActualizado());
        publishProgress(ObjConstante.TOTAL_ACTUALIZAR, 0);

        // The image is fetched only when the profile has a non-empty image path and a connection
        // is available; otherwise setBitmap is not called.
        if (!oSesion.getoPerfil().getsImagen().equals("") && oSesion.getModelo().isOnline()) {
            oSesion.getoPerfil().setBitmap(oSesion.getModelo().mImagenURL(oSesion.getoPerfil().getsImagen(), false));
        }
        oSesion.getoActivity().mLog(oSesion.getoLenguaje().getsSincronizado());
    }

    private void mActualizandoBD() {
        // Offline, nothing is deleted: the message becomes the no-internet text, it is logged, and
        // no progress is published from this method.
        if (oSesion.getModelo().isOnline()) {
            sMensaje = oSesion.getoLenguaje().getsSincronizandoAplicacion();
            publishProgress(1, 5);

            // One web-service call returns every list used below; a null response leaves all local
            // tables untouched and only logs an error.
            ObjRespuestaWS oRespuestaWS = oSesion.getModelo().mActualizarAppWS();
            if (oRespuestaWS != null) {
                String sApp = oSesion.getoLenguaje().getsAppName();
                //LOCALES
                ModPerfil.getInstance().mEliminarTodo();
                ModPerfil.getInstance().mGuardar(oRespuestaWS.getLstPerfiles());
                sMensaje = sApp + " perfil.";
                publishProgress(10, 0);

                ModPerfilConfiguracion.getInstance().mEliminarTodo();
                ModPerfilConfiguracion.getInstance().mGuardar(oRespuestaWS.getLstPerfilConfiguraciones());
                sMensaje = sApp + " configuracion.";
                publishProgress(10, 1);

                ModPerfilRedSocial.getInstance().mEliminarTodo();
                ModPerfilRedSocial.getInstance().mGuardar(oRespuestaWS.getLstPerfilRedSociales());
                sMensaje = sApp + " redes sociales.";
                publishProgress(11, 2);

                ModPerfilPublicacion.getInstance().mEliminarTodo();
                ModPerfilPublicacion.getInstance().mGuardar(oRespuestaWS.getLstPerfilPublicaciones());
                sMensaje = sApp + " publicaciones.";
                publishProgress(11, 3);

                ModContenido.getInstance().mEliminarTodo();
                ModContenido.getInstance().mGuardar(oRespuestaWS.getLstContenidos());
                sMensaje = sApp + " contenidos.";
                publishProgress(11, 4);

                ModContenidoDetalle.getInstance().mEliminarTodo();
                ModContenidoDetalle.getInstance().mGuardar(oRespuestaWS.getLstContenidoDetalles());
                sMensaje = sApp + " detalles.";
                publishProgress(13, 5);

                ModPublicidad.getInstance().mEliminarTodo();
                ModPublicidad.getInstance().mGuardar(oRespuestaWS.getLstPublicidades());
                sMensaje = sApp + "...";
                publishProgress(15, 6);

                ModMarco.getInstance().mEliminarTodo();
                ModMarco.getInstance().mGuardar(oRespuestaWS.getLstMarcos());
                sMensaje = sApp + "...";
                publishProgress(15, 7);

                ModDecoracion.getInstance().mEliminarTodo();
                ModDecoracion.getInstance().mGuardar(oRespuestaWS.getLstDecoraciones());
                sMensaje = sApp + "...";
                publishProgress(15, 7);

                ModPerfilPedido.getInstance().mEliminarTodo();
                ModPerfilPedido.getInstance().mGuardar(oRespuestaWS.getLstPerfilPedidos());
                sMensaje = sApp + "...";
                publishProgress(17, 8);

                ModPerfilFormaPago.getInstance().mEliminarTodo();
                ModPerfilFormaPago.getInstance().mGuardar(oRespuestaWS.getLstPerfilFormaPagos());
                sMensaje = sApp + "...";
                publishProgress(17, 9);
            } else {
                oSesion.getoActivity().mLog(oSesion.getoLenguaje().getsErrorNulo());
            }
        } else {
            sMensaje = oSesion.getoLenguaje().getsSinInternet();
            oSesion.getoActivity().mLog(sMensaje);
        }
    }
}
