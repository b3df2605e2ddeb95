/*
 * Feeds a RecyclerView with the session's profile notifications and leaves out every entry whose
 * status is 8. The adapter copies the kept entries and caches their count when it is built. It
 * rebuilds them only when mActualizar is called. Bound rows and getItemCount therefore reflect the
 * last rebuild, not the live session list.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HPerfilNotificacion;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjSesion;

public class CAPerfilNotificacion extends RecyclerView.Adapter<HPerfilNotificacion> {

    private final ObjSesion oSesion;
    /**
     * Cached count from the last rebuild. It stays 0 if the first rebuild throws, because an int
     * field defaults to 0.
     */
    private int iSize;
    private ArrayList<ObjPerfilNotificacion> lstObjetos;

    public CAPerfilNotificacion() {
        oSesion = ObjSesion.getInstance();
        mConfigurar();
    }

    private void mConfigurar(){
        try {
            // A fresh list is built on each rebuild, so later changes to the session list do not
            // reach the rows until the next mActualizar.
            lstObjetos = new ArrayList<>();
            for (ObjPerfilNotificacion oObjeto: oSesion.getLstPerfilNotificaciones()) {
                if(oObjeto.getiEstatus() != 8) lstObjetos.add(oObjeto);
            }
            iSize= lstObjetos.size();
        }catch (Exception e){
            // Failures are logged through the session activity and not rethrown, so construction
            // never fails here.
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public HPerfilNotificacion onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HPerfilNotificacion(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(HPerfilNotificacion notificacion, int position) {
        try {
            notificacion.bindTitular(lstObjetos.get(position));
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Only reloads the data and the count. Any notify call on the adapter has to come from the
     * caller.
     */
    public void mActualizar(){
        mConfigurar();
    }
}
