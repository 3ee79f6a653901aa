/*
 * Turns a JSON list of file entries into symbolic links inside a folder. extract reads the
 * container's content as text and maps it to File entries through FileMapperJson. It then resolves
 * each entry's path against the container URI and links the entry's name in the folder to the
 * local path a URIAccessor gives for that URI. resolveLinkPath confines every link name to the
 * folder.
 */
package ru.dorbetro.containeraccessor.core;

import com.jcabi.aspects.Loggable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import ru.dorbetro.containeraccessor.mapper.FileMapper;
import ru.dorbetro.containeraccessor.mapper.FileMapperJson;
import ru.dorbetro.containeraccessor.model.File;
import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;

@SuppressWarnings("unnecessary-suppress")
public class ContainerExtractorJson implements ContainerExtractor {

    private final FileMapper fileMapper = new FileMapperJson();
    private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();

    @Loggable(Loggable.INFO)
    @Override
    public void extract(URIAccessor uriAccessor, Path folder) throws IOException {
        Path jsonPath = Paths.get(uriAccessor.getLocalUri());
        if (!Files.exists(jsonPath)) {
            throw new IllegalArgumentException(jsonPath.toString() + " does not exists");
        }

        // new String(byte[]) decodes the content with the platform default charset.
        String data = new String(uriAccessor.getContent());
        List<File> files = fileMapper.unmarshal(data);

        files.stream().forEach(file -> {
            // fall back to the file name when no path is given
            String path = file.getPath() == null || file.getPath().isEmpty() ? file.getName() : file.getPath();

            // The entry path is resolved relative to the container URI. For example, a container
            // at .../set/list.json with path a/b.jpg points to .../set/a/b.jpg.
            URIAccessor uriFileAccessor = uriAccessorFactory.getURIAccessor(uriAccessor.getUri().resolve(path));

            try {
                // The link is named after getName even when the target comes from getPath. A name
                // that already exists makes createSymbolicLink fail. The IOException is wrapped
                // because the lambda cannot throw checked exceptions, and links made before the
                // failure stay in place.
                Files.createSymbolicLink(resolveLinkPath(folder, file.getName()), Paths.get(uriFileAccessor.getLocalUri()));
            } catch (IOException ex) {
                throw new RuntimeException("Error occured while creating a link (" + path + ")", ex);
            }
        });

    }

    /**
     * Both paths are normalized before the check. For example, folder /tmp/out with name ../etc
     * gives /tmp/etc, which does not start with /tmp/out and is rejected. A name of "." resolves
     * to the folder itself and is rejected too.
     */
    private static Path resolveLinkPath(Path folder, String name) {
        Path base = folder.toAbsolutePath().normalize();
        Path link = base.resolve(name).normalize();
        if (!link.startsWith(base) || link.equals(base)) {
            throw new IllegalArgumentException(name + " is outside of " + folder);
        }
        return link;
    }

}
