package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAPerfilNotificacion;

/**
 * Notification list, one vertical column.
 */
public class FLPerfilNotificacion extends FLista {

    private CAPerfilNotificacion adapter;

    public FLPerfilNotificacion() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Recuperando componente RecyclerView
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item, container, false);
        //Inicializando adaptador
        adapter = new CAPerfilNotificacion();
        //Genera un RecyclerView de tamaño fijo
        rvLista.setHasFixedSize(true);
        //Se asigna el adaptado al RecyclerView
        rvLista.setAdapter(adapter);
        //Se asigna el layout manager de tipo lineal
        rvLista.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rvLista;
    }
    /**
     * Refreshes the list on each resume and stores its size in iTamanio.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Refrescando la lista y su tamaño
        if(adapter != null){
            adapter.notifyDataSetChanged();
            iTamanio = adapter.getItemCount();
        }
    }
    /**
     * Actualizar recycler view
     */
    public void mActualizar() {
        if(adapter != null){
            adapter.mActualizar();
            adapter.notifyDataSetChanged();
            iTamanio = adapter.getItemCount();
        }
    }
}
