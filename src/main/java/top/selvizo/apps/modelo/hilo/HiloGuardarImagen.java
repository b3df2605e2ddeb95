/*
 * Uploads one file through the model's mEnviarImagenWS on a background thread and stores the
 * returned server path in the session, then calls mAjustes on success or shows the exception
 * message on failure.
 */
package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import java.io.File;

import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjSesion;

public class HiloGuardarImagen extends AsyncTask<Void, Integer, Boolean> {

    private final static String TAG = "HiloGuardarImagen";
    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    /**
     * The file given to the constructor; it is read only in doInBackground.
     */
    private File file;

    public HiloGuardarImagen(File file) {
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The session path is set only if the upload call returns; if it throws, the previous
            // value stays.
            oSesion.setsRutaServidor(oSesion.getModelo().mEnviarImagenWS(file));
            return true;
        } catch (Exception e) {
            sExcepcion = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        oSesion.getoActivity().mMostrarBarraProgreso(true);
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        oSesion.getoActivity().mMostrarBarraProgreso(false);
        if (bResultado) {
            oSesion.getoActivity().mAjustes();
        } else {
            oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, sExcepcion);
        }
    }
}
