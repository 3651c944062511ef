/**
 * Closes the reply dialog that ReplyMessageAction opens, through AppState.closeDialog.
 */
final class CloseReplyAction implements Action {

    CloseReplyAction(InboxScreen inbox) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
