# Stand-in for MCP's reobfuscate.py: the stand-in game has no obfuscated names, so it copies the compiled mod
# classes (bin/minecraft/mods) into reobf/minecraft/mods as they are, logging to stderr as MCP does.
import os, shutil, sys

mcp = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
mods = os.path.join(mcp, 'bin', 'minecraft', 'mods')
out = os.path.join(mcp, 'reobf', 'minecraft')
shutil.rmtree(out, ignore_errors=True)
print('> Reobfuscating client...', file=sys.stderr)
classes = [os.path.relpath(os.path.join(r, f), mods) for r, _, fs in os.walk(mods) for f in fs if f.endswith('.class')]
if not classes:
    print('== ERRORS FOUND ==', file=sys.stderr)
    print('No compiled mod classes in bin/minecraft/mods', file=sys.stderr)
    sys.exit(1)
for c in classes:
    os.makedirs(os.path.dirname(os.path.join(out, 'mods', c)), exist_ok=True)
    shutil.copy(os.path.join(mods, c), os.path.join(out, 'mods', c))
print('> Reobfuscation done: %d classes' % len(classes), file=sys.stderr)
