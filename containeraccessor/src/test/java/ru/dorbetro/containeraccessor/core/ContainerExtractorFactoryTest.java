/*
 * Checks the factory that picks a ContainerExtractor by media type. An unknown type is refused.
 * The extractor for a JSON list must refuse an entry whose name climbs out of the contents folder,
 * without writing anything outside it.
 */
package ru.dorbetro.containeraccessor.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;

class ContainerExtractorFactoryTest {

    @TempDir
    Path folder;

    private final ContainerExtractorFactory factory = new ContainerExtractorFactory();

    @Test
    void refusesAnUnknownMediaType() {
        // application/zip is expected to have no extractor, so the factory throws instead of
        // returning null.
        assertThrows(IllegalArgumentException.class, () -> factory.getContainerExtractor("application/zip"));
    }

    @Test
    void jsonRefusesAnEntryNameOutOfItsFolder() throws IOException {
        // The entry's path points at the list itself, so the source exists and only the name
        // "../escaped" is at issue.
        Path json = Files.writeString(folder.resolve("list.json"), "[{\"name\":\"../escaped\",\"path\":\"list.json\"}]");
        Path contents = Files.createDirectory(folder.resolve("contents"));
        URIAccessor uriAccessor = new URIAccessorFactory().getURIAccessor(json.toUri());
        ContainerExtractor extractor = factory.getContainerExtractor(uriAccessor.getContentType());

        assertThrows(IllegalArgumentException.class, () -> extractor.extract(uriAccessor, contents));
        // With NOFOLLOW_LINKS even a dangling symbolic link at folder/escaped would count as
        // existing, so neither a copy nor a link may have been made.
        assertFalse(Files.exists(folder.resolve("escaped"), LinkOption.NOFOLLOW_LINKS));
    }
}
