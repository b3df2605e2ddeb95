/*
 * Carries two int values, iIdFPa and iIdPer, with plain getters and setters and a toString that
 * prints both. No defaults or checks are applied.
 */
package top.selvizo.apps.objeto;

public class ObjPerfilFormaPago {
    private int iIdFPa;
    private int iIdPer;

    public int getiIdFPa() {
        return iIdFPa;
    }

    public int getiIdPer() {
        return iIdPer;
    }

    public void setiIdFPa(int iIdFPa) {
        this.iIdFPa = iIdFPa;
    }

    public void setiIdPer(int iIdPer) {
        this.iIdPer = iIdPer;
    }

    @Override
    public String toString() {
        return "ObjPerfilPublicacion{" +
                "iIdFPa=" + iIdFPa +
                ", iIdPer=" + iIdPer +
                '}';
    }
}
