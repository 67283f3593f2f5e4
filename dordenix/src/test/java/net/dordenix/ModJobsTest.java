/*
 * Drives the mod jobs of one main window through its own controls. Buttons are found by tooltip or
 * text, and clicks go through doClick or dispatched mouse events. The window and the Block plugin
 * are made once and shared. Each test gets a fresh root, and the static list of open mods is
 * emptied afterwards. Where a job opens a modal option dialog, answer must run before the click,
 * because its background thread chooses an option once the dialog shows.
 */
package net.dordenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.MainPanel;
import net.dordenix.Gui.Popup;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.SaveManager;
import net.dordenix.IO.Settings;
import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginFixture;
import net.dordenix.plugin.SaveBase;

/** The mod jobs of the main window, from its own buttons and tree popup. */
class ModJobsTest {

    /**
     * Made once for the class; button searches its components by tooltip.
     */
    static MainPanel window;
    static Plugin block;

    @TempDir
    File root;
    /**
     * Kept so the root can be put back after each test.
     */
    String oldRoot;

    @BeforeAll
    static void openWindow() throws Exception {
        block = PluginFixture.enable("Block");
        window = new MainPanel();
    }

    @BeforeEach
    void useRoot() {
        oldRoot = Settings.getRoot();
        Settings.setRoot(root);
    }

    @AfterEach
    void closeMods() {
        ModManager.mods.clear();
        // getRoot gave a String while setRoot takes a File, so the old value is put back under its
        // settings key.
        Settings.put("dordenix.root", oldRoot);
    }

    @Test
    void newModFromStartPageIsEditedInItsPanel() {
        // The start page button gets dispatched mouse events rather than doClick.
        click(find(MainPanel.startPanel, CustomButton.class, "New Mod"));
        assertEquals(1, ModManager.mods.size());
        Mod mod = ModManager.mods.get(0).getMod();
        // The fields come in component-tree order: name, version, credits, URL and description, as
        // the assert below maps them.
        List<JTextComponent> fields = find(ModManager.mods.get(0).getModPanel(), JTextComponent.class);
        fields.get(0).setText("Alpha");
        fields.get(1).setText("2.5");
        fields.get(2).setText("Me");
        fields.get(3).setText("http://a.example:8080/x");
        fields.get(4).setText("one\ntwo");
        // Saving copies the field text into the mod, and the mod's tree node then shows the new
        // name.
        ModManager.Save();
        assertEquals(List.of("Alpha", "2.5", "Me", "http://a.example:8080/x", "one\ntwo"),
                List.of(mod.name, mod.version, mod.credits, mod.url, mod.description));
        assertEquals("Alpha", Tree.getTree().getModel().getChild(Tree.getTree().getModel().getRoot(), 0).toString());
    }

    @Test
    void saveAllWritesTheModAndTheNextStartOpensItAgain() throws Exception {
        button("Create a new Mod").doClick();
        Mod mod = ModManager.mods.get(0).getMod();
        List<JTextComponent> fields = find(ModManager.mods.get(0).getModPanel(), JTextComponent.class);
        fields.get(0).setText("Alpha");
        fields.get(2).setText("Me");
        fields.get(4).setText("one\ntwo");
        // a palette image, as ImageIO reads many PNG logos
        byte[] r = {(byte) 255, 0}, g = {0, 0}, b = {0, (byte) 255};
        // A one-bit palette image with red at index 0 and blue at index 1. Reading the two pixels
        // back after the load shows the palette colours survived.
        BufferedImage logo = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(1, 2, r, g, b));
        logo.setRGB(0, 0, 0xFFFF0000);
        logo.setRGB(1, 0, 0xFF0000FF);
        mod.logoFile = new BufferedImageSeri(logo);
        mod.object.add(block.getSaveBase(mod));
        Settings.setAuthor("Tester");

