package top.selvizo.apps.modelo.hilo;

import android.os.AsyncTask;

import top.selvizo.apps.objeto.ObjSesion;

public class HiloBienvenida extends AsyncTask<Void, Integer, Boolean> {

    private String sExcepcion = "";
    private final ObjSesion oSesion = ObjSesion.getInstance();

    @Override
    protected Boolean doInBackground(Void... params) {
        try {

            Thread.sleep(500);
            return true;
        } catch (Exception e) {
            sExcepcion = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean bResultado) {
        if (!bResultado) {
            oSesion.getoActivity().mMensaje(2, sExcepcion);
        }
        oSesion.getoActivity().mActualizar();
    }
}
