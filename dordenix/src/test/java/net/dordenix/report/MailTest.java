/*
 * Sends a report through Mail.mail to a local GreenMail SMTPS server and checks what arrives.
 * There must be a single message to the report address with the given subject, and a first part
 * that starts with the sender line and text and holds Plugins, Settings and Console sections. The
 * save file must be attached under its own name with its content.
 */
package net.dordenix.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

class MailTest {

    @Test
    void reportArrivesWithAttachment(@TempDir File dir) throws Exception {
        int port;
        // Port 0 makes the OS pick a free port; the socket is closed at once so the mail server
        // can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // These system properties are set before Mail.mail runs, which sends through the local
        // server on the chosen port.
        System.setProperty("dordenix.mail.host", "127.0.0.1");
        System.setProperty("mail.smtps.port", String.valueOf(port));
        // With ssl.trust set to "*", JavaMail accepts the server's certificate for this host
        // without checking it.
        System.setProperty("mail.smtps.ssl.trust", "*");
        // Authentication is disabled on the server, so the message is accepted without a login.
        GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        server.start();
        try {
            File save = new File(dir, "Syrup.DME");
            try (FileWriter w = new FileWriter(save)) {
                w.write("Name:Syrup");
            }
            Mail.mail("tester@example.org", "[REPORT] tester@example.org", "It broke", save);

            MimeMessage[] received = server.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("reports@reports.example", received[0].getAllRecipients()[0].toString());
            assertEquals("[REPORT] tester@example.org", received[0].getSubject());
            MimeMultipart parts = (MimeMultipart) received[0].getContent();
            // CRLF line ends in the body are turned into \n so that the text checks can use plain
            // \n.
            String text = ((String) parts.getBodyPart(0).getContent()).replace("\r\n", "\n");
            assertTrue(text.startsWith("From: tester@example.org\n\nIt broke"));
            assertTrue(text.contains("\nPlugins:") && text.contains("\nSettings:\n") && text.contains("\nConsole:\n"));
            // The attachment keeps the save file's name, and its body is the file's text.
            assertEquals("Syrup.DME", parts.getBodyPart(1).getFileName());
            assertEquals("Name:Syrup", GreenMailUtil.getBody(parts.getBodyPart(1)));
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop();
        }
    }
}
