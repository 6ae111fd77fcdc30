package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.util.Objects;

import org.apache.commons.io.function.IOBiFunction;

/**
 * Like {@link SimpleFileVisitor}, but for Apache Commons IO.
 */
public abstract class SimplePathVisitor extends SimpleFileVisitor<Path>implements PathVisitor {
    private final IOBiFunction<Path, IOException, FileVisitResult> visitFileFailedFunction;

    /**
     * Constructs a new visitor that passes through {@code visitFailed} to the default implementation of
     * {@link SimpleFileVisitor#visitFileFailed(Object, IOException)} which re-throws the given {@link IOException}.
     */
    public SimplePathVisitor() {
        // Bound to super, not this. Since visitFileFailed below delegates to this function,
        // this::visitFileFailed would recurse without end.
        visitFileFailedFunction = super::visitFileFailed;
    }

    /**
     * Constructs a new instance with the given function for {@code visitFileFailed}.
     * 
     * @param visitFileFailed The function for {@code visitFileFailed}.
     */
    public SimplePathVisitor(final IOBiFunction<Path, IOException, FileVisitResult> visitFileFailed) {
        // A null function is rejected here, at construction, rather than at the first failed
        // visit.
        this.visitFileFailedFunction = Objects.requireNonNull(visitFileFailed, "visitFileFailed");
    }

    @Override
    public FileVisitResult visitFileFailed(final Path path, final IOException exception) throws IOException {
        return visitFileFailedFunction.apply(path, exception);
    }
}
