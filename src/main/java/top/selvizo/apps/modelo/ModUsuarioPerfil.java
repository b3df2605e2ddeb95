/*
 * Sends save and delete requests for a profile's user to the web service through DatUsuarioPerfil.
 * Each reply is logged under this class's name and returned to the caller. Neither call checks
 * isOnline, and no local copy is kept.
 */
package top.selvizo.apps.modelo;

import top.selvizo.apps.modelo.dato.DatUsuarioPerfil;
import top.selvizo.apps.objeto.ObjUsuarioPerfil;

public class ModUsuarioPerfil extends Modelo {
    DatUsuarioPerfil miDatUsuarioPerfil;
    private static ModUsuarioPerfil ourInstance;

    static public ModUsuarioPerfil getInstance() {
        if (ourInstance == null)
            ourInstance = new ModUsuarioPerfil();

        return ourInstance;
    }

    private ModUsuarioPerfil() {
        miDatUsuarioPerfil = new DatUsuarioPerfil();
    }

    //WebService
    public String mWSGuardar(ObjUsuarioPerfil pUsuarioPerfil) {
        String sRespuesta = miDatUsuarioPerfil.mWSGuardar(pUsuarioPerfil);
        oConfiguracion.mAgregarLog(getClass().getSimpleName(), sRespuesta);
        return sRespuesta;
    }

    public String mEliminar(ObjUsuarioPerfil pUsuarioPerfil) {
        // Deletes on the web service only, the same way mWSGuardar saves.
        String sRespuesta = miDatUsuarioPerfil.mWSEliminar(pUsuarioPerfil);
        oConfiguracion.mAgregarLog(getClass().getSimpleName(), sRespuesta);
        return sRespuesta;
    }
}
