# Stand-in for MCP's startclient.py: there is no game to start; it reports the mods it finds in
# bin/minecraft/mods, then exits.
import os

mcp = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
mods = os.path.join(mcp, 'bin', 'minecraft', 'mods')
print('Minecraft client stand-in')
names = sorted(d for d in os.listdir(mods) if os.path.isdir(os.path.join(mods, d))) if os.path.isdir(mods) else []
for name in names:
    count = sum(f.endswith('.class') for _, _, fs in os.walk(os.path.join(mods, name)) for f in fs)
    print('Mod found: %s (%d classes)' % (name, count))
if not names:
    print('No mods found')
print('Minecraft client stand-in: exit')
