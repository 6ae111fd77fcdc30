package org.apache.commons.io.function;

import java.util.stream.Stream;

/**
 * Adapts a {@code java.util.stream.Stream} to an {@link IOStream}.
 *
 */
final class IOStreamAdapter<T> extends IOBaseStreamAdapter<T, IOStream<T>, Stream<T>> implements IOStream<T> {

    /**
     * Adapts a {@code java.util.stream.Stream} to an {@link IOStream}.
     *
     * @param stream An existing Stream to wrap.
     * @param <T>    the type of element to adapt.
     * @return Adapted stream.
     */
    public static <T> IOStream<T> adapt(final Stream<T> stream) {
        // A null stream yields an empty IOStream instead of an adapter wrapping null.
        return stream != null ? new IOStreamAdapter<>(stream) : IOStream.empty();
    }

    /**
     * Constructs a new instance.
     *
     * @param stream Wrapped stream.
     */
    private IOStreamAdapter(final Stream<T> stream) {
        super(stream);
    }

    /**
     * Gets a new instance of the same concrete subclass for the given Stream.
     *
     * @param stream The Stream to wrap.
     * @return a new instance.
     */
    @Override
    public IOStream<T> wrap(final Stream<T> stream) {
        // When an operation hands back the same underlying stream, this adapter is reused instead
        // of allocating a new one.
        if (unwrap() == stream) {
            return this;
        }
        return adapt(stream);
    }
}
