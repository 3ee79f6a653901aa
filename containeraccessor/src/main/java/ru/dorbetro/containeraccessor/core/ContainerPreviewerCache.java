/*
 * Wraps another previewer and skips regeneration while the preview file is at least as new as the
 * source file. Each call passes the accessor's URI code, an up-to-date check and the delegate call
 * to a LockedExecutor.
 */
package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import ru.dorbetro.common.lock.LockedExecutor;
import ru.dorbetro.uriaccessor.URIAccessor;

/**
 * Cache wrapper for Container previewer. <p>
 * Cache algorithm: check .jpg file date with source file's date. If last
 * is more recent, use cache, else create new preview.
 * 
 */

@SuppressWarnings("unnecessary-suppress")
public class ContainerPreviewerCache implements ContainerPreviewer {

    /**
     * The field is static, so every cache instance hands its work to the same executor.
     */
    private static final LockedExecutor LOCKED_EXECUTOR = new LockedExecutor();
    private final ContainerPreviewer delegate;

    public ContainerPreviewerCache(ContainerPreviewer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void preview(URIAccessor uriAccessor, Path previewPath) throws IOException {
        LOCKED_EXECUTOR.execute(uriAccessor.getUriCode(),
                ()
                -> isPreviewUpToDate(Paths.get(uriAccessor.getLocalUri()), previewPath),
                        ()
                -> delegate.preview(uriAccessor, previewPath));

    }

    /**
     * The method returns false when no preview exists; otherwise it compares the two modification
     * times. For example, a preview and a source both stamped 10:00 count as up to date, because
     * equal times pass the >= 0 test. This matches ContainerPreviewerPdfCairo, which copies the
     * PDF's time onto its output. A missing source file makes getLastModifiedTime throw an
     * IOException.
     */
    private boolean isPreviewUpToDate(Path filePath, Path previewPath) throws IOException {
        boolean result = false;
        if (Files.exists(previewPath)) {
            FileTime previewLastMod = Files.getLastModifiedTime(previewPath);
            FileTime fileLastMod = Files.getLastModifiedTime(filePath);
            if (previewLastMod.compareTo(fileLastMod) >= 0) {
                result = true;
            }
        }
        return result;
    }
}
