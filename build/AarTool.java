import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for Android .aar dependencies (JDK 11+ single-file program, no compile step):
 *
 *   java AarTool.java classes DEST AAR...   expand classes.jar + libs/*.jar of each AAR into the class directory DEST
 *                                           (Maven resolves type=aar but never puts it on a class path, and
 *                                           maven-dependency-plugin has no 'aar' un-archiver). Existing files are kept.
 *   java AarTool.java res OUT AAR...        extract res/ of each AAR that has resources to OUT/NAME/res and write
 *                                           OUT/aapt-res-args.txt ("-S dir ...") and OUT/aapt-packages.txt (":pkg...")
 *                                           so aapt can merge them and emit the libraries' R classes (--extra-packages).
 */
public class AarTool {
    public static void main(String[] args) throws IOException {
        if (args.length < 2) throw new IllegalArgumentException("usage: AarTool classes|res DEST [AAR...]");
        Path dest = Paths.get(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(dest);
        List<String> aars = new ArrayList<>(Arrays.asList(args).subList(2, args.length));
        Collections.sort(aars);
        if (args[0].equals("classes")) classes(dest, aars); else if (args[0].equals("res")) res(dest, aars);
        else throw new IllegalArgumentException("unknown mode " + args[0]);
    }

    static void classes(Path dest, List<String> aars) throws IOException {
        int n = 0;
        for (String a : aars) {
            try (ZipFile aar = new ZipFile(a)) {
                for (ZipEntry e : Collections.list(aar.entries())) {
                    String name = e.getName();
                    if (!(name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))) continue;
                    try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            if (copy(jar, dest, c.getName()) && c.getName().endsWith(".class")) n++;
                        }
                    }
                }
            }
        }
        System.out.println("AarTool: " + aars.size() + " aar(s), " + n + " class file(s) -> " + dest);
    }

    static void res(Path dest, List<String> aars) throws IOException {
        StringBuilder sArgs = new StringBuilder(), pkgs = new StringBuilder();
        Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
        for (String a : aars) {
            String base = Paths.get(a).getFileName().toString().replaceFirst("\\.aar$", "");
            Path resDir = dest.resolve(base).resolve("res");
            int files = 0;
            String manifest = null;
            try (ZipFile aar = new ZipFile(a)) {
                for (ZipEntry e : Collections.list(aar.entries())) {
                    if (e.getName().equals("AndroidManifest.xml")) {
                        try (InputStream in = aar.getInputStream(e)) { manifest = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        try (InputStream in = aar.getInputStream(e)) { copy(in, resDir.getParent(), e.getName()); }
                        files++;
                    }
                }
            }
            if (files == 0 || manifest == null) continue;
            Matcher m = pkg.matcher(manifest);
            if (!m.find()) continue;
            sArgs.append(" -S ").append(resDir);
            pkgs.append(':').append(m.group(1));
        }
        Files.write(dest.resolve("aapt-res-args.txt"), sArgs.toString().trim().getBytes(StandardCharsets.UTF_8));
        Files.write(dest.resolve("aapt-packages.txt"), pkgs.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("AarTool: resources of " + (pkgs.length() == 0 ? 0 : pkgs.toString().split(":").length - 1) + " aar(s) for aapt" + pkgs);
    }

    static boolean copy(InputStream in, Path dest, String name) throws IOException {
        Path out = dest.resolve(name).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + name);
        if (Files.exists(out)) return false;
        Files.createDirectories(out.getParent());
        Files.copy(in, out);
        return true;
    }
}
