/*
 * Builds SQL text for UsuarioPerfil rows, which tie a user to a profile and a GTU id, and passes
 * it to mSqlWS. Insert and update fill the builder's placeholders with quoted values. Delete is
 * logical and sets GTU_Activo to '0'.
 */
package top.selvizo.apps.modelo.dato;

import top.selvizo.apps.objeto.ObjConsultaSQL;
import top.selvizo.apps.objeto.ObjUsuarioPerfil;

public class DatUsuarioPerfil extends Datos {

    private final static String TABLA = "UsuarioPerfil";

    /**
     * This field is declared here, so this class uses its own builder rather than the inherited
     * one.
     */
    private ObjConsultaSQL oConsultaSQL;

    public DatUsuarioPerfil( ) {
        oConsultaSQL = mCrearConsultaSQL( TABLA );
    }

    public String mWSGuardar( ObjUsuarioPerfil oObjeto ) {

        String sSQL = oConsultaSQL.getInsertar();

        Object[] oValores = mValores( oObjeto );

        for( Object oValor : oValores )
            sSQL = sSQL.replaceFirst("\\?", "'" + oValor + "'");

        return mSqlWS( sSQL );
    }


    public String mWSActualizar( ObjUsuarioPerfil oObjeto ) {

        // The condition stays on the builder after this call until mWSEliminar sets it again.
        oConsultaSQL.setsCondicion("Id_Per = " + oObjeto.getiIdPer() + " AND Id_Usu = " + oObjeto.getiIdUsu() );

        String sSQL = oConsultaSQL.getActualizar();

        Object[] oValores = mValores( oObjeto );

        for( Object oValor : oValores )
            sSQL = sSQL.replaceFirst("\\?", "'" + oValor + "'");

        return mSqlWS( sSQL );
    }

    public String mWSEliminar( ObjUsuarioPerfil oObjeto  ) {
        oConsultaSQL.setsSetElimina("GTU_Activo = '0'");

        oConsultaSQL.setsCondicion("Id_Per = " + oObjeto.getiIdPer() + " AND Id_Usu = " + oObjeto.getiIdUsu() );

        return mSqlWS(oConsultaSQL.getEliminarLogico());
    }

    private Object[] mValores( ObjUsuarioPerfil oObjeto) {
        return new Object[]{oObjeto.getiIdUsu(),
                            oObjeto.getiIdPer(),
                            oObjeto.getiIdGTU()};
    }

}
