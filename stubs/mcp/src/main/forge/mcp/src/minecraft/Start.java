// Stand-in for the game's Start class in MCP's decompiled source: once recompiled into bin/minecraft, it tells the
// editor that the game is compiled there.
public class Start {
}
