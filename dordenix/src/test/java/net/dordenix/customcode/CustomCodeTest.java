/*
 * Drives the custom code editor dialog through its Swing components. Files are opened by double
 * clicks on its trees, toolbar buttons are found by tooltip, and modal dialogs are found by
 * polling the open windows. The MCP tree is unzipped once into a static temporary root. Before
 * each test, the mods folder is rebuilt with a small "maple" project of one class, a properties
 * file and an image, and a new dialog is opened; it is disposed after the test. Clicks that open a
 * modal dialog are queued with invokeLater, so the test thread stays free to wait for the window
 * and press its buttons on the event thread.
 */
package net.dordenix.customcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Export.Export;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.IO.FileManager;
import net.dordenix.IO.Settings;

/**
 * The custom code editor as its main starts it, over the MCP stand-in (target/standin/forge.zip)
 * installed as SetupManager leaves it. Its dialogs are modal, so they need a display (Xvfb).
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CustomCodeTest {

    @TempDir
    static File root;
    static File mods;
    CustomCodeDialog dialog;

    @BeforeAll
    static void installMcp() throws Exception {
        // Every test is skipped on a headless system, because the modal dialogs cannot show
        // without a display.
        assumeFalse(GraphicsEnvironment.isHeadless());
        Settings.setRoot(root);
        mods = new File(root, "MCP/src/minecraft/mods");
        FileManager.UnZip(new File("target/standin/forge.zip"), new File(root, "MCP"));
        // The unzipped MCP files are moved up from MCP/forge/mcp into MCP itself, and then the
        // emptied folder is deleted.
        FileManager.Move(new File(root, "MCP/forge/mcp"), new File(root, "MCP"));
        FileManager.Delete(new File(root, "MCP/forge/mcp"));
    }

    @BeforeEach
    void start() throws Exception {
        // Deleting mods first means each test starts from exactly the three files written below,
        // with nothing left over from earlier tests.
        FileManager.Delete(mods);
        write("maple/A.java", "package mods.maple;\n\npublic class A {\n}");
        write("maple/mod.properties", "name=maple");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(mods, "maple/a.png"));
        CustomCodeDialog.main(new String[0]);
        // The dialog is fetched on the event thread and awaited, so the field is set before any
        // test body runs.
        SwingUtilities.invokeAndWait(() -> dialog = CustomCodeDialog.getCustomCode());
    }

    @AfterEach
    void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    void treesOpenProjectFilesForEditingAndSourcesReadOnly() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The first tree lists the project's files and the second lists the sources. Moving
            // from the edited A.java to the image must write the edit to disk, as checked after
            // the block. A source file must open read-only.
            doubleClick(all(dialog, JTree.class).get(0), "maple", "A.java");
            TextEditor te = all(dialog, TextEditor.class).get(0);
            te.setText("package mods.maple;\n\npublic class A { int edited; }");
            doubleClick(all(dialog, JTree.class).get(0), "maple", "a.png");
            assertFalse(all(dialog, ImageViewer.class).isEmpty());
            doubleClick(all(dialog, JTree.class).get(1), "Start.java");
            assertFalse(all(dialog, TextEditor.class).get(0).isEditable());
        });
        assertEquals("package mods.maple;\n\npublic class A { int edited; }", read("maple/A.java"));
    }

    @Test
    void newClassWritesTheSkeletonAndOpensIt() throws Exception {
        // invokeLater is used because the click opens the modal CreateClass window, which would
        // block invokeAndWait.
        SwingUtilities.invokeLater(button("New Class")::doClick);
        CreateClass cc = window(CreateClass.class, null);
        SwingUtilities.invokeAndWait(() -> {
            all(cc, JTextField.class).get(0).setText("maple.blocks");
            all(cc, JTextField.class).get(1).setText("Syrup");
            press(cc, "Create");
        });
        // An empty invokeAndWait waits until the events queued by Create have run on the event
        // thread.
        SwingUtilities.invokeAndWait(() -> {});
        // The file on disk keeps the trailing newline, but the editor shows the trimmed text.
        String skeleton = "package mods.maple.blocks;\n\npublic class Syrup {\n\n}\n";
        assertEquals(skeleton, read("maple/blocks/Syrup.java"));
        assertEquals(skeleton.trim(), all(dialog, TextEditor.class).get(0).getText());
    }

    /** Opening a save after discarding an edit must not write the edit over the loaded file. */
    @Test
    void saveAndOpenCcdmeThroughTheFileChooser() throws Exception {
        // With no file chosen yet, Save asks through the FileChooser, and the name typed there
        // becomes CCSave/round.ccdme.
        SwingUtilities.invokeLater(button("Save")::doClick);
        choose("round", "Save");
        assertTrue(new File(root, "CCSave/round.ccdme").isFile());

        SwingUtilities.invokeAndWait(() -> {
            doubleClick(all(dialog, JTree.class).get(0), "maple", "A.java");
            all(dialog, TextEditor.class).get(0).setText("discarded");
        });
        // mod.properties is removed after the save, so its return shows that opening the save
        // reloaded the project.
        FileManager.Delete(new File(mods, "maple/mod.properties"));
        SwingUtilities.invokeLater(button("Open")::doClick);
        Window question = window(Window.class, "Save");
        // Answering No to the Save question discards the unsaved edit to A.java.
        SwingUtilities.invokeAndWait(() -> press(question, "No"));
        choose("round.ccdme", "Open");
        // savePanel writes out what the editor holds. A.java still matching the saved text shows
        // the discarded edit was not reapplied.
        SwingUtilities.invokeAndWait(() -> dialog.savePanel());
        assertEquals("name=maple", read("maple/mod.properties"));
        assertEquals("package mods.maple;\n\npublic class A {\n}", read("maple/A.java"));
    }

    /** After an archive fails to open, Save asks for a file again instead of writing over it. */
    @Test
    void saveAfterAFailedOpenAsksForTheFile() throws Exception {
        File broken = new File(root, "CCSave/broken.ccdme");
        broken.getParentFile().mkdirs();
        // Text that is not a zip archive makes the open fail.
        Files.writeString(broken.toPath(), "not a zip");
        SwingUtilities.invokeLater(button("Open")::doClick);
        Window question = window(Window.class, "Save");
        SwingUtilities.invokeAndWait(() -> press(question, "No"));
        choose("broken.ccdme", "Open");

        write("maple/A.java", "package mods.maple;\n\npublic class A {\n}");
        SwingUtilities.invokeLater(button("Save")::doClick);
        SwingUtilities.invokeAndWait(() -> {});
        // The broken file must still hold its text, and Save must show a chooser for a new name.
        assertEquals("not a zip", Files.readString(broken.toPath()));
        choose("again", "Save");
        assertTrue(new File(root, "CCSave/again.ccdme").isFile());
    }

    @Test
    void clearWorkspaceEmptiesTheModsFolder() throws Exception {
        SwingUtilities.invokeLater(button("Clear workspace")::doClick);
        Window question = window(Window.class, "Clear Workspace");
        // Answering Yes must remove the mods folder and leave the project tree's root with no
        // children.
        SwingUtilities.invokeAndWait(() -> press(question, "Yes"));
        SwingUtilities.invokeAndWait(() -> {});
        assertFalse(mods.exists());
        JTree tree = all(dialog, JTree.class).get(0);
        assertEquals(0, tree.getModel().getChildCount(tree.getModel().getRoot()));
    }

    @Test
    void testModCompilesAndShowsTheClientInTheConsole() throws Exception {
        write("maple/B.java", "package mods.maple;\n\npublic class B {\n}");
        // The click is run on the event thread and awaited. The console is then polled for the
        // finish marker, with only the class timeout to stop the wait.
        SwingUtilities.invokeAndWait(button("Test Mod")::doClick);
        JTextPane console = all(dialog, JTextPane.class).get(0);
        while (!console.getText().contains("----- Finish Test Minecraft Mod -----")) Thread.sleep(100);
        // A and B are the two classes in the maple project at this point.
        assertTrue(console.getText().contains("Mod found: maple (2 classes)"));
    }

    @Test
    void exportsFinalModAndInstallerAtTheChosenFiles() throws Exception {
        // ExportCustomToClasses returns the zip it wrote, which must hold the compiled class and
        // the properties file.
        File zip = Export.ExportCustomToClasses(new File(root, "CCExport/maple.zip"));
        try (ZipFile z = new ZipFile(zip)) {
            assertTrue(z.getEntry("mods/maple/A.class") != null && z.getEntry("mods/maple/mod.properties") != null);
        }
        File jar = new File(root, "CCExport/Maple Installer.jar");
        // The installer is expected at exactly the file passed in, carrying the mod zip under
        // net/dordenix/Patcher.
        assertEquals(jar, Export.ExportCustomToInstaller(jar));
        try (ZipFile z = new ZipFile(jar)) {
            assertTrue(z.getEntry("net/dordenix/Patcher/mod.zip") != null);
        }
    }

    /** Types a name into the showing FileChooser and approves it with its own button. */
    static void choose(String name, String button) throws Exception {
        FileChooser fc = window(FileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // The first text field inside the JFileChooser is used as its file name field.
            all(all(fc, JFileChooser.class).get(0), JTextField.class).get(0).setText(name);
            press(fc, button);
        });
        // Waits until the events queued by the approving button have run.
        SwingUtilities.invokeAndWait(() -> {});
    }

    JButton button(String tip) {
        // Tooltips identify the toolbar buttons. A missing tooltip makes get() throw
        // NoSuchElementException.
        return all(dialog, JButton.class).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
    }

    static void write(String path, String text) throws Exception {
        File file = new File(mods, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    static String read(String path) throws Exception {
        return Files.readString(new File(mods, path).toPath());
    }

    /**
     * Walks down from the root, picking at each step the child whose toString matches the next
     * name. It then selects that node and dispatches a two-click BUTTON1 event at 0,0 to the tree.
     */
    static void doubleClick(JTree tree, String... names) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (String name : names) {
            node = (DefaultMutableTreeNode) Collections.list(node.children()).stream().filter(n -> n.toString().equals(name)).findFirst().get();
        }
        tree.setSelectionPath(new TreePath(node.getPath()));
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false, MouseEvent.BUTTON1));
    }

    /** Clicks the button of that text, a CustomButton first, as its own click hands on to its listeners. */
    static void press(Container c, String text) {
        for (CustomButton b : all(c, CustomButton.class)) {
            if (text.equals(b.getText())) {
                // The listeners are called directly with a null event, and only the first
                // CustomButton with that text is used.
                for (MouseListener l : b.getMouseListeners()) l.mouseClicked(null);
                return;
            }
        }
        // If no CustomButton matches, the first AbstractButton with that text is clicked instead.
        all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
    }

    /** Waits for a showing window of that type, and title if given. */
    static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
        // Polls the open windows every 50 ms with no limit of its own, so only the class timeout
        // ends a wait for a window that never shows.
        while (true) {
            for (Window w : Window.getWindows()) {
                // A title is only compared on Dialog windows, so a non-null title never matches a
                // plain Window.
                if (type.isInstance(w) && w.isShowing() && (title == null || w instanceof Dialog && title.equals(((Dialog) w).getTitle()))) return type.cast(w);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Collects matches depth first in component order, nested ones included, so get(0) is the
     * first match in that walk.
     */
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) out.add(type.cast(child));
            if (child instanceof Container) out.addAll(all((Container) child, type));
        }
        return out;
    }
}
