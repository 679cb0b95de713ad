/*
 * Build helper for the Maven build (run as `java tools/AarTool.java ...`, no extra package needed).
 *
 *   explode <aarDir> <classesOut> <resOut>
 *       Unpacks each AAR's classes.jar and libs/*.jar into classesOut, and keeps its res/,
 *       AndroidManifest.xml and R.txt in resOut/<group.artifact>/.
 *   aapt <aapt> <framework-res.apk> <android-all.jar> <manifest> <appRes> <package> <extraPackages>
 *        <aarResDir> <genDir> <libGenDir> <apkOut> <workDir> <minSdk> <targetSdk> <assetsDir>
 *       Copies the AAR resources, leaving out what Debian's aapt (v1) can't read, links them with the
 *       app's own resources (the app's win) into a resources apk, writes R for the app's packages,
 *       and writes an R class for every AAR package with the symbols of its R.txt and the linked ids.
 *       The app's assets go into the resources apk too.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    /**
     * Picks the command from the first argument and passes the remaining arguments by position;
     * too few arguments end in an ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("explode")) explode(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else if (a[0].equals("aapt")) aapt(a);
        else throw new IllegalArgumentException(a[0]);
    }

    /**
     * A missing AAR directory is no error. The AARs are handled in sorted file-name order and
     * every extracted file replaces an existing one, so when two AARs share a class name, the
     * later AAR's copy is the one that stays.
     */
    static void explode(Path aarDir, Path classesOut, Path resOut) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        Files.createDirectories(classesOut);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path keep = resOut.resolve(name);
            Path stamp = keep.resolve(".stamp");
            // The signature joins the AAR's size, its modification time in milliseconds and the
            // class output path, for example "2048:1000:target/classes". An AAR is skipped only
            // when all three match the stamp.
            String sig = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + classesOut;
            if (Files.exists(stamp) && Files.readString(stamp).equals(sig)) continue;
            // Clearing the library's kept directory first means resources dropped from a newer AAR
            // do not linger beside the new ones.
            deleteTree(keep);
            Files.createDirectories(keep);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The jar name is the AAR name plus the entry path with non-word
                        // characters turned into underscores. For example, AAR "foo" with entry
                        // "libs/bar.jar" gives "foo-libs_bar_jar", which unjar uses to rename
                        // Kotlin module files.
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classesOut, name + "-" + n.replaceAll("\\W", "_")); }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        Path t = keep.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // The stamp is written only after every entry is extracted, so a run that fails
            // partway leaves no stamp and the next run extracts that AAR again.
            Files.writeString(stamp, sig);
        }
    }

    static void unjar(InputStream jar, Path out, String jarName) throws IOException {
        // The stream is not closed here, because closing it would also close the caller's entry
        // stream, which the caller's try block closes.
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            boolean kotlinModule = n.startsWith("META-INF/") && n.endsWith(".kotlin_module");
            // Skips directories, module-info.class at any depth, and everything under META-INF
            // except services files and .kotlin_module files.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !kotlinModule
                    || n.endsWith("module-info.class")) continue;
            // Kotlin finds top-level functions through META-INF/*.kotlin_module: keep each one, under a name of its own
            if (kotlinModule) n = "META-INF/" + jarName + "-" + n.substring(9);
            // Normalizing and then checking the prefix drops any entry whose path, for example one
            // containing "..", would land outside the output directory.
            Path t = out.resolve(n).normalize();
            if (!t.startsWith(out)) continue;
            Files.createDirectories(t.getParent());
            // Copying from the ZipInputStream copies only the current entry's bytes.
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- resources ----------------------------------------------------------------------------

    static final Pattern NEW_QUALIFIER = Pattern.compile(".*-v(3[1-9]|[4-9][0-9])(-.*)?$");
    /**
     * copySanitized copies a resource directory only when the part of its name before the first
     * dash is in this set.
     */
    static final Set<String> AAPT_TYPES = Set.of("anim", "animator", "color", "drawable", "font", "interpolator", "layout",
            "menu", "mipmap", "raw", "transition", "values", "xml");
    /** "type/name" of every resource in the framework-res.apk that aapt links against (API 29). */
    static final Set<String> FRAMEWORK = new HashSet<>();
    /**
     * Matches one whitespace-preceded android:name="value" attribute inside a tag; group 1 is the
     * attribute name.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"");
    /**
     * Matches a whole <attr> or <item> named android:x, either self-closing or with a body up to
     * its own closing tag (the \1 back-reference); group 2 is x.
     */
    static final Pattern ANDROID_NAME = Pattern.compile("(?s)<(attr|item) name=\"android:(\\w+)\"[^>]*?(/>|>.*?</\\1>)");
    /**
     * Group 1 is the optional type and group 2 the name. For example, "?android:colorAccent" has a
     * null type, which known() looks up as "attr/colorAccent".
     */
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)");
    /**
     * Matches an element holding only text, with no nested elements.
     */
    static final Pattern VALUE_ELEMENT = Pattern.compile("(?s)<(\\w+)\\b[^<>]*>[^<]*</\\1>");

    /**
     * Collects "type/name" from each spec line of aapt's dump. The output is read completely
     * before waitFor, so a full pipe cannot stall the process.
     */
    static void readFramework(String aapt, Path frameworkRes) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) FRAMEWORK.add(m.group(1));
        p.waitFor();
    }

    /**
     * A null type stands for an attribute reference, as in "?android:name".
     */
    static boolean known(String type, String name) { return FRAMEWORK.contains((type == null ? "attr" : type) + "/" + name); }

    /**
     * Arguments are positional, in the order the header lists them.
     */
    static void aapt(String[] a) throws Exception {
        String aapt = a[1];
        Path frameworkRes = Path.of(a[2]), androidAll = Path.of(a[3]), manifest = Path.of(a[4]), appRes = Path.of(a[5]);
        String pkg = a[6], extra = a[7];
        Path aarRes = Path.of(a[8]), gen = Path.of(a[9]), libGen = Path.of(a[10]), apk = Path.of(a[11]), work = Path.of(a[12]);
        String minSdk = a[13], targetSdk = a[14];
        Path assets = Path.of(a[15]);

        // Has to run before copySanitized, whose filters call known() and so depend on FRAMEWORK
        // being filled.
        readFramework(aapt, frameworkRes);
        Path copies = work.resolve("res");
        // Deleting the work directory removes the previous run's copies and R.txt.
        deleteTree(work);
        Files.createDirectories(copies);
        List<Path> libs = new ArrayList<>();
        Map<Path, String> libPackage = new LinkedHashMap<>();
        if (Files.isDirectory(aarRes)) {
            try (Stream<Path> s = Files.list(aarRes)) {
                for (Path lib : s.sorted().toList()) {
                    String libPkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
                    // A library gets an R class whenever it has a manifest package and an R.txt,
                    // even when it has no res directory to copy.
                    if (libPkg != null && Files.exists(lib.resolve("R.txt"))) libPackage.put(lib, libPkg);
                    // The old support library repeats AndroidX's resources under the same names, and aapt refuses
                    // the two sets together: its R takes the ids of the AndroidX resources instead.
                    if (!Files.isDirectory(lib.resolve("res")) || lib.getFileName().toString().startsWith("com.android.support")) continue;
                    Path to = copies.resolve(lib.getFileName());
                    copySanitized(lib.resolve("res"), to);
                    libs.add(to);
                }
            }
        }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m creates package directories under gen, --auto-add-overlay lets later -S directories
        // add new resources, and --output-text-symbols writes the R.txt into work that is read
        // below.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
                "-J", gen.toString(), "--custom-package", pkg, "--output-text-symbols", work.toString(), "-F", apk.toString()));
        if (!extra.isBlank()) { cmd.add("--extra-packages"); cmd.add(extra); }
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The library directories are added after the app's res, which is how the app's resources
        // win over the libraries'.
        for (Path l : libs) { cmd.add("-S"); cmd.add(l.toString()); }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) { System.err.println(out); throw new IllegalStateException("aapt failed"); }

        // A line such as "int drawable icon 0x7f020001" becomes the key "drawable icon" with the
        // value "0x7f020001". Because the split stops at four fields, an int[] line keeps its
        // whole brace list as the value.
        Map<String, String> linked = new HashMap<>();          // "type name" -> value text
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) linked.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, Integer> framework = frameworkAttrs(androidAll);
        // Clearing the library output removes R classes of libraries that are no longer present.
        deleteTree(libGen);
        // aapt already writes R for the app package and the extra packages. For example, "com.app"
        // with extras "a.b:c.d" gives {com.app, a.b, c.d}, and libraries with those packages are
        // skipped.
        Set<String> appPackages = new HashSet<>(Arrays.asList((pkg + ":" + extra).split(":")));
        Map<String, Set<Path>> byPackage = new TreeMap<>();
        // Libraries that declare the same package are merged into one R class; the TreeMap writes
        // packages in name order.
        libPackage.forEach((lib, lp) -> { if (!appPackages.contains(lp)) byPackage.computeIfAbsent(lp, k -> new LinkedHashSet<>()).add(lib); });
        for (var e : byPackage.entrySet()) writeLibR(e.getKey(), e.getValue(), linked, framework, libGen);
    }

    /**
     * Takes the first package="…" in the file with a regex rather than parsing the XML; it returns
     * null when the file or the attribute is missing.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void copySanitized(Path from, Path to) throws IOException {
        // aapt v1 has no <macro>: collect the library's macros and put their values where they are used
        Map<String, String> macros = new HashMap<>();
        try (Stream<Path> s = Files.walk(from)) {
            // Macros are gathered from every values* directory whatever its qualifier; a later
            // file's macro of the same name overwrites an earlier one.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).toList()) {
                Matcher m = Pattern.compile("(?s)<macro name=\"([^\"]+)\">(.*?)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String dir = f.getParent().getFileName().toString();
                // Skips qualifiers of v31 to v99: "values-v31" and "drawable-v35" are skipped,
                // while "values-v21" is kept.
                if (NEW_QUALIFIER.matcher(dir).matches() || !AAPT_TYPES.contains(dir.split("-")[0])) continue;
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                // Non-XML files, such as images, are copied unchanged.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
                String x = Files.readString(f);
                x = x.replaceAll("(?s)<macro\\b.*?</macro>", "").replaceAll("<macro\\b[^>]*/>", "");
                // Up to three passes, so a macro whose value names another macro resolves up to
                // three levels deep; unknown macro names stay as written.
                for (int i = 0; i < 3 && x.contains("@macro/"); i++) {
                    x = Pattern.compile("@macro/([\\w.]+)").matcher(x).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                }
                // aapt v1 wants an id to be declared (@+id) where a layout refers to it before defining it
                if (!dir.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");
                // what names a framework resource newer than API 29 goes: styleable children, style items,
                // XML attributes, and value elements whose value refers to one
                x = ANDROID_NAME.matcher(x).replaceAll(r -> known("attr", r.group(2)) ? Matcher.quoteReplacement(r.group()) : "");
                // Attributes unknown to the framework are removed; this runs after the
                // ANDROID_NAME pass has dropped whole <attr> and <item> elements.
                x = ANDROID_ATTR.matcher(x).replaceAll(r -> known("attr", r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
                // A text-only element is removed entirely if any android reference in it is
                // unknown; otherwise it is kept unchanged.
                x = VALUE_ELEMENT.matcher(x).replaceAll(r -> {
                    Matcher ref = ANDROID_REF.matcher(r.group());
                    while (ref.find()) if (!known(ref.group(1), ref.group(2))) return "";
                    return Matcher.quoteReplacement(r.group());
                });
                // aapt v1 wants <item type="id" name="…"/> rather than the <id name="…"/> shorthand
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Runs after the earlier rewrites, on every opening or self-closing tag.
                x = dropDuplicateAttributes(x);
                // Only an android: attr whose format comes before its name loses its format
                // attribute.
                x = x.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                // Inside each styleable, a self-closing attr repeated by name is kept only at its
                // first occurrence.
                x = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(x).replaceAll(r -> {
                    Set<String> seen = new HashSet<>();
                    return Matcher.quoteReplacement(Pattern.compile("<attr name=\"([^\"]+)\"[^>]*/>").matcher(r.group())
                            .replaceAll(c -> seen.add(c.group(1)) ? Matcher.quoteReplacement(c.group()) : ""));
                });
                // a dimen given as a percentage is a fraction, which aapt v1 refuses in a dimen: keep it as a float
                x = Pattern.compile("<dimen name=\"([^\"]+)\">(\\d+)%</dimen>").matcher(x).replaceAll(r -> Matcher.quoteReplacement(
                        "<item name=\"" + r.group(1) + "\" type=\"dimen\" format=\"float\">"
                        + new java.math.BigDecimal(r.group(2)).movePointLeft(2).toPlainString() + "</item>"));
                // By this point, for example, <dimen name="w">50%</dimen> has become a float dimen
                // item holding 0.50.
                Files.writeString(t, x);
            }
        }
    }

    /** constraintlayout has an element with the same attribute twice; aapt v1 refuses it. */
    static String dropDuplicateAttributes(String x) {
        // Only tags starting with a letter match, so closing tags, comments and declarations pass
        // through untouched.
        Matcher m = Pattern.compile("<[a-zA-Z][^<>]*>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String tag = m.group();
            // Attribute names include any namespace prefix. For example, <a x="1" y="2" x="3"/>
            // becomes <a x="1" y="2"/>, with the first occurrence kept.
            Matcher at = Pattern.compile("\\s([\\w:.-]+)=\"[^\"]*\"").matcher(tag);
            Set<String> seen = new HashSet<>();
            StringBuilder t = new StringBuilder();
            while (at.find()) at.appendReplacement(t, Matcher.quoteReplacement(seen.add(at.group(1)) ? at.group() : ""));
            at.appendTail(t);
            // Quoting keeps a $ or \ in an attribute value from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(t.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * A null parent loader means android.R$attr comes only from the android-all jar, not from this
     * tool's classpath; each public static int field gives a name and its id.
     */
    static Map<String, Integer> frameworkAttrs(Path androidAll) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        try (var loader = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
            for (var f : loader.loadClass("android.R$attr").getFields()) ids.put(f.getName(), f.getInt(null));
        }
        return ids;
    }

    /** One R class for a library package: its R.txt symbols, with the ids aapt gave the merged table. */
    static void writeLibR(String pkg, Set<Path> libs, Map<String, String> linked, Map<String, Integer> framework, Path libGen) throws IOException {
        // TreeMaps put both the nested type classes and their fields in name order.
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Path lib : libs) {
            List<String> lines = Files.readAllLines(lib.resolve("R.txt"));
            for (int i = 0; i < lines.size(); i++) {
                String[] f = lines.get(i).split(" ", 4);
                if (f.length < 4) continue;
                Map<String, String> fields = types.computeIfAbsent(f[1], k -> new TreeMap<>());
                if (!f[0].equals("int[]")) {
                    // The int styleable child lines are skipped here because the int[] branch
                    // rebuilds them. A symbol missing from aapt's table gets 0, and the first
                    // library that names a symbol sets it.
                    if (!f[1].equals("styleable")) fields.putIfAbsent(f[2], "int " + f[2] + " = " + linked.getOrDefault(f[1] + " " + f[2], "0"));
                    continue;
                }
                // a styleable: its children follow it; rebuild the array from linked ids, sorted as aapt sorts them
                List<String> children = new ArrayList<>();
                // The child lines follow their array directly, as in "int styleable Foo_bar 3";
                // what follows the "Foo_" prefix is the child name.
                while (i + 1 < lines.size() && lines.get(i + 1).startsWith("int styleable " + f[2] + "_")) {
                    children.add(lines.get(++i).split(" ")[2].substring(f[2].length() + 1));
                }
                List<long[]> ids = new ArrayList<>();
                for (int c = 0; c < children.size(); c++) {
                    String child = children.get(c);
                    long id;
                    // An "android_" child takes the framework id; for example, Foo_android_text
                    // looks up android.R.attr.text, and an unknown attribute gets 0.
                    if (child.startsWith("android_")) id = framework.getOrDefault(child.substring(8), 0);
                    else id = Long.decode(linked.getOrDefault("attr " + child, "0"));
                    ids.add(new long[]{id, c});
                }
                // Ids are sorted in ascending order, and each child's index field is its position
                // in the sorted array. For example, a at 0x7f010005 and android_text at 0x0101014f
                // give the array { 0x0101014f, 0x7f010005 }, with Foo_android_text = 0 and Foo_a =
                // 1. An unresolved 0 sorts first.
                ids.sort(Comparator.comparingLong(v -> v[0]));
                StringBuilder arr = new StringBuilder("int[] " + f[2] + " = { ");
                for (int k = 0; k < ids.size(); k++) {
                    arr.append(k > 0 ? ", " : "").append(String.format("0x%08x", ids.get(k)[0]));
                    fields.put(f[2] + "_" + children.get((int) ids.get(k)[1]), "int " + f[2] + "_" + children.get((int) ids.get(k)[1]) + " = " + k);
                }
                // The array and its index fields are stored with put, so a later library's
                // styleable of the same name replaces an earlier one.
                fields.put(f[2], arr.append(" }").toString());
            }
        }
        StringBuilder src = new StringBuilder("/* Generated by tools/AarTool.java from the library's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> {
            src.append("  public static final class ").append(type).append(" {\n");
            fields.values().forEach(v -> src.append("    public static ").append(v).append(";\n"));
            src.append("  }\n");
        });
        // The file goes in the directory that matches the package, for example a/b/R.java for
        // package a.b.
        Path file = libGen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n").toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order deletes children before their parent directories.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f); }
    }
}
