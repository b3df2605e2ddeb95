/*
 * Lists the profile's website and social network links, showing an entry only when the profile has
 * a non-empty URL for that network. addComponentes looks up nine views into a fixed array, applies
 * the configured text size, and sets each entry's visibility from oPerfil.mURL. A tap passes only
 * the network constant, not the URL, to the session model's mVerSitioWeb, then closes the dialog.
 * The builder adds no buttons, so the entries are the dialog's only controls.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfil;

public class FDRedSocial extends FDialogo implements View.OnClickListener {
    /**
     * Positions 0 to 8 pair with the same RED_ constants, in the same order, in both
     * addComponentes and onClick. Adding a network means growing the array and extending the
     * lookups, the visibility lines and the click chain together.
     */
    private TextView[] txtRedes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_red_social);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsSiguenos().toUpperCase());
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        txtRedes = new TextView[9];
        txtRedes[0] = v.findViewById(R.id.txtPagina);
        txtRedes[1] = v.findViewById(R.id.txtFacbook);
        txtRedes[2] = v.findViewById(R.id.txtYouTube);
        txtRedes[3] = v.findViewById(R.id.txtTwitter);
        txtRedes[4] = v.findViewById(R.id.txtInstagram);
        txtRedes[5] = v.findViewById(R.id.txtLinkedin);
        txtRedes[6] = v.findViewById(R.id.txtTiktok);
        txtRedes[7] = v.findViewById(R.id.txtSoundCloud);
        txtRedes[8] = v.findViewById(R.id.txtSpotify);
        for (TextView txt : txtRedes) {
            txt.setOnClickListener(this);
            // Text size and the listener are applied to all nine entries, including those hidden
            // just below.
            txt.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        }
        ObjPerfil oPerfil = oSesion.getoPerfil();
        // An empty URL hides the entry; any non-empty string shows it, including one holding only
        // spaces.
        txtRedes[0].setVisibility(oPerfil.mURL(ObjConstante.RED_PAGINA).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[1].setVisibility(oPerfil.mURL(ObjConstante.RED_FACEBOOK).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[2].setVisibility(oPerfil.mURL(ObjConstante.RED_YOUTUBE).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[3].setVisibility(oPerfil.mURL(ObjConstante.RED_TWITTER).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[4].setVisibility(oPerfil.mURL(ObjConstante.RED_INSTAGRAM).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[5].setVisibility(oPerfil.mURL(ObjConstante.RED_LINKEDIN).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[6].setVisibility(oPerfil.mURL(ObjConstante.RED_TIKTOK).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[7].setVisibility(oPerfil.mURL(ObjConstante.RED_SOUNDCLOUD).getsURL().equals("") ? View.GONE : View.VISIBLE);
        txtRedes[8].setVisibility(oPerfil.mURL(ObjConstante.RED_SPOTIFY).getsURL().equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * The parameter v hides the inherited root-view field v. Each check compares identity against
     * the stored entry views, and a view outside the array does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == txtRedes[0]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_PAGINA);
            dismiss();
        } else if (v == txtRedes[1]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_FACEBOOK);
            dismiss();
        } else if (v == txtRedes[2]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_YOUTUBE);
            dismiss();
        } else if (v == txtRedes[3]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_TWITTER);
            dismiss();
        } else if (v == txtRedes[4]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_INSTAGRAM);
            dismiss();
        } else if (v == txtRedes[5]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_LINKEDIN);
            dismiss();
        } else if (v == txtRedes[6]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_TIKTOK);
            dismiss();
        } else if (v == txtRedes[7]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_SOUNDCLOUD);
            dismiss();
        } else if (v == txtRedes[8]) {
            oSesion.getModelo().mVerSitioWeb(ObjConstante.RED_SPOTIFY);
            dismiss();
        }
    }
}
