/*
 * Offers the payment forms the current profile accepts. Once one is tapped, it records the choice
 * on the session's cart order and starts saving that order. addComponentes hides all five options,
 * then reveals those that ModPerfilFormaPago returns for the profile. onClick maps the tapped
 * option to a payment-form constant and calls mEnviarPedido, which dismisses the dialog and runs
 * HiloGuardar.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.ModPerfilFormaPago;
import top.selvizo.apps.modelo.hilo.HiloGuardar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilFormaPago;

public class FDFormaPago extends FDialogo implements View.OnClickListener {
    /**
     * Fixed positions: txtParaLlevar, txtEfectivo, txtDeposito, txtTransferencia, txtTarjeta. Both
     * the visibility loop and onClick depend on this order.
     */
    private TextView[] txtFormasPago;
    private int iFormaPago;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_forma_pago);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsFormaPago());
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        txtFormasPago = new TextView[5];
        txtFormasPago[0] = v.findViewById(R.id.txtParaLlevar);
        txtFormasPago[1] = v.findViewById(R.id.txtEfectivo);
        txtFormasPago[2] = v.findViewById(R.id.txtDeposito);
        txtFormasPago[3] = v.findViewById(R.id.txtTransferencia);
        txtFormasPago[4] = v.findViewById(R.id.txtTarjeta);
        for (TextView txt : txtFormasPago) {
            txt.setOnClickListener(this);
            txt.setTextSize(oSesion.getoConfiguracion().getiLetraT());
            // Every option starts hidden, so only forms returned for the profile appear; a profile
            // with none shows just the cancel button.
            txt.setVisibility(View.GONE);
        }
        ArrayList<ObjPerfilFormaPago> lstPerfilFormaPago = ModPerfilFormaPago.getInstance().mConsultar(oSesion.getoPerfil().getiId());
        for (int i = 0; i < lstPerfilFormaPago.size(); i++) {
            // Each form id is used directly as an array index, so ids must lie in 0 to 4 or this
            // throws ArrayIndexOutOfBoundsException. A duplicate id just makes the same view
            // visible again.
            txtFormasPago[lstPerfilFormaPago.get(i).getiIdFPa()].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == txtFormasPago[0]) {
            iFormaPago = ObjConstante.FORMA_PAGO_PARA_LLEVAR;
            mEnviarPedido();
        } else if (v == txtFormasPago[1]) {
            iFormaPago = ObjConstante.FORMA_PAGO_EFECTIVO;
            mEnviarPedido();
        } else if (v == txtFormasPago[2]) {
            iFormaPago = ObjConstante.FORMA_PAGO_DEPOSITO;
            mEnviarPedido();
        } else if (v == txtFormasPago[3]) {
            iFormaPago = ObjConstante.FORMA_PAGO_TRANSFERENCIA;
            mEnviarPedido();
        } else if (v == txtFormasPago[4]) {
            iFormaPago = ObjConstante.FORMA_PAGO_TARJETA;
            mEnviarPedido();
        }
    }

    public int getiFormaPago() {
        return iFormaPago;
    }

    /**
     * The chosen form is stored on the cart order before the save task is launched, and the dialog
     * is dismissed before that launch.
     */
    private void mEnviarPedido() {
        oSesion.getoPedidoCarrito().setiIdFPa(getiFormaPago());
        dismiss();
        new HiloGuardar().execute();
    }
}
