/*
 * An Exception that always carries both a message and a cause.
 */
package unnamed

class PanelException(message: String, cause: Throwable) : Exception(message,
    cause)
