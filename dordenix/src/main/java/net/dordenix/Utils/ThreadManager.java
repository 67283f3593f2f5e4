/*
 * Keeps a program-wide registry of named threads and named external processes in two static lists,
 * so callers can look entries up by name, list the live ones, or stop all of them. Adding under a
 * name is refused while an entry of that name is still running; otherwise finished entries with
 * that name are dropped before the new one is stored.
 */
package net.dordenix.Utils;

import java.util.ArrayList;

public class ThreadManager 
{
	/**
	 * Renames thread to name before storing it; the thread is only registered here, not started.
	 */
	public static void addThread(Thread thread, String name)
	{
		for(int a = 0; a < threads.size(); a ++)
		{
			Thread t = threads.get(a);
			if(t.getName().equals(name) && t.isAlive())
			{
				throw new RuntimeException("Thread is already running");
			}
			else if(t.getName().equals(name))
			{
				threads.remove(a);
			}
		}
		
		thread.setName(name);
		threads.add(thread);
	}
	
	public static void removeThread(String name)
	{
		for(int a = 0; a < threads.size(); a ++)
		{
			if(threads.get(a).getName().equals(name))
			{
				threads.remove(a);
			}
		}
	}
	
	public static void clearThreads()
	{
		threads.clear();
	}
	
	/**
	 * Returns the first thread with that name, alive or not, or null when none matches.
	 */
	public static Thread getThread(String name)
	{
		for(Thread t : threads)
		{
			if(t.getName().equals(name))
			{
				return t;
			}
		}
		
		return null;
	}
	
	/**
	 * Only registered threads are affected, and stopped threads stay in the list until they are
	 * removed.
	 */
	public static void stopCurrentThreads()
	{
		for(Thread t : threads)
		{
			t.stop();
		}
	}
	
	/**
	 * A finished process of the same name is removed, and the index is stepped back so the next
	 * entry is not skipped; a running one makes this throw without adding p.
	 */
	public static void addProcess(Process p, String name) throws Exception
	{
		for(int a = 0; a < processes.size(); a ++)
		{
			processData pd = processes.get(a);
			if(pd.getName().equals(name))
			{
				try
				{
					// exitValue() throws while the process is still running
					pd.getProcess().exitValue();
				}
				catch(Exception e)
				{
					throw new Exception("Process is already running");
				}
				processes.remove(a);
				a --;
			}
		}
		
		processes.add(new processData(p, name));
	}
	
	public static void removeProcess(String name)
	{
		for(int a = 0; a < processes.size(); a ++)
		{
			if(processes.get(a).name.equals(name))
			{
				processes.remove(a);
			}
		}
	}
	
	public static void clearProcesses()
	{
		processes.clear();
	}
	
	public static ArrayList<Thread> getRunningThreads()
	{
		ArrayList<Thread> t = new ArrayList<Thread>();
		
		for(Thread th : threads)
		{
			if(th.isAlive())
			{
				t.add(th);
			}
		}
		
		return t;
	}
	
	public static Process getProcess(String name)
	{
		for(processData p : processes)
		{
			if(p.name.equals(name))
			{
				return p.p;
			}
		}
		
		return null;
	}
	
	/**
	 * Calls destroy on every registered process, finished or not; the entries stay registered.
	 */
	public static void killCurrentProcesses()
	{
		for(processData pd : processes)
		{
			pd.p.destroy();
		}
	}
	
	/**
	 * exitValue throws IllegalThreadStateException for a process that has not exited yet, and
	 * those are the processes collected here.
	 */
	public static ArrayList<processData> getRunningProcesses()
	{
		ArrayList<processData> p = new ArrayList<processData>();
		for(processData pr : processes)
		{
			try
			{
				pr.p.exitValue();
			}
			catch(IllegalThreadStateException e)
			{
				p.add(pr);
			}
		}	
		return p;
	}
	
	private static ArrayList<Thread> threads = new ArrayList<Thread>();
	private static ArrayList<processData> processes = new ArrayList<processData>();
	
	/**
	 * Pairs a process with the name it was registered under; both fields are final.
	 */
	public static class processData
	{
		private final Process p;
		private final String name;
		
		public processData(Process p, String name)
		{
			this.p = p;
			this.name = name;
		}
		
		public String getName()
		{
			return name;
		}
		
		public Process getProcess()
		{
			return p;
		}
	}
}
