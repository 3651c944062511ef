// Stand-in for the phone's sms:// messaging: shadows MicroEmulator's empty class of this name (put it
// before microemu-jsr-120 on the classpath). A sent text is appended as "address<TAB>text" to the file
// named by -Dsms.out (default /tmp/sms-out.txt); an address that is not sms://<digits> or an unwritable
// file makes the send fail.
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String url;

    public javax.microedition.io.Connection open(String name) throws IOException {
        url = name;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, url);
    }

    public Message newMessage(String type, String address) {
        Text m = new Text();
        m.address = address;
        return m;
    }

    public int numberOfSegments(Message m) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("receiving is not supported");
    }

    public void send(Message m) throws IOException {
        String address = m.getAddress();
        if (address == null || !address.matches("sms://\\+?[0-9]+")) {
            throw new IOException("bad address " + address);
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.out", "/tmp/sms-out.txt"), true), "UTF-8")) {
            w.write(address + "\t" + ((TextMessage) m).getPayloadText() + "\n");
        }
    }

    public void setMessageListener(MessageListener l) {
    }

    public void close() {
    }

    static final class Text implements TextMessage {
        String address;
        String text;

        public String getAddress() { return address; }
        public void setAddress(String a) { address = a; }
        public Date getTimestamp() { return null; }
        public String getPayloadText() { return text; }
        public void setPayloadText(String t) { text = t; }
    }
}
