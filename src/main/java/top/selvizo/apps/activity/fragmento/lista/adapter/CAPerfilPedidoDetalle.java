/*
 * Lists the detail lines of whichever profile order is currently stored in the session, one
 * HPerfilPedidoDetalle row per line. The list and its count are taken when the adapter is built
 * and again when mActualizar is called. Changing the selected order in the session therefore needs
 * mActualizar before these rows follow it.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HPerfilPedidoDetalle;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;
import top.selvizo.apps.objeto.ObjSesion;

public class CAPerfilPedidoDetalle extends RecyclerView.Adapter<HPerfilPedidoDetalle> {

    private final ObjSesion oSesion;
    private int iSize;
    private ArrayList<ObjPerfilPedidoDetalle> lstObjetos;

    public CAPerfilPedidoDetalle() {
        oSesion = ObjSesion.getInstance();
        mConfigurar();
    }

    private void mConfigurar(){
        try {
            // Reads through the session's selected order. If no order is selected and this throws,
            // the failure is only logged, and getItemCount stays at its previous value, 0 on first
            // construction.
            lstObjetos = oSesion.getoPerfilPedido().getLstDetalles();
            iSize= lstObjetos.size();
        }catch (Exception e){
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public HPerfilPedidoDetalle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HPerfilPedidoDetalle(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(HPerfilPedidoDetalle detalle, int position) {
        try {
            detalle.bindTitular(lstObjetos.get(position));
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Count cached at the last mConfigurar, not the live size of the detail list.
        return iSize;
    }

    public void mActualizar(){
        mConfigurar();
    }
}
