/*
 * Shows one log entry. The row has an icon chosen by the entry's type, a "class.method" title, a
 * description, a date and, when the content is not blank, its HTML in a web view inside a scroll
 * view. A nested list backed by CALogLista is collapsed on every bind. Tapping the row toggles the
 * list when the entry has details, and tapping the web view opens the FDLog dialog for that entry.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.dialogo.FDLog;
import top.selvizo.apps.activity.fragmento.lista.adapter.CALogLista;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLog;

public class HLog extends HItem {

    private ImageView imaImagen;
    private TextView lblComentario;
    private ScrollView svContenido;
    private WebView wvContenido;
    private ObjLog oObjeto;
    private RecyclerView rvContenido;

    public HLog(LayoutInflater oLayout, ViewGroup vgParent) {
        super(oLayout, vgParent, R.layout.i_log);
        setsTag(getClass().getSimpleName());

        addComponentes();

        itemView.setOnClickListener(this);
        wvContenido.setOnClickListener(this);
    }

    private void addComponentes(){
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);

            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblComentario = itemView.findViewById(R.id.lblComentario);

            svContenido = itemView.findViewById(R.id.svContenido);
            wvContenido = itemView.findViewById(R.id.wvContenido);

            rvContenido = itemView.findViewById(R.id.rvContenido);
            rvContenido.setHasFixedSize(true);

        }catch (Exception e){
            mMensaje(e.getMessage());
        }
    }

    public void bindTitular(ObjLog objeto){
        oObjeto = objeto;

        // Exception-type entries get the log icon; every other type gets the notification icon.
        imaImagen.setImageResource(objeto.getiTipo()==ObjConstante.LOG_EXCEPCION? R.drawable.log : R.drawable.notificacion);

        lblNombre.setText(oObjeto.getsClase() + "." + oObjeto.getsMetodo());
        lblDescripcion.setText(objeto.getsDescripcion());
        lblComentario.setText(objeto.getsFecha());

        // Content that is empty or only whitespace hides the whole scroll area. The stored "&#35;"
        // sequence is turned back into "#" before the HTML is loaded.
        if(!objeto.getsContenido().trim().equals("")){
            String sCuerpo = objeto.getsContenido().replace("&#35;", "#");
            wvContenido.loadData(sCuerpo, "text/html", "utf-8");
            wvContenido.getSettings().setTextZoom(80);
            wvContenido.getSettings().setSupportZoom(true);
            wvContenido.getSettings().setBuiltInZoomControls(true);
            svContenido.setVisibility(View.VISIBLE);
        }else{
            svContenido.setVisibility(View.GONE);
        }

        // The entry is stored in the session just before the nested CALogLista is created, and
        // again on a web view tap before FDLog opens.
        oSesion.setoLog(oObjeto);

        // Starts collapsed on each bind, so a recycled holder does not show an expanded list from
        // another entry.
        rvContenido.setVisibility(View.GONE);
        rvContenido.setAdapter(new CALogLista());
        rvContenido.setLayoutManager(new GridLayoutManager(oSesion.getoActivity(), 1));

        // Replacing "#" with "#50" turns the six-digit RGB into ARGB with alpha 0x50 (80 of 255,
        // about 31%). For example, "#00C853" becomes "#5000C853", a translucent version of the
        // same color.
        rvContenido.setBackgroundColor(Color.parseColor((objeto.getiTipo()==ObjConstante.LOG_EXCEPCION ? "#00C853" : "#673AB7").replace("#", "#50")));
    }

    @Override
    public void onClick(View view) {
        try{
            if(view == wvContenido){
                oSesion.setoLog(oObjeto);
                FDLog frgDetalle = new FDLog();
                frgDetalle.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsLog());
            }else{
                // Rows without detail entries ignore the tap, so their nested list stays hidden.
                if(oObjeto.getLstDetalle().size()>0){
                    rvContenido.setVisibility(rvContenido.getVisibility() == View.VISIBLE? View.GONE : View.VISIBLE);
                }
            }
        }catch (Exception e){
            mLog(getClass().getSimpleName(), e.getMessage());
        }
    }
}
