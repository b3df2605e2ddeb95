/*
 * Shows one profile card with name, description, image, a category badge and a share button. Each
 * bind loads the profile's social networks and its configuration, whose colors tint the labels and
 * the share button. The share button is visible only when the profile has a URL for the Google
 * network, and tapping it shares that same URL. Tapping the card makes the profile the session
 * profile and copies its configuration into the session configuration. It then starts Main and
 * finishes the current activity.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModPerfilConfiguracion;
import top.selvizo.apps.modelo.ModPerfilRedSocial;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjPerfilConfiguracion;

public class HPerfil extends HItem {
    private ImageView imaCompartir;
    private TextView lblDesarrollo;

    private ObjPerfil oObjeto;

    private ImageView imaImagen;

    public HPerfil(LayoutInflater oLayoutInflater, ViewGroup oViewGroup) {
        super(oLayoutInflater, oViewGroup, R.layout.i_perfil);

        addComponentes();

        itemView.setOnClickListener(this);
        // The card and the share button both route to onClick, which compares the clicked view.
        imaCompartir.setOnClickListener(this);
    }

    private void addComponentes() {
        try {
            lblNombre = itemView.findViewById(R.id.lblNombre);
            lblDescripcion = itemView.findViewById(R.id.lblDescripcion);

            imaCompartir = itemView.findViewById(R.id.imaCompartir);
            lblDesarrollo = itemView.findViewById(R.id.lblDesarrollo);

            // Text sizes come from the session configuration once, when the holder is created, not
            // on each bind.
            lblNombre.setTextSize(oSesion.getoConfiguracion().getiLetraD());
            lblDescripcion.setTextSize(oSesion.getoConfiguracion().getiLetraC());

            imaImagen = itemView.findViewById(R.id.imaObjeto);
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imaCompartir) {
            // The URL shared here is the one whose emptiness hides the button on bind, so a
            // visible button always has a non-empty URL.
            oSesion.getModelo().mCompartir(oObjeto.mURL(ObjConstante.RED_GOOGLE).getsURL());
        } else if (v == itemView) {
            oSesion.setoPerfil(oObjeto);
            // The networks are queried again here instead of reusing the list loaded at bind time.
            oSesion.getoPerfil().setLstRedes(ModPerfilRedSocial.getInstance().mConsultar(oObjeto.getiId()));

            ObjPerfilConfiguracion oObjetoC = ModPerfilConfiguracion.getInstance().mConsultar(oObjeto.getiId());
            // Values are copied one by one into the existing session configuration, so its other
            // settings, such as the letter sizes, are kept.
            oSesion.getoConfiguracion().setsColorPrimario(oObjetoC.getsColorPrimario());
            oSesion.getoConfiguracion().setsColorAcento(oObjetoC.getsColorAcento());
            oSesion.getoConfiguracion().setsColorIcono(oObjetoC.getsColorIcono());

            oSesion.getoConfiguracion().setiDiseno(oObjetoC.getiDiseno());
            oSesion.getoConfiguracion().setiColumnas(oObjetoC.getiColumnas());
            oSesion.getoConfiguracion().setiPublicidad(oObjetoC.getiPublicidad());
            oSesion.getoConfiguracion().setiConfiClicPublicidad(oObjetoC.getiClicPublicidad());
            oSesion.getoConfiguracion().setiSesion(oObjetoC.getiSesion());
            oSesion.getoConfiguracion().setiAdornos(oObjetoC.getiAdornos());

            // Main is started before the current activity finishes, so this list is not left on
            // the back stack.
            oSesion.getModelo().mIrActivity(Main.class);
            oSesion.getoActivity().finish();
        }
    }

    public void bindTitular(ObjPerfil oObjeto) {
        try {
            this.oObjeto = oObjeto;
            // The networks must be loaded before the share button's visibility is decided at the
            // end, since that reads a URL from them.
            this.oObjeto.setLstRedes(ModPerfilRedSocial.getInstance().mConsultar(this.oObjeto.getiId()));

            this.lblNombre.setText(this.oObjeto.getsNombre());
            this.lblDescripcion.setText(this.oObjeto.getsDescripcion());

            // The badge is cleared first because holders are recycled; categories not handled by
            // the switch leave it hidden.
            this.lblDesarrollo.setText("");
            this.lblDesarrollo.setVisibility(View.GONE);

            ObjPerfilConfiguracion oObjetoC = ModPerfilConfiguracion.getInstance().mConsultar(this.oObjeto.getiId());
            switch (oObjeto.getiIdCat()) {
                case ObjConstante.CATEGORIA_INRI_F:
                    lblDesarrollo.setText(oLenguaje.getsFundacion());
                    lblDesarrollo.setVisibility(View.VISIBLE);
                    break;
                case ObjConstante.CATEGORIA_INRI_D:
                case ObjConstante.CATEGORIA_PROPIO_D:
                case ObjConstante.CATEGORIA_APMO_D:
                    // Names containing "Demostraci" get the demo label on the primary color; other
                    // development categories get the development label on the accent color.
                    if (oObjeto.getsNombre().contains("Demostraci")) {
                        lblDesarrollo.setText(oLenguaje.getsDemo());
                        lblDesarrollo.setBackgroundColor(Color.parseColor(oObjetoC.getsColorPrimario()));
                    } else {
                        lblDesarrollo.setText(oLenguaje.getsDesarrollo());
                        lblDesarrollo.setBackgroundColor(Color.parseColor(oObjetoC.getsColorAcento()));
                    }

                    lblDesarrollo.setVisibility(View.VISIBLE);
                    break;
            }

            // Coloring has its own try, so an unparsable color string stops only the coloring and
            // the image and share button are still set.
            try {
                lblNombre.setBackgroundColor(Color.parseColor(oObjetoC.getsColorPrimario()));
                lblDescripcion.setBackgroundColor(Color.parseColor(oObjetoC.getsColorPrimario()));

                // setBackgroundTintList on a View needs API level 21 (Lollipop), so older devices
                // keep the default tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imaCompartir.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(oObjetoC.getsColorAcento())));
                }
            } catch (Exception e) {
                mMensajeExcepcion(e.getMessage());
            }

            // An empty image URL falls back to the built-in profile drawable.
            if (this.oObjeto.getsImagen().equals("")) {
                imaImagen.setImageResource(R.drawable.perfil);
            } else {
                Glide.with(oSesion.getoActivity()).load(this.oObjeto.getsImagen()).into(imaImagen);
            }

            imaCompartir.setVisibility((this.oObjeto.mURL(ObjConstante.RED_GOOGLE).getsURL().equals("")) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            mMensajeExcepcion(e.getMessage());
        }
    }
}
