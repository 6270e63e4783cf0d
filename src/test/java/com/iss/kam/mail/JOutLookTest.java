/*
 * Sends one spooled mail through JOutLook to a local SMTP receiver on a free port and checks that
 * both recipients arrive in a single message.
 */
package com.iss.kam.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Comparator;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.SmtpReceiver;

class JOutLookTest
{
  @Test
  void spooledMailToTwoRecipientsReachesTheSmtpServer() throws Exception
  {
    SmtpReceiver smtp = new SmtpReceiver(0);
    smtp.start();
    // The receiver's port is handed over through the mail.smtp.port property.
    System.setProperty("mail.smtp.port", Integer.toString(smtp.getPort()));
    Path spool = Path.of("EmailData", "junit");
    // Remembers whether EmailData already existed, so the cleanup removes only what this test
    // created.
    boolean hadEmailData = new File("EmailData").exists();
    try {
      JOutLook outLook = new JOutLook("junit");
      outLook.setErrorPopUpVisible(false);
      outLook.addMailAccount("127.0.0.1", "meter", "secret", false, "alarms", "monitor@localhost", "Energy monitor", true);
      assertTrue(outLook.addPlainEmailToSpool("a@localhost;b@localhost", "Alarm", "Feeder 1 over limit",
          JOutLook.MESSE_TYPE_ID_TEXT_PLAIN, JOutLook.DEFAULT_ACCOUNT));
      outLook.sendAllMails();
      List<String[]> mails = smtp.getMails();
      assertEquals(1, mails.size());
      // The semicolon-separated list arrives comma-separated.
      assertEquals("a@localhost,b@localhost", mails.get(0)[0]);
      assertTrue(mails.get(0)[1].contains("Subject: Alarm"));
      assertEquals(1, spool.toFile().list().length); // accounts.sets only: the sent mail left the spool
    } finally {
      // Reverse order deletes the deepest paths first, so each folder is already empty when it is
      // removed.
      try (var files = Files.walk(hadEmailData ? spool : spool.getParent())) {
        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    }
  }
}
