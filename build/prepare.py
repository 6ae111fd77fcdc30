#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): lays out what the compilers and Robolectric read.

1. Sources: src/main/java minus the files named in left-out.txt, plus stubs/, into BUILD/included-src.
2. AAR libraries (copied to BUILD/aars by maven-dependency-plugin): their classes.jar and libs/*.jar
   are unpacked into BUILD/classes, so kotlinc, javac and surefire all see them.
3. Resources: the AARs' res/ (rewritten where aapt 1 rejects aapt 2 syntax), src/main/res and src/main/assets
   are packed by aapt into BUILD/resources.apk, with every resource that an R.java names pinned at that id
   (BUILD/gen-res/values/public.xml); R classes for the AAR packages are compiled into BUILD/classes, and
   BUILD/test-classes/com/android/tools/test_config.properties points Robolectric at the apk.
"""
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))


def read_left_out():
    names = set()
    with open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                names.add(line)
    return names


def sync_sources():
    out = os.path.join(BUILD, "included-src")
    left_out = read_left_out()
    wanted = {}
    src = os.path.join(ROOT, "src", "main", "java")
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, "/")
            if rel not in left_out:
                wanted[rel] = os.path.join(d, f)
    stubs = os.path.join(ROOT, "stubs")
    for d, _, files in os.walk(stubs):
        for f in files:
            if f.endswith((".kt", ".java")):
                rel = os.path.relpath(os.path.join(d, f), stubs).replace(os.sep, "/")
                wanted[rel] = os.path.join(d, f)
    # Copy only what changed, and drop what is no longer wanted, so that incremental builds stay cheap.
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out).replace(os.sep, "/")
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel, path in wanted.items():
        dest = os.path.join(out, rel)
        if os.path.exists(dest) and os.path.getmtime(dest) >= os.path.getmtime(path) \
                and os.path.getsize(dest) == os.path.getsize(path):
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(path, dest)


STAMP = "4"  # bump when unpack_aars extracts more, so that old unpacks are redone

# Jetifier's job: a few AARs (SmartRefreshLayout 2.x) are published against the old support library and
# rely on the Android build to point them at AndroidX; their class files' names are rewritten so.
JETIFY = [(b"android/support/annotation/", b"androidx/annotation/"),
          (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
          (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
          (b"android/support/v4/content/", b"androidx/core/content/"),
          (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
          (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
          (b"android/support/v4/view/", b"androidx/core/view/"),
          (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
          (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView")]


def jetify(data):
    """The class file with the support-library names of its constant pool's UTF-8 entries mapped to AndroidX."""
    if b"android/support/" not in data:
        return data
    out, at = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    index = 1
    while index < count:
        tag = data[at]
        if tag == 1:
            length = int.from_bytes(data[at + 1:at + 3], "big")
            text = data[at + 3:at + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            at += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}[tag]
            out += data[at:at + 1 + size]
            at += 1 + size
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[at:])


def unpack_aars():
    aars = os.path.join(BUILD, "aars")
    classes = os.path.join(BUILD, "classes")
    stamp_dir = os.path.join(BUILD, "aar-stamps")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(stamp_dir, exist_ok=True)
    if not os.path.isdir(aars):
        return
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        stamp = os.path.join(stamp_dir, name)
        if os.path.exists(stamp) and open(stamp).read() == STAMP:
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                        for item in jar.namelist():
                            # .kotlin_module files index a Kotlin library's top-level functions (bundleOf, ...)
                            if (item.endswith(".class") and not item.startswith("META-INF/versions/")) \
                                    or (item.startswith("META-INF/") and item.endswith(".kotlin_module")):
                                target = os.path.join(classes, item)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                with open(target, "wb") as out:
                                    out.write(jetify(jar.read(item)) if item.endswith(".class") else jar.read(item))
        with open(stamp, "w") as f:
            f.write(STAMP)


# ---- Resources: AAR res, pinned ids, aapt, the libraries' R classes, Robolectric's config ----

APP_PACKAGE = "com.zalnorel.osaio"
FRAMEWORK_APK = "/usr/share/android-framework-res/framework-res.apk"
MAIN = os.path.join(ROOT, "src", "main")
MANIFEST = os.path.join(MAIN, "AndroidManifest.xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "style": "style", "attr": "attr", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "fraction": "fraction", "drawable": "drawable",
              "id": "id"}


def r_java_ids():
    """(type, field) -> id, from every R.java under src/main/java (one id space; styleable left aside)."""
    tokens = re.compile(r"class\s+(\w+)|(\w+)\s*=\s*(0[xX][0-9a-fA-F_]+|\d[\d_]*)\s*;|(\{)|(\})")
    ids = {}
    for d, _, files in sorted(os.walk(os.path.join(MAIN, "java"))):
        if "R.java" not in files:
            continue
        with open(os.path.join(d, "R.java"), encoding="utf-8") as f:
            text = re.sub(r"/\*.*?\*/|//[^\n]*", "", f.read(), flags=re.S)
        stack, pending = [], None
        for m in tokens.finditer(text):
            cls, name, value, opening, closing = m.groups()
            if cls:
                pending = cls
            elif opening:
                stack.append(pending)
                pending = None
            elif closing:
                stack and stack.pop()
            elif name:
                inner = [s for s in stack if s and s != "R"]
                if inner and inner[-1] != "styleable":
                    key, v = (inner[-1], name), int(value.replace("_", ""), 0)
                    if ids.setdefault(key, v) != v:
                        print("prepare.py: %s/%s has two ids, keeping 0x%08x" % (key + (ids[key],)))
    return ids


