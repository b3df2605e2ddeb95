/*
 * Builds a contact dialog from the session profile with options for WhatsApp, phone call, message
 * and email, plus a service label that cannot be tapped. addComponentes inflates the layout and
 * applies the configured text size. It then hides every option whose profile value is empty, so
 * only channels with data appear. Tapping an option hands the matching profile value to the
 * session model and closes the dialog.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import top.selvizo.apps.activity.R;

public class FDContactar extends FDialogo implements View.OnClickListener {
    private TextView txtWhattApp, txtTelefono, txtMensaje, txtCorreo;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_contactar);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsContactanos().toUpperCase());
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        txtWhattApp = v.findViewById(R.id.txtWhattapp);
        txtTelefono = v.findViewById(R.id.txtTelefono);
        txtMensaje = v.findViewById(R.id.txtMensaje);
        txtCorreo = v.findViewById(R.id.txtCorreo);
        txtWhattApp.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        txtTelefono.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        txtMensaje.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        txtCorreo.setTextSize(oSesion.getoConfiguracion().getiLetraT());
        // The service label gets no click listener, so it is held locally. Its background uses the
        // configured accent color, which Color.parseColor must accept (for example "#RRGGBB");
        // otherwise it throws IllegalArgumentException.
        TextView txtServicio = v.findViewById(R.id.txtServicio);
        txtServicio.setBackgroundColor(Color.parseColor(oSesion.getoConfiguracion().getsColorAcento()));

        txtWhattApp.setOnClickListener(this);
        txtTelefono.setOnClickListener(this);
        txtMensaje.setOnClickListener(this);
        txtCorreo.setOnClickListener(this);

        if (oSesion.getoPerfil().getsWhatsApp().equals("")) {
            txtWhattApp.setVisibility(View.GONE);
        }
        if (oSesion.getoPerfil().getsTelefono().equals("")) {
            txtTelefono.setVisibility(View.GONE);
        }
        // Messaging is keyed on the telephone number, so an empty phone hides both the call and
        // the message options.
        if (oSesion.getoPerfil().getsTelefono().equals("")) {
            txtMensaje.setVisibility(View.GONE);
        }
        if (oSesion.getoPerfil().getsCorreo().equals("")) {
            txtCorreo.setVisibility(View.GONE);
        }

        // A service value of 0 hides the label; any other value leaves it shown.
        if (oSesion.getoPerfil().getiServicio() == 0) {
            txtServicio.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter v hides the inherited root-view field v, so these identity checks compare the
     * clicked view against the stored option views.
     */
    @Override
    public void onClick(View v) {
        if (v == txtWhattApp) {
            oSesion.getModelo().mWhattsApp(oSesion.getoPerfil().getsWhatsApp());
            dismiss();
        } else if (v == txtTelefono) {
            oSesion.getModelo().mLlamar(oSesion.getoPerfil().getsTelefono());
            dismiss();
        } else if (v == txtMensaje) {
            oSesion.getModelo().mMensaje(oSesion.getoPerfil().getsTelefono());
            dismiss();
        } else if (v == txtCorreo) {
            oSesion.getModelo().mEnviarEmail(oSesion.getoPerfil().getsCorreo());
            dismiss();
        }
    }
}
