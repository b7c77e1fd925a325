#!/usr/bin/env python3
"""Recomputes app/pom.xml's excluded-sources list (run from the repository root, after one
`mvn -f app/pom.xml generate-sources`): javac over src/main/java (and stubs/java) less the excluded files; every
file javac reports an error in is dropped, until the rest compiles. Kotlin files stay excluded until a Kotlin
check is added here. FORCED lists files that stay out whatever javac says (see README).
  python3 tools/compileset.py            recompute the list
  python3 tools/compileset.py --roots P  print the real faults ("root errors") of the files under the path
                                         prefixes P (javac over every file at once, nothing excluded)
"""
import os, re, subprocess, sys

FORCED = ['okio/BufferedSink.java', 'okio/BufferedSource.java', 'org/pritetix/wear/activity/',
          'org/pritetix/wear/adapter/', 'org/pritetix/wear/fragment/', 'org/pritetix/wear/view/',
          'org/pritetix/wear/event/', 'org/pritetix/wear/MobileListenerService.java',
          'org/pritetix/wear/MobileDataProvider.java', 'org/pritetix/wear/MobileDataConverter.java',
          'org/pritetix/wear/WearMessanger.java', 'org/pritetix/wear/BuildConfig.java']
ROOT = os.getcwd()
SRC = ROOT + '/src/main/java'
T = ROOT + '/app/target'


def forced(f):
    return any(f == x or (x.endswith('/') and f.startswith(x)) for x in FORCED)


def javac(files, out):
    if not os.path.exists(T + '/cp.txt'):
        subprocess.run(['mvn', '-B', '-q', '-o', '-f', 'app/pom.xml', 'dependency:build-classpath',
                        '-Dmdep.outputFile=' + T + '/cp.txt', '-Dmdep.includeScope=compile'], check=True)
    cp = open(T + '/cp.txt').read().strip() + ':' + T + '/classes'
    walk = lambda base: [os.path.join(d, f) for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
    open(T + '/javac-files', 'w').write('\n'.join(files + walk(ROOT + '/stubs/java') + walk(T + '/generated-sources/r')))
    subprocess.run(['rm', '-rf', out])
    return subprocess.run(['javac', '-d', out, '-cp', cp, '-Xmaxerrs', '100000', '-nowarn', '-proc:none',
                           '-implicit:none', '-encoding', 'UTF-8', '@' + T + '/javac-files'],
                          capture_output=True, text=True)


allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
excluded = set(f for f in allf if not f.endswith('.java') or f.endswith('.2.java') or forced(f))
if sys.argv[1:2] == ['--roots']:
    p = javac([SRC + '/' + f for f in allf if f not in excluded], T + '/roots-out')
    for blk in re.split(r'\n(?=/)', p.stderr):
        m = re.match(re.escape(SRC) + r'/(\S+?):\d+: error', blk)
        if m and any(m.group(1).startswith(x) for x in sys.argv[2:] or ['']):
            print(blk.replace(SRC + '/', ''))
    sys.exit(0)
while True:
    p = javac([SRC + '/' + f for f in allf if f not in excluded], T + '/compileset-out')
    bad = set(os.path.relpath(m, SRC) for m in re.findall(r'^(/\S+?\.java):\d+: error:', p.stderr, re.M)
              if m.startswith(SRC + '/'))
    if not bad:
        if p.returncode != 0:
            sys.exit(p.stderr[-3000:])
        break
    excluded |= bad
pom = ROOT + '/app/pom.xml'
lines = ['                    <exclude name="%s**"/>  <!-- watch app: wear/ -->' % x for x in FORCED if x.endswith('/')]
lines += ['                    <exclude name="%s"/>' % f for f in sorted(excluded)
          if not any(x.endswith('/') and f.startswith(x) for x in FORCED)]
s = re.sub(r'(<!-- BEGIN excluded-sources[^\n]*\n)(.*?)(\s*<!-- END excluded-sources -->)',
           lambda m: m.group(1) + '\n'.join(lines) + m.group(3), open(pom).read(), flags=re.S)
open(pom, 'w').write(s)
print('excluded', len(excluded), 'of', len(allf))
