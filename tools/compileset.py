#!/usr/bin/env python3
"""Recomputes app/pom.xml's excluded-sources list (run from the repository root, after one
`mvn -f app/pom.xml generate-sources`): javac over src/main/java (and stubs/java) less the excluded files; every
file javac reports an error in is dropped, until the rest compiles. Kotlin files go first through kotlinc (the
compiler and Compose plugin that Maven's Kotlin plugin fetched into ~/.m2), with the kept Java files as sources;
a .kt file kotlinc rejects is dropped too. FORCED lists files that stay out whatever the compilers say (README).
  python3 tools/compileset.py            recompute the list
  python3 tools/compileset.py --roots P  print the real faults ("root errors") of the files under the path
                                         prefixes P (javac over every file at once, nothing excluded)
"""
import glob, os, re, subprocess, sys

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


def kotlinc(kt, java, out):
    m2, v = os.path.expanduser('~/.m2/repository'), '2.4.21'
    jar = lambda pattern: sorted(glob.glob(m2 + '/' + pattern))[-1]
    ccp = ':'.join(jar(x) for x in [
        'org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar' % v, 'org/jetbrains/kotlin/kotlin-stdlib/%s/*.jar' % v,
        'org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar' % v, 'org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar' % v,
        'org/jetbrains/kotlin/kotlin-reflect/*/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
        'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar', 'org/jetbrains/annotations/13.0/*.jar'])
    plugin = jar('org/jetbrains/kotlin/kotlin-compose-compiler-plugin-embeddable/%s/*.jar' % v)
    cp = open(T + '/cp.txt').read().strip() + ':' + T + '/classes'
    open(T + '/kotlinc-files', 'w').write('\n'.join(kt + java + [ROOT + '/stubs/java', T + '/generated-sources/r']))
    subprocess.run(['rm', '-rf', out])
    return subprocess.run(['java', '-cp', ccp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                           '-jvm-target', '17', '-Xplugin=' + plugin, '-cp', cp, '-d', out, '@' + T + '/kotlinc-files'],
                          capture_output=True, text=True)


def javac(files, out, extra_cp=''):
    if not os.path.exists(T + '/cp.txt'):
        subprocess.run(['mvn', '-B', '-q', '-o', '-f', 'app/pom.xml', 'dependency:build-classpath',
                        '-Dmdep.outputFile=' + T + '/cp.txt', '-Dmdep.includeScope=compile'], check=True)
    cp = open(T + '/cp.txt').read().strip() + ':' + T + '/classes' + extra_cp
    walk = lambda base: [os.path.join(d, f) for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
    open(T + '/javac-files', 'w').write('\n'.join(files + walk(ROOT + '/stubs/java') + walk(T + '/generated-sources/r')))
    subprocess.run(['rm', '-rf', out])
    return subprocess.run(['javac', '-d', out, '-cp', cp, '-Xmaxerrs', '100000', '-nowarn', '-proc:none',
                           '-implicit:none', '-encoding', 'UTF-8', '@' + T + '/javac-files'],
                          capture_output=True, text=True)


allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
excluded = set(f for f in allf if not f.endswith(('.java', '.kt')) or f.endswith('.2.java') or forced(f))
if sys.argv[1:2] == ['--roots']:
    p = javac([SRC + '/' + f for f in allf if f not in excluded and f.endswith('.java')], T + '/roots-out')
    for blk in re.split(r'\n(?=/)', p.stderr):
        m = re.match(re.escape(SRC) + r'/(\S+?):\d+: error', blk)
        if m and any(m.group(1).startswith(x) for x in sys.argv[2:] or ['']):
            print(blk.replace(SRC + '/', ''))
    sys.exit(0)
while True:
    java = [SRC + '/' + f for f in allf if f not in excluded and f.endswith('.java')]
    kt = [SRC + '/' + f for f in allf if f not in excluded and f.endswith('.kt')]
    if kt:
        k = kotlinc(kt + glob.glob(ROOT + '/stubs/java/**/*.kt', recursive=True), java, T + '/kotlinc-out')
        badkt = set(os.path.relpath(os.path.abspath(m), SRC) for m in re.findall(r'^(\S+?\.kt):\d+:\d+: error:', k.stderr, re.M)
                    if os.path.abspath(m).startswith(SRC + '/'))
        if badkt:
            excluded |= badkt
            continue
        if k.returncode != 0:
            sys.exit(k.stderr[-3000:])
    p = javac(java, T + '/compileset-out', ':' + T + '/kotlinc-out' if kt else '')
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
