/*
 * Builds a tab strip over a ViewPager2 holding one FLContenido page for each section of a profile
 * publication whose id arrives in the arguments under TAG. Sections come from
 * ModPerfilPublicacion; when there are none, the publication itself becomes the only page. The
 * page list is kept in a field, so mActualizar can forward a refresh to every page.
 */
package top.selvizo.apps.activity.fragmento;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.lista.FLContenido;
import top.selvizo.apps.modelo.ModPerfilPublicacion;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;
import top.selvizo.apps.objeto.ObjSesion;

public class FPaginaContenido extends Fragment {
    /**
     * Also the argument key under which the publication id is passed.
     */
    public final static String TAG = "FPaginaContenido";

    private LinearLayout llPaginaContenido;

    /**
     * Each call to addComponentes replaces this adapter.
     */
    private FAdaptaPagina adapter;
    private TabLayout tlPestanas;
    private ViewPager2 vpPagina2;
    /**
     * Pages of the current view, in the same order as the tab titles.
     */
    private ArrayList<Fragment> lstPaginas;

    //Servicio
    private ObjConfiguracion oConfiguracion;
    private ObjSesion oSesion;

    //Objeto
    private ObjPerfilPublicacion oObjeto;
    private int iIdPer;

    /**
     * The session and configuration singletons are captured once, at construction.
     */
    public FPaginaContenido(){
        oConfiguracion = ObjSesion.getInstance().getoConfiguracion();
        lstPaginas = new ArrayList<>();
        oSesion = ObjSesion.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            llPaginaContenido = (LinearLayout) inflater.inflate(R.layout.f_pagina_contenido, container, false);

            // Without arguments nothing is queried and the bare layout is returned; a missing TAG
            // key reads as 0 from Bundle.getInt.
            if (getArguments() != null) {
                iIdPer = ObjSesion.getInstance().getoPerfil().getiId();
                oObjeto = ModPerfilPublicacion.getInstance().mConsultarPorId(iIdPer, getArguments().getInt(TAG));
                addComponentes();
            }
        }catch (Exception e){ oConfiguracion.mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
        return llPaginaContenido;
    }

    /**
     * Pestanas con una pagina de contenido por cada apartado de la publicacion
     */
    private void addComponentes() {
        tlPestanas = llPaginaContenido.findViewById(R.id.tlPestanas);
        vpPagina2 = llPaginaContenido.findViewById(R.id.vpPagina2);

        //Complementar con valores
        if(getActivity() != null){
            ModPerfilPublicacion oModPer = ModPerfilPublicacion.getInstance();
            // Sections are looked up by the session profile id and the publication id.
            ArrayList<ObjPerfilPublicacion> lstDatos = oModPer.mConsultarApartado(iIdPer, oObjeto.getiId());
            ArrayList<String> lstTitulos = new ArrayList<>();
            // The pages of an earlier view of this fragment are dropped, so they stay in line with
            // the fresh titles.
            lstPaginas.clear();

            //publicacion primordial
            if(lstDatos.size() == 0){
                // This fallback looks up by the profile id stored in the publication itself, not
                // by the session one.
                ObjPerfilPublicacion oPublicacion = oModPer.mConsultarPorId(oObjeto.getiIdPer(), oObjeto.getiId());
                lstDatos.add(oPublicacion);
            }

            for (ObjPerfilPublicacion item: lstDatos) {
                FLContenido frgContenido = new FLContenido();
                Bundle bundle = new Bundle();
                // Each page gets its item id under "FLContenido" and its section number under
                // "Apartado".
                bundle.putInt("FLContenido", item.getiId());
                bundle.putInt("Apartado", item.getiApartado());
                frgContenido.setArguments(bundle);
                //Fragmento
                lstPaginas.add(frgContenido);
                lstTitulos.add(item.getsNombre());
            }

            adapter = new FAdaptaPagina(getActivity());
            adapter.addFragment(lstPaginas, lstTitulos);
            vpPagina2.setAdapter(adapter);

            // Up to three tabs share the width in fixed mode; four or more switch to auto mode,
            // which may scroll. A single page hides the strip, since there is nothing to choose.
            tlPestanas.setTabMode(adapter.getItemCount()<=3? TabLayout.MODE_FIXED : TabLayout.MODE_AUTO);
            tlPestanas.setVisibility(adapter.getItemCount()>1? View.VISIBLE : View.GONE);

            // Tab text is taken by position from the title list built alongside the pages, so both
            // lists must stay the same length.
            new TabLayoutMediator(tlPestanas, vpPagina2, (tab, position) ->
                    tab.setText(lstTitulos.get(position))
            ).attach();
        }
    }

    /**
     * Actualiza cada pagina de contenido
     */
    public void mActualizar() {
        //Fragmentos existentes
        for (Fragment fragment: lstPaginas) {
            ((FLContenido) fragment).mActualizar();
        }
    }

}
