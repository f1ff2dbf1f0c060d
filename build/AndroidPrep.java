import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper, run by exec-maven-plugin as `java build/AndroidPrep.java key=value ...` (JDK 11+ single-file launch,
 * no compilation step, no bash/unzip needed, same on x86_64 and arm64).
 *
 *  1. For every *.aar in aars=DIR (copied there by maven-dependency-plugin copy-dependencies):
 *     - extracts the classes of classes.jar and libs/*.jar into classes=DIR (target/classes -> on the compile and test class path)
 *     - extracts res/ into work=DIR/NAME/res, dropping res folders whose -vNN qualifier is above maxSdk (aapt -I API 29 can't
 *       link attributes newer than the framework-res it is given)
 *     - reads the library package from its AndroidManifest.xml (for --extra-packages, so the library code's R classes exist)
 *  2. runs aapt v1 (package -m) over the app res + all library res dirs -> R.java for the app and every library package, and the .ap_
 */
public class AndroidPrep {
    static Map<String, String> a = new HashMap<>();
    static Set<String> MISSING = new HashSet<>();
    static Set<String> DROPPED = new TreeSet<>();
    /** library package -> its R.txt lines (the symbols its classes.jar was compiled against) */
    static Map<String, List<String>> LIB_SYMBOLS = new TreeMap<>();
    /** classes that the build compiles ("pkg/Name"): a library's class of the same name is not unpacked (stand-ins win) */
    static Set<String> SOURCE_CLASSES = new HashSet<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.get("aars")), classes = Paths.get(a.get("classes")), work = Paths.get(a.get("work"));
        if (a.containsKey("native")) for (String n : a.get("native").split(",")) compileNative(Paths.get(n), Paths.get(a.get("nativeOut")));
        if (a.containsKey("buildSrc")) copySources(a.get("src").split(","), Paths.get(a.get("buildSrc")), a.getOrDefault("excluded", ""));
        if (a.containsKey("buildSrc")) {
            Path buildSrc = Paths.get(a.get("buildSrc"));
            try (var files = Files.walk(buildSrc)) {
                files.filter(f -> f.toString().matches(".*\\.(java|kt)$"))
                        .forEach(f -> SOURCE_CLASSES.add(buildSrc.relativize(f).toString().replace('\\', '/').replaceAll("\\.(java|kt)$", "")));
            }
        }
        // test-scope AARs (androidx.test:monitor ...): classes only, into their own dir (surefire additionalClasspathElement)
        if (a.containsKey("testAars") && Files.isDirectory(Paths.get(a.get("testAars")))) {
            Path tc = Paths.get(a.get("testClasses"));
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(a.get("testAars")), "*.aar")) {
                for (Path p : ds) try (ZipFile z = new ZipFile(p.toFile())) {
                    for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                        ZipEntry e = en.nextElement();
                        if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar")))
                            try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { extractJar(in, tc); }
                    }
                }
            }
        }
        int maxSdk = Integer.parseInt(a.getOrDefault("maxSdk", "29"));
        MISSING.addAll(Arrays.asList(a.getOrDefault("missingFrameworkAttrs", "lStar").split(",")));
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        Set<String> pkgs = new TreeSet<>();
        Set<String> skipRes = new HashSet<>(Arrays.asList(a.getOrDefault("skipRes", "").split(",")));
        List<Path> aarFiles = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { for (Path p : ds) aarFiles.add(p); }
        Collections.sort(aarFiles);
        int dropped = 0;
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve(name);
            boolean hasRes = false;
            String rtxt = null, libPkg = null;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { extractJar(in, classes); }
                    } else if (n.equals("R.txt")) {
                        rtxt = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher mm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
                        if (mm.find()) libPkg = mm.group(1);
                    } else if (n.startsWith("res/") && !skipRes.contains(name)) {
                        String folder = n.split("/")[1];
                        Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                        if (v.find() && Integer.parseInt(v.group(1)) > maxSdk) { dropped++; continue; }
                        Path t = out.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(out.resolve("res").toString());
            if (libPkg != null && rtxt != null && !rtxt.isBlank())
                LIB_SYMBOLS.computeIfAbsent(libPkg, k -> new ArrayList<>()).addAll(Arrays.asList(rtxt.split("\\R")));
        }
        // aapt v1 (2019) can't read some AAPT2-era values syntax found in current AARs: rewrite it
        Map<String, String> macros = new HashMap<>();
        for (String r : resDirs) fixValues(Paths.get(r), macros);
        for (String r : resDirs) inlineMacros(Paths.get(r), macros);
        System.out.println("[AndroidPrep] " + aarFiles.size() + " AARs, " + resDirs.size() + " with res, dropped " + dropped
                + " res files in -vNN>" + maxSdk + " folders");

        List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", a.get("manifest"), "-I", a.get("framework"),
                "-J", a.get("gen"), "-F", a.get("apk")));
        Files.createDirectories(Paths.get(a.get("gen")));
        Files.createDirectories(Paths.get(a.get("apk")).getParent());
        if (a.containsKey("customPackage")) { cmd.add("--custom-package"); cmd.add(a.get("customPackage")); }
        // aapt v1 requires the attr type to be type 1 ("First type is not attr!"); the given R classes have their attrs at
        // another type id. aapt gets a copy of res whose public.xml swaps the two type ids, and the outputs are swapped back.
        Path appRes = swapPublicTypes(Paths.get(a.get("res")), work.resolve("app-res"));
        cmd.add("-S"); cmd.add(appRes.toString());
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // the app's assets, then the stand-ins' (stubs/assets: the placeholder models), merged by aapt
        for (String dir : a.getOrDefault("assets", "").split(",")) if (!dir.isEmpty() && Files.isDirectory(Paths.get(dir))) { cmd.add("-A"); cmd.add(dir); }
        // models are memory-mapped from the package (AssetManager.openFd), which needs them stored uncompressed
        cmd.add("-0"); cmd.add("tflite");
        // R for the libraries: not with --extra-packages (each extra package gets an R.java with *every* symbol, 59 x 2.5 MB
        // here, javac 50 s) but like the Android Gradle plugin: each library package gets only the symbols of its own
        // R.txt, with the final values from the app's R.txt (writeLibraryR). Set fullExtraPackages=true for the aapt way.
        boolean full = Boolean.parseBoolean(a.getOrDefault("fullExtraPackages", "false"));
        if (full) pkgs.addAll(LIB_SYMBOLS.keySet());
        if (a.containsKey("extraPackages")) pkgs.addAll(Arrays.asList(a.get("extraPackages").split(":")));
        pkgs.remove(a.get("customPackage"));
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        cmd.add("--output-text-symbols"); cmd.add(symbols.toString());
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        System.out.println("[AndroidPrep] " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("[AndroidPrep] aapt failed: " + rc); System.exit(rc); }
        if (SWAP != 0) {
            swapInApk(Paths.get(a.get("apk")));
            swapInText(symbols.resolve("R.txt"));
            try (var s = Files.walk(Paths.get(a.get("gen")))) {
                for (Path r : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) swapInText(r);
            }
        }
        if (full) patchR(Paths.get(a.get("gen")));
        else writeLibraryR(symbols.resolve("R.txt"), Paths.get(a.get("gen")), a.get("customPackage"));
    }

    /** R.java per library package: the library's own R.txt symbols, values from the final (app) R.txt. */
    static void writeLibraryR(Path appRtxt, Path gen, String appPkg) throws IOException {
        Map<String, String[]> fin = new HashMap<>(); // "type name" -> {javaType, value}
        for (String l : Files.readAllLines(appRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) fin.put(f[1] + " " + f[2], new String[]{f[0], f[3]});
        }
        int missing = 0, files = 0;
        Set<String> missingNames = new TreeSet<>();
        for (Map.Entry<String, List<String>> lib : LIB_SYMBOLS.entrySet()) {
            if (lib.getKey().equals(appPkg)) continue;
            Map<String, Map<String, String>> byType = new TreeMap<>();
            for (String l : lib.getValue()) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                String key = f[1] + " " + f[2];
                String[] v = fin.get(key);
                String decl;
                if (v != null) decl = v[0] + " " + f[2] + " = " + v[1].replace("{", "{ ").replace("}", " }");
                else if (f[1].equals("styleable") && f[2].contains("_android_") && fin.containsKey("styleable " + f[2].replace("_android_", "_"))) {
                    // framework attr newer than API 29 (android:lStar) was dropped from the styleable: use the
                    // library's own attr of the same name (ColorStateListItem_lStar)
                    decl = "int " + f[2] + " = " + fin.get("styleable " + f[2].replace("_android_", "_"))[1];
                } else {
                    // only defined in a dropped -vNN>29 folder: keep the field so the library's class loads
                    missing++;
                    missingNames.add(f[1] + "/" + f[2]);
                    decl = f[0].equals("int[]") ? "int[] " + f[2] + " = {}" : "int " + f[2] + " = 0";
                }
                byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], "        public static final " + decl + ";\n");
            }
            StringBuilder sb = new StringBuilder("/* generated by build/AndroidPrep.java from the library's R.txt and the app's final ids */\n");
            sb.append("package ").append(lib.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
                for (String d : t.getValue().values()) sb.append(d);
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
            files++;
        }
        Files.write(gen.getParent().getParent().resolve("aar").resolve("symbols").resolve("missing-in-api29.txt"), missingNames);
        System.out.println("[AndroidPrep] wrote " + files + " library R.java from R.txt; " + missing
                + " symbols only defined in dropped -vNN>29 folders set to 0; styleable aliases for dropped framework attrs: " + DROPPED);
    }

    /** For each dropped styleable entry S_android_X add `S_android_X = S_X` (the library's own X attr), so library
     *  code compiled against the real R (e.g. androidx.core ColorStateListInflaterCompat) finds its field. */
    static void patchR(Path gen) throws IOException {
        if (DROPPED.isEmpty()) return;
        List<Path> rs = new ArrayList<>();
        try (var s = Files.walk(gen)) { s.filter(x -> x.getFileName().toString().equals("R.java")).forEach(rs::add); }
        for (Path r : rs) {
            String src = Files.readString(r);
            StringBuilder add = new StringBuilder();
            for (String f : DROPPED) {
                String alias = f.replace("_android_", "_");
                if (Pattern.compile("\\b" + f + "\\s*=").matcher(src).find()) continue;
                Matcher am = Pattern.compile("\\b" + alias + "\\s*=\\s*(\\w+);").matcher(src);
                add.append("        public static final int ").append(f).append("=")
                   .append(am.find() ? am.group(1) + " /* = " + alias + " */" : "-1 /* not in API 29 */").append(";\n");
            }
            int i = src.indexOf("public static final class styleable {");
            if (i < 0 || add.length() == 0) continue;
            i = src.indexOf('\n', i) + 1;
            Files.writeString(r, src.substring(0, i) + add + src.substring(i));
        }
        System.out.println("[AndroidPrep] R.styleable aliases for framework attrs missing in API 29: " + DROPPED);
    }

    /** <id name=x/> -> <item type="id" name=x/>; drop <macro> (remember its value); de-duplicate attrs in declare-styleable. */
    static void fixValues(Path res, Map<String, String> macros) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        List<Path> files = new ArrayList<>();
        try (var s = Files.walk(res)) { s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).forEach(files::add); }
        for (Path file : files) {
            org.w3c.dom.Document d = f.newDocumentBuilder().parse(file.toFile());
            org.w3c.dom.Element root = d.getDocumentElement();
            boolean changed = false;
            List<org.w3c.dom.Element> kids = new ArrayList<>();
            for (org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof org.w3c.dom.Element) kids.add((org.w3c.dom.Element) n);
            for (org.w3c.dom.Element e : kids) {
                switch (e.getTagName()) {
                    case "id": {
                        org.w3c.dom.Element item = d.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                        changed = true;
                        break;
                    }
                    case "dimen":
                        // <dimen>30%</dimen>: aapt v1 allows a fraction only with an explicit format
                        if (e.getTextContent().trim().endsWith("%")) {
                            org.w3c.dom.Element item = d.createElement("item");
                            item.setAttribute("type", "dimen");
                            item.setAttribute("name", e.getAttribute("name"));
                            item.setAttribute("format", "fraction");
                            item.setTextContent(e.getTextContent().trim());
                            root.replaceChild(item, e);
                            changed = true;
                        }
                        break;
                    case "macro":
                        macros.put(e.getAttribute("name"), e.getTextContent().trim());
                        root.removeChild(e);
                        changed = true;
                        break;
                    case "declare-styleable": {
                        Set<String> seen = new HashSet<>();
                        List<org.w3c.dom.Node> dup = new ArrayList<>();
                        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                            if (n instanceof org.w3c.dom.Element && !seen.add(((org.w3c.dom.Element) n).getAttribute("name"))) dup.add(n);
                        for (org.w3c.dom.Node n : dup) { e.removeChild(n); changed = true; }
                        // framework attrs newer than the -I framework-res (android:lStar, API 31): drop them from the styleable
                        // and remember them; an alias field is added to R.styleable after aapt (see patchR)
                        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; ) {
                            org.w3c.dom.Node next = n.getNextSibling();
                            if (n instanceof org.w3c.dom.Element) {
                                String an = ((org.w3c.dom.Element) n).getAttribute("name");
                                if (an.startsWith("android:") && MISSING.contains(an.substring(8))) {
                                    e.removeChild(n); changed = true;
                                    DROPPED.add(e.getAttribute("name") + "_android_" + an.substring(8));
                                }
                            }
                            n = next;
                        }
                        // <attr name="android:x" format=".."/>: aapt v1 reads a format on a framework attr as a redefinition
                        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                            if (n instanceof org.w3c.dom.Element && ((org.w3c.dom.Element) n).getAttribute("name").startsWith("android:")
                                    && ((org.w3c.dom.Element) n).hasAttribute("format")) { ((org.w3c.dom.Element) n).removeAttribute("format"); changed = true; }
                        break;
                    }
                    default:
                }
            }
            if (changed) {
                javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
                t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(file.toFile()));
            }
        }
    }

    /** replace @macro/name references by the macro's value (aapt v1 has no macros) */
    static void inlineMacros(Path res, Map<String, String> macros) throws IOException {
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        List<Path> files = new ArrayList<>();
        try (var s = Files.walk(res)) { s.filter(x -> x.toString().endsWith(".xml")).forEach(files::add); }
        for (Path file : files) {
            String s = Files.readString(file), o = s;
            // aapt v1 rejects a forward reference @id/x before the @+id/x that declares it (aapt2 accepts it)
            if (!file.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = ref.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            if (!s.equals(o)) Files.writeString(file, s);
        }
    }

    /** the public type id of attr in the app's public.xml, when it is not 1 (0 = nothing to swap) */
    static int SWAP = 0;

    static Path swapPublicTypes(Path res, Path copy) throws IOException {
        if (Files.isDirectory(copy)) try (var s = Files.walk(copy)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        try (var s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path t = copy.resolve(res.relativize(p).toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
        Path pub = copy.resolve("values/public.xml");
        if (!Files.exists(pub)) return copy;
        String s = Files.readString(pub);
        Matcher m = Pattern.compile("type=\"attr\"[^>]*id=\"0x7f([0-9a-fA-F]{2})").matcher(s);
        if (!m.find() || Integer.parseInt(m.group(1), 16) == 1) return copy;
        SWAP = Integer.parseInt(m.group(1), 16);
        Files.writeString(pub, swapIds(s));
        System.out.println("[AndroidPrep] attr is public type 0x" + Integer.toHexString(SWAP) + ": aapt runs with types 1 and "
                + SWAP + " swapped, its outputs are swapped back");
        return copy;
    }

    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >>> 16) & 0xff;
        return t == 1 ? (id & 0xff00ffff) | (SWAP << 16) : t == SWAP ? (id & 0xff00ffff) | (1 << 16) : id;
    }

    static String swapIds(String s) {
        Matcher m = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swap((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16))));
        m.appendTail(sb);
        return sb.toString();
    }

    static void swapInText(Path f) throws IOException { Files.writeString(f, swapIds(Files.readString(f))); }

    /** rewrite every resource reference of the .ap_ (resources.arsc and the binary XML files) with the type swap */
    static void swapInApk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile z = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                byte[] b = z.getInputStream(e).readAllBytes();
                java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapArsc(bb);
                else if (e.getName().endsWith(".xml") && b.length > 8 && bb.getShort(0) == 0x0003) swapXml(bb);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) { CRC32 c = new CRC32(); c.update(b); n.setCrc(c.getValue()); n.setSize(b.length); }
                out.putNextEntry(n);
                out.write(b);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapValue(java.nio.ByteBuffer b, int at) { // Res_value: size(2) res0(1) dataType(1) data(4)
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void swapXml(java.nio.ByteBuffer b) {
        for (int at = b.getShort(2) & 0xffff; at < b.limit(); at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff, head = b.getShort(at + 2) & 0xffff;
            if (type == 0x0180) for (int i = at + 8; i < at + b.getInt(at + 4); i += 4) b.putInt(i, swap(b.getInt(i)));
            else if (type == 0x0102) {
                int ext = at + head, start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * size + 12);
            } else if (type == 0x0104) swapValue(b, at + head + 4);
        }
    }

    static void swapArsc(java.nio.ByteBuffer b) {
        for (int at = b.getShort(2) & 0xffff; at < b.limit(); at += b.getInt(at + 4)) {
            if ((b.getShort(at) & 0xffff) != 0x0200 || b.getInt(at + 8) != 0x7f) continue;
            int pkg = at, end = at + b.getInt(at + 4);
            int types = pkg + b.getInt(pkg + 8 + 4 + 256); // the type names: name i is type i + 1
            int offsets = types + (b.getShort(types + 2) & 0xffff);
            int t1 = b.getInt(offsets), tS = b.getInt(offsets + 4 * (SWAP - 1));
            b.putInt(offsets, tS);
            b.putInt(offsets + 4 * (SWAP - 1), t1);
            for (int c = pkg + (b.getShort(pkg + 2) & 0xffff); c < end; c += b.getInt(c + 4)) {
                int type = b.getShort(c) & 0xffff, head = b.getShort(c + 2) & 0xffff;
                if (type != 0x0201 && type != 0x0202) continue;
                int id = b.get(c + 8) & 0xff;
                b.put(c + 8, (byte) (id == 1 ? SWAP : id == SWAP ? 1 : id));
                if (type == 0x0202) continue;
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(c + head + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e) & 0xffff;
                    if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
                    b.putInt(e + 8, swap(b.getInt(e + 8)));
                    for (int m = 0, n = b.getInt(e + 12); m < n; m++) {
                        int map = e + size + 12 * m;
                        b.putInt(map, swap(b.getInt(map)));
                        swapValue(b, map + 4);
                    }
                }
            }
        }
    }

    /** native=DIR: each DIR/NAME/ folder of C sources becomes nativeOut/libNAME.so (gcc, for this machine), for java.library.path */
    static void compileNative(Path dir, Path out) throws Exception {
        Files.createDirectories(out);
        if (!Files.isDirectory(dir)) return;
        String jdk = System.getProperty("java.home");
        try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir, Files::isDirectory)) {
            for (Path lib : libs) {
                List<String> cmd = new ArrayList<>(Arrays.asList("gcc", "-shared", "-fPIC", "-O2", "-I" + jdk + "/include",
                        "-I" + jdk + "/include/linux", "-o", out.resolve("lib" + lib.getFileName() + ".so").toString()));
                try (DirectoryStream<Path> cs = Files.newDirectoryStream(lib, "*.c")) { for (Path c : cs) cmd.add(c.toString()); }
                cmd.add("-lm");
                Process p = new ProcessBuilder(cmd).inheritIO().start();
                if (p.waitFor() != 0) { System.err.println("[AndroidPrep] gcc failed for " + lib); System.exit(1); }
                System.out.println("[AndroidPrep] native lib" + lib.getFileName() + ".so");
            }
        }
    }

    /** src (the app's sources, then the stand-ins in stubs/java) -> buildSrc, less the files (or folders, ending in /) of the pom's one exclude list: kotlinc and javac both compile buildSrc. */
    static void copySources(String[] srcs, Path dest, String excluded) throws IOException {
        List<String> out = new ArrayList<>(Arrays.asList(excluded.trim().split("\\s+")));
        out.removeIf(String::isEmpty);
        if (Files.isDirectory(dest)) try (var s = Files.walk(dest)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        int n = 0;
        for (String from : srcs) {
        Path src = Paths.get(from);
        if (!Files.isDirectory(src)) continue;
        try (var s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (out.stream().anyMatch(e -> rel.equals(e) || (e.endsWith("/") && rel.startsWith(e)))) continue;
                Path t = dest.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                n++;
            }
        }
        }
        System.out.println("[AndroidPrep] " + n + " source files to " + dest + ", " + out.size() + " entries left out");
    }

    static void extractJar(ZipInputStream in, Path dest) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            if (n.endsWith(".class") && SOURCE_CLASSES.contains(n.replaceAll("(\\$.*)?\\.class$", ""))) continue;
            Path t = dest.resolve(n).normalize();
            if (!t.startsWith(dest)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
