/*
 * Holds one record of iIdUsu, iIdPer, iIdGTU and a name. ObjUsuarioCliente filters these records
 * by iIdPer and reads iIdGTU from the first match. The name getter returns "" for null.
 */
package top.selvizo.apps.objeto;

public class ObjUsuarioPerfil {
    private int iIdUsu, iIdPer, iIdGTU;
    private String sNombre;

    public int getiIdUsu() { return iIdUsu; }
    public int getiIdPer() { return iIdPer; }
    public int getiIdGTU() { return iIdGTU; }
    public String getsNombre() { return this.sNombre==null?"": this.sNombre;}

    public void setiIdUsu(int iIdUsu) { this.iIdUsu=iIdUsu; }
    public void setiIdPer(int iIdPer) { this.iIdPer=iIdPer; }
    public void setiIdGTU(int iIdGTU) { this.iIdGTU=iIdGTU; }
    public void setsNombre(String sNombre) { this.sNombre = sNombre; }

}
