package IxsaVel.Maple_Syrup_Mod;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;

@Mod(modid = "IxsaVel_Maple_Syrup_Mod",name = "Maple_Syrup_Mod", version = "1.0.0")
@NetworkMod(clientSideRequired = true, serverSideRequired = false)

public class Maple_Syrup_Mod
{
	/**
	 * The FML framework fills proxy with Client or Server depending on the side, and these class
	 * names must match the real packages.
	 */
	@SidedProxy(clientSide="IxsaVel.Maple_Syrup_Mod.Client", serverSide="IxsaVel.Maple_Syrup_Mod.Server")
	public static Server proxy;

	@Mod.PreInit
	public void PreLoad(FMLPreInitializationEvent event)
	{

	}

	@Mod.Init
	public void Load(FMLInitializationEvent event)
	{
		// Both static methods are called directly rather than through proxy, so the Client method
		// is guarded by a side check and runs only on the client side.
		Server.registerRenderInformation();
		if (FMLCommonHandler.instance().getSide().isClient())
		{
			Client.registerRenderInformation();
		}
	}

}
