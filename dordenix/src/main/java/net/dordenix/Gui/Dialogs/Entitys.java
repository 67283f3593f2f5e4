/*
 * Builds a Swing panel that shows a fixed hierarchy of entity type names as a tree inside a scroll
 * pane. The constructor calls initComponents once. That method builds nested
 * DefaultMutableTreeNode objects from string literals under a single root labelled Entity, then
 * wraps the root in a DefaultTreeModel for the JTree. It then lays out the scroll pane with
 * GroupLayout so that it fills the panel. Nothing reads input or changes the tree after
 * construction, so the shape shown is exactly the one written in code.
 */
package net.dordenix.Gui.Dialogs;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel that can be placed in any container; all of its content is created during construction.
 */
public class Entitys extends JPanel {

    /**
     * Holds the tree so a tall or wide hierarchy can be scrolled instead of being clipped.
     */
    private JScrollPane jScrollPane1;
    /**
     * Shows the node hierarchy; its model is replaced once in initComponents with one built from
     * the Entity root.
     */
    private JTree jTree1;

    /**
     * Builds the whole tree and layout up front, so callers get a fully populated panel.
     */
    public Entitys() {
        initComponents();
    }

    /**
     * Each local node variable is reused many times, and its numeric suffix matches the depth it
     * is used for. For example, entityLiving is always a direct child of root and entityLiving6
     * sits six levels below root. A node must be added to its parent before its variable is
     * reassigned; otherwise it is never attached and is silently dropped. Reassigning a variable
     * after add does not detach the node, because the parent keeps its own reference.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();

        //created a root node
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Entity");

        // The living branch ends up with six children in insertion order: Dragon, Player,
        // AmbientCreature, Slime, Flying and Creature. JTree displays them in that order.
        DefaultMutableTreeNode entityLiving = new DefaultMutableTreeNode("EntityLiving");
        DefaultMutableTreeNode entityLiving2 = new DefaultMutableTreeNode("EntityDragon");
        entityLiving.add(entityLiving2);
        // EntityDragon is already attached at this point, so pointing entityLiving2 at a new node
        // leaves the dragon leaf in place.
        entityLiving2 = new DefaultMutableTreeNode("EntityPlayer");
        DefaultMutableTreeNode entityLiving3 = new DefaultMutableTreeNode("EntityPlayerMP");
        entityLiving2.add(entityLiving3);
        entityLiving.add(entityLiving2);

        entityLiving2 = new DefaultMutableTreeNode("EntityAmbientCreature");
        entityLiving3 = new DefaultMutableTreeNode("EntityBat");
        entityLiving2.add(entityLiving3);
        entityLiving.add(entityLiving2);

        entityLiving2 = new DefaultMutableTreeNode("EntitySlime");
        entityLiving3 = new DefaultMutableTreeNode("EntityMagmaCube");
        entityLiving2.add(entityLiving3);
        entityLiving.add(entityLiving2);

        entityLiving2 = new DefaultMutableTreeNode("EntityFlying");
        entityLiving3 = new DefaultMutableTreeNode("EntityGhast");
        entityLiving2.add(entityLiving3);

        // This attaches EntityFlying, built just above, before entityLiving2 is reused for the
        // EntityCreature subtree.
        entityLiving.add(entityLiving2);
        // This subtree is the deepest in the tree. Root, EntityLiving, EntityCreature,
        // EntityAgeable, EntityAnimal, EntityTameable and EntityWolf give a path six levels below
        // root, which is why six node variables are needed.
        entityLiving2 = new DefaultMutableTreeNode("EntityCreature");
        entityLiving3 = new DefaultMutableTreeNode("EntityWaterMob");
        DefaultMutableTreeNode entityLiving4 = new DefaultMutableTreeNode("EntitySquid");
        entityLiving3.add(entityLiving4);
        entityLiving2.add(entityLiving3);
        entityLiving3 = new DefaultMutableTreeNode("EntityAgeable");
        entityLiving4 = new DefaultMutableTreeNode("EntityVillager");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityAnimal");
        DefaultMutableTreeNode entityLiving5 = new DefaultMutableTreeNode("EntitySheep");
        entityLiving4.add(entityLiving5);
        entityLiving5 = new DefaultMutableTreeNode("EntityTameable");
        DefaultMutableTreeNode entityLiving6 = new DefaultMutableTreeNode("EntityWolf");
        entityLiving5.add(entityLiving6);
        entityLiving6 = new DefaultMutableTreeNode("EntityOcelot");
        entityLiving5.add(entityLiving6);
        // EntityTameable gets its two leaves before it is attached, but the order of these steps
        // does not matter for correctness. Only the add must happen before entityLiving5 is
        // reused.
        entityLiving4.add(entityLiving5);
        entityLiving5 = new DefaultMutableTreeNode("EntityCow");
        entityLiving6 = new DefaultMutableTreeNode("EntityMooshroom");
        entityLiving5.add(entityLiving6);
        entityLiving4.add(entityLiving5);
        entityLiving5 = new DefaultMutableTreeNode("EntityChicken");
        entityLiving4.add(entityLiving5);
        entityLiving5 = new DefaultMutableTreeNode("EntityPig");
        entityLiving4.add(entityLiving5);
        // EntityAnimal, now holding Sheep, Tameable, Cow, Chicken and Pig, is attached to
        // EntityAgeable next to Villager.
        entityLiving3.add(entityLiving4);
        entityLiving2.add(entityLiving3);
        entityLiving3 = new DefaultMutableTreeNode("EntityGolem");
        entityLiving4 = new DefaultMutableTreeNode("EntitySnowman");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityIronGolem");
        entityLiving3.add(entityLiving4);
        entityLiving2.add(entityLiving3);
        entityLiving3 = new DefaultMutableTreeNode("EntityMob");
        entityLiving4 = new DefaultMutableTreeNode("EntitySpider");
        entityLiving5 = new DefaultMutableTreeNode("EntityCaveSpider");
        entityLiving4.add(entityLiving5);
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityZombie");
        entityLiving5 = new DefaultMutableTreeNode("EntityPigZombie");
        entityLiving4.add(entityLiving5);
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityWither");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityBlaze");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityCreeper");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityEnderman");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityGiantZombie");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntitySilverfish");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntitySkeleton");
        entityLiving3.add(entityLiving4);
        entityLiving4 = new DefaultMutableTreeNode("EntityWitch");
        entityLiving3.add(entityLiving4);

        // EntityMob collects nine direct children before it is attached. The two following adds
        // then close the creature and living branches and hang the living branch on root.
        entityLiving2.add(entityLiving3);
        entityLiving.add(entityLiving2);
        root.add(entityLiving);

        // entityLiving is reused for the other top-level branches, each of which is attached to
        // root before the variable is reassigned.
        entityLiving = new DefaultMutableTreeNode("EntityThrowable");
        entityLiving2 = new DefaultMutableTreeNode("EntityEnderPearl");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityExpBottle");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntitySnowball");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityPotion");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityEgg");
        entityLiving.add(entityLiving2);
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityHanging");
        entityLiving2 = new DefaultMutableTreeNode("EntityPainting");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityItemFrame");
        entityLiving.add(entityLiving2);
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityMinecart");
        entityLiving2 = new DefaultMutableTreeNode("EntityMinecartEmpty");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityMinecartFurnace");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityMinecartTNT");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityMinecartContainer");
        entityLiving3 = new DefaultMutableTreeNode("EntityMinecartHopper");
        entityLiving2.add(entityLiving3);
        entityLiving3 = new DefaultMutableTreeNode("EntityMinecartChest");
        entityLiving2.add(entityLiving3);
        entityLiving.add(entityLiving2);
        root.add(entityLiving);

        // From here on, most top-level entries are single leaves added straight to root. The
        // Fireball branch is the exception and gets three children.
        entityLiving = new DefaultMutableTreeNode("EntityTNTPrimed");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityXPOrb");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityItem");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityBoat");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityEnderCrystal");
        root.add(entityLiving);
        
        entityLiving = new DefaultMutableTreeNode("EntityEnderEye");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityFallingSand");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityFireworkRocket");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityFireball");
        entityLiving2 = new DefaultMutableTreeNode("EntityWitherSkull");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntitySmallFireball");
        entityLiving.add(entityLiving2);
        entityLiving2 = new DefaultMutableTreeNode("EntityLargeFireball");
        entityLiving.add(entityLiving2);
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityFishHook");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityDragonPart");
        root.add(entityLiving);

        entityLiving = new DefaultMutableTreeNode("EntityArrow");
        // Root ends with sixteen direct children, from EntityLiving down to this one, displayed in
        // the order they were added.
        root.add(entityLiving);



        // The model is installed only after the whole tree is built. Nodes added to root after
        // this point would not show until the model is notified, for example through reload.
        jTree1.setModel(new DefaultTreeModel(root));
        // Placing the tree as the viewport view is what makes the scroll pane scroll the tree's
        // contents.
        jScrollPane1.setViewportView(jTree1);

        // A single parallel group on each axis makes the scroll pane fill the panel. The preferred
        // size is 716 by 654, the minimum is the component's own, and Short.MAX_VALUE as the
        // maximum lets it stretch with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE));
        // The vertical group repeats the horizontal setup with a preferred height of 654, so
        // resizing the panel in either direction resizes the tree view.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE));
    }
}
