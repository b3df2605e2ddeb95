package top.selvizo.apps.activity.configuracion;

/**
 * Tipos de contenido que se comparten con otra aplicación.
 */
public enum ECompatir {
    /**
     * Only TEXTO is handled, in Modelo.mCompartirContenido; any other constant would share
     * nothing.
     */
    TEXTO
}
