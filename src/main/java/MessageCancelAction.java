/**
 * The cancel key of the inbox reply prompt: closes it.
 */
final class MessageCancelAction implements Action {

    MessageCancelAction(InboxScreen inbox) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
