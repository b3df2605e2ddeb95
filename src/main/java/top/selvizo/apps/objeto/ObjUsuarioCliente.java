/*
 * Holds one user's account data with two lists of ObjUsuarioPerfil entries, and answers lookups
 * over those lists. String getters turn null into "" and list getters turn null into a fresh empty
 * list, so mPrivilegios and the filtered getLstOtrosUsuarios can loop without null checks.
 * mPrivilegios returns iIdGTU from the first profile entry whose iIdPer matches, while the
 * filtered overload collects every matching entry from the other list. Until the setters run, both
 * lookups return 0 or an empty list.
 */
package top.selvizo.apps.objeto;

import java.util.ArrayList;

public class ObjUsuarioCliente {
    /**
     * Ints that are never set stay at 0, and their getters return them unchanged.
     */
    private int iId, iIdTiU, iActivo, iRecordar;
    private String sUsuario, sNombre, sApellido, sClave, sTelefono, sCorreo, sDireccion, sImagen;
    private ObjUsuarioPerfil oUsuarioPerfil;
    private ArrayList<ObjUsuarioPerfil> lstUsuarioPerfiles, lstOtrosUsuarios;

    public void setiId(int iId) { this.iId=iId; }
    public void setiIdTiU(int iIdTiU){this.iIdTiU=iIdTiU;}
    public void setsNombre(String sNombre){this.sNombre=sNombre;}
    public void setsClave(String sClave){this.sClave=sClave;}
    public void setsTelefono(String sTelefono){this.sTelefono=sTelefono;}
    public void setsCorreo(String sCorreo){this.sCorreo=sCorreo;}
    public void setsUsuario(String sUsuario){this.sUsuario=sUsuario;}
    public void setsApellido(String sApellido){this.sApellido=sApellido;}
    public void setsDireccion(String sDireccion){this.sDireccion=sDireccion;}
    public void setsImagen(String sImagen){this.sImagen=sImagen;}
    public void setiActivo(int iActivo){this.iActivo=iActivo;}
    public void setiRecordar(int iRecordar){this.iRecordar=iRecordar;}
    public void setoUsuarioPerfil(ObjUsuarioPerfil oUsuarioPerfil){this.oUsuarioPerfil=oUsuarioPerfil;}
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * the getters and lookups.
     */
    public void setLstUsuarioPerfiles(ArrayList<ObjUsuarioPerfil> lstUsuarioPerfiles){this.lstUsuarioPerfiles=lstUsuarioPerfiles;}
    public void setLstOtrosUsuarios(ArrayList<ObjUsuarioPerfil> lstOtrosUsuarios){this.lstOtrosUsuarios=lstOtrosUsuarios;}

    public int getiId() {
        return iId;
    }
    public int getiIdTiU() { return iIdTiU; }
    /**
     * Null comes back as "", so a field set to null and one never set look the same to callers and
     * to toString.
     */
    public String getsNombre() { return this.sNombre==null?"": this.sNombre; }
    public String getsClave() { return this.sClave==null?"": this.sClave; }
    public String getsTelefono() { return this.sTelefono==null?"": this.sTelefono; }
    public String getsCorreo() { return this.sCorreo==null?"": this.sCorreo; }
    public String getsUsuario() {
        return this.sUsuario==null?"": this.sUsuario;
    }
    public String getsApellido() {
        return this.sApellido==null?"": this.sApellido;
    }
    public String getsDireccion() {
        return this.sDireccion==null?"": this.sDireccion;
    }
    public String getsImagen() {
        return this.sImagen==null?"": this.sImagen;
    }
    public ObjUsuarioPerfil getoUsuarioPerfil() { return oUsuarioPerfil; }
    public int getiActivo() {
        return iActivo;
    }
    public int getiRecordar() {
        return iRecordar;
    }
    /**
     * When unset, each call returns a new empty list, so adding to it stores nothing in this
     * object; a set list comes back by reference and can be changed.
     */
    public ArrayList<ObjUsuarioPerfil> getLstUsuarioPerfiles() { return (lstUsuarioPerfiles==null?new ArrayList<ObjUsuarioPerfil>():lstUsuarioPerfiles);}
    public ArrayList<ObjUsuarioPerfil> getLstOtrosUsuarios() { return (lstOtrosUsuarios==null?new ArrayList<ObjUsuarioPerfil>():lstOtrosUsuarios);}
    /**
     * Example: entries with iIdPer 3, 5, 3 and iIdPer=3 give a new list of the two 3 entries in
     * their order; no match gives an empty list.
     */
    public ArrayList<ObjUsuarioPerfil> getLstOtrosUsuarios(int iIdPer) {
        ArrayList<ObjUsuarioPerfil> lstRegresar = new ArrayList<>();
        for(ObjUsuarioPerfil oUsuPerfil: getLstOtrosUsuarios()){
            if(oUsuPerfil.getiIdPer()==iIdPer)
                lstRegresar.add(oUsuPerfil);
        }
        return lstRegresar;
    }

    /**
     * The break keeps the first match when iIdPer repeats. The method returns 0 when nothing
     * matches or the list is unset, which looks the same as a match whose iIdGTU is 0.
     */
    public int mPrivilegios(int iIdAcc){
        int iPrivilegio = 0;

        for(ObjUsuarioPerfil oUsuPerfil: getLstUsuarioPerfiles()){
            if(oUsuPerfil.getiIdPer()==iIdAcc) {
                iPrivilegio = oUsuPerfil.getiIdGTU();
                break;
            }
        }

        return iPrivilegio;
    }

    @Override
    public String toString() {
        // Uses the getters so unset strings print as '' instead of null; iActivo, the profile and
        // both lists are left out.
        return "ObjUsuarioCliente{" +
                "iId=" + iId +
                ", iIdTiU=" + iIdTiU +
                ", sUsuario='" + getsUsuario() + '\'' +
                ", sNombre='" + getsNombre() + '\'' +
                ", sApellido='" + getsApellido() + '\'' +
                ", sClave='" + getsClave() + '\'' +
                ", sTelefono='" + getsTelefono() + '\'' +
                ", sCorreo='" + getsCorreo() + '\'' +
                ", sDireccion='" + getsDireccion() + '\'' +
                ", sImagen='" + getsImagen() + '\'' +
                ", iRecordar=" + iRecordar +
                '}';
    }
}
