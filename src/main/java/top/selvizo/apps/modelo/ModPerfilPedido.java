/*
 * Manages a profile's orders: local storage through DatPerfilPedido, copying single saves and
 * deletes to the web service when online, and a full download that refreshes both orders and their
 * details. Ids are numbered per profile and per session client, where a missing client user counts
 * as client 0. One instance is created lazily by getInstance and then reused.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;

import top.selvizo.apps.modelo.dato.DatPerfilPedido;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjRespuestaWS;

public class ModPerfilPedido extends Modelo {
    private static ModPerfilPedido miModPerfilPedido;
    private final DatPerfilPedido miDatPerfilPedido = new DatPerfilPedido();

    public static ModPerfilPedido getInstance() {
        if (miModPerfilPedido == null)
            miModPerfilPedido = new ModPerfilPedido();

        return miModPerfilPedido;
    }

    private ModPerfilPedido() {

    }

    /**
     * Uses the same batching as the other models: a batch is written at each nonzero multiple of
     * 450 in the index, so the first batch has 451 orders, and any leftover is written after the
     * loop.
     */
    public void mGuardar(ArrayList<ObjPerfilPedido> pPerfilPedidos) {
        final int iMaximo = 450;
        ArrayList<ObjPerfilPedido> alPerfilPedidos = new ArrayList<>();
        for (int i = 0; i < pPerfilPedidos.size(); i++) {
            alPerfilPedidos.add(pPerfilPedidos.get(i));
            if (i > 0 && i % iMaximo == 0) {
                miDatPerfilPedido.mGuardar(alPerfilPedidos);
                alPerfilPedidos.clear();
            }
        }
        if (alPerfilPedidos.size() > 0)
            miDatPerfilPedido.mGuardar(alPerfilPedidos);
    }

    public long mGuardar(ObjPerfilPedido pPerfilPedido) {
        if (pPerfilPedido.getiId() == 0) {
            // A new order (id 0) takes the session client's id, or 0 when there is no client user,
            // and the next id for that profile and client before it is posted; other orders are
            // posted as updates. Posting depends on isOnline, but the local save does not.
            int iIdCliente = oSesion.getoUsuarioCliente() == null ? 0 : oSesion.getoUsuarioCliente().getiId();
            pPerfilPedido.setiIdPeC(iIdCliente);
            pPerfilPedido.setiId(mSiguienteId(pPerfilPedido.getiIdPer(), iIdCliente));
            if (isOnline())
                oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedido.mWSGuardar(pPerfilPedido));
        } else if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedido.mWSActualizar(pPerfilPedido));

        return miDatPerfilPedido.mGuardar(pPerfilPedido);
    }

    public int mEliminar(ObjPerfilPedido pPerfilPedido) {
        if (isOnline())
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), miDatPerfilPedido.mWSEliminar(pPerfilPedido));

        return miDatPerfilPedido.mEliminar(pPerfilPedido);
    }

    public void mEliminarTodo() {
        miDatPerfilPedido.mEliminarTodo();
    }

    public ArrayList<ObjPerfilPedido> mConsultar(int pIdPerfil, String pBuscar) {
        return miDatPerfilPedido.mConsultar(pIdPerfil, pBuscar);
    }

    public ArrayList<ObjPerfilPedido> mConsultar(int pIdPerfil) {
        return miDatPerfilPedido.mConsultar(pIdPerfil);
    }

    public ObjPerfilPedido mConsultar(int pIdPerfil, int pIdPerfilPedido) {
        return miDatPerfilPedido.mConsultar(pIdPerfil, pIdPerfilPedido);
    }

    public int mSiguienteId(int pIdPerfil, int pIdCliente) {
        return miDatPerfilPedido.mSiguienteId(pIdPerfil, pIdCliente);
    }

    //WebServices
    public void mWSBuscarPedidos(int pIdCliente) {
        ObjRespuestaWS cRespuesta = miDatPerfilPedido.mWSBuscarPedidos(pIdCliente);
        // A null response leaves local orders and details as they were.
        if (cRespuesta == null)
            return;

        // Orders and details are both cleared and reloaded from the same response, so the two
        // tables reflect one download.
        mEliminarTodo();
        mGuardar(cRespuesta.getLstPerfilPedidos());

        ModPerfilPedidoDetalle.getInstance().mEliminarTodo();
        ModPerfilPedidoDetalle.getInstance().mGuardar(cRespuesta.getLstPerfilPedidoDetalles());
    }

    /**
     * Builds an order from the session profile and client and sends it to the web service; it is
     * also written locally, so the next order takes the next id. It returns the id so the caller
     * can attach details to it.
     */
    public int mWSEnviar() {
        int iIdCliente = oSesion.getoUsuarioCliente() == null ? 0 : oSesion.getoUsuarioCliente().getiId();
        // The id is read from local data before anything is stored; the local mGuardar at the end
        // is what moves the next id forward.
        int iSiguienteId = mSiguienteId(oSesion.getoPerfil().getiId(), iIdCliente);

        ObjPerfilPedido oPerfilPedido = new ObjPerfilPedido();
        oPerfilPedido.setiId(iSiguienteId);
        oPerfilPedido.setiIdPer(oSesion.getoPerfil().getiId());
        oPerfilPedido.setiIdPeC(iIdCliente);
        oPerfilPedido.setsComentarios(oLenguaje.getsFormulario());
        oPerfilPedido.setsActualizado(oConfiguracion.mFechaActual());
        oPerfilPedido.setiIdFPa(ObjConstante.FORMA_FORMULARIO);

        // Unlike mGuardar, this posts without checking isOnline and does not log the reply.
        miDatPerfilPedido.mWSGuardar(oPerfilPedido);
        miDatPerfilPedido.mGuardar(oPerfilPedido);
        return iSiguienteId;
    }
}
