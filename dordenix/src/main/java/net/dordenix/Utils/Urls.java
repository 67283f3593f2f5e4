/*
 * Names the remote addresses the program uses. Each constant holds a url string that setUrl can
 * replace at runtime for the whole program. The update-file roots come from the
 * dordenix.updateserver system property, read when the enum is first initialised, so it must be
 * set before then.
 */
package net.dordenix.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public enum Urls 
{
	
	UpToDate(getDropboxUrlRoot() + "UpToDate5.txt"),
	UpToDateGoogle(getGoogleUrlRoot() + "FILE_ID_PLACEHOLDER"),
	/**
	 * Starts with no address; getUrlAsString returns null until setUrl supplies one.
	 */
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
	
	/**
	 * Builds a new URL from the current string on each call, so a change made by setUrl is picked
	 * up.
	 */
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
		return System.getProperty("dordenix.updateserver", "https://files.example/DordeNix/");
	}
	
	public static String getGoogleUrlRoot()
	{
		// The update server setting replaces this fallback too, so no fixed address is asked.
		return System.getProperty("dordenix.updateserver", "https://docs.google.com/uc?export=download&id=");
	}
	
	/**
	 * Both choices read the same system property, so when it is set the flag makes no difference.
	 */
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
