package net.dordenix.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public enum Urls 
{
	
	UpToDate("https://files.example/DordeNix/UpToDate5.txt"),
	UpToDateGoogle(getGoogleUrlRoot() + "FILE_ID_PLACEHOLDER"),
	MCFORGE(null),
	MCLauncher("https://s3.amazonaws.com/MinecraftDownload/launcher/minecraft.jar"),
	PlanetMinecraft("http://planet.example/mod/mod-editor/"),
	MinecraftForum("http://forum.example/topic/mod-editor/"),
	;
	
	private String url;
	
	Urls(String url)
	{
		this.url = url;
	}
	
	public URL getURL() throws MalformedURLException
	{
		return new URL(url);
	}
	
	public String getUrlAsString()
	{
		return url;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public static String getDropboxUrlRoot()
	{
		return "https://files.example/DordeNix/";
	}
	
	public static String getGoogleUrlRoot()
	{
		return "https://docs.google.com/uc?export=download&id=";
	}
	
	public static String getUrlRoot(boolean google)
	{
		if(google)
		{
			return getGoogleUrlRoot();
		}
		else
		{
			return getDropboxUrlRoot();
		}
	}
}
