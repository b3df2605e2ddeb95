package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAContenidoWeb;

/**
 * Cuadrícula con las entradas del canal RSS de una red social que tiene la sesión.
 */
public class FLWeb extends FLista {

    private CAContenidoWeb adapter;

    public FLWeb() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item, container, false);
        // The adapter loads the session entries in its constructor, so the first layout already
        // has them.
        adapter = new CAContenidoWeb();
        rvLista.setAdapter(adapter);
        // The column count is read only here; a changed setting takes effect when the view is
        // created again.
        rvLista.setLayoutManager(new GridLayoutManager(getActivity(), mColumas()));
        return rvLista;
    }

    /**
     * Vuelve a leer las entradas de la sesión y refresca la lista.
     */
    public void mActualizar() {
        if(adapter != null){
            adapter.mActualizar();
            adapter.notifyDataSetChanged();
            // Taken after the reload so it matches the entries just shown.
            iTamanio = adapter.getItemCount();
        }
    }
}
