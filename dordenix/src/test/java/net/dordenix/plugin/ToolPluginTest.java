/*
 * Tests for the Tool plugin, where a ToolMaterial node holds Tool children made by getNewChild and
 * attached with addChild. A material and its tool must survive both editor panels and the mod
 * file, and Check must pass until maxUses goes negative. Custom code slots must keep their place.
 * The material's open editor must show the current name of a tool used as its crafting material,
 * also after the panel is taken out of its frame and put back. buttonTexts walks the Swing tree to
 * find those button labels.
 */
package net.dordenix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.plugin.Tool.Tool;
import net.dordenix.plugin.Tool.ToolMaterial;

class ToolPluginTest {

    static Plugin plugin;

    @TempDir
    File dir;

    @BeforeAll
    static void enable() throws Exception {
        plugin = PluginFixture.enable("Tool");
    }

    @Test
    void materialAndToolSurvivePanelsAndModFile() throws Exception {
        Mod mod = new Mod();
        mod.name = "ToolTest";
        ToolMaterial material = (ToolMaterial) plugin.getSaveBase(mod);
        mod.object.add(material);
        material.setName("Ruby");
        material.harvestLevel = 2;
        material.maxUses = 500;
        material.StrengthVsBlock = 7;
        material.StrengthVsEntity = 3;
        material.enchanteability = 12;
        material.customCraftingMaterial = new BlockItemHolder(EnumBlock.Stone);
        // "Add Tool" on the material node
        Tool tool = (Tool) material.getNewChild();
        // getNewChild only builds the tool; addChild attaches it so that it is saved and loaded
        // with the material.
        material.addChild(tool);
        tool.setName("Ruby Sword");
        tool.setId(4001);
        tool.tab = "Combat";
        tool.setTexture(PluginFixture.image(16, 16, 1));
        tool.backup = PluginFixture.image(16, 16, 2);
        tool.isTransparrent = true;
        tool.maxStack = 2;
        tool.lifeSpawn = 100;
        tool.full3D = false;
        tool.rotateWhenRendering = true;
        tool.action = "Bow";
        tool.type = "Sword";
        tool.retItem = new BlockItemHolder(EnumBlock.stick);
        // The expected text is the material's lines followed by the tool's lines; the loaded tool
        // is read from the material's children.
        String expected = PluginFixture.lines(material) + PluginFixture.lines(tool);
        // Both panels are opened, so saving the mod runs each one's Save.
        plugin.getPanelBase(material);
        material.getNewChildPanel(tool);

        // The material is the only top-level object; the tool comes back as its first child.
        ToolMaterial loaded = (ToolMaterial) PluginFixture.saveAndLoad(mod, dir).object.get(0);

        assertEquals(expected, PluginFixture.lines(loaded) + PluginFixture.lines(loaded.getChildren().get(0)));
        ArrayList<String> log = new ArrayList<>();
        loaded.Check(log);
        loaded.getChildren().get(0).Check(log);
        assertEquals(List.of(), log);
        // Both earlier Checks logged nothing, so a negative maxUses gives the single message.
        loaded.maxUses = -1;
        loaded.Check(log);
        assertEquals(List.of("Tool Ruby: maxUses < 0"), log);
    }

    /** Save leaves out the empty slots; the slots after them, also from ten up, keep their place and lines. */
    @Test
    void customCodeKeepsItsSlots() throws Exception {
        // Tools are built with the constructor because the plugin's getSaveBase yields a
        // ToolMaterial, as the first test's cast shows.
        PluginFixture.assertCustomCodeKeepsItsSlots(new Tool(plugin, new Mod()), new Tool(plugin, new Mod()));
    }

    /** The material's editor shows a renamed crafting material, also after it was closed and opened again. */
    @Test
    void materialEditorFollowsItsCraftingMaterial() throws Exception {
        ToolMaterial material = (ToolMaterial) plugin.getSaveBase(new Mod());
        Tool pick = (Tool) material.getNewChild();
        material.addChild(pick);
        // The crafting material holds the tool itself, so renaming the tool must change what the
        // editor shows.
        material.customCraftingMaterial = new BlockItemHolder(pick);
        PanelBase panel = plugin.getPanelBase(material);
        JFrame frame = new JFrame();
        try {
            frame.add(panel);
            // pack makes the frame and the panel inside it displayable before the renames.
            frame.pack();
            pick.setName("Ruby Shard");
            // Only buttons whose text starts with "Ruby" are collected, so exactly one must show
            // the new name.
            assertEquals(List.of("Ruby Shard"), buttonTexts(panel, "Ruby"));
            // Removing and re-adding the panel stands for closing and reopening the editor; the
            // rename happens while it is out of the frame.
            frame.remove(panel);
            pick.setName("Ruby Gem");
            frame.add(panel);
            assertEquals(List.of("Ruby Gem"), buttonTexts(panel, "Ruby"));
        } finally {
            frame.dispose();
        }
    }

    /**
     * Depth-first over the component tree: a JButton with matching text is collected and not
     * searched further, and any other Container is searched recursively. A JButton is itself a
     * Container, so non-matching buttons are searched too.
     */
    static List<String> buttonTexts(Container container, String prefix) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            // The null check comes before startsWith, so buttons without text are passed over.
            if (c instanceof JButton && ((JButton) c).getText() != null && ((JButton) c).getText().startsWith(prefix)) {
                texts.add(((JButton) c).getText());
            } else if (c instanceof Container) {
                texts.addAll(buttonTexts((Container) c, prefix));
            }
        }
        return texts;
    }
}
