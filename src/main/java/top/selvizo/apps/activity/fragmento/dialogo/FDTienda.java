/*
 * Lists the profile's online store links, showing an entry only when the profile holds a non-empty
 * URL for that store. addComponentes fills a seven-slot array from the layout, applies the
 * configured text size, and sets each entry's visibility from oPerfil.mURL. A tap passes the
 * store's constant to the session model's mVerSitioWeb and then dismisses the dialog. No buttons
 * are added, so the entries are the dialog's only controls.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfil;

public class FDTienda extends FDialogo implements View.OnClickListener {
    /**
     * Positions 0 to 6 pair with the same RED_ constants, in the same order, in addComponentes and
     * onClick. A new store needs the array size, lookup, visibility line and click branch added
     * together.
     */
    private TextView[] txtRedes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_tiendas);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsTienda());
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        txtRedes = new TextView[7];
        txtRedes[0] = v.findViewById(R.id.txtMercadoLibre);
        txtRedes[1] = v.findViewById(R.id.txtAmazon);
        txtRedes[2] = v.findViewById(R.id.txtRappi);
        txtRedes[3] = v.findViewById(R.id.txtDidiFood);
        txtRedes[4] = v.findViewById(R.id.txtUberEats);
        txtRedes[5] = v.findViewById(R.id.txtOtraTienda);
        txtRedes[6] = v.findViewById(R.id.txtOtro);
        for (TextView txt : txtRedes) {
            txt.setOnClickListener(this);
            txt.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        }
        ObjPerfil oPerfil = oSesion.getoPerfil();
        // An empty URL hides the entry; any non-empty string, even spaces, leaves it visible.
        txtRedes[0].setVisibility(oPerfil.mURL(ObjConstante.RED_MERCADO_LIBRE).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[1].setVisibility(oPerfil.mURL(ObjConstante.RED_AMAZON).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[2].setVisibility(oPerfil.mURL(ObjConstante.RED_RAPPI).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[3].setVisibility(oPerfil.mURL(ObjConstante.RED_DIDI_FOOD).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[4].setVisibility(oPerfil.mURL(ObjConstante.RED_UBER_EATS).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[5].setVisibility(oPerfil.mURL(ObjConstante.RED_TIENDA).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[6].setVisibility(oPerfil.mURL(ObjConstante.RED_OTRO).getsURL().equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * The parameter v hides the inherited root-view field v. Matching is by identity against the
     * stored views, and an unmatched view falls through without action.
     */
    @Override
    public void onClick(View v) {
        if (v == txtRedes[0]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_MERCADO_LIBRE);
            dismiss();
        } else if (v == txtRedes[1]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_AMAZON);
            dismiss();
        } else if (v == txtRedes[2]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_RAPPI);
            dismiss();
        } else if (v == txtRedes[3]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_DIDI_FOOD);
            dismiss();
        } else if (v == txtRedes[4]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_UBER_EATS);
            dismiss();
        } else if (v == txtRedes[5]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_TIENDA);
            dismiss();
        } else if (v == txtRedes[6]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_OTRO);
            dismiss();
        }
    }
}
