#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (called by exec-maven-plugin in process-sources).

1. Unpacks each AAR (target/aars, copied there by maven-dependency-plugin) and puts the classes of its
   classes.jar and libs/*.jar on the class path: target/classes, or target/test-classes for androidx.test.
2. Compiles each AAR's res and the app's src/main/res with Debian's aapt2 and links them against
   framework-res.apk into target/resources.ap_ (the apk Robolectric loads), writing the app's R.java.
3. Writes each library package's R class from its own R.txt with the app's ids, and compiles all R classes.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and apk are.
"""
import os, re, subprocess, sys, zipfile, glob

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "app.jawab.chat"
aars_dir, unpacked, compiled = (os.path.join(target, d) for d in ("aars", "aar", "aapt"))
classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")


def run(*cmd):
    subprocess.run(cmd, check=True)


def extract_jar(data, into):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and name.endswith((".SF", ".RSA", ".DSA")):
                continue
            path = os.path.join(into, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(name))


libraries = []  # (unpacked dir, package)
for aar in sorted(glob.glob(os.path.join(aars_dir, "**", "*.aar"), recursive=True)):
    name = os.path.basename(aar)[:-4]
    into = os.path.join(unpacked, name)
    stamp = os.path.join(into, ".done")
    test = os.sep + os.path.join("androidx", "test") + os.sep in aar
    if not os.path.exists(stamp):
        with zipfile.ZipFile(aar) as z:
            z.extractall(into)
            for entry in z.namelist():
                if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                    extract_jar(z.read(entry), test_classes if test else classes)
        open(stamp, "w").close()
    manifest = os.path.join(into, "AndroidManifest.xml")
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else None
    libraries.append((into, package, test))

os.makedirs(compiled, exist_ok=True)
res_zips = []
for into, package, test in libraries:
    res = os.path.join(into, "res")
    if test or not os.path.isdir(res) or not os.listdir(res):
        continue
    out = os.path.join(compiled, os.path.basename(into) + ".zip")
    if not os.path.exists(out):
        run("aapt2", "compile", "--dir", res, "-o", out)
    res_zips.append(out)

app_res = os.path.join(base, "src", "main", "res")
apk = os.path.join(target, "resources.ap_")
inputs = [os.path.join(base, "src", "main", "AndroidManifest.xml"), os.path.join(base, "src", "main", "res-stable-ids.txt")]
inputs += glob.glob(os.path.join(app_res, "**"), recursive=True) + res_zips
if os.path.exists(apk) and all(os.path.getmtime(f) < os.path.getmtime(apk) for f in inputs if os.path.exists(f)):
    sys.exit(0)  # resources and R classes are up to date
link = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(base, "src", "main", "AndroidManifest.xml"),
        "-o", apk + ".new", "--java", gen,
        "--output-text-symbols", os.path.join(target, "R.txt"), "--auto-add-overlay", "--no-version-vectors"]
stable_ids = os.path.join(base, "src", "main", "res-stable-ids.txt")
if os.path.exists(stable_ids):
    link += ["--stable-ids", stable_ids]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    link += ["-A", assets]
for into, package, test in libraries:  # the libraries' assets (e.g. phone-number metadata), merged as a build merges them
    if not test and os.path.isdir(os.path.join(into, "assets")):
        link += ["-A", os.path.join(into, "assets")]
for z in res_zips:
    link += ["-R", z]
if os.path.isdir(app_res):
    app_zip = os.path.join(compiled, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run("aapt2", "compile", "--dir", app_res, "-o", app_zip)
    link += ["-R", app_zip]
os.makedirs(gen, exist_ok=True)
run(*link)

# R classes of the libraries, with the ids the app's link gave
symbols = {}
for line in open(os.path.join(target, "R.txt")):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    symbols[(rtype, name)] = (kind, value)
per_package = {}
for into, package, test in libraries:
    rtxt = os.path.join(into, "R.txt")
    if not package or package == APP_PACKAGE or test or not os.path.exists(rtxt):
        continue
    entries = per_package.setdefault(package, {})
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in symbols:
            entries.setdefault(parts[1], set()).add(parts[2])
for package, entries in per_package.items():
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(entries):
        lines.append("  public static final class %s {" % rtype)
        for name in sorted(entries[rtype]):
            kind, value = symbols[(rtype, name)]
            java_type = "int[]" if kind == "int[]" else "int"
            lines.append("    public static %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")

sources = glob.glob(os.path.join(gen, "**", "*.java"), recursive=True)
with open(os.path.join(target, "r-sources.txt"), "w") as f:
    f.write("\n".join(sources))
run("javac", "-nowarn", "-encoding", "UTF-8", "-d", classes, "@" + os.path.join(target, "r-sources.txt"))

config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
os.replace(apk + ".new", apk)
