/*
 * Gathers the database column names as string constants, so data-access code names each column
 * through one field instead of repeating its text. Each value is exactly the field's own name, so
 * renaming a field in code leaves the column it points to unchanged.
 */
package top.selvizo.apps.modelo.dato;

/**
 * Nombres de las columnas de la base de datos que usan las clases Dat*; cada valor es su nombre.
 */
public class DatTablas {
    /**
     * The part before the underscore groups columns by table code, as in Per, Pub, PeP and PPD.
     * Editing a value here changes the column that every user of the constant reads or writes, so
     * it must match the database column name.
     */
    public static final String Id_Per = "Id_Per";
    public static final String Id_Pub = "Id_Pub";
    public static final String Pub_Nombre = "Pub_Nombre";
    public static final String Pub_Imagen = "Pub_Imagen";
    public static final String Pub_Apartado = "Pub_Apartado";
    public static final String Id_Con = "Id_Con";
    public static final String Id_PeC = "Id_PeC";
    public static final String Id_FPa = "Id_FPa";
    public static final String Id_PeP = "Id_PeP";
    public static final String PeP_Comentarios = "PeP_Comentarios";
    public static final String PeP_CostoEnvio = "PeP_CostoEnvio";
    public static final String PeP_Estatus = "PeP_Estatus";
    public static final String PeP_Actualizado = "PeP_Actualizado";
    public static final String Id_PPD = "Id_PPD";
    public static final String PPD_Cantidad = "PPD_Cantidad";
    public static final String PPD_Surtido = "PPD_Surtido";
    public static final String PPD_Precio = "PPD_Precio";
    public static final String PPD_Descuento = "PPD_Descuento";
    public static final String PPD_Nombre = "PPD_Nombre";
    public static final String PPD_Descripcion = "PPD_Descripcion";
    public static final String PPD_Comentarios = "PPD_Comentarios";
    public static final String PPD_Estatus = "PPD_Estatus";
    public static final String PPD_Actualizado = "PPD_Actualizado";
}
