package top.selvizo.apps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;

import top.selvizo.apps.activity.Agregar;
import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.PedidoCarrito;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;

/** Trabajos 20 a 22: agregar al carrito, revisarlo y hacer el pedido. */
public class CarritoTest extends PruebaTienda {

    @Test
    public void seAgregaRapidoYConOpcionesYElCarritoSumaSusPromociones() {
        Main oMain = mIniciarSesion(mMainSinTutorial());
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(oMain);

        // Rápido: 3 tazas alcanzan el 10 % de descuento
        Detalle oDetalle = mAbrirDetalle(oMain, 0, "Café americano");
        oDetalle.findViewById(R.id.txtComprar).performClick();
        DialogFragment dAgregar = mDialogo(oDetalle, oLenguaje.getsAgregar());
        View vAgregar = dAgregar.getDialog().findViewById(R.id.imaMas).getRootView();
        vAgregar.findViewById(R.id.imaMas).performClick();
        vAgregar.findViewById(R.id.imaMas).performClick();
        assertEquals("$75.00", mTexto(vAgregar, R.id.txtPrecio));
        assertEquals("$7.50", mTexto(vAgregar, R.id.txtDescuento));
        assertEquals("10% de descuento desde 3 tazas", mTexto(vAgregar, R.id.lblPromocion));
        mPulsar(dAgregar, AlertDialog.BUTTON_POSITIVE);
        mPulsar(mDialogo(oDetalle, oLenguaje.getsCarrito()), AlertDialog.BUTTON_NEGATIVE);
        oDetalle.finish();

        // Con opciones: la pregunta obligatoria se responde antes de agregar
        oDetalle = mAbrirDetalle(mVolverAMain(), 0, "Capuchino");
        oDetalle.findViewById(R.id.txtComprar).performClick();
        Agregar oAgregar = mAbrir(Agregar.class, mSiguiente(oDetalle));
        oAgregar.findViewById(R.id.btnAgregar).performClick();
        assertEquals(oLenguaje.getsCamposRequeridos(), mSnackbar(oAgregar));
        View vTamanio = mEsperarFila(oAgregar, oLenguaje.getsFormatoAsterisco("¿Tamaño?"));
        vTamanio.findViewById(R.id.lblVer).performClick();
        ((ViewGroup) ((ViewGroup) vTamanio.findViewById(R.id.llExtra)).getChildAt(0)).getChildAt(1).performClick();
        oAgregar.findViewById(R.id.imaMas).performClick();
        oAgregar.findViewById(R.id.btnAgregar).performClick();
        assertEquals(true, oAgregar.isFinishing());
        oDetalle.finish();

        oMain = mVolverAMain();
        assertEquals("2", mTexto(oMain, R.id.lblCantidaPedido));
        oMain.findViewById(R.id.btnPedido).performClick();
        PedidoCarrito oCarrito = mAbrir(PedidoCarrito.class, mSiguiente(oMain));
        View vCapuchino = mEsperarFila(oCarrito, "Capuchino");
        assertEquals("Grande - ", mTexto(vCapuchino, R.id.lblDescripcion));
        // 3 × 25 − 10 % y 2 × 35 − $5 por pieza, más el servicio de $10
        assertEquals("$145.00", mTexto(oCarrito, R.id.lblSubTotal));
        assertEquals("- $17.50", mTexto(oCarrito, R.id.lblDescuento));
        assertEquals("+ $10.00", mTexto(oCarrito, R.id.lblServicio));
        assertEquals("$137.50", mTexto(oCarrito, R.id.lblTotal));
        assertEquals("Pagar $137.50", mTexto(oCarrito, R.id.btnPagar));
    }
}