def rewrite_for_aapt1(res_dir):
    """aapt 1 rejects some aapt 2 syntax of newer AARs: inline <macro>s, drop formats of android: attrs
    re-declared in styleables, write <id> and percent <dimen> as <item>s."""
    files = [os.path.join(d, f) for d, _, fs in os.walk(res_dir) for f in fs if f.endswith(".xml")]
    texts = {}
    for p in files:
        with open(p, encoding="utf-8") as f:
            texts[p] = f.read()
    macros = {}
    for p, t in texts.items():
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[m.group(1)] = m.group(2).strip()
    for p, t in texts.items():
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        for _ in range(5):
            if "@macro/" not in new:
                break
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<attr\s[^>]*?name="(android:\w+)"[^>]*?/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr\s[^>]*?name="(android:\w+)"[^>/]*>.*?</attr>', r'<attr name="\1"/>', new, flags=re.S)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        if new != t:
            with open(p, "w", encoding="utf-8") as f:
                f.write(new)


def extract_aar_res():
    """Unpacks res/, R.txt and the manifest of each AAR in BUILD/aars into BUILD/aar-res/<name>/.
    Returns [(name, res dir or None, package, R.txt or None)]."""
    aars, out = os.path.join(BUILD, "aars"), os.path.join(BUILD, "aar-res")
    names = sorted(n[:-4] for n in os.listdir(aars) if n.endswith(".aar")) if os.path.isdir(aars) else []
    if os.path.isdir(out):
        for n in set(os.listdir(out)) - set(names):
            shutil.rmtree(os.path.join(out, n))
    libs = []
    for name in names:
        aar, dest = os.path.join(aars, name + ".aar"), os.path.join(out, name)
        if not os.path.isdir(dest) or os.path.getmtime(dest) < max(os.path.getmtime(aar), os.path.getmtime(__file__)):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                for e in z.namelist():
                    if (e.startswith("res/") and not e.endswith("/")) or e in ("R.txt", "AndroidManifest.xml"):
                        z.extract(e, dest)
            os.makedirs(dest, exist_ok=True)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_for_aapt1(os.path.join(dest, "res"))
        package = None
        if os.path.exists(os.path.join(dest, "AndroidManifest.xml")):
            with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
                m = re.search(r'<manifest[^>]*\bpackage="([\w.]+)"', f.read())
                package = m and m.group(1)
        res, rtxt = os.path.join(dest, "res"), os.path.join(dest, "R.txt")
        libs.append((name, res if os.path.isdir(res) else None, package, rtxt if os.path.exists(rtxt) else None))
    return libs