        button("Save All Mods").doClick();
        assertTrue(new File(root, "Save/Alpha.DME").isFile());
        // The block's saved lines are taken now, to compare with the loaded copy.
        String rock = PluginFixture.lines(mod.object.get(0));

        ModManager.mods.clear();
        // The author is cleared, so "Tester" after loading can only come from the config.
        Settings.setAuthor(null);
        SaveManager.loadConfig();
        SaveManager.loadAllMods();
        assertEquals("Tester", Settings.getAuthor());
        Mod loaded = ModManager.mods.get(0).getMod();
        // The version was never typed, so "1.0.0" is what the new mod started with.
        assertEquals(List.of("Alpha", "1.0.0", "Me", "one\ntwo"), List.of(loaded.name, loaded.version, loaded.credits, loaded.description));
        assertEquals(0xFFFF0000, loaded.logoFile.getImage().getRGB(0, 0));
        assertEquals(0xFF0000FF, loaded.logoFile.getImage().getRGB(1, 0));
        assertEquals(rock, PluginFixture.lines(loaded.object.get(0)));
    }

    @Test
    void treePopupClosesAndDeletesAMod() throws Exception {
        button("Create a new Mod").doClick();
        ModManager manager = ModManager.mods.get(0);
        // Row 0 is the tree root; row 1 is the new mod.
        Tree.getTree().setSelectionRow(1);
        assertEquals(manager, Tree.getTree().currentTreePath[0].mod);

        item(new Popup(manager), "Close").doClick();
        assertTrue(ModManager.mods.isEmpty());
        // nothing is selected after the tree is rebuilt, so Test Mod falls back to the open mods
        assertNull(Tree.getTree().currentTreePath);
        // The save file exists after Close, and Delete below must remove it.
        File file = manager.getMod().saveFile;
        assertTrue(file.isFile());

        manager = new ModManager(SaveManager.loadMod(file));
        // Delete shows a modal confirmation that blocks doClick, so the answering thread starts
        // first.
        answer(JOptionPane.YES_OPTION);
        item(new Popup(manager), "Delete").doClick();
        assertTrue(ModManager.mods.isEmpty());
        assertFalse(file.exists());
    }

    @Test
    void treePopupDeletesEveryEntryOfTheSelectedName() throws Exception {
        button("Create a new Mod").doClick();
        ModManager manager = ModManager.mods.get(0);
        Mod mod = manager.getMod();
        SaveBase material = PluginFixture.enable("Tool").getSaveBase(mod);
        mod.object.add(material);
        // Two passes: two tools named Pick under the material, and two top-level blocks named
        // Stone.
        for (int i = 0; i < 2; i++) {
            SaveBase tool = material.getNewChild();
            material.addChild(tool);
            tool.setName("Pick");
            SaveBase stone = block.getSaveBase(mod);
            stone.setName("Stone");
            mod.object.add(stone);
        }

        answer(JOptionPane.YES_OPTION);
        // Deleting one Pick empties the material's children, which also removes the other Pick.
        item(new Popup(manager, material.getChildren().get(0), new ArrayList<>()), "Delete").doClick();
        assertTrue(material.getChildren().isEmpty());

        answer(JOptionPane.YES_OPTION);
        // Index 1 is the first Stone; both Stones go, leaving the material alone.
        item(new Popup(manager, mod.object.get(1), new ArrayList<>()), "Delete").doClick();
        assertEquals(List.of(material), mod.object);
    }

    @Test
    void failedUpdateDownloadKeepsTheUpdateButton() throws Exception {
        // Nothing is expected to listen on port 1, so the download fails.
        Settings.put("dordenix.uptodate.editorurl", "http://127.0.0.1:1/editor.jar");
        MainPanel.UpdateAvailable(true);
        // OK dismisses the dialog the failed download shows.
        answer(JOptionPane.OK_OPTION);
        button("Update Available").doClick();
        // Joining the update thread makes the check below run only after the download attempt has
        // ended.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("Update Thread"))
                t.join();
        assertTrue(button("Update Available").isVisible());
        MainPanel.UpdateAvailable(false);
    }

    @Test
    void blockOfAnUnknownPluginIsWrittenBackUnchanged() throws Exception {
        File file = new File(root, "Old.DME");
        // A block of no enabled plugin with nested braces; it must come back verbatim at the end
        // of the file.
        String unknown = "Gone{\n{\nName:X\n{\nName:Y\n}\n}\n}\n";
        Files.writeString(file.toPath(), "Name:Old\n" + unknown);
        ModManager manager = new ModManager(SaveManager.loadMod(file));
        SaveManager.saveMod(manager);
        String saved = Files.readString(file.toPath());
        // Carriage returns are stripped, so the check also holds with Windows line endings.
        assertTrue(saved.replace("\r", "").endsWith("}\n" + unknown), saved);

        ModManager.mods.clear();
        // With the mods cleared, a second load and save must give byte-identical text.
        SaveManager.saveMod(new ModManager(SaveManager.loadMod(file)));
        assertEquals(saved, Files.readString(file.toPath()));
    }

    @Test
    void startLoadsEveryListedModPastALegacySaveAndADuplicate() throws Exception {
        // The legacy save is listed twice in the config. It loads once and is also written as
        // Save/Old.DME, while Beta loads after it.
        File legacy = new File(root, "Old.MMSaveFile");
        File other = new File(root, "Beta.DME");
        Files.writeString(legacy.toPath(), "Name:Old\n");
        Files.writeString(other.toPath(), "Name:Beta\n");
        Files.writeString(new File(root, "Config.cfg").toPath(), "Deathly's Mod Editor Config File: 2.08\nWorkbench:\nMod:" + legacy
                + "\nMod:" + legacy + "\nMod:" + other + "\n");
        SaveManager.loadConfig();
        SaveManager.loadAllMods();
        List<String> names = new ArrayList<>();
        for (ModManager manager : ModManager.mods)
            names.add(manager.getMod().name);
        assertEquals(List.of("Old", "Beta"), names);
        assertTrue(new File(root, "Save/Old.DME").isFile());
    }

    /**
     * Fails with the tooltip as the message when no button has that tooltip.
     */
    static AbstractButton button(String tip) {
        for (AbstractButton b : find(window, AbstractButton.class))
            if (tip.equals(b.getToolTipText()))
                return b;
        throw new AssertionError(tip);
    }

    static AbstractButton item(Popup popup, String text) {
        return find(popup, AbstractButton.class, text);
    }

    static <T extends Component> T find(Container in, Class<T> type, String text) {
        // Anything that is not an AbstractButton is cast to JLabel, so type must be one of those
        // two or the cast fails.
        for (T c : find(in, type))
            if (text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText() : ((JLabel) c).getText()))
                return c;
        throw new AssertionError(text);
    }

    static <T extends Component> List<T> find(Container in, Class<T> type) {
        List<T> all = new ArrayList<>();
        // A depth-first walk: each component is added before those nested inside it.
        for (Component c : in.getComponents()) {
            if (type.isInstance(c))
                all.add(type.cast(c));
            if (c instanceof Container)
                all.addAll(find((Container) c, type));
        }
        return all;
    }

    /** One mouse click, with the events AWT delivers for it. */
    static void click(JComponent c) {
        // Sent in the order entered, pressed, released, clicked: left button, one click, at point
        // (5, 5).
        for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    /** Answers the next option dialog with the option, once it shows. */
    static void answer(int option) {
        // Polls every 200 ms for a showing JDialog whose content pane starts with a JOptionPane.
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(200);
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                            // on the event thread, after the pane has reset its value on showing
                            JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                            SwingUtilities.invokeLater(() -> pane.setValue(option));
                            // It answers one dialog and then ends.
                            return;
                        }
                }
            } catch (InterruptedException e) {
            }
        });
        // A daemon, so a dialog that never shows cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }
}
