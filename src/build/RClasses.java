import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * Tests only: writes the R class of each .aar in args[0] (from its R.txt and manifest package) into args[1].
 * An .aar's classes.jar reads R fields that the Android build would generate; each 0x0 placeholder gets a unique
 * id from 0x7f000000 up (View.setTag(int, ...) refuses lower ones), other values are kept.
 */
public class RClasses {
    public static void main(String[] args) throws Exception {
        int[] next = {0x7f000000};
        Pattern placeholder = Pattern.compile("0x0(?![0-9a-fA-F])");
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Path.of(args[0]), "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    Matcher pkg = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes()));
                    if (zip.getEntry("R.txt") == null || !pkg.find()) {
                        continue;
                    }
                    Map<String, StringBuilder> classes = new TreeMap<>();
                    for (String line : new String(zip.getInputStream(zip.getEntry("R.txt")).readAllBytes()).split("\n")) {
                        String[] f = line.trim().split(" ", 4);
                        if (f.length == 4) {
                            String value = placeholder.matcher(f[3]).replaceAll(r -> "0x" + Integer.toHexString(next[0]++));
                            classes.computeIfAbsent(f[1], k -> new StringBuilder())
                                    .append("    public static final ").append(f[0]).append(' ').append(f[2])
                                    .append(" = ").append(value).append(";\n");
                        }
                    }
                    StringBuilder src = new StringBuilder("package " + pkg.group(1) + ";\n\npublic final class R {\n");
                    classes.forEach((k, v) -> src.append("  public static final class ").append(k).append(" {\n").append(v).append("  }\n"));
                    Path dir = Path.of(args[1], pkg.group(1).split("\\."));
                    Files.createDirectories(dir);
                    Files.writeString(dir.resolve("R.java"), src.append("}\n"));
                }
            }
        }
    }
}
