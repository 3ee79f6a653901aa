/*
 * Extracts the images of a PDF into a folder as JPEG files by running external command-line tools.
 * pdfimages writes the images under names starting with the page prefix. Each file in the folder
 * whose probed content type is not image/jpeg is then converted with cjpeg, and the source file is
 * removed. The resulting files carry the PDF's modification time.
 */
package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;

import ru.dorbetro.jfunction.runtime.RuntimeFunction;
import ru.dorbetro.uriaccessor.URIAccessor;

@SuppressWarnings("unnecessary-suppress")
public class ContainerExtractorPdfImages implements ContainerExtractor {

    @Override
    public void extract(URIAccessor uriAccessor, Path folder) throws IOException {
        Path pdfPath = Paths.get(uriAccessor.getLocalUri());
        if (!Files.exists(pdfPath)) {
            throw new IllegalArgumentException(pdfPath.toString() + " does not exists");
        }
        
        String prefix = "page";
        
        // With -j, JPEG images stay JPEG files. Other images are written in other formats and are
        // converted in the loop below.
        String[] command = {"pdfimages", "-j", pdfPath.toString(), folder.resolve(prefix).toString()};
        
        new RuntimeFunction(command).apply(new byte[] {});

        long lastModifiedPdf = pdfPath.toFile().lastModified();
        
        // The folder is listed after extraction, so any file that was already in it is probed and
        // possibly converted as well.
        try (Stream<Path> list = Files.list(folder)) {
            list.forEach((x) -> {
                try {
                    // probeContentType may return null for an unrecognised type, and null also
                    // counts as non-JPEG, so such a file is converted.
                    if (!"image/jpeg".equals(Files.probeContentType(folder.resolve(x)))) {
                        // For page-001.ppm, filename becomes page-001 and the output is
                        // page-001.jpg.
                        String filename = FilenameUtils.removeExtension(x.getFileName().toString());
                        String[] convertToJpg = {
                            "cjpeg",
                            "-outfile",
                            folder.resolve(filename + ".jpg").toString(),
                            folder.resolve(x).toString()
                        };
                    
                        convert(convertToJpg);
                        folder.resolve(filename + ".jpg").toFile().setLastModified(lastModifiedPdf);
                        // The original is deleted only after cjpeg has run, so a failed conversion
                        // stops the loop before the source is lost.
                        Files.delete(folder.resolve(x));
                    }
                } catch (IOException ex) {
                    // The exception is wrapped as unchecked because forEach's lambda cannot throw
                    // IOException.
                    throw new RuntimeException("Can not open file: " + x.getFileName() + ";\n " + ex);
                }
                // Files that were already JPEG keep their name and also receive the PDF's
                // modification time.
                x.toFile().setLastModified(lastModifiedPdf);
            });
        }
    }
    
    private void convert(String[] command) throws IOException{
        new RuntimeFunction(command).apply(new byte[] {});
    }
}