def declared_resources(res_dir):
    """(type, name) of what a res folder declares, styleables as their R fields; plus the @id/ names it refers to."""
    found, id_refs = set(), set()
    for sub in sorted(os.listdir(res_dir)):
        kind, folder = sub.split("-")[0], os.path.join(res_dir, sub)
        for f in sorted(os.listdir(folder)):
            p = os.path.join(folder, f)
            if kind != "values":
                found.add((kind, f.split(".")[0]))
            if not f.endswith(".xml"):
                continue
            with open(p, encoding="utf-8", errors="replace") as fh:
                text = fh.read()
            if kind != "values":
                found.update(("id", n) for n in re.findall(r"@\+id/([\w.]+)", text))
                id_refs.update(re.findall(r"@id/([\w.]+)", text))
                continue
            id_refs.update(re.findall(r">\s*@id/([\w.]+)", text))
            try:
                root = ET.fromstring(text)
            except ET.ParseError:
                continue
            found.update(("id", e.get("name")) for e in root.iter() if e.tag in ("enum", "flag") and e.get("name"))
            for el in root:
                name = el.get("name")
                if not name:
                    continue
                if el.tag == "declare-styleable":
                    found.add(("styleable", name.replace(".", "_")))
                    for a in el.iter("attr"):
                        an = a.get("name", "")
                        found.add(("styleable", name.replace(".", "_") + "_" + an.replace(":", "_").replace(".", "_")))
                        if ":" not in an:
                            found.add(("attr", an))
                    continue
                kind2 = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                if kind2:
                    found.add((kind2, name))
    return found, id_refs


def framework_extra_apk():
    """A second -I apk declaring the public android: resources newer than Debian's framework-res (API 29) at
    their real ids (build/android-public.txt), so library resources that use them (android:lStar, ...) compile.
    Only their ids matter: at run time Robolectric uses android-all's own framework resources."""
    base = os.path.join(BUILD, "framework-extra")
    apk = os.path.join(BUILD, "framework-extra.apk")
    values = {"attr": '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
              "color": '<color name="%s">#ff000000</color>', "dimen": '<dimen name="%s">0dp</dimen>',
              "bool": '<bool name="%s">false</bool>', "string": '<string name="%s"></string>',
              "id": '<item type="id" name="%s"/>', "drawable": '<drawable name="%s">#00000000</drawable>',
              "array": '<array name="%s"/>'}
    decls, pins = [], []
    with open(os.path.join(ROOT, "build", "android-public.txt"), encoding="utf-8") as f:
        for line in f:
            if line.strip() and not line.startswith("#"):
                kind, name, rid = line.split()
                decls.append(values[kind] % name)
                pins.append('<public type="%s" name="%s" id="%s"/>' % (kind, name, rid))
    os.makedirs(os.path.join(base, "res", "values"), exist_ok=True)
    for file_name, lines in (("values.xml", decls), ("public.xml", pins)):
        with open(os.path.join(base, "res", "values", file_name), "w", encoding="utf-8") as f:
            f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    with open(os.path.join(base, "AndroidManifest.xml"), "w", encoding="utf-8") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-F", apk, "-M", os.path.join(base, "AndroidManifest.xml"),
                    "-S", os.path.join(base, "res")], check=True)
    return apk


# aapt 1 insists that attr is the first type (0x7f01....), while the R.java ids have anim at 01 and attr at 04.
# aapt packs with the two type ids exchanged, then swap_type_ids() exchanges them back in the apk.
TYPE_SWAP = {0x01: 0x04, 0x04: 0x01}


def swap_id(v):
    t = (v >> 16) & 0xff
    return (v & 0xff00ffff) | (TYPE_SWAP[t] << 16) if v >> 24 == 0x7f and t in TYPE_SWAP else v


def _swap_value(buf, at):
    """Res_value at `at`: swaps the target of a reference or attribute."""
    if buf[at + 3] in (1, 2, 7, 8):
        struct.pack_into("<I", buf, at + 4, swap_id(struct.unpack_from("<I", buf, at + 4)[0]))


