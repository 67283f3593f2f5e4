/*
 * Picks names and numeric ids that do not clash with existing ones. Mod names are checked against
 * loaded mods, and block and item ids and names against the entries of one mod. Each method scans
 * the current entries and counts upward from a start value until nothing matches.
 */
package net.dordenix.Utils;

import java.util.ArrayList;

import net.dordenix.Mod.Mod;
import net.dordenix.Mod.ModManager;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.SaveBase;

public class Unique 
{
	/**
	 * The comparison ignores case; a clash hands off to convertModName, otherwise name is returned
	 * unchanged.
	 */
	public static String getModName(String name)
	{
		for(ModManager m : ModManager.mods)
		{
			if(m.getMod().name.equalsIgnoreCase(name))
			{
				return convertModName(name, 1);
			}
		}
		
		return name;
	}
	
	/**
	 * Tries name_1, name_2 and so on recursively: if "Foo" and "foo_1" exist, the result is
	 * "Foo_2".
	 */
	private static String convertModName(String name, int i)
	{
		for(ModManager m : ModManager.mods)
		{
			if(m.getMod().name.equalsIgnoreCase(name + "_" + i))
			{
				return convertModName(name, i + 1);
			}
		}
		
		return name + "_" + i;
	}
	
	public static int getBlockId(Mod mod)
	{
		ArrayList<Integer> ignore = new ArrayList<Integer>();
		
		for(SaveBase sb : mod.listAllSaveBase())
		{
			if(sb instanceof BlockBase)
			{
				ignore.add(((BlockBase)sb).getId());
			}
		}
		
		// Returns the lowest id from 200 upward that no block in the mod uses; with blocks 200,
		// 201 and 203 it returns 202.
		int id = 200;
		
		while(true)
		{
			boolean exists = false;
			for(Integer i : ignore)
			{
				if(i == id)
				{
					exists = true;
				}
			}
			if(!exists)
			{
				return id;
			}
			id ++;
		}
	}
	
	public static int getItemId(Mod mod)
	{
		int id = 3000;
		boolean isUnique = false;
		// 3000 plus the number of items, so new items not saved yet (id 0) get different ids
		for(SaveBase sb : mod.listAllSaveBase())
		{
			if(sb instanceof ItemBase)
			{
				id ++;
			}
		}
		// A pass that bumps id repeats the scan, since an item checked earlier in the pass may
		// hold the new id.
		while(!isUnique)
		{
			isUnique = true;
			for(SaveBase sb : mod.listAllSaveBase())
			{
				if(sb instanceof ItemBase && ((ItemBase)sb).getId() == id)
				{
					id ++;
					isUnique = false;
				}
			}
		}
		
		return id;
	}
	
	public static String getBlockName(String prefix, Mod mod)
	{
		boolean isUnique = false;
		String name = prefix;
		int count = 0;
		
		while(!isUnique)
		{
			isUnique = true;
			for(SaveBase sb : mod.listAllSaveBase())
			{
				if(sb instanceof BlockBase && name.equals(sb.getName()))
				{
					// Suffixes count from 0, so with blocks "Stone" and "Stone_0" the result is
					// "Stone_1"; the match is case-sensitive.
					name = prefix + "_" + count;
					count ++;
					isUnique = false;
				}
			}
		}
		
		return name;
	}
	
	public static String getItemName(String prefix, Mod mod)
	{
		boolean isUnique = false;
		String name = prefix;
		int count = 0;
		
		while(!isUnique)
		{
			isUnique = true;
			for(SaveBase sb : mod.listAllSaveBase())
			{
				if(sb instanceof ItemBase && name.equals(sb.getName()))
				{
					name = prefix + "_" + count;
					count ++;
					isUnique = false;
				}
			}
		}
		
		return name;
	}
}
