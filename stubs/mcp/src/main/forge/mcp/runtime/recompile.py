# Stand-in for MCP's recompile.py: compiles src/minecraft into bin/minecraft with javac against the jars in
# jars/bin/, logging to stderr as MCP does.
import glob, os, subprocess, sys

mcp = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(mcp, 'src', 'minecraft')
out = os.path.join(mcp, 'bin', 'minecraft')
for root, _, files in os.walk(out):
    for f in files:
        if f.endswith('.class'):
            os.remove(os.path.join(root, f))
os.makedirs(out, exist_ok=True)
sources = [os.path.join(r, f) for r, _, fs in os.walk(src) for f in fs if f.endswith('.java')]
classpath = os.pathsep.join(glob.glob(os.path.join(mcp, 'jars', 'bin', '*.jar')))
print('> Recompiling client...', file=sys.stderr)
javac = subprocess.run(['javac', '-nowarn', '-cp', classpath, '-d', out] + sources, capture_output=True, text=True)
if javac.returncode != 0:
    print('== ERRORS FOUND in JAVA CODE ==', file=sys.stderr)
    print((javac.stdout + javac.stderr).rstrip(), file=sys.stderr)
    sys.exit(1)
print('> Recompile done: %d sources' % len(sources), file=sys.stderr)
