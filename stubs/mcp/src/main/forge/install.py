# Stand-in for Forge's install.py: nothing is downloaded, decompiled or patched; mcp/ beside it already holds the
# stand-in MCP, which the editor then moves up. The editor answers the installer's two questions on stdin.
import sys

print('Forge install stand-in: mcp/ holds the stand-in MCP')
for _ in range(2):
    sys.stdin.readline()
print('Forge install stand-in: done')
