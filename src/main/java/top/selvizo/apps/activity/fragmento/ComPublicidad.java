/*
 * Fills an ad view with the session's current ad and handles its clicks. Either constructor runs
 * mCargarAnuncio, which sets the background from the configured primary colour, the name and
 * description, an image, and the accept button's text according to the ad type. The one-argument
 * form makes the whole view open the ad link. The activity form instead wires the close button to
 * finish the activity and the accept button to open the link and then finish.
 */
package top.selvizo.apps.activity.fragmento;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPublicidad;
import top.selvizo.apps.objeto.ObjSesion;

public class ComPublicidad implements View.OnClickListener {

    private final ObjSesion oSesion;
    private final ObjPublicidad oObjeto;

    private final View vPublicidad;
    private Button btnCerrar;
    private Button btnAceptar;

    /**
     * Null when the view-only constructor is used; only the button clicks use it, and those
     * listeners are set only by the constructor that receives it.
     */
    private Activity activity;

    public ComPublicidad(View vPublicidad) {
        this.vPublicidad = vPublicidad;

        this.oSesion = ObjSesion.getInstance();
        this.oObjeto = oSesion.getoPublicidad();

        this.mCargarAnuncio(vPublicidad, this.oObjeto);

        this.vPublicidad.setOnClickListener(this);
    }

    public ComPublicidad(Activity activity, View vPublicidad) {
        this.activity = activity;
        this.vPublicidad = vPublicidad;

        this.oSesion = ObjSesion.getInstance();
        this.oObjeto = oSesion.getoPublicidad();

        this.mCargarAnuncio(vPublicidad, this.oObjeto);

        // The buttons are looked up in mCargarAnuncio before its try block, so they are assigned
        // even if the rest of the binding fails.
        this.btnCerrar.setOnClickListener(this);
        this.btnAceptar.setOnClickListener(this);
    }

    private void mCargarAnuncio(View vPublicidad, ObjPublicidad oAnuncio) {
        LinearLayout llPublicidad = vPublicidad.findViewById(R.id.llPublicidad);
        ImageView imaObjeto = vPublicidad.findViewById(R.id.imaObjeto);
        TextView lblNombre = vPublicidad.findViewById(R.id.lblNombre);
        TextView lblDescripcion = vPublicidad.findViewById(R.id.lblDescripcion);

        this.btnCerrar = vPublicidad.findViewById(R.id.btnCerrar);
        this.btnAceptar = vPublicidad.findViewById(R.id.btnAceptar);

        try {
            // Color.parseColor throws IllegalArgumentException on a malformed colour; the catch
            // then logs it, and the text, image and button steps are skipped.
            llPublicidad.setBackgroundColor(Color.parseColor(oSesion.getoConfiguracion().getsColorPrimario()));

            lblNombre.setText(oAnuncio.getsNombre());
            lblDescripcion.setText(oAnuncio.getsDescripcion());

            // The image comes from a preloaded bitmap first, then the ad's image path, then the
            // profile image, and Glide loads are tied to the session's activity.
            if (oAnuncio.getBitmap() == null) {

                // Sin imagen propia se usa la del perfil
                if (oAnuncio.getsImagen().equals("")) {

                    Glide.with(oSesion.getoActivity())
                            .load(oSesion.getoPerfil().getsImagen())
                            .into(imaObjeto);

                } else {
                    Glide.with(oSesion.getoActivity())
                            .load(oAnuncio.getsImagen())
                            .into(imaObjeto);
                }

            } else {
                imaObjeto.setImageBitmap(oAnuncio.getBitmap());
            }

            // Ad types not listed here leave the accept button as the layout defines it.
            switch (oAnuncio.getiTipo()) {
                case ObjConstante.PUBLICIDAD_MENSAJE:
                    btnAceptar.setVisibility(View.GONE);
                    break;
                case ObjConstante.PUBLICIDAD_APP:
                    btnAceptar.setText(oSesion.getoLenguaje().getsDescargar());
                    break;
                case ObjConstante.PUBLICIDAD_WEB:
                    // Web ads whose link contains play.google.com get the download label, and all
                    // other web ads get the read-more label.
                    if (oAnuncio.getsLink().contains("play.google.com")) {
                        btnAceptar.setText(oSesion.getoLenguaje().getsDescargar());
                    } else {
                        btnAceptar.setText(oSesion.getoLenguaje().getsLeerMas());
                    }
                    break;
            }
        } catch (Exception e) {
            oSesion.getoConfiguracion().mAgregarLog(this.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void onClick(View oVista) {
        // Clicks are routed by comparing the clicked view instance with the stored ones.
        if (oVista == this.vPublicidad) {
            this.oSesion.getModelo().mVerSitioWeb(this.oObjeto.getsLink());
        } else if (oVista == this.btnCerrar) {
            this.activity.finish();
        } else if (oVista == this.btnAceptar) {
            this.oSesion.getModelo().mVerSitioWeb(this.oObjeto.getsLink());
            this.activity.finish();
        }
    }

    public View getView() {
        return this.vPublicidad;
    }
}