def _swap_in_arsc(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        kind, header, size = struct.unpack_from("<HHI", buf, pos)
        if kind == 0x0200 and struct.unpack_from("<I", buf, pos + 8)[0] == 0x7f:
            type_strings = pos + struct.unpack_from("<I", buf, pos + 268)[0]
            offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
            count = struct.unpack_from("<I", buf, type_strings + 8)[0]
            a, b = sorted(TYPE_SWAP)[:2]
            if count >= b:
                oa, ob = struct.unpack_from("<I", buf, offsets + 4 * (a - 1))[0], struct.unpack_from("<I", buf, offsets + 4 * (b - 1))[0]
                struct.pack_into("<I", buf, offsets + 4 * (a - 1), ob)
                struct.pack_into("<I", buf, offsets + 4 * (b - 1), oa)
            sub = pos + header
            while sub < pos + size:
                skind, sheader, ssize = struct.unpack_from("<HHI", buf, sub)
                if skind in (0x0201, 0x0202):
                    buf[sub + 8] = TYPE_SWAP.get(buf[sub + 8], buf[sub + 8])
                if skind == 0x0201:
                    entries, starts = struct.unpack_from("<I", buf, sub + 12)[0], struct.unpack_from("<I", buf, sub + 16)[0]
                    for i in range(entries):
                        off = struct.unpack_from("<I", buf, sub + sheader + 4 * i)[0]
                        if off == 0xFFFFFFFF:
                            continue
                        e = sub + starts + off
                        esize, eflags = struct.unpack_from("<HH", buf, e)
                        if eflags & 1:
                            struct.pack_into("<I", buf, e + 8, swap_id(struct.unpack_from("<I", buf, e + 8)[0]))
                            for j in range(struct.unpack_from("<I", buf, e + 12)[0]):
                                m = e + esize + 12 * j
                                struct.pack_into("<I", buf, m, swap_id(struct.unpack_from("<I", buf, m)[0]))
                                _swap_value(buf, m + 4)
                        else:
                            _swap_value(buf, e + esize)
                sub += ssize
        pos += size


def _swap_in_xml(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        kind, header, size = struct.unpack_from("<HHI", buf, pos)
        if kind == 0x0180:
            for at in range(pos + header, pos + size, 4):
                struct.pack_into("<I", buf, at, swap_id(struct.unpack_from("<I", buf, at)[0]))
        elif kind == 0x0102:
            ext = pos + header
            start, attr_size, count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(count):
                _swap_value(buf, ext + start + attr_size * i + 12)
        elif kind == 0x0104:
            _swap_value(buf, pos + header + 4)
        pos += size


def swap_type_ids(apk):
    """Exchanges the TYPE_SWAP type ids of package 0x7f in resources.arsc and in every compiled XML file."""
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, "w") as out:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == "resources.arsc":
                data = bytearray(data)
                _swap_in_arsc(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                data = bytearray(data)
                _swap_in_xml(data)
            out.writestr(info, bytes(data))
    os.replace(tmp, apk)

def write_gen_res(ids, declared, id_refs):
    """BUILD/gen-res/values: public.xml pins every declared resource that an R.java names at that id;
    ids.xml declares the pinned view ids and the ids that layouts refer to before defining them."""
    out = os.path.join(BUILD, "gen-res", "values")
    os.makedirs(out, exist_ok=True)
    pins, used = [], set()
    for kind, name in sorted(declared):
        v = ids.get((kind, name.replace(".", "_")))
        if v is not None and v not in used:
            used.add(v)
            pins.append((kind, name, v))
    # The other view ids take free slots below the highest pinned one: past entry 0x7fff Robolectric's
    # lookup by name (getIdentifier) finds no id.
    taken = {v for (k, _), v in ids.items() if k == "id"}
    pinned_ids = {n for k, n, _ in pins if k == "id"}
    if taken:
        base = min(taken) & 0xffff0000
        free = (base | i for i in range(1, 0x8000) if base | i not in taken)
        for n in sorted({n for k, n in declared if k == "id"} | id_refs):
            if n not in pinned_ids and "." not in n:
                pins.append(("id", n, next(free)))
    id_names = sorted({n for k, n, _ in pins if k == "id"} | id_refs)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '<public type="%s" name="%s" id="0x%08x"/>\n' % (k, n, swap_id(v)) for k, n, v in pins))
    with open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % n for n in id_names))
    return os.path.dirname(out)


