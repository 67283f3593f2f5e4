/*
 * Checks how event actions travel and where they are offered. In the first test, actions added to
 * a block's updateTick event are saved, loaded again, and exported; the block's generated class
 * must then hold them as the event method's body. In the second, for item events only the script
 * action is accepted, while every action is accepted for a block's updateTick.
 */
package net.dordenix.MinecraftEvents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Export.Server;
import net.dordenix.MinecraftEvents.Actions.ActionScript;
import net.dordenix.MinecraftEvents.Actions.ScheduleBlock;
import net.dordenix.Mod.Mod;
import net.dordenix.plugin.PluginFixture;
import net.dordenix.plugin.Block.Block;

class EventActionsTest {

    @TempDir
    File dir;

    /**
     * get throws NoSuchElementException when the block has no event of that name.
     */
    static EventBase event(Block block, String name) {
        return block.getEvents().stream().filter(e -> e.getName().equals(name)).findFirst().get();
    }

    @Test
    void actionsComeBackFromTheModFileAndAreExportedAsTheEventMethod() throws Exception {
        Mod mod = new Mod();
        mod.name = "EventTest";
        Block block = (Block) PluginFixture.enable("Block").getSaveBase(mod);
        mod.object.add(block);
        ActionScript script = new ActionScript();
        // Fields are split by <next> and script lines by <br>. The expected output shows the
        // second field as an import and the two lines as the method body.
        script.setData("Script<next>java.util.List<next>int a = 1;<br>a++;");
        ScheduleBlock schedule = new ScheduleBlock();
        // The 20 reappears as the delay argument of scheduleBlockUpdate.
        schedule.setData("Schedule Block<next>20");
        event(block, "updateTick").addAction(script);
        event(block, "updateTick").addAction(schedule);

        // The test goes on with the loaded copy, so the actions must survive the save and load.
        Block loaded = (Block) PluginFixture.saveAndLoad(mod, dir).object.get(0);
        // the block's ExportScript writes its class beside the server file
        Server.ExportMod(loaded.getMod(), new File(dir, "Server.java"));

        // Windows line endings are turned into \n, so the expected text matches on any platform.
        String java = Files.readString(new File(dir, "Block_" + loaded.getJavaName() + ".java").toPath()).replace("\r\n", "\n");
        assertTrue(java.contains("\nimport java.util.List;\n"), java);
        // The script lines come before the schedule call, in the order the actions were added.
        assertTrue(java.contains("\n    public void updateTick(World world, int blockX, int blockY, int blockZ, Random random) {\n"
                + "        int a = 1;\n        a++;\n"
                + "        world.scheduleBlockUpdate(blockX, blockY, blockZ, blockID, 20);\n    }\n"), java);
    }

    @Test
    void blockActionsAreOfferedOnlyForBlockEvents() throws Exception {
        // the export code of ScheduleBlock and TryToFall uses world and the block position
        for (EventBase event : EventBase.getItemEvents())
            for (ActionBase action : ActionBase.getActions())
                assertEquals(action instanceof ActionScript, action.checkEvent(event), action.getName() + " for " + event.getName());
        // Every action, block actions included, must accept a block's updateTick event.
        for (ActionBase action : ActionBase.getActions())
            assertTrue(action.checkEvent(new net.dordenix.MinecraftEvents.BlockEvents.updateTick()), action.getName());
    }
}
