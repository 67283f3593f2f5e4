/*
 * A named setup step; SetupManager calls Run in list order and treats any Throwable as failure.
 */
package net.dordenix.IO;

public abstract class Task
{
	private String name;
	
	public Task(String name)
	{
		this.name = name;
	}
	
	public abstract void Run() throws Throwable;

	public String getName()
	{
		return this.name;
	}
}
