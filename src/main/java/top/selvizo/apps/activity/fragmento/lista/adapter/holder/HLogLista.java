/*
 * Binds one log entry into a list row: an icon for its type, a "class: method" title, the
 * description and the date. Any HTML content is loaded into a web view inside a scroll view. A
 * nested list starts collapsed, and tapping the row opens or closes it when the entry has details.
 * Tapping the web view makes this row's log the session log and opens the log dialog. The row's
 * log is kept in a field, so onClick always acts on whatever bindTitular last stored.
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

public class HLogLista extends HItem {

    private ObjLog oObjeto;
    private ImageView imaImagen;
    private TextView lblComentario;
    private ScrollView svContenido;
    private WebView wvContenido;

    private RecyclerView rvContenido;

    public HLogLista(LayoutInflater oLayoutInflater, ViewGroup oViewGroup) {
        super(oLayoutInflater, oViewGroup, R.layout.i_log_detalle);

        addComponentes();

        // The row and the web view share one listener, and onClick tells them apart by comparing
        // the clicked view.
        itemView.setOnClickListener(this);
        wvContenido.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            imaImagen = itemView.findViewById(R.id.imaObjeto);
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);
            lblComentario = itemView.findViewById(R.id.lblComentario);
            svContenido = itemView.findViewById(R.id.svContenido);
            wvContenido = itemView.findViewById(R.id.wvContenido);
            rvContenido = itemView.findViewById(R.id.rvContenido);

            rvContenido.setHasFixedSize(true);
        } catch (Exception e) {
            mMensaje(e.getMessage());
        }
    }

    public void bindTitular(ObjLog oObjeto) {
        this.oObjeto = oObjeto;

        // Exception logs get one drawable; every other type gets the notification drawable.
        imaImagen.setImageResource((this.oObjeto.getiTipo() == ObjConstante.LOG_EXCEPCION) ? R.drawable.log : R.drawable.notificacion);
        lblNombre.setText(oLenguaje.getsFormatoDosPuntos(this.oObjeto.getsClase(), this.oObjeto.getsMetodo()));
        lblDescripcion.setText(oObjeto.getsDescripcion());
        lblComentario.setText(oObjeto.getsFecha());

        // Content that is empty or only whitespace hides the whole scroll view, so no blank web
        // view takes space.
        if (!oObjeto.getsContenido().trim().equals("")) {
            // The escaped entity "&#35;" is turned back into a literal '#' before the HTML is
            // loaded.
            wvContenido.loadData(oObjeto.getsContenido().replace("&#35;", "#"), "text/html", "utf-8");
            wvContenido.getSettings().setTextZoom(80);
            wvContenido.getSettings().setSupportZoom(true);
            wvContenido.getSettings().setBuiltInZoomControls(true);
            svContenido.setVisibility(View.VISIBLE);
        } else {
            svContenido.setVisibility(View.GONE);
        }

        // Each bound row overwrites the session log, so after a scroll it holds whichever row was
        // bound last.
        oSesion.setoLog(this.oObjeto);

        // Holders are recycled, so the nested list is collapsed again on every bind rather than
        // keeping the state of an earlier row.
        rvContenido.setVisibility(View.GONE);
        rvContenido.setAdapter(new CALogLista());
        rvContenido.setLayoutManager(new GridLayoutManager(oSesion.getoActivity(), 1));
        // Replacing '#' with "#50" puts an alpha byte in front of the RGB value, for example
        // "#00C853" becomes "#5000C853", which tints the list translucently.
        rvContenido.setBackgroundColor(Color.parseColor(((this.oObjeto.getiTipo() == ObjConstante.LOG_EXCEPCION) ? "#673AB7" : "#00C853").replace("#", "#50")));
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == wvContenido) {
                // The session log is set again here because later binds of other rows may have
                // replaced it since this row was bound.
                oSesion.setoLog(oObjeto);
                new FDLog().show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsLog());
            } else {
                // Entries with an empty detail list ignore row taps, so the empty nested list
                // never opens.
                if (oObjeto.getLstDetalle().size() > 0) {
                    rvContenido.setVisibility(rvContenido.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        } catch (Exception e) {
            mLog(getClass().getSimpleName(), e.getMessage());
        }
    }
}
