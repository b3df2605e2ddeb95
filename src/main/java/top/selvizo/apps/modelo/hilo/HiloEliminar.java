/*
 * Runs the current activity's mEliminar on a background thread behind the progress bar; on success
 * it shows the deleted text and closes the activity, on failure it shows the exception message and
 * leaves the activity open.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjSesion;

public class HiloEliminar extends AsyncTask<Void, Integer, Boolean> {

    private final static String TAG = "HiloEliminar";
    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected void onPreExecute() {
        oSesion.getoActivity().mMostrarBarraProgreso(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            oSesion.getoActivity().mEliminar();
            return true;
        } catch (Exception e) {
            sExcepcion = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        oSesion.getoActivity().mMostrarBarraProgreso(false);
        if (bResultado) {
            oSesion.getoActivity().mMensaje(oSesion.getoLenguaje().getsEliminado());
            // finish follows the message, so the activity closes only when mEliminar returned
            // without throwing.
            oSesion.getoActivity().finish();
        } else {
            oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, sExcepcion);
        }
    }
}
