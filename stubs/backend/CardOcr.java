package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the name and the ID number from an ID card's photo with Debian's tesseract (packages
 * tesseract-ocr and tesseract-ocr-chi-sim), for the face server's online OCR.
 */
final class CardOcr {

    private static final Pattern NAME = Pattern.compile("姓名([\\u4e00-\\u9fa5·]{2,})");
    private static final Pattern ID_NUMBER = Pattern.compile("(?<!\\d)(\\d{17}[\\dXx])(?!\\d)");

    /** The card's name and ID number, read in that order; null when either can't be read. */
    static String[] read(byte[] image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("card", ".jpg");
        try {
            Files.write(file, image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim", "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: OpenMP's spinning threads make a read take minutes on a busy machine.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = builder.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(out);
            }
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroyForcibly();
                return null;
            }
            // chi_sim puts spaces between the characters it reads.
            String text = out.toString(StandardCharsets.UTF_8).replaceAll("[ \\t]", "");
            Matcher name = NAME.matcher(text);
            Matcher id = ID_NUMBER.matcher(text);
            if (!name.find() || !id.find()) {
                return null;
            }
            return new String[]{name.group(1), id.group(1).toUpperCase()};
        } finally {
            Files.deleteIfExists(file);
        }
    }
}
