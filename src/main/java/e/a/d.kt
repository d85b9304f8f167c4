/*
 * Abstract v0 that is also typed as a Throwable callback; subclasses supply a(cause).
 */
package e.a

abstract class d : v0, (Throwable) -> Unit {

    abstract fun a(cause: Throwable)

}
