/*
 * Stand-in for ru.dorbetro.jfunction, the maker's library that cannot be had.
 */
package ru.dorbetro.jfunction.runtime;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Runs an outside command as a function from its standard input to its
 * standard output.
 */
public class RuntimeFunction {

    private final String[] command;

    public RuntimeFunction(String[] command) {
        this.command = command;
    }

    /**
     * @throws IOException with the command's error output when it exits non-zero
     */
    public byte[] apply(byte[] input) throws IOException {
        File error = File.createTempFile("runtime-function", ".err");
        try {
            Process process = new ProcessBuilder(command).redirectError(error).start();
            try (OutputStream out = process.getOutputStream()) {
                out.write(input);
            }
            byte[] output = process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + Files.readString(error.toPath()));
            }
            return output;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IOException(ex);
        } finally {
            error.delete();
        }
    }
}
