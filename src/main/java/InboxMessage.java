/**
 * One received private message of the inbox.
 */
public final class InboxMessage {
	public int senderId;
	public String senderName;
	public String text;
	public boolean replied;

	public InboxMessage(int senderId, String senderName, String text) {
		this.senderId = senderId;
		this.senderName = senderName;
		this.text = text;
	}
}