def parse_generated_r(path):
    """type -> {field: java declaration} from the R.java that aapt -J wrote, with the ids as swap_type_ids() leaves them."""
    fields, kind = {}, None
    with open(path, encoding="utf-8") as f:
        text = re.sub(r"/\*.*?\*/", "", f.read(), flags=re.S)
    for m in re.finditer(r"class\s+(\w+)\s*\{|(int(?:\[\])?)\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);", text):
        if m.group(1):
            kind = m.group(1)
        else:
            value = re.sub(r"0x[0-9a-fA-F]{8}", lambda n: "0x%08x" % swap_id(int(n.group(0), 16)), m.group(4))
            fields.setdefault(kind, {})[m.group(3)] = "public static %s %s = %s;" % (
                m.group(2), m.group(3), " ".join(value.split()))
    return fields


R_KINDS = "anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|" \
          "plurals|raw|string|style|styleable|transition|xml"


def sources_r_packages():
    """The packages whose R class the built sources import, name in full or (without an import) use from their
    own package, and for which no R.java is in src/main/java: module packages whose R the Android build would
    generate from the merged resources."""
    imports = re.compile(r"^import\s+([\w.]+)\.R\s*;?\s*$", re.M)
    named = re.compile(r"(?<![\w.])((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:%s)\." % R_KINDS)
    bare = re.compile(r"(?<![\w.])R\.(?:%s)\." % R_KINDS)
    own = re.compile(r"^package\s+([\w.]+)", re.M)
    found = set()
    for d, _, files in os.walk(os.path.join(BUILD, "included-src")):
        for f in files:
            if f.endswith((".kt", ".java")):
                with open(os.path.join(d, f), encoding="utf-8", errors="replace") as fh:
                    text = re.sub(r"/\*.*?\*/|//[^\n]*", "", fh.read(), flags=re.S)
                imported = imports.findall(text)
                found.update(imported)
                found.update(named.findall(text))
                if not imported and bare.search(text) and own.search(text):
                    found.add(own.search(text).group(1))
    return sorted(p for p in found if p != "android" and not p.startswith("android.")
                  and not os.path.exists(os.path.join(MAIN, "java", *p.split("."), "R.java")))


