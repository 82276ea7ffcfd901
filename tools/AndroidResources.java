// Build step of this project (run by exec-maven-plugin in generate-sources; plain Java, no dependencies).
// 1. Copies src/main/java into the build's source folder, leaving out the files listed in the pom.
// 2. Unpacks every AAR dependency: its classes (and libs/*.jar) go to target/classes, or to
//    target/test-classes for the AARs that only tests use.
// 3. Links the app's res and every AAR's res with Debian's aapt v1 against framework-res.apk (API 29),
//    after rewriting what aapt v1 and that framework can't read.
// 4. Writes the app's R (all symbols) and one R per library package (its own symbols, ids from the
//    app's table), and Robolectric's com/android/tools/test_config.properties.
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * Arguments given as key=value are split at the first '=', so a value may itself hold '='.
     * Every path and setting in this class is read from here, and a key that was not passed yields
     * null. An argument without '=' makes substring(0, -1) throw.
     */
    static Map<String, String> a = new HashMap<>();
    /**
     * Names of the attributes framework-res.apk defines, filled by readFrameworkAttrs. dropNewer
     * treats any android: attribute outside this set as newer than the framework, and drops
     * nothing while the set is empty.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * API level of framework-res.apk; sanitizeRes deletes -vN resource folders whose N is above
     * it.
     */
    static int frameworkApi;

    public static void main(String[] args) throws Exception {
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        frameworkApi = Integer.parseInt(a.getOrDefault("frameworkApi", "29"));
        // Source copying comes first and needs none of the resource steps.
        copySources();
        Path work = Paths.get(a.get("workDir"));
        Files.createDirectories(work);
        Set<String> mainAars = new HashSet<>();
        // Only the file names in mainAarDir matter. An AAR in aarDir whose name appears there
        // counts as the app's own: its classes go to target/classes, its res is linked and its R
        // is written. Any other AAR only adds classes to testClasses.
        try (Stream<Path> s = Files.list(Paths.get(a.get("mainAarDir")))) { s.forEach(p -> mainAars.add(p.getFileName().toString())); }
        List<Path> aars;
        // Sorted by path, so every run handles the AARs, and passes their res folders to aapt, in
        // the same order.
        try (Stream<Path> s = Files.list(Paths.get(a.get("aarDir")))) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // Must run before the loop, because sanitizeRes reads frameworkAttrs through dropNewer.
        readFrameworkAttrs();
        List<Path> libRes = new ArrayList<>();
        List<Map.Entry<String, Path>> libRtxt = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            Path stamp = dir.resolve(".unpacked");
            // The stamp is written last, so a folder without one (an unpack cut short, or a new
            // AAR) is wiped and unpacked again. A stamped folder is reused as it is, even if an
            // AAR with the same file name has changed.
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                unzip(aar, dir);
                if (Files.isDirectory(dir.resolve("res"))) sanitizeRes(dir.resolve("res"), name);
                Files.writeString(stamp, "ok");
            }
            Path out = Paths.get(mainAars.contains(aar.getFileName().toString()) ? a.get("classes") : a.get("testClasses"));
            // Classes are extracted on every run and overwrite files of the same name, so an AAR
            // later in the sorted order wins a clash.
            if (Files.exists(dir.resolve("classes.jar"))) unzipClasses(dir.resolve("classes.jar"), out);
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { for (Path j : s.collect(Collectors.toList())) if (j.toString().endsWith(".jar")) unzipClasses(j, out); }
            if (Files.isDirectory(dir.resolve("res")) && mainAars.contains(aar.getFileName().toString())) {
                libRes.add(dir.resolve("res"));
            }
            // The key is the library's package from its manifest; empty R.txt files and test-only
            // AARs give no R class.
            if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0 && mainAars.contains(aar.getFileName().toString()))
                libRtxt.add(Map.entry(manifestPackage(dir.resolve("AndroidManifest.xml")), dir.resolve("R.txt")));
        }
        // the app's res: a rewritten copy
        Path appRes = work.resolve("app-res");
        // Rebuilt on each run because sanitizeRes edits files in place; the project's own res
        // folder is only read.
        deleteTree(appRes);
        Path res = Paths.get(a.get("res"));
        // With no res folder an empty one is made, so the -S argument still names a folder.
        if (Files.isDirectory(res)) { copyTree(res, appRes); sanitizeRes(appRes, "app"); } else Files.createDirectories(appRes);

        Path out = work.resolve("aapt-out");
        deleteTree(out);
        Files.createDirectories(out.resolve("java"));
        // -m puts R.java under package folders below -J, -f overwrites existing output, and
        // --auto-add-overlay lets the library res folders add resources that the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of(a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", a.get("manifest"), "-I", a.get("framework"), "-S", appRes.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
        // --output-text-symbols writes R.txt into out, which the R steps below read; -F writes the
        // linked resource APK.
        cmd.addAll(List.of("-J", out.resolve("java").toString(), "--output-text-symbols", out.toString(), "-F", a.get("apk")));
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so aapt cannot stall on a full
        // pipe.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Missing-default-translation warnings and blank lines are filtered out, and the whole log
        // is printed before a failure is raised.
        for (String line : log.split("\n")) if (!line.contains("has no default translation") && !line.isBlank()) System.out.println("[aapt] " + line);
        if (rc != 0) throw new RuntimeException("aapt failed (" + rc + ")");

        // R classes
        String pkg = a.get("package");
        Path gen = Paths.get(a.get("genDir"));
        // Cleared so that R classes of packages no longer linked don't remain.
        deleteTree(gen);
        Path appR = out.resolve("java").resolve(pkg.replace('.', '/')).resolve("R.java");
        Path dst = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(dst.getParent());
        // The app's R comes straight from aapt and holds every symbol, the libraries' included.
        Files.copy(appR, dst);
        Map<String, String> ids = new HashMap<>();          // "type name" -> value
        Map<String, List<String>> styleables = new HashMap<>();
        // R.txt lines read like 'int string app_name 0x7f0e0001', which gives the key 'string
        // app_name'. Styleable array lines ('int[] styleable Foo { ... }') are stored too, with
        // the braced list as the value. Lines with fewer than four fields are skipped.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            ids.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, Integer> androidAttrIds = androidAttrs();
        // Sorted maps keep packages and types in a stable order. AARs that share a package are
        // merged into one R, and the LinkedHashSet drops lines that both produce.
        Map<String, Map<String, Set<String>>> perPkg = new TreeMap<>();
        for (Map.Entry<String, Path> e : libRtxt) {
            // The app's own package already has its R from aapt.
            if (e.getKey().equals(pkg)) continue;
            Map<String, Set<String>> types = perPkg.computeIfAbsent(e.getKey(), k -> new TreeMap<>());
            libR(Files.readAllLines(e.getValue()), ids, androidAttrIds).forEach((t, l) -> types.computeIfAbsent(t, k -> new LinkedHashSet<>()).addAll(l));
        }
        for (Map.Entry<String, Map<String, Set<String>>> e : perPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet())
                sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(String.join("", t.getValue())).append("  }\n");
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
        // Robolectric reads this file from the test classpath to find the manifest, the resource
        // APK and the package of R; the paths are made absolute.
        Path cfg = Paths.get(a.get("testClasses"), "com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get(a.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(a.get("apk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
        // The +1 counts the app's res folder in the first number and the app's R in the second.
        System.out.println("[android-resources] linked " + (libRes.size() + 1) + " res folders, wrote R for " + (perPkg.size() + 1) + " packages");
    }

    static void copySources() throws IOException {
        Path src = Paths.get(a.get("src")), out = Paths.get(a.get("srcOut"));
        Set<String> ex = new HashSet<>();
        // Excludes are separated by whitespace or commas and must match the path relative to src
        // with forward slashes, such as com/example/Foo.java. An empty list excludes nothing.
        for (String s : a.getOrDefault("excludes", "").split("[\\s,]+")) if (!s.isBlank()) ex.add(s.trim());
        // The output is wiped first, so files removed from src or newly excluded don't stay
        // behind.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (ex.contains(rel)) continue;
                Path d = out.resolve(rel);
                Files.createDirectories(d.getParent());
                Files.copy(p, d);
            }
        }
    }

    // one library's R: its own symbols, with the values of the app's table
    static Map<String, List<String>> libR(List<String> lines, Map<String, String> ids, Map<String, Integer> androidAttrIds) {
        Map<String, List<String>> byType = new TreeMap<>();
        Map<String, List<String>> styleChildren = new LinkedHashMap<>();
        Set<String> arrays = new LinkedHashSet<>();
        // First pass: each int[] line names a styleable array to rebuild, and styleable entries
        // wait for the second pass. Every other symbol takes its value from the app's table, and a
        // symbol absent from that table is left out. For example, 'int string lib_title
        // 0x7f0c0003' becomes lib_title = 0x7f0e0042 when ids maps 'string lib_title' to
        // 0x7f0e0042.
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            if (f[0].equals("int[]")) { arrays.add(f[2]); styleChildren.putIfAbsent(f[2], new ArrayList<>()); continue; }
            if (f[1].equals("styleable")) continue;
            String v = ids.get(f[1] + " " + f[2]);
            if (v == null) continue;
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    public static int " + f[2] + " = " + v + ";\n");
        }
        // styleable children: names "<Styleable>_<attr>"; rebuild each array from attr ids, sorted as aapt sorts them
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4 || !f[1].equals("styleable") || f[0].equals("int[]")) continue;
            String best = null;
            // The longest matching array name wins, so with arrays Foo and Foo_Bar the child
            // Foo_Bar_size goes to Foo_Bar with attribute size. The library's own index value is
            // ignored, because indexes are rebuilt below.
            for (String s : arrays) if (f[2].startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
            if (best != null) styleChildren.get(best).add(f[2].substring(best.length() + 1));
        }
        List<String> st = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : styleChildren.entrySet()) {
            List<long[]> entries = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String attr : e.getValue()) {
                long id;
                // A child named android_x refers to the framework attribute x, which is looked up
                // in android.jar; the mask turns the int into its unsigned value for sorting. An
                // attribute found in neither table is left out, which shrinks the array.
                if (attr.startsWith("android_")) {
                    Integer v = androidAttrIds.get(attr.substring(8));
                    if (v == null) continue;
                    id = v & 0xffffffffL;
                } else {
                    String v = ids.get("attr " + attr);
                    if (v == null) continue;
                    id = Long.decode(v);
                }
                // Each entry pairs the attribute id with its place in names, so the name can still
                // be found after sorting.
                entries.add(new long[]{id, names.size()});
                names.add(attr);
            }
            // Sorted by id. For an android attribute 0x01010001 and an app attribute 0x7f040002,
            // the array is { 0x01010001, 0x7f040002 } and their index constants are 0 and 1,
            // whatever order R.txt listed them in.
            entries.sort(Comparator.comparingLong(x -> x[0]));
            st.add("    public static int[] " + e.getKey() + " = { "
                    + entries.stream().map(x -> String.format("0x%08x", x[0])).collect(Collectors.joining(", ")) + " };\n");
            for (int i = 0; i < entries.size(); i++)
                st.add("    public static int " + e.getKey() + "_" + names.get((int) entries.get(i)[1]) + " = " + i + ";\n");
        }
        // A styleable type appears only when the library's R.txt declares at least one int[]
        // array.
        if (!st.isEmpty()) byType.computeIfAbsent("styleable", k -> new ArrayList<>()).addAll(st);
        return byType;
    }

    static Map<String, Integer> androidAttrs() throws Exception {
        Map<String, Integer> m = new HashMap<>();
        // A null parent keeps the lookup to android.jar, so android.R$attr comes from that jar and
        // not from this tool's own classpath. The loader is closed once the ids are read.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(a.get("androidJar")).toUri().toURL()}, null)) {
            Class<?> c = Class.forName("android.R$attr", false, cl);
            // Only int fields are kept; each maps an attribute name to its framework id.
            for (Field f : c.getFields()) if (f.getType() == int.class) m.put(f.getName(), f.getInt(null));
        }
        return m;
    }

    static void readFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder(a.get("aapt"), "dump", "resources", a.get("framework")).redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        // Matches dump lines for attr resources of package 0x01, the framework, and keeps the
        // attribute name. If aapt prints no such lines, the set stays empty and dropNewer drops
        // nothing.
        Pattern pat = Pattern.compile("spec resource 0x01[0-9a-f]+ android:attr/(\\w+)");
        String line;
        while ((line = r.readLine()) != null) { Matcher m = pat.matcher(line); if (m.find()) frameworkAttrs.add(m.group(1)); }
        p.waitFor();
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Takes the first package attribute in the manifest text; a manifest without one gives an
        // empty string.
        return m.find() ? m.group(1) : "";
    }

    /**
     * Matches folder names ending in -vN. For example, values-v31 gives 31 and is deleted when
     * frameworkApi is 29, while layout-v21 stays.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");
    static final Pattern ANDROID_ATTR = Pattern.compile("android:(\\w+)");

    static void sanitizeRes(Path res, String name) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            Matcher m = VERSIONED.matcher(d.getFileName().toString());
            if (m.matches() && Integer.parseInt(m.group(1)) > frameworkApi) { deleteTree(d); }
        }
        // Macros from every XML file of this res tree are gathered before any file is rewritten,
        // so a file can use a macro defined in another file. Macros from other trees don't apply.
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        Map<String, Integer> removed = new TreeMap<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(f), o = t;
                // Files in values, values-v21, values-de and the like get the resource-table
                // rewrites; files in any other folder get the element-attribute rewrites.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                // Once definitions are cut, each @macro/name reference is replaced by the macro's
                // trimmed text, so aapt v1 sees plain values.
                t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
                if (values) {
                    // Both the self-closing form and the empty-element form of <id> become an id
                    // item.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // The format is stripped from redeclared android: attributes, whether format
                    // comes after name or before it.
                    t = t.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1");
                    t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
                    // A percentage dimension such as 50% becomes a fraction item that keeps its
                    // name and text.
                    t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    // android: attributes newer than the framework
                    t = dropNewer(t, Pattern.compile("\\s*<attr name=\"android:(\\w+)\"\\s*/>"), removed);
                    // Together with the line before, declarations and style items of android:
                    // attributes missing from frameworkAttrs are cut out along with the whitespace
                    // before them. An item whose value holds child elements doesn't match [^<]*
                    // and stays.
                    t = dropNewer(t, Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>"), removed);
                } else {
                    // Outside values, every @id/ reference becomes @+id/, so aapt creates the id
                    // even if no file declares it.
                    t = t.replace("\"@id/", "\"@+id/");
                    // An android: attribute on an element is dropped, with its leading whitespace,
                    // when the framework lacks it.
                    t = dropNewer(t, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), removed);
                }
                // Files are rewritten only when a change was made.
                if (!t.equals(o)) Files.writeString(f, t);
            }
        }
        // removed counts each dropped attribute name across all files of this tree, listed in name
        // order.
        if (!removed.isEmpty()) System.out.println("[android-resources] " + name + ": removed android: attributes newer than API " + frameworkApi + ": " + removed);
    }

    static String dropNewer(String t, Pattern p, Map<String, Integer> removed) {
        Matcher m = p.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attr = m.group(1);
            // An attribute is dropped only when frameworkAttrs was filled and lacks it;
            // layout_width and layout_height are always kept.
            boolean drop = !frameworkAttrs.isEmpty() && !frameworkAttrs.contains(attr) && !attr.equals("layout_width") && !attr.equals("layout_height");
            if (drop) removed.merge(attr, 1, Integer::sum);
            // quoteReplacement copies the matched text literally even when it holds $ or a
            // backslash; a dropped match becomes the empty string.
            m.appendReplacement(sb, Matcher.quoteReplacement(drop ? "" : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                Path d = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as ../a.txt, are skipped.
                if (!d.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(d); continue; }
                Files.createDirectories(d.getParent());
                Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                // && binds tighter than ||, so directories are skipped, and so are META-INF
                // entries other than those under META-INF/services/ or ending in .kotlin_module.
                // For example, META-INF/MANIFEST.MF is skipped and META-INF/services/a.B is kept.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path d = out.resolve(e.getName()).normalize();
                if (!d.startsWith(out)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk lists a folder before its contents, so each target folder exists before
            // files are copied into it.
            for (Path p : s.collect(Collectors.toList())) {
                Path d = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d); else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every path ahead of its parent folder, so each folder is already
            // empty when it is deleted; a missing path is left alone.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
