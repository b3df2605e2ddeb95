/*
 * Passes client user login, registration, saving the user and password change straight to
 * DatUsuarioCliente. Each call is scoped by a profile id and answered with an ObjRespuestaWS.
 * Unlike the other models, nothing is stored locally or logged here. The single instance is
 * created lazily and builds its data object in the constructor.
 */
package top.selvizo.apps.modelo;

import top.selvizo.apps.modelo.dato.DatUsuarioCliente;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class ModUsuarioCliente extends Modelo {
    DatUsuarioCliente miDatUsuarioCliente;
    private static ModUsuarioCliente ourInstance;

    static public ModUsuarioCliente getInstance() {
        if (ourInstance == null)
            ourInstance = new ModUsuarioCliente();

        return ourInstance;
    }

    private ModUsuarioCliente() {
        miDatUsuarioCliente = new DatUsuarioCliente();
    }

    //WebService
    public ObjRespuestaWS mLogin(ObjUsuarioCliente pUsuarioCliente, int pIdPerfil) {
        // The response is handed back unread, so the caller decides what it means.
        return miDatUsuarioCliente.mLogin(pUsuarioCliente, pIdPerfil);
    }

    public ObjRespuestaWS mRegistro(ObjUsuarioCliente pUsuarioCliente, int pIdPerfil) {
        return miDatUsuarioCliente.mRegistro(pUsuarioCliente, pIdPerfil);
    }

    public ObjRespuestaWS mGuardar(ObjUsuarioCliente pUsuarioCliente, int pIdPerfil) {
        return miDatUsuarioCliente.mGuardar(pUsuarioCliente, pIdPerfil);
    }

    public ObjRespuestaWS mCambiarClave(ObjUsuarioCliente pUsuarioCliente, String pNuevaClave, int pIdPerfil) {
        return miDatUsuarioCliente.mCambiarClave(pUsuarioCliente, pNuevaClave, pIdPerfil);
    }
}
