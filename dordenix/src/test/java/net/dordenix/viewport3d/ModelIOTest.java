/*
 * Tests ModelIO.importModel against model source files written into a JUnit temporary folder. Each
 * test writes Java text, imports it, and compares the resulting ModelBase with what the text sets:
 * renderer names and their order, texture size, rotation points and box bounds. The first test
 * also records Console.log's size before the import, so it can require that the import added no
 * "[WARNING]" entry. The other two tests cover a file that starts at its class header, and a child
 * class whose parent is found in another package folder through a wildcard import.
 */
package net.dordenix.viewport3d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Console.Console;
import net.dordenix.Console.LineInfo;

class ModelIOTest {

    private static final String SOURCE = String.join("\n",
            "package net.minecraft.client.model;",
            "",
            "public class ModelSample extends ModelBase",
            "{",
            "    public ModelRenderer body;",
            "    public ModelRenderer head;",
            "",
            "    public ModelSample()",
            "    {",
            "        this.textureWidth = 64;",
            "        this.textureHeight = 32;",
            "        this.head = new ModelRenderer(this, 0, 0);",
            "        this.head.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8);",
            "        this.head.setRotationPoint(0.0F, 0.0F, 0.0F);",
            "        this.head.setTextureSize(64, 32);",
            "        this.body = new ModelRenderer(this, 16, 16);",
            "        this.body.addBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, 0.5F);",
            "        this.body.setRotationPoint(0.0F, 12.0F, 0.0F);",
            "        ModelRenderer hat = new ModelRenderer(this, 32, 0);",
            "        hat.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.5F);",
            "        this.head.addChild(hat);",
            "    }",
            "}",
            "");

    @Test
    @SuppressWarnings("unchecked")
    void importsSourceWithoutWarnings(@TempDir Path dir) throws Exception {
        File file = dir.resolve("ModelSample.java").toFile();
        Files.writeString(file.toPath(), SOURCE);
        // Console.log is read as a static list, so it may already hold entries from earlier work.
        // Only the entries after this index come from this import.
        int before = Console.log.size();

        ModelBase model = ModelIO.importModel(file);

        // These come from the this.textureWidth and this.textureHeight assignments in the
        // constructor, not from the setTextureSize call on head.
        assertEquals(64, model.textureWidth);
        assertEquals(32, model.textureHeight);
        assertEquals(List.of("body", "head", "hat"), model.boxList.stream().map(m -> m.boxName).collect(Collectors.toList())); // as declared, not as assigned
        ModelRenderer body = model.boxList.get(0);
        // Index 0 is body because it is declared first. Its point (0, 12, 0) comes from its
        // setRotationPoint call.
        assertEquals(List.of(0.0F, 12.0F, 0.0F), List.of(body.rotationPointX, body.rotationPointY, body.rotationPointZ));
        Field blocks = ModelRenderer.class.getDeclaredField("blocks"); // the renderer keeps its boxes private
        blocks.setAccessible(true);
        Block box = ((List<Block>) blocks.get(body)).get(0); // grown by 0.5 on every side
        // Worked example for addBox(-4, 0, -2, 8, 12, 4, 0.5): each origin moves by -0.5, giving
        // -4.5, -0.5 and -2.5. Each size grows by 2 × 0.5, giving 9, 13 and 5.
        assertEquals(List.of(-4.5F, -0.5F, -2.5F, 9.0F, 13.0F, 5.0F), List.of(box.getX(), box.getY(), box.getZ(), box.getW(), box.getH(), box.getD()));
        // A failing line logs "Error in line"; a bad argument logs "Unknown parameter".
        List<String> warnings = Console.log.subList(before, Console.log.size()).stream()
                .map(LineInfo::getText).filter(t -> t.startsWith("[WARNING]"))
                .collect(Collectors.toList());
        assertEquals(List.of(), warnings);
    }

    @Test
    void importsSourceWhoseClassHeaderIsTheFirstLine(@TempDir Path dir) throws Exception {
        File file = dir.resolve("ModelSample.java").toFile();
        // indexOf finds the first "public class", so the package line and the blank line after it
        // are dropped. The file then opens directly with the class header.
        Files.writeString(file.toPath(), SOURCE.substring(SOURCE.indexOf("public class"))); // no package line
        assertEquals(List.of("body", "head", "hat"), ModelIO.importModel(file).boxList.stream().map(m -> m.boxName).collect(Collectors.toList()));
    }

    /** A parent found through a package import, whose renderers the child uses and reassigns, and a local renderer assigned after its declaration. */
    @Test
    void importsParentOfAPackageImportAndLateAssignedLocals(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("other"));
        Files.writeString(dir.resolve("other/ModelParent.java"), String.join("\n",
                "package other;",
                "",
                "public class ModelParent extends ModelBase",
                "{",
                "    public ModelRenderer body;",
                "    public ModelRenderer head;",
                "",
                "    public ModelParent()",
                "    {",
                "        this.body = new ModelRenderer(this, 0, 0);",
                "        this.head = new ModelRenderer(this, 0, 0);",
                "    }",
                "}",
                ""));
        // The child's folders match its package, so dir is its source root. The parent's other/
        // folder sits where "import other.*" points from that root.
        Path child = dir.resolve("net/minecraft/client/model/ModelChild.java");
        Files.createDirectories(child.getParent());
        Files.writeString(child, String.join("\n",
                "package net.minecraft.client.model;",
                "",
                "import other.*;",
                "",
                "public class ModelChild extends ModelParent",
                "{",
                "    public ModelChild()",
                "    {",
                "        this.head.setRotationPoint(0.0F, 2.0F, 0.0F);",
                "        this.body = new ModelRenderer(this, 16, 16);",
                "        ModelRenderer tail;",
                "        tail = new ModelRenderer(this, 0, 0);",
                "    }",
                "}",
                ""));

        ModelBase model = ModelIO.importModel(child.toFile());

        // body keeps the parent's first slot even though the child assigns it anew. The local tail
        // comes after both inherited renderers, even though it is declared and assigned on
        // separate lines.
        assertEquals(List.of("body", "head", "tail"), model.boxList.stream().map(m -> m.boxName).collect(Collectors.toList()));
        // Index 1 is the inherited head. Y is 2 because the child's setRotationPoint call reaches
        // the renderer that the parent created.
        assertEquals(2.0F, model.boxList.get(1).rotationPointY);
    }
}
