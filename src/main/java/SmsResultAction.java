/**
 * Result of the top-up text message: shows that it was sent or that it failed.
 */
final class SmsResultAction implements Action {
    private boolean sent;

    SmsResultAction(boolean sent) {
        this.sent = sent;
    }

    public final void execute() {
        AppState.waitScreen.hide();
        AppState.showAlert(sent ? "Đã gửi tin nhắn nạp tiền." : "Không gửi được tin nhắn nạp tiền.");
    }
}
