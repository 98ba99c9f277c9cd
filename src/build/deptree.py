#!/usr/bin/env python3
"""Walk Gradle-published POMs, Gradle-style (highest version wins), and print the flat list
groupId:artifactId:version:packaging of the compile and runtime scope.
Usage: deptree.py group:artifact:version ...   (POMs come through `mvn dependency:get` into ~/.m2)"""
import sys, subprocess, xml.etree.ElementTree as ET, os, re
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
def fetch(g, a, v):
    c = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    if not os.path.exists(c):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false", f"-Dartifact={g}:{a}:{v}:pom"],
                       capture_output=True)
    return ET.parse(c).getroot()
def t(e, n):
    x = e.find(NS + n)
    return x.text.strip() if x is not None and x.text else None
def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]
def clean(v):
    if v is None: return None
    v = v.strip()
    m = re.match(r'^\[([^,\]]+)\]$', v)
    if m: return m.group(1)
    return v
resolved = {}   # (g,a) -> version
pack = {}
def walk(roots):
    changed = True
    while changed:
        changed = False
        queue = list(roots)
        seen = set()
        while queue:
            g, a, v = queue.pop()
            if (g, a) in resolved and vkey(resolved[(g, a)]) > vkey(v):
                v = resolved[(g, a)]
            if (g, a) not in resolved or vkey(v) > vkey(resolved[(g, a)]):
                resolved[(g, a)] = v; changed = True
            if (g, a, v) in seen: continue
            seen.add((g, a, v))
            try:
                r = fetch(g, a, v)
            except Exception as e:
                print(f"MISSING {g}:{a}:{v} {e}", file=sys.stderr); continue
            pack[(g, a, v)] = t(r, 'packaging') or 'jar'
            deps = r.find(NS + 'dependencies')
            if deps is None: continue
            for d in deps.findall(NS + 'dependency'):
                sc = t(d, 'scope') or 'compile'
                if sc not in ('compile', 'runtime'): continue
                if t(d, 'optional') == 'true': continue
                dv = clean(t(d, 'version'))
                if dv is None: continue
                if os.environ.get("WHY"): print(f"{g}:{a}:{v} -> {t(d, 'groupId')}:{t(d, 'artifactId')}:{dv}", file=sys.stderr)
                queue.append((t(d, 'groupId'), t(d, 'artifactId'), dv))
roots = [tuple(x.split(':')) for x in sys.argv[1:]]
walk(roots)
for (g, a), v in sorted(resolved.items()):
    try:
        r = fetch(g, a, v)
    except Exception:
        continue
    print(f"{g}:{a}:{v}:{t(r,'packaging') or 'jar'}")
