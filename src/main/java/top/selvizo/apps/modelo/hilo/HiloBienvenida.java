/*
 * Waits TIEMPO_ESPERA milliseconds on a background thread and then calls the current activity's
 * mActualizar on the UI thread.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjSesion;

public class HiloBienvenida extends AsyncTask<Void, Integer, Boolean> {

    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected Boolean doInBackground(Void... params) {
        try {

            Thread.sleep(ObjConstante.TIEMPO_ESPERA);
            return true;
        } catch (Exception e) {
            sExcepcion = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        // An interrupted sleep shows its message but does not stop the flow; mActualizar is still
        // called.
        if (!bResultado) {
            oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, sExcepcion);
        }
        oSesion.getoActivity().mActualizar();
    }
}
