#!/usr/bin/env python3
"""Flattens the Android dependency closure for pom.xml.

AndroidX POMs pin exact version ranges and name AAR artifacts as jars, so the
build lists the whole closure flat, each entry with a *:* exclusion. This script
reads the wish list (tools/deps.txt), fetches POMs through Maven, follows their
compile/runtime dependencies, keeps the highest version of each artifact, maps
multiplatform roots to their -android/-jvm artifact, and prints <dependency> XML.
Usage: python3 tools/deps.py tools/deps.txt > /tmp/deps.xml
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
WORK = "/tmp/depfetch"


def vkey(v):
    return [int(p) if p.isdigit() else -1 for p in re.split(r"[.\-]", v)] + [0 if re.search(r"alpha|beta|rc", v) else 1]


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    os.makedirs(WORK, exist_ok=True)
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in missing)
    open(f"{WORK}/pom.xml", "w").write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
        f'<artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(["mvn", "-q", "-B", "-f", f"{WORK}/pom.xml", "dependency:resolve"], capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout[-3000:])


def exists(g, a, v):
    if os.path.exists(pom_path(g, a, v)):
        return True
    r = subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       capture_output=True, text=True)
    return r.returncode == 0


def parse(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {"project.version": v, "project.groupId": g, "pom.version": v}
    for p in root.findall(f"{NS}properties/*"):
        props[p.tag.replace(NS, "")] = p.text or ""
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    packaging = (root.findtext(f"{NS}packaging") or "jar").strip()
    out = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        scope = (d.findtext(f"{NS}scope") or "compile").strip()
        if scope not in ("compile", "runtime") or (d.findtext(f"{NS}optional") or "").strip() == "true":
            continue
        dv = sub(d.findtext(f"{NS}version")).strip("[]() ").split(",")[0]
        if not dv or "$" in dv:
            continue
        out.append((sub(d.findtext(f"{NS}groupId")), sub(d.findtext(f"{NS}artifactId")), dv))
    return packaging, out


PLATFORM = {}  # root g:a -> platform artifact id


def platform(g, a, v):
    key = (g, a, v)
    if key not in PLATFORM:
        PLATFORM[key] = a
        if (g.startswith("androidx.") or g.startswith("org.jetbrains.kotlinx") or g in ("com.squareup.okio",)) \
                and not a.endswith(("-android", "-jvm")):
            for suffix in ("-android", "-jvm"):
                if exists(g, a + suffix, v):
                    PLATFORM[key] = a + suffix
                    break
    return PLATFORM[key]


def main():
    wish, force, drop = [], {}, set()
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("force "):
            g, a, v = line[6:].split(":"); force[(g, a)] = v
        elif line.startswith("drop "):
            drop.add(tuple(line[5:].split(":")[:2]))
        else:
            wish.append(tuple(line.split(":")))
    best, kinds = {}, {}
    todo = list(wish)
    while todo:
        batch = []
        for g, a, v in todo:
            v = force.get((g, a), v)
            a = platform(g, a, v)
            v = force.get((g, a), v)
            if (g, a) in drop:
                continue
            if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                best[(g, a)] = v
                batch.append((g, a, v))
        fetch(batch)
        todo = []
        for g, a, v in batch:
            if not os.path.exists(pom_path(g, a, v)):
                sys.stderr.write(f"missing {g}:{a}:{v}\n"); continue
            kinds[(g, a)], deps = parse(g, a, v)
            todo += deps
    for (g, a), v in sorted(best.items()):
        if (g, a + "-android") in best or (g, a + "-jvm") in best:
            continue  # an older, non-multiplatform version of a root whose classes now live in the platform artifact
        if os.path.exists(pom_path(g, a, v)) and (g, a) in kinds and kinds[(g, a)] != "pom":
            t = "aar" if kinds[(g, a)] == "aar" else "jar"
            print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>"
                  f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")


main()
