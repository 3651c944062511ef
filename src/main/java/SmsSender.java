/*
 * When run, sends one text message through the Wireless Messaging API, then runs the success
 * action, or the failure action if any step throws.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
   private final String url;
   private final String text;
   private final Action onSuccess;
   private final Action onFailure;

   SmsSender(String url, String text, Action onSuccess, Action onFailure) {
      this.url = url;
      this.text = text;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void run() {
      MessageConnection connection = null;
      try {
         connection = (MessageConnection)Connector.open(this.url);
         TextMessage message = (TextMessage)connection.newMessage("text");
         // The message is addressed to the same URL the connection was opened with.
         message.setAddress(this.url);
         message.setPayloadText(this.text);
         connection.send(message);
         this.onSuccess.execute();
      } catch (Exception e) {
         this.onFailure.execute();
      } finally {
         try {
            // If opening failed, connection is null, and the resulting exception here is
            // swallowed.
            connection.close();
         } catch (Exception e) {
         }
      }
   }
}