def library_r_classes(libs, lib_symbols, app_r, module_packages=()):
    """AARs ship no R class: writes one per library package, holding the symbols of its R.txt (or of its own
    res when it has none) at the ids of the packaged apk, and compiles them into BUILD/classes. Each module
    package the sources use without an R.java (no AAR's package) gets an R holding every app resource."""
    src = os.path.join(BUILD, "lib-r-src")
    shutil.rmtree(src, ignore_errors=True)
    written = {}
    for name, res, package, rtxt in libs:
        if not package or package == APP_PACKAGE or \
                os.path.exists(os.path.join(MAIN, "java", *package.split("."), "R.java")):
            continue
        symbols = set(lib_symbols.get(name, ()))
        if rtxt:
            with open(rtxt, encoding="utf-8") as f:
                symbols |= {tuple(line.split()[1:3]) for line in f if len(line.split()) >= 3}
        by_kind = {}
        for kind, field in symbols:
            decl = app_r.get(kind, {}).get(field)
            if decl:
                by_kind.setdefault(kind, set()).add(decl)
        if not by_kind:
            continue
        merged = written.setdefault(package, {})
        for kind, decls in by_kind.items():
            merged.setdefault(kind, set()).update(decls)
    lib_packages = {package for _, _, package, _ in libs}
    for package in module_packages:
        if package not in lib_packages:
            written[package] = {kind: set(decls.values()) for kind, decls in app_r.items()}
    paths = []
    for package, by_kind in written.items():
        path = os.path.join(src, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for kind in sorted(by_kind):
                f.write("  public static final class %s {\n%s  }\n" % (
                    kind, "".join("    %s\n" % d for d in sorted(by_kind[kind]))))
            f.write("}\n")
        paths.append(path)
    if paths:
        subprocess.run(["javac", "-nowarn", "--release", "17", "-encoding", "UTF-8",
                        "-d", os.path.join(BUILD, "classes")] + paths, check=True)


def inputs_stamp(libs, module_packages):
    h = hashlib.sha1(" ".join(module_packages).encode())
    paths = [MANIFEST, os.path.abspath(__file__), os.path.join(ROOT, "build", "android-public.txt")]
    for top in (os.path.join(MAIN, "res"), os.path.join(MAIN, "assets")):
        paths += [os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs]
    paths += [os.path.join(d, "R.java") for d, _, fs in os.walk(os.path.join(MAIN, "java")) if "R.java" in fs]
    paths += [os.path.join(BUILD, "aars", n + ".aar") for n, *_ in libs]
    for p in sorted(paths):
        if os.path.exists(p):
            st = os.stat(p)
            h.update(("%s %d %d\n" % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def package_resources():
    """Packs src/main/res, the AARs' res and src/main/assets into BUILD/resources.apk with aapt, every id an
    R.java names pinned, and points Robolectric's binary mode at it."""
    libs = extract_aar_res()
    apk, stamp_file = os.path.join(BUILD, "resources.apk"), os.path.join(BUILD, "resources.stamp")
    module_packages = sources_r_packages()
    stamp = inputs_stamp(libs, module_packages)
    if os.path.exists(apk) and os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        write_test_config(apk)
        return
    main_res = os.path.join(MAIN, "res")
    scanned = {n: declared_resources(r) for n, r in [(None, main_res)] + [(n, r) for n, r, _, _ in libs if r]
               if os.path.isdir(r)}
    ids, extra = r_java_ids(), framework_extra_apk()
    gen_r = os.path.join(BUILD, "gen-r")
    skipped = set()
    while True:
        used = [n for n in scanned if n not in skipped]
        gen_res = write_gen_res(ids, set().union(*(scanned[n][0] for n in used)),
                                set().union(*(scanned[n][1] for n in used)))
        shutil.rmtree(gen_r, ignore_errors=True)
        os.makedirs(gen_r)
        cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id", "-m", "-F", apk, "-M", MANIFEST,
               "-I", FRAMEWORK_APK, "-I", extra, "-J", gen_r, "-S", gen_res]
        cmd += ["-S", main_res] if os.path.isdir(main_res) else []
        cmd += [x for n, r, _, _ in libs if r and n not in skipped for x in ("-S", r)]
        if os.path.isdir(os.path.join(MAIN, "assets")):
            cmd += ["-A", os.path.join(MAIN, "assets")]
        run = subprocess.run(cmd, capture_output=True, text=True)
        if run.returncode == 0:
            swap_type_ids(apk)
            break
        bad = {n for n, r, _, _ in libs if r and n not in skipped and r + os.sep in run.stderr}
        if not bad:
            sys.exit("prepare.py: aapt failed:\n" + run.stderr[-6000:])
        print("prepare.py: leaving out the res of %s, which aapt 1 cannot pack:\n%s"
              % (", ".join(sorted(bad)), run.stderr[-2000:]))
        skipped |= bad
    app_r = parse_generated_r(os.path.join(gen_r, *APP_PACKAGE.split("."), "R.java"))
    library_r_classes([lib for lib in libs if lib[0] not in skipped], {n: scanned[n][0] for n in scanned}, app_r,
                      module_packages)
    with open(stamp_file, "w") as f:
        f.write(stamp)
    write_test_config(apk)


def write_test_config(apk):
    """Robolectric's binary mode reads com/android/tools/test_config.properties from the test classpath."""
    path = os.path.join(BUILD, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, MANIFEST, APP_PACKAGE))


if __name__ == "__main__":
    sync_sources()
    unpack_aars()
    package_resources()
