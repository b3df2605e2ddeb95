package top.selvizo.apps.activity.fragmento.lista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.adapter.CAContenido;

/**
 * Grid of contents; the adapter is built from the TAG and APARTADO arguments.
 */
public class FLContenido extends FLista {

    private CAContenido adapter;

    public FLContenido() {
        // Requires empty public constructor
    }
    /**
     * Both keys are argument-bundle names; getInt gives 0 when a key is missing.
     */
    public static final String TAG = "FLContenido";
    public static final String APARTADO = "Apartado";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Recuperando componente RecyclerView
        rvLista = (RecyclerView) inflater.inflate(R.layout.lista_item, container, false);

        //Obtener datos al recuperar el fragmento
        if(getArguments() != null) {
            //Recuperando argumentos
            adapter = new CAContenido(getArguments().getInt(TAG),
                    getArguments().getInt( APARTADO));
            //Genera un RecyclerView de tamaño fijo
            rvLista.setHasFixedSize(true);
            //Se asigna el adaptado al RecyclerView
            rvLista.setAdapter(adapter);
        }
        //Se asigna el layout manager de tipo cuadrícula
        rvLista.setLayoutManager(new GridLayoutManager(getActivity(), mColumas()));
        return rvLista;
    }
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
