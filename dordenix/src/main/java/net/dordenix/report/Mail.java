/*
 * Sends a report by SMTPS to a fixed receiver. The caller's text is followed by the program and
 * launcher versions, the loaded plugins, the settings and the console log, and any given files are
 * added as attachments. The two shorter overloads pass an empty or one-element file array to the
 * full method. Any failure while building or sending the message is logged to the console, not
 * thrown.
 */
package net.dordenix.report;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import net.dordenix.Console.Console;
import net.dordenix.Console.LineInfo;
import net.dordenix.IO.Settings;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;

public class Mail
{
	/**
	 * The host and the credentials are shared by every report sent from this class. The system
	 * property dordenix.mail.host points the host elsewhere.
	 */
	private static final String user = "noreply@reports.example", receiver = "reports@reports.example", password = "SMTP_PASSWORD_PLACEHOLDER", host = System.getProperty("dordenix.mail.host", "smtp.gmail.com"); 
	
	public static void mail(String from, String subject, String msg)
	{
		mail(from, subject, msg, new File[] { });
	}
	
	public static void mail(String from, String subject, String msg, File att)
	{
		mail(from, subject, msg, new File[] { att });
	}
	
	public static void mail(String from, String subject, String msg, File[] atts)
	{
		// System.getProperties returns the JVM-wide properties, so these settings stay set for the
		// rest of the process.
		Properties props = System.getProperties();
		
		props.setProperty("mail.smtp.starttls.enable", "true");

		// The auth flag is set under the smtps protocol, which is the transport opened below.
		props.setProperty("mail.smtps.auth", "true");

		props.setProperty("mail.smtp.host", host);
		
		Session session = Session.getDefaultInstance(props);
		
		// Each plugin is prefixed by a newline, so the list starts on the line after "Plugins:".
		String plugins = "";
		
		for (Plugin plug : PluginManager.getPlugins())
			plugins += "\n" + plug.getName() + " " + plug.getVersion() + ", " + plug.getAuthor();
		
		String prgV = String.valueOf(Settings.getVersion());
		
		// Stays null until the first entry, so entries are joined without a leading newline; with
		// no entries left, the report shows "null". The console text below is built the same way.
		String settings = null;
		
	    Iterator it = Settings.getMap().entrySet().iterator();
	    
	    while (it.hasNext()) 
	    {
	        Map.Entry pairs = (Map.Entry)it.next();
	        
	        // the launcher version is reported on its own line below
	        if (!pairs.getKey().toString().equals("dordenix.runtime.launcherV"))
	        {
		        if (settings == null)
		        	settings = pairs.getKey() + ":" + pairs.getValue();
		        else
		        	settings += "\n" + pairs.getKey() + ":" + pairs.getValue();
	        }
	    }
	    
	    
	    String console = null;
	    
	    for (LineInfo li: Console.log)
	    {
	    	if (console == null)
	    		console = li.toString();
	    	else
	    		console += "\n" + li.toString();
	    }
	    
	    
		String msgOut = 
	msg + "\n\n" +
	"Mod Editor " + prgV + "\n" +
	"Mod Editor Launcher " + Settings.get("dordenix.runtime.launcherV") + "\n" +
	"\n" +
	"Plugins:" + plugins + "\n" +
	"\n" +
	"Settings:\n" +
	settings + "\n" +
	"\n" +
	"Console:\n" +
	console;
	    
		
		try
		{
			MimeMessage message = new MimeMessage(session);
	        
			// The sender is always the fixed account; the caller's from value appears only in the
			// body text.
			message.setFrom(new InternetAddress(user));

			message.addRecipient(Message.RecipientType.TO, new InternetAddress(receiver));
			
			message.setSubject(subject);
			
			Multipart multipart = new MimeMultipart();
	  
	        MimeBodyPart messageBodyPart = new MimeBodyPart();

	        messageBodyPart.setText("From: " + from + "\n\n" + msgOut);

	        multipart.addBodyPart(messageBodyPart);

	        if (atts.length != 0)
	        {
	        	for (int i = 0; i < atts.length; i++)
	        	{
	        		MimeBodyPart attPart = new MimeBodyPart();
	        		
	        		// Each file becomes its own part, named by the file's simple name.
	        		DataSource source = new FileDataSource(atts[i]);

	        		attPart.setDataHandler(new DataHandler(source));

	        		attPart.setFileName(atts[i].getName());

	        		multipart.addBodyPart(attPart);
	        	}
	        }
	        
	      message.setContent(multipart);
			
	      Console.Info("Sending mail ...");
	      
			// The finally closes the transport even when connect or send throws, before the outer
			// catch logs the error.
			Transport transp = session.getTransport("smtps");
			
			try
			{
				transp.connect(host, user, password);
				
				transp.sendMessage(message, message.getAllRecipients());
			}
			finally
			{
				transp.close();
			}
			
			Console.Info("Sending complete!");
		}
		catch (Throwable e)
		{
			Console.Warning("Failed to send mail");
			
			e.printStackTrace();
		}
	}
}
