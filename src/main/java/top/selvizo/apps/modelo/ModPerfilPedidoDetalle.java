/*
 * Manages order detail lines: local storage through DatPerfilPedidoDetalle, copying single saves
 * and deletes to the web service when online, and building a detail line from a filled-in form.
 * Ids are numbered per profile, session client and order. Lookups by order also attach each line's
 * content item from ModContenido. mWSEnviar takes an order id, such as the one
 * ModPerfilPedido.mWSEnviar returns, and ModPerfilPedido calls this class to reload details after
 * downloading orders.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilPedidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class ModPerfilPedidoDetalle extends Modelo {
    private static ModPerfilPedidoDetalle miModPerfilPedidoDetalle;
    private final DatPerfilPedidoDetalle miDatPerfilPedidoDetalle = new DatPerfilPedidoDetalle();

    public static ModPerfilPedidoDetalle getInstance() {
        if (miModPerfilPedidoDetalle == null)
            miModPerfilPedidoDetalle = new ModPerfilPedidoDetalle();

        return miModPerfilPedidoDetalle;
    }

    private ModPerfilPedidoDetalle() {

    }

    /**
     * Batches the same way as the sibling models: a batch is written when i is a nonzero multiple
     * of 450, so the first batch has 451 lines, then any remainder is written. An empty list
     * writes nothing.
     */
    public void mGuardar(ArrayList<ObjPerfilPedidoDetalle> pPerfilPedidoDetalles) {
        final int iMaximo = 450;
        ArrayList<ObjPerfilPedidoDetalle> alPerfilPedidoDetalles = new ArrayList<>();
        for (int i = 0; i < pPerfilPedidoDetalles.size(); i++) {
            alPerfilPedidoDetalles.add(pPerfilPedidoDetalles.get(i));
            if (i > 0 && i % iMaximo == 0) {
                miDatPerfilPedidoDetalle.mGuardar(alPerfilPedidoDetalles);
                alPerfilPedidoDetalles.clear();
            }
        }
        if (alPerfilPedidoDetalles.size() > 0)
            miDatPerfilPedidoDetalle.mGuardar(alPerfilPedidoDetalles);
    }

    public long mGuardar(ObjPerfilPedidoDetalle pPerfilPedidoDetalle) {
        if (pPerfilPedidoDetalle.getiId() == 0) {
            // A new line (id 0) takes the session client id, or 0 when there is no client user,
            // and the next id within its profile, client and order from getiIdPeP. It is then
            // posted if online, while existing lines are posted as updates. The local save always
            // runs.
            int iIdCliente = oSesion.getoUsuarioCliente() == null ? 0 : oSesion.getoUsuarioCliente().getiId();
            pPerfilPedidoDetalle.setiIdPeC(iIdCliente);
            pPerfilPedidoDetalle.setiId(mSiguienteId(pPerfilPedidoDetalle.getiIdPer(), iIdCliente, pPerfilPedidoDetalle.getiIdPeP()));
            if (isOnline())
                oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedidoDetalle.mWSGuardar(pPerfilPedidoDetalle));
        } else if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedidoDetalle.mWSActualizar(pPerfilPedidoDetalle));

        return miDatPerfilPedidoDetalle.mGuardar(pPerfilPedidoDetalle);
    }

    public int mEliminar(ObjPerfilPedidoDetalle pPerfilPedidoDetalle) {
        if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedidoDetalle.mWSEliminar(pPerfilPedidoDetalle));

        return miDatPerfilPedidoDetalle.mEliminar(pPerfilPedidoDetalle);
    }

    public void mEliminarTodo() {
        miDatPerfilPedidoDetalle.mEliminarTodo();
    }

    public ArrayList<ObjPerfilPedidoDetalle> mConsultar(int pIdPerfil, int pIdPedido, String pBuscar) {
        ArrayList<ObjPerfilPedidoDetalle> alPerfilPedidoDetalles = miDatPerfilPedidoDetalle.mConsultar(pIdPerfil, pIdPedido, pBuscar);
        // Each returned line gets its content looked up by profile and content id, which is one
        // ModContenido query per line.
        for (ObjPerfilPedidoDetalle oPerfilPedidoDetalle : alPerfilPedidoDetalles) {
            oPerfilPedidoDetalle.setoContenido(ModContenido.getInstance().mConsultar(oPerfilPedidoDetalle.getiIdPer(), oPerfilPedidoDetalle.getiIdCon()));
        }
        return alPerfilPedidoDetalles;
    }

    public ArrayList<ObjPerfilPedidoDetalle> mConsultar(int pIdPerfil) {
        return miDatPerfilPedidoDetalle.mConsultar(pIdPerfil);
    }

    public ObjPerfilPedidoDetalle mConsultar(int pIdPerfil, int pIdPerfilPedidoDetalle) {
        return miDatPerfilPedidoDetalle.mConsultar(pIdPerfil, pIdPerfilPedidoDetalle);
    }

    public int mSiguienteId(int pIdPerfil, int pIdCliente, int pIdPedido) {
        return miDatPerfilPedidoDetalle.mSiguienteId(pIdPerfil, pIdCliente, pIdPedido);
    }

    //WebServices
    public void mWSEnviar(ObjContenido pContenido, int pIdPedido) {
        String sRespuestas = "";
        String sPreguntas = "";

        ObjPerfilPedidoDetalle oPerfilPedidoDetalle = new ObjPerfilPedidoDetalle();
        oPerfilPedidoDetalle.setiIdPeP(pIdPedido);
        oPerfilPedidoDetalle.setiIdPer(oSesion.getoPerfil().getiId());
        oPerfilPedidoDetalle.setiIdPeC(oSesion.getoUsuarioCliente() == null ? 0 : oSesion.getoUsuarioCliente().getiId());
        oPerfilPedidoDetalle.setiIdCon(pContenido.getiId());
        oPerfilPedidoDetalle.setsNombre(pContenido.getsNombre() + ": " + pContenido.getsNombre());
        // Each form submission counts as a quantity of one.
        oPerfilPedidoDetalle.setfCantidad(1);
        // Only detail items of the form file type count. Question texts lose their '?' and '¿'
        // marks and are joined with '#', and answers are joined in the same order. For example,
        // items '¿Edad?' answered '30' and '¿Ciudad?' answered 'Lima' give 'Edad#Ciudad' and
        // '30#Lima'.
        for (int j = 0; j < pContenido.getLstDetalle().size(); j++) {
            ObjContenidoDetalle oContenidoDetalle = pContenido.getLstDetalle().get(j);
            if (oContenidoDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_FORMULARIO) {
                sPreguntas += sPreguntas.equals("") ? oContenidoDetalle.getsParte1().replace("?", "").replace("¿", "") : "#" + oContenidoDetalle.getsParte1().replace("?", "").replace("¿", "");
                sRespuestas += sRespuestas.equals("") ? oContenidoDetalle.getsRespuesta() : "#" + oContenidoDetalle.getsRespuesta();
            }
        }
        // Questions go in the description field and answers in the comments field.
        oPerfilPedidoDetalle.setsDescripcion(sPreguntas);
        oPerfilPedidoDetalle.setsComentarios(sRespuestas);

        // The line is only posted to the web service; no local copy is written and the reply is
        // not logged.
        miDatPerfilPedidoDetalle.mWSGuardar(oPerfilPedidoDetalle);
    }
}
