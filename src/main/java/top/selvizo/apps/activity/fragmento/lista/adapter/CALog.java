/*
 * Adapter that shows the log entries from the session configuration, binding each one into an HLog
 * row. The constructor and mActualizar load the list, and the caller must notify after refreshing.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HLog;
import top.selvizo.apps.objeto.ObjLog;
import top.selvizo.apps.objeto.ObjSesion;

/**
 * Muestra las entradas del log guardado en la configuración, cada una con sus detalles.
 */
public class CALog extends RecyclerView.Adapter<HLog> {
    private static final String TAG = "CALog";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjLog> lstObjetos;

    public CALog() {
        // The list is loaded here so getItemCount has a list to measure from the start.
        mActualizar();
    }

    @Override
    public HLog onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HLog(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HLog vista, int position) {
        try {
            vista.bindTitular(lstObjetos.get(position));
        } catch (Exception e) {
            // A failed bind is logged with its message, and the row keeps whatever it showed
            // before.
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return lstObjetos.size();
    }

    public void mActualizar() {
        // The list returned by the configuration is stored as it comes, with no copy made here,
        // unlike CAContenidoWeb.
        lstObjetos = oSesion.getoConfiguracion().getLstLog();
    }
}
