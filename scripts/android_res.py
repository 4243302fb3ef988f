#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

- unpacks each AAR in target/aars: classes.jar (and libs/*.jar) into target/classes, res/ for aapt;
- declares, in target/placeholder-res, the plainest form of each name that the committed
  com.welrevex.mvi.R pins in res/values/public.xml and that neither src/main/res nor a library
  defines yet (so aapt keeps the committed numbers);
- runs Debian's aapt: the resource apk that Robolectric loads, and the R classes of
  net.welrevex.zhlf, org.minetec and each library (the committed com.welrevex.mvi.R stays);
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
res_main = os.path.join(base, "src/main/res")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
assets = os.path.join(base, "src/main/assets")
classes = os.path.join(target, "classes")
aar_dir = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
placeholder = os.path.join(target, "placeholder-res")
gen = os.path.join(target, "generated-sources/r")
APP_PACKAGES = ["net.welrevex.zhlf", "org.minetec", "com.just.agentweb"]
# AARs taken for their classes only: the old support library's resources are androidx core's under the same names
CLASSES_ONLY = ("support-compat-",)

os.makedirs(classes, exist_ok=True)
lib_res, lib_packages, lib_names = [], [], set()
for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
    if not aar.endswith(".aar"):
        continue
    out = os.path.join(unpacked, aar[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(out)
        for root, _, files in os.walk(os.path.join(out, "res")):
            for f in files:  # aapt2's <id name=".."/> is <item type="id" name=".."/> to aapt
                p = os.path.join(root, f)
                if f.endswith(".xml") and "<id " in open(p, encoding="utf-8").read():
                    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', open(p, encoding="utf-8").read())
                    open(p, "w", encoding="utf-8").write(t)
    for jar in [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in
                                                     (os.listdir(os.path.join(out, "libs")) if os.path.isdir(os.path.join(out, "libs")) else [])]:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith(".class") and not n.startswith("META-INF/"):
                        z.extract(n, classes)
                    elif n.startswith("META-INF/") and n.endswith(".kotlin_module"):  # Kotlin top-level functions
                        z.extract(n, classes)
    m = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    pkg = re.search(r'package="([^"]+)"', m).group(1)
    rtxt = os.path.join(out, "R.txt")
    values = os.path.join(out, "res", "values", "values.xml")  # R.txt also lists the AAR's dependencies' attrs
    own = open(values, encoding="utf-8").read() if os.path.isfile(values) else None
    if os.path.isfile(rtxt):
        for line in open(rtxt, encoding="utf-8"):
            p = line.split()
            if len(p) >= 3 and p[1] != "styleable" and (own is None or p[1] != "attr" or f'name="{p[2]}"' in own):
                lib_names.add((p[1], p[2]))
    if aar.startswith(CLASSES_ONLY):
        continue
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        lib_res.append(os.path.join(out, "res"))
        if pkg not in lib_packages:
            lib_packages.append(pkg)
    elif os.path.isfile(rtxt) and os.path.getsize(rtxt) and pkg not in lib_packages:
        lib_packages.append(pkg)

# names that src/main/res defines
defined = set()
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "integer": "integer",
               "bool": "bool", "string-array": "array", "integer-array": "array", "array": "array",
               "plurals": "plurals", "drawable": "drawable", "fraction": "fraction"}
def res_name(n):
    return n.replace(".", "_")
for d in sorted(os.listdir(res_main)) if os.path.isdir(res_main) else []:
    folder = os.path.join(res_main, d)
    rtype = d.split("-")[0]
    for f in sorted(os.listdir(folder)):
        path = os.path.join(folder, f)
        if rtype == "values":
            root = ET.parse(path).getroot()
            for el in root:
                name = el.get("name")
                if el.tag == "public" or name is None:
                    continue
                if el.tag == "item":
                    defined.add((el.get("type"), res_name(name)))
                elif el.tag == "attr":
                    defined.add(("attr", name))
                elif el.tag == "declare-styleable":
                    for a in el.iter("attr"):
                        if ":" not in a.get("name"):
                            defined.add(("attr", a.get("name")))
                elif el.tag in VALUE_TYPES:
                    defined.add((VALUE_TYPES[el.tag], res_name(name)))
        else:
            defined.add((rtype, f.split(".")[0]))
            if f.endswith(".xml"):
                for m in re.finditer(r'@\+id/([A-Za-z0-9_]+)', open(path, encoding="utf-8").read()):
                    defined.add(("id", m.group(1)))

# the names that public.xml pins. aapt (v1) insists that attr is the first type (0x7f01), while the
# committed R numbers another type first: aapt gets a copy of public.xml with the two type ids
# swapped, and every id in its output is swapped back afterwards (fix_ids below).
pinned, type_ids = [], {}
pub = os.path.join(res_main, "values/public.xml")
if os.path.isfile(pub):
    for el in ET.parse(pub).getroot():
        pinned.append((el.get("type"), el.get("name")))
        type_ids[el.get("type")] = (int(el.get("id"), 16) >> 16) & 0xff
first = [t for t, i in type_ids.items() if i == 1]
SWAP = {1: type_ids["attr"], type_ids["attr"]: 1} if first and first[0] != "attr" and "attr" in type_ids else {}
def swap_id(v):
    t = (v >> 16) & 0xff
    return (v & 0xff00ffff) | (SWAP[t] << 16) if (v >> 24) == 0x7f and t in SWAP else v
res_copy = os.path.join(target, "main-res")
shutil.rmtree(res_copy, ignore_errors=True)
if os.path.isdir(res_main):
    shutil.copytree(res_main, res_copy)
    if SWAP and os.path.isfile(pub):
        text = re.sub(r'id="0x([0-9a-fA-F]{8})"', lambda m: 'id="0x%08x"' % swap_id(int(m.group(1), 16)),
                      open(pub, encoding="utf-8").read())
        open(os.path.join(res_copy, "values/public.xml"), "w", encoding="utf-8").write(text)

shutil.rmtree(placeholder, ignore_errors=True)
values = []
def write(rel, text):
    p = os.path.join(placeholder, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, "w", encoding="utf-8").write(text)
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
for rtype, name in pinned:
    if rtype != "id" and ((rtype, name) in defined or (rtype, name) in lib_names):
        continue
    if rtype == "id":
        values.append(f'<item type="id" name="{name}"/>')
    elif rtype == "string":
        values.append(f'<string name="{name}">{name}</string>')
    elif rtype == "color":
        values.append(f'<color name="{name}">#FF808080</color>')
    elif rtype == "dimen":
        m = re.search(r'(\d+)(?:_(\d+))?$', name)
        unit = "sp" if name.startswith("sp") or "text" in name else "dp"
        values.append(f'<dimen name="{name}">{m.group(1) + ("." + m.group(2) if m.group(2) else "") if m else "0"}{unit}</dimen>')
    elif rtype == "integer":
        values.append(f'<integer name="{name}">0</integer>')
    elif rtype == "array":
        values.append(f'<string-array name="{name}"/>')
    elif rtype == "attr":
        values.append(f'<attr name="{name}" format="reference|string|color|dimension|boolean|integer|float"/>')
    elif rtype == "style":
        values.append(f'<style name="{name}" parent=""/>')
    elif rtype == "layout":
        write(f"layout/{name}.xml", f'<FrameLayout {A} android:layout_width="match_parent" android:layout_height="match_parent"/>\n')
    elif rtype in ("drawable", "mipmap"):
        write(f"{rtype}/{name}.xml", f'<shape {A}><solid android:color="#FF9E9E9E"/><size android:width="24dp" android:height="24dp"/></shape>\n')
    elif rtype == "anim":
        write(f"anim/{name}.xml", f'<alpha {A} android:duration="200" android:fromAlpha="1" android:toAlpha="1"/>\n')
    elif rtype == "menu":
        write(f"menu/{name}.xml", f'<menu {A}/>\n')
    elif rtype == "xml":
        write(f"xml/{name}.xml", f'<paths/>\n')
    elif rtype == "raw":
        write(f"raw/{name}", "")
    else:
        raise SystemExit(f"no placeholder form for {rtype}/{name}")
write("values/placeholders.xml", "<resources>\n" + "\n".join(values) + "\n</resources>\n")

os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest, "-I", FRAMEWORK,
       "-S", res_copy, "-S", placeholder]
for r in lib_res:
    cmd += ["-S", r]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["--extra-packages", ":".join(APP_PACKAGES + lib_packages), "-J", gen, "-F", apk]
r = subprocess.run(cmd)
if r.returncode:
    raise SystemExit("aapt failed")

def fix_chunk_tree(b, off, end):
    while off < end:
        ctype, hsize, size = struct.unpack_from("<HHI", b, off)
        if ctype in (0x0002, 0x0003):  # table, xml: containers
            fix_chunk_tree(b, off + hsize, off + size)
        elif ctype == 0x0200:  # package
            type_strings = struct.unpack_from("<I", b, off + 8 + 4 + 256)[0]
            fix_type_strings(b, off + type_strings)
            fix_chunk_tree(b, off + hsize, off + size)
        elif ctype == 0x0202:  # type spec
            b[off + 8] = SWAP.get(b[off + 8], b[off + 8])
        elif ctype == 0x0201:  # type
            b[off + 8] = SWAP.get(b[off + 8], b[off + 8])
            count, start = struct.unpack_from("<II", b, off + 12)
            for i in range(count):
                eo = struct.unpack_from("<I", b, off + hsize + 4 * i)[0]
                if eo == 0xffffffff:
                    continue
                e = off + start + eo
                esize, flags = struct.unpack_from("<HH", b, e)
                if flags & 1:  # complex: parent, count, maps
                    parent, n = struct.unpack_from("<II", b, e + 8)
                    struct.pack_into("<I", b, e + 8, swap_id(parent))
                    m = e + esize
                    for _ in range(n):
                        struct.pack_into("<I", b, m, swap_id(struct.unpack_from("<I", b, m)[0]))
                        fix_value(b, m + 4)
                        m += 12
                else:
                    fix_value(b, e + esize)
        elif ctype == 0x0180:  # xml resource map
            for p in range(off + hsize, off + size, 4):
                struct.pack_into("<I", b, p, swap_id(struct.unpack_from("<I", b, p)[0]))
        elif ctype == 0x0102:  # xml start element: attributes
            a_start, a_size, a_count = struct.unpack_from("<HHH", b, off + 16 + 8)
            for i in range(a_count):
                fix_value(b, off + 16 + a_start + i * a_size + 12)
        off += size
def fix_value(b, v):
    if b[v + 3] in (1, 2, 7, 8):  # reference, attribute, dynamic reference/attribute
        struct.pack_into("<I", b, v + 4, swap_id(struct.unpack_from("<I", b, v + 4)[0]))
def fix_type_strings(b, p):
    """type t is string t-1 of the pool: swap the offsets of the swapped types"""
    done = set()
    for t, u in SWAP.items():
        if (u, t) in done:
            continue
        done.add((t, u))
        o1, o2 = p + 28 + 4 * (t - 1), p + 28 + 4 * (u - 1)
        a, c = struct.unpack_from("<I", b, o1)[0], struct.unpack_from("<I", b, o2)[0]
        struct.pack_into("<I", b, o1, c)
        struct.pack_into("<I", b, o2, a)
if SWAP:
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == "resources.arsc" or (info.filename.endswith(".xml") and data[:2] == b"\x03\x00"):
                b = bytearray(data)
                fix_chunk_tree(b, 0, len(b))
                data = bytes(b)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            t = re.sub(r"0x7f[0-9a-f]{6}", lambda m: "0x%08x" % swap_id(int(m.group(0), 16)), open(p).read())
            open(p, "w").write(t)

app_r = os.path.join(gen, "com/welrevex/mvi/R.java")
if os.path.isfile(os.path.join(base, "src/main/java/com/welrevex/mvi/R.java")) and os.path.isfile(app_r):
    os.remove(app_r)

cfg = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(cfg), exist_ok=True)
open(cfg, "w").write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                     f"android_merged_assets={assets}\nandroid_custom_package=com.welrevex.mvi\n")
