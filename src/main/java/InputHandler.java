/**
 * Receives the line typed in the table chat box.
 */
public interface InputHandler {
    void sendChat(String text);
}
