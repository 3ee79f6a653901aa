/*
 * Renders the PDF's first page to a JPEG at 100 pixels per inch with pdftocairo. The result is
 * stored at the given path and given the PDF's modification time.
 */
package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import ru.dorbetro.jfunction.runtime.RuntimeFunction;
import ru.dorbetro.uriaccessor.URIAccessor;

public class ContainerPreviewerPdfCairo implements ContainerPreviewer {
    
    private final static String PPI = "100";

    @Override
    public void preview(URIAccessor uriAccessor, Path path) throws IOException {
        Path pdfPath = Paths.get(uriAccessor.getLocalUri());
        if (!Files.exists(pdfPath)) {
            throw new IllegalArgumentException(pdfPath.toString() + " does not exists");
        }

        String[] command = {
            "pdftocairo",
            "-jpeg",
            "-r", PPI,
            "-singlefile",
            pdfPath.toString(),
            path.toString()};

        new RuntimeFunction(command).apply(new byte[]{});
        // pdftocairo appends .jpg to the output name, so a requested path "preview" first becomes
        // preview.jpg. The file is then moved onto the exact requested path, replacing any older
        // preview.
        Files.move(path.resolveSibling(path.getFileName() + ".jpg"), path, StandardCopyOption.REPLACE_EXISTING);
        long lastModifiedPdf = pdfPath.toFile().lastModified();
        
        // Copying the PDF's time, rather than keeping the current time, lets
        // ContainerPreviewerCache treat the preview as current until the PDF's time changes.
        path.toFile().setLastModified(lastModifiedPdf);
    }

}
