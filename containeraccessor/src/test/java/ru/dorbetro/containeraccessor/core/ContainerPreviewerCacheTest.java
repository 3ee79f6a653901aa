/*
 * Checks that ContainerPreviewerCache calls the wrapped previewer only when the cached preview is
 * older than its source. The wrapped previewer is a lambda that records each path it is asked to
 * make instead of producing anything.
 */
package ru.dorbetro.containeraccessor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;

class ContainerPreviewerCacheTest {

    @TempDir
    Path folder;

    @Test
    void remakesOnlyAPreviewOlderThanItsSource() throws IOException {
        Path source = Files.writeString(folder.resolve("source.pdf"), "%PDF");
        Path preview = Files.writeString(folder.resolve("preview"), "cached");
        // Times are set relative to the source's own modification time, so the outcome doesn't
        // depend on the clock.
        long sourceTime = Files.getLastModifiedTime(source).toMillis();
        List<Path> made = new ArrayList<>();
        ContainerPreviewer previewer = new ContainerPreviewerCache((uriAccessor, path) -> made.add(path));
        URIAccessor uriAccessor = new URIAccessorFactory().getURIAccessor(source.toUri());

        // A preview one second newer than the source is kept, so the lambda must not be called.
        Files.setLastModifiedTime(preview, FileTime.fromMillis(sourceTime + 1000));
        previewer.preview(uriAccessor, preview);
        assertEquals(List.of(), made);

        // A preview one second older than the source is remade, so the lambda receives the preview
        // path.
        Files.setLastModifiedTime(preview, FileTime.fromMillis(sourceTime - 1000));
        previewer.preview(uriAccessor, preview);
        assertEquals(List.of(preview), made);
    }
}
