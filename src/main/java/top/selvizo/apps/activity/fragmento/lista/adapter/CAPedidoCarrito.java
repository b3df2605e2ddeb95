/*
 * Lists the detail lines of the session's cart order in a RecyclerView through HPedidoCarrito
 * holders. mConfigurar copies those lines into a new list and caches the count. Lines added to or
 * removed from the cart therefore show up only after mActualizar runs.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HPedidoCarrito;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;
import top.selvizo.apps.objeto.ObjSesion;

public class CAPedidoCarrito extends RecyclerView.Adapter<HPedidoCarrito> {
    private final ObjSesion oSesion = ObjSesion.getInstance();
    private ArrayList<ObjPerfilPedidoDetalle> lstObjetos;
    private int iSize;

    public CAPedidoCarrito() {
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjPerfilPedidoDetalle>();
            // addAll copies the element references, so this list is separate from the cart's own
            // list while the line objects stay shared.
            lstObjetos.addAll(oSesion.getoPedidoCarrito().getLstDetalles());
            iSize = lstObjetos.size();
        } catch (Exception e) {
            // If reading the cart fails, the error is logged and iSize keeps its earlier value.
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public HPedidoCarrito onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HPedidoCarrito(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HPedidoCarrito vista, int position) {
        try {
            ObjPerfilPedidoDetalle oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Copies the cart lines and count again; no change notification is sent.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
