/*
 * Lists the session's contents that belong to one publication id and one section, shown in a
 * RecyclerView through HContenido holders. The filter runs in mConfigurar at construction and on
 * each mActualizar, rebuilding lstObjetos and caching its size in iSize, which getItemCount
 * returns.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HContenido;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjSesion;

public class CAContenido extends RecyclerView.Adapter<HContenido> {
    private static final String TAG = "CAContenido";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjContenido> lstObjetos;
    private final int iIdPub;
    private final int iApartado;
    private int iSize;

    public CAContenido(int iIdPub, int iApartado) {
        this.iIdPub = iIdPub;
        this.iApartado = iApartado;
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjContenido>();
            for(ObjContenido oObjeto: oSesion.getLstContenidos()) {
                if (oObjeto.getoPublicacion().getiId() == iIdPub) {
                    if (oObjeto.getoPublicacion().getiApartado() == iApartado) {
                        // A content passes only when both id and section match and it is active,
                        // unless the session's isbVerAntiguo flag also lets inactive ones through.
                        if (oObjeto.isbActivo() || oSesion.isbVerAntiguo()) {
                            lstObjetos.add(oObjeto);
                        }
                    }
                }
            }
            // Count cached for getItemCount; it changes only when mConfigurar runs again.
            iSize = lstObjetos.size();
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public HContenido onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HContenido(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HContenido vista, int position) {
        // Binding errors are logged under TAG instead of being thrown.
        try {
            ObjContenido oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Reruns the filter against the current session list; no change notification is sent here.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
